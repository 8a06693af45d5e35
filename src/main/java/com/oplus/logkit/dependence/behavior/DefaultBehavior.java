/*
 * Behavior for an AppBarLayout that keeps every default of the base class; the (Context,
 * AttributeSet) constructor is what CoordinatorLayout calls to build a behavior named in layout
 * XML.
 */
package com.oplus.logkit.dependence.behavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DefaultBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {

    public DefaultBehavior(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
