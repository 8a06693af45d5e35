/*
 * Shows the developer-mode log history as a list, with a selection mode in which entries can be
 * deleted or renamed, and an animated empty state when there are no entries. onViewCreated
 * registers for EventBus, sets up the views, builds the adapter and then subscribes to the view
 * model's devLogs LiveData. Each emitted list goes through onHistoryListChanged, which keeps
 * earlier selections, fills the adapter and switches between the list and the empty layout. The
 * history is reloaded on every resume and whenever a DevTaskUpdateEvent arrives with mUpdate set.
 * The view binding exists only between onCreateView and onDestroyView, and getBinding throws
 * outside that window.
 */
package app.history

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.filerename.FileRenameAction
import app.filerename.FileRenameObserver
import app.logkit.binding.DevelopModeHistoryBinding
import app.logkit.service.FoldAdaptHelper
import app.log.LogKit.debug
import logkit.history.viewmodel.HistoryViewModel
import app.securitydialog.AlertDialogBuilder
import app.taskstore.DevTaskInfo
import app.util.EmptyAnimationUtil
import app.util.FileUtil
import app.util.ItemEventListener
import app.util.StatusBarHelper
import app.util.StatusBarHelper2
import app.util.ToastUtils
import androidx.core.view.ViewCompat
import app.history.adapter.HistoryAdapter

import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.COUICollapsableAppBarLayout
import com.oplus.logkit.R
import com.oplus.logkit.activity.MainActivity
import com.oplus.logkit.dependence.event.DevTaskUpdateEvent

import java.io.File

import kotlin.jvm.internal.Ref.IntRef

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DevelopModeHistoryFragment : BaseFragment() {
    private lateinit var rvHistory: COUIRecyclerView
    private lateinit var appBarLayout: COUICollapsableAppBarLayout
    lateinit var historyAdapter: HistoryAdapter
    private lateinit var historyViewModel: HistoryViewModel
    /**
     * Delete dialog kept after its first build so later requests show it again instead of building
     * a new one; it is cleared in onDestroyView.
     */
    private var dialog: AlertDialog? = null
    /**
     * True while the empty layout is visible; onHiddenChanged reads it to replay the empty
     * animation.
     */
    private var emptyShown = false
    private var firstResume = true
    /**
     * Nulled in onDestroyView, so any UI callback that runs after that and calls getBinding will
     * throw.
     */
    private var binding: DevelopModeHistoryBinding? = null

    /**
     * The view model is scoped to this fragment through NewInstanceFactory. The observer is tied
     * to viewLifecycleOwner, so it is dropped when the view is destroyed. The observer reads
     * historyAdapter, so initRecyclerView must run before this.
     */
    private fun initViewModel() {
        historyViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(HistoryViewModel::class.java)
        historyViewModel.devLogs.observe(viewLifecycleOwner) { devTaskInfos ->
            onHistoryListChanged(devTaskInfos)
        }

        // Starts the first load; the result arrives through the observer above.
        historyViewModel.getDevLogHistory()
    }
    
    /**
     * The parameter is ignored and the current LiveData value is read instead. Selection survives
     * a reload by id: if the old items have id 3 selected and id 5 not selected, and the new list
     * has ids 3, 5 and 7, only the new 3 gets mIsSelect set. Flags are only ever set to true here,
     * and old items with a null id are skipped.
     */
    private fun onHistoryListChanged(devTaskInfos: ArrayList<DevTaskInfo>?) {
        var history = historyViewModel.devLogs.value
        val oldData = historyAdapter.items
        if (oldData != null && oldData.isNotEmpty()) {
            val oldSelectedItemSet = HashSet<Int>()
            for (oldInfo in oldData) {
                val oldId = oldInfo.id
                if (oldInfo.mIsSelect && oldId != null) {
                    oldSelectedItemSet.add(oldId)
                }
            }
            history?.let {
                for (newInfo in it) {
                    if (oldSelectedItemSet.contains(newInfo.id)) {
                        newInfo.mIsSelect = true
                    }
                }
            }
        }

        // The whole list is replaced and redrawn. A null list or a size of 0 counts as empty.
        historyAdapter.items = history
        historyAdapter.notifyDataSetChanged()
        val isEmpty = historyAdapter.items == null || historyAdapter.items!!.size <= 0
        setEmptyLayout(isEmpty)
    }


    /**
     * Sets the empty layout's top margin from the fragment container's height and the
     * heights of the empty icon and text, once the icon has been laid out with a new height.
     */
    private fun updateEmptyLayoutMargin() {
        val emptyIcon = getBinding().emptyLayout.emptyIcon
        emptyIcon?.let {
            val viewTreeObserver = it.viewTreeObserver
            // IntRef boxes let the anonymous listener change these heights. lastHeight starts at
            // 0, so the first positive height always counts as a change.
            val currentHeight = IntRef()
            val lastHeight = IntRef()
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (getBinding().emptyLayout.emptyIcon == null) {
                        return
                    }
                    // The listener removes itself on its first callback, so each call adjusts the
                    // margin at most once. A later call, such as the one from setEmptyLayout,
                    // registers a fresh listener.
                    getBinding().emptyLayout.emptyIcon.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (getBinding().emptyLayout.emptyIcon.viewTreeObserver.isAlive) {
                        currentHeight.element = getBinding().emptyLayout.emptyIcon.height
                        // A height of 0 means the icon has not been measured yet, and the margin
                        // is then left as it is.
                        if (currentHeight.element != lastHeight.element && currentHeight.element > 0) {
                            val params = getBinding().emptyLayout.root.layoutParams as FrameLayout.LayoutParams
                            val realHeight = currentHeight.element + getBinding().emptyLayout.emptyText.height
                            // Only the top margin changes. It is taken from the container height
                            // and the combined height of the icon and text, and the other margins
                            // are kept.
                            params.setMargins(
                                params.leftMargin,
                                EmptyAnimationUtil.getCenterOffsetForSize(
                                    getBinding().fragmentContainer.height,
                                    realHeight
                                ),
                                params.rightMargin,
                                params.bottomMargin
                            )
                            getBinding().emptyLayout.root.layoutParams = params
                            lastHeight.element = currentHeight.element
                        }
                    }
                }
            })
        }
    }

    /**
     * The adapter starts with an empty list until the view model delivers data. It is also added
     * as a lifecycle observer of this fragment.
     */
    private fun initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(rvHistory, true)
        historyAdapter = HistoryAdapter(mContext, ArrayList())

        rvHistory.layoutManager = LinearLayoutManager(mContext)
        lifecycle.addObserver(historyAdapter)
        rvHistory.adapter = historyAdapter
        historyAdapter.setItemListener(object: ItemEventListener {
            override fun onItemClick(view: View, position: Int) {
                // Any item click opens the external "Log" files directory in the file manager; the
                // position is not used.
                FileUtil.openDirInFileManager(mContext, mContext.getExternalFilesDir("Log")?.path)
            }

            override fun onItemLongClick(view: View, position: Int) {
                toggleEditMode(true, getBinding().toolbar)
            }

            override fun onItemCheck(selectList: ArrayList<Int>, checked: Boolean) {
                updateSelectionUi(selectList, checked)
            }

        })
        // MainActivity navigation is locked while a finger is down on a list child and unlocked on
        // up or cancel. A down on empty space leaves the lock unchanged. Every branch returns
        // false, so touches are never intercepted and still reach the items.
        rvHistory.addOnItemTouchListener(object: RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (rv.findChildViewUnder(e.x, e.y) == null) {
                            return false
                        }
                        (activity as MainActivity).setNavigationLocked(true)
                    }

                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> (activity as MainActivity).setNavigationLocked(false)

                    else -> return false
                }
                return false
            }
        })
    }

    /**
     * Makes the status bar transparent and pads the top of the coordinator layout by the status
     * bar height, so the content starts below it.
     */
    private fun initViews(view: View) {
        StatusBarHelper.applyTransparentStatusBar(requireActivity())
        view.findViewById<LinearLayout>(R.id.coordinator)?.let { layout ->
            layout.setPadding(
                layout.getPaddingLeft(),
                StatusBarHelper2.getStatusBarHeight(requireActivity()),
                layout.getPaddingRight(),
                layout.getPaddingBottom()
            )
        }
    }

    /**
     * Moves the toolbar's action menu in from the end edge.
     */
    private fun adjustActionMenuMargin() {
        // Starting at childCount, one past the last child, gives null on the first pass; null is
        // not an ActionMenuView, so the loop steps back. The scan runs from the end and stops at
        // the first ActionMenuView, adjusting it only when its params are
        // COUIToolbar.LayoutParams.
        var index = getBinding().toolbar.childCount
        while (index >= 0) {
            val child = getBinding().toolbar.getChildAt(index)
            if (child !is ActionMenuView) {
                index--
                continue
            }
            val layoutParams = child.layoutParams
            if (layoutParams is COUIToolbar.LayoutParams) {
                layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.margin_7)
                // The params are assigned back so the changed margin takes effect.
                child.layoutParams = layoutParams
            }
            break
        }
    }


    /**
     * Synchronized on the fragment. A dialog that is already showing is left alone, and a hidden
     * cached one is dismissed and shown again. Otherwise a bottom-aligned dialog is built with a
     * neutral delete button and a negative cancel button, then stored.
     */
    override fun showDeleteDialog() {
        synchronized(this) {
            if (dialog?.isShowing == true) {
                return
            }

            if (dialog != null) {
                dialog!!.dismiss()
                dialog!!.show()
                return
            }

            val builder = AlertDialogBuilder(mContext, R.style.COUIAlertDialog_Bottom)
            builder.setTitle(R.string.bottom_alert_dialog_dev_description)
            builder.setNeutralButton(
                resources.getString(R.string.navigation_delete)
            ) { di, id ->
                onDeleteConfirm(di, id)
            }
            builder.setNegativeButton(
                R.string.cancel
            ) { di, id ->
                onDeleteCancel(di, id)
            }
            builder.setWindowGravity(Gravity.BOTTOM)
            dialog = builder.show()
        }
    }
    
    /**
     * The selected entries are deleted through the view model, which is given the adapter, and the
     * fragment then leaves edit mode.
     */
    private fun onDeleteConfirm(di: DialogInterface, id: Int) {
        historyViewModel.deleteSelectedDevLogs(historyAdapter)
        toggleEditMode(false, getBinding().toolbar)
    }
    
    private fun onDeleteCancel(di: DialogInterface, id: Int) {
        // Do nothing
    }

    /**
     * Renaming needs exactly one selected entry; any other count only logs and returns. The
     * selected value is used as an index into the adapter items.
     */
    override fun showRenameDialog() {
        val selected = historyAdapter.selectedPositions
        if (selected.size != 1) {
            debug(TAG, "createBottomRenameDialog, mSelected size illegal,so return")
            return
        }
        val selectedItem = selected[0].toInt()
        val list = historyAdapter.items
        val info = list?.getOrNull(selectedItem)
        val file = File(info?.filePath)

        // When the rename succeeds with a File result, the entry takes the new name and path and
        // is deselected. The view model then gets the whole list and the changed entry.
        val rename = FileRenameAction(this@DevelopModeHistoryFragment, file)
        rename.start(object : FileRenameObserver() {
            override fun onActionDone(success: Boolean, `object`: Any?) {
                if (success) {
                    if (`object` is File) {
                        info?.let {
                            it.logName = `object`.name
                            it.logFilePath = `object`.absolutePath
                            it.mIsSelect = false
                            historyViewModel.updateDevLogHistory(historyAdapter.items, it)

                            // A failure to drop the position from the adapter's selection is only
                            // logged, so the rename still completes.
                            try {
                                historyAdapter.selectedPositions.remove(selectedItem)
                            } catch (e: Exception) {
                                debug(TAG, "createBottomRenameDialog, remove error " + e.message)
                            }
                        }
                        debug(TAG, "createBottomRenameDialog, onActionDone " + `object`.absoluteFile)
                    }
                    // Edit mode ends after any successful rename, including one whose result is
                    // not a File. A failure shows a toast and keeps edit mode.
                    toggleEditMode(false, getBinding().toolbar)
                } else {
                    ToastUtils.showResource(R.string.log_rename_file_error)
                }
            }

            override fun onActionCancelled(`object`: Any?) {
                debug(TAG, "createBottomRenameDialog, onActionCancelled ")
            }
        }, requireActivity(), 2)
    }

    /**
     * Looks the views up through requireView, so it only works once the view exists. The toolbar's
     * own title is drawn with alpha 0, which makes it invisible, while the visible title goes to
     * the collapsing toolbar layout through setTitleAndSubtitle.
     */
    override fun initViews() {
        appBarLayout = requireView().findViewById<COUICollapsableAppBarLayout>(R.id.appBarLayout)!!
        rvHistory = requireView().findViewById<COUIRecyclerView>(R.id.rv_history)!!
        appBarLayout.enableAutoExpand(false)
        appBarLayout.setMode(2)

        setTitleText(getString(R.string.app_history))
        if(getCurrentTitle() != null){
            setTitleAndSubtitle(getCurrentTitle(), null)
        }
        val toolbar = getBinding().toolbar

        toolbar.setTitleTextColor(Color.argb(0, 0, 0, 0))
        toolbar.menu.clear()
        toolbar.titleMarginStart = 0
        toolbar.setIsTitleCenterStyle(false)
        toolbar.title = getCurrentTitle()
        toolbar.subtitle = null
        (activity as AppCompatActivity).setSupportActionBar(getBinding().toolbar)
    }

    /**
     * Uses MainActivity's developer navigation view. Every item press returns true, so every
     * selection is consumed, even for ids that are not handled.
     */
    override fun setupBottomNavigation() {
        val positionBar = activity as MainActivity
        setNavigationPosition(positionBar.devNavigationView)
        getBottomNavigationView()!!.setOnNavigationItemSelectedListener { item ->
            onBottomMenuItemSelected(item)
        }
        super.setupBottomNavigation()
    }

    private fun onBottomMenuItemSelected(it: MenuItem): Boolean {
        when (it.itemId) {
            R.id.navigation_delete -> showDeleteDialog()
            R.id.navigation_rename -> showRenameDialog()
            else -> {
                        /*ignore*/
            }
        }
        return true
    }

    /**
     * In edit mode, back only leaves edit mode. Otherwise two presses within 2000 ms finish the
     * activity. Example: a press at 10000 stores that time and shows a toast; a press at 11500
     * finishes, because 12000 > 11500; a press at 12500 would store a new time instead. Resetting
     * to 0 makes sure the next press starts over.
     */
    override fun onBackPressed() {
        if (historyAdapter.isEditMode) {
            toggleEditMode(false, getBinding().toolbar)
        } else {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                lastBackPressTime = 0
                (activity as MainActivity).finish()
            } else {
                lastBackPressTime = System.currentTimeMillis()
                ToastUtils.showWithContext(mContext, getString(R.string.exit_app_notice))
            }
        }
    }


    /**
     * Keeps the adapter's edit flag in step and rebuilds the toolbar menu for the new mode.
     */
    override fun onSelectModeChanged(isSelectMode: Boolean) {
        historyAdapter.isEditMode = isSelectMode
        getBinding().toolbar.menu.clear()
        getBinding().toolbar.menu.close()
        if (isSelectMode) {
            setSelectMode(true)
            getBinding().toolbar.inflateMenu(R.menu.menu_user_mode_select)
            val actionBar = (activity as MainActivity).supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(false)
            getBinding().collapsingToolbarLayout.setIsTitleCenterStyle(true)
            // The selection menu was inflated just above, so its action menu view exists to be
            // adjusted.
            adjustActionMenuMargin()
            val delete = getBottomNavigationView()!!.menu.findItem(R.id.navigation_delete)
            val rename = getBottomNavigationView()!!.menu.findItem(R.id.navigation_rename)
            val selectedSize = historyAdapter.selectedPositions.size
            if (selectedSize == 0) {
                setTitleText(getString(R.string.select_project))
                if(getCurrentTitle() != null){
                    setTitleAndSubtitle(getCurrentTitle(),null)
                }
            } else {
                val selectedText = resources.getQuantityString(
                    R.plurals.multi_items_selected, historyAdapter.selectedPositions.size, historyAdapter.selectedPositions.size
                )
                setTitleText(selectedText)
                if(getCurrentTitle() != null){
                    setTitleAndSubtitle(getCurrentTitle(),null)
                }
            }
            // Delete needs at least one selected entry and rename exactly one. With 2 selected,
            // delete is enabled and rename is disabled.
            delete.isEnabled = selectedSize > 0
            rename.isEnabled = selectedSize == 1

            val selectAll = getBinding().toolbar.menu.findItem(R.id.select_all)
            selectAll.title = getString(R.string.select_all)
            // Menu items are new objects after each inflate, so their click listeners must be
            // attached again.
            attachToolbarMenuClickListener()
        } else {
            setSelectMode(false)
            inflateDevMenu()

            getBinding().collapsingToolbarLayout.setIsTitleCenterStyle(false)

            setTitleText(getString(R.string.app_history))
            if(getCurrentTitle() != null){
                setTitleAndSubtitle(getCurrentTitle(),null)
            }

            // Uses the same first argument, 0, that the select-all handler passes when every item
            // is already selected.
            historyAdapter.selectMulItem2(0, null, true)
        }
    }

    /**
     * The menu is cleared first because inflateMenu adds to the existing items rather than
     * replacing them.
     */
    fun inflateDevMenu() {
        getBinding().toolbar.menu.clear()
        getBinding().toolbar.inflateMenu(R.menu.menul_dev_mode_history)
    }

    /**
     * A non-empty selection shows a plural count as the title. An empty selection shows the
     * select-project title only when the flag is false, and otherwise leaves the title unchanged.
     */
    private fun updateSelectionUi(position: ArrayList<Int>, isEnabled: Boolean) {
        if (position.size > 0) {
            setTitleText(resources.getQuantityString(R.plurals.multi_items_selected, position.size, position.size))
            if(getCurrentTitle() != null){
                setTitleAndSubtitle(getCurrentTitle(),null)
            }
        } else if (!isEnabled) {
            setTitleText(getString(R.string.select_project))
            if(getCurrentTitle() != null){
                setTitleAndSubtitle(getCurrentTitle(),null)
            }
        }

        val item = getBinding().toolbar.menu.findItem(R.id.select_all)
        // The select-all state is true whenever the selected count equals itemCount, which also
        // holds for 0 of 0.
        if (position.size == historyAdapter.itemCount) {
            setSelectAllState(true)

        } else {
            item?.title = getString(R.string.select_all)
            setSelectAllState(false)
        }

        val delete = getBottomNavigationView()!!.menu.findItem(R.id.navigation_delete)
        val rename = getBottomNavigationView()!!.menu.findItem(R.id.navigation_rename)
        // The same delete and rename rules as in onSelectModeChanged, driven by the list the
        // adapter passes in.
        delete.isEnabled = position.size > 0
        rename.isEnabled = position.size == 1
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Chooses between the developer history menu and the selection menu based on isUserMode.
        if (!isUserMode) inflater.inflate(
            R.menu.menul_dev_mode_history,
            menu
        ) else inflater.inflate(R.menu.menu_user_mode_select, menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            // The edit item only enters edit mode when the list has entries, but it is consumed
            // either way.
            if (historyAdapter.items?.size!! > 0) {
                toggleEditMode(true, getBinding().toolbar)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without attaching it to the container, and it is kept for
        // getBinding.
        binding = DevelopModeHistoryBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again while the list is empty, the empty icon animation plays
        // again.
        if (!hidden && emptyShown) getBinding().emptyLayout.emptyIcon?.playAnimation()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume only, the toolbar title is made transparent again.
        if (firstResume) {
            getBinding().toolbar.setTitleTextColor(Color.argb(0, 0, 0, 0))
        }
        firstResume = false
        if (!isUserMode) {
            inflateDevMenu()
        }

        // The history is reloaded on every resume, so changes made while away appear on return.
        historyViewModel.getDevLogHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration here is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        initViews(view)
        initRecyclerView()
        initViewModel()
        FoldAdaptHelper.INSTANCE.adaptEdgeAndButtonMax(view.findViewById<ViewGroup>(R.id.fragment_container))
        // Called after the empty layout and container exist in the binding, so it can measure them
        // on the next layout pass.
        updateEmptyLayoutMargin()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cached dialog is dropped with the view so that a new view builds its own.
        dialog?.dismiss()
        dialog = null
        EventBus.getDefault().unregister(this)
        debug(TAG, "onDestroyView")
        binding = null
    }

    /**
     * Delivered on the main thread, and it reloads only when the event says there is an update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DevTaskUpdateEvent) {
        debug(TAG, "onMessageEvent : DevTaskUpdateEvent = " + event.mUpdate)
        if (event.mUpdate) {
            historyViewModel.getDevLogHistory()
        }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): DevelopModeHistoryBinding {
        return binding!!
    }

    /**
     * The title goes to the collapsing toolbar layout, while the subtitle goes to the toolbar.
     */
    private fun setTitleAndSubtitle(title: String?, subtitle: String?) {
        getBinding().collapsingToolbarLayout.setTitle(title)
        getBinding().toolbar.subtitle = subtitle
    }

    /**
     * Records the empty state, swaps the visibility of the list and the empty layout, and when
     * empty re-measures the margin and plays the icon animation.
     */
    private fun setEmptyLayout(isEmpty: Boolean) {
        emptyShown = isEmpty
        if (emptyShown) {
            appBarLayout.setMode(2)
            debug(TAG, "setEmptyLayout")
            getBinding().emptyLayout.root.visibility = View.VISIBLE
            rvHistory.visibility = View.GONE
            updateEmptyLayoutMargin()
            getBinding().emptyLayout.emptyIcon.playAnimation()
        } else {
            getBinding().emptyLayout.root.visibility = View.GONE
            rvHistory.visibility = View.VISIBLE
        }
    }

    private fun attachToolbarMenuClickListener() {
        // The select_all and cancel items must exist in the current menu, so this runs only after
        // the selection menu has been inflated.
        getBinding().toolbar.menu.findItem(R.id.select_all)!!
            .setOnMenuItemClickListener { it: MenuItem ->
                onSelectAllMenuClick(it, it)
            }
        getBinding().toolbar.menu.findItem(R.id.cancel).setOnMenuItemClickListener {
            onCancelMenuClick(it)
        }
    }

    /**
     * Selects everything unless all entries are already selected, in which case the title is reset
     * and the selection is cleared. The second parameter is not used.
     */
    private fun onSelectAllMenuClick(item: MenuItem, it: MenuItem): Boolean {
        if (!isAllSelected()) {
            historyAdapter.selectMulItem2(1, null, false)
        } else {
            item.title = getString(R.string.select_all)
            historyAdapter.selectMulItem2(0, null, false)
        }
        return true
    }

    private fun onCancelMenuClick(it: MenuItem): Boolean {
        // Uses back handling, which in edit mode only leaves edit mode.
        onBackPressed()
        return true
    }


    companion object {
        /**
         * Log tag used by every debug call in this fragment.
         */
        const val TAG = "DevelopModeHistoryFragment"
    }
}
