/*
 * Gson-mapped anti-fatigue strategy response envelope, whose map2StrategyList turns the data items
 * into AntiFatigueStrategy entities.
 */
package com.oplus.questionnaire.data.entity.operatestrategy

import com.google.gson.annotations.SerializedName

data class AntiFatigueStrategyDto(
    @SerializedName("code")
    var code: Int,
    @SerializedName("msg")
    var msg: String,
    @SerializedName("data")
    var data: List<AntiFatigueStrategyDataDto>?
) {
    fun map2StrategyList():List<AntiFatigueStrategy>{
        val strategyList: MutableList<AntiFatigueStrategy> = mutableListOf()
        // Only code 200 yields rows; any other code, or a null or empty data list, returns an
        // empty list, so code 500 with three items gives none.
        if(code==200){
            data?.let {
                if(it.isNotEmpty()){
                    // Items map one-to-one, so repeated contentTypeIds all stay in the list.
                    it.forEach {  data ->
                        strategyList.add(AntiFatigueStrategy(
                            contentTypeId=data.contentTypeId,
                            antiFatigueStrategyId=data.antifatigueStrategyId,
                            closeContinueTimeLimit = data.closeContinueTimeLimit,
                            closeSumTimeLimit=data.closeSumTimeLimit,
                            invisiblePeriod=data.invisiblePeriod)
                        )
                    }
                }
            }
        }
        return strategyList
    }
}
