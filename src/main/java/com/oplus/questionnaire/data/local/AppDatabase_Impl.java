/*
 * Builds the concrete Room database behind four tables: questionnaires, ignoredRecord,
 * antiFatigueStrategy and userOperation. createOpenHelper supplies a delegate that creates, drops
 * and checks those tables at schema version 2, and relays lifecycle events to registered
 * callbacks. createInvalidationTracker names the tables to watch for changes, and clearAllTables
 * empties all four in one transaction. Each DAO accessor lazily builds a single instance per
 * database, using double-checked locking over a volatile field.
 */
package com.oplus.questionnaire.data.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao;
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao_Impl;
import com.oplus.questionnaire.data.entity.useroperation.UserOperationDao;
import com.oplus.questionnaire.data.entity.useroperation.UserOperationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The four DAO fields are volatile so that the unlocked fast path in the accessors only ever
     * sees a fully constructed DAO.
     */
    private volatile QuestionnaireDao _questionnaireDao;

    private volatile IgnoredServiceDao _ignoredServiceDao;

    private volatile AntiFatigueStrategyDao _antiFatigueStrategyDao;

    private volatile UserOperationDao _userOperationDao;

    @Override
    @NonNull
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 2 is the schema version. When the file on disk has another version, Room runs a
        // migration or falls back to dropAllTables and createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@androidx.annotation.NonNull androidx.sqlite.db.SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps a rerun harmless. Each column definition here must match the
                // TableInfo built in onValidateSchema, or opening the database fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `questionnaires` (`serviceId` INTEGER NOT NULL, `moduleId` TEXT NOT NULL, `timestamp` TEXT, `version` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `content` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`serviceId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ignoredRecord` (`serviceId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`serviceId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `antiFatigueStrategy` (`contentTypeId` INTEGER NOT NULL, `antiFatigueStrategyId` INTEGER NOT NULL, `closeContinueTimeLimit` INTEGER NOT NULL, `closeSumTimeLimit` INTEGER NOT NULL, `invisiblePeriod` INTEGER NOT NULL, PRIMARY KEY(`contentTypeId`))");
                // The id column is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, which is
                // why the insert adapter may bind NULL and let SQLite pick the id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `userOperation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serviceId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `operationType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `timestampReadable` TEXT NOT NULL)");
                // room_master_table holds a single row with id 42 that stores the schema identity
                // hash. Room compares that stored hash with the one passed to RoomOpenHelper below
                // to detect schema changes.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4f448af6dd8324c92134e5b8fd99654')");
            }

            @Override
            public void dropAllTables(@androidx.annotation.NonNull androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Used on destructive migration: all four tables are dropped, and each callback is
                // then told through onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `questionnaires`");
                db.execSQL("DROP TABLE IF EXISTS `ignoredRecord`");
                db.execSQL("DROP TABLE IF EXISTS `antiFatigueStrategy`");
                db.execSQL("DROP TABLE IF EXISTS `userOperation`");
                // mCallbacks is null when no callbacks were registered, so every relay loop checks
                // it first.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@androidx.annotation.NonNull androidx.sqlite.db.SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@androidx.annotation.NonNull androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The open connection is kept, and the invalidation tracker is set up on it,
                // before user onOpen callbacks run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@androidx.annotation.NonNull androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Removes Room's FTS content sync triggers before any migration step alters
                // tables.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @androidx.annotation.NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @androidx.annotation.NonNull androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The TableInfo.Column arguments are name, type, notNull, primary key position,
                // default value and creation source. For example, serviceId is NOT NULL and first
                // in the primary key, while timestamp is the only nullable column, matching the
                // CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsQuestionnaires = new HashMap<String, TableInfo.Column>(7);
                _columnsQuestionnaires.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, 1));
                _columnsQuestionnaires.put("moduleId", new TableInfo.Column("moduleId", "TEXT", true, 0, null, 1));
                _columnsQuestionnaires.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
                _columnsQuestionnaires.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsQuestionnaires.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                _columnsQuestionnaires.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                _columnsQuestionnaires.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionnaires = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesQuestionnaires = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoQuestionnaires = new TableInfo("questionnaires", _columnsQuestionnaires, _foreignKeysQuestionnaires, _indicesQuestionnaires);
                final TableInfo _existingQuestionnaires = TableInfo.read(db, "questionnaires");
                // Compares the expected shape with the one read from the database. The first table
                // that differs returns a failure carrying both descriptions, and the later tables
                // are not checked.
                if (!_infoQuestionnaires.equals(_existingQuestionnaires)) {
                    return new RoomOpenHelper.ValidationResult(false, "questionnaires(com.oplus.questionnaire.data.entity.Questionnaire).\n"
                            + " Expected:\n" + _infoQuestionnaires + "\n"
                            + " Found:\n" + _existingQuestionnaires);
                }
                final HashMap<String, TableInfo.Column> _columnsIgnoredRecord = new HashMap<String, TableInfo.Column>(2);
                _columnsIgnoredRecord.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, 1));
                _columnsIgnoredRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIgnoredRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIgnoredRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIgnoredRecord = new TableInfo("ignoredRecord", _columnsIgnoredRecord, _foreignKeysIgnoredRecord, _indicesIgnoredRecord);
                final TableInfo _existingIgnoredRecord = TableInfo.read(db, "ignoredRecord");
                if (!_infoIgnoredRecord.equals(_existingIgnoredRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "ignoredRecord(com.oplus.questionnaire.data.entity.IgnoredRecord).\n"
                            + " Expected:\n" + _infoIgnoredRecord + "\n"
                            + " Found:\n" + _existingIgnoredRecord);
                }
                final HashMap<String, TableInfo.Column> _columnsAntiFatigueStrategy = new HashMap<String, TableInfo.Column>(5);
                _columnsAntiFatigueStrategy.put("contentTypeId", new TableInfo.Column("contentTypeId", "INTEGER", true, 1, null, 1));
                _columnsAntiFatigueStrategy.put("antiFatigueStrategyId", new TableInfo.Column("antiFatigueStrategyId", "INTEGER", true, 0, null, 1));
                _columnsAntiFatigueStrategy.put("closeContinueTimeLimit", new TableInfo.Column("closeContinueTimeLimit", "INTEGER", true, 0, null, 1));
                _columnsAntiFatigueStrategy.put("closeSumTimeLimit", new TableInfo.Column("closeSumTimeLimit", "INTEGER", true, 0, null, 1));
                _columnsAntiFatigueStrategy.put("invisiblePeriod", new TableInfo.Column("invisiblePeriod", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAntiFatigueStrategy = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAntiFatigueStrategy = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAntiFatigueStrategy = new TableInfo("antiFatigueStrategy", _columnsAntiFatigueStrategy, _foreignKeysAntiFatigueStrategy, _indicesAntiFatigueStrategy);
                final TableInfo _existingAntiFatigueStrategy = TableInfo.read(db, "antiFatigueStrategy");
                if (!_infoAntiFatigueStrategy.equals(_existingAntiFatigueStrategy)) {
                    return new RoomOpenHelper.ValidationResult(false, "antiFatigueStrategy(com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy).\n"
                            + " Expected:\n" + _infoAntiFatigueStrategy + "\n"
                            + " Found:\n" + _existingAntiFatigueStrategy);
                }
                final HashMap<String, TableInfo.Column> _columnsUserOperation = new HashMap<String, TableInfo.Column>(6);
                // The id column is expected as nullable and in primary key position 1, matching
                // the AUTOINCREMENT column definition.
                _columnsUserOperation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsUserOperation.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, 1));
                _columnsUserOperation.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0, null, 1));
                _columnsUserOperation.put("operationType", new TableInfo.Column("operationType", "INTEGER", true, 0, null, 1));
                _columnsUserOperation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsUserOperation.put("timestampReadable", new TableInfo.Column("timestampReadable", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserOperation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserOperation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserOperation = new TableInfo("userOperation", _columnsUserOperation, _foreignKeysUserOperation, _indicesUserOperation);
                final TableInfo _existingUserOperation = TableInfo.read(db, "userOperation");
                if (!_infoUserOperation.equals(_existingUserOperation)) {
                    return new RoomOpenHelper.ValidationResult(false, "userOperation(com.oplus.questionnaire.data.entity.useroperation.UserOperation).\n"
                            + " Expected:\n" + _infoUserOperation + "\n"
                            + " Found:\n" + _existingUserOperation);
                }
                // Reached only when all four tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Nothing runs after migration.
            @Override
            public void onPostMigrate(@androidx.annotation.NonNull androidx.sqlite.db.SupportSQLiteDatabase db) {
            }
        }, "d4f448af6dd8324c92134e5b8fd99654", "d4164537e7ad6f04ba6a7f6e8b4d4b00");
        // The helper uses the configured context and file name, with this open callback, and is
        // built by the factory chosen in the DatabaseConfiguration.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_builder);
        return _helper;
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so the tracker watches only the four named
        // tables. Writes to those tables trigger observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "questionnaires","ignoredRecord","antiFatigueStrategy","userOperation");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes run in one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `questionnaires`");
            _db.execSQL("DELETE FROM `ignoredRecord`");
            _db.execSQL("DELETE FROM `antiFatigueStrategy`");
            _db.execSQL("DELETE FROM `userOperation`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Flush the write-ahead log, then compact the file when no transaction is open
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. endTransaction above closes only this
            // level, so a transaction the caller opened would still be active here.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter list from its implementation. Both lists shown
        // in this code are empty.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(QuestionnaireDao.class, QuestionnaireDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(IgnoredServiceDao.class, IgnoredServiceDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AntiFatigueStrategyDao.class, AntiFatigueStrategyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserOperationDao.class, UserOperationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public QuestionnaireDao questionnaireDao() {
        // The fast path returns an existing DAO without taking the lock.
        if (_questionnaireDao != null) {
            return _questionnaireDao;
        } else {
            synchronized(this) {
                // The field is checked again under the lock, so two threads racing past the first
                // check still build only one DAO.
                if(_questionnaireDao == null) {
                    _questionnaireDao = new QuestionnaireDao_Impl(this);
                }
                return _questionnaireDao;
            }
        }
    }

    @Override
    public IgnoredServiceDao ignoredServiceDao() {
        if (_ignoredServiceDao != null) {
            return _ignoredServiceDao;
        } else {
            synchronized(this) {
                // Same double-checked creation as questionnaireDao.
                if(_ignoredServiceDao == null) {
                    _ignoredServiceDao = new IgnoredServiceDao_Impl(this);
                }
                return _ignoredServiceDao;
            }
        }
    }

    @Override
    public AntiFatigueStrategyDao antiFatigueStrategyDao() {
        if (_antiFatigueStrategyDao != null) {
            return _antiFatigueStrategyDao;
        } else {
            synchronized(this) {
                // Same double-checked creation; the DAO builds its insert and delete statements
                // once, in its constructor.
                if(_antiFatigueStrategyDao == null) {
                    _antiFatigueStrategyDao = new AntiFatigueStrategyDao_Impl(this);
                }
                return _antiFatigueStrategyDao;
            }
        }
    }

    @Override
    public UserOperationDao userOperationDao() {
        if (_userOperationDao != null) {
            return _userOperationDao;
        } else {
            synchronized(this) {
                // Same double-checked creation, so all callers share one UserOperationDao_Impl and
                // its insert adapter.
                if(_userOperationDao == null) {
                    _userOperationDao = new UserOperationDao_Impl(this);
                }
                return _userOperationDao;
            }
        }
    }
}
