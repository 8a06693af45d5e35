/*
 * Pairs a QuestionnaireUiData with an integer serviceId, which the UI data itself lacks.
 */
package com.oplus.questionnaire.data.entity

data class QuestionnaireUiDataWithServiceId(
    val serviceId: Int,
    val questionnaireUiData: QuestionnaireUiData
)
