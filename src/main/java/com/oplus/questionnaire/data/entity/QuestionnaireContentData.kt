/*
 * Holds one questionnaire content record and converts it to QuestionnaireUiData. The conversion
 * parses the attributes string as JSON into QuestionnaireAttributesData and copies every other
 * field across unchanged.
 */
package com.oplus.questionnaire.data.entity

import com.google.gson.Gson

data class QuestionnaireContentData(
    val antifatigueExposureMax: Int,
    val attributes: String,
    val contentTypeId: Int,
    val desc: Map<String, String>,
    val operatePositions: List<OperatePosition>,
    val picUrl: String,
    val title: Map<String, String>,
    val materialType: Int,
) {
    /**
     * A new Gson is built on each call. Malformed JSON in attributes makes Gson throw
     * JsonSyntaxException out of this method.
     */
    fun mapperToUiData(): QuestionnaireUiData {
        val antifatigueExposureMax = antifatigueExposureMax

        // attributes holds the JSON form of QuestionnaireAttributesData
        val questionnaireData =
            Gson().fromJson(attributes, QuestionnaireAttributesData::class.java)
        val contentTypeId = contentTypeId
        val questionnaireContentData = desc
        val questionnaireOperatePositions = operatePositions
        val questPicUrl = picUrl
        val questionnaireTitle = title
        val materialType = materialType
        // The arguments are positional, so their order must match the QuestionnaireUiData
        // constructor.
        return QuestionnaireUiData(
            antifatigueExposureMax,
            questionnaireData,
            contentTypeId,
            questionnaireContentData,
            questionnaireOperatePositions,
            questPicUrl,
            questionnaireTitle,
            materialType
        )
    }
}
