/*
 * A badge menu entry that also carries two nullable integers, a data value and a current status,
 * set separately or together in one chained call.
 */
package com.oplus.logkit.dependence.model;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.menu.BadgeMenuItem;

public final class PopupItem extends BadgeMenuItem {

    @Nullable
    private Integer mData;
    @Nullable
    private Integer mCurrentStatus;

    /**
     * The title moves to second place for the superclass, ahead of the two visibility flags.
     */
    public PopupItem(@Nullable Drawable icon, boolean isShowTitle, boolean isShowGroup, @Nullable String title, boolean enable) {
        super(icon, title, isShowTitle, isShowGroup, enable);
    }

    @Nullable
    public final Integer getMData() {
        return mData;
    }

    public final void setMData(@Nullable Integer number) {
        this.mData = number;
    }

    @Nullable
    public final Integer getMCurrentStatus() {
        return mCurrentStatus;
    }

    public final void setMCurrentStatus(@Nullable Integer currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    /**
     * Overwrites both values, nulls included, and returns this same item for inline building.
     */
    @NotNull
    public final PopupItem buildPopupItemCustomValue(@Nullable Integer number, @Nullable Integer currentStatus) {
        this.mData = number;
        this.mCurrentStatus = currentStatus;
        return this;
    }
}
