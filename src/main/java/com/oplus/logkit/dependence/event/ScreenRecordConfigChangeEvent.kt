/*
 * Event carrying one nullable string about a screen record config change.
 */
package com.oplus.logkit.dependence.event

data class ScreenRecordConfigChangeEvent(val str: String?) : BaseEvent()
