/*
 * Event carrying a task UUID and optional progress, with no success flag.
 */
package com.oplus.logkit.dependence.event

data class SmoothPackingProgressEvent(
    var taskUUID: String?,
    var progress: Int?
) : BaseEvent()
