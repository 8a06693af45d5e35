/*
 * As in ChildItem, the name and children are fixed references while checked can change;
 * getChildren hands out the stored list, so edits to it change the group.
 */
package model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * A group row of the dynamic-log list: its name, its logs and, for a group without children,
 * whether its switch is on.
 */
public final class GroupItem {
    @NotNull
    private final String name;
    @NotNull
    private final ArrayList<ChildItem> children;
    @NotNull
    private Boolean checked;

    public GroupItem(@NotNull String name, @NotNull ArrayList<ChildItem> children, @NotNull Boolean checked) {
        this.name = name;
        this.children = children;
        this.checked = checked;
    }

    // Bit 4 of the mask leaves checked at its default, false.
    public GroupItem(String name, ArrayList<ChildItem> children, Boolean checked, int mask, DefaultConstructorMarker marker) {
        // Kotlin's default-argument calling form: with mask 4 the passed checked value is replaced
        // by FALSE, with mask 0 it is kept; the marker is never read.
        this(name, children, (mask & 4) != 0 ? Boolean.FALSE : checked);
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public ArrayList<ChildItem> getChildren() {
        return children;
    }

    @NotNull
    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(@NotNull Boolean checked) {
        this.checked = checked;
    }
}
