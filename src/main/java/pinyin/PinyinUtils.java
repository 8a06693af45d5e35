/*
 * Search helpers that test whether a keyword appears in a text, its pinyin or its initials, and
 * report where it matched as a start and end pair, with NO_MATCH in both slots when nothing is
 * found. Matching uses PinyinHelper.convertToPinyinPair, while toPinyin and toInitials go through
 * PinyinHelper.toPinyinInfo and pass the result through the shared static buffer.
 */
package pinyin;

import app.log.LogKit;

import kotlin.Pair;

public class PinyinUtils {
    /**
     * Shared by toPinyin and toInitials, which clear it before each use; getPinYinMatchIndex calls
     * toPinyin per character, so it reuses this buffer too.
     */
    public static final StringBuilder buffer = new StringBuilder();
    public static final String TAG = "PinyinUtils";
    /**
     * 不存在
     */
    public static final int NO_MATCH = -1;
    public static final int ZERO_INDEX = 0;
    public static final int ONE_INDEX = 1;
    public static final int ASCII_LIMIT = 128;

    /**
     * Description: 判断文字或其拼音是否包含关键字
     *
     * @param source 需要获取拼音的汉字文字
     * @param search 需要匹配的文字
     * @return 存在匹配
     */
    public static boolean matchesPinyin(String source, String search) {
        Pair<String, String> pinyinPair = PinyinHelper.convertToPinyinPair(source);
        // The pinyin and initials are all lowercase and search is not lowercased here, so an
        // uppercase keyword can only match the raw source.
        return pinyinPair.component1().contains(search) || pinyinPair.component2().contains(search) || source.contains(search);
    }

    /**
     * 将中文文字转换为拼音
     *
     * @param chines 需要Pinyin的中文文字
     * @return 解析到的拼音
     */
    public static String toPinyin(String chines) {
        buffer.setLength(0);
        buffer.append(PinyinHelper.toPinyinInfo(chines).getPinyinText());
        return buffer.toString();
    }

    /**
     * 获取拼音缩写字符串，用来实现中文的拼音索引
     *
     * @param chines 需要Initial的中文文字
     * @return 解析到的拼音缩写
     */
    public static String toInitials(String chines) {
        buffer.setLength(0);
        buffer.append(PinyinHelper.toPinyinInfo(chines).getInitialsText());
        return buffer.toString();
    }

    /**
     * Description: 获取匹配拼音缩写的位置索引
     *
     * @param source 源文字
     * @param search 输入的关键字
     * @return 能够找到的索引位置
     */
    public static int[] getPinYinHeadMatchIndex(String source, String search) {
        int[] indexArr = new int[] {NO_MATCH, NO_MATCH};
        Pair<String, String> pinyinPair = PinyinHelper.convertToPinyinPair(source);
        if (pinyinPair.component2().contains(search)) {
            // Offsets point into the initials string, end exclusive: initials zs with search s
            // give 1 and 2.
            indexArr[ZERO_INDEX] = pinyinPair.component2().indexOf(search);
            indexArr[ONE_INDEX] = pinyinPair.component2().indexOf(search) + search.length();
        }
        LogKit.debug(TAG, "getPinYinHeadMatchIndex: " + indexArr[ZERO_INDEX] + " : " + indexArr[ONE_INDEX]);
        return indexArr;
    }

    /**
     * Description: 根据拼音获取需要展示的关键字索引位置
     *
     * @param source 源文字
     * @param search 需要筛选的关键字
     * @return 索引位置
     */
    public static int[] getPinYinMatchIndex(String source, String search) {
        int[] indexArr = new int[] {NO_MATCH, NO_MATCH};
        char[] sourceArr = source.toCharArray();
        String[] tempArr = new String[sourceArr.length];
        for (int i = 0; i < sourceArr.length; i++) {
            char ch = sourceArr[i];
            // Characters above 128 get their own pinyin; the rest, including code 128 itself, are
            // kept as one character.
            if (ch > ASCII_LIMIT) {
                tempArr[i] = toPinyin(String.valueOf(ch));
            } else {
                tempArr[i] = String.valueOf(ch);
            }
        }
        Pair<String, String> pinyinPair = PinyinHelper.convertToPinyinPair(source);
        boolean isStartIndex = false;
        if (pinyinPair.component1().contains(search)) {
            indexArr[ZERO_INDEX] = pinyinPair.component1().indexOf(search);
            indexArr[ONE_INDEX] = pinyinPair.component1().indexOf(search) + search.length();
            // map the pinyin offsets back to character positions in the source
            for (int j = 0; j < tempArr.length; j++) {
                if (!isStartIndex) {
                    // Skips whole readings while the start offset lies past the current one; with
                    // readings zhang and san and search san, start 5 drops to 0 after zhang, then
                    // stops at character 1.
                    if (indexArr[ZERO_INDEX] - (tempArr[j].length() - 1) > 0) {
                        indexArr[ZERO_INDEX] -= tempArr[j].length();
                    } else {
                        indexArr[ZERO_INDEX] = j;
                        isStartIndex = true;
                    }
                }
                // The end offset is consumed the same way and fixes the exclusive end after the
                // character that holds it, so the same trace takes end 8 to 3 and then to
                // character index 2.
                if (indexArr[ONE_INDEX] - tempArr[j].length() <= 0) {
                    indexArr[ONE_INDEX] = j + 1;
                    break;
                } else {
                    indexArr[ONE_INDEX] -= tempArr[j].length();
                }
            }
        }
        LogKit.debug(TAG, "getPinYinMatchIndex: " + indexArr[ZERO_INDEX] + " : " + indexArr[ONE_INDEX]);
        return indexArr;
    }
}
