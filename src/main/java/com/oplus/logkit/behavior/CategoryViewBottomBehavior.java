/*
 * Coordinator behaviour that keeps a view just below the app bar. Whenever the view with id
 * appbar_layout moves or resizes, the child is placed at the bar's top plus the bar's height plus
 * a fixed padding dimension.
 */
package com.oplus.logkit.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.logkit.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewBottomBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Set only by the attribute constructor; onDependentViewChanged needs it to read the padding
     * resource.
     */
    @Nullable public Context context;
    public CategoryViewBottomBehavior() {
    }

    public CategoryViewBottomBehavior(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(dependency, "dependency");
        return dependency.getId() == R.id.appbar_layout;
    }

    @Override
    public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(dependency, "dependency");
        Context context = this.context;
        Resources res = context != null ? context.getResources() : null;
        Integer padding = res != null ? Integer.valueOf(res.getDimensionPixelOffset(R.dimen.recycle_view_padding)) : null;
        // Throws when context is null, so the behaviour must be created through the Context
        // constructor, as happens when it is declared in layout XML.
        Intrinsics.checkNotNull(padding);
        int paddingTop = padding + dependency.getHeight();
        // For example, a bar at y 0 with height 200 and padding 16 puts the child at y 216. The
        // bar's y is truncated to an int first, and returning true reports that the child moved.
        child.setY((int) dependency.getY() + paddingTop);
        return true;
    }
}
