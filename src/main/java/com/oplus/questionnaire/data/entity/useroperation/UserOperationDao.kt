/*
 * Room data-access interface for the userOperation table: one insert and two reads that return a
 * content type's operations newer than a given timestamp, newest first, the second also narrowed
 * to one operationType.
 */
package com.oplus.questionnaire.data.entity.useroperation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserOperationDao {

    /**
     * With IGNORE a conflicting row is skipped and Room returns -1 instead of the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUserOperation(userOperation: UserOperation): Long

    @Query(
        "SELECT * FROM UserOperation WHERE contentType == :contentType AND " +
            "timestamp > :timestamp ORDER BY timestamp desc",
    )
    fun queryAllOperationInSpecificTimeAgo(contentType: Int, timestamp: Long): List<UserOperation>?

    @Query(
        "SELECT * FROM UserOperation WHERE contentType == :contentType AND " +
            "operationType == :operationType AND timestamp > :timestamp ORDER BY timestamp desc",
    )
    fun querySpecificOperationInSpecificTimeAgo(
        contentType: Int,
        operationType: Int,
        timestamp: Long
    ): List<UserOperation>?
}
