/*
 * Immutable value holding a source string with its full pinyin and initials, with Kotlin
 * data-class style copy, equals, hashCode and toString over all three fields;
 * PinyinHelper.toPinyinInfo creates it and PinyinUtils reads it through the text getters.
 */
package pinyin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Description: Pinyin info
 *
 */
public final class PinyinInfo {
    @NotNull
    public final String original;

    @NotNull
    public final String fullPinyin;

    @NotNull
    public final String initials;

    /**
     * Rejects null arguments with the Kotlin intrinsic check, which throws before any field is
     * set.
     */
    public PinyinInfo(@NotNull String original, @NotNull String fullPinyin, @NotNull String initials) {
        Intrinsics.checkNotNullParameter(original, "original");
        Intrinsics.checkNotNullParameter(fullPinyin, "fullPinyin");
        Intrinsics.checkNotNullParameter(initials, "initials");
        this.original = original;
        this.fullPinyin = fullPinyin;
        this.initials = initials;
    }

    /**
     * Each set bit in i keeps the current field instead of the argument: bit 1 original, bit 2
     * fullPinyin, bit 4 initials, so i = 6 replaces only original with str.
     */
    public static PinyinInfo copy$default(PinyinInfo pinyinInfo, String str, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            str = pinyinInfo.original;
        }
        if ((i & 2) != 0) {
            str2 = pinyinInfo.fullPinyin;
        }
        if ((i & 4) != 0) {
            str3 = pinyinInfo.initials;
        }
        // Delegates to copy, which checks the chosen values for null again.
        return pinyinInfo.copy(str, str2, str3);
    }

    @NotNull
    public final String getOriginal() {
        return this.original;
    }

    @NotNull
    public final String getFullPinyin() {
        return this.fullPinyin;
    }

    @NotNull
    public final String getInitials() {
        return this.initials;
    }

    @NotNull
    public final PinyinInfo copy(@NotNull String original, @NotNull String fullPinyin, @NotNull String initials) {
        Intrinsics.checkNotNullParameter(original, "original");
        Intrinsics.checkNotNullParameter(fullPinyin, "fullPinyin");
        Intrinsics.checkNotNullParameter(initials, "initials");
        return new PinyinInfo(original, fullPinyin, initials);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PinyinInfo)) {
            return false;
        }
        PinyinInfo pinyinInfo = (PinyinInfo) other;
        // Equal only when all three strings are equal, matching the fields hashCode combines.
        if (!Intrinsics.areEqual(this.original, pinyinInfo.original) ||
                !Intrinsics.areEqual(this.fullPinyin, pinyinInfo.fullPinyin) ||
                !Intrinsics.areEqual(this.initials, pinyinInfo.initials)) {
            return false;
        }
        return true;
    }

    /**
     * Get pinyin text
     * @return Pinyin text
     */
    @NotNull
    public final String getPinyinText() {
        // Returns the same value as getFullPinyin; PinyinUtils.toPinyin reads the pinyin through
        // this getter.
        return getFullPinyin();
    }

    /**
     * Get initials text
     * @return Initials text
     */
    @NotNull
    public final String getInitialsText() {
        return getInitials();
    }

    /**
     * Get original text
     * @return Original text
     */
    @NotNull
    public final String getOriginalText() {
        return getOriginal();
    }

    @Override
    public int hashCode() {
        // Combines the three string hashes with multiplier 31 in field order, wrapping on int
        // overflow, so equal objects hash equally.
        return (((this.original.hashCode() * 31) + this.fullPinyin.hashCode()) * 31) + this.initials.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "PinyinInfo(original=" + this.original + ", fullPinyin=" + this.fullPinyin + ", initials=" + this.initials + ')';
    }
}
