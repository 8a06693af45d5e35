/*
 * Records user operations in the userOperation table and reads back those newer than a given
 * timestamp for one content type. The second query also narrows the rows by operation type. The
 * constructor builds the insert adapter once, and insertUserOperation runs it inside a transaction
 * and returns the new row id. Both queries share the same row-to-object mapping, null-check the id
 * and the readable timestamp, and return rows newest first.
 */
package com.oplus.questionnaire.data.entity.useroperation;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserOperationDao_Impl implements UserOperationDao {
    private final RoomDatabase database;

    /**
     * Uses INSERT OR IGNORE, so an insert that conflicts with an existing row is skipped rather
     * than overwriting it.
     */
    private final EntityInsertionAdapter<UserOperation> insertionAdapterOfUserOperation;

    public UserOperationDao_Impl(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapterOfUserOperation = new EntityInsertionAdapter<UserOperation>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR IGNORE INTO `userOperation` (`id`,`serviceId`,`contentType`,`operationType`,`timestamp`,`timestampReadable`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final UserOperation entity) {
                // A null id is bound as SQL NULL, so SQLite's AUTOINCREMENT assigns the next id. A
                // non-null id is stored as given, and the insert is ignored if that id is already
                // taken.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                statement.bindLong(2, entity.getServiceId());
                statement.bindLong(3, entity.getContentType());
                statement.bindLong(4, entity.getOperationType());
                statement.bindLong(5, entity.getTimestamp());
                // Follows the nullable getter by binding NULL when no readable timestamp is set.
                if (entity.getTimestampReadable() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTimestampReadable());
                }
            }
        };
    }

    @Override
    public long insertUserOperation(final UserOperation userOperation) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the id of the inserted row. Following SQLite's insert result, this is -1
            // when OR IGNORE skipped the row.
            final long _result = insertionAdapterOfUserOperation.insertAndReturnId(userOperation);
            // Commits only after the insert returns. If it throws, endTransaction in finally rolls
            // the insert back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<UserOperation> queryAllOperationInSpecificTimeAgo(final int contentType,
            final long timestamp) {
        // The timestamp test is strict. With timestamp 1000, a row stamped 1000 is left out and
        // one stamped 1001 is returned. Results are ordered newest first.
        final String _sql = "SELECT * FROM UserOperation WHERE contentType == ? AND timestamp > ? ORDER BY timestamp desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Placeholders are bound in their order in the SQL: content type first, then the cutoff
        // timestamp.
        _statement.bindLong(_argIndex, contentType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, timestamp);
        database.assertNotSuspendingTransaction();
        // Reads straight from the query without copying the cursor. The cursor and the pooled
        // statement are both freed in finally, even when a column lookup throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operationType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTimestampReadable = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampReadable");
            // Presized to the row count. When no row matches, the list is empty rather than null.
            final List<UserOperation> _result = new ArrayList<UserOperation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserOperation _item;
                final Integer _tmpId;
                // The id is read into an Integer after an isNull check, so a NULL column stays
                // null instead of becoming 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final int _tmpServiceId;
                _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpOperationType;
                _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
                final long _tmpTimestamp;
                // Only the timestamp is read as a long. The other numeric columns are read as int
                // to match the entity's constructor.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpTimestampReadable;
                // The readable timestamp gets the same null check, so a NULL column becomes a null
                // String.
                if (_cursor.isNull(_cursorIndexOfTimestampReadable)) {
                    _tmpTimestampReadable = null;
                } else {
                    _tmpTimestampReadable = _cursor.getString(_cursorIndexOfTimestampReadable);
                }
                // Constructor arguments follow the column order of the table.
                _item = new UserOperation(_tmpId,_tmpServiceId,_tmpContentType,_tmpOperationType,_tmpTimestamp,_tmpTimestampReadable);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UserOperation> querySpecificOperationInSpecificTimeAgo(final int contentType,
            final int operationType, final long timestamp) {
        // Same query as the one above plus an operationType match. The three placeholders are
        // bound in order: content type, operation type, timestamp.
        final String _sql = "SELECT * FROM UserOperation WHERE contentType == ? AND operationType == ? AND timestamp > ? ORDER BY timestamp desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, contentType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, operationType);
        _argIndex = 3;
        _statement.bindLong(_argIndex, timestamp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operationType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTimestampReadable = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampReadable");
            final List<UserOperation> _result = new ArrayList<UserOperation>(_cursor.getCount());
            // Each row is mapped exactly as in queryAllOperationInSpecificTimeAgo, so a change to
            // the entity's columns must be made in both loops.
            while (_cursor.moveToNext()) {
                final UserOperation _item;
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final int _tmpServiceId;
                _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpOperationType;
                _tmpOperationType = _cursor.getInt(_cursorIndexOfOperationType);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpTimestampReadable;
                if (_cursor.isNull(_cursorIndexOfTimestampReadable)) {
                    _tmpTimestampReadable = null;
                } else {
                    _tmpTimestampReadable = _cursor.getString(_cursorIndexOfTimestampReadable);
                }
                _item = new UserOperation(_tmpId,_tmpServiceId,_tmpContentType,_tmpOperationType,_tmpTimestamp,_tmpTimestampReadable);
                _result.add(_item);
            }
            // An empty list comes back when nothing is newer than the cutoff.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because this DAO uses no type converters. It feeds
     * AppDatabase_Impl.getRequiredTypeConverters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
