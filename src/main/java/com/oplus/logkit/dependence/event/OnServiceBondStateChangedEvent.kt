/*
 * BaseEvent subclass that carries one Boolean, bonded, as its only payload.
 */
package com.oplus.logkit.dependence.event

data class OnServiceBondStateChangedEvent(var bonded: Boolean) : BaseEvent()
