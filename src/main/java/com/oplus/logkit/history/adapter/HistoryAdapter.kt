/*
 * Generic RecyclerView adapter base for selectable history rows: subclasses create the view
 * holders and bind each row, while this class handles click, long-click and right-edge drag
 * gestures, and keeps selected indices in selectedPositions alongside each HistorySelectInfo
 * item's mIsSelect flag. When attached to a RecyclerView it creates a MultiSelectTouchListener
 * that shares selectedPositions and reports drag selections back through selectMulItem. Checkbox
 * animator sets registered by attachCheckBox are all played forward or reversed together when
 * setEditModeAnimated changes edit mode. Selection changes go to the HistoryItemListener given to
 * setItemListenerAndSelect, and destroy cancels the animations and detaches the touch listener.
 */
package com.oplus.logkit.history.adapter

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.logkit.dependence.model.HistorySelectInfo
import com.oplus.logkit.dependence.utils.HistoryItemListener
import com.oplus.logkit.dependence.utils.MultiSelectTouchListener
import com.oplus.logkit.history.R
import kotlin.math.abs
import app.log.LogKit

/**
 * HistoryAdapter.
 *
 * @param context context
 * @param list list
 *
 * @constructor Create History adapter
 */
abstract class HistoryAdapter<T>(val context: Context, var list: ArrayList<T>?) :
    RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>(), LifecycleObserver {

    /**
     * HistoryViewHolder.
     *
     * @param itemView itemView
     */
    open class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val TAG = "HistoryAdapter"
        const val ANIMATION_DURATION = 300L
        /**
         * Width in pixels of the strip along the right screen edge where a vertical drag starts
         * drag selection.
         */
        const val EDGE_WIDTH = 200
        /**
         * Select types for selectMulItem; any value other than 1 or 0 takes the position-list
         * path.
         */
        const val TYPE_SELECT_ALL = 1
        const val TYPE_DESELECT_ALL = 0
        const val TYPE_SELECT_LIST = 2
        /**
         * Scales the system touch slop, e.g. a scaled slop of 24 px becomes 14 (24 × 0.6 = 14.4,
         * truncated by toInt).
         */
        const val SLOP_FACTOR = 0.6f

        // PathInterpolator 的参数
        const val INTERPOLATOR_X1 = 0.3f
        const val INTERPOLATOR_Y1 = 0.0f
        const val INTERPOLATOR_X2 = 0.1f
        const val INTERPOLATOR_Y2 = 1.0f

        // payload for update checkbox
        const val UPDATE_CHECKBOX_PAYLOAD = "UPDATE_CHECKBOX"
    }

    /**
     * selected position list
     */
    var selectedPositions = ArrayList<Int>()
    /**
     * Holds one AnimatorSet per bound checkbox view; the same set is stored in that checkbox's tag
     * so a rebind can find and replace it.
     */
    private val animators = mutableListOf<AnimatorSet>()
    var layoutInflater: LayoutInflater? = LayoutInflater.from(context);
    private var interpolator: PathInterpolator? =
        PathInterpolator(INTERPOLATOR_X1, INTERPOLATOR_Y1, INTERPOLATOR_X2, INTERPOLATOR_Y2)
    /**
     * Read once at construction from the display metrics and not refreshed later.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var touchSlop: Int = 0
    var editMode: Boolean = false
    private var recyclerView: RecyclerView? = null
    private var itemListener: HistoryItemListener? = null
    private var touchListener: MultiSelectTouchListener? = null
    /**
     * Slide distance in pixels (checkbox width plus a right margin dimension); stays 0 until the
     * first checkbox has been laid out.
     */
    private var checkBoxOffset = 0
    /**
     * Y of the last ACTION_DOWN inside the edge strip, used as the baseline for the slop test.
     */
    private var touchDownY: Float = 0f

    /**
     * init.
     */
    init {
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        touchSlop = (ViewConfiguration.get(context).scaledTouchSlop * SLOP_FACTOR).toInt()
    }

    /**
     * Returns true only for a move inside the right edge strip that has drifted past the slop,
     * which consumes the event. Example: screenWidth 1080 gives a strip at x 880..1080; down at y
     * 500, move to y 520 with slop 14 gives 20 > 14, so drag selection starts. A down outside the
     * strip leaves touchDownY at its earlier value.
     */
    private fun handleDragSelect(event: MotionEvent): Boolean {
        if (event.x >= (screenWidth - EDGE_WIDTH) && event.x <= screenWidth) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    if (abs(touchDownY - event.y) > touchSlop) {
                        // touchListener is only assigned in onAttachedToRecyclerView.
                        touchListener!!.startDragSelect()
                        return true
                    }

                }
            }
        }
        return false
    }

    /**
     * toggle select status
     */
    private fun toggleSelection(pos: Int) {
        // Out-of-range positions are ignored without any notification.
        if (pos < 0 || pos >= (list?.size ?: 0)) return
        val item = list?.get(pos)
        // Other item types still get a rebind and a callback, but their selection is unchanged.
        if (item is HistorySelectInfo) {
            if (item.mIsSelect) {
                // Removes the value pos from the list, not the element at index pos, because the
                // list holds Int values.
                selectedPositions.remove(pos)
            } else {
                // The contains check keeps an index from being added twice.
                if (!selectedPositions.contains(pos)) {
                    selectedPositions.add(pos)
                }
            }
            item.mIsSelect = !item.mIsSelect
        }
        notifyItemChanged(pos)
        itemListener?.onSelectChanged(selectedPositions)
    }

    /**
     * set selected status
     * @param select select type
     * @param posList selected position list. if not null, select it's position
     * @param notify notify
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectMulItem(select: Int, posList: ArrayList<Int>?, notify: Boolean = false) {
        // Index kept by hand in step with forEach so list positions can be recorded.
        var i = 0
        LogKit.debug(TAG, "selectMulItem() ——> type=$select selectList=$posList")
        when (select) {
            //全选
            TYPE_SELECT_ALL -> {
                // Every index from 0 to size-1 is recorded, including items that are not
                // HistorySelectInfo.
                list!!.forEach {
                    if (it is HistorySelectInfo) {
                        it.mIsSelect = true
                    }

                    if (!selectedPositions.contains(i)) {
                        selectedPositions.add(i)
                    }
                    i++
                }
            }
            //全选消除
            TYPE_DESELECT_ALL -> {
                list!!.forEach {
                    if (it is HistorySelectInfo) {
                        it.mIsSelect = false
                    }
                }
                selectedPositions.clear()
            }

            else -> {
                // A null list only triggers a rebind: no selection state changes and the listener
                // is not called.
                if (posList == null) {
                    // reset
                    this.notifyDataSetChanged()
                    return
                }
                // 根据数据集重新更新选择状态
                list!!.forEach {
                    if (it is HistorySelectInfo) {
                        it.mIsSelect = posList.contains(i)
                    }
                    i++
                }
                // The caller's list becomes the stored selection object itself, so later changes
                // to either list show up in both.
                selectedPositions = posList
            }
        }
        notifyDataSetChanged()
        // The notify flag is passed through to the listener unchanged.
        itemListener?.onSelectChanged(selectedPositions, notify)
    }

    /**
     * bind item data
     * @param viewHolder viewHolder
     * @param item item
     * @param position position
     * @param payloads payloads
     */
    abstract fun bindItem(
        viewHolder: HistoryViewHolder, item: T?,
        position: Int, payloads: MutableList<Any>,
    )

    /**
     * attach checkbox animation
     * @param checkBox checkBox
     */
    fun attachCheckBox(checkBox: COUICheckBox) {
        // An offset of 0 means no checkbox has been measured yet; post defers the work until after
        // layout, when width is known.
        if (checkBoxOffset <= 0) {
            checkBox.post {
                checkBoxOffset =
                    checkBox.width + (checkBox.context.resources.getDimensionPixelOffset(R.dimen.user_feedback_state_right))
                // 初始化动画
                animateCheckBox(checkBox)
            }
        } else {
            // 初始化动画
            animateCheckBox(checkBox)
        }
    }

    /**
     * set edit mode
     */
    fun setEditModeAnimated(edit: Boolean) {
        this.editMode = edit
        // The animations run first, then every row is rebound so checkbox visibility follows the
        // new mode.
        updateAnimations()
    }

    /**
     * delete selected items
     */
    fun removeSelectedItems() {
        // 删除选中项的逻辑
        val iter = list?.iterator()
        // Requires a non-null list; no notify call is made here, so the caller must refresh the
        // view.
        while (iter!!.hasNext()) {
            val item = iter.next()
            if (item is HistorySelectInfo && item.mIsSelect) {
                iter.remove()
            }
        }
        // Indices are cleared because removal shifts the positions of the remaining items.
        selectedPositions.clear()
    }

    private fun updateAnimations() {
        for (animator in animators) {
            if (!editMode) {
                // Reverse plays from the end back to the start, sliding the checkbox out and
                // fading it; start slides it in from the right.
                animator.reverse()
            } else {
                animator.start()
            }
        }
        notifyDataSetChanged()
    }

    private fun animateCheckBox(checkBox: COUICheckBox) {
        val translationXAnimator = ObjectAnimator.ofFloat(
            checkBox, "translationX", checkBoxOffset.toFloat(), 0f
        )
        val alphaAnimator = ObjectAnimator.ofFloat(checkBox, "alpha", 0f, 1f)

        // 移除该复用视图上一次绑定的动画集合
        val previous = checkBox.tag
        // A recycled view still carries the set from its earlier bind; removing it keeps one set
        // per view in the list.
        if (previous is AnimatorSet) {
            animators.remove(previous)
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translationXAnimator, alphaAnimator)
        animatorSet.duration = ANIMATION_DURATION
        animatorSet.interpolator = interpolator!!
        // 保存动画集合
        animators.add(animatorSet)
        checkBox.tag = animatorSet
        // 在编辑模式下且未完全显示时，直接开始动画
        if (editMode && checkBox.alpha != 1f) {
            animatorSet.start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = list?.get(position)
        bindItem(holder, item, position, payloads)
        // 仅 payload 为空（即完整绑定）时设置监听
        if (payloads.isEmpty()) {
            // 处理拖动和长按操作
            holder.itemView.setOnTouchListener { _, motionEvent: MotionEvent? ->
                if (editMode) {
                    // The drag result decides consumption; returning false lets the click and
                    // long-click handlers run.
                    handleDragSelect(motionEvent!!)
                } else {
                    return@setOnTouchListener false
                }
            }
            holder.itemView.setOnLongClickListener { view ->
                if (editMode) {
                    return@setOnLongClickListener false
                }
                // Outside edit mode a long press reports the item and toggles its selection, but
                // does not change editMode itself.
                itemListener?.onItemLongClick(view, position)
                toggleSelection(position)
                return@setOnLongClickListener true
            }
            // 处理点击事件
            holder.itemView.setOnClickListener { view ->
                if (editMode) {
                    // In edit mode a tap toggles selection instead of reporting an item click.
                    toggleSelection(position)
                } else {
                    itemListener?.onItemClick(view, position)
                }
            }
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        // 创建ViewHolder的逻辑
        val viewHolder = createItemViewHolder(parent, viewType)
        return viewHolder
    }

    /**
     * Left empty because RecyclerView binds through the payload overload above.
     */
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {

    }

    /**
     * 设置点击、长按监听
     *
     * @param listener 监听回调
     */
    fun setItemListenerAndSelect(listener: HistoryItemListener) {
        itemListener = listener
    }

    /**
     * destroy
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // 清理动画
        for (animator in animators) {
            // Requires onAttachedToRecyclerView to have run first, since touchListener is
            // dereferenced with !!.
            animator.cancel()
        }
        animators.clear()
        recyclerView?.removeOnItemTouchListener(touchListener!!)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // 添加多选监听器
        touchListener =
            MultiSelectTouchListener(screenHeight, recyclerView, selectedPositions,
                object : MultiSelectTouchListener.SelectCallback {
                    override fun onSelect(select: ArrayList<Int>?) {
                        selectMulItem(TYPE_SELECT_LIST, select)
                    }
                })
        recyclerView.addOnItemTouchListener(touchListener!!)
    }

}
