/*
 * Masks uiMode with UI_MODE_NIGHT_MASK so only the night bits are compared; undefined or not-night
 * gives false.
 */
package theme

import android.content.Context
import android.content.res.Configuration

/** Whether the context's configuration is in night (dark) mode. */
object DarkModeUtil {
    @JvmStatic
    fun isNightMode(context: Context): Boolean {
        val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return mode == Configuration.UI_MODE_NIGHT_YES
    }
}
