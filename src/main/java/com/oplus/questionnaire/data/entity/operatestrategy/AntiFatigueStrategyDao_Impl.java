/*
 * Stores and reads anti-fatigue strategy rows, one per content type, in the antiFatigueStrategy
 * table of the RoomDatabase given at construction. The constructor builds a reusable insert
 * adapter and a shared delete statement once. The insert and clear methods run those inside a
 * transaction. The two readers turn cursor rows back into AntiFatigueStrategy objects column by
 * column. Every method first asserts that no suspending transaction holds the database, so these
 * calls belong in blocking code.
 */
package com.oplus.questionnaire.data.entity.operatestrategy;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AntiFatigueStrategyDao_Impl implements AntiFatigueStrategyDao {
    private final RoomDatabase database;

    /**
     * Its INSERT OR REPLACE means a row whose contentTypeId already exists is deleted and
     * rewritten instead of failing. For example, inserting two strategies for contentTypeId 3
     * keeps only the later values.
     */
    private final EntityInsertionAdapter<AntiFatigueStrategy> insertionAdapterOfAntiFatigueStrategy;

    /**
     * The DELETE is compiled once and lent out per call through acquire and release, so concurrent
     * callers do not share one statement object.
     */
    private final SharedSQLiteStatement preparedStmtOfClearAntiFatigueStrategy;

    public AntiFatigueStrategyDao_Impl(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapterOfAntiFatigueStrategy = new EntityInsertionAdapter<AntiFatigueStrategy>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `antiFatigueStrategy` (`contentTypeId`,`antiFatigueStrategyId`,`closeContinueTimeLimit`,`closeSumTimeLimit`,`invisiblePeriod`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final AntiFatigueStrategy entity) {
                // Bind positions 1 to 5 must follow the column order in the INSERT text. Every
                // value is a long, so swapping two lines would silently store values in the wrong
                // columns instead of failing.
                statement.bindLong(1, entity.getContentTypeId());
                statement.bindLong(2, entity.getAntiFatigueStrategyId());
                statement.bindLong(3, entity.getCloseContinueTimeLimit());
                statement.bindLong(4, entity.getCloseSumTimeLimit());
                statement.bindLong(5, entity.getInvisiblePeriod());
            }
        };
        this.preparedStmtOfClearAntiFatigueStrategy = new SharedSQLiteStatement(__db) {
            @NonNull
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM antiFatigueStrategy";
                return _query;
            }
        };
    }

    @Override
    public long[] insertAntiFatigueStrategy(final List<AntiFatigueStrategy> strategyList) {
        // Throws when a suspending (coroutine) transaction holds the database, instead of letting
        // this blocking call run inside it.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The ids come back in list order, one per entity. An empty list gives an empty array
            // and still commits an empty transaction.
            final long[] _result = insertionAdapterOfAntiFatigueStrategy.insertAndReturnIdsArray(strategyList);
            // Marked successful only after every row is written. If the adapter throws,
            // endTransaction in finally rolls the whole batch back, so no partial list is ever
            // stored.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearAntiFatigueStrategy() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released in finally after endTransaction, so
        // the statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfClearAntiFatigueStrategy.acquire();
        database.beginTransaction();
        try {
            // There is no WHERE clause, so every strategy row for every content type is removed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            preparedStmtOfClearAntiFatigueStrategy.release(_stmt);
        }
    }

    @Override
    public List<AntiFatigueStrategy> getAllAntiFatigueStrategy() {
        final String _sql = "SELECT * FROM antiFatigueStrategy";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The false flag asks DBUtil not to copy the cursor into memory, so rows are read straight
        // from the live query until the cursor is closed in finally.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws here instead of producing wrong values per row.
            final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTypeId");
            final int _cursorIndexOfAntiFatigueStrategyId = CursorUtil.getColumnIndexOrThrow(_cursor, "antiFatigueStrategyId");
            final int _cursorIndexOfCloseContinueTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeContinueTimeLimit");
            final int _cursorIndexOfCloseSumTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeSumTimeLimit");
            final int _cursorIndexOfInvisiblePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "invisiblePeriod");
            // The list is presized to the row count. An empty table returns an empty list, never
            // null.
            final List<AntiFatigueStrategy> _result = new ArrayList<AntiFatigueStrategy>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AntiFatigueStrategy _item;
                final int _tmpContentTypeId;
                _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
                final int _tmpAntiFatigueStrategyId;
                _tmpAntiFatigueStrategyId = _cursor.getInt(_cursorIndexOfAntiFatigueStrategyId);
                final int _tmpCloseContinueTimeLimit;
                _tmpCloseContinueTimeLimit = _cursor.getInt(_cursorIndexOfCloseContinueTimeLimit);
                final int _tmpCloseSumTimeLimit;
                _tmpCloseSumTimeLimit = _cursor.getInt(_cursorIndexOfCloseSumTimeLimit);
                final int _tmpInvisiblePeriod;
                _tmpInvisiblePeriod = _cursor.getInt(_cursorIndexOfInvisiblePeriod);
                _item = new AntiFatigueStrategy(_tmpContentTypeId,_tmpAntiFatigueStrategyId,_tmpCloseContinueTimeLimit,_tmpCloseSumTimeLimit,_tmpInvisiblePeriod);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AntiFatigueStrategy getAntiFatigueStrategyByContentType(final int contentTypeId) {
        final String _sql = "SELECT * FROM antiFatigueStrategy WHERE contentTypeId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, contentTypeId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfContentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTypeId");
            final int _cursorIndexOfAntiFatigueStrategyId = CursorUtil.getColumnIndexOrThrow(_cursor, "antiFatigueStrategyId");
            final int _cursorIndexOfCloseContinueTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeContinueTimeLimit");
            final int _cursorIndexOfCloseSumTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "closeSumTimeLimit");
            final int _cursorIndexOfInvisiblePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "invisiblePeriod");
            final AntiFatigueStrategy _result;
            // Only the first row is read. Callers get null when no row has that contentTypeId.
            if (_cursor.moveToFirst()) {
                final int _tmpContentTypeId;
                _tmpContentTypeId = _cursor.getInt(_cursorIndexOfContentTypeId);
                final int _tmpAntiFatigueStrategyId;
                _tmpAntiFatigueStrategyId = _cursor.getInt(_cursorIndexOfAntiFatigueStrategyId);
                final int _tmpCloseContinueTimeLimit;
                _tmpCloseContinueTimeLimit = _cursor.getInt(_cursorIndexOfCloseContinueTimeLimit);
                final int _tmpCloseSumTimeLimit;
                _tmpCloseSumTimeLimit = _cursor.getInt(_cursorIndexOfCloseSumTimeLimit);
                final int _tmpInvisiblePeriod;
                _tmpInvisiblePeriod = _cursor.getInt(_cursorIndexOfInvisiblePeriod);
                _result = new AntiFatigueStrategy(_tmpContentTypeId,_tmpAntiFatigueStrategyId,_tmpCloseContinueTimeLimit,_tmpCloseSumTimeLimit,_tmpInvisiblePeriod);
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
     * Returns an empty list because this DAO needs no type converters. AppDatabase_Impl collects
     * this list into its converter map.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
