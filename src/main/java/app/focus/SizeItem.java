/*
 * The builder collects width, height and weight under the WIDTH, HEIGHT and WEIGHT keys and builds
 * an item with no view. Once a view is attached, applyEffect copies the values that were set into
 * the view's existing layout params and sets them back.
 */
package app.focus;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Sets a view's layout width and height (and its weight in a LinearLayout) for one state.
 */
public class SizeItem extends LayoutItem<Float, View> {
    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;
    public static final int WEIGHT = 2;

    public static class SizeItemBuilder {
        public final int state;
        public final SparseArray<Float> sizes = new SparseArray<>();

        public SizeItemBuilder(int state) {
            this.state = state;
        }

        public SizeItemBuilder width(int width) {
            // Stored as float to share the array with weight; whole pixel sizes and negative
            // LayoutParams constants come back intact through intValue.
            sizes.put(WIDTH, (float) width);
            return this;
        }

        public SizeItemBuilder height(int height) {
            sizes.put(HEIGHT, (float) height);
            return this;
        }

        public SizeItemBuilder weight(float weight) {
            sizes.put(WEIGHT, weight);
            return this;
        }

        public SizeItem build() {
            return new SizeItem(null, state, sizes);
        }
    }

    public SizeItem(@Nullable View view, int state, SparseArray<Float> sizes) {
        super(view, state, sizes);
    }

    @Override
    public void applyEffect(View view, int state, SparseArray<Float> sizes) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no layout params yet is left alone; a later refresh tries again.
            return;
        }
        // Only the sizes that were set are written.
        if (sizes.get(WIDTH) != null) {
            params.width = sizes.get(WIDTH).intValue();
        }
        if (sizes.get(HEIGHT) != null) {
            params.height = sizes.get(HEIGHT).intValue();
        }
        // Weight applies only under LinearLayout params; for other params it is ignored.
        if (sizes.get(WEIGHT) != null && params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = sizes.get(WEIGHT);
        }
        // Setting the params back is what requests a new layout; changing their fields alone would
        // not.
        view.setLayoutParams(params);
    }
}
