/*
 * Clickable text span that paints its text in a color chosen from a state list by the paint's
 * drawable state, and passes taps to an optional callback.
 */
package ui.linkspan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.support.appcompat.R;

public class LinkSpan extends ClickableSpan {

    public ColorStateList textColor;

    public ClickCallback listener;

    public LinkSpan(Context context) {
        this.textColor = AppCompatResources.getColorStateList(context, R.color.coui_clickable_text_color);
    }

    public void setTextColor(final ColorStateList textColor) {
        // A null argument is ignored, so the color loaded in the constructor stays in place.
        if (textColor != null) {
            this.textColor = textColor;
        }
    }

    public void setClickCallback(ClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // If no color in the list matches the current drawable state, the color falls back to 0,
        // which is fully transparent.
        ds.setColor(textColor.getColorForState(ds.drawableState, 0));
    }

    public interface ClickCallback {
        void onSpanClick();
    }
}
