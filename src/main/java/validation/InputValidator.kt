/*
 * Validates numeric text input, showing a toast for each rejection. It also maps log sizes in MB
 * to and from their positions in one fixed list, falling back to the first entry for unknown
 * positions.
 */
package validation

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.oplus.logkit.setting.R

/**
 * Checks and converts the numeric inputs of the developer settings. Log sizes (and QXDM sizes)
 * are chosen by index from LOG_SIZES_MB; the screens show the entry of the same index from their
 * size arrays, which hold at least as many entries.
 */
object InputValidator {
    /**
     * Sizes in MB, in the order the index-based methods use: index 0 is 500, 1 is 1024 and 2 is
     * 2048.
     */
    private val LOG_SIZES_MB = intArrayOf(500, 1024, 2048)
    private const val DEFAULT_INDEX = 0

    /**
     * True when input is a whole number above 0 and not above max. Otherwise a toast tells why and
     * false is returned.
     */
    @JvmStatic
    @JvmOverloads
    fun isValid(context: Context, input: String?, max: Int = Int.MAX_VALUE): Boolean {
        // Trims, then parses, so " 12 " gives 12. A decimal, text or a number beyond Int range
        // gives null and the invalid-number toast, not the too-big one.
        val value = input?.trim()?.toIntOrNull()
        if (value == null || value <= 0) {
            Toast.makeText(context, R.string.setting_input_number_invalid, Toast.LENGTH_SHORT).show()
            return false
        }
        // For example, with max 100, "150" shows the too-big toast with 100 filled in and returns
        // false.
        if (value > max) {
            Toast.makeText(
                context,
                context.getString(R.string.setting_input_number_too_big, max),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    /** Position of the size in the list, or -1 when it is not one of them. */
    @JvmStatic
    fun indexOfSize(size: Int): Int = LOG_SIZES_MB.indexOf(size)

    /** Position of the QXDM size in the list, or -1 when it is not one of them. */
    @JvmStatic
    fun indexOfNum(num: Int): Int = LOG_SIZES_MB.indexOf(num)

    /**
     * Index 0 maps to 500, the same entry sizeToString falls back to for an index outside the
     * list, such as -1 or 5.
     */
    @JvmStatic
    fun defaultIndex(): Int = DEFAULT_INDEX

    /** Size at the index; an index outside the list gives the default size. */
    @JvmStatic
    fun sizeToString(index: Int): Int =
        LOG_SIZES_MB.getOrElse(index) { LOG_SIZES_MB[DEFAULT_INDEX] }

    /** QXDM size at the index; an index outside the list gives the default size. */
    @JvmStatic
    fun numToString(index: Int): Int = sizeToString(index)

    /** The text in the given colour, for a preference summary. */
    @JvmStatic
    fun formatSummary(context: Context, text: String?, colorRes: Int): CharSequence {
        val spannable = SpannableString(text ?: "")
        // The span covers the whole text, so every character takes the colour.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
