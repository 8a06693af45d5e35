/*
 * Immutable pair of a TextView and the policy text for it; both fields are final and annotated
 * non-null, so neither is expected to be null.
 */
package app.privacypolicy;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

/**
 * A privacy-policy text together with the view that carries it, as PrivacyPolicySpans builds it.
 */
public final class PrivacyPolicySpan {
    @NotNull
    public final TextView textView;
    @NotNull
    public final String text;

    public PrivacyPolicySpan(@NotNull TextView textView, @NotNull String text) {
        this.textView = textView;
        this.text = text;
    }
}
