/*
 * Shows the user's feedback history as pages in a ViewPager2 bound to a tab layout, with a toolbar
 * that switches between a normal mode (edit, filter) and a selection mode (select all, delete
 * through the bottom navigation tool). HistoryViewModel supplies the filter items and a pair of
 * badge counts for the two tabs. Each page fragment is reached through HistoryPagerAdapter.getPage
 * and carries its own list adapter and view model, which this activity drives to select, delete,
 * filter and refresh. The public updateSelectionState keeps the toolbar title, delete item and
 * select-all checkbox in step with a page's selection. A ConnectivityManager callback registered
 * in onCreate and unregistered in onDestroy reloads the pages when the network returns and marks
 * them offline when it drops.
 */
package com.oplus.logkit.history.activity

import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.dialog.app.COUIAlertDialog
import com.garberex.appcompat.widget.COUICheckBox
import com.garberex.appcompat.widget.navigation.COUINavigationView
import com.garberex.appcompat.widget.tablayout.COUITabLayout
import com.garberex.appcompat.widget.tablayout.c_2
import com.garberex.appcompat.widget.toolbar.COUIToolbar
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.model.PopupItem
import com.oplus.logkit.dependence.network.NetworkHelper
import app.router2.Route
import app.log.LogKit
import com.oplus.logkit.dependence.view.FilterPopup
import com.oplus.logkit.history.R
import com.oplus.logkit.history.adapter.HistoryPagerAdapter
import com.oplus.logkit.history.bean.HistoryEvent
import com.oplus.logkit.history.viewmodel.HistoryViewModel
import com.oplus.logkit.history.widgets.navigationtool.BottomMarginView
import com.oplus.logkit.history.widgets.navigationtool.NavigationToolHelper
import kotlinx.coroutines.launch

@Route("logkit://app.activity.history.user")
class UserModeHistoryActivity : BaseCompatActivity() {

    /**
     * Stays null until initData runs, so getViewModel returns null before then.
     */
    private var viewModel: HistoryViewModel? = null
    private lateinit var adapter: HistoryPagerAdapter
    /**
     * Index of the page last selected, written only by PageChangeListener. It picks which filter
     * index applies and lets updateSelectionState ignore updates from other tabs.
     */
    private var tabPosition = 0
    private lateinit var bottomMarginView : BottomMarginView
    private var navigationTool : NavigationToolHelper? = null
    /**
     * Whether the current page is treated as fully selected; it drives the select-all toggle and
     * is reset to false when select mode ends.
     */
    private var allSelected : Boolean = false
    /**
     * Skips the reload on the first onResume, because initData has just loaded the data during
     * onCreate.
     */
    private var firstResume : Boolean = true
    private var filterItems: ArrayList<PopupItem>? = null
    private var filterPopup: FilterPopup? = null
    private var deleteDialog: COUIAlertDialog? = null
    private var connectivityManager : ConnectivityManager? = null
    private var networkCallback : ConnectivityManager.NetworkCallback? = null
    fun getViewModel() = viewModel
    private var firstTabFilter = 0  // current filter item
    /**
     * Each tab keeps its own filter index, so the popup reopens on the item last chosen for that
     * tab.
     */
    private var secondTabFilter = 0
    private var inSelectMode = false
    /**
     * The toolbar's own navigation icon, saved the first time select mode starts so it can be put
     * back when select mode ends.
     */
    private var originalNavIcon: Drawable? = null
    /**
     * Last known connectivity; updateNetworkData compares against it so pages are refreshed only
     * on an offline-to-online change.
     */
    private var networkAvailable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_mode_history)
        registerNetworkCallback()
        // initView must run before initData: it creates the adapter and pager that initData then
        // moves to the requested page.
        initView()
        initData()
    }

    override fun initView() {
        setupToolbar()
        setupViewPager()
        bottomMarginView = BottomMarginView()
        navigationTool = NavigationToolHelper(this)
        navigationTool?.setup(true, true, findViewById(R.id.navigation_tool), bottomMarginView)
        // Every item click is consumed by returning true, but only the delete item acts.
        findViewById<COUINavigationView>(R.id.navigation_tool).setOnNavigationItemSelectedListener { menuItem ->
            when(menuItem.itemId) {
                R.id.navigation_delete -> confirmDelete()
            }
            true
        }
    }

    override fun initData() {
        // The "type" extra picks the starting page and falls back to 0 when the extra or the
        // intent is missing.
        val type = intent?.getIntExtra("type", 0) ?: 0
        findViewById<ViewPager2>(R.id.vp_feedback_history).setCurrentItem(type)
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                HistoryViewModel::class.java
            )
        // Loaded once here; the filter menu later builds FilterPopup from this list with a
        // non-null assertion.
        filterItems = viewModel?.getFilterItems(this)
        // The badge pair is split by tab: first goes to tab 0, second to tab 1. A null or
        // non-positive count clears that tab's badge.
        viewModel?.badgeLiveData?.observe(this, Observer {
            val badge = viewModel?.badgeLiveData?.value
            setTabBadge(0, badge?.first)
            setTabBadge(1, badge?.second)
        })
        viewModel?.loadData()
        // Records the starting connectivity as the baseline that the network callback compares
        // against.
        networkAvailable = NetworkHelper.isNetworkAvailable(this)
    }

    override fun onResume() {
        super.onResume()
        // On later resumes the badges are reloaded and only pages whose eventLiveData already
        // holds a value are refreshed; pages that never got an event are skipped.
        if (!firstResume) {
            viewModel?.loadData()
            for (i in 0 until adapter.itemCount) {
                val fragment = adapter.getPage(i)
                if (fragment.viewModel?.eventLiveData?.value != null) {
                    fragment.viewModel?.refresh()
                }
            }
        }
        firstResume = false
    }

    private fun setupToolbar() {
        findViewById<COUIToolbar>(R.id.toolbar).setTitle(R.string.toolbar_my_historical_feedback)
        findViewById<COUIToolbar>(R.id.toolbar).setOverflowIcon(getDrawable(R.drawable.ic_more))
        // Enabling home-as-up routes the toolbar's up button to android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupViewPager() {
        findViewById<ViewPager2>(R.id.vp_feedback_history).apply { registerOnPageChangeCallback(PageChangeListener()) }
        adapter = HistoryPagerAdapter(mContext, supportFragmentManager, lifecycle)
        findViewById<COUITabLayout>(R.id.tab_feedback_type).apply { tabMode = 1 }
        findViewById<ViewPager2>(R.id.vp_feedback_history).adapter = adapter
        // The lambda given to c_2.a_2 receives each tab with its position and passes
        // adapter.getTitle(position) to tab.a.
        c_2(findViewById<COUITabLayout>(R.id.tab_feedback_type), findViewById<ViewPager2>(R.id.vp_feedback_history),
            c_2.a_2 { tab, position -> tab.a(adapter.getTitle(position)) }).a()
    }

    /**
     * Back first leaves select mode by clearing the current page's selection and restoring the
     * toolbar; only when no selection is active does the activity close.
     */
    override fun onBackPressed() {
        val fragment = adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem)
        val recyclerView = fragment.adapter
        if (recyclerView?.isSelectMode == true) {
            fragment.deselectAll()
            setSelectMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menul_user_mode_history, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit -> {
                // Edit does nothing when the current page has no items or no list adapter, since
                // size then falls back to 0.
                val size = adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem).adapter?.items?.size ?: 0
                if (size <= 0) return true
                setSelectMode(true)
                return true
            }

            // Flips between selectAll and deselectAll on the current page, swapping the menu title
            // to match, then inverts allSelected.
            R.id.select_all -> {
                val selectMenuItem = findViewById<COUIToolbar>(R.id.toolbar).menu.findItem(R.id.select_all)
                if (!allSelected) {
                    selectMenuItem.title = getString(R.string.not_select_all)
                    adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem).selectAll()
                } else {
                    selectMenuItem.title = getString(R.string.select_all)
                    adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem).deselectAll()
                }
                allSelected = !allSelected
                return true
            }

            R.id.filter -> {
                // The popup is built once and reused; its selected index and listener are set
                // again on every open so they follow the current tab.
                if (filterPopup == null) {
                    filterPopup = FilterPopup(mContext, filterItems!!)
                }
                filterPopup?.setSelectedIndex(if (tabPosition == 0) firstTabFilter else secondTabFilter)
                filterPopup?.setOnItemSelectedListener(object : FilterPopup.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: PopupItem) {
                        if (tabPosition == 0)
                            firstTabFilter = index
                        else
                            secondTabFilter = index
                        val page = adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem)
                        // Filtering works by posting a HistoryEvent built from the chosen item's
                        // mData and mCurrentStatus and the page's position to that page's
                        // eventLiveData.
                        page.viewModel?.eventLiveData?.postValue(HistoryEvent(item.mData, item.mCurrentStatus, null, page.position))
                    }
                })
                filterPopup?.showAsDropDown(findViewById<View>(R.id.filter))
                return true
            }

            // The up button, which select mode swaps for a cancel icon, behaves exactly like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Targets the tab layout's selected position rather than the pager's current item, and hands
     * the page the bottom navigation height.
     */
    fun applySelectionMode(enabled: Boolean, navHeight: Int) {
        adapter?.let {
            val fragment = it.getPage(findViewById<COUITabLayout>(R.id.tab_feedback_type).selectedTabPosition)
            fragment.setSelectMode(enabled, navHeight)
        }
    }

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            tabPosition = position
            // Keeps tabPosition in step with the pager and tells the newly shown page it is
            // visible.
            adapter.getPage(position).onPageVisible()
        }
    }

    /**
     * The toolbar menu is cleared and rebuilt on every call, from the select menu when enabling
     * and from the normal menu when disabling. Enabling also hides the tab layout and turns off
     * swiping, so the selection stays on one page.
     */
    fun setSelectMode(enabled: Boolean) {
        findViewById<COUIToolbar>(R.id.toolbar).menu.clear()
        adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem).enterSelectMode()
        if (enabled) {
            inSelectMode = true
            // Saved only once, so entering select mode again does not overwrite it with the cancel
            // icon set just below.
            if (originalNavIcon == null) {
                originalNavIcon = findViewById<COUIToolbar>(R.id.toolbar).navigationIcon
            }
            supportActionBar?.setHomeAsUpIndicator(R.drawable.coui_menu_ic_cancel)
            findViewById<COUIToolbar>(R.id.toolbar).title = getString(R.string.select_project)
            findViewById<COUIToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_user_mode_select)
            // Runs after inflateMenu so the toolbar already holds the ActionMenuView whose margin
            // it changes.
            adjustToolbarMargin()
            val selectItem = findViewById<COUIToolbar>(R.id.toolbar).menu.findItem(R.id.select_all)
            selectItem.actionView.setPadding(0, 0, 0, 0)
            selectItem.title = getString(R.string.select_all)
            var checkBox = selectItem?.actionView as? COUICheckBox
            // The checkbox state follows allSelected, using 2 when it is set and 0 otherwise, the
            // same values updateSelectionState writes.
            if (allSelected) {
                checkBox?.state = 2
            } else {
                checkBox?.state = 0
            }
            selectItem.actionView.setOnClickListener {
                if (!allSelected) {
                    selectItem.title = getString(R.string.not_select_all)
                    adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem).selectAll()
                } else {
                    selectItem.title = getString(R.string.select_all)
                    adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem).deselectAll()
                }
            }
            findViewById<COUITabLayout>(R.id.tab_feedback_type).visibility = View.GONE
            findViewById<ViewPager2>(R.id.vp_feedback_history).setUserInputEnabled(false)
            navigationTool?.hide()
            // The navigation view's height is asserted non-null and handed to the page through
            // applySelectionMode.
            applySelectionMode(true, findViewById<COUINavigationView>(R.id.navigation_tool)?.height!!)
        } else {
            inSelectMode = false
            // Leaving select mode resets allSelected, so the next entry starts with the checkbox
            // at state 0.
            allSelected = false
            if (originalNavIcon != null) {
                supportActionBar?.setHomeAsUpIndicator(originalNavIcon)
            }
            findViewById<COUIToolbar>(R.id.toolbar).title = getString(R.string.toolbar_my_historical_feedback)
            findViewById<COUIToolbar>(R.id.toolbar).inflateMenu(R.menu.menul_user_mode_history)
            findViewById<COUITabLayout>(R.id.tab_feedback_type).setVisibility(View.VISIBLE)
            findViewById<ViewPager2>(R.id.vp_feedback_history).setUserInputEnabled(true)
            navigationTool?.show()
            applySelectionMode(false, findViewById<COUINavigationView>(R.id.navigation_tool)?.height!!)
        }
    }

    private fun adjustToolbarMargin() {
        // Walks the toolbar's children from last to first and stops at the first ActionMenuView;
        // the margin is changed only when its layout params are COUIToolbar.b_2.
        for (i in findViewById<COUIToolbar>(R.id.toolbar).childCount - 1 downTo 0) {
            val child = findViewById<COUIToolbar>(R.id.toolbar).getChildAt(i)
            if (child is ActionMenuView) {
                val layoutParams = child.layoutParams
                if (layoutParams is COUIToolbar.b_2) {
                    layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.margin_7)
                    child.layoutParams = layoutParams
                }
                break
            }
        }
    }

    private fun setTabBadge(tabIndex: Int, count: Int?) {
        // For example, a badge pair of (3, 0) calls tab.a(2) and tab.b(3) on tab 0, and only
        // tab.a(0) on tab 1.
        if (count != null && count > 0) {
            val tabLayout = findViewById<COUITabLayout>(R.id.tab_feedback_type)
            tabLayout.a(tabIndex)?.let { tab ->
                tab.a(2)
                tab.b(count)
            }
        } else {
            val tabLayout = findViewById<COUITabLayout>(R.id.tab_feedback_type)
            tabLayout.a(tabIndex)?.a(0)
        }
    }

    fun updateSelectionState(tab: Int, selectedIds: ArrayList<Int>?) {
        // Updates are ignored unless they come from the tab now shown and select mode is active.
        if (tabPosition != tab) return
        if (!inSelectMode) return
        val deleteItem = findViewById<COUINavigationView>(R.id.navigation_tool).menu.findItem(R.id.navigation_delete)
        val selectNum = findViewById<COUIToolbar>(R.id.toolbar)
        val selectAll = findViewById<COUIToolbar>(R.id.toolbar).menu.findItem(R.id.select_all)
        if (selectedIds != null) {
            // With 2 of 5 items selected, the title becomes the plural string for 2, delete is
            // enabled, and because 2 differs from 5 the checkbox gets state 0 and allSelected
            // becomes false. With 5 of 5, the checkbox gets state 2 and allSelected becomes true.
            selectNum.title = if (0 >= selectedIds.size) {
                getString(R.string.select_project)
            } else{
                resources.getQuantityString(R.plurals.multi_items_selected, selectedIds.size, selectedIds.size)
            }
            if (selectedIds.size > 0) {
                deleteItem.isEnabled = true
            } else {
                deleteItem.isEnabled = false
            }
            // Falls back to 0 when the page or its list adapter is missing.
            val size = adapter?.getPage(tabPosition)?.adapter?.items?.size ?: 0
            if (selectedIds.size == size) {
                (selectAll?.actionView as? COUICheckBox)?.state = 2
                allSelected = true
            } else {
                (selectAll?.actionView as? COUICheckBox)?.state = 0
                allSelected = false
            }
        } else {
            deleteItem.isEnabled = false
            allSelected = false
            selectNum.title = getString(R.string.select_project)
            (selectAll?.actionView as? COUICheckBox)?.state = 0
        }
    }

    private fun confirmDelete() {
        val fragment = adapter.getPage(findViewById<ViewPager2>(R.id.vp_feedback_history).currentItem)
        // The count shown in the dialog is the page's selection size at the moment the dialog
        // opens.
        val selectedIds = fragment.adapter?.selectedItems
        val count = selectedIds?.size
        // Any earlier dialog is dismissed first, so only one delete dialog is showing at a time.
        deleteDialog?.dismiss()
        deleteDialog = COUIAlertDialog.Builder(this)
            .setWindowType(1)
            .setNeutralButton(String.format(resources.getString(R.string.user_history_feedback_delete_items), count)) { _, _ ->
                fragment.viewModel?.deleteItems(fragment.adapter)
                setSelectMode(false) }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()
        deleteDialog?.show()
    }

    private fun registerNetworkCallback() {
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkRequest = NetworkRequest.Builder().build()
        networkCallback = NetworkChangeCallback()
        connectivityManager?.registerNetworkCallback(networkRequest, networkCallback!!)
    }

    /**
     * All three callbacks log the network type and availability, then defer to updateNetworkData,
     * which checks availability itself instead of using the network argument.
     */
    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val status = NetworkHelper.getNetworkInfo(mContext).type
            val available = NetworkHelper.isNetworkAvailable(mContext)
            LogKit.info(TAG, "NetworkCallback onAvailable() type=$status isNetAvailable=$available")
            updateNetworkData()
        }

        override fun onLost(network: Network) {
            val status = NetworkHelper.getNetworkInfo(mContext).type
            val available = NetworkHelper.isNetworkAvailable(mContext)
            LogKit.info(TAG, "NetworkCallback onLost type=$status isNetAvailable=$available")
            updateNetworkData()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            val status = NetworkHelper.getNetworkInfo(mContext).type
            val available = NetworkHelper.isNetworkAvailable(mContext)
            LogKit.info(TAG, "NetworkCallback onCapabilitiesChanged type=$status isNetAvailable=$available")
            updateNetworkData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open dialog or popup and removes the network callback registered in onCreate.
        deleteDialog?.dismiss()
        filterPopup?.dismiss()
        connectivityManager?.unregisterNetworkCallback(networkCallback!!)
    }

    fun updateNetworkData() {
        // Reload the pages when the network comes back; mark them offline when it is lost
        if (NetworkHelper.isNetworkAvailable(mContext) && !networkAvailable) {
            networkAvailable = true
            // The page loop runs in viewModelScope, which uses the main dispatcher, because
            // network callbacks registered without a handler arrive on a ConnectivityManager
            // thread.
            viewModel?.viewModelScope?.launch {
                for (i in 0 until adapter.itemCount) {
                    adapter.getPage(i).setNetworkAvailable(true)
                    adapter.getPage(i).viewModel?.refresh()
                }
            }
            viewModel?.loadData()
        } else if (!NetworkHelper.isNetworkAvailable(mContext)) {
            networkAvailable = false
            viewModel?.viewModelScope?.launch {
                for (i in 0 until adapter.itemCount) {
                    adapter.getPage(i).setNetworkAvailable(false)
                }
            }
        }
    }

    companion object {
        /**
         * Tag passed to LogKit for the network callback messages.
         */
        private const val TAG = "UserModeHistoryActivity"
    }
}
