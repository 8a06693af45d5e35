/*
 * BaseEvent carrying a request code, result code and nullable message.
 */
package com.oplus.logkit.dependence.model

import com.oplus.logkit.dependence.event.BaseEvent

data class LogStateEvent(
    var requestCode: Int,
    var resultCode: Int,
    var message: String?
) : BaseEvent()
