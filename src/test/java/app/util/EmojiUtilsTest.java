/*
 * Checks the file-name and emoji rules through the INSTANCE singleton.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file-name rules that the rename dialog of a packed log rests on. */
@RunWith(RobolectricTestRunner.class)
public class EmojiUtilsTest {
    @Test
    public void refusesHiddenTrailingDotAndReservedCharacterNames() {
        // A leading dot, a trailing dot, a slash and a question mark each make a name invalid.
        assertTrue(EmojiUtils.INSTANCE.isInvalidFileName(".hidden"));
        assertTrue(EmojiUtils.INSTANCE.isInvalidFileName("log."));
        assertTrue(EmojiUtils.INSTANCE.isInvalidFileName("a/b"));
        assertTrue(EmojiUtils.INSTANCE.isInvalidFileName("a?b"));
        assertFalse(EmojiUtils.INSTANCE.isInvalidFileName("log_2026.zip"));
        // An empty name is not reported invalid by this check.
        assertFalse(EmojiUtils.INSTANCE.isInvalidFileName(""));
    }

    @Test
    public void findsEmojiButNotPlainText() {
        // The two escapes form one surrogate pair, a single emoji code point outside the BMP.
        assertTrue(EmojiUtils.INSTANCE.containsEmoji("bug \ud83d\ude00"));
        assertFalse(EmojiUtils.INSTANCE.containsEmoji("bug report"));
        // Digits and '*' are keycap base characters, yet alone they must not count as emoji.
        assertFalse(EmojiUtils.INSTANCE.containsEmoji("step 2*3"));
    }
}
