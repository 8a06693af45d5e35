package com.oplus.questionnaire.workers

import android.content.Context
import com.oplus.questionnaire.data.entity.ServiceContentsInfo
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyRequestBodyEntity
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.data.remote.BuildHeader
import com.oplus.questionnaire.data.remote.InputServiceInfoParams
import com.oplus.questionnaire.data.remote.QuestionnaireService
import com.oplus.questionnaire.utils.PreferenceUtil
import app.log.LogKit
import java.security.MessageDigest
import java.util.HashMap

/**
 * Fetches questionnaire content and anti-fatigue strategies from the operation server into
 * questionnaire.db, and records when each sync last succeeded (the repository's throttle reads
 * these times).
 */
object SyncHelper {
    private const val TAG = "SyncHelper"
    private const val SUCCESS_CODE = 200
    const val KEY_LAST_SYNC = "lastSyncTimestamp"
    const val KEY_LAST_SYNC_STRATEGY = "lastSyncStrategyTimestamp"
    const val KEY_MODULE_ID = "moduleId"

    /** The module (position in the app) whose content is asked for. */
    fun setModuleId(context: Context, moduleId: String) {
        PreferenceUtil.putString(context, KEY_MODULE_ID, moduleId)
    }

    /**
     * Sends the stored services with their versions; the answer lists the services live now.
     * Stored rows of services no longer listed are deleted, the listed ones replaced.
     */
    suspend fun syncQuestionnaires(context: Context, api: QuestionnaireService, appId: String, appSecret: String) {
        val dao = AppDatabase.getInstance(context).questionnaireDao()
        val serviceInfo = dao.getQuestionnaireNeedToShow().map {
            ServiceContentsInfo.ServiceInfoParams(it.serviceId.toString(), it.version)
        }
        val params = InputServiceInfoParams(
            PreferenceUtil.getString(context, KEY_MODULE_ID), serviceInfo, System.currentTimeMillis()
        )
        val dto = try {
            api.getContent(appId, signedHeader(context, appId, appSecret), params)
        } catch (e: Exception) {
            LogKit.error(TAG, "syncQuestionnaires failed: ${e.message}")
            null
        }
        if (dto == null || dto.code != SUCCESS_CODE) {
            LogKit.debug(TAG, "syncQuestionnaires no content, code = ${dto?.code}")
            return
        }
        val questionnaires = dto.mapperToQuestionnaireEntity()
        dao.deleteQuestionnaireNotInServiceIdList(questionnaires.map { it.serviceId })
        if (questionnaires.isNotEmpty()) {
            dao.insertQuestionnaireList(questionnaires)
        }
        PreferenceUtil.putLong(context, KEY_LAST_SYNC, System.currentTimeMillis())
        LogKit.debug(TAG, "syncQuestionnaires stored ${questionnaires.size}")
    }

    /**
     * Replaces the stored strategies with the server's; returns them, or null when the request
     * failed.
     */
    suspend fun syncStrategies(
        context: Context,
        dao: AntiFatigueStrategyDao,
        api: QuestionnaireService,
        appId: String,
        appSecret: String
    ): List<AntiFatigueStrategy>? {
        val pm = context.packageManager
        val packageInfo = pm.getPackageInfo(context.packageName, 0)
        val body = AntiFatigueStrategyRequestBodyEntity(
            moduleId = PreferenceUtil.getString(context, KEY_MODULE_ID),
            appPkgName = context.packageName,
            appName = context.applicationInfo.loadLabel(pm).toString(),
            appVersion = packageInfo.versionName ?: "",
            appVersionCode = packageInfo.longVersionCode.toInt(),
            timestamp = System.currentTimeMillis().toString()
        )
        val dto = try {
            api.getAntiFatigueStrategy(appId, signedHeader(context, appId, appSecret), body)
        } catch (e: Exception) {
            LogKit.error(TAG, "syncStrategies failed: ${e.message}")
            null
        }
        if (dto == null || dto.code != SUCCESS_CODE) {
            return null
        }
        val strategies = dto.map2StrategyList()
        dao.clearAntiFatigueStrategy()
        if (strategies.isNotEmpty()) {
            dao.insertAntiFatigueStrategy(strategies)
        }
        PreferenceUtil.putLong(context, KEY_LAST_SYNC_STRATEGY, System.currentTimeMillis())
        return strategies
    }

    /**
     * BuildHeader's header with the sign filled in: SHA-256 (hex) over the other entries, secret
     * included, sorted by key as key=value joined by &. The secret itself is not sent.
     */
    private fun signedHeader(context: Context, appId: String, appSecret: String): HashMap<String, String> {
        val header = BuildHeader.generateHeader(context, null, appId, appSecret)
        val plain = header.filterKeys { it != BuildHeader.SIGN }.toSortedMap().entries
            .joinToString(BuildHeader.CONNECT_CHAR_AND) { it.key + BuildHeader.CONNECT_CHAR_EQUAL + it.value }
        val digest = MessageDigest.getInstance("SHA-256").digest(plain.toByteArray(Charsets.UTF_8))
        header[BuildHeader.SIGN] = digest.joinToString("") { "%02x".format(it) }
        header.remove(BuildHeader.SECRET)
        return header
    }
}
