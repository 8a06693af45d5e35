/*
 * Returns true only when the font scale is exactly 1.0; any other setting, such as 1.15, gives
 * false.
 */
package com.oplus.logkit.dependence.utils

import app.util.AppUtils

/**
 * The user's font size setting as the app's configuration carries it.
 */
object FontScaleHelper {
    @JvmStatic
    fun isDefaultFontScale(): Boolean {
        return AppUtils.getAppContext().resources.configuration.fontScale == 1.0f
    }
}
