/*
 * Returns colour ints from a theme attribute or a colour resource, with 0 for a null context.
 */
package util

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Colours of the problem-app panel: a theme attribute resolved in the context's theme, or a
 * colour resource.
 */
object ColorUtil {
    @JvmStatic
    fun getAttrColor(context: Context?, attr: Int): Int {
        if (context == null) {
            return 0
        }
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return 0
        }
        // With references resolved, an attribute that points to a colour resource is read through
        // that resource, while a literal colour sits in data. An unresolved attribute already
        // returned 0 above.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun getColor(context: Context?, colorRes: Int): Int {
        return if (context == null) 0 else ContextCompat.getColor(context, colorRes)
    }
}
