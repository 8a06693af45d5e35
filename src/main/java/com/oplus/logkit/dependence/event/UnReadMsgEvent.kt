/*
 * Event carrying an unread message count as a plain integer.
 */
package com.oplus.logkit.dependence.event

data class UnReadMsgEvent(
    var num: Int
) : BaseEvent()
