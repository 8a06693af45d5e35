/*
 * Event reporting a task's packing success with an optional progress value.
 */
package com.oplus.logkit.dependence.event

data class PackingProgressEvent(
    var taskUUID: String?,
    var isSuccess: Boolean,
    var progress: Int?
) : BaseEvent()
