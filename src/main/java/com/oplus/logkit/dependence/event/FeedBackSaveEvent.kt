/*
 * BaseEvent subclass that carries a single Boolean flag, isSave, as its payload.
 */
package com.oplus.logkit.dependence.event

data class FeedBackSaveEvent(var isSave: Boolean) : BaseEvent()
