/*
 * Static factory that builds a PrivacyPolicySpan by passing the given hosting TextView and text
 * straight to its constructor.
 */
package app.privacypolicy;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public final class PrivacyPolicySpans {
    @NotNull
    public static final String TAG = "PrivacyPolicySpanBuilder";

    /**
     * 生成带隐私链接配置的 PrivacyPolicySpan。
     *
     * @param textView 需要接入 Span 的承载视图
     */
    @NotNull
    public static PrivacyPolicySpan createPrivacyPolicySpan(@NotNull String text, @NotNull TextView textView) {
        String spanText = text;
        return new PrivacyPolicySpan(textView, spanText);
    }
}
