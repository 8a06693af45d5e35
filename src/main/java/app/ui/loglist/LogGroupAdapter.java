/*
 * Backs an expandable settings list of named toggles: each group is a heading with child rows,
 * built in the constructor from string resources chosen by the adapter's type code. A group with
 * children shows a rotating expand indicator, while a group with none shows a single switch seeded
 * from its checked value. Each child row shows a switch whose changes are written back to its
 * ChildItem and passed, with the child's name, to the registered CheckListener. Counts, binds and
 * lookups all index the one groups list, which setGroups can swap out.
 */
package app.ui.loglist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.expandable.COUIExpandableRecyclerView;
import com.garberex.appcompat.rotateview.COUIRotateView;
import com.oplus.logkit.setting.R;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logkit.service.PlatformHelper;

import model.ChildItem;
import model.GroupItem;

public final class LogGroupAdapter extends COUIExpandableRecyclerView.ExpandableAdapter {
    /**
     * Used both to inflate row layouts and to read the group titles and child name arrays.
     */
    @NonNull
    public final Context context;
    /**
     * Stays null until setCheckListener is called; child toggles before then still update their
     * ChildItem but notify no one.
     */
    @Nullable
    public CheckListener listener;
    /**
     * Group and child positions passed in by the list index straight into this list and each
     * group's child list.
     */
    @NonNull
    public ArrayList<GroupItem> groups;
    /**
     * Read only by initGroups during construction, so a different set of groups needs a new
     * adapter or a call to setGroups.
     */
    public final int type;

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static final class ChildViewHolder extends RecyclerView.ViewHolder {
        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the child's name and its new state each time a child switch is toggled.
     */
    public interface CheckListener {
        void onCheckChanged(@NonNull String name, boolean checked);
    }

    public LogGroupAdapter(@NonNull Context mContext, int type) {
        context = mContext;
        this.type = type;
        // groups must exist and type be set before initGroups, which reads type and appends to
        // this list.
        groups = new ArrayList<>();
        initGroups();
    }

    // Creates the holder for a child row.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the parent only supplies layout parameters, and
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.expandable_list_item_child_layout, parent, false);
        return new ChildViewHolder(v);
    }

    // Binds a group row: groups with children show the indicator, others a switch.
    @SuppressLint("CutPasteId")
    @Override
    public void onBindGroupViewHolder(int groupPosition, boolean isExpand, @NonNull RecyclerView.ViewHolder gvh) {

        // Assumes the holder came from onCreateGroupViewHolder(); a ChildViewHolder here throws ClassCastException.
        GroupViewHolder viewHolder = (GroupViewHolder) gvh;
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setText(groups.get(groupPosition).getName());
        // The indicator is set to the expansion state on every bind, even when it ends up hidden
        // below.
        COUIRotateView rotateView = viewHolder.itemView.findViewById(R.id.expand_list_item_indicator);
        rotateView.setExpanded(isExpand);
        // A group with at least one child shows only the indicator and returns early; a group with
        // no children, such as one added with a null array, shows its switch instead.
        if (!groups.get(groupPosition).getChildren().isEmpty()) {
            ((COUISwitch) viewHolder.itemView.findViewById(R.id.group_switch)).setVisibility(View.GONE);
            rotateView.setVisibility(View.VISIBLE);
            return;
        }
        COUISwitch switch_item = viewHolder.itemView.findViewById(R.id.group_switch);
        if (null != switch_item) {
            switch_item.setVisibility(View.VISIBLE);
            // The group switch takes its state from the GroupItem's checked value; no change
            // listener is attached to it here.
            switch_item.setChecked(groups.get(groupPosition).getChecked().booleanValue());
        }
        rotateView.setVisibility(View.GONE);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group built from a null or empty array reports 0 here and has no child rows to expand.
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }


    // Binds a child row.
    @Override
    public void onBindChildViewHolder(int i, int i1, boolean b, @NonNull RecyclerView.ViewHolder cvh) {
        ChildViewHolder childViewHolder = (ChildViewHolder) cvh;
        // Marked not recyclable, so this holder and the switch listener set below are not reused
        // for another position.
        cvh.setIsRecyclable(false);
        String name = groups.get(i).getChildren().get(i1).getName();
        ((TextView) childViewHolder.itemView.findViewById(R.id.tv_name)).setText(name);
        COUISwitch cuiSwitch = childViewHolder.itemView.findViewById(R.id.c_switch);
        // The stored state is applied before this bind's listener is attached, so that listener is
        // not called for it.
        cuiSwitch.setChecked(groups.get(i).getChildren().get(i1).isChecked(), false);
        // The lambda keeps the positions i and i1, not the item, and looks the child up again on
        // each toggle, so it reads whatever list groups holds at that moment.
        cuiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ChildItem child = groups.get(i).getChildren().get(i1);
            child.setChecked(isChecked);
            if (listener != null) {
                listener.onCheckChanged(child.getName(), isChecked);
            }
        });

    }

    // Creates the holder for a group row.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Group rows use their own layout; onBindGroupViewHolder looks up tv_name, the indicator
        // and group_switch inside it.
        View v = LayoutInflater.from(context).inflate(R.layout.expandable_list_view_item_layout, parent, false);
        return new GroupViewHolder(v);
    }


    /**
     * Each name in temps becomes an unchecked child, in array order, so an array of three names
     * yields a group with three unchecked children; with temps null the group gets an empty child
     * list.
     */
    public final void addGroup(String str, String[] temps) {
        ArrayList<ChildItem> list = new ArrayList<>();
        if (null != temps) {
            for (String s : temps) {
                list.add(new ChildItem(s, false));
            }
        }
        GroupItem groupItem = new GroupItem(str, list, null,4,null);
        groups.add(groupItem);

    }


    @NonNull
    @Override
    public ChildItem getChild(int p1, int p2) {
        // Positions go straight to ArrayList.get, so one outside either list throws
        // IndexOutOfBoundsException.
        return groups.get(p1).getChildren().get(p2);
    }


    @NonNull
    @Override
    public GroupItem getGroup(int p1) {
        return groups.get(p1);
    }

    @NonNull
    public final ArrayList<GroupItem> getGroups() {
        // Returns the list the adapter itself reads, so changes made through it show in later
        // counts and binds.
        return this.groups;
    }


    // Fills the group list according to the adapter type.
    public final void initGroups() {
        // Type 20 and 16 yield one group each, 2 and 15 two, 19 four and 17 five; any other value,
        // negative included, takes the default branch with eight. Groups are appended in the order
        // written, which is their display order.
        switch (type) {
            case 2:
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_power), context.getResources().getStringArray(R.array.pms_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_alarm), context.getResources().getStringArray(R.array.alarm_log));
                break;
            case 19:
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_activity), context.getResources().getStringArray(R.array.ams_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_window), context.getResources().getStringArray(R.array.wms_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_display), context.getResources().getStringArray(R.array.display_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_surface_flinger), context.getResources().getStringArray(R.array.surfaceflinger_log));
                break;
            case 17:
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_window), context.getResources().getStringArray(R.array.wms_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_input_method), context.getResources().getStringArray(R.array.input_method_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_input), context.getResources().getStringArray(R.array.input_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_systremui), context.getResources().getStringArray(R.array.systemui_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_surface_flinger), context.getResources().getStringArray(R.array.surfaceflinger_log));
                break;
            case 20:
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_input_method), context.getResources().getStringArray(R.array.input_method_log));
                break;
            case 16:
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_surface_flinger), context.getResources().getStringArray(R.array.surfaceflinger_log));
                break;
            case 15:
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_display), context.getResources().getStringArray(R.array.display_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_surface_flinger), context.getResources().getStringArray(R.array.surfaceflinger_log));
                break;
            default:
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_activity), context.getResources().getStringArray(R.array.ams_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_window), context.getResources().getStringArray(R.array.wms_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_input_method), context.getResources().getStringArray(R.array.input_method_log));
                // The only group whose array depends on the platform: mtk_package_log when
                // PlatformHelper.getInstance().isMediaTek() is true, otherwise package_log.
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_package), PlatformHelper.getInstance().isMediaTek() ? context.getResources().getStringArray(R.array.mtk_package_log) : context.getResources().getStringArray(R.array.package_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_systremui), context.getResources().getStringArray(R.array.systemui_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_display), context.getResources().getStringArray(R.array.display_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_surface_flinger), context.getResources().getStringArray(R.array.surfaceflinger_log));
                addGroup(context.getResources().getString(R.string.setting_dev_dynamic_alarm), context.getResources().getStringArray(R.array.alarm_log));
                break;
        }
    }


    public final void setCheckListener(@NonNull CheckListener checkListener) {
        this.listener = checkListener;
    }

    public final void setGroups(@NonNull ArrayList<GroupItem> arrayList) {
        // The adapter keeps this exact list rather than a copy, and child switch listeners bound
        // earlier look their items up in it by position.
        this.groups = arrayList;
    }

}
