/*
 * Decides whether a log item counts as manual by parsing its extra-parameter JSON and comparing
 * the type with "manual". A null item, empty extras, unparsable JSON or a null parse result all
 * give false.
 */
package util

import app.util.GsonUtil
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.model.LogInfoExtraParams

/**
 * Reads a log item's extra parameters (JSON of LogInfoExtraParams): a log whose type there is
 * "manual" was grabbed by hand from the form rather than by the scene's own capture.
 */
object LogInfoHelper {
    const val TYPE_MANUAL = "manual"

    @JvmStatic
    fun isManual(info: LogInfo?): Boolean {
        val extra = info?.extraParams
        if (extra.isNullOrEmpty()) {
            return false
        }
        return try {
            GsonUtil.fromJsonClass(extra, LogInfoExtraParams::class.java)?.mType == TYPE_MANUAL
        } catch (e: Exception) {
            false
        }
    }
}
