/*
 * Gson-mapped item of the anti-fatigue strategy response; map2StrategyList copies each field into
 * an AntiFatigueStrategy row.
 */
package com.oplus.questionnaire.data.entity.operatestrategy

import com.google.gson.annotations.SerializedName

/**
 * The id's JSON key is antifatigueStrategyId, with a lowercase f.
 */
data class AntiFatigueStrategyDataDto(
    @SerializedName("antifatigueStrategyId")
    var antifatigueStrategyId: Int,
    @SerializedName("contentTypeId")
    var contentTypeId: Int,
    @SerializedName("closeContinueTimeLimit")
    var closeContinueTimeLimit: Int,
    @SerializedName("closeSumTimeLimit")
    var closeSumTimeLimit: Int,
    @SerializedName("invisiblePeriod")
    var invisiblePeriod: Int
)
