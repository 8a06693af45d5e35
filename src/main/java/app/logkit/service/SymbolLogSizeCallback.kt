/*
 * Relays the reply to a symbol-log size request: on resultCode 1 with a message, the text is
 * parsed as a plain Long and passed to onSuccess; a null message or a failure code goes to
 * onError. Nothing is delivered once the soft reference is cleared.
 */
package app.logkit.service

import app.log.LogKit
import app.olc.coreservice.LogCallback
import java.lang.ref.SoftReference

class SymbolLogSizeCallback(private val reference: SoftReference<LogServiceHelper.ResultCallback<Long>>)
    : LogCallback.Stub() {

    override fun onLogResult(requestCode: Int, resultCode: Int, message: String?) {
        LogKit.info(
            "LogServiceHelper", "requestCode = " + requestCode + ";  resultCode = " + resultCode
                + ", message = " + message + ", thread = " + Thread.currentThread().name
        )
        // resultCode 1 means the request succeeded
        if (resultCode == 1 && message != null) {
            // "2048" gives 2048, while "2.5" or "2048kb" gives null, which still reaches
            // onSuccess.
            reference.get()?.onSuccess(message.toLongOrNull())
        } else {
            reference.get()?.onError(message)
        }
    }

}
