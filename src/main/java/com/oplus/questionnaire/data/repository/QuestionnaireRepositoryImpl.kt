/*
 * Serves questionnaires and anti-fatigue strategies as cold flows. Each flow first emits what the
 * local database holds and then, if the stored sync timestamp is stale and the network is ready,
 * syncs from the server and emits again, so a collector may get two results. Questionnaire lists
 * go through the mapper and a fatigue check on the first mapped item. Staleness is measured
 * against preference timestamps: 30 minutes for questionnaires and one day for strategies.
 */
package com.oplus.questionnaire.data.repository

import android.content.Context
import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.data.local.QuestionnaireDao
import com.oplus.questionnaire.data.mapper.Mapper
import com.oplus.questionnaire.data.remote.QuestionnaireResult
import com.oplus.questionnaire.data.remote.QuestionnaireService
import com.oplus.questionnaire.utils.FatigueStrategyHelper
import app.network.NetworkUtils
import com.oplus.questionnaire.utils.PreferenceUtil
import com.oplus.questionnaire.workers.SyncHelper
import app.log.LogKit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.math.abs

class QuestionnaireRepositoryImpl(
    val context: Context,
    private val api: QuestionnaireService,
    val db: AppDatabase,
    private val mapper2QuestionnaireUiData: Mapper<List<Questionnaire>, List<QuestionnaireUiDataWithServiceId>>,
    val appId: String,
    private val appSecret: String,
) : Repository {
    override fun getQuestionnaires(): Flow<QuestionnaireResult<List<QuestionnaireUiDataWithServiceId>>> = flow {
        try {
            LogKit.debug(TAG, "getQuestionnaires")
            val dao = db.questionnaireDao()
            val questionnaires = dao.getQuestionnaireNeedToShow()
            LogKit.debug(TAG, "quesitionnaires db -> ${questionnaires.size}")
            val model = mapper2QuestionnaireUiData.map(questionnaires)
            LogKit.debug(TAG, "getQuestionnaires model -> $model")
            // Only model[0] is checked. An empty list, or one whose first item is not
            // fatigue-satisfied, is emitted as Success. When the first item satisfies the fatigue
            // strategy, the whole list is withheld and a Failure is emitted instead.
            if (model.isEmpty() || !FatigueStrategyHelper.isFatigueSatisfied(context, model[0])) {
                LogKit.debug(TAG, "getQuestionnaires emit success")
                emit(QuestionnaireResult.Success(model))
            } else {
                LogKit.debug(TAG, "getQuestionnaires emit fail")
                emit(QuestionnaireResult.Failure(Throwable(SATISFY_FATIGUE_STRATEGY_FAIL_MSG)))
            }

            // Passing this flow's collector lets the helper emit a second, server-refreshed value
            // into the same flow after the local one.
            getQuestionnaireFromServerIfNeed(this, dao)
        } catch (e: Exception) {
            LogKit.error(TAG, "getQuestionnaires Exception ${e.message}")
            // A Failure is emitted only when the exception has a non-null cause. Otherwise the
            // error is just logged and the flow completes without emitting anything from this
            // block.
            e.cause?.run {
                emit(QuestionnaireResult.Failure(this))
            }
        }
    }

    override fun getStrategy(): Flow<QuestionnaireResult<List<AntiFatigueStrategy>>> = flow {
        val dao = db.antiFatigueStrategyDao()
        val strategy = dao.getAllAntiFatigueStrategy()
        // An empty local table emits nothing here, so the collector sees a value only if the
        // server sync below returns strategies.
        if (strategy.isNotEmpty()) {
            emit(QuestionnaireResult.Success(strategy))
        }
        getStrategyFromServerIfNeed(this, dao)
    }

    private suspend fun getQuestionnaireFromServerIfNeed(
        flowCollector: FlowCollector<QuestionnaireResult<List<QuestionnaireUiDataWithServiceId>>>,
        dao: QuestionnaireDao,
    ) {
        LogKit.debug(TAG, "getQuestionnaireFromServerIfNeed -> ${isNeedSyncManual(context)}")
        // The database is re-read after syncing, so the second emission reflects whatever the sync
        // stored, filtered by the same fatigue rule as the first.
        if (isNeedSyncManual(context) && NetworkUtils.INSTANCE.isNetworkReady(context)) {
            // need to refresh data from server
            SyncHelper.syncQuestionnaires(context, api, appId, appSecret)
            val questionnaires = dao.getQuestionnaireNeedToShow()
            val model = mapper2QuestionnaireUiData.map(questionnaires)
            if (model.isEmpty() || !FatigueStrategyHelper.isFatigueSatisfied(context, model[0])) {
                LogKit.debug(TAG, "getQuestionnaireFromServerIfNeed -> emit success")
                flowCollector.emit(QuestionnaireResult.Success(model))
            } else {
                LogKit.debug(TAG, "getQuestionnaireFromServerIfNeed -> emit fail")
                flowCollector.emit(QuestionnaireResult.Failure(Throwable(SATISFY_FATIGUE_STRATEGY_FAIL_MSG)))
            }
        }
    }

    private suspend fun getStrategyFromServerIfNeed(
        flowCollector: FlowCollector<QuestionnaireResult<List<AntiFatigueStrategy>>>,
        dao: AntiFatigueStrategyDao,
    ) {
        if (isNeedSyncStrategyManual(context) && NetworkUtils.INSTANCE.isNetworkReady(context)) {
            // need to refresh data from server
            val strategies = SyncHelper.syncStrategies(context, dao, api,
                appId, appSecret)
            // A null or empty sync result emits nothing, which leaves any local emission as the
            // flow's only value.
            if (strategies?.isNotEmpty() == true) {
                flowCollector.emit(QuestionnaireResult.Success(strategies))
            }
        }
    }

    // 30 minutes since the last questionnaire sync
    private fun isNeedSyncManual(context: Context): Boolean {
        // Using abs means a stored timestamp in the future also counts as elapsed time. For
        // example, a sync 20 minutes ago gives 1,200,000 ms, which is not above 1,800,000, so no
        // sync happens.
        return abs(System.currentTimeMillis() - getLastSyncTimestamp(context)) > 30 * 60 * 1000L
    }

    private fun getLastSyncTimestamp(context: Context): Long {
        return PreferenceUtil.getLong(context, key = "lastSyncTimestamp")
    }

    // one day since the last strategy sync
    private fun isNeedSyncStrategyManual(context: Context): Boolean {
        // The threshold is 86,400,000 ms. A strategy sync 25 hours ago differs by 90,000,000 ms
        // and triggers a refresh.
        return abs(System.currentTimeMillis() - getLastSyncStrategyTimestamp(context)) > 24 * 60 * 60 * 1000L
    }

    private fun getLastSyncStrategyTimestamp(context: Context): Long {
        return PreferenceUtil.getLong(context, key = "lastSyncStrategyTimestamp")
    }

    companion object {
        /**
         * This is the Failure message emitted when the first questionnaire satisfies the fatigue
         * strategy, both for local data and after a server sync.
         */
        private const val SATISFY_FATIGUE_STRATEGY_FAIL_MSG = "Satisfy Fatigue Strategy, ignore this"
        private const val TAG = "QuestionnaireRepositoryImpl"
    }
}
