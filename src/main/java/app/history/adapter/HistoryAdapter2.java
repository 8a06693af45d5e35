/*
 * Base RecyclerView adapter for history lists, with row selection, an edit mode and drag selection
 * along the right screen edge. Subclasses create holders and bind one item each; onBindViewHolder
 * wires click, long-click and touch listeners that switch between opening an item and toggling its
 * selection. Selection lives in two places kept in step: each HistorySelectInfo item's mIsSelect
 * flag and the selectedPositions index list, which the DragSelectTouchListener created on attach
 * also receives. Check boxes slide in through AnimatorSets collected in animators, replayed or
 * reversed when edit mode changes and cancelled on lifecycle ON_DESTROY.
 */
package app.history.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogKit;
import app.util.DragSelectTouchListener;
import app.util.ItemEventListener;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.logkit.dependence.model.HistorySelectInfo;
import com.oplus.logkit.history.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base adapter class for handling history item
 */
public abstract class HistoryAdapter2<T> extends RecyclerView.Adapter<HistoryAdapter2.HistoryViewHolder> implements LifecycleObserver {
    /**
     * Length of the check box slide and fade, in milliseconds as AnimatorSet.setDuration takes it.
     */
    public static final long ANIMATION_DURATION = 300L;
    public static final Companion Companion = new Companion();
    public static final String TAG = "HistoryAdapter";
    /**
     * Control points (0.3, 0) and (0.1, 1) of the cubic curve given to PathInterpolator for the
     * check box animation.
     */
    public static final float INTERPOLATOR_X1 = 0.3f;
    public static final float INTERPOLATOR_X2 = 0.1f;
    public static final float INTERPOLATOR_Y1 = 0.0f;
    public static final float INTERPOLATOR_Y2 = 1.0f;
    /**
     * Width in pixels of the band at the right screen edge where a vertical drag starts drag
     * selection; on a 1080-pixel-wide screen that is x from 880 to 1080.
     */
    public static final int SWIPE_EDGE_WIDTH = 200;
    public static final String UPDATE_CHECKBOX_PAYLOAD = "UPDATE_CHECKBOX";
    /**
     * Scales the system touch slop down so a shorter vertical drag is enough: a scaled slop of 24
     * gives 0.6 * 24 = 14.4, truncated to 14.
     */
    public static final float TOUCH_SLOP_FACTOR = 0.6f;
    /**
     * Modes for selectMulItem2: clear every selection, select every row, or take the selection
     * from a given index list.
     */
    public static final int TYPE_CLEAR_ALL = 0;
    public static final int TYPE_SELECT_ALL = 1;
    public static final int TYPE_SELECT_LIST = 2;

    public final Context context;
    public LayoutInflater inflater;
    /**
     * Indices of selected rows; toggleItem and selectMulItem2 keep it matching the mIsSelect
     * flags, and toggleItem avoids adding an index twice.
     */
    public ArrayList<Integer> selectedPositions;
    public boolean editMode;
    public ArrayList<T> items;

    /**
     * Every check box AnimatorSet created so far, replayed by playAnimators and cancelled by
     * destroy.
     */
    public final List<AnimatorSet> animators;
    /**
     * Stays 0 until the first check box has been laid out and measured in slideInCheckBox.
     */
    public int checkBoxSlideDistance;
    public PathInterpolator interpolator;
    public ItemEventListener itemListener;
    public RecyclerView recyclerView;
    public int screenHeight;
    public int screenWidth;
    /**
     * Y of the last ACTION_DOWN inside the edge band; handleEdgeSwipe measures vertical travel
     * from it.
     */
    public float touchDownY;
    public int touchSlop;
    public DragSelectTouchListener touchHelper;

    public HistoryAdapter2(Context context, final ArrayList<T> items) {
        super();
        this.items = items;
        this.selectedPositions = new ArrayList<Integer>();
        this.context = context;
        this.animators = new ArrayList<AnimatorSet>();
        this.inflater = LayoutInflater.from(this.context);
        this.interpolator = new PathInterpolator(INTERPOLATOR_X1, INTERPOLATOR_Y1, INTERPOLATOR_X2, INTERPOLATOR_Y2);
        // Screen size is read once here, so the edge band and drag helper keep these values after
        // a later size change.
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        this.touchSlop = (int) (TOUCH_SLOP_FACTOR * ViewConfiguration.get(this.context).getScaledTouchSlop());
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return this.createItemViewHolder(viewGroup, viewType);
    }

    public abstract HistoryViewHolder createItemViewHolder(final ViewGroup p0, final int p1);

    @Override
    public void onBindViewHolder(final HistoryViewHolder historyViewHolder, final int n, List<Object> list) {
        final ArrayList<T> items = this.items;
        T t = null;
        if (items != null) {
            t = items.get(n);
        }
        this.bindItem(historyViewHolder, t, n, list);
        if (list.isEmpty()) {
            // Outside edit mode the touch is never consumed, so the click and long-click listeners
            // below still receive it.
            historyViewHolder.itemView.setOnTouchListener((view, event) -> {
                if (this.editMode) {
                    return this.handleEdgeSwipe(event);
                }
                return false;
            });
            // Outside edit mode a long press tells the listener, then selects the row; in edit
            // mode it returns false so the press falls through to normal click handling.
            historyViewHolder.itemView.setOnLongClickListener(view -> {
                if (this.editMode) {
                    return false;
                }
                final ItemEventListener itemListener = this.itemListener;
                if (itemListener != null) {
                    itemListener.onItemLongClick(view, n);
                }
                this.toggleItem(n);
                return true;
            });
            // In edit mode a tap toggles the row's selection; otherwise it is reported as an item
            // click.
            historyViewHolder.itemView.setOnClickListener(view -> {
                if (this.editMode) {
                    this.toggleItem(n);
                } else {
                    final ItemEventListener itemListener = this.itemListener;
                    if (itemListener != null) {
                        itemListener.onItemClick(view, n);
                    }
                }
            });
        }
    }

    public abstract void bindItem(final HistoryViewHolder p0, final T p1, final int p2, final List<Object> p3);

    /**
     * RecyclerView binds through the payload overload above, so this overload has nothing to do.
     */
    @Override
    public void onBindViewHolder(final HistoryViewHolder historyViewHolder, final int n) {
    }

    @Override
    public int getItemCount() {
        final ArrayList<T> items = this.items;
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The drag helper receives the selectedPositions list held at attach time; each selection
        // change from a drag is applied as a TYPE_SELECT_LIST update, and mask 4 makes the flag
        // passed to the item listener false.
        this.touchHelper = new DragSelectTouchListener(this.screenHeight, recyclerView, this.selectedPositions, new DragSelectTouchListener.OnSelectListener() {
            @Override
            public void onSelectionChanged(ArrayList<Integer> list) {
                HistoryAdapter2.selectMulItem2Default(HistoryAdapter2.this, TYPE_SELECT_LIST, list, false, 4, null);
            }
        });

        recyclerView.addOnItemTouchListener(this.touchHelper);
    }

    /**
     * Called when an observed lifecycle reaches ON_DESTROY: stops running check box animations and
     * detaches the drag helper from the RecyclerView.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        final Iterator<AnimatorSet> iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
        }
        this.animators.clear();
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(this.touchHelper);
        }
    }

    // A vertical drag near the right screen edge switches the touch helper into drag selection
    public final boolean handleEdgeSwipe(final MotionEvent motionEvent) {
        // Only touches in the rightmost SWIPE_EDGE_WIDTH pixels count. ACTION_DOWN stores the start
        // y; ACTION_MOVE measures vertical travel from there.
        if (motionEvent.getX() >= this.screenWidth - SWIPE_EDGE_WIDTH && motionEvent.getX() <= this.screenWidth) {

            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                this.touchDownY = motionEvent.getY();
                return false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                boolean isAbleToHandleDragSelect = false;
                // Example: a down at y 500 and a move to y 520 travel 20 pixels, more than a slop
                // of 14, so drag selection is enabled and the move is consumed.
                if (Math.abs(this.touchDownY - motionEvent.getY()) > this.touchSlop) {
                    this.touchHelper.enableSelection();
                    isAbleToHandleDragSelect = true;
                }
                return isAbleToHandleDragSelect;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike setEditMode, this also plays or reverses every check box animation and redraws all
     * rows.
     */
    public final void toggleEditMode(final boolean editMode) {
        this.editMode = editMode;
        this.playAnimators();
    }

    /**
     * Flips the selection of one HistorySelectInfo row and keeps selectedPositions in step; a
     * position outside 0 to size - 1 is ignored. A row of another type is not changed, but it is
     * still redrawn and the listener is still told.
     */
    public final void toggleItem(final int n) {
        int size = 0;
        if (n < 0) {
            return;
        }
        final ArrayList<T> items = this.items;
        if (items != null) {
            size = items.size();
        }
        if (n >= size) {
            return;
        }
        final ArrayList<T> items2 = this.items;
        final T value = (items2 != null) ? items2.get(n) : null;
        if (value instanceof HistorySelectInfo) {
            final HistorySelectInfo selectInfo = (HistorySelectInfo) value;
            if (selectInfo.getMIsSelect()) {
                // Integer.valueOf makes this remove the index by value; remove(n) with an int
                // would remove the list entry at slot n instead.
                this.selectedPositions.remove(Integer.valueOf(n));
            } else if (!this.selectedPositions.contains(n)) {
                this.selectedPositions.add(n);
            }
            selectInfo.setMIsSelect(!selectInfo.getMIsSelect());
        }
        this.notifyItemChanged(n);
        final ItemEventListener itemListener = this.itemListener;
        if (itemListener != null) {
            // Mask 2 makes the listener's default apply for its second argument, so no explicit
            // flag is passed here.
            ItemEventListener.DefaultImpls.onItemCheck(itemListener, this.selectedPositions, false, 2, null);
        }
    }

    /**
     * Drops every selected HistorySelectInfo item from the list and forgets all selected indices;
     * no notify call is made here, so the caller refreshes the list afterwards.
     */
    public final void removeSelectedItems() {
        final ArrayList<T> items = this.items;
        final Iterator<T> iterator = items != null ? items.iterator() : null;
        while (iterator.hasNext()) {
            final T value = iterator.next();
            if (value instanceof HistorySelectInfo && ((HistorySelectInfo) value).getMIsSelect()) {
                iterator.remove();
            }
        }
        this.selectedPositions.clear();
    }

    /**
     * TYPE_SELECT_ALL marks every item and records every index, including those of items that are
     * not HistorySelectInfo; TYPE_CLEAR_ALL unmarks all and empties the list. Any other type sets
     * each flag from membership in list and stores that list itself as selectedPositions. With a
     * null list only a redraw happens and the listener is not called.
     */
    public final void selectMulItem2(final int n, final ArrayList<Integer> list, final boolean b) {
        LogKit.debug(HistoryAdapter2.TAG, "selectMulItem() ——> type=" + n + " selectList=" + list);

        if (n == TYPE_SELECT_ALL) {
            int index = 0;
            for (Object element : items) {
                if (element instanceof HistorySelectInfo) {
                    ((HistorySelectInfo) element).setMIsSelect(true);
                }
                if (!selectedPositions.contains(index)) {
                    selectedPositions.add(index);
                }
                index++;
            }
        } else if (n == TYPE_CLEAR_ALL) {
            for (Object element : items) {
                if (element instanceof HistorySelectInfo) {
                    ((HistorySelectInfo) element).setMIsSelect(false);
                }
            }
            selectedPositions.clear();
        } else if (list != null) {
            int index = 0;
            for (Object element : items) {
                if (element instanceof HistorySelectInfo) {
                    ((HistorySelectInfo) element).setMIsSelect(list.contains(index));
                }
                index++;
            }
            selectedPositions = list;
        } else {
            notifyDataSetChanged();
            return;
        }
        notifyDataSetChanged();
        ItemEventListener itemEventListener = itemListener;
        if (itemEventListener != null) {
            itemEventListener.onItemCheck(selectedPositions, b);
        }
    }

    /**
     * Bridge for calls that leave out the last argument: bit 4 of n2 resets b to false, so a call
     * with n2 = 4 always reports false. A non-null o is rejected.
     */
    public static void selectMulItem2Default(final HistoryAdapter2 historyAdapter2, final int n, final ArrayList list, boolean b, final int n2, final Object o) {
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selectMulItem");
        }
        if ((n2 & 0x4) != 0x0) {
            b = false;
        }
        historyAdapter2.selectMulItem2(n, (ArrayList<Integer>) list, b);
    }

    public final void setItemListener(final ItemEventListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The slide distance is the check box width plus the user_feedback_state_right offset; it is
     * measured once from the first box and reused for later ones.
     */
    public final void slideInCheckBox(final COUICheckBox couiCheckBox) {
        if (this.checkBoxSlideDistance <= 0) {
            // The slide distance is only known once the check box has been laid out
            couiCheckBox.post(() -> {
                this.checkBoxSlideDistance = couiCheckBox.getWidth()
                        + couiCheckBox.getContext().getResources().getDimensionPixelOffset(R.dimen.user_feedback_state_right);
                this.animateCheckBox(couiCheckBox);
            });
        }
        else {
            this.animateCheckBox(couiCheckBox);
        }
    }

    /**
     * A new set slides the box from checkBoxSlideDistance to 0 while fading alpha from 0 to 1; for
     * a 60-pixel box with a 24-pixel offset it starts 84 pixels right. It starts only in edit mode
     * and only when the box is not already fully visible.
     */
    public final void animateCheckBox(final COUICheckBox couiCheckBox) {
        // A recycled box keeps its stored set, so rebinding reuses it instead of adding another
        final Object tag = couiCheckBox.getTag();
        if (tag instanceof AnimatorSet) {
            final AnimatorSet existing = (AnimatorSet) tag;
            if (this.editMode && couiCheckBox.getAlpha() != 1.0f && !existing.isRunning()) {
                existing.start();
            }
            return;
        }
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(couiCheckBox, "translationX", new float[] { (float) this.checkBoxSlideDistance, 0.0f });
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(couiCheckBox, "alpha", new float[] { 0.0f, 1.0f });
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(ofFloat, ofFloat2);
        set.setDuration(HistoryAdapter2.ANIMATION_DURATION);
        set.setInterpolator(this.interpolator);
        this.animators.add(set);
        couiCheckBox.setTag(set);
        if (this.editMode && couiCheckBox.getAlpha() != 1.0f) {
            set.start();
        }
    }

    /**
     * Leaving edit mode reverses each set so boxes slide back out; the closing redraw lets
     * bindItem update visibility for the new mode.
     */
    public final void playAnimators() {
        final Iterator<AnimatorSet> iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            final AnimatorSet next = iterator.next();
            if (!this.editMode) {
                next.reverse();
            }
            else {
                next.start();
            }
        }
        this.notifyDataSetChanged();
    }

    public final Context getContext3() {
        return this.context;
    }

    public final ArrayList<T> getItems() {
        return this.items;
    }

    public final void setItems(final ArrayList<T> items) {
        this.items = items;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    public final void setEditMode(final boolean editMode) {
        this.editMode = editMode;
    }

    public final LayoutInflater getInflater() {
        return this.inflater;
    }

    public final void setInflater(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public final ArrayList<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    public final void setSelectedPositions(final ArrayList<Integer> list) {
        this.selectedPositions = list;
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder
    {
        public HistoryViewHolder(final View view) {
            super(view);
        }
    }

    public static final class Companion
    {
    }
}
