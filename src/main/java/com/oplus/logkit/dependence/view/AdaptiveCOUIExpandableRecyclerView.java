/*
 * A COUI expandable recycler view that, each time it is attached to a window, lets
 * AdaptiveLayoutUtil adjust its layout params for wide layouts.
 */
package com.oplus.logkit.dependence.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.expandable.COUIExpandableRecyclerView;

import app.util.AdaptiveLayoutUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdaptiveCOUIExpandableRecyclerView extends COUIExpandableRecyclerView {
    public AdaptiveCOUIExpandableRecyclerView(@NotNull Context context) {
        this(context, null);
    }

    public AdaptiveCOUIExpandableRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveCOUIExpandableRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the superclass attach handling, and again on every re-attach, so the
        // adjustment is reapplied each time.
        AdaptiveLayoutUtil.INSTANCE.adjustWideLayoutParams(this);
    }
}
