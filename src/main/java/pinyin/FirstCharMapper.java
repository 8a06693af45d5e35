/*
 * Kotlin function object turning a string into its first character as a string, used by
 * PinyinHelper.toPinyinInfo as the joinToString transform that builds initials from pinyin words.
 */
package pinyin;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Description: Maps first character to string
 *
 */
public final class FirstCharMapper extends Lambda<CharSequence> implements Function1<String, CharSequence> {
    public static final FirstCharMapper INSTANCE = new FirstCharMapper();

    public FirstCharMapper() {
        super(1);
    }

    @NotNull
    @Override
    public final CharSequence invoke(@NotNull String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Character chOrNull = StringsKt.firstOrNull(it);
        if (chOrNull != null) {
            String str = chOrNull.toString();
            if (str != null) {
                return str;
            }
        }
        // An empty input has no first character and maps to an empty string, adding nothing to the
        // joined result.
        return "";
    }
}
