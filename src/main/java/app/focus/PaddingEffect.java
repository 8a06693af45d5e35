/*
 * Sets padding on a view as a LayoutItem effect. Its Builder collects per-side values keyed by
 * TOP, START, BOTTOM and END and offers the short aliases top, bottom, start and end. applyEffect
 * fills any side missing from the array with the view's current padding and writes all four at
 * once through RtlUtils.setPaddingRelative.
 */
package app.focus;

import compat.RtlUtils;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

public class PaddingEffect extends LayoutItem<Integer, View> {
    public static final int BOTTOM = 2;
    public static final int END = 3;
    public static final int START = 1;
    public static final int TOP = 0;

    public static class Builder {
        public SparseArray<Integer> paddings;
        public View view;
        public int viewId;

        public Builder(int id) {
            this.viewId = id;
            this.paddings = new SparseArray<>();
        }

        public PaddingEffect build() {
            // The id given to the Builder becomes the constructor's effectMode argument.
            return new PaddingEffect(this.view, this.viewId, this.paddings);
        }

        public Builder setBottomPadding(int padding) {
            this.paddings.put(2, padding);
            return this;
        }

        public Builder setEndPadding(int padding) {
            this.paddings.put(3, padding);
            return this;
        }

        public Builder setStartPadding(int padding) {
            this.paddings.put(1, padding);
            return this;
        }

        public Builder setTopPadding(int padding) {
            this.paddings.put(0, padding);
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * The short aliases delegate to the full setters.
         */
        public Builder top(int padding) {
            return setTopPadding(padding);
        }

        public Builder bottom(int padding) {
            return setBottomPadding(padding);
        }

        public Builder start(int padding) {
            return setStartPadding(padding);
        }

        public Builder end(int padding) {
            return setEndPadding(padding);
        }
    }

    @Override // app.focus.LayoutItem
    public void applyEffect(View view, int effectMode, SparseArray<Integer> paddings) {
        // Example: with only TOP = 8 set, a view padded 4, 4, 4, 0 (start, top, end, bottom)
        // becomes 4, 8, 4, 0, so unset sides stay as they were.
        int paddingStart = paddings.get(1) != null ? paddings.get(1).intValue() : view.getPaddingStart();
        int paddingTop = paddings.get(0) != null ? paddings.get(0).intValue() : view.getPaddingTop();
        int paddingBottom = paddings.get(2) != null ? paddings.get(2).intValue() : view.getPaddingBottom();
        // Arguments go in start, top, end, bottom order; end is resolved inline.
        RtlUtils.setPaddingRelative(view, paddingStart, paddingTop, paddings.get(3) != null ? paddings.get(3).intValue() : view.getPaddingEnd(), paddingBottom);
    }

    public PaddingEffect(@Nullable View view, int effectMode, SparseArray<Integer> paddings) {
        super(view, effectMode, paddings);
    }
}
