package com.oplus.questionnaire.data.entity.operatestrategy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 反疲劳策略
 * 关闭连续时长上限
 * 关闭累计时长上限
 * 不可见期
 */
@Entity(tableName = "antiFatigueStrategy")
data class AntiFatigueStrategy(
    @PrimaryKey
    @ColumnInfo(name = "contentTypeId")
    val contentTypeId: Int,
    @ColumnInfo(name = "antiFatigueStrategyId")
    val antiFatigueStrategyId:Int,
    @ColumnInfo(name = "closeContinueTimeLimit")
    val closeContinueTimeLimit: Int,
    @ColumnInfo(name = "closeSumTimeLimit")
    val closeSumTimeLimit: Int,
    @ColumnInfo(name = "invisiblePeriod")
    val invisiblePeriod: Int
)
