/*
 * Room access to the questionnaires table: bulk insert that replaces conflicting rows, deletes by
 * service, by exclusion list or of everything, and two reads ordered by sort and then newest
 * timestamp.
 */
package com.oplus.questionnaire.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.questionnaire.data.entity.Questionnaire
import kotlinx.coroutines.flow.Flow

@Dao
interface QuestionnaireDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestionnaireList(questionnaires: List<Questionnaire>): LongArray

    @Query("DELETE FROM questionnaires WHERE serviceId = :serviceId")
    fun deleteQuestionnaireByServiceId(serviceId: Int)

    /**
     * An empty list makes NOT IN true for every row, so all questionnaires are deleted.
     */
    @Query("DELETE FROM questionnaires WHERE serviceId NOT IN (:servicesIdList)")
    fun deleteQuestionnaireNotInServiceIdList(servicesIdList: List<Int>)

    @Query("DELETE FROM questionnaires")
    fun deleteAllQuestionnaire()

    @Query("SELECT * FROM questionnaires ORDER BY sort, timestamp DESC")
    fun getQuestionnaireNeedToShow(): List<Questionnaire>

    /**
     * Emits only rows sharing the smallest sort value and re-emits when the table changes; for
     * example, sorts 1, 1, 2 yield the two sort-1 rows, newest first.
     */
    @Query("SELECT * FROM questionnaires WHERE sort = (SELECT MIN(sort) FROM questionnaires) ORDER BY timestamp DESC")
    fun getQuestionnaireNeedToShowFlow(): Flow<List<Questionnaire>>
}
