package app.history

import android.content.Intent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.logkit.R
import com.oplus.logkit.activity.MainActivity
import com.oplus.logkit.behavior.BaseTitleBehavior
import com.oplus.logkit.dependence.base.BaseCompatFragment

/**
 * A history page of the main screen's History tab (user or developer mode). It keeps the page
 * title, the select mode with its bottom tool bar (shown in place of the main tabs while items are
 * selected), the select-all state of the toolbar's select_all item, and the title behaviour of the
 * page's app bar. MainHistoryFragment passes back presses and new intents down to it.
 */
abstract class BaseFragment : BaseCompatFragment() {
    /** Time of the last back press that only showed the exit hint; 0 when none is pending. */
    var lastBackPressTime = 0L

    /** The bottom tool bar used in select mode. */
    var navigationView: COUINavigationView? = null

    private var navigationPosition = MainActivity.POSITION_HISTORY
    private var selectModeOn = false
    private var allSelected = false
    private var currentTitle: String? = null
    private var editToolbar: COUIToolbar? = null
    private var titleBehavior: BaseTitleBehavior? = null
    private var appBarLayoutParams: CoordinatorLayout.LayoutParams? = null

    open fun initViews() {}

    open fun setupToolbar() {}

    open fun showDeleteDialog() {}

    open fun showRenameDialog() {}

    open fun onSelectModeChanged(isSelectMode: Boolean) {}

    open fun onBackPressed() {}

    open fun onNewIntent(intent: Intent?) {}

    fun handleIntent(intent: Intent?) {
        onNewIntent(intent)
    }

    /** The bottom tool bar shows only in select mode. */
    open fun setupBottomNavigation() {
        navigationView?.visibility = if (selectModeOn) View.VISIBLE else View.GONE
    }

    fun setNavigationSelection(view: COUINavigationView?) {
        navigationView = view
    }

    fun getBottomNavigationView(): COUINavigationView? {
        if (navigationView == null) {
            navigationView = (activity as? MainActivity)?.getDevNavigationView()
        }
        return navigationView
    }

    fun setNavigationPosition(position: Int) {
        navigationPosition = position
    }

    fun getNavigationPosition(): Int = navigationPosition

    fun isSelectMode(): Boolean = selectModeOn

    /** Entering select mode swaps the main tabs for the bottom tool bar; leaving swaps them back. */
    fun setSelectMode(selectMode: Boolean) {
        selectModeOn = selectMode
        val main = activity as? MainActivity
        if (selectMode) {
            main?.hideLabelNavigation()
        } else {
            main?.showLabelNavigation()
            allSelected = false
        }
        setupBottomNavigation()
    }

    fun setSelectable(selectable: Boolean) {
        setSelectMode(selectable)
    }

    fun setupSelectModeActions() {
        getBottomNavigationView()
        setupBottomNavigation()
    }

    fun toggleEditMode(isEdit: Boolean, toolbar: COUIToolbar) {
        editToolbar = toolbar
        if (isEdit != selectModeOn) {
            onSelectModeChanged(isEdit)
        }
    }

    fun setToolbarEditMode(isEdit: Boolean, toolbar: COUIToolbar) {
        toggleEditMode(isEdit, toolbar)
    }

    fun isAllSelected(): Boolean = allSelected

    /** The select_all item reads "Deselect all" while everything is selected. */
    fun setSelectAllState(selectAll: Boolean) {
        allSelected = selectAll
        if (isAdded) {
            editToolbar?.menu?.findItem(R.id.select_all)?.title =
                getString(if (selectAll) R.string.not_select_all else R.string.select_all)
        }
    }

    fun updateSelectAllMenuTitle(selectAll: Boolean) {
        setSelectAllState(selectAll)
    }

    fun setTitleText(title: String?) {
        currentTitle = title
    }

    fun setPageTitle(title: String?) {
        setTitleText(title)
    }

    fun getCurrentTitle(): String? = currentTitle

    fun getTitleBehavior(): BaseTitleBehavior? = titleBehavior

    fun setTitleBehavior(behavior: BaseTitleBehavior?) {
        titleBehavior = behavior
    }

    fun getAppBarLayoutParams(): CoordinatorLayout.LayoutParams? = appBarLayoutParams

    fun setAppBarLayoutParams(params: CoordinatorLayout.LayoutParams?) {
        appBarLayoutParams = params
    }
}
