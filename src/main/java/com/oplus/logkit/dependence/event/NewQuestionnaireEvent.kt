/*
 * BaseEvent subclass whose one Boolean payload, hasNewQuestionnaire, is set at construction.
 */
package com.oplus.logkit.dependence.event

data class NewQuestionnaireEvent(
    var hasNewQuestionnaire: Boolean
) : BaseEvent()
