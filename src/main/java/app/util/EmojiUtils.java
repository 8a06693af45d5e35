/*
 * Regex checks on text. containsEmoji looks for any character from an emoji-style set, and
 * isInvalidFileName flags names with disallowed characters or dots at either end. The emoji regex
 * is a chain of alternatives in a static StringBuilder, which the static block extends before any
 * method can run. Each Pattern is compiled once on first use and cached in a static field.
 */
package app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class EmojiUtils {
   public static final String TAG = "EmojiUtils";
   public static final EmojiUtils INSTANCE = new EmojiUtils();
   /**
    * Several ranges are written as surrogate pairs, and Pattern reads each pair as one code point,
    * so those ranges match whole characters.
    */
   public static final StringBuilder emojiRegexBuilder = new StringBuilder("\u2b55|\u2b50|[\u2600-\u27ff]|[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udd00-\ud83e\udfff]|[\u2600-\u27ff]|[\ue000-\uf8ff]");
   public static Pattern emojiPattern;
   public static Pattern invalidFilePattern;

   /**
    * Adds the alternative |[chars]. chars goes in unescaped, so ], \ and a leading ^ keep their
    * regex meaning, and a null builder is ignored.
    */
   public final void appendCharClass(StringBuilder builder, String chars) {
      if (builder != null) {
         builder.append("|[");
         builder.append(chars);
         builder.append("]");
      }
   }

   public final String getEmojiRegex() {
      String regex = emojiRegexBuilder.toString();
      return regex;
   }

   public final boolean containsEmoji(CharSequence text) {
      boolean result;
      if (TextUtils.isEmpty(text)) {
         result = false;
      } else {
         if (emojiPattern == null) {
            // Compiled from the builder as it stands at first use. Later appends to
            // emojiRegexBuilder do not reach the cached pattern, though getEmojiRegex still
            // returns them.
            emojiPattern = Pattern.compile(emojiRegexBuilder.toString());
         }

         Pattern pattern = emojiPattern;
         result = pattern.matcher(text).find();
      }

      return result;
   }

   public final boolean isInvalidFileName(CharSequence text) {
      boolean result;
      if (TextUtils.isEmpty(text)) {
         result = false;
      } else {
         if (invalidFilePattern == null) {
            // Three alternatives: a leading dot, any of \ / * : ? < > | ", or trailing dots.
            // ".hidden", "a:b" and "name." are invalid, "name.txt" is not, and empty or null text
            // counts as valid.
            invalidFilePattern = Pattern.compile("^\\..*|.*[\\\\/*:?<>|\"]+?.*|.*\\.+$");
         }

         Pattern pattern = invalidFilePattern;
         result = pattern.matcher(text).find();
      }

      return result;
   }

   static {
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u00ae");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u00a9");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u20e3");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u2122");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u2196-\u2199");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23e9");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23ea");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23eb");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23ec");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u231b");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23f3");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23f9");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23f8");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23fa");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u231a");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u23f0");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u2328");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u25aa");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u25b6");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u25c0");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u25fd");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u25fe");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u2b1b");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u2b1c");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u2b05-\u2b07");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u303d");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u3297");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\u3299");
      INSTANCE.appendCharClass(emojiRegexBuilder, "\ufe0f");
      // Appended outside the char-class helper because it is a multi-character sequence, not a set
      // of single characters.
      emojiRegexBuilder.append("|\\*\ufe0f\u20e3");
   }
}
