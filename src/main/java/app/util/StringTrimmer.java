/*
 * Removes trailing whitespace from a string and leaves leading whitespace alone.
 */
package app.util;

import android.text.TextUtils;

import kotlin.jvm.JvmStatic;
import kotlin.text.Regex;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringTrimmer {
    @NotNull
    public static final StringTrimmer INSTANCE = new StringTrimmer();

    @Nullable
    @JvmStatic
    public static final String trimTrailingWhitespace(@Nullable String s) {
        // Null and empty input come back unchanged; "a b \t\n" becomes "a b".
        return TextUtils.isEmpty(s) ? s : new Regex("\\s+$").replace(s, "");
    }
}
