/*
 * Shows a bottom-sheet panel where the user picks an app for a feedback report. initView sets up
 * the toolbar, attaches a GalveRaContentFragment child, installs a window-insets listener and
 * starts observing the view model's available-files map, after a two-second delay if night mode
 * changed since the last stored value. Each emission stores the map and compares a label-based key
 * with the one from the last binding, and showPanel then either refreshes the adapters or binds
 * the new map. A selection is forwarded to FeedbackCommitActivity and the sheet is dismissed.
 */
package galvera

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.lifecycle.ViewModelProvider
import app.info.AppInfoLocal
import app.log.LogKit
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelDialog
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.logkit.collect.R
import com.oplus.logkit.collect.activity.FeedbackCommitActivity
import app.executor.TaskExecutor
import feedback.BugSubmitViewModel
import feedback.SubmitViewModel
import androidx.annotation.RequiresApi
import listener.AppSelectListener
import app.preference.PreferenceManager
import util.ColorUtil

class GalveRaFragment : COUIPanelFragment() {

    companion object {
        const val TAG = "GalveRaFragment"
        const val SCREEN_WIDTH_DP_LIMIT = 640
        const val REFRESH_DELAY_MS = 2000L
    }


    /**
     * Assigned in onCreateView, so initAppDataObserver must not run before that.
     */
    private lateinit var mSubmitViewModel: SubmitViewModel

    private var appListFragment: GalveRaContentFragment? = null
    /**
     * Key of the map last bound to the adapters; empty until the first binding.
     */
    private var dataKey: String = ""
    /**
     * Set when a map is bound and cleared when an emission's key differs, which makes the next
     * showPanel rebind instead of only refreshing.
     */
    private var dataLoaded = false
    private var appData: Map<String, List<AppInfoLocal>>? = null

    /**
     * Posted by initView after a night-mode change and removed in onDestroyView so it cannot run
     * for a destroyed view.
     */
    private val refreshRunnable = Runnable {
        initAppDataObserver()
    }

    @RequiresApi(30)
    private fun setupToolbar() {
        getToolbar().apply {
            visibility = View.VISIBLE
            this.title = context.getString(R.string.feedback_commit_problemic_app)
            setIsTitleCenterStyle(true)
            inflateMenu(R.menu.menu_panel)
            menu.findItem(R.id.cancel).setOnMenuItemClickListener {
                dismissPanel()
                true
            }
            menu.findItem(R.id.finish).setOnMenuItemClickListener {
                dismissPanel()
                true
            }
            setToolbar(this)
        }
    }

    private fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * Joins the labels of the "recentData" and "installedData" lists, e.g. recent [A, B] and
     * installed [C] give "recentData_A_B_|installedData_C_". A missing list adds no section and a
     * null map gives an empty key, so maps with the same labels in the same order count as
     * unchanged.
     */
    private fun buildDataKey(): String {
        val sb = StringBuilder("")
        appData?.get("recentData")?.let {
            sb.append("recentData_")
            if (!it.isEmpty()) {
                for (app in it) {
                    sb.append(app.getAppLabel()).append("_")
                }
            }
            sb.append("|")
        }
        appData?.get("installedData")?.let {
            sb.append("installedData_")
            if (!it.isEmpty()) {
                for (app in it) {
                    sb.append(app.getAppLabel()).append("_")
                }
            }
        }
        return sb.toString()
    }

    /**
     * Returns early without a view because viewLifecycleOwner cannot be read then, which matters
     * when this runs from the delayed runnable.
     */
    private fun initAppDataObserver() {
        if (view == null) {
            LogKit.error(TAG, "initAppDataObserver, getView is null,return")
            return
        }
        mSubmitViewModel.getAvailableFiles().observe(viewLifecycleOwner) { map ->
            appData = map
            // A changed key forces a rebind; an equal key leaves dataLoaded as it is, so showPanel
            // may only refresh.
            if (dataKey != buildDataKey()) {
                LogKit.debug(TAG, "update key is not the same, start to refresh data")
                dataLoaded = false
            } else {
                LogKit.debug(TAG, "update key is the same")
            }
            showPanel()
        }
    }

    /**
     * Only replaces the map; whether it gets bound depends on dataLoaded at the next showPanel.
     */
    fun updateAppData(appData: Map<String, List<AppInfoLocal>>) {
        this.appData = appData
    }

    /**
     * Creates and attaches the child only once, placing it in the panel's content view.
     */
    private fun attachAppListPanel() {
        if (appListFragment == null) {
            appListFragment = GalveRaContentFragment()
            childFragmentManager.beginTransaction()
                .replace(getPanelViewId(), appListFragment!!)
                .commit()
        }
    }

    @RequiresApi(30)
    private fun setupWindowInsetsListener(view: View) {
        activity?.window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            val imeHeight = insets.getInsets(WindowInsets.Type.ime()).bottom
            // Both views must exist in the root hierarchy, or the non-null assertions throw inside
            // the listener.
            val behaviorHeight = view.rootView.findViewById<View>(R.id.design_bottom_sheet)!!.measuredHeight
            val bottomBarHeight = view.rootView.findViewById<View>(R.id.bottom_bar)!!.measuredHeight
            val contentHeight = ((parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIPanelDialog)?.getPanelHeight() ?: 0

            // Whichever branch runs, the insets are passed on to the view and returned unchanged.
            if (imeHeight <= 0 || requireContext().resources.configuration.screenWidthDp < SCREEN_WIDTH_DP_LIMIT
                || imeHeight + behaviorHeight - bottomBarHeight < contentHeight
            ) {
                val rect = Rect()
                v.getWindowVisibleDisplayFrame(rect)
            } else {
                LogKit.debug("problemic", "screen width")
            }
            v.onApplyWindowInsets(insets)
            insets
        }
    }

    // Stores the current night mode and reports whether it differs from a previously stored one
    private fun isUiModeChanged(): Boolean {
        // -1 means no mode has been stored yet.
        val oldMmode = PreferenceManager.getInstance().get("uiMode", -1)
        val newMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val changed = (oldMmode != newMode)
        if (changed) {
            PreferenceManager.getInstance().put("uiMode", newMode)
        }
        // On the first run the mode is stored but false is returned, so only a real change delays
        // loading.
        return changed && oldMmode != -1
    }

    /**
     * Called from the observer and from onShow; creating the child here does not attach it, which
     * attachAppListPanel does.
     */
    private fun showPanel() {
        if (appListFragment == null) {
            appListFragment = GalveRaContentFragment()
        }

        if (dataLoaded) {
            // if the data is loaded, we just need to refresh the lists
            appListFragment?.refreshAdapters()
            return  // 提前返回
        }

        // new data ，we are going to set new data for adapters
        appData?.let { map ->
            dataLoaded = true
            // Recorded at bind time so later emissions can be compared against what the adapters
            // show.
            dataKey = buildDataKey()

            // bind data to adapter and refresh
            appListFragment?.let { fragment ->
                fragment.bindData(
                    getDragView(),
                    getToolbar(),
                    getPanelView(),
                    map,
                    object : AppSelectListener {
                        override fun onAppSelected(
                            packageName: String?,
                            appName: String?,
                            versionName: String?,
                            installSource: String?
                        ) {
                            (activity as? FeedbackCommitActivity)?.onGalveRaSelected(
                                packageName,
                                appName,
                                versionName,
                                installSource
                            )
                            // Runs after the activity has received the selection.
                            dismissPanel()
                        }
                    }
                )
            }
        }
    }

    @RequiresApi(30)
    override fun initView(view: View) {
        setupToolbar()

        attachAppListPanel()

        setupWindowInsetsListener(view)

        if (isUiModeChanged()) {
            // Loading waits two seconds after a night-mode change instead of observing at once.
            TaskExecutor.getHandler().postDelayed(refreshRunnable, REFRESH_DELAY_MS)
        } else {
            initAppDataObserver()
        }
    }

    override fun onShow(isInSplitMode: Boolean?) {
        super.onShow(isInSplitMode)
        // The panel background is recolored on each show, before the lists are refreshed or bound.
        val dialog = (parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIPanelDialog
        dialog?.setPanelBackgroundColor(ColorUtil.getAttrColor(context, com.support.appcompat.R.attr.couiColorSurfaceWithCard))
        showPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogKit.debug(TAG, "onCreateView aaaaa onCreateView")
        // Scoped to the activity, so the view model is shared with the activity and outlives this
        // fragment's view; NewInstanceFactory needs a no-argument constructor.
        val viewModelProvider =  ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )
        mSubmitViewModel = viewModelProvider.get(BugSubmitViewModel::class.java)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener, which captures this fragment's view, from the activity's decor
        // view.
        activity?.window?.decorView?.setOnApplyWindowInsetsListener(null)
        TaskExecutor.getHandler().removeCallbacks(refreshRunnable)
    }
}
