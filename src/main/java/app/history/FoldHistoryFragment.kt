/*
 * Shows the task history list beside a detail pane on foldable and large screens, and can slide
 * the list away so the detail pane takes the full width. onCreateView inflates the binding, then
 * bindViews looks up the list, detail, divider, empty-state and full-screen views, sizes them
 * through updateLayout and builds the slide animator, so the views must exist before initAnimator
 * runs. A task click swaps a new child detail fragment into the pane, and onDataList checks the
 * refreshed draft list to decide whether that pane stays or the empty state appears. The expanded
 * flag is shared by the full-screen click handler, toggleAnimation and showUserMode.
 */
package app.history

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import app.detail.TaskDetailFragment
import app.log.LogKit
import app.logkit.binding.FoldHistoryLayoutBinding
import app.logkit.service.FoldAdaptHelper
import app.util.AdaptiveLayoutUtil
import app.util.AppUtils
import com.oplus.anim.EffectiveAnimationView
import com.oplus.logkit.R
import com.oplus.logkit.dependence.model.TaskForm
import feedback2.DraftRecord
import kotlin.math.roundToInt

/**
 * Acts as the feedback listener of the user-mode list: showUserMode registers it, after which the
 * list calls onTaskClick and onDataList.
 */
class FoldHistoryFragment : app.history.MainHistoryFragment(), HistoryListFragment.FeedbackListener {
    companion object {
        private const val TAG6 = "FoldHistoryFragment"
        /**
         * Upper end of the animator's value range, converted to pixels in initAnimator; e.g. 279
         * dp at density 3.0 gives 837 px. View offsets are computed from the animation fraction,
         * not from this value.
         */
        private const val PANEL_WIDTH_DP = 279
        private const val ANIMATION_DURATION_MS = 300L
        /**
         * The divider is hidden once the slide passes halfway.
         */
        private const val HALF_THRESHOLD = 0.5
    }

    /**
     * Detail fragment currently placed in the detail pane; null until the first task click and
     * replaced on every click.
     */
    var detailFragment: TaskDetailFragment? = null
    private var divideView: View? = null //中縫View 折疊屏
    private var historyDetailView: View? = null
    private var detailContainer : View? = null
    private var historyListView: View? = null
    private var slideAnimator: ValueAnimator? = null
    /**
     * True while the list is slid away; flipped by the full-screen click and toggleAnimation, and
     * read by showUserMode.
     */
    private var expanded: Boolean = false
    private var fullScreenView: View? = null

    private var originalWidth = 0

    private var emptyLayout: View? = null
    private var emptyAnimationView: EffectiveAnimationView? = null
    /**
     * Width the detail pane is centred within; stays 0 unless the screen is unfolded.
     */
    private var maxPanelWidth: Int = 0

    private var _binding: FoldHistoryLayoutBinding? = null

    /**
     * Builds the slide animator from the current screen density and makes the full-screen button
     * play it forward or in reverse.
     */
    private fun initAnimator() {
        val resources: Resources = requireActivity().resources
        val density = resources.displayMetrics.density
        val panelWidthPx = (PANEL_WIDTH_DP * density).roundToInt()
        //for 超大屏 详情面板最大宽度变宽
        if(FoldAdaptHelper.isUnfoldScreen(requireActivity())){
            maxPanelWidth = if (AdaptiveLayoutUtil.isLargeScreen(requireActivity())) {
                AdaptiveLayoutUtil.getEightColumnWidth(requireActivity())
            } else {
                AdaptiveLayoutUtil.getSixColumnWidth(requireActivity())
            }
        }
        slideAnimator = ValueAnimator.ofInt(0, panelWidthPx).apply {
            duration = ANIMATION_DURATION_MS
            interpolator = AccelerateInterpolator()
            // Every frame scales the final offsets by the fraction, so reverse() walks the same
            // path back to zero margins.
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                val progressFraction = animator.animatedFraction
                historyDetailView?.let { detailView ->
                    val eventDescLayoutParams = detailView.layoutParams
                    // Records the detail pane's layout width on the very first frame only, not
                    // once per run.
                    if (needSaveWidth) {
                        originalWidth = eventDescLayoutParams.width
                        needSaveWidth = false
                    }
                    // 折疊屏展開面板時 detail动画调整边距 使其居中
                    val margin = (AdaptiveLayoutUtil.getCenteredOffset(detailView as ViewGroup, maxPanelWidth)* progressFraction).roundToInt()
                    val layoutParams =
                        eventDescLayoutParams as? ViewGroup.MarginLayoutParams
                    if (layoutParams != null) {
                        layoutParams.leftMargin = margin
                        layoutParams.rightMargin = margin

                        detailView.layoutParams = eventDescLayoutParams
                    }
                }

                historyListView?.let { listView ->
                    val rvlistWidth = (listView.width * progressFraction).roundToInt()
                    val listListLayoutParams = listView.layoutParams
                    (listListLayoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        leftMargin = -rvlistWidth // 向左移动
                        listView.layoutParams = listListLayoutParams
                    }
                }

                divideView?.let {
                    it.visibility = if (progressFraction > HALF_THRESHOLD) View.GONE else View.VISIBLE
                }

                // 只在動畫開始和結束時更新一次 detail_fragment 的寬度
                if (progressFraction == 0f || progressFraction == 1f) {
                    detailFragment?.refreshWidth()
                }
            }

        }

        // Reverses when expanded and starts when collapsed, then flips the flag.
        fullScreenView?.setOnClickListener {
            if (expanded) {
                slideAnimator?.reverse()
            } else {
                slideAnimator?.start()
            }
            expanded = !expanded
        }
    }

    /**
     * updateLayout runs once the list and detail views are found; initAnimator runs last because
     * its listeners read the list, detail, divider and full-screen views.
     */
    private fun bindViews(view: View?) {
        divideView = view?.findViewById(R.id.fragment_divide) //中縫View 折疊屏
        historyListView = view?.findViewById(R.id.fragment_history_list)
        historyDetailView = view?.findViewById(R.id.fragment_history_detail)
        updateLayout()
        detailContainer = view?.findViewById(R.id.detail_container)

        emptyLayout = view?.findViewById(R.id.layout_empty)
        fullScreenView = view?.findViewById(R.id.full_screen)
        emptyAnimationView = view?.findViewById(R.id.iv_empty)
        initAnimator()
        // Hides the questionnaire row inside the list pane.
        val layout = binding.fragmentHistoryList.findViewById<LinearLayout>(R.id.questionnaire_ll)
        layout?.visibility = View.GONE
    }

    /**
     * Cleared by the first animation frame after it stores originalWidth.
     */
    private var needSaveWidth: Boolean = true

    // 更新布局（横竖屏都调用）
    fun updateLayout() {
        if(historyListView != null) {
            AdaptiveLayoutUtil.adjustParentLayoutParams(historyListView!!)
        }
        if(historyDetailView != null && historyListView != null) {
            AdaptiveLayoutUtil.adjustChildLayoutParams(historyListView!!, historyDetailView!!)
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; throws outside that window.
     */
    private val binding: FoldHistoryLayoutBinding get() = _binding!!

    /**
     * Only the expanded case plays an animation; in both cases the flag flips.
     */
    fun toggleAnimation(){
        if(expanded){
            slideAnimator?.reverse()
        }
        expanded = !expanded
    }

    /**
     * isUpdate true shows the detail pane and full-screen button and hides the empty layout; false
     * hides both, and isImediatly picks between hiding the empty layout as well or showing it with
     * its animation view.
     */
    fun updateEmptyState(isUpdate: Boolean, isImediatly: Boolean) {
        if (isUpdate) {
            emptyLayout?.visibility = View.GONE
            emptyAnimationView?.m()
            fullScreenView?.visibility = View.VISIBLE
            historyDetailView?.visibility = View.VISIBLE
        }else{
            if (isImediatly){
                emptyLayout?.visibility = View.GONE
            }else {
                emptyLayout?.visibility = View.VISIBLE
                emptyAnimationView?.D()
            }
            fullScreenView?.visibility = View.GONE
            historyDetailView?.visibility = View.GONE
        }
    }

    /**
     * Resizes the panes after a rotation or fold change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FoldHistoryLayoutBinding.inflate(inflater, container, false)
        bindViews(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is no longer referenced.
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the hide or show change straight on to the detail fragment.
        detailFragment?.onHiddenChanged(hidden)
    }
    /**
     * Developer mode hides the divider and detail container before the parent switches modes.
     */
    override fun showDevMode() {
        divideView?.visibility = View.GONE
        detailContainer?.visibility = View.GONE
        super.showDevMode()
    }

    override fun showMode() {
        super.showMode()
        val isDeveloperMode = AppUtils.isDevModeEnabled(requireContext())
        // Outside developer mode the list gets weight 0 and keeps its own width; in developer mode
        // weight 1 lets it take the spare row space.
        if(!isDeveloperMode) {
            (binding.fragmentHistoryList.layoutParams as LinearLayout.LayoutParams).weight = 0f
        } else {
            (binding.fragmentHistoryList.layoutParams as LinearLayout.LayoutParams).weight = 1f
        }
    }

    override fun showUserMode() {
        LogKit.debug(TAG6, "showUserMode : isUserMode")
        // The divider comes back only if the list is not slid away, since the animation hid it.
        if(!expanded) {
            divideView?.visibility = View.VISIBLE
        }
        detailContainer?.visibility = View.VISIBLE
        super.showUserMode()
        // Registers this fragment so that task clicks and list refreshes reach it.
        val instance = getCurrentHistoryFragment()
        if (instance is UserModeHistoryFragment) {
            instance.setFeedbackListener(this)
        }
    }

    /**
     * Creates a fresh detail fragment per click, shows the pane, then replaces the pane's content;
     * returning true marks the click as handled.
     */
    override fun onTaskClick(taskForm: TaskForm): Boolean {
        val taskFormFragment = TaskDetailFragment()
        detailFragment = taskFormFragment
        updateEmptyState(true, false)
        taskFormFragment.setTask(null, taskForm)
        this@FoldHistoryFragment.childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_history_detail, taskFormFragment)
            .commit()
        return true
    }

    override fun onDataList(list: ArrayList<DraftRecord.DraftRecordItem>?) {
        LogKit.debug(TAG6, "onDataList call , tastList nullable =  ${list.isNullOrEmpty()}, mDetailFragment = ${detailFragment}")
        // With a non-empty list and a detail fragment present, the shown task is matched by UUID
        // first and by feedback id as a fallback.
        if (!list.isNullOrEmpty()) {
            detailFragment?.let { detail ->
                var isUpdate = false
                val taskForm = detail.currentTaskForm()
                // A detail fragment without a task shows the empty state.
                if (taskForm == null) {
                    updateEmptyState(false, false)
                    return
                }
                val mTaskUUID = taskForm.mTaskUUID
                val mFeedbackId = taskForm.mFeedbackId
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val text = item.taskUUID
                    // On a UUID match, a missing feedback id on the shown task is filled from the
                    // item; e.g. a task with UUID A and no feedback id takes the feedback id of
                    // the item with UUID A.
                    if (mTaskUUID != null && mTaskUUID == text) {
                        if (mFeedbackId.isNullOrEmpty()) {
                            detailFragment?.currentTaskForm()?.mFeedbackId = item.feedbackId
                        }
                        isUpdate = true
                        break
                    } else if (mFeedbackId != null && mFeedbackId.isNotEmpty()) {
                        if (mFeedbackId == item.feedbackId) {
                            isUpdate = true
                            break
                        }
                    }
                }
                if(isUpdate){
                    detailFragment?.refreshDetail()
                }
                // No match means the shown task is gone from the list, so the pane hides and the
                // empty layout animates in.
                updateEmptyState(isUpdate, false)
                return
            }
        }

        // Reached with no detail fragment or with a null or empty list: a null or empty list hides
        // the empty layout at once, while a non-empty list shows it with its animation.
        updateEmptyState(false, list.isNullOrEmpty())
    }
}
