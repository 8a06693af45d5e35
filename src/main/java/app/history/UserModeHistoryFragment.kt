/*
 * Shows the feedback history screen. It puts one of two child HistoryListFragment instances, the
 * list type or the suggest type, into the vp_feedback_history container and drives the collapsing
 * toolbar, the filter and type popups, and a multi-select delete mode around them. currentType
 * decides which child is current; getCurrentFragment, switchFragment and most toolbar updates read
 * it. The children call back through onSelectionChanged and onListUpdated. Network changes come
 * from a ConnectivityManager callback and EventBus events, both registered in onCreate and removed
 * in onDestroy. View work must happen between onCreateView and onDestroyView, because binding is
 * null outside that span and requireBinding throws.
 */
package app.history

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.rotateview.COUIRotateView
import com.garberex.appcompat.textview.COUITextView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.COUICollapsingToolbarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.oplus.logkit.R
import com.oplus.logkit.activity.MainActivity
import com.oplus.logkit.behavior.BaseTitleBehavior
import com.oplus.logkit.dependence.event.DelayFeedbackEvent
import com.oplus.logkit.dependence.event.QuestionnaireShowEvent
import com.oplus.logkit.dependence.model.PopupItem
import com.oplus.logkit.dependence.model.TaskForm
import app.logkit.binding.UserModeHistoryBinding
import app.log.LogKit
import app.menu.BadgeMenuItem
import app.menu.MenuPopupWindow
import app.logkit.service.EnvironmentDelayFeedbackHelper
import app.network.NetworkUtils
import app.router2.LogKitRouter
import app.securitydialog.AlertDialogBuilder
import app.util.AppUtils
import app.util.SnackBarUtil
import app.util.StatusBarHelper
import app.util.StatusBarHelper2
import app.util.ToastUtils
import feedback2.DraftRecord.DraftRecordItem
import feedback2.PostListInfo
import logkit.history.viewmodel.HistoryViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.math.abs

/**
 * Holds per-type state itself, namely the filter index, the child fragment and the selection, so
 * one container can switch between the list and suggest views without recreating either child.
 */
class UserModeHistoryFragment : BaseFragment() {

    /**
     * The two children are created lazily by getFragmentByFlag and then reused for the fragment's
     * lifetime, so hide/show transactions always act on the same instances.
     */
    private var historyFragment: HistoryListFragment? = null
    private var suggestFragment: HistoryListFragment? = null
    /**
     * Stays -1 until loadData sets TYPE_LIST. It is compared against the fragmentType that
     * children report, so stale callbacks from the hidden child are ignored.
     */
    private var currentType = -1
    /**
     * Checked filter position for each type, stored separately so that reopening the filter popup
     * restores the entry chosen for the tab being shown.
     */
    private var historyFilterIndex = 0
    private var suggestFilterIndex = 0
    private var typePopup: MenuPopupWindow? = null
    /**
     * Built once from history_array. Index 0 corresponds to TYPE_LIST and index 1 to TYPE_SUGGEST,
     * and onTypeItemClick relies on that order.
     */
    private var typeItems: MutableList<BadgeMenuItem>? = null
    /**
     * Last collapse fraction of the app bar, from 0 (expanded) to 1 (collapsed). It lets the
     * offset listener skip repeated identical offsets.
     */
    private var scrollFraction = 0F

    // 问卷是否显示
    private var questionnaireShown = false
    /**
     * Cached so the icon can be put back after setCollapsedIconVisible(false) removes it from the
     * collapsing toolbar in select mode.
     */
    private var collapsedIconView: View? = null

    /**
     * Throws a NullPointerException before onCreateView and after onDestroyView, because binding
     * is nulled there.
     */
    fun requireBinding() = binding!!

    fun getCurrentFragment(): HistoryListFragment {
        return if (currentType == TYPE_LIST) getFragmentByFlag(true) else getFragmentByFlag(false)
    }

    /**
     * Each child gets a "type" argument matching the flag, so a child created here knows whether
     * it lists history or suggestions.
     */
    fun getFragmentByFlag(isHistory: Boolean): HistoryListFragment {
        return if (isHistory) {
            if (historyFragment == null) {
                val args = Bundle().apply { putInt("type", TYPE_LIST) }
                historyFragment = HistoryListFragment().apply { arguments = args }
            }
            historyFragment!!
        } else {
            if (suggestFragment == null) {
                val args = Bundle().apply { putInt("type", TYPE_SUGGEST) }
                suggestFragment = HistoryListFragment().apply { arguments = args }
                currentType = TYPE_LIST
            }
            suggestFragment!!
        }
    }

    fun getViewModel() = viewModel
    /**
     * Decides the type by comparing the current page title text with the suggest_v2 string rather
     * than by reading currentType.
     */
    fun isSuggestType() = title == mContext.resources.getString(R.string.suggest_v2)

    private fun getTypeTitle(id: Int) = mContext.resources.getString(R.string.app_feedback_list)

    private var binding: UserModeHistoryBinding? = null
    /**
     * Given only to the child being shown; switchFragment passes null to the hidden child so
     * callbacks come from one list at a time.
     */
    private var feedbackListener: HistoryListFragment.FeedbackListener? = null
    private var viewModel: HistoryViewModel? = null
    /**
     * Set to false at the end of the first onResume, so the reload branch there runs only on later
     * resumes, after loadData has already fetched once.
     */
    private var isFirstResume = true
    private var filterItems: ArrayList<PopupItem>? = null
    /**
     * A copy of filterItems made on the first filter click; the checked flags are toggled on these
     * shared item objects.
     */
    private var filterOptions: MutableList<BadgeMenuItem>? = null
    private var filterPopup: MenuPopupWindow? = null
    private var alertDialog: AlertDialog? = null

    /** 系统服务[ConnectivityManager]实例  */
    private var connectivityManager: ConnectivityManager? = null

    /** 系统网络变化回调，通过[ConnectivityManager.registerNetworkCallback]进行注册  */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /** 网络状态是否可用标记，初期为可用  */
    private var lastNetworkEnabled = true
    /**
     * Gates onSelectionChanged so selection callbacks arriving outside select mode do not touch
     * the title or the delete button.
     */
    private var selectMode: Boolean = false

    /**
     * Hides the questionnaire header while the questionnaire is shown and restores it otherwise.
     * The header is looked up inside the container, so the safe calls make the call a no-op when
     * that view is not present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: QuestionnaireShowEvent) {
        LogKit.debug(TAG, "event.isShow = ${event.isShow}")
        questionnaireShown = event.isShow
        val header: LinearLayout? =
            requireBinding().vpFeedbackHistory.findViewById<LinearLayout>(R.id.questionnaire_ll)
        if (event.isShow) {
            header?.visibility = View.GONE
        } else {
            header?.visibility = View.VISIBLE
        }
    }

    /**
     * The upload dialog opens only when the fragment is both added and visible; events that arrive
     * while the fragment is hidden are dropped after logging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DelayFeedbackEvent?) {
        if (event == null) return
        val taskForm = event.taskForm ?: return
        LogKit.info(TAG, "Delay feedback event received ${taskForm.mTaskUUID}")

        if (isVisible && isAdded) {
            val activity = requireActivity()
            val dialog = EnvironmentDelayFeedbackHelper.INSTANCE.createUploadDialog(activity, taskForm)
            dialog?.show()
        }
    }

    /**
     * TYPE_LIST and TYPE_SUGGEST double as the "type" intent extra, the saved-state key value and
     * the type popup positions.
     */
    companion object {
        const val TAG = "UserModeHistoryFragment"
        const val TYPE_LIST = 0
        const val TYPE_SUGGEST = 1
    }

    /**
     * Order matters here. The title is set before the view model is fetched, the network snapshot
     * is taken before switchFragment, and setupTitleBehavior runs after the first transaction has
     * been queued.
     */
    private fun loadData(){
        currentType = TYPE_LIST
        setPageTitle(getTypeTitle(currentType))
        LogKit.debug(TAG, "init toolbar title is $title")
        updateToolbarTitle()
        // NewInstanceFactory scoped to this fragment, so the same HistoryViewModel survives
        // configuration changes while the fragment is retained.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            HistoryViewModel::class.java
        )
        filterItems = viewModel?.buildFilterPopupItems(mContext)
        viewModel?.getUnReadMsg()

        // Snapshot of the current network state, so the first updateNetworkData call triggers a
        // reload only if the network was down here and comes up later.
        lastNetworkEnabled = NetworkUtils.INSTANCE.isNetworkReady(mContext)
        switchFragment()
        setupTitleBehavior()
    }

    private fun setupToolbarMenu() {
        // Clearing before inflating keeps repeated calls from onResume and from leaving select
        // mode from stacking duplicate menu items.
        requireBinding().toolbar.menu.clear()
        requireBinding().toolbar.inflateMenu(R.menu.menul_user_mode_history)
    }

    /**
     * Makes the status bar transparent and then pads the coordinator's top by the status bar
     * height, so the toolbar is not drawn under the status bar.
     */
    private fun applyWindowInsets(view: View) {
        // 设置全透明的状态栏
        val activity = requireActivity()
        StatusBarHelper.applyTransparentStatusBar(activity)

        // 为主布局设置状态栏高度的padding
        val mainLayout = view.findViewById<CoordinatorLayout>(R.id.coordinator)
        mainLayout?.let {
            it.setPadding(
                it.paddingLeft,
                StatusBarHelper2.getStatusBarHeight(requireActivity()),
                it.paddingRight,
                it.paddingBottom
            )
        }
    }

    private fun registerNetworkCallback() {
        // A RuntimeException from the system service or from registration is only logged; the
        // screen then works without live network updates.
        try {
            connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val request = NetworkRequest.Builder().build()
            // The callback holds the fragment through a WeakReference, so the system-held callback
            // does not keep a destroyed fragment reachable.
            networkCallback = NetworkChangeCallback(this)
            connectivityManager?.registerNetworkCallback(request, networkCallback!!)
        } catch (exception: RuntimeException) {
            LogKit.info(TAG, "registerNetwork error")
        }
    }

    private fun adjustActionMenuMargin() {
        // Scans the toolbar's children from the end, gives the first ActionMenuView found a
        // margin_7 end margin when its params are COUIToolbar.LayoutParams, and then stops.
        for (i in (requireBinding().toolbar.childCount) downTo 0) {
            val child = requireBinding().toolbar.getChildAt(i)
            if (child is ActionMenuView) {
                val layoutParams = child.layoutParams
                if (layoutParams is COUIToolbar.LayoutParams) {
                    layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.margin_7)
                    child.layoutParams = layoutParams
                }
                break
            }
        }
    }

    private fun setTitleAndSubtitle(title: String?, subTitle: String?) {
        requireBinding().collapsingToolbarLayout.title = title
        requireBinding().toolbar.subtitle = subTitle
    }

    /**
     * Works only with a COUICollapsingToolbarLayout. Any current icon is cached before being
     * cleared, so a later call with true restores the same view.
     */
    fun setCollapsedIconVisible(visible: Boolean = true) {
        val collapsingToolbar = getCollapsingToolbarLayout()
        if (collapsingToolbar is COUICollapsingToolbarLayout) {
            if (collapsingToolbar.iconView != null) {
                collapsedIconView = collapsingToolbar.iconView
            }
            if (visible) {
                collapsingToolbar.iconView = collapsedIconView
            } else {
                collapsingToolbar.iconView = null
            }
        }
    }

    fun getCollapsingToolbarLayout(): View? {
        // Returns the first direct child of the app bar that is a CollapsingToolbarLayout, or null
        // if there is none.
        for (childIndex in 0 until requireBinding().appBarLayout.childCount) {
            val child = requireBinding().appBarLayout.getChildAt(childIndex)
            if (child is CollapsingToolbarLayout) {
                return child
            }
        }
        return null
    }

    /**
     * Any previous dialog is dismissed first. The count is the adapter's selected positions, so
     * with no adapter both the button text and the title are null. When every item is selected the
     * delete-all strings are used; otherwise plurals are used, so selecting 3 of 5 items gives the
     * quantity string for 3.
     */
    override fun showDeleteDialog() {
        alertDialog?.dismiss()
        val fragment = getCurrentFragment()
        val count = fragment.getAdapter()?.selectedPositions?.size
        val builder = AlertDialogBuilder(mContext, R.style.COUIAlertDialog_Bottom)
        val buttonText = count?.let {
            if (isAllSelected()) {
                resources.getString(R.string.user_history_feedback_delete_all_items)
            } else {
                resources.getQuantityString(R.plurals.user_history_feedback_delete_items, it, it)
            }
        }
        // Confirming deletes through the child's view model, leaves edit mode, and tells
        // MainActivity, in that order.
        builder.setNeutralButton(buttonText) { _, _ ->
            fragment.getViewModel()?.deleteSelectedHistory(fragment.getAdapter())
            setToolbarEditMode(false, requireBinding().toolbar)
            if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).onFeedbackDeleted()
            }
        }
        val message = count?.let {
            if (isAllSelected()) {
                resources.getString(R.string.user_history_feedback_delete_all_message)
            } else {
                resources.getQuantityString(R.plurals.user_history_feedback_delete_message, it, it)
            }
        }
        builder.setTitle(message)
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.setWindowGravity(Gravity.BOTTOM)
        builder.show()
    }

    /**
     * The view must be a COUIRotateView, or the casts throw. Its arrow is expanded while the popup
     * is open and collapsed by the dismiss listener.
     */
    fun showTypePopup(view: View) {
        if (typeItems == null) {
            typeItems = ArrayList()
            val typeNames = resources.getStringArray(R.array.history_array)
            for (typeName in typeNames) {
                typeItems?.add(BadgeMenuItem(null, typeName, true, false, true))
            }
        }
        // The check marks mirror currentType each time the popup opens, since item objects are
        // reused across openings.
        if (currentType == TYPE_LIST) {
            typeItems?.get(0)?.isChecked = true
            typeItems?.get(1)?.isChecked = false
        } else {
            typeItems?.get(0)?.isChecked = false
            typeItems?.get(1)?.isChecked = true
        }
        val popup = MenuPopupWindow(mContext)
        popup.setItems(typeItems)
        // clickType 1 routes clicks to onTypeItemClick rather than to the filter handling.
        popup.setOnItemClickListener(FilterItemClick(typeItems!!, popup, 1))
        popup.setDismissOnOutsideTouch(true)
        typePopup = popup
        popup.setOnDismissListener { (view as COUIRotateView).setExpanded(false) }
        typePopup?.show()
        typePopup?.showAtAnchor(view)
        (view as COUIRotateView).setExpanded(true)
    }

    override fun setupBottomNavigation() {
        setNavigationSelection((activity as MainActivity).userNavigationView)
        // Delete starts disabled; onSelectionChanged enables it once at least one item is
        // selected.
        val deleteItem = navigationView?.menu?.findItem(R.id.navigation_delete)
        deleteItem?.isEnabled = false
        // Delete needs a network connection; offline it shows a snackbar instead of the dialog.
        // The listener returns true for every item.
        navigationView!!.setOnNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.navigation_delete) {
                if (NetworkUtils.INSTANCE.isNetworkReady(mContext)) {
                    showDeleteDialog()
                } else {
                    SnackBarUtil.showSnackBar(
                        mContext,
                        requireBinding().vpFeedbackHistory,
                        getString(R.string.no_network),
                        mContext.resources.getString(R.string.history_no_network_setting)
                    )
                }
            }
            true
        }
        super.setupBottomNavigation()
    }

    override fun onBackPressed() {
        // In edit mode, back only leaves edit mode. Otherwise a second press within 2000 ms
        // finishes the activity: a first press at 10000 stores the time, a press at 11500 exits
        // since 12000 > 11500, while a press at 12500 shows the toast again and restarts the
        // window.
        if (getCurrentFragment().getAdapter()?.isEditMode() == true) {
            setToolbarEditMode(false, requireBinding().toolbar)
        } else {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                lastBackPressTime = 0L
                (activity as MainActivity).finish()
            } else {
                lastBackPressTime = System.currentTimeMillis()
                ToastUtils.showWithContext(mContext, getString(R.string.exit_app_notice))
            }
        }
    }

    /**
     * Returns false only when the item is found in the list by equals; a null item, a null list or
     * an absent item gives true. switchFragment clears the selection whenever this returns true.
     */
    fun isSameTask(item: DraftRecordItem?, unSelectLis: ArrayList<DraftRecordItem>?): Boolean {
        if (item == null || unSelectLis == null) {
            return true
        }
        for (s in unSelectLis) {
            if (item == s) return false
        }
        return true
    }

    fun onSelectionChanged(
        fragmentType: Int,
        selectedPositionsLis: ArrayList<Int>?,
        isRefresh: Boolean
    ) {
        // Callbacks from the child that is not current, or outside select mode, are ignored.
        if (currentType != fragmentType) {
            return
        }
        if (!selectMode) {
            return
        }
        val deleteItem = navigationView?.menu?.findItem(R.id.navigation_delete)
        if (selectedPositionsLis != null) {
            val adapter = getCurrentFragment().getAdapter()
            val items = adapter?.getItems()
            val itemsSize = items?.size ?: 0
            // Equal sizes count as all selected. Otherwise, for example, 2 of 5 gives the "2
            // selected" plural title and 0 gives select_project. When isRefresh is set, the
            // partial-selection title is left unchanged.
            if (selectedPositionsLis.size == itemsSize) {
                setPageTitle(getString(R.string.multi_items_selected_all))
                updateSelectAllMenuTitle(true)
            } else {
                if (!isRefresh) {
                    setPageTitle(if (selectedPositionsLis.size <= 0) getString(
                        R.string.select_project
                    )
                    else resources.getQuantityString(
                        R.plurals.multi_items_selected,
                        selectedPositionsLis.size,
                        selectedPositionsLis.size
                    ))
                }
                updateSelectAllMenuTitle(false)
            }
            updateToolbarTitle()
            deleteItem?.isEnabled = selectedPositionsLis.size > 0
        } else {
            // A null selection list disables delete and, unless refreshing, resets the title to
            // select_project.
            deleteItem?.isEnabled = false
            updateSelectAllMenuTitle(false)
            if (!isRefresh) {
                setPageTitle(getString(R.string.select_project))
                updateToolbarTitle()
            }
        }
    }

    /**
     * Refreshes the empty text for the current type and puts the app bar into mode 2 when the
     * current list has no items.
     */
    fun onListUpdated(isSelectionEmpty: Boolean) {
        val fragment: HistoryListFragment = getCurrentFragment()
        updateEmptyView()
        val adapter = fragment.getAdapter()
        val items = adapter?.getItems()
        val itemsSize = items?.size ?: 0
        if (itemsSize <= 0) {
            requireBinding().appBarLayout.setMode(2)
        }
    }

    fun setViewModel(viewModel: HistoryViewModel?) {
        this.viewModel = viewModel
    }

    fun setFeedbackListener(feedbackListener: HistoryListFragment.FeedbackListener?) {
        this.feedbackListener = feedbackListener
    }

    /**
     * Both branches clear the menu first, because each inflates its own menu afterwards.
     */
    override fun onSelectModeChanged(isSelectModel: Boolean) {
        requireBinding().toolbar.menu.clear()
        requireBinding().toolbar.menu.close()
        getCurrentFragment().setEditMode(isSelectModel)
        if (isSelectModel) {
            // Entering select mode removes the collapsed icon, hides the label navigation,
            // inflates the select menu, centers the title and wires the menu items.
            setSelectable(true)
            setCollapsedIconVisible(false)
            (activity as MainActivity).hideLabelNavigation()
            selectMode = true
            setPageTitle(getString(R.string.select_project))
            updateToolbarTitle()
            requireBinding().toolbar.inflateMenu(R.menu.menu_user_mode_select)
            val actionBar = (activity as MainActivity).supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(false)
            // 进入选择模式时，设置标题居中
            requireBinding().collapsingToolbarLayout.setIsTitleCenterStyle(true)
            adjustActionMenuMargin()
            setupSelectModeActions()
            // 当前item的点击事件
            val selectAllMenuItem = requireBinding().toolbar.menu.findItem(R.id.select_all)
            selectAllMenuItem.title = getString(R.string.select_all)
            // Toggles between selecting all items and clearing the selection, based on
            // isAllSelected at click time.
            selectAllMenuItem.setOnMenuItemClickListener {
                if (!isAllSelected()) {
                    // 选中,执行所有选中
                    getCurrentFragment().selectAll()
                } else {
                    // 未选中，执行全部未选中
                    selectAllMenuItem.title = getString(R.string.select_all)
                    getCurrentFragment().clearSelection()
                }
                true
            }
            // Cancel reuses onBackPressed; since the adapter is now in edit mode, that leaves edit
            // mode rather than starting the exit countdown.
            requireBinding().toolbar.menu?.findItem(R.id.cancel)?.setOnMenuItemClickListener {
                onBackPressed()
                true
            }
        } else {
            // Leaving select mode restores the icon, the left-aligned title, the type title and
            // the normal menu, then re-syncs the scroll-linked title before clearing the child's
            // selection.
            setSelectable(false)
            setCollapsedIconVisible()
            // 退出选择模式时，将标题居左
            requireBinding().collapsingToolbarLayout.setIsTitleCenterStyle(false)
            selectMode = false
            updateSelectAllMenuTitle(false)
            setPageTitle(getTypeTitle(currentType))
            updateToolbarTitle()
            setupToolbarMenu()
            (activity as MainActivity).showLabelNavigation()
            val titleBehavior = getTitleBehavior()
            titleBehavior?.notifyScrollChange()
            getCurrentFragment().clearSelection(true)
        }
    }

    /**
     * Writes the page title into the collapsing toolbar and clears the subtitle; does nothing
     * while the title is null.
     */
    fun updateToolbarTitle() {
        title?.let { setTitleAndSubtitle(title, null) }
    }

    private fun switchFragment() {
        // Everything is applied in one transaction that is committed at the end. The other child
        // is hidden only if already added, and the target is shown if added, or added to
        // vp_feedback_history otherwise.
        val ft = childFragmentManager.beginTransaction()
        val targetFragment = if (currentType == TYPE_LIST) getFragmentByFlag(true) else getFragmentByFlag(false)
        val pendingHideFragment = if (currentType == TYPE_LIST) getFragmentByFlag(false) else getFragmentByFlag(true)
        targetFragment.setFeedbackListener(feedbackListener)
        if (pendingHideFragment.isAdded) {
            ft.hide(pendingHideFragment)
        }
        if (targetFragment.isAdded) {
            ft.show(targetFragment)
        } else {
            ft.add(R.id.vp_feedback_history, targetFragment)
        }
        val header: LinearLayout? =
            requireBinding().vpFeedbackHistory.findViewById<LinearLayout>(R.id.questionnaire_ll)
        if (currentType == TYPE_LIST) {
            if (questionnaireShown) {
                header?.visibility = View.VISIBLE
            } else {
                header?.visibility = View.VISIBLE
            }
        } else {
            header?.visibility = View.VISIBLE
        }
        // Detached before the selection is reconciled, so only the target child reports to the
        // listener afterwards.
        pendingHideFragment.setFeedbackListener(null)
        // The history adapter's selection is dropped when its item is no longer in its list. If
        // the target is the suggest child, the suggest list and selection replace the history ones
        // and are checked the same way.
        if (feedbackListener != null) {
            var selectedItems = getFragmentByFlag(true).getAdapter()?.getItems()
            var selectedItem: DraftRecordItem? = getFragmentByFlag(true).getAdapter()?.selectedItem
            if (isSameTask(selectedItem, selectedItems)) {
                getFragmentByFlag(true).getAdapter()?.selectedItem = null
                selectedItem = null
            }
            if (targetFragment == getFragmentByFlag(false)) {
                selectedItems = getFragmentByFlag(false).getAdapter()?.getItems()
                selectedItem = getFragmentByFlag(false).getAdapter()?.selectedItem
                if (isSameTask(selectedItem, selectedItems)) {
                    getFragmentByFlag(false).getAdapter()?.selectedItem = null
                    selectedItem = null
                }
            }
            feedbackListener!!.setSelectedPositions(selectedItems)
            // A surviving selection is turned into a TaskForm. Its read flag comes from this view
            // model, looked up by feedbackId.
            if (selectedItem != null) {
                val taskForm = TaskForm()
                taskForm.mTaskId = selectedItem.taskId
                taskForm.mTaskUUID = selectedItem.taskUuid
                taskForm.mFeedbackId = selectedItem.feedbackId
                taskForm.mFeedbackType = selectedItem.feedbackType
                taskForm.mIsRead = viewModel?.getReadStatus(selectedItem.feedbackId)
                taskForm.mSubmitTime = selectedItem.submitTime!!
                feedbackListener!!.setTaskForm(taskForm)
            }
        }
        ft.commit()
    }

    /**
     * A missing extra counts as TYPE_LIST. Nothing happens unless the requested type differs from
     * the current one.
     */
    override fun onNewIntent(intent: Intent?) {
        val paramType = intent?.getIntExtra("type", TYPE_LIST) ?: TYPE_LIST
        if (currentType != paramType) {
            currentType = paramType
            setPageTitle(getTypeTitle(paramType))
            updateToolbarTitle()
            switchFragment()
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogKit.info(TAG, "onCreate and registerNetwork")
        // 注册监听网络变化
        registerNetworkCallback()
        setHasOptionsMenu(true)
        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * Chooses the menu by select mode, so a menu rebuilt during selection keeps the select
     * actions.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        LogKit.info(TAG, "onCreateOptionsMenu")
        if (!isSelectMode()) {
            menuInflater.inflate(R.menu.menul_user_mode_history, menu)
        } else {
            menuInflater.inflate(R.menu.menu_user_mode_select, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = UserModeHistoryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Dismisses the dialog and popup, then unregisters the network callback and EventBus, matching
     * what onCreate registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        filterPopup?.dismiss()
        LogKit.info(TAG, "onDestroy unregisterNetworkCallback")
        // 解除监听网络状态变化
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        // 注销EventBus
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on requireBinding throws; initAppBarLayout checks binding because its posted
        // call may run after this.
        binding = null
    }

    /**
     * Both children are told, which creates any child not yet built, and the network state is
     * re-checked when visibility changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        getFragmentByFlag(true).setFragmentHidden(hidden)
        getFragmentByFlag(false).setFragmentHidden(hidden)
        updateNetworkData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 全选按钮
        if (item.itemId == R.id.select_all) {
            // The same toggle as the select mode click listener. The value passed on is the
            // negation of the state after toggling, so selecting everything passes false.
            val selectAllMenuItem = requireBinding().toolbar.menu.findItem(R.id.select_all)
            if (!isAllSelected()) {
                // 选中,执行所有选中
                getCurrentFragment().selectAll()
            } else {
                // 未选中，执行全部未选中
                selectAllMenuItem.title = getString(R.string.select_all)
                getCurrentFragment().clearSelection()
            }
            val isSelected = !isAllSelected()
            updateSelectAllMenuTitle(isSelected)
            return true
        }

        // 筛选按钮
        if (item.itemId == R.id.filter) {
            // A popup is built only when filterItems exist; otherwise the previous popup, if any,
            // is shown again. All checks are reset and then the stored index for the current type
            // is checked.
            if (filterItems != null) {
                if (filterOptions == null) {
                    filterOptions = mutableListOf()
                    for (bean in filterItems!!) {
                        filterOptions!!.add(bean)
                    }
                }
                val filterPopup = MenuPopupWindow(mContext)
                filterPopup.setItems(filterOptions)
                filterOptions!!.forEach { it.isChecked = false }
                if (currentType == TYPE_LIST) {
                    filterOptions?.get(historyFilterIndex)?.isChecked = true
                } else {
                    filterOptions?.get(suggestFilterIndex)?.isChecked = true
                }
                // clickType 0 routes clicks to onFilterItemClick.
                filterPopup.setOnItemClickListener(FilterItemClick(filterOptions!!, filterPopup, 0))
                filterPopup.setDismissOnOutsideTouch(true)
                this.filterPopup = filterPopup
            }
            filterPopup?.show()
            filterPopup?.showAtAnchor(view?.findViewById<View>(R.id.filter))
            return true
        }

        if (item.itemId == R.id.draft_box) {
            // Navigates to the draft box and then still falls through to super.
            LogKitRouter.with(activity as MainActivity).navigate("logkit://app.activity.draftbox")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // On later resumes unread counts are fetched again, and each child reloads only if its
        // postListInfo already holds a value, meaning it has loaded before.
        if (!isFirstResume) {
            // 重新刷新数据
            viewModel?.getUnReadMsg()
            if (getFragmentByFlag(true).getViewModel()?.postListInfo?.value != null) {
                getFragmentByFlag(true).getViewModel()?.getLogHistory()
            }
            if (getFragmentByFlag(false).getViewModel()?.postListInfo?.value != null) {
                getFragmentByFlag(false).getViewModel()?.getLogHistory()
            }
        }
        if (!isSelectMode()) {
            setupToolbarMenu()
        }

        isFirstResume = false
        updateNetworkData()
    }

    /**
     * Saves currentType under "type", the same key that onViewCreated and onNewIntent read.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存当前页面index
        outState.putInt("type", currentType)
    }

    override fun onStart() {
        super.onStart()
        updateToolbarTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(view)

        // A saved type is copied into the activity intent's "type" extra; -1 means none was saved.
        savedInstanceState?.let { bundle ->
            val paramType = bundle.getInt("type", -1)
            if (paramType != -1) {
                activity?.intent?.putExtra("type", paramType)
            }
            LogKit.debug(TAG, "savedInstanceState currentHistoryIndex = $paramType")
        }
        loadData()
    }

    /**
     * Posted so the app bar is laid out before the behavior is read from its CoordinatorLayout
     * params and bound to the current child's RecyclerView.
     */
    private fun setupTitleBehavior() {
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)!!
        appBarLayout.post {
            val layoutParams = appBarLayout.layoutParams
            setAppBarLayoutParams(layoutParams as? CoordinatorLayout.LayoutParams)
            val behavior = getAppBarLayoutParams()?.behavior
            setTitleBehavior(behavior as? BaseTitleBehavior)
            val recyclerView: RecyclerView? = if (currentType == TYPE_LIST) {
                getFragmentByFlag(true).getRecyclerView()
            } else {
                getFragmentByFlag(false).getRecyclerView()
            }
            if (recyclerView != null) {
                getTitleBehavior()?.initBehavior(appBarLayout, recyclerView)
            }
            // The list's top padding equals the full collapse offset and the list scrolls back by
            // the same amount. With an offset of 300, the top padding becomes 300 and scrollBy(0,
            // -300) runs, so the first item starts below the expanded title. clipToPadding false
            // lets rows scroll into that space.
            val titleHeight = getTitleBehavior()?.computeFullCollapseScrollOffset() ?: 0
            if (recyclerView != null) {
                recyclerView.setPadding(
                    0,
                    titleHeight,
                    0,
                    recyclerView.resources.getDimensionPixelOffset(R.dimen.logkit_main_fragment_header_padding)
                )
                recyclerView.clipToPadding = false
                recyclerView.scrollBy(0, -titleHeight)
            }
            getTitleBehavior()?.notifyScrollChange()
        }
    }

    /**
     * One listener class serves both popups: clickType 0 is the filter popup and 1 is the type
     * popup.
     */
    inner class FilterItemClick(
        val itemList: List<BadgeMenuItem>,
        val popupWindow: MenuPopupWindow,
        var clickType: Int
    ) : AdapterView.OnItemClickListener {

        var lastSelected = 0

        /**
         * The previous position is the stored index for the current type. Clicking the entry that
         * is already checked changes nothing.
         */
        fun onFilterItemClick(position: Int) {
            lastSelected = if (currentType == TYPE_LIST) historyFilterIndex
                else suggestFilterIndex
            var lastBean: BadgeMenuItem? = null
            if (filterOptions != null) {
                lastBean = filterOptions!![position]
            }
            val curBean = itemList[position]
            if (lastSelected != position || !curBean.isChecked) {
                curBean.isChecked = !curBean.isChecked
                lastBean?.isChecked = curBean.isChecked
                // Moving to a new position unchecks the old entry, stores the new index, and
                // pushes a PostListInfo built from filterItems at that position into the current
                // child's LiveData. For example, moving from 0 to 2 sets historyFilterIndex to 2
                // and posts filterItems[2]'s data and status.
                if (lastSelected != position) {
                    val size = itemList.size
                    if (lastSelected >= 0 && lastSelected <= size) {
                        itemList[lastSelected].isChecked = false
                        if (filterOptions != null) {
                            filterOptions!![lastSelected].isChecked = false
                        }
                        if (currentType == TYPE_LIST) {
                            historyFilterIndex = position
                        } else {
                            suggestFilterIndex = position
                        }
                        val fragment: HistoryListFragment = getCurrentFragment()
                        val listInfoData: MutableLiveData<PostListInfo>? = fragment.getViewModel()?.postListInfo
                        listInfoData?.setValue(
                            PostListInfo(
                                filterItems?.get(position)?.mData,
                                filterItems?.get(position)?.mCurrentStatus,
                                null,
                                fragment.getSelectedCount()
                            )
                        )
                    }
                }
            }
        }

        /**
         * The position is used directly as currentType, so the popup order must match TYPE_LIST =
         * 0 and TYPE_SUGGEST = 1. The toolbar title is blanked and the title text is passed as
         * both title and subtitle.
         */
        fun onTypeItemClick(position: Int) {
            val rotateView = requireBinding().collapsingToolbarLayout.iconView as? COUIRotateView
            rotateView?.setExpanded(false)
            currentType = position
            setPageTitle(getTypeTitle(position))
            requireBinding().toolbar.title = ""
            title?.let { setTitleAndSubtitle(it, title) }
            updateEmptyView()
            switchFragment()
            // The title behavior is rebound because the current RecyclerView has changed with the
            // switch.
            setupTitleBehavior()
            val itemsSize = getCurrentFragment().getAdapter()?.getItems()?.size ?: 0
            if (itemsSize <= 0) {
                requireBinding().appBarLayout.setMode(2)
            }
        }

        override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            if (clickType == 0) {
                onFilterItemClick(position)
            } else if (clickType == 1) {
                onTypeItemClick(position)
            }
            // The popup is dismissed after either kind of click, if it is still showing.
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
    }

    /**
     * The activity's action bar becomes this toolbar with a fully transparent title color, so only
     * the collapsing layout's title is visible.
     */
    override fun setupToolbar() {
        setPageTitle(getString(R.string.app_history))
        updateToolbarTitle()
        requireBinding().toolbar.overflowIcon = mContext.getDrawable(R.drawable.coui_toolbar_menu_icon_more)
        (activity as MainActivity).apply {
            setSupportActionBar(requireBinding().toolbar.apply {
                setTitleTextColor(Color.argb(0, 0, 0, 0))
                titleMarginStart = 0
                setIsTitleCenterStyle(false)
            })
        }
        // initAppBarLayout is posted so it runs after layout; auto-expand is turned off and mode 2
        // is set right away.
        requireBinding().appBarLayout.post { initAppBarLayout() }
        requireBinding().appBarLayout.enableAutoExpand(false)
        requireBinding().appBarLayout.setMode(2)
    }

    private fun initAppBarLayout() {
        // The posted call can run after onDestroyView, when binding is null.
        if (binding == null) {
            LogKit.debug(TAG, "initAppBarLayout binding is null, return post")
            return
        }
        requireBinding().appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (appBarLayout != null && appBarLayout.totalScrollRange != 0) {
                    // The fraction is |offset| / range, so an offset of -150 with a range of 300
                    // gives 0.5, and the top margin becomes half of header_padding_bottom. A range
                    // of 0 is skipped to avoid division by zero.
                    val fraction = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                    if (scrollFraction == fraction) {
                        return@OnOffsetChangedListener
                    }
                    scrollFraction = fraction
                    LogKit.info(TAG, "mScrollFraction $fraction")
                    val layoutParams = requireBinding().vpFeedbackHistory.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = (resources.getDimensionPixelOffset(
                        R.dimen.logkit_main_fragment_header_padding_bottom
                    ) * (1 - scrollFraction)).toInt()
                }
            })
        // The icon layout is installed disabled and hidden.
        requireBinding().collapsingToolbarLayout.setIconView(R.layout.collapsed_toolbar_icon_layout)
        requireBinding().collapsingToolbarLayout.iconView.isEnabled = false
        val iconView = requireBinding().collapsingToolbarLayout.iconView
        iconView.visibility = View.GONE
    }

    private fun updateEmptyView() {
        // tv_empty must exist in the container, or the !! throws; its text depends on the current
        // type.
        val tvEmpty = requireBinding().vpFeedbackHistory.findViewById<COUITextView>(R.id.tv_empty)!!
        // 做两种选项的处理
        if (currentType == TYPE_LIST) {
            tvEmpty.text = mContext.resources.getString(R.string.no_content)
        } else {
            tvEmpty.text = mContext.resources.getString(R.string.no_suggest)
        }
    }

    /**
     * 更新网络请求的状态
     */
    fun updateNetworkData() {
        // 当网络从无网到有网时触发更新数据
        LogKit.debug(TAG, "mLastNetworkEnable:${lastNetworkEnabled}")
        // Only the offline-to-online transition reloads both children and the unread count.
        // Staying online does nothing, and being offline marks both children as not refreshing.
        // viewModelScope dispatches on the main thread, so the child calls run there even when the
        // network callback calls this from another thread.
        if (NetworkUtils.INSTANCE.isNetworkReady(mContext) && !lastNetworkEnabled) {
            lastNetworkEnabled = true
            viewModel?.viewModelScope?.launch {
                getFragmentByFlag(true).setNetworkRefresh(true)
                getFragmentByFlag(true).getViewModel()?.getLogHistory()
                getFragmentByFlag(false).setNetworkRefresh(true)
                getFragmentByFlag(false).getViewModel()?.getLogHistory()
            }
            viewModel?.getUnReadMsg()
        } else if (!NetworkUtils.INSTANCE.isNetworkReady(mContext)) {
            lastNetworkEnabled = false
            viewModel?.viewModelScope?.launch {
                getFragmentByFlag(true).setNetworkRefresh(false)
                getFragmentByFlag(false).setNetworkRefresh(false)
            }
        }
    }

    /**
     * 刷新页面下ListFragment的滚动属性
     */
    fun refreshBehavior() {
        // Re-syncs the scroll-linked title with the current scroll position after list changes.
        val titleBehavior = getTitleBehavior()
        titleBehavior?.notifyScrollChange()
    }

    /**
     * 实现监听网络状态的[ConnectivityManager.NetworkCallback]
     * 此处使用弱引用方式
     */
    class NetworkChangeCallback constructor(userModeHistoryFragment: UserModeHistoryFragment) :
        ConnectivityManager.NetworkCallback() {

        /**
         * Once the fragment has been collected, the callbacks below only log.
         */
        var fragmentRef: WeakReference<UserModeHistoryFragment>? = WeakReference(userModeHistoryFragment)

        /**
         * All three callbacks call updateNetworkData, which checks readiness itself, so which
         * callback fired matters only for the log.
         */
        override fun onAvailable(network: Network) {
            LogKit.info(
                TAG,
                "NetworkCallback onAvailable() type=${NetworkUtils.INSTANCE.getNetworkType(AppUtils.getAppContext()).name} isNetAvailable=${NetworkUtils.INSTANCE.isNetworkReady(AppUtils.getAppContext())}",
            )
            fragmentRef?.get()?.updateNetworkData()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            LogKit.info(
                TAG,
                "NetworkCallback onCapabilitiesChanged type=${NetworkUtils.INSTANCE.getNetworkType(AppUtils.getAppContext()).name} isNetAvailable=${NetworkUtils.INSTANCE.isNetworkReady(AppUtils.getAppContext())}",

            )
            fragmentRef?.get()?.updateNetworkData()
        }

        override fun onLost(network: Network) {
            LogKit.info(
                TAG,
                "NetworkCallback onLost type=${NetworkUtils.INSTANCE.getNetworkType(AppUtils.getAppContext()).name} isNetAvailable=${NetworkUtils.INSTANCE.isNetworkReady(AppUtils.getAppContext())}",
            )
            fragmentRef?.get()?.updateNetworkData()
        }
    }
}
