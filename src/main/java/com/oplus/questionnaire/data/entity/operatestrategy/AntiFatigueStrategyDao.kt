/*
 * Room DAO over the antiFatigueStrategy table: reads all rows or one per content type,
 * bulk-inserts with replacement, and clears the table.
 */
package com.oplus.questionnaire.data.entity.operatestrategy

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AntiFatigueStrategyDao {
    @Query("SELECT * FROM antiFatigueStrategy")
    fun getAllAntiFatigueStrategy(): List<AntiFatigueStrategy>

    /**
     * REPLACE overwrites any stored row that has the same contentTypeId primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAntiFatigueStrategy(strategyList: List<AntiFatigueStrategy>): LongArray

    @Query("SELECT * FROM antiFatigueStrategy WHERE contentTypeId == :contentTypeId")
    fun getAntiFatigueStrategyByContentType(contentTypeId: Int): AntiFatigueStrategy?

    @Query("DELETE FROM antiFatigueStrategy")
    fun clearAntiFatigueStrategy()
}
