/*
 * Immutable questionnaire model; unlike ServiceContentsInfo.Content, attributes are typed,
 * operatePositions is read-only and materialType is added.
 */
package com.oplus.questionnaire.data.entity

data class QuestionnaireUiData(
    val antifatigueExposureMax: Int,
    val attributes: QuestionnaireAttributesData,
    val contentTypeId: Int,
    val desc: Map<String, String>,
    val operatePositions: List<OperatePosition>,
    val picUrl: String,
    val title: Map<String, String>,
    val materialType: Int
)
