/*
 * Relays the service's reply to a log-type request: on resultCode 1 the raw message, which may be
 * null, goes to onSuccess, otherwise to onError. If the softly held callback has been cleared, the
 * reply is dropped silently.
 */
package app.logkit.service

import app.log.LogKit
import app.olc.coreservice.LogCallback
import java.lang.ref.SoftReference

class LogTypeCallback(private val reference: SoftReference<LogServiceHelper.ResultCallback<String>>)
    : LogCallback.Stub() {

    override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
        LogKit.info(
            "LogServiceHelper", "requestCode = " + requestCode + ";  resultCode = " + resultCode
                + ", message = " + message + ", thread = " + Thread.currentThread().name
        )
        // resultCode 1 means the request succeeded
        if (resultCode == 1) {
            reference.get()?.onSuccess(message)
        } else {
            reference.get()?.onError(message)
        }
    }

}
