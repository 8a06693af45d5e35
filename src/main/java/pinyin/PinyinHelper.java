/*
 * Converts text to pinyin through an ICU Transliterator set up for Han-to-Latin name readings,
 * ASCII folding and lowercasing, returning both the full spelling and the initials.
 * convertToPinyinPair splits input into runs of ideographs U+4E00 to U+9FFF and runs of other
 * characters, sending the first to appendHanPinyin and the rest to appendLatin. toPinyinInfo
 * instead transliterates the whole string with the lazily created shared transliterator and splits
 * the result on spaces through splitToLowerWords. Both paths join syllables with no separator.
 */
package pinyin;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import android.icu.text.Transliterator;

import app.log.LogKit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

/**
 * Description: Pinyin helper
 *
 */
@SourceDebugExtension("SMAP\nSearchHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SearchHelper.kt\ncom/example/logkit/dependence/search/SearchHelper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt\n+ 3 _Sequences.kt\nkotlin/sequences/SequencesKt___SequencesKt\n+ 4 _Strings.kt\nkotlin/text/StringsKt___StringsKt\n*L\n1#1,122:1\n1549#2:123\n1620#2,3:124\n766#2:127\n857#2,2:128\n1313#3,2:130\n1113#4,3:132\n*S KotlinDebug\n*F\n+ 1 SearchHelper.kt\ncom/example/logkit/dependence/search/SearchHelper\n*L\n31#1:123\n31#1:124,3\n33#1:127\n33#1:128,2\n68#1:130,2\n99#1:132,3\n*E\n")
public final class PinyinHelper {
    @NotNull
    public static final String TAG = "PinyinHelper";

    @NotNull
    public static final String TRANSLITERATOR_ID = "Han-Latin/Names; Latin-ASCII; Lower;";

    /**
     * Group 1 matches a run of CJK unified ideographs and group 2 a run of any other characters;
     * together they cover every input character, so each match fills exactly one group.
     */
    @NotNull
    public static final String HAN_REGEX = "([\\u4E00-\\u9FFF]+)|([^\\u4E00-\\u9FFF]+)";

    @NotNull
    public static final String SPACE = " ";

    @NotNull
    public static final PinyinHelper INSTANCE = new PinyinHelper();

    /**
     * Kotlin's lazy in its default mode creates the transliterator once, on the first
     * getTransliterator call, and synchronizes that creation.
     */
    @NotNull
    public static final Lazy transliteratorLazy = LazyKt.lazy(TransliteratorProvider.INSTANCE);


    /**
     * Convert string to pinyin
     * @param source Source string
     * @return Pair of pinyin and initials
     */
    @JvmStatic
    @NotNull
    public static final Pair<String, String> convertToPinyinPair(@NotNull String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Fetched afresh on each call here rather than taken from getTransliterator.
        Transliterator transliterator = Transliterator.getInstance(TRANSLITERATOR_ID);
        Regex regex = new Regex(HAN_REGEX);
        StringBuilder pinyinBuilder = new StringBuilder();
        StringBuilder initialsBuilder = new StringBuilder();
        Iterator<MatchResult> it = regex.findAll(source, 0).iterator();
        while (it.hasNext()) {
            MatchResult matchResult = it.next();
            MatchResult.Destructured destructured = matchResult.getDestructured();
            // Kotlin reports a group that took no part in the match as an empty string, which the
            // length checks below use to pick the branch.
            String han = destructured.getMatch().getGroupValues().get(1);
            String latin = destructured.getMatch().getGroupValues().get(2);
            if (han.length() > 0) {
                PinyinHelper.INSTANCE.appendHanPinyin(han, transliterator, pinyinBuilder, initialsBuilder);
            } else if (latin.length() > 0) {
                PinyinHelper.INSTANCE.appendLatin(latin, pinyinBuilder, initialsBuilder);
            } else {
                LogKit.warn(TAG, "fail to convert");
            }
        }
        String pinyinStr = pinyinBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(pinyinStr, "toString(...)");
        String initialsStr = initialsBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(initialsStr, "toString(...)");
        return new Pair<>(pinyinStr, initialsStr);
    }

    /**
     * Convert string to pinyin info
     * @param source Source string
     * @return Pinyin info
     */
    @JvmStatic
    @NotNull
    public static final PinyinInfo toPinyinInfo(@NotNull String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        List<String> words = PinyinHelper.INSTANCE.splitToLowerWords(source);
        // Joins with no separator, prefix or postfix and no limit; words zhang and san give
        // zhangsan.
        String fullPinyin = CollectionsKt.joinToString(words, "", "", "", -1, "...", null);
        // Same join with FirstCharMapper applied to each word, so zhang and san give zs.
        String initials = CollectionsKt.joinToString(words, "", "", "", -1, "...", FirstCharMapper.INSTANCE);
        return new PinyinInfo(source, fullPinyin, initials);
    }

    public final Transliterator getTransliterator() {
        return (Transliterator) transliteratorLazy.getValue();
    }

    public final void appendHanPinyin(String han, Transliterator transliterator, StringBuilder pinyinBuilder, StringBuilder initialsBuilder) {
        Pair<StringBuilder, StringBuilder> hanPinyinPair = new Pair<>(new StringBuilder(), new StringBuilder());
        int hLength = han.length();
        for (int i = 0; i < hLength; i++) {
            // Each ideograph is transliterated on its own, so one reading per character is
            // appended with no spaces between them.
            String pinyin = transliterator.transliterate(String.valueOf(han.charAt(i)));
            hanPinyinPair.getFirst().append(pinyin);
            Intrinsics.checkNotNull(pinyin);
            // Only the first letter of a non-empty reading goes to initials; a character that
            // transliterates to nothing adds to neither builder.
            if (pinyin.length() > 0) {
                hanPinyinPair.getSecond().append(pinyin.charAt(0));
            }
        }
        StringBuilder pinyinBuilderTmp = hanPinyinPair.component1();
        StringBuilder initialsBuilderTmp = hanPinyinPair.component2();
        pinyinBuilder.append(pinyinBuilderTmp);
        initialsBuilder.append(initialsBuilderTmp);
    }

    public final void appendLatin(String latin, StringBuilder pinyinBuilder, StringBuilder initialsBuilder) {
        // Locale.ROOT keeps lowercasing independent of the device locale; the whole run goes to
        // both builders, so ABC adds abc to the pinyin and abc to the initials.
        String lower = latin.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        pinyinBuilder.append(lower);
        initialsBuilder.append(lower);
    }

    public final List<String> splitToLowerWords(String source) {
        String latinStr = getTransliterator().transliterate(source);
        Intrinsics.checkNotNull(latinStr);
        // Kotlin split with limit 0 has no limit, and consecutive spaces leave empty entries that
        // the filter below removes.
        Iterable<String> words = StringsKt.split(latinStr, new String[]{" "}, false, 0);
        ArrayList<String> lowerWords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(words, 10));
        for (String word : words) {
            String lower = word.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
            lowerWords.add(lower);
        }
        ArrayList<String> nonEmptyWords = new ArrayList<>();
        for (String word : lowerWords) {
            if (word.length() > 0) {
                nonEmptyWords.add(word);
            }
        }
        return nonEmptyWords;
    }
}
