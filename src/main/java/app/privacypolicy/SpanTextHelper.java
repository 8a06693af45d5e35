package app.privacypolicy;

import android.graphics.Color;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

/**
 * 为 TextView 应用 Span 相关的公共配置。
 */
public final class SpanTextHelper {

    /**
     * 设置带有效点击区域的 span 文本，自动补充 LinkMovementMethod 与 HighlightColor 配置。
     */
    public static void setSpanText(@NotNull TextView textView, @NotNull CharSequence spanText) {
        textView.setText(spanText);
        // A new instance per call keeps pressed state separate for each TextView. A transparent
        // highlight hides the system press background, leaving only the span's alpha as press
        // feedback.
        textView.setMovementMethod(new PrivacyLinkMovementMethod());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
