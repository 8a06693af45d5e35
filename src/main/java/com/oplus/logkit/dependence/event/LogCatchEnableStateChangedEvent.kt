/*
 * BaseEvent subclass that carries three Int values: oldState, newState and gaiaState.
 */
package com.oplus.logkit.dependence.event

data class LogCatchEnableStateChangedEvent(
    var oldState: Int,
    var newState: Int,
    var gaiaState: Int
) : BaseEvent()
