/*
 * Reads the simple-collect switch from its system property through PropertyUtil, passing false as
 * the fallback.
 */
package util

import app.util.PropertyUtil

/**
 * Feature switches of the capture page, read from system properties the device build sets.
 */
object FeatureConfig {
    /** Simplified one-button capture (no cancel, no timer) for scenes the always-on log covers. */
    const val SIMPLE_COLLECT_PROP = "persist.sys.logkit.simple_collect"

    @JvmStatic
    fun isSimpleCollectEnabled(): Boolean {
        return PropertyUtil.getBooleanProperty(SIMPLE_COLLECT_PROP, false)
    }
}
