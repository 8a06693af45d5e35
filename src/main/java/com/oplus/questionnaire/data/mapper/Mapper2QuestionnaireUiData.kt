/*
 * Turns stored questionnaires into UI items paired with their service id. Each entry's content
 * string goes through QuestionnaireCardContentParser, and only results whose materialType is 1 or
 * 3 are kept, in input order.
 */
package com.oplus.questionnaire.data.mapper

import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId

class Mapper2QuestionnaireUiData : Mapper<List<Questionnaire>, List<QuestionnaireUiDataWithServiceId>> {

    override fun map(input: List<Questionnaire>): List<QuestionnaireUiDataWithServiceId> =
        mutableListOf<QuestionnaireUiDataWithServiceId>().apply {
            input.forEach { questionnaire ->
                val content = questionnaire.content
                val questionnaireUiData = QuestionnaireCardContentParser.parse(content)
                when {
                    // A null parse result fails both checks, so content that cannot be parsed is
                    // dropped without notice, as is any other material type.
                    questionnaireUiData?.materialType == 1 -> {
                        add(QuestionnaireUiDataWithServiceId(questionnaire.serviceId, questionnaireUiData))
                    }

                    questionnaireUiData?.materialType == 3 -> {
                        add(QuestionnaireUiDataWithServiceId(questionnaire.serviceId, questionnaireUiData))
                    }
                }
            }
        }

}
