/*
 * Room access to ignoredRecord rows: inserting replaces any row with the same primary key, and
 * lookup returns every record for a serviceId, or an empty list when none match.
 */
package com.oplus.questionnaire.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.questionnaire.data.entity.IgnoredRecord

@Dao
interface IgnoredServiceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIgnoredService(ignoredRecord: IgnoredRecord): Long

    @Query("SELECT * FROM ignoredRecord WHERE serviceId == :serviceId")
    fun getIgnoredServiceByServiceId(serviceId: Int): List<IgnoredRecord>
}
