/*
 * Masks the middle of a string with asterisks, keeping about a third of the characters at each
 * end; replaceRange and repeatStars perform the substitution.
 */
package app.util;

import android.text.TextUtils;

public class TextMasker {
    public static final String MASK_CHAR = "*";
    public static final float MASK_DIVISOR = 3.0f;

    public static final int MASK_MODE_ONE = 1;
    public static final int MASK_MODE_TWO = 2;
    public static final int MASK_MODE_TWO_ALT = 2;

    public static String maskSensitive(String mTitle) {
        String title = mTitle;
        if (TextUtils.isEmpty(title) || title.length() < 2) {
            return title;
        }
        // Two characters: only the first is starred, so "ab" becomes "*b".
        if (title.length() == 2) {
            return MASK_CHAR + title.charAt(1);
        }
        int length = title.length();
        // Length 3 keeps 1 per side, so "abc" becomes "a*c"; length 5 keeps round(1.67)=2 and
        // stars 1, giving "ab*de"; length 7 keeps 2 and stars 3, giving "ab***fg". For any length
        // of 3 or more at least one character is starred.
        int i = Math.round(length / MASK_DIVISOR);
        return replaceRange(title, i, length - (i * 2));
    }

    public static String replaceRange(String original, int startIndex, int length) {
        if (TextUtils.isEmpty(original) || startIndex < 0 || length == 0) {
            return original;
        }
        return new StringBuffer(original).replace(startIndex, startIndex + length, repeatStars(length)).toString();
    }

    public static String repeatStars(int count) {
        if (count == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(MASK_CHAR);
        }
        return sb.toString();
    }
}
