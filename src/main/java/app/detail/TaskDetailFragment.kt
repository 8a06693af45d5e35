/*
 * Reuses the feedback detail fragment as a side panel: setTask forwards both forms to setData,
 * refreshWidth lays the view out again, and back presses are left to the history tab.
 */
package app.detail

import com.oplus.logkit.dependence.model.TaskForm
import fragment.FeedbackDetailFragment

/**
 * The feedback detail shown beside the history list on an unfolded screen.
 */
class TaskDetailFragment : FeedbackDetailFragment() {

    /** Shows a task: its local form and the list row's form, as FeedbackDetailActivity passes them. */
    fun setTask(taskForm: TaskForm?, itemPostInfo: TaskForm?) {
        setData(taskForm, itemPostInfo)
    }

    /** Lays the detail out again after the panel's width changed. */
    fun refreshWidth() {
        // view is null before the view is created and after it is destroyed; the call then does
        // nothing.
        view?.requestLayout()
    }

    override fun onBackPressed() {
        // The panel belongs to the history tab; back is handled by the tab.
    }
}
