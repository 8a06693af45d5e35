/*
 * Event carrying whether packing completed successfully, as a BaseEvent.
 */
package com.oplus.logkit.dependence.event

data class PackingCompleteEvent(
    var isSuccess: Boolean
) : BaseEvent()
