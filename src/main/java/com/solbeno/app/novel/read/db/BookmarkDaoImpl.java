package com.solbeno.app.novel.read.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solbeno.app.novel.read.entities.Bookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class BookmarkDaoImpl implements BookmarkDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  public final EntityDeletionOrUpdateAdapter<Bookmark> __deletionAdapterOfBookmark;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public BookmarkDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bookmark` (`id`,`bookId`,`bookName`,`bookCoverUrl`,`chapterIndex`,`chapterName`,`chapterPos`,`content`,`type`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Bookmark entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getBookId());
        statement.bindString(3, entity.getBookName());
        statement.bindString(4, entity.getBookCoverUrl());
        statement.bindLong(5, entity.getChapterIndex());
        statement.bindString(6, entity.getChapterName());
        statement.bindLong(7, entity.getChapterPos());
        statement.bindString(8, entity.getContent());
        statement.bindLong(9, entity.getType());
        statement.bindLong(10, entity.getTime());
      }
    };
    this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Bookmark entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from bookmark where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Bookmark... bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Bookmark... bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmark.handleMultiple(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final String bookmarkId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindString(1, bookmarkId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Flow<List<Bookmark>> getBookmarksByTime() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from bookmark order by time desc", 0);
    return createListFlow(_statement);
  }

  @Override
  public Flow<List<Bookmark>> getBookmarksByBook(final String bookId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from bookmark where bookId = ?", 1);
    _statement.bindString(1, bookId);
    return createListFlow(_statement);
  }

  @Override
  public List<Bookmark> getChapterMarksType1(final String bookId, final int chapterIndex) {
    return queryChapterMarks("select * from bookmark where bookId = ? and chapterIndex = ? and type = 1", bookId, chapterIndex);
  }

  @Override
  public List<Bookmark> getChapterMarksType2(final String bookId, final int chapterIndex) {
    return queryChapterMarks("select * from bookmark where bookId = ? and chapterIndex = ? and type = 2", bookId, chapterIndex);
  }

  @Override
  public Boolean existsById(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select 1 from bookmark where id = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Bookmark> queryChapterMarks(final String _sql, final String bookId, final int chapterIndex) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, bookId);
    _statement.bindLong(2, chapterIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readBookmarks(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Flow<List<Bookmark>> createListFlow(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bookmark"}, new Callable<List<Bookmark>>() {
      @Override
      @NonNull
      public List<Bookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readBookmarks(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  private static List<Bookmark> __readBookmarks(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
    final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
    final int _cursorIndexOfBookCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCoverUrl");
    final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterIndex");
    final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
    final int _cursorIndexOfChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPos");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
    final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new Bookmark(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfBookId),
          _cursor.getString(_cursorIndexOfBookName), _cursor.getString(_cursorIndexOfBookCoverUrl),
          _cursor.getInt(_cursorIndexOfChapterIndex), _cursor.getString(_cursorIndexOfChapterName),
          _cursor.getInt(_cursorIndexOfChapterPos), _cursor.getString(_cursorIndexOfContent),
          _cursor.getInt(_cursorIndexOfType), _cursor.getLong(_cursorIndexOfTime)));
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
