/*
 * Receives the service's reply to a log-size request and forwards it to a softly referenced
 * ResultCallback<Long>; nothing is delivered once that reference has been cleared. On success the
 * message is read as a JSON map and the "size" entry becomes the result. A null message, a missing
 * key or a non-Double value yields 0 rather than an error.
 */
package app.logkit.service

import app.log.LogKit
import app.olc.coreservice.LogCallback
import app.util.GsonUtil
import java.lang.ref.SoftReference

class LogSizeCallback(private val reference: SoftReference<LogServiceHelper.ResultCallback<Long>?>)
    : LogCallback.Stub() {

    override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
        LogKit.info(
            "LogServiceHelper", "requestCode = " + requestCode + ";  resultCode = " + resultCode
                + ", message = " + message + ", thread = " + Thread.currentThread().name
        )
        // resultCode 1 means the request succeeded
        if (resultCode == 1) {
            var size: Long = 0
            if (message != null) {
                val map = GsonUtil.fromJsonMap<Any>(message)
                if (map.containsKey("size")) {
                    val sizeValue = map["size"]
                    // Only a Double is accepted; 1.5E3 becomes 1500 after truncation.
                    if (sizeValue is Double) {
                        size = sizeValue.toLong()
                    }
                }
            }
            reference.get()?.onSuccess(size)
        } else {
            reference.get()?.onError(message)
        }
    }

}
