/*
 * BaseEvent subclass whose only payload is a LogState, which may be null.
 */
package com.oplus.logkit.dependence.event

import com.oplus.logkit.dependence.corelog.LogState

data class DevPackingEvent(var logState: LogState?) : BaseEvent()
