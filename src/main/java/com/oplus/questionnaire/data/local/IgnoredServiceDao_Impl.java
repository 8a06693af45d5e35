/*
 * Stores and reads rows of the ignoredRecord table, each pairing a service id with a timestamp,
 * through a Room database. Writes go through one reusable insert adapter inside a transaction.
 * Reads run a bound query and map each cursor row back into an IgnoredRecord.
 */
package com.oplus.questionnaire.data.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import com.oplus.questionnaire.data.entity.IgnoredRecord;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IgnoredServiceDao_Impl implements IgnoredServiceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IgnoredRecord> __insertionAdapterOfIgnoredRecord;

  public IgnoredServiceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with an existing key replaces it instead of
    // failing. bind fills the two placeholders in column order, serviceId first.
    this.__insertionAdapterOfIgnoredRecord = new EntityInsertionAdapter<IgnoredRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ignoredRecord` (`serviceId`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final IgnoredRecord entity) {
        statement.bindLong(1, entity.getServiceId());
        statement.bindLong(2, entity.getTimestamp());
      }
    };
  }

  @Override
  public long insertIgnoredService(final IgnoredRecord ignoredServiceEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row. If this throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the insert back.
      final long _result = __insertionAdapterOfIgnoredRecord.insertAndReturnId(ignoredServiceEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IgnoredRecord> getIgnoredServiceByServiceId(final int serviceId) {
    final String _sql = "SELECT * FROM ignoredRecord WHERE serviceId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serviceId);
    __db.assertNotSuspendingTransaction();
    // Reads every row whose serviceId matches, so the result may hold several records or be empty,
    // but it is never null.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<IgnoredRecord> _result = new ArrayList<IgnoredRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IgnoredRecord _item;
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new IgnoredRecord(_tmpServiceId,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query is returned even when mapping throws, so later
      // queries can reuse the query.
      _statement.release();
    }
  }

  /**
   * No type converters are needed because both columns map straight to int and long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
