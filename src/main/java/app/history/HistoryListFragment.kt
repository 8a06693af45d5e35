/*
 * Shows one history list inside UserModeHistoryFragment, fed by a view model that belongs to this
 * fragment. onViewCreated wires the adapter's tap, long-press and check callbacks, then observes
 * the view model. Each postListInfo value starts loadHistory, and each historyList value goes
 * through onHistoryList, which keeps the selection, swaps the adapter rows and tells the listener
 * and the parent. The parent drives select mode through setEditMode, selectAll and clearSelection,
 * and reports network changes through setNetworkRefresh. updateEmptyState combines the row count
 * with the last network flag. The adapter observes the fragment lifecycle from onViewCreated until
 * onDestroyView.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.adapter.HistoryAdapter2
import app.history.adapter.UserModeHistoryAdapter
import app.log.LogKit
import app.logkit.binding.HistoryBinding
import app.logkit.service.EnvironmentDelayFeedbackHelper
import app.network.NetworkUtils
import app.router2.LogKitRouter
import app.util.ItemEventListener
import com.oplus.logkit.R
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.model.TaskForm
import feedback2.DraftRecord.DraftRecordItem
import feedback2.PostListInfo
import logkit.history.viewmodel.HistoryViewModel

/**
 * One list of the user history page: feedback (argument "type" = TYPE_LIST) or suggestions
 * (TYPE_SUGGEST). It loads its rows through its own HistoryViewModel, reloads when the filter
 * (the view model's postListInfo) changes, opens a row's detail, handles select mode and shows
 * the empty, no-network and clear-cache states.
 */
class HistoryListFragment : Fragment(), UserModeHistoryAdapter.OnHistoryActionListener {

    /** Receives the clicked task and each new list (the fold screen shows the detail beside). */
    interface FeedbackListener {
        /** Returns true when the listener shows the task itself. */
        fun onTaskClick(taskForm: TaskForm): Boolean

        fun onDataList(list: ArrayList<DraftRecordItem>?)

        /** The rows of the list now shown. */
        fun setSelectedPositions(items: ArrayList<DraftRecordItem>?) {
            onDataList(items)
        }

        /** The task still selected in the list now shown. */
        fun setTaskForm(taskForm: TaskForm) {
            onTaskClick(taskForm)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; code outside onViewCreated reaches it
     * through safe calls, so late callbacks do nothing.
     */
    private var binding: HistoryBinding? = null
    private var adapter: UserModeHistoryAdapter? = null
    private var viewModel: HistoryViewModel? = null
    private var feedbackListener: FeedbackListener? = null
    /**
     * Read from the arguments in onViewCreated; until then it is TYPE_LIST.
     */
    private var type = UserModeHistoryFragment.TYPE_LIST
    private var fragmentHidden = false
    /**
     * Starts true, so before the first setNetworkRefresh an empty list shows the empty layout, not
     * the no-network layout.
     */
    private var networkReady = true

    fun getAdapter(): UserModeHistoryAdapter? = adapter

    fun getViewModel(): HistoryViewModel? = viewModel

    fun getRecyclerView(): RecyclerView? = binding?.historyList

    fun setFeedbackListener(listener: FeedbackListener?) {
        feedbackListener = listener
    }

    /** Feedback type of this list; a new filter value keeps it. */
    fun getSelectedCount(): Int {
        // Example: TYPE_SUGGEST gives DEMAND_SUGGEST's type; any other value, including the
        // default TYPE_LIST, gives FEEDBACK's type.
        return if (type == UserModeHistoryFragment.TYPE_SUGGEST) TaskForm.FeedbackType.DEMAND_SUGGEST.type
        else TaskForm.FeedbackType.FEEDBACK.type
    }

    /**
     * Null when another fragment hosts this one; every parent callback below is then skipped.
     */
    private fun parent(): UserModeHistoryFragment? = parentFragment as? UserModeHistoryFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HistoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle and a missing key both fall back to TYPE_LIST.
        type = arguments?.getInt("type", UserModeHistoryFragment.TYPE_LIST) ?: UserModeHistoryFragment.TYPE_LIST
        // The owner is the fragment, not its view, so the same view model and its LiveData values
        // outlive a recreated view.
        val model = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(HistoryViewModel::class.java)
        viewModel = model
        // Starts with no rows; rows arrive only through onHistoryList.
        val listAdapter = UserModeHistoryAdapter(requireContext(), ArrayList(), this)
        adapter = listAdapter
        // The adapter follows the fragment's lifecycle. onDestroyView removes it, so a recreated
        // view does not leave an old adapter registered beside the new one.
        lifecycle.addObserver(listAdapter)
        val list = binding!!.historyList
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = listAdapter
        listAdapter.setItemListener(object : ItemEventListener {
            override fun onItemClick(itemView: View, position: Int) {
                // In select mode a tap toggles the row instead of opening its detail.
                if (listAdapter.isEditMode()) {
                    listAdapter.toggleItem(position)
                } else {
                    openItem(position)
                }
            }

            override fun onItemLongClick(itemView: View, position: Int) {
                // The adapter selects the pressed row itself after this call.
                val host = parent() ?: return
                // A long press puts the parent's toolbar into select mode; without a parent
                // nothing happens.
                host.setToolbarEditMode(true, host.requireBinding().toolbar)
            }

            override fun onItemCheck(items: ArrayList<Int>, dismiss: Boolean) {
                // The list type goes with the selection so the parent can tell which of its lists
                // changed.
                parent()?.onSelectionChanged(type, items, dismiss)
            }
        })
        model.historyList.observe(viewLifecycleOwner) { onHistoryList(it) }
        // A new filter value (or the first one below) reloads the list.
        model.postListInfo.observe(viewLifecycleOwner) {
            // The loading layout stays until the next historyList value reaches onHistoryList. The
            // network state is read again on every reload.
            showLoading(true)
            model.loadHistory(NetworkUtils.INSTANCE.isNetworkReady(requireContext()))
        }
        // A null value counts as false and hides the tips.
        model.getNeedsClearLiveData().observe(viewLifecycleOwner) { showClearTips(it == true) }
        // Deleted rows staged by deleteSelectedHistory: their local tasks go, and the server is told.
        model.fileNames.observe(viewLifecycleOwner) { model.deleteSelectedFiles() }
        model.pendingUploads.observe(viewLifecycleOwner) { model.syncPendingUploads() }
        // The no-network layout's button opens the system wireless settings.
        binding!!.layoutNoNetwork.toSettings.setOnClickListener {
            startActivity(android.content.Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS))
        }
        // Only an unset filter gets a first value. After the view is recreated, the kept value is
        // delivered again to the new observer above, which reloads the list.
        if (model.postListInfo.value == null) {
            // Only the feedback type of this list is filled in.
            model.postListInfo.value = PostListInfo(null, null, null, getSelectedCount())
        }
    }

    private fun onHistoryList(list: ArrayList<DraftRecordItem>?) {
        val listAdapter = adapter ?: return
        showLoading(false)
        // Rows selected before the reload stay selected when they are still there.
        val selected = HashSet<String?>()
        for (old in listAdapter.items ?: arrayListOf()) {
            // Rows are keyed by feedbackId, or by taskUuid when feedbackId is null. Example: old
            // rows A (selected, f1) and B; new list [C, A(f1)] gives selectedPositions [1].
            if (old.mIsSelect) selected.add(old.feedbackId ?: old.taskUuid)
        }
        val rows = list ?: ArrayList()
        // Positions are rebuilt from scratch because the same row can sit at another index after a
        // reload.
        listAdapter.selectedPositions.clear()
        rows.forEachIndexed { index, item ->
            item.mIsSelect = listAdapter.isEditMode() && selected.contains(item.feedbackId ?: item.taskUuid)
            if (item.mIsSelect) listAdapter.selectedPositions.add(index)
        }
        listAdapter.items = rows
        listAdapter.notifyDataSetChanged()
        updateEmptyState()
        // The listener gets the same list object the adapter now holds.
        feedbackListener?.onDataList(rows)
        // The parent learns only whether the list is empty.
        parent()?.onListUpdated(rows.isEmpty())
        if (listAdapter.isEditMode()) {
            // Re-reports the rebuilt selection so the parent's selection matches the reloaded
            // rows.
            parent()?.onSelectionChanged(type, listAdapter.selectedPositions, true)
        }
    }

    private fun updateEmptyState() {
        val b = binding ?: return
        // A null adapter, null rows or zero rows all count as empty.
        val empty = adapter?.items.isNullOrEmpty()
        // Example: empty and offline shows the no-network layout; empty and online shows the empty
        // layout; any rows show only the list, whatever the network.
        b.layoutNoNetwork.root.visibility = if (empty && !networkReady) View.VISIBLE else View.GONE
        b.layoutEmpty.root.visibility = if (empty && networkReady) View.VISIBLE else View.GONE
        b.historyList.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun showLoading(loading: Boolean) {
        binding?.loadingLayout?.root?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun showClearTips(show: Boolean) {
        val tips = binding?.topClearText ?: return
        tips.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            tips.setTipsText(getString(R.string.history_clear_tips))
            tips.setPositiveButton(getString(R.string.log_clear_title))
            tips.setPositiveButtonListener {
                LogKitRouter.create(requireActivity() as BaseCompatActivity)
                    .navigate("logkit://app..activity.LogClearActivity")
            }
            tips.setNegativeButton(getString(R.string.cancel))
            // Cancel only hides the tips; the next true value from the view model shows them
            // again.
            tips.setNegativeButtonListener { tips.visibility = View.GONE }
        }
    }

    /** The row as a form for the detail page: the ids, type, read state and submit time. */
    private fun toTaskForm(item: DraftRecordItem): TaskForm {
        // Fields are copied one by one. feedbackType and submitTime are copied only when non-null,
        // so TaskForm keeps its own values for them otherwise.
        val taskForm = TaskForm()
        taskForm.mTaskId = item.taskId
        taskForm.mTaskUUID = item.taskUuid
        taskForm.mFeedbackId = item.feedbackId
        item.feedbackType?.let { taskForm.mFeedbackType = it }
        taskForm.mIsRead = item.readStatus
        item.submitTime?.let { taskForm.mSubmitTime = it }
        taskForm.mCurrentStatus = item.currentStatus
        taskForm.mFeedbackSchedule = item.feedbackSchedule
        return taskForm
    }

    private fun openItem(position: Int) {
        val listAdapter = adapter ?: return
        val items = listAdapter.items ?: return
        // Guards against a position from before a reload that is now out of range.
        if (position < 0 || position >= items.size) return
        val item = items[position]
        val postInfo = toTaskForm(item)
        listAdapter.selectedItem = item
        // The whole list is redrawn so the old highlighted row is cleared as well as the new one
        // marked.
        listAdapter.notifyDataSetChanged()
        // A listener that returns true shows the task itself. With false, or with no listener, the
        // detail page opens here.
        if (feedbackListener?.onTaskClick(postInfo) == true) {
            return
        }
        LogKitRouter.create(requireActivity() as BaseCompatActivity)
            .putParcelable("taskForm", viewModel?.getLocalTaskForm(item.taskUuid))
            .putParcelable("detailItemPostInfo", postInfo)
            .navigate("logkit://app.activity.historical.detail")
    }

    fun setEditMode(editMode: Boolean) {
        adapter?.toggleEditMode(editMode)
        // Leaving select mode also clears the selection; entering it keeps the rows as they are.
        if (!editMode) {
            clearSelection()
        }
    }

    fun selectAll() {
        adapter?.selectMulItem2(HistoryAdapter2.TYPE_SELECT_ALL, null, false)
    }

    fun clearSelection(dismiss: Boolean = false) {
        // dismiss defaults to false and is passed to the adapter unchanged.
        adapter?.selectMulItem2(HistoryAdapter2.TYPE_CLEAR_ALL, null, dismiss)
    }

    fun setFragmentHidden(hidden: Boolean) {
        fragmentHidden = hidden
    }

    /** Called when the network comes or goes; the no-network state shows only for an empty list. */
    fun setNetworkRefresh(ready: Boolean) {
        networkReady = ready
        // The layouts are updated at once, without a reload.
        updateEmptyState()
    }

    override fun onResubmit(item: DraftRecordItem) {
        val model = viewModel ?: return
        // Without a local task form for the row, nothing happens and no dialog shows.
        val taskForm = model.getLocalTaskForm(item.taskUuid) ?: return
        // The callback gets the user's answer; only a confirmation submits.
        EnvironmentDelayFeedbackHelper.INSTANCE.showUploadConfirm(requireContext()) { sure ->
            if (sure) {
                LogKit.info(TAG, "resubmit ${item.taskUuid}")
                // A null upload type is sent as 0. getLogHistory runs right after the submit call.
                model.submitTaskForm(false, taskForm.mUploadType ?: 0, taskForm)
                model.getLogHistory()
            }
        }
    }

    override fun onAddType(item: DraftRecordItem) {
        // The add page receives the row as a form built by toTaskForm.
        LogKitRouter.create(requireActivity() as BaseCompatActivity)
            .putParcelable("feedbackAddForm", toTaskForm(item))
            .navigate("logkit://app.activity.feedback.add")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.let { lifecycle.removeObserver(it) }
        // Dropped so the old view hierarchy is not held while only the fragment lives on.
        binding = null
    }

    companion object {
        const val TAG = "HistoryListFragment"
    }
}
