/*
 * Event carrying the isShow flag for the questionnaire, as a BaseEvent.
 */
package com.oplus.logkit.dependence.event

data class QuestionnaireShowEvent(
    var isShow: Boolean
) : BaseEvent()
