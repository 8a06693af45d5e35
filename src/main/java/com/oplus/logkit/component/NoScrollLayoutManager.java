/*
 * A linear layout manager, vertical by default, whose vertical scrolling can be switched off at
 * runtime through setScrollEnabled. canScrollVertically reports true only when the flag is on and
 * the base manager would scroll vertically. The flag starts on, so the manager behaves like a
 * plain LinearLayoutManager until scrolling is disabled.
 */
package com.oplus.logkit.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class NoScrollLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = true;

    public NoScrollLayoutManager(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        if (this.scrollEnabled && super.canScrollVertically()) {
            return true;
        }
        return false;
    }
}
