/*
 * A mutable row model: the name is fixed at construction, getKey returns that same name, and only
 * the checked flag changes as the row is toggled.
 */
package model;

import org.jetbrains.annotations.NotNull;

/**
 * One switchable log of a dynamic-log group: its name (also the key of the dynamic flag) and
 * whether it is on.
 */
public final class ChildItem {
    @NotNull
    private final String name;
    private boolean checked;

    public ChildItem(@NotNull String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    @NotNull
    public String getName() {
        return name;
    }

    /** The dynamic flag this row switches. */
    @NotNull
    public String getKey() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
