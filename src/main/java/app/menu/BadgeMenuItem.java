/*
 * Holds one popup menu entry: its icon, title and flags, plus its red dot, group and sub-entries.
 * Only checked and the red dot amount can change after construction. BadgeMenuItemBuilder makes
 * entries with default flags and is meant to be reused across entries through reset.
 */
package app.menu;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.Nullable;

/**
 * One entry of a popup menu: an optional icon, a title, and whether it can be checked, is checked
 * and is enabled. Filter and type popups of the history screens build their entries from it.
 */
public class BadgeMenuItem {
    @Nullable
    private Drawable icon;
    @Nullable
    private String title;
    private boolean checkable;
    private boolean checked;
    /**
     * Set only by the constructor; entries from the builder are always enabled.
     */
    private boolean enabled;

    public BadgeMenuItem(@Nullable Drawable icon, @Nullable String title, boolean checkable, boolean checked, boolean enabled) {
        this.icon = icon;
        this.title = title;
        this.checkable = checkable;
        this.checked = checked;
        this.enabled = enabled;
    }

    @Nullable
    public Drawable getIcon() {
        return icon;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Number shown on the entry's red dot; -1 shows none. */
    private int redDotAmount = -1;
    /**
     * -1 until the builder sets it; no getter is shown for it.
     */
    private int redDotType = -1;
    /**
     * 0 unless the builder sets a group.
     */
    private int groupId;
    @Nullable
    private java.util.List<BadgeMenuItem> subItems;

    public int getRedDotAmount() {
        return redDotAmount;
    }

    public void setRedDotAmount(int redDotAmount) {
        this.redDotAmount = redDotAmount;
    }

    /** Builds entries one after another; reset clears what the previous entry set. */
    public static class BadgeMenuItemBuilder {
        /**
         * The builder has no fields for checkable or enabled; build fixes them.
         */
        private Drawable icon;
        private String title;
        private boolean checked;
        private int groupId;
        private int redDotAmount = -1;
        private int redDotType = -1;
        private java.util.List<BadgeMenuItem> subItems;

        /**
         * Restores the same defaults as a new builder (group 0, both red dot values -1), so
         * nothing from the previous entry carries over.
         */
        public BadgeMenuItemBuilder reset() {
            icon = null;
            title = null;
            checked = false;
            groupId = 0;
            redDotAmount = -1;
            redDotType = -1;
            subItems = null;
            return this;
        }

        public BadgeMenuItemBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public BadgeMenuItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BadgeMenuItemBuilder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public BadgeMenuItemBuilder setGroupId(int groupId) {
            this.groupId = groupId;
            return this;
        }

        public BadgeMenuItemBuilder setRedDotAmount(int redDotAmount) {
            this.redDotAmount = redDotAmount;
            return this;
        }

        public BadgeMenuItemBuilder setRedDotType(int redDotType) {
            this.redDotType = redDotType;
            return this;
        }

        public BadgeMenuItemBuilder setSubItems(java.util.List<BadgeMenuItem> subItems) {
            this.subItems = subItems;
            return this;
        }

        public BadgeMenuItem build() {
            // Only checked comes from the builder. Example: setChecked(true).build() gives an
            // entry that is checked, not checkable, and enabled.
            BadgeMenuItem item = new BadgeMenuItem(icon, title, false, checked, true);
            item.groupId = groupId;
            item.redDotAmount = redDotAmount;
            item.redDotType = redDotType;
            // The entry holds the builder's list itself, so later changes to that list show in the
            // entry.
            item.subItems = subItems;
            return item;
        }
    }
}
