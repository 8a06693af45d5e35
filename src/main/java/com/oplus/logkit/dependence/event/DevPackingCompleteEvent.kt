/*
 * Event object, built on BaseEvent, carrying a nullable, reassignable LogState.
 */
package com.oplus.logkit.dependence.event

import com.oplus.logkit.dependence.corelog.LogState

data class DevPackingCompleteEvent(var logState: LogState?) : BaseEvent()
