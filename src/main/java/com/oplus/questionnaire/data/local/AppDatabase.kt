/*
 * Room database holding questionnaires, ignored records, anti-fatigue strategies and user
 * operations, exposed as a lazily created process-wide singleton through getInstance. Its version
 * 1 to 2 migration creates the two new tables, adds a type column to questionnaires, then fills
 * that column by parsing each row's stored content JSON with Gson. Any version gap without a
 * registered migration falls back to destructive migration, which drops existing data.
 */
package com.oplus.questionnaire.data.local

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.oplus.questionnaire.data.entity.IgnoredRecord
import com.oplus.questionnaire.data.entity.Questionnaire
import com.oplus.questionnaire.data.entity.ServiceContentsInfo
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao
import com.oplus.questionnaire.data.entity.useroperation.UserOperation
import com.oplus.questionnaire.data.entity.useroperation.UserOperationDao
import app.log.LogKit

private const val DATABASE_NAME = "questionnaire.db"
private const val DATABASE_VERSION = 2

@Database(
    entities = [Questionnaire::class, IgnoredRecord::class, AntiFatigueStrategy::class, UserOperation::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun questionnaireDao(): QuestionnaireDao
    abstract fun ignoredServiceDao(): IgnoredServiceDao
    abstract fun antiFatigueStrategyDao(): AntiFatigueStrategyDao
    abstract fun userOperationDao(): UserOperationDao

    companion object {
        const val TAG = "AppDatabase"

        /**
         * Volatile so that a thread reading INSTANCE outside the lock sees an instance fully
         * published by another thread.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The SQL here must match the version 2 entity schemas exactly, because Room validates the
         * tables after migrating and fails if they differ.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                LogKit.info(TAG, "MIGRATION_1_2 begin")
                database.execSQL(
                    "CREATE TABLE `antiFatigueStrategy` ("
                        + "`contentTypeId` INTEGER NOT NULL, "
                        + "`antiFatigueStrategyId` INTEGER NOT NULL, "
                        + "`closeContinueTimeLimit` INTEGER NOT NULL, "
                        + "`closeSumTimeLimit` INTEGER NOT NULL, "
                        + "`invisiblePeriod` INTEGER NOT NULL, "
                        + "PRIMARY KEY(`contentTypeId`))"
                )
                database.execSQL(
                    "CREATE TABLE `userOperation` ("
                        + "`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "`serviceId` INTEGER NOT NULL, "
                        + "`contentType` INTEGER NOT NULL, "
                        + "`operationType` INTEGER NOT NULL, "
                        + "`timestamp` INTEGER NOT NULL, "
                        + "`timestampReadable` TEXT NOT NULL)"
                )
                // The default 0 fills existing rows so NOT NULL holds; refreshQuestionnaireType
                // then overwrites it, so this ALTER must run before that call.
                database.execSQL(
                    "ALTER TABLE 'questionnaires' ADD COLUMN 'type' INTEGER NOT NULL default 0"
                )

                refreshQuestionnaireType(database)
                LogKit.info(TAG, "MIGRATION_1_2 end")
            }
        }

        /**
         * For any version pair without a registered migration, fallbackToDestructiveMigration
         * makes Room drop and recreate all tables instead of throwing.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java, DATABASE_NAME
            ).addMigrations(MIGRATION_1_2).fallbackToDestructiveMigration().build()
        }

        /**
         * Reads only contentTypeId; a malformed or null string throws, and the caller's catch
         * absorbs it.
         */
        private fun getTypeFromContentJson(jsonString: String): Int {
            val gson = Gson()
            return gson.fromJson(jsonString, ServiceContentsInfo.Content::class.java).contentTypeId
        }

        // Fills the new type column of every stored questionnaire from its content JSON.
        @SuppressLint("Range")
        private fun refreshQuestionnaireType(db: SupportSQLiteDatabase) {
            var cursor: Cursor? = null
            try {
                cursor = db.query("SELECT * FROM questionnaires")
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val serviceId =
                            cursor.getInt(cursor.getColumnIndex("serviceId"))
                        val contentJson =
                            cursor.getString(cursor.getColumnIndex("content"))
                        // Example: a row whose content JSON has contentTypeId 3 gets type 3,
                        // written to every row sharing its serviceId.
                        val type = getTypeFromContentJson(contentJson)
                        val contentValues = ContentValues()
                        contentValues.put("type", type)
                        db.update(
                            "questionnaires",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            contentValues,
                            "serviceId = ?",
                            arrayOf<String>(serviceId.toString())
                        )
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                // One failing row ends the loop; rows already updated keep their type, the rest
                // keep the default 0, and the migration still completes.
                LogKit.d(TAG, "refreshQuestionnaireType exception = ${e.message}")
            } finally {
                // Closed in finally so the cursor is released after both success and an exception.
                cursor?.close()
            }
        }

        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the first read skips the lock once built, the second inside
            // synchronized stops two threads from both building a database; applicationContext
            // keeps the singleton from holding a shorter-lived context.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
