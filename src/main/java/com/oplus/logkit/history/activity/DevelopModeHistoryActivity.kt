/*
 * Shows a developer-mode history list: a RecyclerView of HistoryRecord items loaded through
 * HistoryViewModel, with a normal mode and a multi-select mode. Data flows from loadHistory into
 * historyLiveData, whose observer fills the adapter and switches between the list and an empty
 * layout. A long press or the edit menu item enters select mode, which swaps the toolbar menu,
 * title and navigation icon and shows bottom delete and rename actions. The adapter reports each
 * selection change through updateSelection, which keeps the title, the select-all box and the
 * enabled actions in step. Back, the home button, a successful rename or a confirmed delete leave
 * select mode through exitSelectMode, which restores the normal toolbar.
 */
package com.oplus.logkit.history.activity

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberex.appcompat.dialog.app.COUIAlertDialog
import com.garberex.appcompat.widget.COUICheckBox
import com.garberex.appcompat.widget.navigation.COUINavigationView
import com.garberex.appcompat.widget.toolbar.COUIToolbar
import com.oplus.logkit.dependence.base.BaseCompatActivity
import app.router2.Route
import com.oplus.logkit.dependence.utils.FileNavigator
import com.oplus.logkit.dependence.utils.HistoryItemListener
import com.oplus.logkit.dependence.utils.ToastUtils
import app.log.LogKit
import com.oplus.logkit.dependence.rename.RenameCallback
import com.oplus.logkit.dependence.rename.RenameDialog
import com.oplus.logkit.dependence.upload.db.HistoryRecord
import com.oplus.logkit.history.R
import com.oplus.logkit.history.adapter.DevModeHistoryAdapter
import com.oplus.logkit.history.viewmodel.HistoryViewModel
import com.oplus.logkit.history.widgets.navigationtool.BottomMarginView
import com.oplus.logkit.history.widgets.navigationtool.NavigationToolHelper
import java.io.File

@Route("logkit://app.activity.history.dev")
class DevelopModeHistoryActivity : BaseCompatActivity() {

    private lateinit var historyViewModel: HistoryViewModel
    private lateinit var historyAdapter: DevModeHistoryAdapter
    // 导航
    private var navigationToolHelper : NavigationToolHelper? = null
    /**
     * Passed to NavigationToolHelper.attach together with the navigation view; assigned in
     * setupNavigation, so it must not be read before initView has run.
     */
    private lateinit var navigationIf : BottomMarginView


    /**
     * Only updateSelection writes this flag, so it follows the adapter's last selection report
     * rather than the select-all clicks themselves.
     */
    private var isAllSelected = false
    /**
     * Holds the toolbar's original navigation icon so exitSelectMode can put it back after select
     * mode has replaced it with the cancel icon.
     */
    private var defaultNavigationIcon: Drawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_develop_mode_history)
        //init view
        initView()
        //init data
        initData()
    }

    override fun initView() {
        //初始化toolbar
        initToolbar(getString(R.string.toolbar_my_historical_feedback),rv_history)
        //修改toolbar更多删除的icon
        toolbar.overflowIcon = getDrawable(R.drawable.ic_more)
        //初始化navigation
        setupNavigation()

        highlightStoreLocation()
        //初始化RV
        ViewCompat.setNestedScrollingEnabled(rv_history, true)
        rv_history.layoutManager = LinearLayoutManager(mContext)

        historyAdapter = DevModeHistoryAdapter(this@DevelopModeHistoryActivity, ArrayList())
        lifecycle.a(historyAdapter)
        rv_history.adapter = historyAdapter
        // Only selection changes and long presses are handled here; a plain item click does
        // nothing on this screen.
        historyAdapter.setItemListener(object : HistoryItemListener {
            override fun onSelectionChanged(selectList: ArrayList<Int>) {
               updateSelection(selectList)
            }

            override fun onItemLongClick(itemView: View, position: Int) {
                enterSelectMode()
            }

            override fun onItemClick(itemView: View, position: Int) {

            }
        })
        // getExternalFilesDir can return null when external storage is unavailable, so
        // openDirectory may receive a null path.
        findViewById<TextView>(R.id.tv_store_location).setOnClickListener {
            FileNavigator.openDirectory(this, getExternalFilesDir("Log")?.path)
        }
    }

    private fun highlightStoreLocation() {
        val spannableString = SpannableString(getString(R.string.store_location))
        val tvStoreLocation = findViewById<TextView>(R.id.tv_store_location)
        val foregroundColorSpan = ForegroundColorSpan(getColor(R.color.couiBlueTintControlNormal))
        // Looks for the full-width colon first and falls back to the ASCII colon; if neither is
        // present indexOf gives -1 and the span then starts at 0, colouring the whole text.
        val indexColon = if (spannableString.indexOf(CHINESE_COLON_CODE) != -1)
            spannableString.indexOf(CHINESE_COLON_CODE) else spannableString.indexOf(ENGLISH_COLON_CODE)

        // Colours everything after the colon. For example, a 20-character label with its colon at
        // index 8 gets the span from 9 to 20.
        spannableString.setSpan(foregroundColorSpan,indexColon+1,spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvStoreLocation.text = spannableString
    }

    override fun initData() {
        // NewInstanceFactory builds HistoryViewModel with its no-argument constructor, and the
        // provider keeps the same instance across configuration changes.
        historyViewModel = ViewModelProvider(this,ViewModelProvider.NewInstanceFactory()).get(HistoryViewModel::class.java)
        historyViewModel.historyLiveData.observe(this, {
            historyAdapter.setItems(historyViewModel.historyLiveData.value)
            historyAdapter.refresh()

            // Drives updateEmptyState, which shows the empty layout instead of the list when there
            // are no records.
            val isEmpty = historyAdapter.getItems().isNullOrEmpty() || historyAdapter.getItems()!!.size <= 0
            updateEmptyState(isEmpty)
        })
        // Starts the load; the observer above runs when historyLiveData receives the result.
        historyViewModel.loadHistory()
    }


    private fun setupNavigation() {
        navigationToolHelper = NavigationToolHelper(this)
        navigationIf = BottomMarginView()
        // Both menu actions below only make sense in select mode, where enterSelectMode asks the
        // helper to show them.
        navigationToolHelper?.attach(true, true, findViewById(R.id.navigation_view), navigationIf)

        navigation_view.setOnNavigationItemSelectedListener(object : COUINavigationView.c_2 {
            override fun a(item: MenuItem): Boolean {
                if (item.itemId == R.id.navigation_delete) {
                    showDeleteDialog()
                } else if (item.itemId == R.id.navigation_rename) {
                    showRenameDialog()
                }
                return true
            }

        })
    }



    /**
     * In select mode Back resets the adapter's selection state and restores the normal toolbar
     * instead of finishing the activity.
     */
    override fun onBackPressed() {
        if (historyAdapter.isSelectMode()) {
            historyAdapter.setSelectState(0, null)
            exitSelectMode()
        } else {
            super.onBackPressed()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menul_dev_mode_history, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            // Entering select mode with no records is skipped, so the edit item does nothing on an
            // empty list.
            if (historyAdapter.getItems()!!.size <= 0) {
                return true
            }
            enterSelectMode()
            return true
        }else if (item.itemId == R.id.select_all) {
            if (isAllSelected) {
                historyAdapter.setSelectState(1, null)
            } else {
                historyAdapter.setSelectState(0, null)
            }

            return true
        }else if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun enterSelectMode() {
        // 清空选择并开启多选模式
        historyAdapter.clearSelection()

        // 清空原菜单
        toolbar.menu.clear()
        // Captured only once: after the first entry the toolbar shows the cancel icon, and
        // capturing it again would make exitSelectMode restore the cancel icon.
        if(defaultNavigationIcon == null)
            defaultNavigationIcon = toolbar.navigationIcon
        // 设置导航图标为关闭图标
        supportActionBar?.setHomeAsUpIndicator(R.drawable.coui_menu_ic_cancel)
        // 设置标题
        toolbar.setTitle(getString(R.string.select_project))
        // 填充多选菜单
        toolbar.inflateMenu(R.menu.menu_user_mode_select)

        // Runs after inflateMenu, because the ActionMenuView whose margin it changes only holds
        // the select-mode menu once that menu has been inflated.
        adjustToolbarMargin()

        //navigation
        navigationToolHelper?.showSelectMode()

        val navigationDeleteItem = navigation_view.menu.findItem(R.id.navigation_delete)
        val navigationRenameItem = navigation_view.menu.findItem(R.id.navigation_rename)

        // Uses the current selection size for the title and buttons, so the screen starts
        // consistent even before the adapter reports a change.
        val selectCount = historyAdapter.mSelectList.size
        if (selectCount == 0) {
            toolbar.setTitle(getString(R.string.select_project))
        } else {
            toolbar.setTitle(resources.getQuantityString(R.plurals.multi_items_selected,
                historyAdapter.mSelectList.size, historyAdapter.mSelectList.size))
        }

        // 更新删除和重命名按钮的可用性
        navigationDeleteItem.isEnabled = selectCount > 0

        // Rename needs exactly one record: with three selected, delete is enabled and rename is
        // disabled.
        navigationRenameItem.isEnabled = selectCount == 1

        // 设置全选框初始状态
        val selectAllItem = toolbar.menu.findItem(R.id.select_all)

        // 设置两边padding为0
        selectAllItem.actionView.setPadding(0, 0, 0, 0)

        selectAllItem.setTitle(getString(R.string.select_all))

        if (isAllSelected) {
            (selectAllItem?.actionView as? COUICheckBox)?.setState(2)
        } else {
            (selectAllItem?.actionView as? COUICheckBox)?.setState(0)
        }

        // 设置checkbox点击监听
        selectAllItem.actionView.setOnClickListener {
            // The title flips here right away, while isAllSelected itself changes only when
            // updateSelection runs.
            if (!isAllSelected) {
                selectAllItem.setTitle(getString(R.string.not_select_all))
                historyAdapter.setSelectState(1, null)
            } else {
                selectAllItem.setTitle(getString(R.string.select_all))
                historyAdapter.setSelectState(0, null)
            }
        }
    }

    /**
     * Walks the toolbar's children from the last one down and changes the end margin of the first
     * ActionMenuView it meets, then stops; other children keep their layout.
     */
    private fun adjustToolbarMargin(): Unit {
        // 调整toolbar右侧菜单的右边距
        toolbar.let { toolbar ->
                for (i in toolbar.childCount - 1 downTo 0) {
                    val child = toolbar.getChildAt(i)
                    if (child is ActionMenuView) {
                        // 找到菜单视图，调整其margin
                        child.apply {
                            val params = layoutParams
                            // Only layout params of this toolbar type get the new margin;
                            // reassigning layoutParams makes the view apply the change.
                            if (params is COUIToolbar.b_2) {
                                params.marginEnd = this@DevelopModeHistoryActivity.resources.getDimensionPixelSize(R.dimen.margin_7)
                                layoutParams = params
                            }
                        }
                        break
                    }
                }
        }
    }

    /**
     * Called from Back, rename success and delete; it undoes what enterSelectMode changed to the
     * menu, icon, title and bottom navigation.
     */
    private fun exitSelectMode() {
        // 清空选择并退出多选模式
        historyAdapter.clearSelection()

        // 恢复原来的菜单选项
        toolbar.menu.clear()

        // 恢复导航图标为原来的图标
        defaultNavigationIcon?.let { defaultIcon ->
            supportActionBar?.setHomeAsUpIndicator(defaultIcon)
        }

        // Reinflates the same menu that onCreateOptionsMenu uses, so the edit and select-all items
        // come back.
        toolbar.inflateMenu(R.menu.menul_dev_mode_history)
        toolbar.setTitle(getString(R.string.toolbar_my_historical_feedback))
        navigationToolHelper?.showNormalMode()

    }

    /**
     * Receives the adapter's list of selected positions; its size decides the title, the
     * select-all state and which actions are enabled.
     */
    private fun updateSelection(items: ArrayList<Int>) {
        // 更新标题
        if (items.size <= 0) {
            toolbar.setTitle(getString(R.string.select_project))
        } else {
            toolbar.setTitle(resources.getQuantityString(R.plurals.multi_items_selected, items.size, items.size))
        }

        // 更新全选框状态
        val selectAllItem = toolbar.menu.findItem(R.id.select_all)
        // Everything counts as selected when the selection size equals the adapter's item count,
        // for example 5 of 5; 4 of 5 clears the box and the flag.
        if (items.size == historyAdapter.getItemCount()) {
            selectAllItem?.setTitle(getString(R.string.not_select_all))
            (selectAllItem?.actionView as? COUICheckBox)?.setState(2)
            isAllSelected = true
        } else {
            selectAllItem?.setTitle(getString(R.string.select_all))

            (selectAllItem?.actionView as? COUICheckBox)?.setState(0)
            isAllSelected = false
        }

        // 更新删除和重命名按钮的可用性
        val navigationDeleteItem = navigation_view.menu.findItem(R.id.navigation_delete)
        val navigationRenameItem = navigation_view.menu.findItem(R.id.navigation_rename)
        navigationDeleteItem.isEnabled = items.size > 0
        navigationRenameItem.isEnabled = items.size == 1
    }

    /**
     * Renaming acts on a single record, so any other selection size only logs and returns.
     */
    private fun showRenameDialog() {
        if (historyAdapter.mSelectList.size != 1) {
            LogKit.log(TAG, "createBottomRenameDialog, mSelected size illegal,so return")
            return
        }
        // The selected position indexes the adapter's item list, so the list must not have changed
        // since the selection was made.
        val position: Int = historyAdapter.mSelectList.get(0)
        val target: HistoryRecord? = historyAdapter.getItems()?.get(position)
        RenameDialog(this, File(target?.getPath()))
            .show(object : RenameCallback {
                override fun onRenameDone(result: Boolean, data: Any?) {
                    // On success the renamed File gives the record its new name and absolute path,
                    // the record is marked unselected and the ViewModel stores the change; select
                    // mode is left even when data is not a File.
                    if (result) {
                        if (data is File) {
                            if (target != null) {
                                target.setName(data.name)
                                target.setPath(data.absolutePath)
                                target.setMIsSelect(false)
                                historyViewModel.updateRecord(historyAdapter.getItems(), target)
                                try {
                                    historyAdapter.mSelectList.remove(position)
                                } catch (e: Exception) {
                                    LogKit.log(TAG, "createBottomRenameDialog, remove error " + e.message)
                                }
                            }
                            LogKit.log(
                                TAG,
                                "createBottomRenameDialog, onActionDone " + data.absoluteFile
                            )
                        }

                        exitSelectMode()
                    } else {
                        ToastUtils.showToast(R.string.log_rename_file_error)
                    }
                }

                // Cancelling only logs, leaving the selection and select mode as they were.
                override fun onRenameCancelled(data: Any?) {
                    LogKit.log(TAG, "createBottomRenameDialog, onActionCancelled ")
                }
            }, this, 
             2
            )
        }

    /**
     * The delete action sits on the neutral button; the ViewModel receives the adapter so it can
     * work on the current selection, then select mode is closed.
     */
    private fun showDeleteDialog() {
        COUIAlertDialog.Builder(this)
            .setMessage(R.string.bottom_alert_dialog_dev_description)
            .setWindowType(1)
            .setNeutralButton(
                resources.getString(R.string.navigation_delete),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        historyViewModel.deleteSelected(historyAdapter)
                        exitSelectMode()
                    }

                }).setNegativeButton(R.string.cancel, CancelClickListener)
            .create().show()
    }

    /**
     * Shared by the cancel button; its empty onClick adds no work of its own.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }

    /**
     * Toggles between the empty layout and the list; only the empty case asks the ViewModel to
     * fill the empty image.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            findViewById<View>(R.id.layout_dev_empty).visibility = View.VISIBLE
            findViewById<COUIRecyclerView>(R.id.rv_history).visibility = View.GONE
            historyViewModel.showEmptyImage(findViewById<ImageView>(R.id.iv_empty))
        } else {
            findViewById<View>(R.id.layout_dev_empty).visibility = View.GONE
            findViewById<COUIRecyclerView>(R.id.rv_history).visibility = View.VISIBLE
        }
    }

    companion object {
        private const val TAG = "DevelopModeHistoryActivity"
        /**
         * The two colon constants let highlightStoreLocation find the separator for either
         * full-width or ASCII punctuation in the store location text.
         */
        private const val CHINESE_COLON_CODE = "\uff1a"
        private const val ENGLISH_COLON_CODE = ":"
    }
}

// The views the removed kotlin-android-extensions synthetics supplied, looked up by id.
private val DevelopModeHistoryActivity.rv_history: COUIRecyclerView get() = findViewById(R.id.rv_history)
/**
 * Each access runs findViewById again; nothing is cached between calls.
 */
private val DevelopModeHistoryActivity.navigation_view: COUINavigationView get() = findViewById(R.id.navigation_view)
/**
 * The menu, title and navigation icon changes in this activity all go through this lookup.
 */
private val DevelopModeHistoryActivity.toolbar: COUIToolbar get() = findViewById(R.id.toolbar)
