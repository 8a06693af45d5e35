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
}
