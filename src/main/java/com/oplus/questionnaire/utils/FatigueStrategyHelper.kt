/*
 * Decides from questionnaire.db whether one questionnaire must be held back. It loads the stored
 * strategy for the questionnaire's content type, counts the recent close operations of that type
 * and checks the ignore records of its service, all within one time window. Nothing is written,
 * and the only result is the boolean.
 */
package com.oplus.questionnaire.utils

import android.content.Context
import com.oplus.questionnaire.data.entity.QuestionnaireUiDataWithServiceId
import com.oplus.questionnaire.data.entity.useroperation.UserOperation
import com.oplus.questionnaire.data.local.AppDatabase
import app.log.LogKit

/**
 * Anti-fatigue rules: a questionnaire is held back (the strategy is "satisfied") while the user
 * has closed cards of its content type too often. The stored strategy for the content type gives
 * the limits: closeContinueTimeLimit closes in a row, or closeSumTimeLimit closes in all, within
 * the last invisiblePeriod days; a limit of 0 or less is not applied. A questionnaire whose own
 * service was ignored within that period is held back too.
 */
object FatigueStrategyHelper {
    private const val TAG = "FatigueStrategyHelper"
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun isFatigueSatisfied(context: Context, data: QuestionnaireUiDataWithServiceId): Boolean {
        val db = AppDatabase.getInstance(context)
        val contentType = data.questionnaireUiData.contentTypeId
        val strategy = db.antiFatigueStrategyDao().getAntiFatigueStrategyByContentType(contentType)
        // Without a stored strategy no limit applies, and the questionnaire is never held back,
        // even when its service was ignored.
        if (strategy == null) {
            LogKit.debug(TAG, "no strategy for content type $contentType")
            return false
        }
        // This is the start of the window. With invisiblePeriod 7 it lies 7 × 86,400,000 =
        // 604,800,000 ms before now, and because DAY_MILLIS is a Long the product is computed in
        // Long.
        val since = System.currentTimeMillis() - strategy.invisiblePeriod * DAY_MILLIS
        val operations = db.userOperationDao().queryAllOperationInSpecificTimeAgo(contentType, since).orEmpty()
        // Newest first, so the leading ignores are the closes in a row.
        val closesInRow = operations.takeWhile { it.operationType == UserOperation.OPERATION_TYPE_IGNORE }.size
        // Example: ignore, ignore, another operation, ignore gives closesInRow 2 and closes 3.
        // With both limits at 3, only the sum limit is reached, and the result is true.
        val closes = operations.count { it.operationType == UserOperation.OPERATION_TYPE_IGNORE }
        // Any single ignore record of this service newer than the window start holds it back. A
        // record exactly at the start does not count.
        val ignored = db.ignoredServiceDao().getIgnoredServiceByServiceId(data.serviceId).any { it.timestamp > since }
        val satisfied = (strategy.closeContinueTimeLimit > 0 && closesInRow >= strategy.closeContinueTimeLimit) ||
            (strategy.closeSumTimeLimit > 0 && closes >= strategy.closeSumTimeLimit) || ignored
        LogKit.debug(TAG, "type $contentType closesInRow=$closesInRow closes=$closes ignored=$ignored satisfied=$satisfied")
        return satisfied
    }
}
