/*
 * Builds the Repository that the questionnaire code uses, passing the caller's context, service,
 * database and app credentials, plus a new Mapper2QuestionnaireUiData, into
 * QuestionnaireRepositoryImpl.
 */
package com.oplus.questionnaire.data

import android.content.Context
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.data.mapper.Mapper2QuestionnaireUiData
import com.oplus.questionnaire.data.remote.QuestionnaireService
import com.oplus.questionnaire.data.repository.QuestionnaireRepositoryImpl
import com.oplus.questionnaire.data.repository.Repository

object QuestionnaireFactory {

    fun makeQuestionnaireRepository(
        context: Context,
        api: QuestionnaireService,
        db: AppDatabase,
        appId: String,
        appSecret: String
    ): Repository {
        // Each call creates a new mapper and a new repository instance, and nothing is cached
        // here.
        return QuestionnaireRepositoryImpl(
            context = context,
            api = api,
            db = db,
            mapper2QuestionnaireUiData = Mapper2QuestionnaireUiData(),
            appId = appId,
            appSecret = appSecret
        )
    }
}
