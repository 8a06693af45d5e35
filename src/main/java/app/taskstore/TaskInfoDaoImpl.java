/*
 * Stores and reads two kinds of records through a Room database: task rows in task_info and
 * log-file rows in dev_task_info. The constructor builds entity adapters and shared statements
 * once. Each write method opens a transaction, runs one adapter or statement, marks the
 * transaction successful and ends it, so a thrown error rolls the write back. Each read acquires a
 * pooled query, binds its arguments and walks a cursor, copying every column by name into new
 * TaskInfo or DevTaskInfo objects; finally blocks close the cursor and release the query.
 * observeTaskInfos gives its query to the invalidation tracker, which reruns it after task_info
 * changes. Most methods first check that they are not running inside a suspending transaction.
 */
package app.taskstore;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.oplus.logkit.dependence.upload.db.TaskInfo;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every field is final and assigned once in the constructor, and no method keeps data between
 * calls. All state therefore lives in the wrapped database, and this object only translates
 * between entity objects and SQL rows.
 */
@SuppressWarnings("unchecked")
public final class TaskInfoDaoImpl implements LogTaskDao {
    /**
     * Shared by every adapter, shared statement and query below. Writes bracket their work with
     * its beginTransaction and endTransaction. Reads pass it to DBUtil.query. observeTaskInfos
     * registers with its invalidation tracker.
     */
    public final RoomDatabase database;

    /**
     * Inserts task rows with INSERT OR IGNORE. A row that breaks a uniqueness or key constraint is
     * skipped rather than replacing the existing row or throwing. insertAndReturnId then reports
     * -1 instead of a new row id, so callers of insertTask must treat -1 as "nothing written".
     */
    public final EntityInsertionAdapter<TaskInfo> taskInfoInsertionAdapter;

    /**
     * Inserts log-file rows with INSERT OR ABORT. A constraint conflict throws out of the insert,
     * the surrounding transaction is never marked successful, and no row is written.
     */
    public final EntityInsertionAdapter<DevTaskInfo> devTaskInfoInsertionAdapter;

    /**
     * Deletes a task row matched on task_id alone. Every other field of the TaskInfo passed in is
     * ignored, so a stale copy of the entity still deletes the current row with that id.
     */
    public final EntityDeletionOrUpdateAdapter<TaskInfo> taskInfoDeletionAdapter;

    /**
     * Deletes a dev_task_info row matched only on task_id. A DevTaskInfo built with just the right
     * id is enough to remove the stored row.
     */
    public final EntityDeletionOrUpdateAdapter<DevTaskInfo> devTaskInfoDeletionAdapter;

    /**
     * Rewrites all 35 task_info columns of the row whose task_id equals the entity's id. OR
     * REPLACE only matters when the new values collide with a unique constraint held by another
     * row: SQLite then deletes that other row so this update can go through.
     */
    public final EntityDeletionOrUpdateAdapter<TaskInfo> taskInfoUpdateAdapter;

    /**
     * Rewrites the six dev_task_info columns of the row with the entity's task_id. OR ABORT makes
     * a constraint conflict throw and undoes this statement's changes.
     */
    public final EntityDeletionOrUpdateAdapter<DevTaskInfo> devTaskInfoUpdateAdapter;

    /**
     * Shared compiled DELETE used by deleteTaskByUuid. Each call acquires it and must release it
     * afterwards so the next call can reuse the prepared SQL.
     */
    public final SharedSQLiteStatement deleteTaskByUuidQuery;

    /**
     * Shared compiled DELETE used by deleteDevTaskByLogName, acquired and released per call like
     * the uuid delete above.
     */
    public final SharedSQLiteStatement deleteDevTaskByLogNameQuery;

    /**
     * Only wires objects together. Each adapter and shared statement is tied to the given database
     * and prepares its SQL when first acquired, so nothing is compiled or executed here. Both
     * tables must exist with the column names used below before any method runs, or the first use
     * fails.
     */
    public TaskInfoDaoImpl(@NonNull final RoomDatabase __db) {
        // Stored before the adapters are built, so the methods below open transactions and run
        // queries on the same database the adapters belong to.
        this.database = __db;
        // Adapter for task_info inserts. insertTask is its only caller in this class. It keeps one
        // prepared statement and rebinds all 35 values for each entity it writes.
        this.taskInfoInsertionAdapter = new EntityInsertionAdapter<TaskInfo>(__db) {
            // The text returned here is used when the adapter prepares its statement, and the
            // prepared statement is reused afterwards. Every later insert follows this column
            // list.
            @Override
            @NonNull
            public String createQuery() {
                // Names 35 columns and carries 35 placeholders. bind below fills placeholder n
                // with the value for the nth column named here. A column added or moved here needs
                // its bind step at the same position, or every later value lands in the wrong
                // column.
                return "INSERT OR IGNORE INTO `task_info` (`task_id`,`task_uuid`,`current_status`,`feedback_id`,`feedback_schedule`,`user_type`,`feedback_type`,`errorType`,`submitTime`,`localSubmitTime`,`description`,`recent_time`,`reproduce_rate`,`recovery_method`,`recovery_description`,`contact_type`,`contact_num`,`log_file_str`,`attachment_str`,`scheduleList_str`,`commit_fail_reason`,`commit_fail_type`,`upload_type`,`problemic_app`,`problemic_app_version`,`problemic_app_source`,`android_version`,`os_version`,`app_version`,`error_type_id`,`fillFormDuration`,`uploadSequenceType`,`submitDoneTime`,`logUploadProgress`,`envirUploadStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Sets every position from 1 to 35 for each entity. Each boxed field is tested for
            // null first. A null becomes SQL NULL; a present Integer or Long is widened to long
            // and bound with bindLong.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final TaskInfo entity) {
                // Position 1 is task_id. The boxed Long is checked before use because unboxing a
                // null would throw NullPointerException. With a null id the column receives NULL,
                // and what that means for the row depends on how the table defines task_id.
                if (entity.getMTaskId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getMTaskId());
                }
                // Position 2 is task_uuid. Strings need the null branch too, because the framework
                // statement refuses a null passed to bindString. findTaskByUuid and
                // deleteTaskByUuid later match rows on this column.
                if (entity.getMTaskUUID() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMTaskUUID());
                }
                // Position 3 is current_status, an Integer widened to long. getTasksByStatus and
                // getTasksByStatuses filter on this column, and a row stored with NULL here is
                // never returned by either.
                if (entity.getMCurrentStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getMCurrentStatus());
                }
                // Position 4 is feedback_id, a nullable string bound as text or NULL.
                if (entity.getMFeedbackId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMFeedbackId());
                }
                // Position 5 is feedback_schedule, a nullable Integer bound as a long or NULL.
                if (entity.getMFeedbackSchedule() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getMFeedbackSchedule());
                }
                // Position 6 is user_type. The getter returns a primitive int, so there is no null
                // case and the value is always written as a number.
                statement.bindLong(6, entity.getMUserType());
                // Position 7 is feedback_type, also a primitive int and always present.
                // getTasksByFeedbackType and getTasksByFeedbackTypes select on this column.
                statement.bindLong(7, entity.getMFeedbackType());
                // Position 8 is the errorType column. The column name is camel case, unlike most
                // columns here, and must be spelled exactly as in the column list.
                if (entity.getMErrorType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getMErrorType());
                }
                // Position 9 is submitTime, a primitive long bound directly with no null branch.
                // The readers also read it without an isNull check.
                statement.bindLong(9, entity.getMSubmitTime());
                // Position 10 is localSubmitTime, a nullable Long. Keeping it boxed lets the row
                // tell "never set" (NULL) apart from a numeric time.
                if (entity.getMLocalSubmitTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getMLocalSubmitTime());
                }
                // Position 11 is description, free text bound as a string or NULL.
                if (entity.getMDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getMDescription());
                }
                // Position 12 is recent_time, a nullable Long.
                if (entity.getMRecentTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getMRecentTime());
                }
                // Position 13 is reproduce_rate, a nullable Integer widened to long for binding
                // and narrowed back with getInt when read.
                if (entity.getMReproduceRate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getMReproduceRate());
                }
                // Position 14 is recovery_method, a nullable Integer handled the same way.
                if (entity.getMRecoveryMethod() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getMRecoveryMethod());
                }
                // Position 15 is recovery_description, nullable text.
                if (entity.getMRecoveryDescription() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getMRecoveryDescription());
                }
                // Position 16 is contact_type, a nullable Integer.
                if (entity.getMContactType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getMContactType());
                }
                // Position 17 is contact_num. It is stored as a string, so leading zeros or
                // symbols in the value survive the round trip.
                if (entity.getMContactNum() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getMContactNum());
                }
                // Position 18 is log_file_str. The value is stored as one opaque string; any
                // structure inside it is left to the code that builds and parses it.
                if (entity.getMLogFileStr() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getMLogFileStr());
                }
                // Position 19 is attachment_str, another opaque string column.
                if (entity.getMAttachmentStr() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getMAttachmentStr());
                }
                // Position 20 is scheduleList_str, the third opaque string column. Like the two
                // before it, it is written and read back unchanged.
                if (entity.getMScheduleListStr() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getMScheduleListStr());
                }
                // Position 21 is commit_fail_reason, nullable text.
                if (entity.getMCommitFailReason() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getMCommitFailReason());
                }
                // Position 22 is commit_fail_type, a nullable Integer.
                if (entity.getMCommitFailType() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getMCommitFailType());
                }
                // Position 23 is upload_type, a nullable Integer.
                if (entity.getMUploadType() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, entity.getMUploadType());
                }
                // Position 24 is the problemic_app column, fed from the field named MGalveRa.
                // Field and column names differ, so the pairing is held only by the position here
                // and the matching lookup in the readers.
                if (entity.getMGalveRa() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getMGalveRa());
                }
                // Position 25 is problemic_app_version, fed from getMGalveRaVersion. Like position
                // 24, the pairing depends only on keeping the order.
                if (entity.getMGalveRaVersion() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getMGalveRaVersion());
                }
                // Position 26 is problemic_app_source, fed from getMGalveRaSource.
                if (entity.getMGalveRaSource() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getMGalveRaSource());
                }
                // Position 27 is android_version, nullable text.
                if (entity.getMAndroidVersion() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getMAndroidVersion());
                }
                // Position 28 is os_version, nullable text.
                if (entity.getMOsVersion() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getMOsVersion());
                }
                // Position 29 is app_version, nullable text.
                if (entity.getMAppVersion() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getMAppVersion());
                }
                // Position 30 is error_type_id. It is stored as text, not as a number, even though
                // errorType at position 8 is a separate column.
                if (entity.getMErrorTypeId() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getMErrorTypeId());
                }
                // Position 31 is fillFormDuration, a nullable Long.
                if (entity.getMFillFormDuration() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, entity.getMFillFormDuration());
                }
                // Position 32 is uploadSequenceType, a nullable Integer.
                if (entity.getMUploadSequenceType() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, entity.getMUploadSequenceType());
                }
                // Position 33 is submitDoneTime, a nullable Long kept apart from submitTime at
                // position 9.
                if (entity.getMSubmitDoneTime() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, entity.getMSubmitDoneTime());
                }
                // Position 34 is logUploadProgress, a nullable Integer. The bind enforces no range
                // on it, so whatever number the entity holds is stored.
                if (entity.getMLogUploadProgress() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, entity.getMLogUploadProgress());
                }
                // Position 35 is envirUploadStatus, the last placeholder. A column appended to the
                // list needs its bind as position 36, and the update adapter's WHERE key then
                // moves as well.
                if (entity.getMEnvirUploadStatus() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindLong(35, entity.getMEnvirUploadStatus());
                }
            }
        };
        // Adapter for dev_task_info inserts, used only by insertDevTask. Its six placeholders
        // follow the column list in order.
        this.devTaskInfoInsertionAdapter = new EntityInsertionAdapter<DevTaskInfo>(__db) {
            // Supplies the SQL once per prepared statement. The adapter reuses that statement for
            // every later dev insert.
            @Override
            @NonNull
            public String createQuery() {
                // OR ABORT states SQLite's default conflict handling explicitly. On a constraint
                // violation the statement is undone and an exception reaches insertDevTask, whose
                // transaction then ends without being marked successful.
                return "INSERT OR ABORT INTO `dev_task_info` (`task_id`,`log_name`,`log_time`,`log_file_path`,`log_file_size`,`mIsSelect`) VALUES (?,?,?,?,?,?)";
            }

            // Binds the six dev_task_info values in column order. The nullable id, name and path
            // go through null checks; time, size and the flag are primitives.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final DevTaskInfo entity) {
                // Position 1 is task_id, a boxed Integer. It is checked for null before unboxing
                // for the same reason as in the task adapter.
                if (entity.getTaskId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getTaskId());
                }
                // Position 2 is log_name, which deleteDevTaskByLogName later matches on.
                if (entity.getLogName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLogName());
                }
                // Position 3 is log_time, a primitive long with no null case.
                statement.bindLong(3, entity.getLogTime());
                // Position 4 is log_file_path, which findDevTaskByFilePath matches on. A null path
                // is stored as NULL, and such a row can never be found by that lookup.
                if (entity.getLogFilePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLogFilePath());
                }
                // Position 5 is log_file_size, a primitive long. findEmptyDevTask selects rows
                // where it is exactly 0.
                statement.bindLong(5, entity.getLogFileSize());
                // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1
                // and false becomes 0. The readers turn any nonzero value back into true.
                final int _tmp;
                _tmp = entity.getMIsSelect() ? 1 : 0;
                statement.bindLong(6, _tmp);
            }
        };
        // Delete adapter for task_info. deleteTask passes it the whole entity, but only the id is
        // used.
        this.taskInfoDeletionAdapter = new EntityDeletionOrUpdateAdapter<TaskInfo>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Keys the delete on task_id alone. A row whose task_id is NULL can never be
                // matched, because NULL = NULL is not true in SQL.
                return "DELETE FROM `task_info` WHERE `task_id` = ?";
            }

            // Binds just the one key placeholder from the entity's id. Any other state the entity
            // carries has no effect on which row goes.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final TaskInfo entity) {
                // A null id binds NULL. Comparisons with NULL are never true, so the DELETE then
                // removes nothing and reports zero rows.
                if (entity.getMTaskId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getMTaskId());
                }
            }
        };
        // Delete adapter for dev_task_info, used by deleteDevTask.
        this.devTaskInfoDeletionAdapter = new EntityDeletionOrUpdateAdapter<DevTaskInfo>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes every dev row whose task_id equals the bound value. If the table allowed
                // several rows with one id, all of them would go.
                return "DELETE FROM `dev_task_info` WHERE `task_id` = ?";
            }

            // Only the id is read from the entity. An object holding just the id deletes the same
            // row as a fully loaded one.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final DevTaskInfo entity) {
                // With a null id the WHERE clause matches nothing, so the call quietly deletes no
                // row.
                if (entity.getTaskId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getTaskId());
                }
            }
        };
        // Update adapter for task_info, used by updateTask. It writes every column, not only the
        // changed ones, so a field left null on the entity overwrites the stored value with NULL.
        this.taskInfoUpdateAdapter = new EntityDeletionOrUpdateAdapter<TaskInfo>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Has 36 placeholders: 35 for the SET list, in the same order as the insert, plus
                // one for the WHERE key.
                return "UPDATE OR REPLACE `task_info` SET `task_id` = ?,`task_uuid` = ?,`current_status` = ?,`feedback_id` = ?,`feedback_schedule` = ?,`user_type` = ?,`feedback_type` = ?,`errorType` = ?,`submitTime` = ?,`localSubmitTime` = ?,`description` = ?,`recent_time` = ?,`reproduce_rate` = ?,`recovery_method` = ?,`recovery_description` = ?,`contact_type` = ?,`contact_num` = ?,`log_file_str` = ?,`attachment_str` = ?,`scheduleList_str` = ?,`commit_fail_reason` = ?,`commit_fail_type` = ?,`upload_type` = ?,`problemic_app` = ?,`problemic_app_version` = ?,`problemic_app_source` = ?,`android_version` = ?,`os_version` = ?,`app_version` = ?,`error_type_id` = ?,`fillFormDuration` = ?,`uploadSequenceType` = ?,`submitDoneTime` = ?,`logUploadProgress` = ?,`envirUploadStatus` = ? WHERE `task_id` = ?";
            }

            // Positions 1 to 35 repeat the insert bindings exactly, and position 36 carries the
            // key. When a column is added, the insert adapter, this adapter and all readers must
            // change together.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final TaskInfo entity) {
                // task_id is bound as the new value here and as the WHERE key at position 36, both
                // from the same getter. An update therefore never moves a row to a different id.
                if (entity.getMTaskId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getMTaskId());
                }
                if (entity.getMTaskUUID() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMTaskUUID());
                }
                if (entity.getMCurrentStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getMCurrentStatus());
                }
                if (entity.getMFeedbackId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMFeedbackId());
                }
                if (entity.getMFeedbackSchedule() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getMFeedbackSchedule());
                }
                // user_type and feedback_type stay primitive here as on insert, so an update
                // always writes a number into them, never NULL.
                statement.bindLong(6, entity.getMUserType());
                statement.bindLong(7, entity.getMFeedbackType());
                if (entity.getMErrorType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getMErrorType());
                }
                // submitTime is also always written as a number. An entity whose submitTime was
                // never set overwrites the stored time with the field's current primitive value.
                statement.bindLong(9, entity.getMSubmitTime());
                if (entity.getMLocalSubmitTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getMLocalSubmitTime());
                }
                if (entity.getMDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getMDescription());
                }
                if (entity.getMRecentTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getMRecentTime());
                }
                if (entity.getMReproduceRate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getMReproduceRate());
                }
                if (entity.getMRecoveryMethod() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getMRecoveryMethod());
                }
                if (entity.getMRecoveryDescription() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getMRecoveryDescription());
                }
                if (entity.getMContactType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getMContactType());
                }
                if (entity.getMContactNum() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getMContactNum());
                }
                if (entity.getMLogFileStr() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getMLogFileStr());
                }
                if (entity.getMAttachmentStr() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getMAttachmentStr());
                }
                if (entity.getMScheduleListStr() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getMScheduleListStr());
                }
                if (entity.getMCommitFailReason() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getMCommitFailReason());
                }
                if (entity.getMCommitFailType() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getMCommitFailType());
                }
                if (entity.getMUploadType() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, entity.getMUploadType());
                }
                // The problemic_app column again takes getMGalveRa at position 24. The position
                // must stay identical to the insert adapter's.
                if (entity.getMGalveRa() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getMGalveRa());
                }
                if (entity.getMGalveRaVersion() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getMGalveRaVersion());
                }
                if (entity.getMGalveRaSource() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getMGalveRaSource());
                }
                if (entity.getMAndroidVersion() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getMAndroidVersion());
                }
                if (entity.getMOsVersion() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getMOsVersion());
                }
                if (entity.getMAppVersion() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getMAppVersion());
                }
                if (entity.getMErrorTypeId() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getMErrorTypeId());
                }
                if (entity.getMFillFormDuration() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, entity.getMFillFormDuration());
                }
                if (entity.getMUploadSequenceType() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, entity.getMUploadSequenceType());
                }
                if (entity.getMSubmitDoneTime() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, entity.getMSubmitDoneTime());
                }
                if (entity.getMLogUploadProgress() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, entity.getMLogUploadProgress());
                }
                // Position 35 closes the SET list. The next binding belongs to the WHERE clause,
                // not to a column.
                if (entity.getMEnvirUploadStatus() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindLong(35, entity.getMEnvirUploadStatus());
                }
                // Position 36 is the WHERE key. When the id is null nothing matches, and the
                // update changes no rows without raising an error.
                if (entity.getMTaskId() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, entity.getMTaskId());
                }
            }
        };
        // Update adapter for dev_task_info, used by updateDevTask. All six columns are rewritten
        // from the entity.
        this.devTaskInfoUpdateAdapter = new EntityDeletionOrUpdateAdapter<DevTaskInfo>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Has seven placeholders: six SET values and the WHERE key. task_id appears both
                // in the SET list and in the WHERE clause.
                return "UPDATE OR ABORT `dev_task_info` SET `task_id` = ?,`log_name` = ?,`log_time` = ?,`log_file_path` = ?,`log_file_size` = ?,`mIsSelect` = ? WHERE `task_id` = ?";
            }

            // Binds the same six values as the insert adapter, then repeats the id as the key.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final DevTaskInfo entity) {
                // Position 1 rewrites task_id with the value it is matched on, so the id never
                // changes through an update.
                if (entity.getTaskId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getTaskId());
                }
                if (entity.getLogName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLogName());
                }
                statement.bindLong(3, entity.getLogTime());
                if (entity.getLogFilePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLogFilePath());
                }
                statement.bindLong(5, entity.getLogFileSize());
                // Uses the same 1/0 encoding as the insert adapter, so a row written by either
                // path reads back with the same flag.
                final int _tmp;
                _tmp = entity.getMIsSelect() ? 1 : 0;
                statement.bindLong(6, _tmp);
                // Position 7, the WHERE key, comes from the same getter as position 1. A null id
                // matches no row.
                if (entity.getTaskId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getTaskId());
                }
            }
        };
        // A plain SQL statement with no entity adapter, so the caller binds its single argument
        // itself. It removes every row whose task_uuid equals the argument; several rows sharing
        // one uuid all go in one call.
        this.deleteTaskByUuidQuery = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Has one placeholder, which deleteTaskByUuid binds at position 1 before
                // executing.
                final String _query = "delete FROM task_info WHERE task_uuid = ?";
                return _query;
            }
        };
        // Shared statement removing dev rows by log name. Every row with an equal log_name is
        // deleted, not only the first.
        this.deleteDevTaskByLogNameQuery = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Has one placeholder, filled by deleteDevTaskByLogName at position 1.
                final String _query = "delete FROM dev_task_info WHERE log_name = ?";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list: every value bound or read here is a number, a string or a boolean
     * converted inline, so no type converter classes are required.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts one task and returns its new row id, or -1 when INSERT OR IGNORE skipped the row
     * because of a conflict. The write commits only if the insert returns normally.
     */
    @Override
    public long insertTask(final TaskInfo task) {
        // Throws if this thread is inside a suspending transaction, where a blocking database call
        // like this one must not run.
        database.assertNotSuspendingTransaction();
        // Even a single insert runs in a transaction. When a caller already holds an outer
        // transaction, this one nests inside it and commits only with the outer one.
        database.beginTransaction();
        try {
            // The id is kept in a local so the transaction can be marked successful before the
            // method returns it.
            final long _result = taskInfoInsertionAdapter.insertAndReturnId(task);
            // Must come after the insert and before endTransaction. Without it, endTransaction
            // rolls the insert back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on the normal path and the exception path alike. It commits only when
            // setTransactionSuccessful was reached, and rolls back otherwise.
            database.endTransaction();
        }
    }

    /**
     * Runs the interface's DefaultImpl logic for this task inside one transaction. It passes this
     * DAO as the receiver, so any DAO calls that logic makes share the transaction and commit or
     * roll back together.
     */
    @Override
    public long insertTaskOrGetId(final TaskInfo task) {
        // DAO methods called inside the default logic open nested transactions. Those nested calls
        // only mark their part; this outermost endTransaction decides the commit.
        database.beginTransaction();
        try {
            // Runs the interface's default implementation inside one transaction.
            final long _result = LogTaskDao.DefaultImpl.insertTaskOrGetId(this, task);
            // Reached only when the default logic returned normally. An exception skips this line,
            // and the finally block then rolls back everything written inside.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the outer transaction in every case, so the database never stays inside an open
            // transaction after this method.
            database.endTransaction();
        }
    }

    /**
     * Deletes the stored task whose task_id equals the entity's id, inside its own transaction.
     */
    @Override
    public void deleteTask(final TaskInfo task) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the entity's id, executes the DELETE and returns how many rows were
            // removed. This method discards that count, so deleting an id that is not stored
            // passes silently.
            taskInfoDeletionAdapter.handle(task);
            database.setTransactionSuccessful();
        } finally {
            // Rolls back if handle threw, and commits otherwise.
            database.endTransaction();
        }
    }

    /**
     * Overwrites the stored task with the same task_id using every field of the entity.
     */
    @Override
    public void updateTask(final TaskInfo task) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The count of changed rows is dropped here as well. Updating a task that is not
            // stored changes nothing and reports nothing to the caller.
            taskInfoUpdateAdapter.handle(task);
            database.setTransactionSuccessful();
        } finally {
            // Commits the update only when handle returned without throwing.
            database.endTransaction();
        }
    }

    /**
     * Inserts one dev row and returns its row id. Under OR ABORT a conflict throws instead of
     * returning, so this method does not return -1 for a conflict.
     */
    @Override
    public long insertDevTask(final DevTaskInfo devTask) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The id comes from the insert that just ran and is held while the transaction is
            // marked successful.
            final long _result = devTaskInfoInsertionAdapter.insertAndReturnId(devTask);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // On an exception from the insert this ends the transaction unmarked, so nothing is
            // written.
            database.endTransaction();
        }
    }

    /**
     * Rewrites the stored dev row that has the same task_id as the entity.
     */
    @Override
    public void updateDevTask(final DevTaskInfo devTask) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A constraint conflict throws here because of OR ABORT. The transaction then rolls
            // back and the exception reaches the caller.
            devTaskInfoUpdateAdapter.handle(devTask);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the dev row keyed by the entity's task_id.
     */
    @Override
    public void deleteDevTask(final DevTaskInfo devTask) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the number of deleted rows, which is discarded, so a missing id is not
            // reported.
            devTaskInfoDeletionAdapter.handle(devTask);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads every task_info row into a new list. With no ORDER BY the row order is whatever SQLite
     * returns. An empty table gives an empty list, never null.
     */
    @Override
    public List<TaskInfo> getAllTasks() {
        final String _sql = "SELECT * FROM task_info";
        // Borrows a pooled query object sized for zero arguments. It must go back through release,
        // which the finally block does after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Like every blocking read here, this refuses to run inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The false flag tells DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal. The cursor must therefore stay open until every row has been
        // converted.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // Columns are located by name rather than by position, so SELECT * may return them in
            // any order. A missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfMTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfMTaskUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_uuid");
            final int _cursorIndexOfMCurrentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
            final int _cursorIndexOfMFeedbackId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
            final int _cursorIndexOfMFeedbackSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_schedule");
            final int _cursorIndexOfMUserType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfMFeedbackType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
            final int _cursorIndexOfMErrorType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
            final int _cursorIndexOfMSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitTime");
            final int _cursorIndexOfMLocalSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localSubmitTime");
            final int _cursorIndexOfMDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfMRecentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_time");
            final int _cursorIndexOfMReproduceRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reproduce_rate");
            final int _cursorIndexOfMRecoveryMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_method");
            final int _cursorIndexOfMRecoveryDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_description");
            final int _cursorIndexOfMContactType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
            final int _cursorIndexOfMContactNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_num");
            final int _cursorIndexOfMLogFileStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_str");
            final int _cursorIndexOfMAttachmentStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_str");
            final int _cursorIndexOfMScheduleListStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList_str");
            final int _cursorIndexOfMCommitFailReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_reason");
            final int _cursorIndexOfMCommitFailType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_type");
            final int _cursorIndexOfMUploadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
            // The problemic_app column feeds the field named MGalveRa. This lookup and the
            // constructor argument order are the only things tying the two names together.
            final int _cursorIndexOfMGalveRa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app");
            final int _cursorIndexOfMGalveRaVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_version");
            final int _cursorIndexOfMGalveRaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_source");
            final int _cursorIndexOfMAndroidVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "android_version");
            final int _cursorIndexOfMOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
            final int _cursorIndexOfMAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfMErrorTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error_type_id");
            final int _cursorIndexOfMFillFormDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fillFormDuration");
            final int _cursorIndexOfMUploadSequenceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSequenceType");
            final int _cursorIndexOfMSubmitDoneTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitDoneTime");
            final int _cursorIndexOfMLogUploadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logUploadProgress");
            final int _cursorIndexOfMEnvirUploadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envirUploadStatus");
            // The list is pre-sized to the cursor's row count, so it does not have to grow while
            // rows are added.
            final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
            // The cursor starts before the first row. moveToNext therefore visits each row once
            // and ends at once on an empty result.
            while (_cursor.moveToNext()) {
                final TaskInfo _item;
                final Long _tmpMTaskId;
                // Each nullable column is tested with isNull first, because the primitive getters
                // cannot express NULL. Without the test, the boxed field could not tell a stored
                // NULL from a number.
                if (_cursor.isNull(_cursorIndexOfMTaskId)) {
                    _tmpMTaskId = null;
                } else {
                    _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
                }
                final String _tmpMTaskUUID;
                if (_cursor.isNull(_cursorIndexOfMTaskUUID)) {
                    _tmpMTaskUUID = null;
                } else {
                    _tmpMTaskUUID = _cursor.getString(_cursorIndexOfMTaskUUID);
                }
                final Integer _tmpMCurrentStatus;
                if (_cursor.isNull(_cursorIndexOfMCurrentStatus)) {
                    _tmpMCurrentStatus = null;
                } else {
                    _tmpMCurrentStatus = _cursor.getInt(_cursorIndexOfMCurrentStatus);
                }
                final String _tmpMFeedbackId;
                if (_cursor.isNull(_cursorIndexOfMFeedbackId)) {
                    _tmpMFeedbackId = null;
                } else {
                    _tmpMFeedbackId = _cursor.getString(_cursorIndexOfMFeedbackId);
                }
                final Integer _tmpMFeedbackSchedule;
                if (_cursor.isNull(_cursorIndexOfMFeedbackSchedule)) {
                    _tmpMFeedbackSchedule = null;
                } else {
                    _tmpMFeedbackSchedule = _cursor.getInt(_cursorIndexOfMFeedbackSchedule);
                }
                final int _tmpMUserType;
                // user_type is read straight into a primitive with no isNull check. This mirrors
                // the insert, which always writes a number here.
                _tmpMUserType = _cursor.getInt(_cursorIndexOfMUserType);
                final int _tmpMFeedbackType;
                _tmpMFeedbackType = _cursor.getInt(_cursorIndexOfMFeedbackType);
                final String _tmpMErrorType;
                if (_cursor.isNull(_cursorIndexOfMErrorType)) {
                    _tmpMErrorType = null;
                } else {
                    _tmpMErrorType = _cursor.getString(_cursorIndexOfMErrorType);
                }
                final long _tmpMSubmitTime;
                // submitTime is likewise read without a null test, matching its primitive field.
                _tmpMSubmitTime = _cursor.getLong(_cursorIndexOfMSubmitTime);
                final Long _tmpMLocalSubmitTime;
                if (_cursor.isNull(_cursorIndexOfMLocalSubmitTime)) {
                    _tmpMLocalSubmitTime = null;
                } else {
                    _tmpMLocalSubmitTime = _cursor.getLong(_cursorIndexOfMLocalSubmitTime);
                }
                final String _tmpMDescription;
                if (_cursor.isNull(_cursorIndexOfMDescription)) {
                    _tmpMDescription = null;
                } else {
                    _tmpMDescription = _cursor.getString(_cursorIndexOfMDescription);
                }
                final Long _tmpMRecentTime;
                if (_cursor.isNull(_cursorIndexOfMRecentTime)) {
                    _tmpMRecentTime = null;
                } else {
                    _tmpMRecentTime = _cursor.getLong(_cursorIndexOfMRecentTime);
                }
                final Integer _tmpMReproduceRate;
                if (_cursor.isNull(_cursorIndexOfMReproduceRate)) {
                    _tmpMReproduceRate = null;
                } else {
                    _tmpMReproduceRate = _cursor.getInt(_cursorIndexOfMReproduceRate);
                }
                final Integer _tmpMRecoveryMethod;
                if (_cursor.isNull(_cursorIndexOfMRecoveryMethod)) {
                    _tmpMRecoveryMethod = null;
                } else {
                    _tmpMRecoveryMethod = _cursor.getInt(_cursorIndexOfMRecoveryMethod);
                }
                final String _tmpMRecoveryDescription;
                if (_cursor.isNull(_cursorIndexOfMRecoveryDescription)) {
                    _tmpMRecoveryDescription = null;
                } else {
                    _tmpMRecoveryDescription = _cursor.getString(_cursorIndexOfMRecoveryDescription);
                }
                final Integer _tmpMContactType;
                if (_cursor.isNull(_cursorIndexOfMContactType)) {
                    _tmpMContactType = null;
                } else {
                    _tmpMContactType = _cursor.getInt(_cursorIndexOfMContactType);
                }
                final String _tmpMContactNum;
                if (_cursor.isNull(_cursorIndexOfMContactNum)) {
                    _tmpMContactNum = null;
                } else {
                    _tmpMContactNum = _cursor.getString(_cursorIndexOfMContactNum);
                }
                final String _tmpMLogFileStr;
                if (_cursor.isNull(_cursorIndexOfMLogFileStr)) {
                    _tmpMLogFileStr = null;
                } else {
                    _tmpMLogFileStr = _cursor.getString(_cursorIndexOfMLogFileStr);
                }
                final String _tmpMAttachmentStr;
                if (_cursor.isNull(_cursorIndexOfMAttachmentStr)) {
                    _tmpMAttachmentStr = null;
                } else {
                    _tmpMAttachmentStr = _cursor.getString(_cursorIndexOfMAttachmentStr);
                }
                final String _tmpMScheduleListStr;
                if (_cursor.isNull(_cursorIndexOfMScheduleListStr)) {
                    _tmpMScheduleListStr = null;
                } else {
                    _tmpMScheduleListStr = _cursor.getString(_cursorIndexOfMScheduleListStr);
                }
                final String _tmpMCommitFailReason;
                if (_cursor.isNull(_cursorIndexOfMCommitFailReason)) {
                    _tmpMCommitFailReason = null;
                } else {
                    _tmpMCommitFailReason = _cursor.getString(_cursorIndexOfMCommitFailReason);
                }
                final Integer _tmpMCommitFailType;
                if (_cursor.isNull(_cursorIndexOfMCommitFailType)) {
                    _tmpMCommitFailType = null;
                } else {
                    _tmpMCommitFailType = _cursor.getInt(_cursorIndexOfMCommitFailType);
                }
                final Integer _tmpMUploadType;
                if (_cursor.isNull(_cursorIndexOfMUploadType)) {
                    _tmpMUploadType = null;
                } else {
                    _tmpMUploadType = _cursor.getInt(_cursorIndexOfMUploadType);
                }
                // The problemic_app value lands in the variable named after the field, MGalveRa,
                // ready for its slot in the constructor.
                final String _tmpMGalveRa;
                if (_cursor.isNull(_cursorIndexOfMGalveRa)) {
                    _tmpMGalveRa = null;
                } else {
                    _tmpMGalveRa = _cursor.getString(_cursorIndexOfMGalveRa);
                }
                final String _tmpMGalveRaVersion;
                if (_cursor.isNull(_cursorIndexOfMGalveRaVersion)) {
                    _tmpMGalveRaVersion = null;
                } else {
                    _tmpMGalveRaVersion = _cursor.getString(_cursorIndexOfMGalveRaVersion);
                }
                final String _tmpMGalveRaSource;
                if (_cursor.isNull(_cursorIndexOfMGalveRaSource)) {
                    _tmpMGalveRaSource = null;
                } else {
                    _tmpMGalveRaSource = _cursor.getString(_cursorIndexOfMGalveRaSource);
                }
                final String _tmpMAndroidVersion;
                if (_cursor.isNull(_cursorIndexOfMAndroidVersion)) {
                    _tmpMAndroidVersion = null;
                } else {
                    _tmpMAndroidVersion = _cursor.getString(_cursorIndexOfMAndroidVersion);
                }
                final String _tmpMOsVersion;
                if (_cursor.isNull(_cursorIndexOfMOsVersion)) {
                    _tmpMOsVersion = null;
                } else {
                    _tmpMOsVersion = _cursor.getString(_cursorIndexOfMOsVersion);
                }
                final String _tmpMAppVersion;
                if (_cursor.isNull(_cursorIndexOfMAppVersion)) {
                    _tmpMAppVersion = null;
                } else {
                    _tmpMAppVersion = _cursor.getString(_cursorIndexOfMAppVersion);
                }
                final String _tmpMErrorTypeId;
                if (_cursor.isNull(_cursorIndexOfMErrorTypeId)) {
                    _tmpMErrorTypeId = null;
                } else {
                    _tmpMErrorTypeId = _cursor.getString(_cursorIndexOfMErrorTypeId);
                }
                final Long _tmpMFillFormDuration;
                if (_cursor.isNull(_cursorIndexOfMFillFormDuration)) {
                    _tmpMFillFormDuration = null;
                } else {
                    _tmpMFillFormDuration = _cursor.getLong(_cursorIndexOfMFillFormDuration);
                }
                final Integer _tmpMUploadSequenceType;
                if (_cursor.isNull(_cursorIndexOfMUploadSequenceType)) {
                    _tmpMUploadSequenceType = null;
                } else {
                    _tmpMUploadSequenceType = _cursor.getInt(_cursorIndexOfMUploadSequenceType);
                }
                final Long _tmpMSubmitDoneTime;
                if (_cursor.isNull(_cursorIndexOfMSubmitDoneTime)) {
                    _tmpMSubmitDoneTime = null;
                } else {
                    _tmpMSubmitDoneTime = _cursor.getLong(_cursorIndexOfMSubmitDoneTime);
                }
                final Integer _tmpMLogUploadProgress;
                if (_cursor.isNull(_cursorIndexOfMLogUploadProgress)) {
                    _tmpMLogUploadProgress = null;
                } else {
                    _tmpMLogUploadProgress = _cursor.getInt(_cursorIndexOfMLogUploadProgress);
                }
                final Integer _tmpMEnvirUploadStatus;
                if (_cursor.isNull(_cursorIndexOfMEnvirUploadStatus)) {
                    _tmpMEnvirUploadStatus = null;
                } else {
                    _tmpMEnvirUploadStatus = _cursor.getInt(_cursorIndexOfMEnvirUploadStatus);
                }
                // The arguments follow the column order of the insert. Swapping two arguments of
                // the same type would still compile while mixing up fields, so this call must
                // change together with the adapters.
                _item = new TaskInfo(_tmpMTaskId,_tmpMTaskUUID,_tmpMCurrentStatus,_tmpMFeedbackId,_tmpMFeedbackSchedule,_tmpMUserType,_tmpMFeedbackType,_tmpMErrorType,_tmpMSubmitTime,_tmpMLocalSubmitTime,_tmpMDescription,_tmpMRecentTime,_tmpMReproduceRate,_tmpMRecoveryMethod,_tmpMRecoveryDescription,_tmpMContactType,_tmpMContactNum,_tmpMLogFileStr,_tmpMAttachmentStr,_tmpMScheduleListStr,_tmpMCommitFailReason,_tmpMCommitFailType,_tmpMUploadType,_tmpMGalveRa,_tmpMGalveRaVersion,_tmpMGalveRaSource,_tmpMAndroidVersion,_tmpMOsVersion,_tmpMAppVersion,_tmpMErrorTypeId,_tmpMFillFormDuration,_tmpMUploadSequenceType,_tmpMSubmitDoneTime,_tmpMLogUploadProgress,_tmpMEnvirUploadStatus);
                _result.add(_item);
            }
            // Returned only after the loop has read every row; the finally block still runs
            // afterwards.
            return _result;
        } finally {
            // Runs even when a column lookup or a conversion throws, so the cursor never stays
            // open after the method.
            _cursor.close();
            // Gives the pooled query back only after the cursor that used it is closed.
            _statement.release();
        }
    }

    /**
     * Returns the first row whose task_uuid equals the argument, or null when no row does. If
     * several rows share the uuid, which one comes first is up to SQLite, since there is no ORDER
     * BY.
     */
    @Override
    public TaskInfo findTaskByUuid(final String taskUUID) {
        final String _sql = "SELECT * FROM task_info WHERE task_uuid = ?";
        // Sized for one argument, matching the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uuid binds NULL. Because task_uuid = NULL is never true in SQL, a null argument
        // always gives a null result.
        if (taskUUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskUUID);
        }
        database.assertNotSuspendingTransaction();
        // Same cursor setup as getAllTasks: no in-memory copy and no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfMTaskUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_uuid");
            final int _cursorIndexOfMCurrentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
            final int _cursorIndexOfMFeedbackId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
            final int _cursorIndexOfMFeedbackSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_schedule");
            final int _cursorIndexOfMUserType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfMFeedbackType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
            final int _cursorIndexOfMErrorType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
            final int _cursorIndexOfMSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitTime");
            final int _cursorIndexOfMLocalSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localSubmitTime");
            final int _cursorIndexOfMDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfMRecentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_time");
            final int _cursorIndexOfMReproduceRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reproduce_rate");
            final int _cursorIndexOfMRecoveryMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_method");
            final int _cursorIndexOfMRecoveryDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_description");
            final int _cursorIndexOfMContactType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
            final int _cursorIndexOfMContactNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_num");
            final int _cursorIndexOfMLogFileStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_str");
            final int _cursorIndexOfMAttachmentStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_str");
            final int _cursorIndexOfMScheduleListStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList_str");
            final int _cursorIndexOfMCommitFailReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_reason");
            final int _cursorIndexOfMCommitFailType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_type");
            final int _cursorIndexOfMUploadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
            final int _cursorIndexOfMGalveRa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app");
            final int _cursorIndexOfMGalveRaVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_version");
            final int _cursorIndexOfMGalveRaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_source");
            final int _cursorIndexOfMAndroidVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "android_version");
            final int _cursorIndexOfMOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
            final int _cursorIndexOfMAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfMErrorTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error_type_id");
            final int _cursorIndexOfMFillFormDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fillFormDuration");
            final int _cursorIndexOfMUploadSequenceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSequenceType");
            final int _cursorIndexOfMSubmitDoneTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitDoneTime");
            final int _cursorIndexOfMLogUploadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logUploadProgress");
            final int _cursorIndexOfMEnvirUploadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envirUploadStatus");
            final TaskInfo _result;
            // moveToFirst returns false on an empty result, which selects the null branch. Only
            // the first row is converted, even if more rows match.
            if (_cursor.moveToFirst()) {
                final Long _tmpMTaskId;
                if (_cursor.isNull(_cursorIndexOfMTaskId)) {
                    _tmpMTaskId = null;
                } else {
                    _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
                }
                final String _tmpMTaskUUID;
                if (_cursor.isNull(_cursorIndexOfMTaskUUID)) {
                    _tmpMTaskUUID = null;
                } else {
                    // The uuid read back always equals the argument, since only matching rows are
                    // selected.
                    _tmpMTaskUUID = _cursor.getString(_cursorIndexOfMTaskUUID);
                }
                final Integer _tmpMCurrentStatus;
                if (_cursor.isNull(_cursorIndexOfMCurrentStatus)) {
                    _tmpMCurrentStatus = null;
                } else {
                    _tmpMCurrentStatus = _cursor.getInt(_cursorIndexOfMCurrentStatus);
                }
                final String _tmpMFeedbackId;
                if (_cursor.isNull(_cursorIndexOfMFeedbackId)) {
                    _tmpMFeedbackId = null;
                } else {
                    _tmpMFeedbackId = _cursor.getString(_cursorIndexOfMFeedbackId);
                }
                final Integer _tmpMFeedbackSchedule;
                if (_cursor.isNull(_cursorIndexOfMFeedbackSchedule)) {
                    _tmpMFeedbackSchedule = null;
                } else {
                    _tmpMFeedbackSchedule = _cursor.getInt(_cursorIndexOfMFeedbackSchedule);
                }
                final int _tmpMUserType;
                _tmpMUserType = _cursor.getInt(_cursorIndexOfMUserType);
                final int _tmpMFeedbackType;
                _tmpMFeedbackType = _cursor.getInt(_cursorIndexOfMFeedbackType);
                final String _tmpMErrorType;
                if (_cursor.isNull(_cursorIndexOfMErrorType)) {
                    _tmpMErrorType = null;
                } else {
                    _tmpMErrorType = _cursor.getString(_cursorIndexOfMErrorType);
                }
                final long _tmpMSubmitTime;
                _tmpMSubmitTime = _cursor.getLong(_cursorIndexOfMSubmitTime);
                final Long _tmpMLocalSubmitTime;
                if (_cursor.isNull(_cursorIndexOfMLocalSubmitTime)) {
                    _tmpMLocalSubmitTime = null;
                } else {
                    _tmpMLocalSubmitTime = _cursor.getLong(_cursorIndexOfMLocalSubmitTime);
                }
                final String _tmpMDescription;
                if (_cursor.isNull(_cursorIndexOfMDescription)) {
                    _tmpMDescription = null;
                } else {
                    _tmpMDescription = _cursor.getString(_cursorIndexOfMDescription);
                }
                final Long _tmpMRecentTime;
                if (_cursor.isNull(_cursorIndexOfMRecentTime)) {
                    _tmpMRecentTime = null;
                } else {
                    _tmpMRecentTime = _cursor.getLong(_cursorIndexOfMRecentTime);
                }
                final Integer _tmpMReproduceRate;
                if (_cursor.isNull(_cursorIndexOfMReproduceRate)) {
                    _tmpMReproduceRate = null;
                } else {
                    _tmpMReproduceRate = _cursor.getInt(_cursorIndexOfMReproduceRate);
                }
                final Integer _tmpMRecoveryMethod;
                if (_cursor.isNull(_cursorIndexOfMRecoveryMethod)) {
                    _tmpMRecoveryMethod = null;
                } else {
                    _tmpMRecoveryMethod = _cursor.getInt(_cursorIndexOfMRecoveryMethod);
                }
                final String _tmpMRecoveryDescription;
                if (_cursor.isNull(_cursorIndexOfMRecoveryDescription)) {
                    _tmpMRecoveryDescription = null;
                } else {
                    _tmpMRecoveryDescription = _cursor.getString(_cursorIndexOfMRecoveryDescription);
                }
                final Integer _tmpMContactType;
                if (_cursor.isNull(_cursorIndexOfMContactType)) {
                    _tmpMContactType = null;
                } else {
                    _tmpMContactType = _cursor.getInt(_cursorIndexOfMContactType);
                }
                final String _tmpMContactNum;
                if (_cursor.isNull(_cursorIndexOfMContactNum)) {
                    _tmpMContactNum = null;
                } else {
                    _tmpMContactNum = _cursor.getString(_cursorIndexOfMContactNum);
                }
                final String _tmpMLogFileStr;
                if (_cursor.isNull(_cursorIndexOfMLogFileStr)) {
                    _tmpMLogFileStr = null;
                } else {
                    _tmpMLogFileStr = _cursor.getString(_cursorIndexOfMLogFileStr);
                }
                final String _tmpMAttachmentStr;
                if (_cursor.isNull(_cursorIndexOfMAttachmentStr)) {
                    _tmpMAttachmentStr = null;
                } else {
                    _tmpMAttachmentStr = _cursor.getString(_cursorIndexOfMAttachmentStr);
                }
                final String _tmpMScheduleListStr;
                if (_cursor.isNull(_cursorIndexOfMScheduleListStr)) {
                    _tmpMScheduleListStr = null;
                } else {
                    _tmpMScheduleListStr = _cursor.getString(_cursorIndexOfMScheduleListStr);
                }
                final String _tmpMCommitFailReason;
                if (_cursor.isNull(_cursorIndexOfMCommitFailReason)) {
                    _tmpMCommitFailReason = null;
                } else {
                    _tmpMCommitFailReason = _cursor.getString(_cursorIndexOfMCommitFailReason);
                }
                final Integer _tmpMCommitFailType;
                if (_cursor.isNull(_cursorIndexOfMCommitFailType)) {
                    _tmpMCommitFailType = null;
                } else {
                    _tmpMCommitFailType = _cursor.getInt(_cursorIndexOfMCommitFailType);
                }
                final Integer _tmpMUploadType;
                if (_cursor.isNull(_cursorIndexOfMUploadType)) {
                    _tmpMUploadType = null;
                } else {
                    _tmpMUploadType = _cursor.getInt(_cursorIndexOfMUploadType);
                }
                final String _tmpMGalveRa;
                if (_cursor.isNull(_cursorIndexOfMGalveRa)) {
                    _tmpMGalveRa = null;
                } else {
                    _tmpMGalveRa = _cursor.getString(_cursorIndexOfMGalveRa);
                }
                final String _tmpMGalveRaVersion;
                if (_cursor.isNull(_cursorIndexOfMGalveRaVersion)) {
                    _tmpMGalveRaVersion = null;
                } else {
                    _tmpMGalveRaVersion = _cursor.getString(_cursorIndexOfMGalveRaVersion);
                }
                final String _tmpMGalveRaSource;
                if (_cursor.isNull(_cursorIndexOfMGalveRaSource)) {
                    _tmpMGalveRaSource = null;
                } else {
                    _tmpMGalveRaSource = _cursor.getString(_cursorIndexOfMGalveRaSource);
                }
                final String _tmpMAndroidVersion;
                if (_cursor.isNull(_cursorIndexOfMAndroidVersion)) {
                    _tmpMAndroidVersion = null;
                } else {
                    _tmpMAndroidVersion = _cursor.getString(_cursorIndexOfMAndroidVersion);
                }
                final String _tmpMOsVersion;
                if (_cursor.isNull(_cursorIndexOfMOsVersion)) {
                    _tmpMOsVersion = null;
                } else {
                    _tmpMOsVersion = _cursor.getString(_cursorIndexOfMOsVersion);
                }
                final String _tmpMAppVersion;
                if (_cursor.isNull(_cursorIndexOfMAppVersion)) {
                    _tmpMAppVersion = null;
                } else {
                    _tmpMAppVersion = _cursor.getString(_cursorIndexOfMAppVersion);
                }
                final String _tmpMErrorTypeId;
                if (_cursor.isNull(_cursorIndexOfMErrorTypeId)) {
                    _tmpMErrorTypeId = null;
                } else {
                    _tmpMErrorTypeId = _cursor.getString(_cursorIndexOfMErrorTypeId);
                }
                final Long _tmpMFillFormDuration;
                if (_cursor.isNull(_cursorIndexOfMFillFormDuration)) {
                    _tmpMFillFormDuration = null;
                } else {
                    _tmpMFillFormDuration = _cursor.getLong(_cursorIndexOfMFillFormDuration);
                }
                final Integer _tmpMUploadSequenceType;
                if (_cursor.isNull(_cursorIndexOfMUploadSequenceType)) {
                    _tmpMUploadSequenceType = null;
                } else {
                    _tmpMUploadSequenceType = _cursor.getInt(_cursorIndexOfMUploadSequenceType);
                }
                final Long _tmpMSubmitDoneTime;
                if (_cursor.isNull(_cursorIndexOfMSubmitDoneTime)) {
                    _tmpMSubmitDoneTime = null;
                } else {
                    _tmpMSubmitDoneTime = _cursor.getLong(_cursorIndexOfMSubmitDoneTime);
                }
                final Integer _tmpMLogUploadProgress;
                if (_cursor.isNull(_cursorIndexOfMLogUploadProgress)) {
                    _tmpMLogUploadProgress = null;
                } else {
                    _tmpMLogUploadProgress = _cursor.getInt(_cursorIndexOfMLogUploadProgress);
                }
                final Integer _tmpMEnvirUploadStatus;
                if (_cursor.isNull(_cursorIndexOfMEnvirUploadStatus)) {
                    _tmpMEnvirUploadStatus = null;
                } else {
                    _tmpMEnvirUploadStatus = _cursor.getInt(_cursorIndexOfMEnvirUploadStatus);
                }
                // Built with the same argument order as in getAllTasks, so the two readers stay
                // consistent.
                _result = new TaskInfo(_tmpMTaskId,_tmpMTaskUUID,_tmpMCurrentStatus,_tmpMFeedbackId,_tmpMFeedbackSchedule,_tmpMUserType,_tmpMFeedbackType,_tmpMErrorType,_tmpMSubmitTime,_tmpMLocalSubmitTime,_tmpMDescription,_tmpMRecentTime,_tmpMReproduceRate,_tmpMRecoveryMethod,_tmpMRecoveryDescription,_tmpMContactType,_tmpMContactNum,_tmpMLogFileStr,_tmpMAttachmentStr,_tmpMScheduleListStr,_tmpMCommitFailReason,_tmpMCommitFailType,_tmpMUploadType,_tmpMGalveRa,_tmpMGalveRaVersion,_tmpMGalveRaSource,_tmpMAndroidVersion,_tmpMOsVersion,_tmpMAppVersion,_tmpMErrorTypeId,_tmpMFillFormDuration,_tmpMUploadSequenceType,_tmpMSubmitDoneTime,_tmpMLogUploadProgress,_tmpMEnvirUploadStatus);
            } else {
                // No matching row yields null rather than an exception or an empty entity, so
                // callers must check for null.
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor whether a row was found, none was found, or a read threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one task by its numeric id. The argument is a primitive long, so there is no null
     * case to handle.
     */
    @Override
    public TaskInfo findTaskById(final long taskId) {
        final String _sql = "SELECT * FROM task_info WHERE task_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound directly with bindLong; no null branch is possible for a primitive.
        _statement.bindLong(_argIndex, taskId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfMTaskUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_uuid");
            final int _cursorIndexOfMCurrentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
            final int _cursorIndexOfMFeedbackId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
            final int _cursorIndexOfMFeedbackSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_schedule");
            final int _cursorIndexOfMUserType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfMFeedbackType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
            final int _cursorIndexOfMErrorType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
            final int _cursorIndexOfMSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitTime");
            final int _cursorIndexOfMLocalSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localSubmitTime");
            final int _cursorIndexOfMDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfMRecentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_time");
            final int _cursorIndexOfMReproduceRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reproduce_rate");
            final int _cursorIndexOfMRecoveryMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_method");
            final int _cursorIndexOfMRecoveryDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_description");
            final int _cursorIndexOfMContactType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
            final int _cursorIndexOfMContactNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_num");
            final int _cursorIndexOfMLogFileStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_str");
            final int _cursorIndexOfMAttachmentStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_str");
            final int _cursorIndexOfMScheduleListStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList_str");
            final int _cursorIndexOfMCommitFailReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_reason");
            final int _cursorIndexOfMCommitFailType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_type");
            final int _cursorIndexOfMUploadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
            final int _cursorIndexOfMGalveRa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app");
            final int _cursorIndexOfMGalveRaVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_version");
            final int _cursorIndexOfMGalveRaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_source");
            final int _cursorIndexOfMAndroidVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "android_version");
            final int _cursorIndexOfMOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
            final int _cursorIndexOfMAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfMErrorTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error_type_id");
            final int _cursorIndexOfMFillFormDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fillFormDuration");
            final int _cursorIndexOfMUploadSequenceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSequenceType");
            final int _cursorIndexOfMSubmitDoneTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitDoneTime");
            final int _cursorIndexOfMLogUploadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logUploadProgress");
            final int _cursorIndexOfMEnvirUploadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envirUploadStatus");
            final TaskInfo _result;
            // An id not in the table makes moveToFirst fail, and the method returns null.
            if (_cursor.moveToFirst()) {
                final Long _tmpMTaskId;
                if (_cursor.isNull(_cursorIndexOfMTaskId)) {
                    _tmpMTaskId = null;
                } else {
                    // The id read here always equals taskId, because only that id passes the WHERE
                    // clause.
                    _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
                }
                final String _tmpMTaskUUID;
                if (_cursor.isNull(_cursorIndexOfMTaskUUID)) {
                    _tmpMTaskUUID = null;
                } else {
                    _tmpMTaskUUID = _cursor.getString(_cursorIndexOfMTaskUUID);
                }
                final Integer _tmpMCurrentStatus;
                if (_cursor.isNull(_cursorIndexOfMCurrentStatus)) {
                    _tmpMCurrentStatus = null;
                } else {
                    _tmpMCurrentStatus = _cursor.getInt(_cursorIndexOfMCurrentStatus);
                }
                final String _tmpMFeedbackId;
                if (_cursor.isNull(_cursorIndexOfMFeedbackId)) {
                    _tmpMFeedbackId = null;
                } else {
                    _tmpMFeedbackId = _cursor.getString(_cursorIndexOfMFeedbackId);
                }
                final Integer _tmpMFeedbackSchedule;
                if (_cursor.isNull(_cursorIndexOfMFeedbackSchedule)) {
                    _tmpMFeedbackSchedule = null;
                } else {
                    _tmpMFeedbackSchedule = _cursor.getInt(_cursorIndexOfMFeedbackSchedule);
                }
                final int _tmpMUserType;
                _tmpMUserType = _cursor.getInt(_cursorIndexOfMUserType);
                final int _tmpMFeedbackType;
                _tmpMFeedbackType = _cursor.getInt(_cursorIndexOfMFeedbackType);
                final String _tmpMErrorType;
                if (_cursor.isNull(_cursorIndexOfMErrorType)) {
                    _tmpMErrorType = null;
                } else {
                    _tmpMErrorType = _cursor.getString(_cursorIndexOfMErrorType);
                }
                final long _tmpMSubmitTime;
                _tmpMSubmitTime = _cursor.getLong(_cursorIndexOfMSubmitTime);
                final Long _tmpMLocalSubmitTime;
                if (_cursor.isNull(_cursorIndexOfMLocalSubmitTime)) {
                    _tmpMLocalSubmitTime = null;
                } else {
                    _tmpMLocalSubmitTime = _cursor.getLong(_cursorIndexOfMLocalSubmitTime);
                }
                final String _tmpMDescription;
                if (_cursor.isNull(_cursorIndexOfMDescription)) {
                    _tmpMDescription = null;
                } else {
                    _tmpMDescription = _cursor.getString(_cursorIndexOfMDescription);
                }
                final Long _tmpMRecentTime;
                if (_cursor.isNull(_cursorIndexOfMRecentTime)) {
                    _tmpMRecentTime = null;
                } else {
                    _tmpMRecentTime = _cursor.getLong(_cursorIndexOfMRecentTime);
                }
                final Integer _tmpMReproduceRate;
                if (_cursor.isNull(_cursorIndexOfMReproduceRate)) {
                    _tmpMReproduceRate = null;
                } else {
                    _tmpMReproduceRate = _cursor.getInt(_cursorIndexOfMReproduceRate);
                }
                final Integer _tmpMRecoveryMethod;
                if (_cursor.isNull(_cursorIndexOfMRecoveryMethod)) {
                    _tmpMRecoveryMethod = null;
                } else {
                    _tmpMRecoveryMethod = _cursor.getInt(_cursorIndexOfMRecoveryMethod);
                }
                final String _tmpMRecoveryDescription;
                if (_cursor.isNull(_cursorIndexOfMRecoveryDescription)) {
                    _tmpMRecoveryDescription = null;
                } else {
                    _tmpMRecoveryDescription = _cursor.getString(_cursorIndexOfMRecoveryDescription);
                }
                final Integer _tmpMContactType;
                if (_cursor.isNull(_cursorIndexOfMContactType)) {
                    _tmpMContactType = null;
                } else {
                    _tmpMContactType = _cursor.getInt(_cursorIndexOfMContactType);
                }
                final String _tmpMContactNum;
                if (_cursor.isNull(_cursorIndexOfMContactNum)) {
                    _tmpMContactNum = null;
                } else {
                    _tmpMContactNum = _cursor.getString(_cursorIndexOfMContactNum);
                }
                final String _tmpMLogFileStr;
                if (_cursor.isNull(_cursorIndexOfMLogFileStr)) {
                    _tmpMLogFileStr = null;
                } else {
                    _tmpMLogFileStr = _cursor.getString(_cursorIndexOfMLogFileStr);
                }
                final String _tmpMAttachmentStr;
                if (_cursor.isNull(_cursorIndexOfMAttachmentStr)) {
                    _tmpMAttachmentStr = null;
                } else {
                    _tmpMAttachmentStr = _cursor.getString(_cursorIndexOfMAttachmentStr);
                }
                final String _tmpMScheduleListStr;
                if (_cursor.isNull(_cursorIndexOfMScheduleListStr)) {
                    _tmpMScheduleListStr = null;
                } else {
                    _tmpMScheduleListStr = _cursor.getString(_cursorIndexOfMScheduleListStr);
                }
                final String _tmpMCommitFailReason;
                if (_cursor.isNull(_cursorIndexOfMCommitFailReason)) {
                    _tmpMCommitFailReason = null;
                } else {
                    _tmpMCommitFailReason = _cursor.getString(_cursorIndexOfMCommitFailReason);
                }
                final Integer _tmpMCommitFailType;
                if (_cursor.isNull(_cursorIndexOfMCommitFailType)) {
                    _tmpMCommitFailType = null;
                } else {
                    _tmpMCommitFailType = _cursor.getInt(_cursorIndexOfMCommitFailType);
                }
                final Integer _tmpMUploadType;
                if (_cursor.isNull(_cursorIndexOfMUploadType)) {
                    _tmpMUploadType = null;
                } else {
                    _tmpMUploadType = _cursor.getInt(_cursorIndexOfMUploadType);
                }
                final String _tmpMGalveRa;
                if (_cursor.isNull(_cursorIndexOfMGalveRa)) {
                    _tmpMGalveRa = null;
                } else {
                    _tmpMGalveRa = _cursor.getString(_cursorIndexOfMGalveRa);
                }
                final String _tmpMGalveRaVersion;
                if (_cursor.isNull(_cursorIndexOfMGalveRaVersion)) {
                    _tmpMGalveRaVersion = null;
                } else {
                    _tmpMGalveRaVersion = _cursor.getString(_cursorIndexOfMGalveRaVersion);
                }
                final String _tmpMGalveRaSource;
                if (_cursor.isNull(_cursorIndexOfMGalveRaSource)) {
                    _tmpMGalveRaSource = null;
                } else {
                    _tmpMGalveRaSource = _cursor.getString(_cursorIndexOfMGalveRaSource);
                }
                final String _tmpMAndroidVersion;
                if (_cursor.isNull(_cursorIndexOfMAndroidVersion)) {
                    _tmpMAndroidVersion = null;
                } else {
                    _tmpMAndroidVersion = _cursor.getString(_cursorIndexOfMAndroidVersion);
                }
                final String _tmpMOsVersion;
                if (_cursor.isNull(_cursorIndexOfMOsVersion)) {
                    _tmpMOsVersion = null;
                } else {
                    _tmpMOsVersion = _cursor.getString(_cursorIndexOfMOsVersion);
                }
                final String _tmpMAppVersion;
                if (_cursor.isNull(_cursorIndexOfMAppVersion)) {
                    _tmpMAppVersion = null;
                } else {
                    _tmpMAppVersion = _cursor.getString(_cursorIndexOfMAppVersion);
                }
                final String _tmpMErrorTypeId;
                if (_cursor.isNull(_cursorIndexOfMErrorTypeId)) {
                    _tmpMErrorTypeId = null;
                } else {
                    _tmpMErrorTypeId = _cursor.getString(_cursorIndexOfMErrorTypeId);
                }
                final Long _tmpMFillFormDuration;
                if (_cursor.isNull(_cursorIndexOfMFillFormDuration)) {
                    _tmpMFillFormDuration = null;
                } else {
                    _tmpMFillFormDuration = _cursor.getLong(_cursorIndexOfMFillFormDuration);
                }
                final Integer _tmpMUploadSequenceType;
                if (_cursor.isNull(_cursorIndexOfMUploadSequenceType)) {
                    _tmpMUploadSequenceType = null;
                } else {
                    _tmpMUploadSequenceType = _cursor.getInt(_cursorIndexOfMUploadSequenceType);
                }
                final Long _tmpMSubmitDoneTime;
                if (_cursor.isNull(_cursorIndexOfMSubmitDoneTime)) {
                    _tmpMSubmitDoneTime = null;
                } else {
                    _tmpMSubmitDoneTime = _cursor.getLong(_cursorIndexOfMSubmitDoneTime);
                }
                final Integer _tmpMLogUploadProgress;
                if (_cursor.isNull(_cursorIndexOfMLogUploadProgress)) {
                    _tmpMLogUploadProgress = null;
                } else {
                    _tmpMLogUploadProgress = _cursor.getInt(_cursorIndexOfMLogUploadProgress);
                }
                final Integer _tmpMEnvirUploadStatus;
                if (_cursor.isNull(_cursorIndexOfMEnvirUploadStatus)) {
                    _tmpMEnvirUploadStatus = null;
                } else {
                    _tmpMEnvirUploadStatus = _cursor.getInt(_cursorIndexOfMEnvirUploadStatus);
                }
                _result = new TaskInfo(_tmpMTaskId,_tmpMTaskUUID,_tmpMCurrentStatus,_tmpMFeedbackId,_tmpMFeedbackSchedule,_tmpMUserType,_tmpMFeedbackType,_tmpMErrorType,_tmpMSubmitTime,_tmpMLocalSubmitTime,_tmpMDescription,_tmpMRecentTime,_tmpMReproduceRate,_tmpMRecoveryMethod,_tmpMRecoveryDescription,_tmpMContactType,_tmpMContactNum,_tmpMLogFileStr,_tmpMAttachmentStr,_tmpMScheduleListStr,_tmpMCommitFailReason,_tmpMCommitFailType,_tmpMUploadType,_tmpMGalveRa,_tmpMGalveRaVersion,_tmpMGalveRaSource,_tmpMAndroidVersion,_tmpMOsVersion,_tmpMAppVersion,_tmpMErrorTypeId,_tmpMFillFormDuration,_tmpMUploadSequenceType,_tmpMSubmitDoneTime,_tmpMLogUploadProgress,_tmpMEnvirUploadStatus);
            } else {
                // The null result marks an unknown id. The caller cannot tell it apart from a row
                // that failed to load, since a read failure throws instead.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows whose current_status equals either argument. For example, (2, 5) keeps rows
     * with status 2 or 5 and drops a row with 3. Passing the same value twice behaves like
     * getTasksByStatus. Rows with NULL status match neither comparison and never appear.
     */
    @Override
    public List<TaskInfo> getTasksByStatuses(final int currentStatusOne,
            final int currentStatusTwo) {
        // The two comparisons are joined with OR, so the arguments can be given in either order
        // with the same result.
        final String _sql = "SELECT * FROM task_info WHERE current_status = ? or current_status = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Placeholders are numbered from 1 in the order they appear, so the first status fills the
        // first comparison.
        _statement.bindLong(_argIndex, currentStatusOne);
        _argIndex = 2;
        // The index moves to 2 for the second comparison. The pooled query was acquired with room
        // for exactly two arguments.
        _statement.bindLong(_argIndex, currentStatusTwo);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfMTaskUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_uuid");
            final int _cursorIndexOfMCurrentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
            final int _cursorIndexOfMFeedbackId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
            final int _cursorIndexOfMFeedbackSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_schedule");
            final int _cursorIndexOfMUserType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfMFeedbackType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
            final int _cursorIndexOfMErrorType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
            final int _cursorIndexOfMSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitTime");
            final int _cursorIndexOfMLocalSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localSubmitTime");
            final int _cursorIndexOfMDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfMRecentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_time");
            final int _cursorIndexOfMReproduceRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reproduce_rate");
            final int _cursorIndexOfMRecoveryMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_method");
            final int _cursorIndexOfMRecoveryDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_description");
            final int _cursorIndexOfMContactType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
            final int _cursorIndexOfMContactNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_num");
            final int _cursorIndexOfMLogFileStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_str");
            final int _cursorIndexOfMAttachmentStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_str");
            final int _cursorIndexOfMScheduleListStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList_str");
            final int _cursorIndexOfMCommitFailReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_reason");
            final int _cursorIndexOfMCommitFailType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_type");
            final int _cursorIndexOfMUploadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
            final int _cursorIndexOfMGalveRa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app");
            final int _cursorIndexOfMGalveRaVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_version");
            final int _cursorIndexOfMGalveRaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_source");
            final int _cursorIndexOfMAndroidVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "android_version");
            final int _cursorIndexOfMOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
            final int _cursorIndexOfMAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfMErrorTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error_type_id");
            final int _cursorIndexOfMFillFormDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fillFormDuration");
            final int _cursorIndexOfMUploadSequenceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSequenceType");
            final int _cursorIndexOfMSubmitDoneTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitDoneTime");
            final int _cursorIndexOfMLogUploadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logUploadProgress");
            final int _cursorIndexOfMEnvirUploadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envirUploadStatus");
            // The list holds every matching row; no matches give an empty list.
            final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TaskInfo _item;
                final Long _tmpMTaskId;
                if (_cursor.isNull(_cursorIndexOfMTaskId)) {
                    _tmpMTaskId = null;
                } else {
                    _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
                }
                final String _tmpMTaskUUID;
                if (_cursor.isNull(_cursorIndexOfMTaskUUID)) {
                    _tmpMTaskUUID = null;
                } else {
                    _tmpMTaskUUID = _cursor.getString(_cursorIndexOfMTaskUUID);
                }
                final Integer _tmpMCurrentStatus;
                if (_cursor.isNull(_cursorIndexOfMCurrentStatus)) {
                    _tmpMCurrentStatus = null;
                } else {
                    // Every row here has a non-null status, although the field is a boxed Integer,
                    // since a NULL could not have passed the WHERE clause.
                    _tmpMCurrentStatus = _cursor.getInt(_cursorIndexOfMCurrentStatus);
                }
                final String _tmpMFeedbackId;
                if (_cursor.isNull(_cursorIndexOfMFeedbackId)) {
                    _tmpMFeedbackId = null;
                } else {
                    _tmpMFeedbackId = _cursor.getString(_cursorIndexOfMFeedbackId);
                }
                final Integer _tmpMFeedbackSchedule;
                if (_cursor.isNull(_cursorIndexOfMFeedbackSchedule)) {
                    _tmpMFeedbackSchedule = null;
                } else {
                    _tmpMFeedbackSchedule = _cursor.getInt(_cursorIndexOfMFeedbackSchedule);
                }
                final int _tmpMUserType;
                _tmpMUserType = _cursor.getInt(_cursorIndexOfMUserType);
                final int _tmpMFeedbackType;
                _tmpMFeedbackType = _cursor.getInt(_cursorIndexOfMFeedbackType);
                final String _tmpMErrorType;
                if (_cursor.isNull(_cursorIndexOfMErrorType)) {
                    _tmpMErrorType = null;
                } else {
                    _tmpMErrorType = _cursor.getString(_cursorIndexOfMErrorType);
                }
                final long _tmpMSubmitTime;
                _tmpMSubmitTime = _cursor.getLong(_cursorIndexOfMSubmitTime);
                final Long _tmpMLocalSubmitTime;
                if (_cursor.isNull(_cursorIndexOfMLocalSubmitTime)) {
                    _tmpMLocalSubmitTime = null;
                } else {
                    _tmpMLocalSubmitTime = _cursor.getLong(_cursorIndexOfMLocalSubmitTime);
                }
                final String _tmpMDescription;
                if (_cursor.isNull(_cursorIndexOfMDescription)) {
                    _tmpMDescription = null;
                } else {
                    _tmpMDescription = _cursor.getString(_cursorIndexOfMDescription);
                }
                final Long _tmpMRecentTime;
                if (_cursor.isNull(_cursorIndexOfMRecentTime)) {
                    _tmpMRecentTime = null;
                } else {
                    _tmpMRecentTime = _cursor.getLong(_cursorIndexOfMRecentTime);
                }
                final Integer _tmpMReproduceRate;
                if (_cursor.isNull(_cursorIndexOfMReproduceRate)) {
                    _tmpMReproduceRate = null;
                } else {
                    _tmpMReproduceRate = _cursor.getInt(_cursorIndexOfMReproduceRate);
                }
                final Integer _tmpMRecoveryMethod;
                if (_cursor.isNull(_cursorIndexOfMRecoveryMethod)) {
                    _tmpMRecoveryMethod = null;
                } else {
                    _tmpMRecoveryMethod = _cursor.getInt(_cursorIndexOfMRecoveryMethod);
                }
                final String _tmpMRecoveryDescription;
                if (_cursor.isNull(_cursorIndexOfMRecoveryDescription)) {
                    _tmpMRecoveryDescription = null;
                } else {
                    _tmpMRecoveryDescription = _cursor.getString(_cursorIndexOfMRecoveryDescription);
                }
                final Integer _tmpMContactType;
                if (_cursor.isNull(_cursorIndexOfMContactType)) {
                    _tmpMContactType = null;
                } else {
                    _tmpMContactType = _cursor.getInt(_cursorIndexOfMContactType);
                }
                final String _tmpMContactNum;
                if (_cursor.isNull(_cursorIndexOfMContactNum)) {
                    _tmpMContactNum = null;
                } else {
                    _tmpMContactNum = _cursor.getString(_cursorIndexOfMContactNum);
                }
                final String _tmpMLogFileStr;
                if (_cursor.isNull(_cursorIndexOfMLogFileStr)) {
                    _tmpMLogFileStr = null;
                } else {
                    _tmpMLogFileStr = _cursor.getString(_cursorIndexOfMLogFileStr);
                }
                final String _tmpMAttachmentStr;
                if (_cursor.isNull(_cursorIndexOfMAttachmentStr)) {
                    _tmpMAttachmentStr = null;
                } else {
                    _tmpMAttachmentStr = _cursor.getString(_cursorIndexOfMAttachmentStr);
                }
                final String _tmpMScheduleListStr;
                if (_cursor.isNull(_cursorIndexOfMScheduleListStr)) {
                    _tmpMScheduleListStr = null;
                } else {
                    _tmpMScheduleListStr = _cursor.getString(_cursorIndexOfMScheduleListStr);
                }
                final String _tmpMCommitFailReason;
                if (_cursor.isNull(_cursorIndexOfMCommitFailReason)) {
                    _tmpMCommitFailReason = null;
                } else {
                    _tmpMCommitFailReason = _cursor.getString(_cursorIndexOfMCommitFailReason);
                }
                final Integer _tmpMCommitFailType;
                if (_cursor.isNull(_cursorIndexOfMCommitFailType)) {
                    _tmpMCommitFailType = null;
                } else {
                    _tmpMCommitFailType = _cursor.getInt(_cursorIndexOfMCommitFailType);
                }
                final Integer _tmpMUploadType;
                if (_cursor.isNull(_cursorIndexOfMUploadType)) {
                    _tmpMUploadType = null;
                } else {
                    _tmpMUploadType = _cursor.getInt(_cursorIndexOfMUploadType);
                }
                final String _tmpMGalveRa;
                if (_cursor.isNull(_cursorIndexOfMGalveRa)) {
                    _tmpMGalveRa = null;
                } else {
                    _tmpMGalveRa = _cursor.getString(_cursorIndexOfMGalveRa);
                }
                final String _tmpMGalveRaVersion;
                if (_cursor.isNull(_cursorIndexOfMGalveRaVersion)) {
                    _tmpMGalveRaVersion = null;
                } else {
                    _tmpMGalveRaVersion = _cursor.getString(_cursorIndexOfMGalveRaVersion);
                }
                final String _tmpMGalveRaSource;
                if (_cursor.isNull(_cursorIndexOfMGalveRaSource)) {
                    _tmpMGalveRaSource = null;
                } else {
                    _tmpMGalveRaSource = _cursor.getString(_cursorIndexOfMGalveRaSource);
                }
                final String _tmpMAndroidVersion;
                if (_cursor.isNull(_cursorIndexOfMAndroidVersion)) {
                    _tmpMAndroidVersion = null;
                } else {
                    _tmpMAndroidVersion = _cursor.getString(_cursorIndexOfMAndroidVersion);
                }
                final String _tmpMOsVersion;
                if (_cursor.isNull(_cursorIndexOfMOsVersion)) {
                    _tmpMOsVersion = null;
                } else {
                    _tmpMOsVersion = _cursor.getString(_cursorIndexOfMOsVersion);
                }
                final String _tmpMAppVersion;
                if (_cursor.isNull(_cursorIndexOfMAppVersion)) {
                    _tmpMAppVersion = null;
                } else {
                    _tmpMAppVersion = _cursor.getString(_cursorIndexOfMAppVersion);
                }
                final String _tmpMErrorTypeId;
                if (_cursor.isNull(_cursorIndexOfMErrorTypeId)) {
                    _tmpMErrorTypeId = null;
                } else {
                    _tmpMErrorTypeId = _cursor.getString(_cursorIndexOfMErrorTypeId);
                }
                final Long _tmpMFillFormDuration;
                if (_cursor.isNull(_cursorIndexOfMFillFormDuration)) {
                    _tmpMFillFormDuration = null;
                } else {
                    _tmpMFillFormDuration = _cursor.getLong(_cursorIndexOfMFillFormDuration);
                }
                final Integer _tmpMUploadSequenceType;
                if (_cursor.isNull(_cursorIndexOfMUploadSequenceType)) {
                    _tmpMUploadSequenceType = null;
                } else {
                    _tmpMUploadSequenceType = _cursor.getInt(_cursorIndexOfMUploadSequenceType);
                }
                final Long _tmpMSubmitDoneTime;
                if (_cursor.isNull(_cursorIndexOfMSubmitDoneTime)) {
                    _tmpMSubmitDoneTime = null;
                } else {
                    _tmpMSubmitDoneTime = _cursor.getLong(_cursorIndexOfMSubmitDoneTime);
                }
                final Integer _tmpMLogUploadProgress;
                if (_cursor.isNull(_cursorIndexOfMLogUploadProgress)) {
                    _tmpMLogUploadProgress = null;
                } else {
                    _tmpMLogUploadProgress = _cursor.getInt(_cursorIndexOfMLogUploadProgress);
                }
                final Integer _tmpMEnvirUploadStatus;
                if (_cursor.isNull(_cursorIndexOfMEnvirUploadStatus)) {
                    _tmpMEnvirUploadStatus = null;
                } else {
                    _tmpMEnvirUploadStatus = _cursor.getInt(_cursorIndexOfMEnvirUploadStatus);
                }
                _item = new TaskInfo(_tmpMTaskId,_tmpMTaskUUID,_tmpMCurrentStatus,_tmpMFeedbackId,_tmpMFeedbackSchedule,_tmpMUserType,_tmpMFeedbackType,_tmpMErrorType,_tmpMSubmitTime,_tmpMLocalSubmitTime,_tmpMDescription,_tmpMRecentTime,_tmpMReproduceRate,_tmpMRecoveryMethod,_tmpMRecoveryDescription,_tmpMContactType,_tmpMContactNum,_tmpMLogFileStr,_tmpMAttachmentStr,_tmpMScheduleListStr,_tmpMCommitFailReason,_tmpMCommitFailType,_tmpMUploadType,_tmpMGalveRa,_tmpMGalveRaVersion,_tmpMGalveRaSource,_tmpMAndroidVersion,_tmpMOsVersion,_tmpMAppVersion,_tmpMErrorTypeId,_tmpMFillFormDuration,_tmpMUploadSequenceType,_tmpMSubmitDoneTime,_tmpMLogUploadProgress,_tmpMEnvirUploadStatus);
                _result.add(_item);
            }
            // The list may mix rows of both statuses in any order, because the query does not
            // sort.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows whose feedback_type equals either argument. For example, (1, 4) keeps rows
     * typed 1 or 4. Because feedback_type is always written as a number, no row is skipped for
     * holding NULL unless it was stored by other code.
     */
    @Override
    public List<TaskInfo> getTasksByFeedbackTypes(final int typeOne, final int typeTwo) {
        final String _sql = "SELECT * FROM task_info WHERE feedback_type = ? or feedback_type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The first type fills placeholder 1.
        _statement.bindLong(_argIndex, typeOne);
        _argIndex = 2;
        // The second type fills placeholder 2. Passing the same value twice makes the query equal
        // to getTasksByFeedbackType.
        _statement.bindLong(_argIndex, typeTwo);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfMTaskUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_uuid");
            final int _cursorIndexOfMCurrentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
            final int _cursorIndexOfMFeedbackId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
            final int _cursorIndexOfMFeedbackSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_schedule");
            final int _cursorIndexOfMUserType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfMFeedbackType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
            final int _cursorIndexOfMErrorType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
            final int _cursorIndexOfMSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitTime");
            final int _cursorIndexOfMLocalSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localSubmitTime");
            final int _cursorIndexOfMDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfMRecentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_time");
            final int _cursorIndexOfMReproduceRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reproduce_rate");
            final int _cursorIndexOfMRecoveryMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_method");
            final int _cursorIndexOfMRecoveryDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_description");
            final int _cursorIndexOfMContactType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
            final int _cursorIndexOfMContactNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_num");
            final int _cursorIndexOfMLogFileStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_str");
            final int _cursorIndexOfMAttachmentStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_str");
            final int _cursorIndexOfMScheduleListStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList_str");
            final int _cursorIndexOfMCommitFailReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_reason");
            final int _cursorIndexOfMCommitFailType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_type");
            final int _cursorIndexOfMUploadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
            final int _cursorIndexOfMGalveRa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app");
            final int _cursorIndexOfMGalveRaVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_version");
            final int _cursorIndexOfMGalveRaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_source");
            final int _cursorIndexOfMAndroidVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "android_version");
            final int _cursorIndexOfMOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
            final int _cursorIndexOfMAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfMErrorTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error_type_id");
            final int _cursorIndexOfMFillFormDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fillFormDuration");
            final int _cursorIndexOfMUploadSequenceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSequenceType");
            final int _cursorIndexOfMSubmitDoneTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitDoneTime");
            final int _cursorIndexOfMLogUploadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logUploadProgress");
            final int _cursorIndexOfMEnvirUploadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envirUploadStatus");
            final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TaskInfo _item;
                final Long _tmpMTaskId;
                if (_cursor.isNull(_cursorIndexOfMTaskId)) {
                    _tmpMTaskId = null;
                } else {
                    _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
                }
                final String _tmpMTaskUUID;
                if (_cursor.isNull(_cursorIndexOfMTaskUUID)) {
                    _tmpMTaskUUID = null;
                } else {
                    _tmpMTaskUUID = _cursor.getString(_cursorIndexOfMTaskUUID);
                }
                final Integer _tmpMCurrentStatus;
                if (_cursor.isNull(_cursorIndexOfMCurrentStatus)) {
                    _tmpMCurrentStatus = null;
                } else {
                    _tmpMCurrentStatus = _cursor.getInt(_cursorIndexOfMCurrentStatus);
                }
                final String _tmpMFeedbackId;
                if (_cursor.isNull(_cursorIndexOfMFeedbackId)) {
                    _tmpMFeedbackId = null;
                } else {
                    _tmpMFeedbackId = _cursor.getString(_cursorIndexOfMFeedbackId);
                }
                final Integer _tmpMFeedbackSchedule;
                if (_cursor.isNull(_cursorIndexOfMFeedbackSchedule)) {
                    _tmpMFeedbackSchedule = null;
                } else {
                    _tmpMFeedbackSchedule = _cursor.getInt(_cursorIndexOfMFeedbackSchedule);
                }
                final int _tmpMUserType;
                _tmpMUserType = _cursor.getInt(_cursorIndexOfMUserType);
                final int _tmpMFeedbackType;
                // Every row here holds one of the two requested types, so this value is always
                // typeOne or typeTwo.
                _tmpMFeedbackType = _cursor.getInt(_cursorIndexOfMFeedbackType);
                final String _tmpMErrorType;
                if (_cursor.isNull(_cursorIndexOfMErrorType)) {
                    _tmpMErrorType = null;
                } else {
                    _tmpMErrorType = _cursor.getString(_cursorIndexOfMErrorType);
                }
                final long _tmpMSubmitTime;
                _tmpMSubmitTime = _cursor.getLong(_cursorIndexOfMSubmitTime);
                final Long _tmpMLocalSubmitTime;
                if (_cursor.isNull(_cursorIndexOfMLocalSubmitTime)) {
                    _tmpMLocalSubmitTime = null;
                } else {
                    _tmpMLocalSubmitTime = _cursor.getLong(_cursorIndexOfMLocalSubmitTime);
                }
                final String _tmpMDescription;
                if (_cursor.isNull(_cursorIndexOfMDescription)) {
                    _tmpMDescription = null;
                } else {
                    _tmpMDescription = _cursor.getString(_cursorIndexOfMDescription);
                }
                final Long _tmpMRecentTime;
                if (_cursor.isNull(_cursorIndexOfMRecentTime)) {
                    _tmpMRecentTime = null;
                } else {
                    _tmpMRecentTime = _cursor.getLong(_cursorIndexOfMRecentTime);
                }
                final Integer _tmpMReproduceRate;
                if (_cursor.isNull(_cursorIndexOfMReproduceRate)) {
                    _tmpMReproduceRate = null;
                } else {
                    _tmpMReproduceRate = _cursor.getInt(_cursorIndexOfMReproduceRate);
                }
                final Integer _tmpMRecoveryMethod;
                if (_cursor.isNull(_cursorIndexOfMRecoveryMethod)) {
                    _tmpMRecoveryMethod = null;
                } else {
                    _tmpMRecoveryMethod = _cursor.getInt(_cursorIndexOfMRecoveryMethod);
                }
                final String _tmpMRecoveryDescription;
                if (_cursor.isNull(_cursorIndexOfMRecoveryDescription)) {
                    _tmpMRecoveryDescription = null;
                } else {
                    _tmpMRecoveryDescription = _cursor.getString(_cursorIndexOfMRecoveryDescription);
                }
                final Integer _tmpMContactType;
                if (_cursor.isNull(_cursorIndexOfMContactType)) {
                    _tmpMContactType = null;
                } else {
                    _tmpMContactType = _cursor.getInt(_cursorIndexOfMContactType);
                }
                final String _tmpMContactNum;
                if (_cursor.isNull(_cursorIndexOfMContactNum)) {
                    _tmpMContactNum = null;
                } else {
                    _tmpMContactNum = _cursor.getString(_cursorIndexOfMContactNum);
                }
                final String _tmpMLogFileStr;
                if (_cursor.isNull(_cursorIndexOfMLogFileStr)) {
                    _tmpMLogFileStr = null;
                } else {
                    _tmpMLogFileStr = _cursor.getString(_cursorIndexOfMLogFileStr);
                }
                final String _tmpMAttachmentStr;
                if (_cursor.isNull(_cursorIndexOfMAttachmentStr)) {
                    _tmpMAttachmentStr = null;
                } else {
                    _tmpMAttachmentStr = _cursor.getString(_cursorIndexOfMAttachmentStr);
                }
                final String _tmpMScheduleListStr;
                if (_cursor.isNull(_cursorIndexOfMScheduleListStr)) {
                    _tmpMScheduleListStr = null;
                } else {
                    _tmpMScheduleListStr = _cursor.getString(_cursorIndexOfMScheduleListStr);
                }
                final String _tmpMCommitFailReason;
                if (_cursor.isNull(_cursorIndexOfMCommitFailReason)) {
                    _tmpMCommitFailReason = null;
                } else {
                    _tmpMCommitFailReason = _cursor.getString(_cursorIndexOfMCommitFailReason);
                }
                final Integer _tmpMCommitFailType;
                if (_cursor.isNull(_cursorIndexOfMCommitFailType)) {
                    _tmpMCommitFailType = null;
                } else {
                    _tmpMCommitFailType = _cursor.getInt(_cursorIndexOfMCommitFailType);
                }
                final Integer _tmpMUploadType;
                if (_cursor.isNull(_cursorIndexOfMUploadType)) {
                    _tmpMUploadType = null;
                } else {
                    _tmpMUploadType = _cursor.getInt(_cursorIndexOfMUploadType);
                }
                final String _tmpMGalveRa;
                if (_cursor.isNull(_cursorIndexOfMGalveRa)) {
                    _tmpMGalveRa = null;
                } else {
                    _tmpMGalveRa = _cursor.getString(_cursorIndexOfMGalveRa);
                }
                final String _tmpMGalveRaVersion;
                if (_cursor.isNull(_cursorIndexOfMGalveRaVersion)) {
                    _tmpMGalveRaVersion = null;
                } else {
                    _tmpMGalveRaVersion = _cursor.getString(_cursorIndexOfMGalveRaVersion);
                }
                final String _tmpMGalveRaSource;
                if (_cursor.isNull(_cursorIndexOfMGalveRaSource)) {
                    _tmpMGalveRaSource = null;
                } else {
                    _tmpMGalveRaSource = _cursor.getString(_cursorIndexOfMGalveRaSource);
                }
                final String _tmpMAndroidVersion;
                if (_cursor.isNull(_cursorIndexOfMAndroidVersion)) {
                    _tmpMAndroidVersion = null;
                } else {
                    _tmpMAndroidVersion = _cursor.getString(_cursorIndexOfMAndroidVersion);
                }
                final String _tmpMOsVersion;
                if (_cursor.isNull(_cursorIndexOfMOsVersion)) {
                    _tmpMOsVersion = null;
                } else {
                    _tmpMOsVersion = _cursor.getString(_cursorIndexOfMOsVersion);
                }
                final String _tmpMAppVersion;
                if (_cursor.isNull(_cursorIndexOfMAppVersion)) {
                    _tmpMAppVersion = null;
                } else {
                    _tmpMAppVersion = _cursor.getString(_cursorIndexOfMAppVersion);
                }
                final String _tmpMErrorTypeId;
                if (_cursor.isNull(_cursorIndexOfMErrorTypeId)) {
                    _tmpMErrorTypeId = null;
                } else {
                    _tmpMErrorTypeId = _cursor.getString(_cursorIndexOfMErrorTypeId);
                }
                final Long _tmpMFillFormDuration;
                if (_cursor.isNull(_cursorIndexOfMFillFormDuration)) {
                    _tmpMFillFormDuration = null;
                } else {
                    _tmpMFillFormDuration = _cursor.getLong(_cursorIndexOfMFillFormDuration);
                }
                final Integer _tmpMUploadSequenceType;
                if (_cursor.isNull(_cursorIndexOfMUploadSequenceType)) {
                    _tmpMUploadSequenceType = null;
                } else {
                    _tmpMUploadSequenceType = _cursor.getInt(_cursorIndexOfMUploadSequenceType);
                }
                final Long _tmpMSubmitDoneTime;
                if (_cursor.isNull(_cursorIndexOfMSubmitDoneTime)) {
                    _tmpMSubmitDoneTime = null;
                } else {
                    _tmpMSubmitDoneTime = _cursor.getLong(_cursorIndexOfMSubmitDoneTime);
                }
                final Integer _tmpMLogUploadProgress;
                if (_cursor.isNull(_cursorIndexOfMLogUploadProgress)) {
                    _tmpMLogUploadProgress = null;
                } else {
                    _tmpMLogUploadProgress = _cursor.getInt(_cursorIndexOfMLogUploadProgress);
                }
                final Integer _tmpMEnvirUploadStatus;
                if (_cursor.isNull(_cursorIndexOfMEnvirUploadStatus)) {
                    _tmpMEnvirUploadStatus = null;
                } else {
                    _tmpMEnvirUploadStatus = _cursor.getInt(_cursorIndexOfMEnvirUploadStatus);
                }
                _item = new TaskInfo(_tmpMTaskId,_tmpMTaskUUID,_tmpMCurrentStatus,_tmpMFeedbackId,_tmpMFeedbackSchedule,_tmpMUserType,_tmpMFeedbackType,_tmpMErrorType,_tmpMSubmitTime,_tmpMLocalSubmitTime,_tmpMDescription,_tmpMRecentTime,_tmpMReproduceRate,_tmpMRecoveryMethod,_tmpMRecoveryDescription,_tmpMContactType,_tmpMContactNum,_tmpMLogFileStr,_tmpMAttachmentStr,_tmpMScheduleListStr,_tmpMCommitFailReason,_tmpMCommitFailType,_tmpMUploadType,_tmpMGalveRa,_tmpMGalveRaVersion,_tmpMGalveRaSource,_tmpMAndroidVersion,_tmpMOsVersion,_tmpMAppVersion,_tmpMErrorTypeId,_tmpMFillFormDuration,_tmpMUploadSequenceType,_tmpMSubmitDoneTime,_tmpMLogUploadProgress,_tmpMEnvirUploadStatus);
                _result.add(_item);
            }
            // An empty list means neither type occurs in the table.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row with exactly this status. The result matches getTasksByStatuses called
     * with the same value twice.
     */
    @Override
    public List<TaskInfo> getTasksByStatus(final int currentStatus) {
        final String _sql = "SELECT * FROM task_info WHERE current_status = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int status is widened to long for binding, and the comparison is numeric.
        _statement.bindLong(_argIndex, currentStatus);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfMTaskUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_uuid");
            final int _cursorIndexOfMCurrentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
            final int _cursorIndexOfMFeedbackId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
            final int _cursorIndexOfMFeedbackSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_schedule");
            final int _cursorIndexOfMUserType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfMFeedbackType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
            final int _cursorIndexOfMErrorType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
            final int _cursorIndexOfMSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitTime");
            final int _cursorIndexOfMLocalSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localSubmitTime");
            final int _cursorIndexOfMDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfMRecentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_time");
            final int _cursorIndexOfMReproduceRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reproduce_rate");
            final int _cursorIndexOfMRecoveryMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_method");
            final int _cursorIndexOfMRecoveryDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_description");
            final int _cursorIndexOfMContactType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
            final int _cursorIndexOfMContactNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_num");
            final int _cursorIndexOfMLogFileStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_str");
            final int _cursorIndexOfMAttachmentStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_str");
            final int _cursorIndexOfMScheduleListStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList_str");
            final int _cursorIndexOfMCommitFailReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_reason");
            final int _cursorIndexOfMCommitFailType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_type");
            final int _cursorIndexOfMUploadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
            final int _cursorIndexOfMGalveRa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app");
            final int _cursorIndexOfMGalveRaVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_version");
            final int _cursorIndexOfMGalveRaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_source");
            final int _cursorIndexOfMAndroidVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "android_version");
            final int _cursorIndexOfMOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
            final int _cursorIndexOfMAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfMErrorTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error_type_id");
            final int _cursorIndexOfMFillFormDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fillFormDuration");
            final int _cursorIndexOfMUploadSequenceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSequenceType");
            final int _cursorIndexOfMSubmitDoneTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitDoneTime");
            final int _cursorIndexOfMLogUploadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logUploadProgress");
            final int _cursorIndexOfMEnvirUploadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envirUploadStatus");
            final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TaskInfo _item;
                final Long _tmpMTaskId;
                if (_cursor.isNull(_cursorIndexOfMTaskId)) {
                    _tmpMTaskId = null;
                } else {
                    _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
                }
                final String _tmpMTaskUUID;
                if (_cursor.isNull(_cursorIndexOfMTaskUUID)) {
                    _tmpMTaskUUID = null;
                } else {
                    _tmpMTaskUUID = _cursor.getString(_cursorIndexOfMTaskUUID);
                }
                final Integer _tmpMCurrentStatus;
                if (_cursor.isNull(_cursorIndexOfMCurrentStatus)) {
                    _tmpMCurrentStatus = null;
                } else {
                    // Always equals currentStatus for every row returned.
                    _tmpMCurrentStatus = _cursor.getInt(_cursorIndexOfMCurrentStatus);
                }
                final String _tmpMFeedbackId;
                if (_cursor.isNull(_cursorIndexOfMFeedbackId)) {
                    _tmpMFeedbackId = null;
                } else {
                    _tmpMFeedbackId = _cursor.getString(_cursorIndexOfMFeedbackId);
                }
                final Integer _tmpMFeedbackSchedule;
                if (_cursor.isNull(_cursorIndexOfMFeedbackSchedule)) {
                    _tmpMFeedbackSchedule = null;
                } else {
                    _tmpMFeedbackSchedule = _cursor.getInt(_cursorIndexOfMFeedbackSchedule);
                }
                final int _tmpMUserType;
                _tmpMUserType = _cursor.getInt(_cursorIndexOfMUserType);
                final int _tmpMFeedbackType;
                _tmpMFeedbackType = _cursor.getInt(_cursorIndexOfMFeedbackType);
                final String _tmpMErrorType;
                if (_cursor.isNull(_cursorIndexOfMErrorType)) {
                    _tmpMErrorType = null;
                } else {
                    _tmpMErrorType = _cursor.getString(_cursorIndexOfMErrorType);
                }
                final long _tmpMSubmitTime;
                _tmpMSubmitTime = _cursor.getLong(_cursorIndexOfMSubmitTime);
                final Long _tmpMLocalSubmitTime;
                if (_cursor.isNull(_cursorIndexOfMLocalSubmitTime)) {
                    _tmpMLocalSubmitTime = null;
                } else {
                    _tmpMLocalSubmitTime = _cursor.getLong(_cursorIndexOfMLocalSubmitTime);
                }
                final String _tmpMDescription;
                if (_cursor.isNull(_cursorIndexOfMDescription)) {
                    _tmpMDescription = null;
                } else {
                    _tmpMDescription = _cursor.getString(_cursorIndexOfMDescription);
                }
                final Long _tmpMRecentTime;
                if (_cursor.isNull(_cursorIndexOfMRecentTime)) {
                    _tmpMRecentTime = null;
                } else {
                    _tmpMRecentTime = _cursor.getLong(_cursorIndexOfMRecentTime);
                }
                final Integer _tmpMReproduceRate;
                if (_cursor.isNull(_cursorIndexOfMReproduceRate)) {
                    _tmpMReproduceRate = null;
                } else {
                    _tmpMReproduceRate = _cursor.getInt(_cursorIndexOfMReproduceRate);
                }
                final Integer _tmpMRecoveryMethod;
                if (_cursor.isNull(_cursorIndexOfMRecoveryMethod)) {
                    _tmpMRecoveryMethod = null;
                } else {
                    _tmpMRecoveryMethod = _cursor.getInt(_cursorIndexOfMRecoveryMethod);
                }
                final String _tmpMRecoveryDescription;
                if (_cursor.isNull(_cursorIndexOfMRecoveryDescription)) {
                    _tmpMRecoveryDescription = null;
                } else {
                    _tmpMRecoveryDescription = _cursor.getString(_cursorIndexOfMRecoveryDescription);
                }
                final Integer _tmpMContactType;
                if (_cursor.isNull(_cursorIndexOfMContactType)) {
                    _tmpMContactType = null;
                } else {
                    _tmpMContactType = _cursor.getInt(_cursorIndexOfMContactType);
                }
                final String _tmpMContactNum;
                if (_cursor.isNull(_cursorIndexOfMContactNum)) {
                    _tmpMContactNum = null;
                } else {
                    _tmpMContactNum = _cursor.getString(_cursorIndexOfMContactNum);
                }
                final String _tmpMLogFileStr;
                if (_cursor.isNull(_cursorIndexOfMLogFileStr)) {
                    _tmpMLogFileStr = null;
                } else {
                    _tmpMLogFileStr = _cursor.getString(_cursorIndexOfMLogFileStr);
                }
                final String _tmpMAttachmentStr;
                if (_cursor.isNull(_cursorIndexOfMAttachmentStr)) {
                    _tmpMAttachmentStr = null;
                } else {
                    _tmpMAttachmentStr = _cursor.getString(_cursorIndexOfMAttachmentStr);
                }
                final String _tmpMScheduleListStr;
                if (_cursor.isNull(_cursorIndexOfMScheduleListStr)) {
                    _tmpMScheduleListStr = null;
                } else {
                    _tmpMScheduleListStr = _cursor.getString(_cursorIndexOfMScheduleListStr);
                }
                final String _tmpMCommitFailReason;
                if (_cursor.isNull(_cursorIndexOfMCommitFailReason)) {
                    _tmpMCommitFailReason = null;
                } else {
                    _tmpMCommitFailReason = _cursor.getString(_cursorIndexOfMCommitFailReason);
                }
                final Integer _tmpMCommitFailType;
                if (_cursor.isNull(_cursorIndexOfMCommitFailType)) {
                    _tmpMCommitFailType = null;
                } else {
                    _tmpMCommitFailType = _cursor.getInt(_cursorIndexOfMCommitFailType);
                }
                final Integer _tmpMUploadType;
                if (_cursor.isNull(_cursorIndexOfMUploadType)) {
                    _tmpMUploadType = null;
                } else {
                    _tmpMUploadType = _cursor.getInt(_cursorIndexOfMUploadType);
                }
                final String _tmpMGalveRa;
                if (_cursor.isNull(_cursorIndexOfMGalveRa)) {
                    _tmpMGalveRa = null;
                } else {
                    _tmpMGalveRa = _cursor.getString(_cursorIndexOfMGalveRa);
                }
                final String _tmpMGalveRaVersion;
                if (_cursor.isNull(_cursorIndexOfMGalveRaVersion)) {
                    _tmpMGalveRaVersion = null;
                } else {
                    _tmpMGalveRaVersion = _cursor.getString(_cursorIndexOfMGalveRaVersion);
                }
                final String _tmpMGalveRaSource;
                if (_cursor.isNull(_cursorIndexOfMGalveRaSource)) {
                    _tmpMGalveRaSource = null;
                } else {
                    _tmpMGalveRaSource = _cursor.getString(_cursorIndexOfMGalveRaSource);
                }
                final String _tmpMAndroidVersion;
                if (_cursor.isNull(_cursorIndexOfMAndroidVersion)) {
                    _tmpMAndroidVersion = null;
                } else {
                    _tmpMAndroidVersion = _cursor.getString(_cursorIndexOfMAndroidVersion);
                }
                final String _tmpMOsVersion;
                if (_cursor.isNull(_cursorIndexOfMOsVersion)) {
                    _tmpMOsVersion = null;
                } else {
                    _tmpMOsVersion = _cursor.getString(_cursorIndexOfMOsVersion);
                }
                final String _tmpMAppVersion;
                if (_cursor.isNull(_cursorIndexOfMAppVersion)) {
                    _tmpMAppVersion = null;
                } else {
                    _tmpMAppVersion = _cursor.getString(_cursorIndexOfMAppVersion);
                }
                final String _tmpMErrorTypeId;
                if (_cursor.isNull(_cursorIndexOfMErrorTypeId)) {
                    _tmpMErrorTypeId = null;
                } else {
                    _tmpMErrorTypeId = _cursor.getString(_cursorIndexOfMErrorTypeId);
                }
                final Long _tmpMFillFormDuration;
                if (_cursor.isNull(_cursorIndexOfMFillFormDuration)) {
                    _tmpMFillFormDuration = null;
                } else {
                    _tmpMFillFormDuration = _cursor.getLong(_cursorIndexOfMFillFormDuration);
                }
                final Integer _tmpMUploadSequenceType;
                if (_cursor.isNull(_cursorIndexOfMUploadSequenceType)) {
                    _tmpMUploadSequenceType = null;
                } else {
                    _tmpMUploadSequenceType = _cursor.getInt(_cursorIndexOfMUploadSequenceType);
                }
                final Long _tmpMSubmitDoneTime;
                if (_cursor.isNull(_cursorIndexOfMSubmitDoneTime)) {
                    _tmpMSubmitDoneTime = null;
                } else {
                    _tmpMSubmitDoneTime = _cursor.getLong(_cursorIndexOfMSubmitDoneTime);
                }
                final Integer _tmpMLogUploadProgress;
                if (_cursor.isNull(_cursorIndexOfMLogUploadProgress)) {
                    _tmpMLogUploadProgress = null;
                } else {
                    _tmpMLogUploadProgress = _cursor.getInt(_cursorIndexOfMLogUploadProgress);
                }
                final Integer _tmpMEnvirUploadStatus;
                if (_cursor.isNull(_cursorIndexOfMEnvirUploadStatus)) {
                    _tmpMEnvirUploadStatus = null;
                } else {
                    _tmpMEnvirUploadStatus = _cursor.getInt(_cursorIndexOfMEnvirUploadStatus);
                }
                _item = new TaskInfo(_tmpMTaskId,_tmpMTaskUUID,_tmpMCurrentStatus,_tmpMFeedbackId,_tmpMFeedbackSchedule,_tmpMUserType,_tmpMFeedbackType,_tmpMErrorType,_tmpMSubmitTime,_tmpMLocalSubmitTime,_tmpMDescription,_tmpMRecentTime,_tmpMReproduceRate,_tmpMRecoveryMethod,_tmpMRecoveryDescription,_tmpMContactType,_tmpMContactNum,_tmpMLogFileStr,_tmpMAttachmentStr,_tmpMScheduleListStr,_tmpMCommitFailReason,_tmpMCommitFailType,_tmpMUploadType,_tmpMGalveRa,_tmpMGalveRaVersion,_tmpMGalveRaSource,_tmpMAndroidVersion,_tmpMOsVersion,_tmpMAppVersion,_tmpMErrorTypeId,_tmpMFillFormDuration,_tmpMUploadSequenceType,_tmpMSubmitDoneTime,_tmpMLogUploadProgress,_tmpMEnvirUploadStatus);
                _result.add(_item);
            }
            // Holds every row with the status, in unspecified order, or is empty.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose feedback_type equals typeOne.
     */
    @Override
    public List<TaskInfo> getTasksByFeedbackType(final int typeOne) {
        final String _sql = "SELECT * FROM task_info WHERE feedback_type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int type is widened to long for binding.
        _statement.bindLong(_argIndex, typeOne);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfMTaskUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_uuid");
            final int _cursorIndexOfMCurrentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
            final int _cursorIndexOfMFeedbackId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
            final int _cursorIndexOfMFeedbackSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_schedule");
            final int _cursorIndexOfMUserType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfMFeedbackType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
            final int _cursorIndexOfMErrorType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
            final int _cursorIndexOfMSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitTime");
            final int _cursorIndexOfMLocalSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localSubmitTime");
            final int _cursorIndexOfMDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfMRecentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_time");
            final int _cursorIndexOfMReproduceRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reproduce_rate");
            final int _cursorIndexOfMRecoveryMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_method");
            final int _cursorIndexOfMRecoveryDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_description");
            final int _cursorIndexOfMContactType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
            final int _cursorIndexOfMContactNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_num");
            final int _cursorIndexOfMLogFileStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_str");
            final int _cursorIndexOfMAttachmentStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_str");
            final int _cursorIndexOfMScheduleListStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList_str");
            final int _cursorIndexOfMCommitFailReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_reason");
            final int _cursorIndexOfMCommitFailType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_type");
            final int _cursorIndexOfMUploadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
            final int _cursorIndexOfMGalveRa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app");
            final int _cursorIndexOfMGalveRaVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_version");
            final int _cursorIndexOfMGalveRaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_source");
            final int _cursorIndexOfMAndroidVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "android_version");
            final int _cursorIndexOfMOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
            final int _cursorIndexOfMAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfMErrorTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error_type_id");
            final int _cursorIndexOfMFillFormDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fillFormDuration");
            final int _cursorIndexOfMUploadSequenceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSequenceType");
            final int _cursorIndexOfMSubmitDoneTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitDoneTime");
            final int _cursorIndexOfMLogUploadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logUploadProgress");
            final int _cursorIndexOfMEnvirUploadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envirUploadStatus");
            final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TaskInfo _item;
                final Long _tmpMTaskId;
                if (_cursor.isNull(_cursorIndexOfMTaskId)) {
                    _tmpMTaskId = null;
                } else {
                    _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
                }
                final String _tmpMTaskUUID;
                if (_cursor.isNull(_cursorIndexOfMTaskUUID)) {
                    _tmpMTaskUUID = null;
                } else {
                    _tmpMTaskUUID = _cursor.getString(_cursorIndexOfMTaskUUID);
                }
                final Integer _tmpMCurrentStatus;
                if (_cursor.isNull(_cursorIndexOfMCurrentStatus)) {
                    _tmpMCurrentStatus = null;
                } else {
                    _tmpMCurrentStatus = _cursor.getInt(_cursorIndexOfMCurrentStatus);
                }
                final String _tmpMFeedbackId;
                if (_cursor.isNull(_cursorIndexOfMFeedbackId)) {
                    _tmpMFeedbackId = null;
                } else {
                    _tmpMFeedbackId = _cursor.getString(_cursorIndexOfMFeedbackId);
                }
                final Integer _tmpMFeedbackSchedule;
                if (_cursor.isNull(_cursorIndexOfMFeedbackSchedule)) {
                    _tmpMFeedbackSchedule = null;
                } else {
                    _tmpMFeedbackSchedule = _cursor.getInt(_cursorIndexOfMFeedbackSchedule);
                }
                final int _tmpMUserType;
                _tmpMUserType = _cursor.getInt(_cursorIndexOfMUserType);
                final int _tmpMFeedbackType;
                // Every returned row carries typeOne here.
                _tmpMFeedbackType = _cursor.getInt(_cursorIndexOfMFeedbackType);
                final String _tmpMErrorType;
                if (_cursor.isNull(_cursorIndexOfMErrorType)) {
                    _tmpMErrorType = null;
                } else {
                    _tmpMErrorType = _cursor.getString(_cursorIndexOfMErrorType);
                }
                final long _tmpMSubmitTime;
                _tmpMSubmitTime = _cursor.getLong(_cursorIndexOfMSubmitTime);
                final Long _tmpMLocalSubmitTime;
                if (_cursor.isNull(_cursorIndexOfMLocalSubmitTime)) {
                    _tmpMLocalSubmitTime = null;
                } else {
                    _tmpMLocalSubmitTime = _cursor.getLong(_cursorIndexOfMLocalSubmitTime);
                }
                final String _tmpMDescription;
                if (_cursor.isNull(_cursorIndexOfMDescription)) {
                    _tmpMDescription = null;
                } else {
                    _tmpMDescription = _cursor.getString(_cursorIndexOfMDescription);
                }
                final Long _tmpMRecentTime;
                if (_cursor.isNull(_cursorIndexOfMRecentTime)) {
                    _tmpMRecentTime = null;
                } else {
                    _tmpMRecentTime = _cursor.getLong(_cursorIndexOfMRecentTime);
                }
                final Integer _tmpMReproduceRate;
                if (_cursor.isNull(_cursorIndexOfMReproduceRate)) {
                    _tmpMReproduceRate = null;
                } else {
                    _tmpMReproduceRate = _cursor.getInt(_cursorIndexOfMReproduceRate);
                }
                final Integer _tmpMRecoveryMethod;
                if (_cursor.isNull(_cursorIndexOfMRecoveryMethod)) {
                    _tmpMRecoveryMethod = null;
                } else {
                    _tmpMRecoveryMethod = _cursor.getInt(_cursorIndexOfMRecoveryMethod);
                }
                final String _tmpMRecoveryDescription;
                if (_cursor.isNull(_cursorIndexOfMRecoveryDescription)) {
                    _tmpMRecoveryDescription = null;
                } else {
                    _tmpMRecoveryDescription = _cursor.getString(_cursorIndexOfMRecoveryDescription);
                }
                final Integer _tmpMContactType;
                if (_cursor.isNull(_cursorIndexOfMContactType)) {
                    _tmpMContactType = null;
                } else {
                    _tmpMContactType = _cursor.getInt(_cursorIndexOfMContactType);
                }
                final String _tmpMContactNum;
                if (_cursor.isNull(_cursorIndexOfMContactNum)) {
                    _tmpMContactNum = null;
                } else {
                    _tmpMContactNum = _cursor.getString(_cursorIndexOfMContactNum);
                }
                final String _tmpMLogFileStr;
                if (_cursor.isNull(_cursorIndexOfMLogFileStr)) {
                    _tmpMLogFileStr = null;
                } else {
                    _tmpMLogFileStr = _cursor.getString(_cursorIndexOfMLogFileStr);
                }
                final String _tmpMAttachmentStr;
                if (_cursor.isNull(_cursorIndexOfMAttachmentStr)) {
                    _tmpMAttachmentStr = null;
                } else {
                    _tmpMAttachmentStr = _cursor.getString(_cursorIndexOfMAttachmentStr);
                }
                final String _tmpMScheduleListStr;
                if (_cursor.isNull(_cursorIndexOfMScheduleListStr)) {
                    _tmpMScheduleListStr = null;
                } else {
                    _tmpMScheduleListStr = _cursor.getString(_cursorIndexOfMScheduleListStr);
                }
                final String _tmpMCommitFailReason;
                if (_cursor.isNull(_cursorIndexOfMCommitFailReason)) {
                    _tmpMCommitFailReason = null;
                } else {
                    _tmpMCommitFailReason = _cursor.getString(_cursorIndexOfMCommitFailReason);
                }
                final Integer _tmpMCommitFailType;
                if (_cursor.isNull(_cursorIndexOfMCommitFailType)) {
                    _tmpMCommitFailType = null;
                } else {
                    _tmpMCommitFailType = _cursor.getInt(_cursorIndexOfMCommitFailType);
                }
                final Integer _tmpMUploadType;
                if (_cursor.isNull(_cursorIndexOfMUploadType)) {
                    _tmpMUploadType = null;
                } else {
                    _tmpMUploadType = _cursor.getInt(_cursorIndexOfMUploadType);
                }
                final String _tmpMGalveRa;
                if (_cursor.isNull(_cursorIndexOfMGalveRa)) {
                    _tmpMGalveRa = null;
                } else {
                    _tmpMGalveRa = _cursor.getString(_cursorIndexOfMGalveRa);
                }
                final String _tmpMGalveRaVersion;
                if (_cursor.isNull(_cursorIndexOfMGalveRaVersion)) {
                    _tmpMGalveRaVersion = null;
                } else {
                    _tmpMGalveRaVersion = _cursor.getString(_cursorIndexOfMGalveRaVersion);
                }
                final String _tmpMGalveRaSource;
                if (_cursor.isNull(_cursorIndexOfMGalveRaSource)) {
                    _tmpMGalveRaSource = null;
                } else {
                    _tmpMGalveRaSource = _cursor.getString(_cursorIndexOfMGalveRaSource);
                }
                final String _tmpMAndroidVersion;
                if (_cursor.isNull(_cursorIndexOfMAndroidVersion)) {
                    _tmpMAndroidVersion = null;
                } else {
                    _tmpMAndroidVersion = _cursor.getString(_cursorIndexOfMAndroidVersion);
                }
                final String _tmpMOsVersion;
                if (_cursor.isNull(_cursorIndexOfMOsVersion)) {
                    _tmpMOsVersion = null;
                } else {
                    _tmpMOsVersion = _cursor.getString(_cursorIndexOfMOsVersion);
                }
                final String _tmpMAppVersion;
                if (_cursor.isNull(_cursorIndexOfMAppVersion)) {
                    _tmpMAppVersion = null;
                } else {
                    _tmpMAppVersion = _cursor.getString(_cursorIndexOfMAppVersion);
                }
                final String _tmpMErrorTypeId;
                if (_cursor.isNull(_cursorIndexOfMErrorTypeId)) {
                    _tmpMErrorTypeId = null;
                } else {
                    _tmpMErrorTypeId = _cursor.getString(_cursorIndexOfMErrorTypeId);
                }
                final Long _tmpMFillFormDuration;
                if (_cursor.isNull(_cursorIndexOfMFillFormDuration)) {
                    _tmpMFillFormDuration = null;
                } else {
                    _tmpMFillFormDuration = _cursor.getLong(_cursorIndexOfMFillFormDuration);
                }
                final Integer _tmpMUploadSequenceType;
                if (_cursor.isNull(_cursorIndexOfMUploadSequenceType)) {
                    _tmpMUploadSequenceType = null;
                } else {
                    _tmpMUploadSequenceType = _cursor.getInt(_cursorIndexOfMUploadSequenceType);
                }
                final Long _tmpMSubmitDoneTime;
                if (_cursor.isNull(_cursorIndexOfMSubmitDoneTime)) {
                    _tmpMSubmitDoneTime = null;
                } else {
                    _tmpMSubmitDoneTime = _cursor.getLong(_cursorIndexOfMSubmitDoneTime);
                }
                final Integer _tmpMLogUploadProgress;
                if (_cursor.isNull(_cursorIndexOfMLogUploadProgress)) {
                    _tmpMLogUploadProgress = null;
                } else {
                    _tmpMLogUploadProgress = _cursor.getInt(_cursorIndexOfMLogUploadProgress);
                }
                final Integer _tmpMEnvirUploadStatus;
                if (_cursor.isNull(_cursorIndexOfMEnvirUploadStatus)) {
                    _tmpMEnvirUploadStatus = null;
                } else {
                    _tmpMEnvirUploadStatus = _cursor.getInt(_cursorIndexOfMEnvirUploadStatus);
                }
                _item = new TaskInfo(_tmpMTaskId,_tmpMTaskUUID,_tmpMCurrentStatus,_tmpMFeedbackId,_tmpMFeedbackSchedule,_tmpMUserType,_tmpMFeedbackType,_tmpMErrorType,_tmpMSubmitTime,_tmpMLocalSubmitTime,_tmpMDescription,_tmpMRecentTime,_tmpMReproduceRate,_tmpMRecoveryMethod,_tmpMRecoveryDescription,_tmpMContactType,_tmpMContactNum,_tmpMLogFileStr,_tmpMAttachmentStr,_tmpMScheduleListStr,_tmpMCommitFailReason,_tmpMCommitFailType,_tmpMUploadType,_tmpMGalveRa,_tmpMGalveRaVersion,_tmpMGalveRaSource,_tmpMAndroidVersion,_tmpMOsVersion,_tmpMAppVersion,_tmpMErrorTypeId,_tmpMFillFormDuration,_tmpMUploadSequenceType,_tmpMSubmitDoneTime,_tmpMLogUploadProgress,_tmpMEnvirUploadStatus);
                _result.add(_item);
            }
            // An empty list means no row has that feedback type.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the first dev_task_info row with the given task_id, or null when none exists. The int
     * argument is widened to long for binding.
     */
    @Override
    public DevTaskInfo findDevTaskById(final int taskId) {
        final String _sql = "SELECT * FROM dev_task_info WHERE task_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, taskId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // Six columns are looked up by name, one for each value a DevTaskInfo holds.
            final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfLogName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_name");
            final int _cursorIndexOfLogTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_time");
            final int _cursorIndexOfLogFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_path");
            final int _cursorIndexOfLogFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_size");
            final int _cursorIndexOfMIsSelect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mIsSelect");
            final DevTaskInfo _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    // task_id is read with getInt into a boxed Integer, matching the Integer field
                    // that the adapters bind.
                    _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
                }
                final String _tmpLogName;
                if (_cursor.isNull(_cursorIndexOfLogName)) {
                    _tmpLogName = null;
                } else {
                    _tmpLogName = _cursor.getString(_cursorIndexOfLogName);
                }
                final long _tmpLogTime;
                // log_time is read without an isNull check into a primitive long, mirroring the
                // primitive bind on insert.
                _tmpLogTime = _cursor.getLong(_cursorIndexOfLogTime);
                final String _tmpLogFilePath;
                if (_cursor.isNull(_cursorIndexOfLogFilePath)) {
                    _tmpLogFilePath = null;
                } else {
                    _tmpLogFilePath = _cursor.getString(_cursorIndexOfLogFilePath);
                }
                final long _tmpLogFileSize;
                _tmpLogFileSize = _cursor.getLong(_cursorIndexOfLogFileSize);
                // The constructor takes five values and not the selection flag, so the flag is
                // applied through the setter right after construction.
                _result = new DevTaskInfo(_tmpTaskId,_tmpLogName,_tmpLogTime,_tmpLogFilePath,_tmpLogFileSize);
                final boolean _tmpMIsSelect;
                final int _tmp;
                // Read without a null check. Any nonzero value, for example 1 or 2, becomes true,
                // and only 0 becomes false.
                _tmp = _cursor.getInt(_cursorIndexOfMIsSelect);
                _tmpMIsSelect = _tmp != 0;
                _result.setMIsSelect(_tmpMIsSelect);
            } else {
                // An unknown id gives null, so callers must check before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds the first row whose log_file_path equals the argument. A null path binds NULL, never
     * matches, and returns null.
     */
    @Override
    public DevTaskInfo findDevTaskByFilePath(final String filePath) {
        final String _sql = "SELECT * FROM dev_task_info WHERE log_file_path = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // NULL goes through bindNull because bindString refuses a null value.
        if (filePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filePath);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfLogName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_name");
            final int _cursorIndexOfLogTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_time");
            final int _cursorIndexOfLogFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_path");
            final int _cursorIndexOfLogFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_size");
            final int _cursorIndexOfMIsSelect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mIsSelect");
            final DevTaskInfo _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
                }
                final String _tmpLogName;
                if (_cursor.isNull(_cursorIndexOfLogName)) {
                    _tmpLogName = null;
                } else {
                    _tmpLogName = _cursor.getString(_cursorIndexOfLogName);
                }
                final long _tmpLogTime;
                _tmpLogTime = _cursor.getLong(_cursorIndexOfLogTime);
                final String _tmpLogFilePath;
                if (_cursor.isNull(_cursorIndexOfLogFilePath)) {
                    _tmpLogFilePath = null;
                } else {
                    _tmpLogFilePath = _cursor.getString(_cursorIndexOfLogFilePath);
                }
                final long _tmpLogFileSize;
                _tmpLogFileSize = _cursor.getLong(_cursorIndexOfLogFileSize);
                // Same construction as the other dev readers: five constructor values, then the
                // flag through the setter.
                _result = new DevTaskInfo(_tmpTaskId,_tmpLogName,_tmpLogTime,_tmpLogFilePath,_tmpLogFileSize);
                final boolean _tmpMIsSelect;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfMIsSelect);
                _tmpMIsSelect = _tmp != 0;
                _result.setMIsSelect(_tmpMIsSelect);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the dev row with the highest task_id among rows whose log_file_size is 0, or null
     * when no such row exists.
     */
    @Override
    public DevTaskInfo findEmptyDevTask() {
        // Sorts the zero-size rows by task_id, highest first, and keeps one. For example, ids 3
        // and 7 with size 0 and id 9 with size 120 give the row with id 7. LIMIT 1 keeps the
        // cursor to at most one row.
        final String _sql = "SELECT * FROM dev_task_info WHERE log_file_size = 0 ORDER BY task_id DESC LIMIT 1";
        // Acquired for zero arguments, because the size filter is written into the SQL as the
        // literal 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfLogName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_name");
            final int _cursorIndexOfLogTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_time");
            final int _cursorIndexOfLogFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_path");
            final int _cursorIndexOfLogFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_size");
            final int _cursorIndexOfMIsSelect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mIsSelect");
            final DevTaskInfo _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
                }
                final String _tmpLogName;
                if (_cursor.isNull(_cursorIndexOfLogName)) {
                    _tmpLogName = null;
                } else {
                    _tmpLogName = _cursor.getString(_cursorIndexOfLogName);
                }
                final long _tmpLogTime;
                _tmpLogTime = _cursor.getLong(_cursorIndexOfLogTime);
                final String _tmpLogFilePath;
                if (_cursor.isNull(_cursorIndexOfLogFilePath)) {
                    _tmpLogFilePath = null;
                } else {
                    _tmpLogFilePath = _cursor.getString(_cursorIndexOfLogFilePath);
                }
                final long _tmpLogFileSize;
                // Always 0 here, since the WHERE clause selects only zero-size rows.
                _tmpLogFileSize = _cursor.getLong(_cursorIndexOfLogFileSize);
                _result = new DevTaskInfo(_tmpTaskId,_tmpLogName,_tmpLogTime,_tmpLogFilePath,_tmpLogFileSize);
                final boolean _tmpMIsSelect;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfMIsSelect);
                _tmpMIsSelect = _tmp != 0;
                _result.setMIsSelect(_tmpMIsSelect);
            } else {
                // Null means no zero-size row exists, including when the table is empty.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every dev_task_info row into a new list in unspecified order. An empty table gives an
     * empty list.
     */
    @Override
    public List<DevTaskInfo> getAllDevTasks() {
        final String _sql = "SELECT * FROM dev_task_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfLogName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_name");
            final int _cursorIndexOfLogTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_time");
            final int _cursorIndexOfLogFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_path");
            final int _cursorIndexOfLogFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_size");
            final int _cursorIndexOfMIsSelect = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mIsSelect");
            // Pre-sized to the row count of the cursor.
            final List<DevTaskInfo> _result = new ArrayList<DevTaskInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DevTaskInfo _item;
                final Integer _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
                }
                final String _tmpLogName;
                if (_cursor.isNull(_cursorIndexOfLogName)) {
                    _tmpLogName = null;
                } else {
                    _tmpLogName = _cursor.getString(_cursorIndexOfLogName);
                }
                final long _tmpLogTime;
                _tmpLogTime = _cursor.getLong(_cursorIndexOfLogTime);
                final String _tmpLogFilePath;
                if (_cursor.isNull(_cursorIndexOfLogFilePath)) {
                    _tmpLogFilePath = null;
                } else {
                    _tmpLogFilePath = _cursor.getString(_cursorIndexOfLogFilePath);
                }
                final long _tmpLogFileSize;
                _tmpLogFileSize = _cursor.getLong(_cursorIndexOfLogFileSize);
                // Built from five columns, and the flag is set before the item joins the list, so
                // every listed item carries its stored selection state.
                _item = new DevTaskInfo(_tmpTaskId,_tmpLogName,_tmpLogTime,_tmpLogFilePath,_tmpLogFileSize);
                final boolean _tmpMIsSelect;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfMIsSelect);
                _tmpMIsSelect = _tmp != 0;
                _item.setMIsSelect(_tmpMIsSelect);
                _result.add(_item);
            }
            // Each call returns a new list, so changing it does not affect the database or other
            // callers.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every task row with the given uuid through the shared statement. A null uuid binds
     * NULL and removes nothing.
     */
    @Override
    public void deleteTaskByUuid(final String taskUUID) {
        // The check comes before the statement is acquired, so a refused call leaves the shared
        // statement untouched.
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. Binding happens before the transaction opens, and
        // the outer finally returns the statement even if the transaction fails.
        final SupportSQLiteStatement _stmt = deleteTaskByUuidQuery.acquire();
        int _argIndex = 1;
        if (taskUUID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskUUID);
        }
        // Two nested try blocks: the inner one ends the transaction and the outer one releases the
        // statement, so both clean-ups run whichever step throws.
        try {
            database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of deleted rows. That number is
                // discarded, so the caller is not told when nothing matched.
                _stmt.executeUpdateDelete();
                // Marked only after the delete succeeds. A thrown error leaves it unmarked and the
                // delete is rolled back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Hands the shared statement back, so the next call can reuse its compiled SQL.
            deleteTaskByUuidQuery.release(_stmt);
        }
    }

    /**
     * Deletes every dev row whose log_name equals the argument. A null name binds NULL and deletes
     * nothing, because equality with NULL is never true.
     */
    @Override
    public void deleteDevTaskByLogName(final String logName) {
        database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction opens. Releasing it is left
        // to the outer finally.
        final SupportSQLiteStatement _stmt = deleteDevTaskByLogNameQuery.acquire();
        int _argIndex = 1;
        if (logName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, logName);
        }
        try {
            database.beginTransaction();
            try {
                // Every row with the same log name goes in one statement. The removed-row count is
                // not returned.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                // Commits when the delete finished, and rolls back when it threw.
                database.endTransaction();
            }
        } finally {
            // Runs after the transaction has ended, whether it committed or rolled back.
            deleteDevTaskByLogNameQuery.release(_stmt);
        }
    }

    /**
     * Returns LiveData that runs SELECT * FROM task_info when observed and again whenever the
     * invalidation tracker reports a change to task_info, delivering a fresh list each time.
     */
    @Override
    public LiveData<List<TaskInfo>> observeTaskInfos() {
        final String _sql = "SELECT * FROM task_info";
        // Acquired once and reused by every rerun of call below, so it cannot be released after
        // one query. Releasing it is left to finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only task_info is watched, so writes to dev_task_info never trigger a rerun. The false
        // argument means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"task_info"}, false, new Callable<List<TaskInfo>>() {
            @Override
            @androidx.annotation.Nullable
            public List<TaskInfo> call() throws Exception {
                // Opens a new cursor on each rerun using the same statement. Nothing needs
                // binding, because the query has no placeholders.
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up again on every rerun, since each run gets its
                    // own cursor.
                    final int _cursorIndexOfMTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
                    final int _cursorIndexOfMTaskUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_uuid");
                    final int _cursorIndexOfMCurrentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
                    final int _cursorIndexOfMFeedbackId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
                    final int _cursorIndexOfMFeedbackSchedule = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_schedule");
                    final int _cursorIndexOfMUserType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
                    final int _cursorIndexOfMFeedbackType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
                    final int _cursorIndexOfMErrorType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
                    final int _cursorIndexOfMSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitTime");
                    final int _cursorIndexOfMLocalSubmitTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localSubmitTime");
                    final int _cursorIndexOfMDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfMRecentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recent_time");
                    final int _cursorIndexOfMReproduceRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reproduce_rate");
                    final int _cursorIndexOfMRecoveryMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_method");
                    final int _cursorIndexOfMRecoveryDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recovery_description");
                    final int _cursorIndexOfMContactType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
                    final int _cursorIndexOfMContactNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_num");
                    final int _cursorIndexOfMLogFileStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_file_str");
                    final int _cursorIndexOfMAttachmentStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_str");
                    final int _cursorIndexOfMScheduleListStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleList_str");
                    final int _cursorIndexOfMCommitFailReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_reason");
                    final int _cursorIndexOfMCommitFailType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commit_fail_type");
                    final int _cursorIndexOfMUploadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
                    final int _cursorIndexOfMGalveRa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app");
                    final int _cursorIndexOfMGalveRaVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_version");
                    final int _cursorIndexOfMGalveRaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "problemic_app_source");
                    final int _cursorIndexOfMAndroidVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "android_version");
                    final int _cursorIndexOfMOsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
                    final int _cursorIndexOfMAppVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
                    final int _cursorIndexOfMErrorTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error_type_id");
                    final int _cursorIndexOfMFillFormDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fillFormDuration");
                    final int _cursorIndexOfMUploadSequenceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSequenceType");
                    final int _cursorIndexOfMSubmitDoneTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "submitDoneTime");
                    final int _cursorIndexOfMLogUploadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logUploadProgress");
                    final int _cursorIndexOfMEnvirUploadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envirUploadStatus");
                    // Sized to the rows present at this run. Later changes produce a new list on
                    // the next rerun, not growth of this one.
                    final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
                    // Walks each row once. An empty table gives an empty list, which is still
                    // delivered to observers.
                    while (_cursor.moveToNext()) {
                        final TaskInfo _item;
                        final Long _tmpMTaskId;
                        if (_cursor.isNull(_cursorIndexOfMTaskId)) {
                            _tmpMTaskId = null;
                        } else {
                            _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
                        }
                        final String _tmpMTaskUUID;
                        if (_cursor.isNull(_cursorIndexOfMTaskUUID)) {
                            _tmpMTaskUUID = null;
                        } else {
                            _tmpMTaskUUID = _cursor.getString(_cursorIndexOfMTaskUUID);
                        }
                        final Integer _tmpMCurrentStatus;
                        if (_cursor.isNull(_cursorIndexOfMCurrentStatus)) {
                            _tmpMCurrentStatus = null;
                        } else {
                            _tmpMCurrentStatus = _cursor.getInt(_cursorIndexOfMCurrentStatus);
                        }
                        final String _tmpMFeedbackId;
                        if (_cursor.isNull(_cursorIndexOfMFeedbackId)) {
                            _tmpMFeedbackId = null;
                        } else {
                            _tmpMFeedbackId = _cursor.getString(_cursorIndexOfMFeedbackId);
                        }
                        final Integer _tmpMFeedbackSchedule;
                        if (_cursor.isNull(_cursorIndexOfMFeedbackSchedule)) {
                            _tmpMFeedbackSchedule = null;
                        } else {
                            _tmpMFeedbackSchedule = _cursor.getInt(_cursorIndexOfMFeedbackSchedule);
                        }
                        final int _tmpMUserType;
                        _tmpMUserType = _cursor.getInt(_cursorIndexOfMUserType);
                        final int _tmpMFeedbackType;
                        _tmpMFeedbackType = _cursor.getInt(_cursorIndexOfMFeedbackType);
                        final String _tmpMErrorType;
                        if (_cursor.isNull(_cursorIndexOfMErrorType)) {
                            _tmpMErrorType = null;
                        } else {
                            _tmpMErrorType = _cursor.getString(_cursorIndexOfMErrorType);
                        }
                        final long _tmpMSubmitTime;
                        _tmpMSubmitTime = _cursor.getLong(_cursorIndexOfMSubmitTime);
                        final Long _tmpMLocalSubmitTime;
                        if (_cursor.isNull(_cursorIndexOfMLocalSubmitTime)) {
                            _tmpMLocalSubmitTime = null;
                        } else {
                            _tmpMLocalSubmitTime = _cursor.getLong(_cursorIndexOfMLocalSubmitTime);
                        }
                        final String _tmpMDescription;
                        if (_cursor.isNull(_cursorIndexOfMDescription)) {
                            _tmpMDescription = null;
                        } else {
                            _tmpMDescription = _cursor.getString(_cursorIndexOfMDescription);
                        }
                        final Long _tmpMRecentTime;
                        if (_cursor.isNull(_cursorIndexOfMRecentTime)) {
                            _tmpMRecentTime = null;
                        } else {
                            _tmpMRecentTime = _cursor.getLong(_cursorIndexOfMRecentTime);
                        }
                        final Integer _tmpMReproduceRate;
                        if (_cursor.isNull(_cursorIndexOfMReproduceRate)) {
                            _tmpMReproduceRate = null;
                        } else {
                            _tmpMReproduceRate = _cursor.getInt(_cursorIndexOfMReproduceRate);
                        }
                        final Integer _tmpMRecoveryMethod;
                        if (_cursor.isNull(_cursorIndexOfMRecoveryMethod)) {
                            _tmpMRecoveryMethod = null;
                        } else {
                            _tmpMRecoveryMethod = _cursor.getInt(_cursorIndexOfMRecoveryMethod);
                        }
                        final String _tmpMRecoveryDescription;
                        if (_cursor.isNull(_cursorIndexOfMRecoveryDescription)) {
                            _tmpMRecoveryDescription = null;
                        } else {
                            _tmpMRecoveryDescription = _cursor.getString(_cursorIndexOfMRecoveryDescription);
                        }
                        final Integer _tmpMContactType;
                        if (_cursor.isNull(_cursorIndexOfMContactType)) {
                            _tmpMContactType = null;
                        } else {
                            _tmpMContactType = _cursor.getInt(_cursorIndexOfMContactType);
                        }
                        final String _tmpMContactNum;
                        if (_cursor.isNull(_cursorIndexOfMContactNum)) {
                            _tmpMContactNum = null;
                        } else {
                            _tmpMContactNum = _cursor.getString(_cursorIndexOfMContactNum);
                        }
                        final String _tmpMLogFileStr;
                        if (_cursor.isNull(_cursorIndexOfMLogFileStr)) {
                            _tmpMLogFileStr = null;
                        } else {
                            _tmpMLogFileStr = _cursor.getString(_cursorIndexOfMLogFileStr);
                        }
                        final String _tmpMAttachmentStr;
                        if (_cursor.isNull(_cursorIndexOfMAttachmentStr)) {
                            _tmpMAttachmentStr = null;
                        } else {
                            _tmpMAttachmentStr = _cursor.getString(_cursorIndexOfMAttachmentStr);
                        }
                        final String _tmpMScheduleListStr;
                        if (_cursor.isNull(_cursorIndexOfMScheduleListStr)) {
                            _tmpMScheduleListStr = null;
                        } else {
                            _tmpMScheduleListStr = _cursor.getString(_cursorIndexOfMScheduleListStr);
                        }
                        final String _tmpMCommitFailReason;
                        if (_cursor.isNull(_cursorIndexOfMCommitFailReason)) {
                            _tmpMCommitFailReason = null;
                        } else {
                            _tmpMCommitFailReason = _cursor.getString(_cursorIndexOfMCommitFailReason);
                        }
                        final Integer _tmpMCommitFailType;
                        if (_cursor.isNull(_cursorIndexOfMCommitFailType)) {
                            _tmpMCommitFailType = null;
                        } else {
                            _tmpMCommitFailType = _cursor.getInt(_cursorIndexOfMCommitFailType);
                        }
                        final Integer _tmpMUploadType;
                        if (_cursor.isNull(_cursorIndexOfMUploadType)) {
                            _tmpMUploadType = null;
                        } else {
                            _tmpMUploadType = _cursor.getInt(_cursorIndexOfMUploadType);
                        }
                        final String _tmpMGalveRa;
                        if (_cursor.isNull(_cursorIndexOfMGalveRa)) {
                            _tmpMGalveRa = null;
                        } else {
                            _tmpMGalveRa = _cursor.getString(_cursorIndexOfMGalveRa);
                        }
                        final String _tmpMGalveRaVersion;
                        if (_cursor.isNull(_cursorIndexOfMGalveRaVersion)) {
                            _tmpMGalveRaVersion = null;
                        } else {
                            _tmpMGalveRaVersion = _cursor.getString(_cursorIndexOfMGalveRaVersion);
                        }
                        final String _tmpMGalveRaSource;
                        if (_cursor.isNull(_cursorIndexOfMGalveRaSource)) {
                            _tmpMGalveRaSource = null;
                        } else {
                            _tmpMGalveRaSource = _cursor.getString(_cursorIndexOfMGalveRaSource);
                        }
                        final String _tmpMAndroidVersion;
                        if (_cursor.isNull(_cursorIndexOfMAndroidVersion)) {
                            _tmpMAndroidVersion = null;
                        } else {
                            _tmpMAndroidVersion = _cursor.getString(_cursorIndexOfMAndroidVersion);
                        }
                        final String _tmpMOsVersion;
                        if (_cursor.isNull(_cursorIndexOfMOsVersion)) {
                            _tmpMOsVersion = null;
                        } else {
                            _tmpMOsVersion = _cursor.getString(_cursorIndexOfMOsVersion);
                        }
                        final String _tmpMAppVersion;
                        if (_cursor.isNull(_cursorIndexOfMAppVersion)) {
                            _tmpMAppVersion = null;
                        } else {
                            _tmpMAppVersion = _cursor.getString(_cursorIndexOfMAppVersion);
                        }
                        final String _tmpMErrorTypeId;
                        if (_cursor.isNull(_cursorIndexOfMErrorTypeId)) {
                            _tmpMErrorTypeId = null;
                        } else {
                            _tmpMErrorTypeId = _cursor.getString(_cursorIndexOfMErrorTypeId);
                        }
                        final Long _tmpMFillFormDuration;
                        if (_cursor.isNull(_cursorIndexOfMFillFormDuration)) {
                            _tmpMFillFormDuration = null;
                        } else {
                            _tmpMFillFormDuration = _cursor.getLong(_cursorIndexOfMFillFormDuration);
                        }
                        final Integer _tmpMUploadSequenceType;
                        if (_cursor.isNull(_cursorIndexOfMUploadSequenceType)) {
                            _tmpMUploadSequenceType = null;
                        } else {
                            _tmpMUploadSequenceType = _cursor.getInt(_cursorIndexOfMUploadSequenceType);
                        }
                        final Long _tmpMSubmitDoneTime;
                        if (_cursor.isNull(_cursorIndexOfMSubmitDoneTime)) {
                            _tmpMSubmitDoneTime = null;
                        } else {
                            _tmpMSubmitDoneTime = _cursor.getLong(_cursorIndexOfMSubmitDoneTime);
                        }
                        final Integer _tmpMLogUploadProgress;
                        if (_cursor.isNull(_cursorIndexOfMLogUploadProgress)) {
                            _tmpMLogUploadProgress = null;
                        } else {
                            _tmpMLogUploadProgress = _cursor.getInt(_cursorIndexOfMLogUploadProgress);
                        }
                        final Integer _tmpMEnvirUploadStatus;
                        if (_cursor.isNull(_cursorIndexOfMEnvirUploadStatus)) {
                            _tmpMEnvirUploadStatus = null;
                        } else {
                            _tmpMEnvirUploadStatus = _cursor.getInt(_cursorIndexOfMEnvirUploadStatus);
                        }
                        // Uses the same argument order as the blocking readers, so observed and
                        // fetched tasks carry identical field values.
                        _item = new TaskInfo(_tmpMTaskId,_tmpMTaskUUID,_tmpMCurrentStatus,_tmpMFeedbackId,_tmpMFeedbackSchedule,_tmpMUserType,_tmpMFeedbackType,_tmpMErrorType,_tmpMSubmitTime,_tmpMLocalSubmitTime,_tmpMDescription,_tmpMRecentTime,_tmpMReproduceRate,_tmpMRecoveryMethod,_tmpMRecoveryDescription,_tmpMContactType,_tmpMContactNum,_tmpMLogFileStr,_tmpMAttachmentStr,_tmpMScheduleListStr,_tmpMCommitFailReason,_tmpMCommitFailType,_tmpMUploadType,_tmpMGalveRa,_tmpMGalveRaVersion,_tmpMGalveRaSource,_tmpMAndroidVersion,_tmpMOsVersion,_tmpMAppVersion,_tmpMErrorTypeId,_tmpMFillFormDuration,_tmpMUploadSequenceType,_tmpMSubmitDoneTime,_tmpMLogUploadProgress,_tmpMEnvirUploadStatus);
                        _result.add(_item);
                    }
                    // Each rerun returns a new list object, so observers receive a fresh list
                    // rather than a modified old one.
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The statement stays acquired for the next
                    // rerun.
                    _cursor.close();
                }
            }

            // Releases the pooled query when this Callable is garbage collected, which can only
            // happen once the LiveData holding it is unreachable. Until then the query object
            // stays out of the pool.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
