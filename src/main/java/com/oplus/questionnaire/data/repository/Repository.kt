/*
 * Declares the data-source contract: two flows that deliver questionnaire UI data and anti-fatigue
 * strategies, each wrapped in a success-or-failure result type.
 */
package com.oplus.questionnaire.data.repository

import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.remote.QuestionnaireResult
import kotlinx.coroutines.flow.Flow

interface Repository {
    fun getQuestionnaires(): Flow<QuestionnaireResult<List<QuestionnaireUiDataWithServiceId>>>

    fun getStrategy(): Flow<QuestionnaireResult<List<AntiFatigueStrategy>>>
}
