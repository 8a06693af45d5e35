/*
 * A function object that, when invoked, sends the "load_log_type" action for logType with request
 * code 0 to the helper's service and routes the reply through LogTypeCallback.
 */
package app.logkit.service

import java.lang.ref.SoftReference

class LogTypeRequest(private val callback: LogServiceHelper.ResultCallback<String>,
                     private val helper: LogServiceHelper,
                     private val logType: String) : () -> Unit {

    override fun invoke() {
        requestLogType()
    }

    private fun requestLogType() {
        val reference = SoftReference(callback)
        // When getService returns null, no request is sent and the callback is never called.
        helper.getService()
            ?.executeAction("load_log_type", logType, 0, LogTypeCallback(reference))
    }
}
