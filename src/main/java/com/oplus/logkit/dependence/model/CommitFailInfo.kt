/*
 * Turns an upload failure code and an optional reason into a localized message. getReason picks a
 * string resource by code and fills its one placeholder with either the bare code or
 * "code:reason". Any code without its own branch, including PAUSE_UPLOAD and SERVER_FAIL, falls
 * through to the server-failure text. If building the message throws, the exception is logged and
 * the generic other-failure text is returned instead.
 */
package com.oplus.logkit.dependence.model

import android.text.TextUtils
import app.log.LogKit
import app.util.AppUtils
import com.oplus.logkit.dependence.R

object CommitFailInfo {
    const val DEVICE_ID_FAIL: Int = -1013 // 获取不到 DUID
    const val NETWORK_FAIL: Int = 404
    const val NETWORK_DATA_STOP: Int = 666
    const val PAUSE_UPLOAD: Int = 555

    const val SERVER_FAIL: Int = 500
    const val EXCEPTION: Int = -100 // 异常

    /**
     * Example: getReason(404, "timeout") fills commit_fail_network with "404:timeout", while
     * getReason(404) fills it with "404".
     */
    fun getReason(code: Int, reason: String = ""): String {
        return try {
            when (code) {
                // Returns the resource unformatted, so both the code and the reason are left out
                // of the message.
                DEVICE_ID_FAIL -> {
                    AppUtils.getAppContext().getString(R.string.commit_fail_duid)
                }
                NETWORK_FAIL -> {
                    if (reason.isNotEmpty())
                        String.format(
                            AppUtils.getAppContext().getString(R.string.commit_fail_network),
                            "$code:${reason}"
                        )
                    else
                        String.format(AppUtils.getAppContext().getString(R.string.commit_fail_network), code.toString())
                }
                // Like the DUID case, this ignores the reason and shows a fixed interruption
                // message.
                NETWORK_DATA_STOP -> {
                    AppUtils.getAppContext().getString(R.string.cloud_upload_wlan_interrupt)
                }
                EXCEPTION -> {
                    if (reason.isNotEmpty())
                        String.format(
                            AppUtils.getAppContext().getString(R.string.commit_fail_other),
                            "$code:${reason}"
                        )
                    else
                        String.format(AppUtils.getAppContext().getString(R.string.commit_fail_other), code.toString())
                }
                else -> {
                    // TextUtils.isEmpty here matches the isNotEmpty checks above with the branches
                    // swapped, so an empty reason still gives the bare code.
                    if (TextUtils.isEmpty(reason))
                        String.format(AppUtils.getAppContext().getString(R.string.commit_fail_server), code.toString())
                    else
                        String.format(
                            AppUtils.getAppContext().getString(R.string.commit_fail_server),
                            "${code}:$reason"
                        )
                }
            }
        } catch (e: Exception) {
            // The fallback builds its text from the exception message, so a null message appears
            // as "code:null" in the result.
            LogKit.error(e.message, e)
            String.format(
                AppUtils.getAppContext().getString(R.string.commit_fail_other),
                "${code}:${e.message}"
            )
        }
    }
}
