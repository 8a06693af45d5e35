/*
 * Groups views behind one bottom-margin property: reading it returns the margin of the first view
 * still alive, and writing it applies the same margin to every view still alive. Views are held
 * through WeakReference, so the group does not keep them alive. Entries whose view has been
 * collected stay in the list and are skipped. The list is created lazily on the first addView, and
 * the Companion helpers read or write the bottomMargin of a single view's MarginLayoutParams.
 */
package com.oplus.logkit.history.widgets.navigationtool;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BottomMarginView {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Nullable
    public List<WeakReference<View>> views;

    /**
     * Returns this so calls can be chained. A null view is accepted and stored as a reference
     * whose get() is null, so later reads and writes ignore it.
     */
    @NotNull
    public final BottomMarginView addView(@Nullable View view) {
        ensureList();
        List<WeakReference<View>> list = this.views;
        Intrinsics.checkNotNull(list);
        list.add(new WeakReference(view));
        return this;
    }

    public final void ensureList() {
        if (this.views == null) {
            this.views = new ArrayList();
        }
    }

    /**
     * Only the first live entry counts. For example, [cleared, A with margin 16, B with margin 8]
     * returns 16. The result is 0 when the list is null or empty, or when every reference is
     * cleared.
     */
    public final int getBottomMargin() {
        List<WeakReference<View>> list = this.views;
        if (list != null) {
            Intrinsics.checkNotNull(list);
            if (!list.isEmpty()) {
                List<WeakReference<View>> list2 = this.views;
                Intrinsics.checkNotNull(list2);
                Iterator<WeakReference<View>> it = list2.iterator();
                while (it.hasNext()) {
                    WeakReference<View> next = it.next();
                    if (next.get() != null) {
                        return BottomMarginView.Companion.getViewBottomMargin(next.get());
                    }
                }
            }
        }
        return 0;
    }

    @Keep
    public final void setBottomMargin(int margin) {
        List<WeakReference<View>> list = this.views;
        if (list != null) {
            Intrinsics.checkNotNull(list);
            if (!list.isEmpty()) {
                List<WeakReference<View>> list2 = this.views;
                Intrinsics.checkNotNull(list2);
                Iterator<WeakReference<View>> it = list2.iterator();
                while (it.hasNext()) {
                    WeakReference<View> next = it.next();
                    if (next.get() != null) {
                        BottomMarginView.Companion.setViewBottomMargin(next.get(), margin);
                    }
                }
            }
        }
    }

    /**
     * Stateless helpers shared by every instance; getPropertyName returns the name that matches
     * the getBottomMargin and setBottomMargin pair.
     */
    public static final class Companion {
        // Used by the static initializer of the outer class.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        @NotNull
        public final String getPropertyName() {
            return "bottomMargin";
        }

        /**
         * Returns 0 when the view has no layout params, or when its params carry no margins, so
         * such a view reads as having a zero margin. A null view throws through checkNotNull.
         */
        public final int getViewBottomMargin(@Nullable View view) {
            Intrinsics.checkNotNull(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                return 0;
            }
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }
            return 0;
        }

        /**
         * Views whose params are missing or are not MarginLayoutParams are left unchanged, with no
         * error.
         */
        public final void setViewBottomMargin(@Nullable View view, int bottomMargin) {
            Intrinsics.checkNotNull(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin;
                // Changing the field alone does not make the view lay out again; passing the
                // params back through setLayoutParams requests a new layout so the margin takes
                // effect.
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
