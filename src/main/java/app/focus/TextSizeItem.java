/*
 * The builder stores a pixel size and an optional max scale. When the current font scale exceeds
 * the max, applyEffect divides the font scale out and multiplies the max back in, so the text
 * stops growing past that scale.
 */
package app.focus;

import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Sets a text view's text size (px, already scaled by the font scale) for one state; the growth
 * from the font scale is capped at maxScale.
 */
public class TextSizeItem extends LayoutItem<Float, TextView> {
    public static final int TEXT_SIZE = 0;
    public static final int MAX_SCALE = 1;

    public static class TextSizeItemBuilder {
        public final int state;
        public final SparseArray<Float> values = new SparseArray<>();

        public TextSizeItemBuilder(int state) {
            this.state = state;
        }

        public TextSizeItemBuilder textSize(float textSize) {
            values.put(TEXT_SIZE, textSize);
            return this;
        }

        public TextSizeItemBuilder maxScale(float maxScale) {
            values.put(MAX_SCALE, maxScale);
            return this;
        }

        public TextSizeItem build() {
            return new TextSizeItem(null, state, values);
        }
    }

    public TextSizeItem(@Nullable TextView view, int state, SparseArray<Float> values) {
        super(view, state, values);
    }

    @Override
    public void applyEffect(TextView view, int state, SparseArray<Float> values) {
        Float textSize = values.get(TEXT_SIZE);
        if (textSize == null) {
            // Without a text size nothing is set, even when a max scale is.
            return;
        }
        float size = textSize;
        Float maxScale = values.get(MAX_SCALE);
        float fontScale = view.getResources().getConfiguration().fontScale;
        if (maxScale != null && fontScale > maxScale) {
            // Example: 30 px at font scale 1.5 with a max of 1.2 becomes 30 / 1.5 × 1.2 = 24 px;
            // at font scale 1.1 it stays 30 px.
            size = size / fontScale * maxScale;
        }
        // Pixel unit, so the size is not scaled by density or font scale a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
