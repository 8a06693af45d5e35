/*
 * A ScrollView that has AdaptiveLayoutUtil adjust its wide-layout params on every attach to a
 * window, so the adjustment is repeated if the view is detached and attached again.
 */
package com.oplus.logkit.dependence.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.util.AdaptiveLayoutUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdaptiveScrollView extends ScrollView {
    public AdaptiveScrollView(@NotNull Context context) {
        this(context, null);
    }

    public AdaptiveScrollView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveScrollView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called only after the superclass has finished its own attach handling.
        AdaptiveLayoutUtil.INSTANCE.adjustWideLayoutParams(this);
    }
}
