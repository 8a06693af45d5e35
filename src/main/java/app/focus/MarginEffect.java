/*
 * Sets margins on a view's MarginLayoutParams as a LayoutItem effect. The Builder collects up to
 * four values in a SparseArray keyed by TOP, START, BOTTOM and END. build hands that array, the
 * optional view and the Builder's id to the LayoutItem constructor. applyEffect writes only the
 * sides present in the array, so unset sides keep their current margins.
 */
package app.focus;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class MarginEffect extends LayoutItem<Integer, View> {
    /**
     * Array keys for the margin sides; the Builder setters and applyEffect use the same literal
     * numbers.
     */
    public static final int BOTTOM = 2;
    public static final int END = 3;
    public static final int START = 1;
    public static final int TOP = 0;

    public static class Builder {
        public SparseArray<Integer> margins;
        public View view;
        public int viewId;

        public Builder(int id) {
            this.viewId = id;
            this.margins = new SparseArray<>();
        }

        public MarginEffect build() {
            // The id given to the Builder becomes the constructor's effectMode argument.
            return new MarginEffect(this.view, this.viewId, this.margins);
        }

        public Builder setBottomMargin(int margin) {
            this.margins.put(2, margin);
            return this;
        }

        public Builder setEndMargin(int margin) {
            this.margins.put(3, margin);
            return this;
        }

        public Builder setStartMargin(int margin) {
            this.margins.put(1, margin);
            return this;
        }

        public Builder setTopMargin(int margin) {
            this.margins.put(0, margin);
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }

    @Override // app.focus.LayoutItem
    public void applyEffect(View view, int effectMode, SparseArray<Integer> margins) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (margins.get(1) != null) {
            // Start and end use the relative setters so they follow the layout direction; top and
            // bottom are plain fields.
            marginLayoutParams.setMarginStart(margins.get(1).intValue());
        }
        if (margins.get(3) != null) {
            marginLayoutParams.setMarginEnd(margins.get(3).intValue());
        }
        if (margins.get(0) != null) {
            marginLayoutParams.topMargin = margins.get(0).intValue();
        }
        if (margins.get(2) != null) {
            marginLayoutParams.bottomMargin = margins.get(2).intValue();
        }
        // Reassigning the params requests a new layout, so the field writes above take effect.
        view.setLayoutParams(marginLayoutParams);
    }

    @Override // app.focus.LayoutItem
    public void attachView(View view) {
        // Rejects views whose params cannot hold margins, because applyEffect casts them without a
        // check.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            throw new IllegalArgumentException("mView == null, or layoutParams is wrong");
        }
        super.attachView(view);
    }

    public MarginEffect(@Nullable View view, int effectMode, SparseArray<Integer> margins) {
        super(view, effectMode, margins);
    }
}
