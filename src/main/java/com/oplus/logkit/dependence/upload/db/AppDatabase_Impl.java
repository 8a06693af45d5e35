/*
 * Concrete database behind AppDatabase. It builds the SQLite open helper, creates or validates the
 * two tables, tracks them for change notification, clears them and hands out a single DAO. When
 * the file is opened, RoomOpenHelper calls the delegate below. For a new file it calls
 * createAllTables; for an older one it runs the migrations and then onValidateSchema; onOpen
 * follows once the schema is accepted. The column lists in createAllTables and onValidateSchema
 * describe the same schema, so they must change together with AppDatabase's version.
 */
package com.oplus.logkit.dependence.upload.db;

import androidx.room.InvalidationTracker;

import app.taskstore.LogTaskDao;
import app.taskstore.TaskInfoDaoImpl;

import androidx.annotation.NonNull;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO published by one thread inside the synchronized block is seen fully
  // built by threads taking the unlocked fast path.
  public volatile LogTaskDao _taskInfoDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 12 is the schema version this helper expects and must equal VERSION_12 in AppDatabase.
    // The first string passed after the delegate must stay identical to the one createAllTables
    // writes into room_master_table, because RoomOpenHelper compares the stored value against it
    // on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file has no schema yet. The columns declared NOT NULL here are
        // user_type, feedback_type, submitTime, description and contact_num. They are exactly the
        // ones marked notNull true in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `task_info` (`task_id` INTEGER, `task_uuid` TEXT, `current_status` INTEGER, `feedback_id` TEXT, `feedback_schedule` INTEGER, `user_type` INTEGER NOT NULL, `feedback_type` INTEGER NOT NULL, `errorType` TEXT, `submitTime` INTEGER NOT NULL, `localSubmitTime` INTEGER, `description` TEXT NOT NULL, `recent_time` INTEGER, `reproduce_rate` INTEGER, `recovery_method` INTEGER, `recovery_description` TEXT, `contact_type` INTEGER, `contact_num` TEXT NOT NULL, `log_file_str` TEXT, `attachment_str` TEXT, `scheduleList_str` TEXT, `commit_fail_reason` TEXT, `commit_fail_type` INTEGER, `upload_type` INTEGER, `problemic_app` TEXT, `problemic_app_version` TEXT, `problemic_app_source` TEXT, `android_version` TEXT, `os_version` TEXT, `app_version` TEXT, `error_type_id` TEXT, `fillFormDuration` INTEGER, `uploadSequenceType` INTEGER, `submitDoneTime` INTEGER, `logUploadProgress` INTEGER, `envirUploadStatus` INTEGER, PRIMARY KEY(`task_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `dev_task_info` (`task_id` INTEGER, `log_name` TEXT NOT NULL, `log_time` INTEGER NOT NULL, `log_file_path` TEXT, `log_file_size` INTEGER NOT NULL, `mIsSelect` INTEGER NOT NULL, PRIMARY KEY(`task_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4545e8afdcee949fde38b4af2651f54a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops both entity tables before notifying callbacks, so onDestructiveMigration callbacks
        // see them gone; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `task_info`");
        db.execSQL("DROP TABLE IF EXISTS `dev_task_info`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database reference and the invalidation tracker are set up before user callbacks
        // run, so a callback that queries or observes tables finds them ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops FTS sync triggers before any migration runs; no table declared here is a full-text
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 35 equals the number of columns put below. Each Column takes the name, type
        // affinity, notNull, primary-key position, default value and origin. For example, task_id
        // is INTEGER, nullable, at key position 1, while every other column has position 0.
        final HashMap<String, TableInfo.Column> _columnsTaskInfo = new HashMap<String, TableInfo.Column>(35);
        _columnsTaskInfo.put("task_id", new TableInfo.Column("task_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("task_uuid", new TableInfo.Column("task_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("current_status", new TableInfo.Column("current_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("feedback_id", new TableInfo.Column("feedback_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("feedback_schedule", new TableInfo.Column("feedback_schedule", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("feedback_type", new TableInfo.Column("feedback_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("errorType", new TableInfo.Column("errorType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("submitTime", new TableInfo.Column("submitTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // localSubmitTime and the other columns added by AppDatabase's migrations are nullable
        // with no default. That is what ALTER TABLE ADD COLUMN without constraints produces, so an
        // upgraded file matches here.
        _columnsTaskInfo.put("localSubmitTime", new TableInfo.Column("localSubmitTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("recent_time", new TableInfo.Column("recent_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("reproduce_rate", new TableInfo.Column("reproduce_rate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("recovery_method", new TableInfo.Column("recovery_method", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("recovery_description", new TableInfo.Column("recovery_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("contact_type", new TableInfo.Column("contact_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("contact_num", new TableInfo.Column("contact_num", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("log_file_str", new TableInfo.Column("log_file_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("attachment_str", new TableInfo.Column("attachment_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("scheduleList_str", new TableInfo.Column("scheduleList_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("commit_fail_reason", new TableInfo.Column("commit_fail_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("commit_fail_type", new TableInfo.Column("commit_fail_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("upload_type", new TableInfo.Column("upload_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("problemic_app", new TableInfo.Column("problemic_app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("problemic_app_version", new TableInfo.Column("problemic_app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("problemic_app_source", new TableInfo.Column("problemic_app_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("android_version", new TableInfo.Column("android_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("os_version", new TableInfo.Column("os_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("error_type_id", new TableInfo.Column("error_type_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("fillFormDuration", new TableInfo.Column("fillFormDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("uploadSequenceType", new TableInfo.Column("uploadSequenceType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("submitDoneTime", new TableInfo.Column("submitDoneTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("logUploadProgress", new TableInfo.Column("logUploadProgress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskInfo.put("envirUploadStatus", new TableInfo.Column("envirUploadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskInfo = new TableInfo("task_info", _columnsTaskInfo, _foreignKeysTaskInfo, _indicesTaskInfo);
        // Reads the live table's columns, foreign keys and indices from the file. equals compares
        // them with the expected set, so a difference in name, affinity, nullability or key
        // position fails the check.
        final TableInfo _existingTaskInfo = TableInfo.read(db, "task_info");
        if (!_infoTaskInfo.equals(_existingTaskInfo)) {
          // Returning false stops validation here, so dev_task_info is not checked. The message
          // shows the expected and found schema of the failing table, and RoomOpenHelper turns it
          // into an exception that aborts the open.
          return new RoomOpenHelper.ValidationResult(false, "task_info(com.oplus.logkit.dependence.upload.db.TaskInfo).\n"
                  + " Expected:\n" + _infoTaskInfo + "\n"
                  + " Found:\n" + _existingTaskInfo);
        }
        // Same check for dev_task_info: six columns, with task_id as the nullable primary key at
        // position 1. Every other column except log_file_path is marked notNull.
        final HashMap<String, TableInfo.Column> _columnsDevTaskInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsDevTaskInfo.put("task_id", new TableInfo.Column("task_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevTaskInfo.put("log_name", new TableInfo.Column("log_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevTaskInfo.put("log_time", new TableInfo.Column("log_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevTaskInfo.put("log_file_path", new TableInfo.Column("log_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevTaskInfo.put("log_file_size", new TableInfo.Column("log_file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevTaskInfo.put("mIsSelect", new TableInfo.Column("mIsSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevTaskInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevTaskInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevTaskInfo = new TableInfo("dev_task_info", _columnsDevTaskInfo, _foreignKeysDevTaskInfo, _indicesDevTaskInfo);
        final TableInfo _existingDevTaskInfo = TableInfo.read(db, "dev_task_info");
        if (!_infoDevTaskInfo.equals(_existingDevTaskInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "dev_task_info(com.oplus.logkit.dependence.upload.db.DevTaskInfo).\n"
                  + " Expected:\n" + _infoDevTaskInfo + "\n"
                  + " Found:\n" + _existingDevTaskInfo);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4545e8afdcee949fde38b4af2651f54a", "8addd0e7c70d17a3bf38cb9e3a9603c8");
    // The file name comes from config.name, which Factory sets to AppDatabase.DB_NAME. The
    // callback above drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker watches just the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task_info","dev_task_info");
  }

  @Override
  public void clearAllTables() {
    // Checked first, so a call rejected by this thread check throws before any table is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `task_info`");
      _db.execSQL("DELETE FROM `dev_task_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside an open transaction. It is skipped when this call ran nested
      // inside a transaction the caller had already begun.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO implementation needs, keyed by the DAO interface.
    _typeConvertersMap.put(LogTaskDao.class, TaskInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because every upgrade comes from the migrations registered in Factory;
    // getAutoMigrations below returns an empty list for the same reason.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LogTaskDao getTaskInfoDao() {
    // Unlocked fast path; once the DAO exists, every later call returns here without
    // synchronizing.
    if (_taskInfoDao != null) {
      return _taskInfoDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and taking the lock. This keeps exactly one DAO per database object.
        if(_taskInfoDao == null) {
          _taskInfoDao = new TaskInfoDaoImpl(this);
        }
        return _taskInfoDao;
      }
    }
  }
}
