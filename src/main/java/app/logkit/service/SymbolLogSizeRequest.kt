/*
 * A function object that, when invoked, asks the helper's service for the symbol-log size with no
 * argument and request code 123, routing the reply through SymbolLogSizeCallback; nothing is sent
 * if no service is available.
 */
package app.logkit.service

import java.lang.ref.SoftReference

class SymbolLogSizeRequest(private val callback: LogServiceHelper.ResultCallback<Long>,
                           private val helper: LogServiceHelper) : () -> Unit {

    override fun invoke() {
        requestSymbolLogSize()
    }

    private fun requestSymbolLogSize() {
        val reference = SoftReference(callback)
        helper.getService()?.executeAction("get_symbol_log_size", null, 123, SymbolLogSizeCallback(reference))
    }
}
