/*
 * Adapts a Kotlin function into a LiveData Observer, forwarding each value.
 */
package com.oplus.logkit.collect.fragment

import androidx.lifecycle.Observer

class FunctionObserver(private val func: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        func.invoke(value)
    }
}
