/*
 * Reads and writes the questionnaires table through a Room database: a batch insert, three kinds
 * of delete, and two reads that order rows by sort and timestamp. The insert adapter and the two
 * fixed delete statements are built once in the constructor and reused. The delete by id list
 * compiles a fresh statement because its placeholder count depends on the list. Every write runs
 * in its own transaction, so a failure rolls it back. The flow read re-runs its query whenever the
 * questionnaires table changes, handing collectors a fresh list each time.
 */
package com.oplus.questionnaire.data.local;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;

import com.oplus.questionnaire.data.entity.Questionnaire;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class QuestionnaireDao_Impl implements QuestionnaireDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Questionnaire> __insertionAdapterOfQuestionnaire;

  /**
   * Fixed-SQL statements are acquired, bound and released on each call, so the compiled SQLite
   * statement is reused instead of being compiled again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestionnaireByServiceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQuestionnaire;

  public QuestionnaireDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds the seven columns in the order listed in the SQL. moduleId, timestamp and content may
    // be null and are bound as SQL NULL, while the int fields always bind as numbers. A clashing
    // key replaces the old row.
    this.__insertionAdapterOfQuestionnaire = new EntityInsertionAdapter<Questionnaire>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `questionnaires` (`serviceId`,`moduleId`,`timestamp`,`version`,`sort`,`content`,`type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Questionnaire entity) {
        statement.bindLong(1, entity.getServiceId());
        if (entity.getModuleId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getModuleId());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTimestamp());
        }
        statement.bindLong(4, entity.getVersion());
        statement.bindLong(5, entity.getSort());
        if (entity.getContent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContent());
        }
        statement.bindLong(7, entity.getType());
      }
    };
    this.__preparedStmtOfDeleteQuestionnaireByServiceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionnaires WHERE serviceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllQuestionnaire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionnaires";
        return _query;
      }
    };
  }

  @Override
  public void deleteQuestionnaireByServiceId(final int serviceId) {
    __db.assertNotSuspendingTransaction();
    // The statement is released only after endTransaction, including on failure, so it is free for
    // the next call either way.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestionnaireByServiceId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, serviceId);
    __db.beginTransaction();
    try {
      // The count of removed rows that executeUpdateDelete returns is dropped, so callers cannot
      // tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQuestionnaireByServiceId.release(_stmt);
    }
  }

  @Override
  public void deleteAllQuestionnaire() {
    __db.assertNotSuspendingTransaction();
    // Removes every questionnaire row while the table itself stays.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQuestionnaire.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllQuestionnaire.release(_stmt);
    }
  }

  @Override
  public void deleteQuestionnaireNotInServiceIdList(final List<Integer> servicesIdList) {
    __db.assertNotSuspendingTransaction();
    // Builds one placeholder per list element. For example, three ids give DELETE FROM
    // questionnaires WHERE serviceId NOT IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM questionnaires WHERE serviceId NOT IN (");
    final int _inputSize = servicesIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Null elements bind as SQL NULL. Under SQL rules, a NULL inside NOT IN makes the test unknown
    // for every row not otherwise matched, so such a list deletes nothing. An empty list yields
    // NOT IN (), which SQLite treats as true, so every row is deleted.
    for (Integer _item : servicesIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertQuestionnaireList(final List<Questionnaire> questionnaireList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so an exception leaves none of them written. The
      // returned array holds one row id per list element, in list order.
      final long[] _result = __insertionAdapterOfQuestionnaire.insertAndReturnIdsArray(questionnaireList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Questionnaire> getQuestionnaireNeedToShow() {
    // Rows come out by ascending sort, and within one sort value by timestamp descending.
    // timestamp is stored as text, so it compares as a string. For sorts 2, 1, 1, the two sort-1
    // rows come first, with the newest timestamp leading.
    final String _sql = "SELECT * FROM questionnaires ORDER BY sort, timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // getCount presizes the list. An empty table yields an empty list, never null.
      final List<Questionnaire> _result = new ArrayList<Questionnaire>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Questionnaire _item;
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        final String _tmpModuleId;
        // Nullable text columns are checked with isNull so that a SQL NULL maps to a Java null,
        // matching how bind writes nulls.
        if (_cursor.isNull(_cursorIndexOfModuleId)) {
          _tmpModuleId = null;
        } else {
          _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId);
        }
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item = new Questionnaire(_tmpServiceId,_tmpModuleId,_tmpTimestamp,_tmpVersion,_tmpSort,_tmpContent,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Questionnaire>> getQuestionnaireNeedToShowFlow() {
    // Only rows sharing the smallest sort value are returned, newest timestamp first. For example,
    // sorts 3, 1, 1 give the two sort-1 rows. On an empty table MIN is NULL, the equality matches
    // nothing, and the list is empty.
    final String _sql = "SELECT * FROM questionnaires WHERE sort = (SELECT MIN(sort) FROM questionnaires) ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches the questionnaires table and runs call again after each change to it, so
    // every emission is a fresh read. The false argument means the read is not wrapped in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"questionnaires"}, new Callable<List<Questionnaire>>() {
      @Override
      public List<Questionnaire> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<Questionnaire> _result = new ArrayList<Questionnaire>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Questionnaire _item;
            final int _tmpServiceId;
            _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            final String _tmpModuleId;
            if (_cursor.isNull(_cursorIndexOfModuleId)) {
              _tmpModuleId = null;
            } else {
              _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId);
            }
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new Questionnaire(_tmpServiceId,_tmpModuleId,_tmpTimestamp,_tmpVersion,_tmpSort,_tmpContent,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every emission, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed because every column maps straight to int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
