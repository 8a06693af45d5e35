/*
 * Declares the Room database that holds the task_info and dev_task_info tables at schema version
 * 12, the chain of migrations that brings older files up to it, and one process-wide instance. The
 * instance comes from instanceLazy, which runs Factory once on first use, under a lock, and caches
 * the result. Both getDatabase and Companion.getDatabase read that cached value. Each migration
 * adds nullable columns to task_info with ALTER TABLE. The first four go through
 * Companion.executeSql, which logs SQL errors, while the later ones call execSQL directly, so
 * their errors propagate.
 */
package com.oplus.logkit.dependence.upload.db;

import android.database.SQLException;

import app.log.LogKit;
import app.taskstore.DevTaskInfo;
import app.taskstore.LogTaskDao;

import org.jetbrains.annotations.NotNull;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * version must equal the highest migration target and the version given to the open helper's
 * delegate. Raising it needs a matching migration registered in Factory.
 */
@Database(entities = {TaskInfo.class, DevTaskInfo.class}, version = AppDatabase.VERSION_12, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final int VERSION_11 = 11;
    public static final int VERSION_12 = 12;
    @NotNull
    public static final String TAG = "AppDatabase";
    @NotNull
    public static final String DB_NAME = "logkit";

    @NotNull
    public static final Companion Companion = new Companion();

    // Returns the one DAO used for both entity tables; AppDatabase_Impl creates it on first call
    // and reuses it.
    @NotNull
    public abstract LogTaskDao getTaskInfoDao();

    public static final int VERSION_4 = 4;
    public static final int VERSION_5 = 5;
    public static final int VERSION_6 = 6;
    public static final int VERSION_7 = 7;
    public static final int VERSION_8 = 8;
    public static final int VERSION_9 = 9;
    public static final int VERSION_10 = 10;

    /**
     * 升级1->2，增加本地提交时间。
     */

    @NotNull
    public static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            // Goes through executeSql, so if localSubmitTime already exists, the duplicate-column
            // error is logged and the upgrade goes on. Schema validation still checks the result
            // afterwards.
            Companion.executeSql(database, "ALTER TABLE task_info ADD COLUMN localSubmitTime INTEGER");
        }
    };

    /**
     * 升级2->3，增加提交失败原因。
     */
    @NotNull
    public static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            // Two columns added in sequence; since each statement is wrapped separately, a failure
            // on the first is logged and the second still runs.
            Companion.executeSql(database, "ALTER TABLE task_info ADD COLUMN commit_fail_reason TEXT");
            Companion.executeSql(database, "ALTER TABLE task_info ADD COLUMN commit_fail_type INTEGER");

        }
    };

    /**
     * 升级3->4，增加提交文件类型。
     */
    @NotNull
    public static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            Companion.executeSql(database, "ALTER TABLE task_info ADD COLUMN upload_type INTEGER");
        }
    };

    /**
     * 升级4->5，增加问题app字段。
     */
    @NotNull
    public static Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            Companion.executeSql(database, "ALTER TABLE task_info ADD COLUMN problemic_app TEXT");
        }
    };

    /**
     * 升级5->6，增加环境信息字段。
     */
    @NotNull
    public static Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            // Called directly on the database, so a failing statement here throws out of migrate
            // instead of being logged as in the migrations above.
            database.execSQL("ALTER TABLE task_info ADD COLUMN android_version TEXT");
            database.execSQL("ALTER TABLE task_info ADD COLUMN os_version TEXT");
            database.execSQL("ALTER TABLE task_info ADD COLUMN app_version TEXT");
        }
    };

    /**
     * 升级6->7，添加问题app版本与问题资源标签
     */
    @NotNull
    public static Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE task_info ADD COLUMN problemic_app_version TEXT");
            database.execSQL("ALTER TABLE task_info ADD COLUMN problemic_app_source TEXT");
        }
    };


    /**
     * 升级7->8，增加任务UUID。
     */
    @NotNull
    public static Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE task_info ADD COLUMN task_uuid TEXT");
        }
    };

    /**
     * 升级8->9，增加错误类型ID。
     */
    @NotNull
    public static Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE task_info ADD COLUMN error_type_id TEXT");
        }
    };

    /**
     * 升级9->10，增加表单填写时长
     */
    @NotNull
    public static Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE task_info ADD COLUMN fillFormDuration INTEGER");
        }
    };

    /**
     * 升级10->11，增加任务提交序列类型，提交表单完成时间，上传日志进度
     */
    @NotNull
    public static Migration MIGRATION_10_11 = new Migration(VERSION_10, VERSION_11) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            // All three columns are added in one step, so a version-10 file gains all of them
            // before it is marked 11.
            database.execSQL("ALTER TABLE task_info ADD COLUMN uploadSequenceType INTEGER");
            database.execSQL("ALTER TABLE task_info ADD COLUMN submitDoneTime INTEGER");
            database.execSQL("ALTER TABLE task_info ADD COLUMN logUploadProgress INTEGER");
        }
    };

    /**
     * 升级11->12，增加环境信息上传状态
     */
    @NotNull
    public static Migration MIGRATION_11_12 = new Migration(VERSION_11, VERSION_12) {
        @Override
        public void migrate(@NotNull final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE task_info ADD COLUMN envirUploadStatus INTEGER");
        }
    };

    // SYNCHRONIZED mode lets only one thread run Factory; other callers wait and then get the same
    // instance. Factory reads the migration fields only when getValue is first called, after the
    // class has finished its static setup.
    @NotNull
    public static final Lazy<AppDatabase> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            Factory.INSTANCE);

    // Static form of Companion.getDatabase() for callers that cannot reach the companion.
    @NotNull
    public static AppDatabase getDatabase() {
        return Companion.getDatabase();
    }

    public static final class Companion {

        public Companion() {
        }

        @NotNull
        public final AppDatabase getDatabase() {
            return instanceLazy.getValue();
        }

        /**
         * Runs a statement, logging SQL errors instead of throwing them.
         */
        public final void executeSql(SupportSQLiteDatabase db, String sql) {
            // Only android.database.SQLException is caught; any other exception still escapes the
            // migration.
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                LogKit.error(TAG, "execSQL error: " + e.getMessage());
            }
        }
    }

}
