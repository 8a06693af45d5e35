// Stand-in for the vendor UI library's expandable list (a COUIRecyclerView): groups that open
// to show their children. ExpandableAdapter is its adapter (group/child counts and items, holders
// created by onCreateGroupViewHolder and onCreateChildViewHolder, bound by onBindGroupViewHolder and
// onBindChildViewHolder); a tap on a group row toggles it unless the group click listener handles it.
package com.garberex.appcompat.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class COUIExpandableRecyclerView extends COUIRecyclerView {
    public interface OnGroupClickListener {
        boolean onGroupClick(COUIExpandableRecyclerView parent, View v, int groupPosition, long id);
    }

    public interface OnChildClickListener {
        boolean onChildClick(COUIExpandableRecyclerView parent, View v, int groupPosition, int childPosition, long id);
    }

    /** Adapter of groups and their children, shown as one flat list. */
    public abstract static class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_GROUP = 0;
        static final int TYPE_CHILD = 1;

        private final Set<Integer> expanded = new HashSet<>();
        COUIExpandableRecyclerView owner;

        public abstract int getGroupCount();

        public abstract int getChildrenCount(int groupPosition);

        public abstract Object getGroup(int groupPosition);

        public abstract Object getChild(int groupPosition, int childPosition);

        /** Creates a group holder. */
        public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

        /** Creates a child holder. */
        public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

        /** Binds a group row. */
        public abstract void onBindGroupViewHolder(int groupPosition, boolean isExpanded, RecyclerView.ViewHolder holder);

        /** Binds a child row. */
        public abstract void onBindChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, RecyclerView.ViewHolder holder);

        public boolean isGroupExpanded(int groupPosition) {
            return expanded.contains(groupPosition);
        }

        public void setGroupExpanded(int groupPosition, boolean expand) {
            if (expand ? expanded.add(groupPosition) : expanded.remove(groupPosition)) {
                notifyDataSetChanged();
            }
        }

        /** {group, child} of a flat position; child is -1 for a group row. */
        int[] locate(int position) {
            int p = position;
            for (int g = 0; g < getGroupCount(); g++) {
                if (p == 0) {
                    return new int[] {g, -1};
                }
                p--;
                if (expanded.contains(g)) {
                    int n = getChildrenCount(g);
                    if (p < n) {
                        return new int[] {g, p};
                    }
                    p -= n;
                }
            }
            throw new IndexOutOfBoundsException("position " + position);
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int g = 0; g < getGroupCount(); g++) {
                count++;
                if (expanded.contains(g)) {
                    count += getChildrenCount(g);
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] at = locate(position);
            int g = at[0];
            int c = at[1];
            if (c < 0) {
                onBindGroupViewHolder(g, expanded.contains(g), holder);
                holder.itemView.setOnClickListener(v -> {
                    COUIExpandableRecyclerView rv = owner;
                    if (rv != null && rv.groupClickListener != null
                            && rv.groupClickListener.onGroupClick(rv, v, g, g)) {
                        return;
                    }
                    setGroupExpanded(g, !expanded.contains(g));
                });
            } else {
                onBindChildViewHolder(g, c, c == getChildrenCount(g) - 1, holder);
                holder.itemView.setOnClickListener(v -> {
                    COUIExpandableRecyclerView rv = owner;
                    if (rv != null && rv.childClickListener != null) {
                        rv.childClickListener.onChildClick(rv, v, g, c, c);
                    }
                });
            }
        }
    }

    OnGroupClickListener groupClickListener;
    OnChildClickListener childClickListener;

    public COUIExpandableRecyclerView(Context context) {
        super(context);
    }

    public COUIExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ExpandableAdapter adapter) {
        if (adapter != null) {
            adapter.owner = this;
        }
        super.setAdapter(adapter);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        groupClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        childClickListener = listener;
    }
}
