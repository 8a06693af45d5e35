/*
 * A clickable text span whose click does nothing and which draws in the theme's link colour
 * without underline. The highlighted flag is set from outside, for example by
 * PrivacyLinkMovementMethod during a touch, and is read on every redraw.
 */
package app.privacypolicy;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.support.appcompat.R;

import androidx.core.graphics.ColorUtils;

import org.jetbrains.annotations.NotNull;

import util.ColorUtil;

public class PrivacySpan extends ClickableSpan {
    public static final String TAG = "MultiFunctionSpan";
    /**
     * Alpha of 0x4D out of 0xFF (77/255, about 30% opacity), applied to the link colour while the
     * span is highlighted.
     */
    public static final int LINK_ALPHA = 0x4D;
    public final @NotNull Context context;
    public boolean highlighted;

    public PrivacySpan(@NotNull Context context) {
        super();
        this.context = context;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void onClick(@NotNull View widget) {
        // no need to do
    }

    @Override
    public void updateDrawState(@NotNull TextPaint tp) {
        tp.setUnderlineText(false);
        int linkColor = ColorUtil.getAttrColor(context, R.attr.couiColorLink);
        // The colour is looked up from the theme attribute on each draw, so a theme change shows
        // up without rebuilding the span.
        tp.setColor(highlighted ? ColorUtils.setAlphaComponent(linkColor, LINK_ALPHA) : linkColor);
    }
}
