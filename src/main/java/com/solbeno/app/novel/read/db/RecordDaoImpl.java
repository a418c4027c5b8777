/*
 * Stores and reads per-book reading records in the `record` table through Room, all against the
 * one database passed to the constructor. Writes go through prebuilt statement adapters that bind
 * each Record's getters to placeholders. Insert and delete run their whole batch inside one
 * transaction. getAllRecords returns a Flow that re-runs its query whenever the `record` table
 * changes. getReadTime reads one book's readTime by bookId.
 */
package com.solbeno.app.novel.read.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solbeno.app.novel.read.entities.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class RecordDaoImpl implements RecordDao {
    /**
     * Shared by the three adapters and every query below; getDatabase hands it out.
     */
    public final RoomDatabase database;

    /**
     * INSERT OR REPLACE means a row clashing on a key is replaced rather than making the insert
     * fail.
     */
    public final EntityInsertionAdapter<Record> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<Record> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<Record> updateAdapter;

    public RecordDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Record>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `record` (`bookId`,`bookName`,`bookCover`,`readTime`,`lastRead`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Record entity) {
                // Placeholder indexes start at 1 and follow the column order in the query string.
                statement.bindString(1, entity.getBookId());
                statement.bindString(2, entity.getBookName());
                // bookCover is the only column bound as SQL NULL when absent; the other strings
                // are bound directly.
                if (entity.getBookCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getBookCover());
                }
                statement.bindLong(4, entity.getReadTime());
                statement.bindLong(5, entity.getLastRead());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Record>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `record` WHERE `bookId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Record entity) {
                // Only bookId is bound, so the other fields of the passed Record have no effect on
                // which row is deleted.
                statement.bindString(1, entity.getBookId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Record>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure abort this statement instead of replacing
                // rows.
                return "UPDATE OR ABORT `record` SET `bookId` = ?,`bookName` = ?,`bookCover` = ?,`readTime` = ?,`lastRead` = ? WHERE `bookId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Record entity) {
                statement.bindString(1, entity.getBookId());
                statement.bindString(2, entity.getBookName());
                if (entity.getBookCover() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getBookCover());
                }
                statement.bindLong(4, entity.getReadTime());
                statement.bindLong(5, entity.getLastRead());
                // The sixth placeholder belongs to the WHERE clause, so the row is found by the
                // entity's own bookId.
                statement.bindString(6, entity.getBookId());
            }
        };
    }

    public static RoomDatabase getDatabase(RecordDaoImpl dao) {
        return dao.database;
    }

    @Override
    public Flow<List<Record>> getAllRecords() {
        // Descending lastRead puts the largest value first, for example 300 before 120.
        final String _sql = "select * from record order by lastRead desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false runs the query outside a transaction; listing "record" makes the Flow re-query and
        // emit again after each change to that table.
        return CoroutinesRoom.createFlow(database, false, new String[] { "record" }, new Callable<List<Record>>() {
            @Override
            @NonNull
            public List<Record> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before the loop; a
                    // missing column throws here.
                    final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
                    final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
                    final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCover");
                    final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
                    final int _cursorIndexOfLastRead = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRead");
                    // Presized to the row count so adding rows does not grow the list.
                    final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        _item = _cursor.getString(_cursorIndexOfBookId);
                        final String _item_1;
                        _item_1 = _cursor.getString(_cursorIndexOfBookName);
                        final String _item_2;
                        // Mirrors the nullable bookCover binding, giving null back when the column
                        // holds NULL.
                        if (_cursor.isNull(_cursorIndexOfBookCover)) {
                            _item_2 = null;
                        } else {
                            _item_2 = _cursor.getString(_cursorIndexOfBookCover);
                        }
                        final long _item_3;
                        _item_3 = _cursor.getLong(_cursorIndexOfReadTime);
                        final long _item_4;
                        _item_4 = _cursor.getLong(_cursorIndexOfLastRead);
                        final Record _record = new Record(_item, _item_1, _item_2, _item_3, _item_4);
                        _result.add(_record);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every run, even if mapping throws, while the
                    // statement stays open for the next emission.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement is released only here because every re-run of the Flow reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public void insert(final Record... record) {
        // Guards against running this blocking write from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(record);
            // Without this mark, endTransaction rolls back, so a failure partway leaves none of
            // the batch inserted.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final Record... record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the delete once per record; a bookId with no row simply removes nothing.
            deleteAdapter.handleMultiple(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long getReadTime(final String url) {
        final String _sql = "select readTime from record where bookId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, url);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // With no matching row the result is 0, the same as a stored readTime of 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released at once because this statement serves a single query.
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // An empty list: no type converters are needed.
        return Collections.emptyList();
    }
}
