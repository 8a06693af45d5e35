/*
 * Holds an app's icon, display name and package name as a mutable value object whose equality is
 * based on those values. Each field can be read through a componentN accessor or a named getter,
 * and replaced through a setter. copy builds a fresh instance only from the three values it is
 * given, not from this instance's fields.
 */
package app.info;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppInfoLocal {
    @NotNull
    public Drawable icon;
    @NotNull
    public String appName;
    @NotNull
    public String packageName;

    public AppInfoLocal(@NotNull Drawable icon, @NotNull String appName, @NotNull String packageName) {
        this.icon = icon;
        this.appName = appName;

        this.packageName = packageName;
    }

    @NotNull
    public final Drawable component1() {
        return this.icon;
    }

    @NotNull
    public final String component2() {
        return this.appName;
    }

    @NotNull
    public final String component3() {
        return this.packageName;
    }

    @NotNull
    public final AppInfoLocal copy(@NotNull Drawable icon, @NotNull String appName, @NotNull String packageName) {
        return new AppInfoLocal(icon, appName, packageName);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identity returns true at once. Otherwise other must be an AppInfoLocal whose three
        // fields all match through Intrinsics.areEqual. So two entries with the same name and
        // package but different Drawable objects compare unequal unless the Drawable type
        // overrides equals.
        if (this != other) {
            if (other instanceof AppInfoLocal) {
                AppInfoLocal info = (AppInfoLocal)other;
                if (Intrinsics.areEqual(this.icon, info.icon) && Intrinsics.areEqual(this.appName, info.appName) && Intrinsics.areEqual(this.packageName, info.packageName)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @NotNull
    public final String getAppLabel() {
        return this.appName;
    }

    @NotNull
    public final Drawable getIconDrawable() {
        return this.icon;
    }

    @NotNull
    public final String getPackageNameValue() {
        return this.packageName;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31, in line with equals. Because the
        // setters mutate these fields, the hash changes after any set, so an instance should not
        // be mutated while it is held in a hash-based collection.
        return (this.icon.hashCode() * 31 + this.appName.hashCode()) * 31 + this.packageName.hashCode();
    }

    public final void setAppName(@NotNull String appName) {
        this.appName = appName;
    }

    public final void setIcon(@NotNull Drawable icon) {
        this.icon = icon;
    }

    public final void setPackageName(@NotNull String packageName) {
        this.packageName = packageName;
    }

    @Override
    @NotNull
    public String toString() {
        return "AppInfoLocal(icon=" + this.icon + ", appName=" + this.appName + ", packageName=" + this.packageName + ")";
    }

}
