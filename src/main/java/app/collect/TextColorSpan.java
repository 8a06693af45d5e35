/*
 * A StyleSpan that also forces a text color, applying it whenever text is measured or drawn and
 * carrying the color through parcels.
 */
package app.collect;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public final class TextColorSpan extends StyleSpan {
    public int color;

    public TextColorSpan(@ColorInt int color, int style) {
        super(style);
        this.color = color;
    }

    @ColorInt
    public final int getColor() {
        return this.color;
    }

    @Override
    public int getSpanTypeId() {
        return 1001;
    }

    @Override
    public void updateDrawState(@NotNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(this.color);
    }

    @Override
    public void updateMeasureState(@NotNull TextPaint paint) {
        super.updateMeasureState(paint);
        paint.setColor(this.color);
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The color is written after the StyleSpan data, and the Parcel constructor reads it back
        // in that same order after super(parcel); changing either order corrupts the restored
        // span.
        dest.writeInt(this.color);
    }

    public TextColorSpan(@NonNull @NotNull Parcel parcel) {
        super(parcel);
        this.color = parcel.readInt();
    }
}
