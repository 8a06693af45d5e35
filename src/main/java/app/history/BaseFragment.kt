/*
 * Keeps per-page UI state for the history tab's fragments as plain fields: context, title, the
 * select-mode and select-all flags, edit toolbar, title behaviour and app-bar params. Select mode
 * decides whether the bottom bar is visible. The edit toolbar is remembered so the select-all
 * item's title can be changed later. Many setters come in pairs where one only forwards to the
 * other, so pages can call either name.
 */
package app.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.logkit.R
import com.oplus.logkit.behavior.BaseTitleBehavior

/**
 * Base of the History tab's pages (user and developer history, and the tab host). It keeps the
 * page title, the select mode with its bottom action bar and toolbar, the collapsing title
 * behaviour and the back-press time; the pages fill in the open hooks.
 */
open class BaseFragment : Fragment() {
    /**
     * Set in onAttach; reading it before the fragment is attached throws, since it is lateinit.
     */
    lateinit var mContext: Context

    /** Title shown in the collapsing toolbar. */
    var title: String? = null

    /** Time of the last back press, for the press-twice-to-exit check. */
    var lastBackPressTime = 0L

    /** Bottom action bar (delete, rename) shown in select mode. */
    var navigationView: COUINavigationView? = null

    /**
     * Changed only by setSelectable; setToolbarEditMode tells the page about a mode change but
     * does not set this flag.
     */
    private var selectMode = false
    /**
     * Reset whenever select mode is left, so select mode entered again starts as not all selected.
     */
    private var allSelected = false
    private var editToolbar: COUIToolbar? = null
    private var titleBehavior: BaseTitleBehavior? = null
    private var appBarLayoutParams: CoordinatorLayout.LayoutParams? = null

    /** True while the page is in select mode (the developer page names it so). */
    val isUserMode: Boolean
        get() = selectMode

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViews finds the views first, then setupToolbar wires the toolbar, and
        // setupBottomNavigation sets the bar's visibility last.
        initViews()
        setupToolbar()
        setupBottomNavigation()
    }

    open fun setupToolbar() {
    }

    open fun initViews() {
    }

    /** Hides the action bar outside select mode; pages set their listeners before calling this. */
    open fun setupBottomNavigation() {
        // navigationView stays null until a page calls setNavigationSelection; until then nothing
        // happens here.
        navigationView?.visibility = if (selectMode) View.VISIBLE else View.GONE
    }

    open fun showDeleteDialog() {
    }

    open fun showRenameDialog() {
    }

    open fun onSelectModeChanged(isSelectMode: Boolean) {
    }

    open fun onBackPressed() {
    }

    open fun onNewIntent(intent: Intent?) {
    }

    /** Passes an intent the host activity received on to the page. */
    fun handleIntent(intent: Intent?) {
        onNewIntent(intent)
    }

    fun setPageTitle(text: String?) {
        title = text
    }

    fun setTitleText(text: String?) {
        setPageTitle(text)
    }

    fun getCurrentTitle(): String? = title

    fun setNavigationSelection(view: COUINavigationView?) {
        navigationView = view
    }

    fun setNavigationPosition(view: COUINavigationView?) {
        setNavigationSelection(view)
    }

    fun getBottomNavigationView(): COUINavigationView? = navigationView

    fun isSelectMode(): Boolean = selectMode

    /** Enters or leaves select mode; the bottom action bar follows. */
    fun setSelectable(selectable: Boolean) {
        selectMode = selectable
        if (!selectable) {
            allSelected = false
        }
        // The bar shows only in select mode and is gone as soon as the mode is left.
        navigationView?.visibility = if (selectable) View.VISIBLE else View.GONE
    }

    fun setSelectMode(selectable: Boolean) {
        setSelectable(selectable)
    }

    /** Attaches the bottom action bar of select mode. */
    fun setupSelectModeActions() {
        setupBottomNavigation()
    }

    /** Switches the page's select mode from the toolbar; the page rebuilds its menus. */
    fun setToolbarEditMode(editMode: Boolean, toolbar: COUIToolbar?) {
        // Kept so that updateSelectAllMenuTitle can find the select-all item later.
        editToolbar = toolbar
        onSelectModeChanged(editMode)
    }

    fun toggleEditMode(editMode: Boolean, toolbar: COUIToolbar?) {
        setToolbarEditMode(editMode, toolbar)
    }

    fun isAllSelected(): Boolean = allSelected

    /** Records whether every row is selected and names the toolbar's select-all item after it. */
    fun updateSelectAllMenuTitle(isAllSelected: Boolean) {
        allSelected = isAllSelected
        val item = editToolbar?.menu?.findItem(R.id.select_all)
        // isAdded guards getString, which needs the fragment attached; without a toolbar or the
        // item, only the flag is recorded.
        if (item != null && isAdded) {
            // When all rows are selected the item shows the not-select-all title, so it offers the
            // opposite action.
            item.title = getString(if (isAllSelected) R.string.not_select_all else R.string.select_all)
        }
    }

    fun setSelectAllState(isAllSelected: Boolean) {
        updateSelectAllMenuTitle(isAllSelected)
    }

    fun getTitleBehavior(): BaseTitleBehavior? = titleBehavior

    fun setTitleBehavior(behavior: BaseTitleBehavior?) {
        titleBehavior = behavior
    }

    fun getAppBarLayoutParams(): CoordinatorLayout.LayoutParams? = appBarLayoutParams

    fun setAppBarLayoutParams(layoutParams: CoordinatorLayout.LayoutParams?) {
        appBarLayoutParams = layoutParams
    }
}
