/*
 * Reads and writes rows of the `chapter` table for one book at a time through the given Room
 * database, turning each row into a BookChapter and back. The constructor builds four reusable
 * statements: an insert-or-replace adapter, an update adapter that finds a row by bookId and
 * chapterId, and two shared statements that set the download flag or delete every chapter of a
 * book. Write methods run these statements inside a transaction on the calling thread. Read
 * methods bind the bookId into a pooled RoomSQLiteQuery, map each cursor row field by field
 * (booleans stored as 0/1; tag, start and end nullable), then close the cursor and release the
 * query in finally. getChaptersByBook instead returns a Flow that runs the same mapping again
 * whenever Room reports a change to the chapter table.
 */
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

import com.solbeno.app.novel.read.entities.BookChapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ChapterDao against a single RoomDatabase; every adapter and statement below is tied
 * to that database instance.
 */
@SuppressWarnings("unchecked")
public final class ChapterDaoImpl implements ChapterDao {
  /**
   * Supplies the transactions, cursors and table invalidation used by every method here, including
   * the Flow in getChaptersByBook.
   */
  public final RoomDatabase __db;

  /**
   * Shared by insertAll; binds all eleven columns in the order given by its SQL text.
   */
  public final EntityInsertionAdapter<BookChapter> __insertionAdapterOfBookChapter;

  /**
   * Used by update; binds the eleven SET values plus the two WHERE keys.
   */
  public final EntityDeletionOrUpdateAdapter<BookChapter> __updateAdapterOfBookChapter;

  /**
   * Reusable statement that updateDownloadState acquires and releases on each call.
   */
  public final SharedSQLiteStatement __updateDownloadStatement;

  /**
   * Reusable statement that deleteChapters acquires and releases on each call.
   */
  public final SharedSQLiteStatement __deleteStatement;

  /**
   * Only builds the adapter and statement objects; each one supplies its SQL text through
   * createQuery, and none runs until a DAO method uses it.
   */
  public ChapterDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookChapter = new EntityInsertionAdapter<BookChapter>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a conflicting row be deleted and replaced, so inserting a chapter list
        // a second time overwrites the stored rows instead of failing.
        return "INSERT OR REPLACE INTO `chapter` (`chapterId`,`bookId`,`title`,`isVolume`,`index`,`isLocked`,`isFree`,`tag`,`start`,`end`,`isDownload`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 11 must match the column order in the INSERT text; a reordered
      // column list without a matching change here would write values into the wrong columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookChapter entity) {
        statement.bindString(1, entity.getChapterId());
        statement.bindString(2, entity.getBookId());
        statement.bindString(3, entity.getTitle());
        // Booleans are stored as integers: true binds 1 and false binds 0, so isVolume true puts 1
        // at position 4.
        final int _tmp;
        _tmp = entity.isVolume() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getIndex());
        final int _tmp_1;
        _tmp_1 = entity.isLocked() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isFree() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // tag may be null and is then stored as SQL NULL rather than an empty string.
        if (entity.getTag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTag());
        }
        // start and end are boxed Long values; checking for null first keeps bindLong(long) from
        // unboxing null, which would throw NullPointerException, and stores NULL instead.
        if (entity.getStart() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getStart());
        }
        if (entity.getEnd() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getEnd());
        }
        final int _tmp_3;
        _tmp_3 = entity.isDownload() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
      }
    };
    this.__updateAdapterOfBookChapter = new EntityDeletionOrUpdateAdapter<BookChapter>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The row is located by positions 12 and 13, taken from the same entity's bookId and
        // chapterId, so the key columns are written back unchanged; a chapter that is not stored
        // matches no row and nothing changes. OR ABORT stops this statement on a constraint
        // violation.
        return "UPDATE OR ABORT `chapter` SET `chapterId` = ?,`bookId` = ?,`title` = ?,`isVolume` = ?,`index` = ?,`isLocked` = ?,`isFree` = ?,`tag` = ?,`start` = ?,`end` = ?,`isDownload` = ? WHERE `bookId` = ? AND `chapterId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookChapter entity) {
        // Positions 1 to 11 follow the same order and conversions as the insert binding above.
        statement.bindString(1, entity.getChapterId());
        statement.bindString(2, entity.getBookId());
        statement.bindString(3, entity.getTitle());
        final int _tmp;
        _tmp = entity.isVolume() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getIndex());
        final int _tmp_1;
        _tmp_1 = entity.isLocked() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isFree() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        if (entity.getTag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTag());
        }
        if (entity.getStart() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getStart());
        }
        if (entity.getEnd() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getEnd());
        }
        final int _tmp_3;
        _tmp_3 = entity.isDownload() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        // These two bindings fill the WHERE clause, not the SET list.
        statement.bindString(12, entity.getBookId());
        statement.bindString(13, entity.getChapterId());
      }
    };
    this.__updateDownloadStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes the flag on every chapter of the book, not on a single chapter.
        final String _query = "update chapter set isDownload = ?  where bookId = ?";
        return _query;
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every chapter row that belongs to the given book.
        final String _query = "delete from chapter where bookId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction: if any row throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of the list. An empty list commits without
   * changing anything.
   */
  @Override
  public void insertAll(final List<BookChapter> chapters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookChapter.insert(chapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to each chapter passed in, all within one transaction, so one
   * failing row rolls back the others; the count of changed rows is not returned.
   */
  @Override
  public void update(final BookChapter... chapter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookChapter.handleMultiple(chapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets isDownload to 1 or 0 on all chapters of bookId and returns how many rows changed; a book
   * with 30 stored chapters returns 30, and a book with none returns 0.
   */
  @Override
  public int updateDownloadState(final String bookId, final boolean isDownload) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateDownloadStatement.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isDownload ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindString(_argIndex, bookId);
    // The outer finally returns the shared statement to its owner even when the update or the
    // commit throws, so the next call can acquire it again.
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
      __updateDownloadStatement.release(_stmt);
    }
  }

  /**
   * Looks up one chapter by book and chapter index; it returns null when no row matches, and when
   * several rows match it returns only the first one the cursor yields, since the query has no
   * ORDER BY.
   */
  @Override
  public BookChapter getChapter(final String bookId, final int chapterIndex) {
    final String _sql = "select * from chapter where bookId = ? and `index` = ?";
    // The pooled query is sized for two arguments and must be released after use, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws instead of reading from the wrong place.
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolume");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfIsDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
      final BookChapter _result;
      if (_cursor.moveToFirst()) {
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final boolean _tmpIsVolume;
        final int _tmp;
        // Any non-zero stored integer reads as true, so a stored 2 would give true, the same as 1.
        _tmp = _cursor.getInt(_cursorIndexOfIsVolume);
        _tmpIsVolume = _tmp != 0;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_1 != 0;
        final boolean _tmpIsFree;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp_2 != 0;
        final String _tmpTag;
        // isNull is checked first so SQL NULL becomes a Java null; getLong on a NULL column would
        // give 0, which the caller could not tell apart from a real 0.
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        }
        final Long _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        }
        final boolean _tmpIsDownload;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownload);
        _tmpIsDownload = _tmp_3 != 0;
        _result = new BookChapter(_tmpChapterId,_tmpBookId,_tmpTitle,_tmpIsVolume,_tmpIndex,_tmpIsLocked,_tmpIsFree,_tmpTag,_tmpStart,_tmpEnd,_tmpIsDownload);
      } else {
        // No matching row gives null, so callers have to check the result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * count(*) always produces one row, so an unknown bookId returns 0 through the first branch; the
   * else branch only matters if the cursor is empty.
   */
  @Override
  public int countChapters(final String bookId) {
    final String _sql = "select count(*) from chapter where bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts only rows whose flag equals exactly 1; values written through this class are always 0
   * or 1, so for them this equals the number of rows marked downloaded.
   */
  @Override
  public int countDownloaded(final String bookId) {
    final String _sql = "select count(*) from chapter where bookId = ? and isDownload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * With only 0/1 stored, this and countDownloaded add up to countChapters: 10 chapters with 3
   * downloaded give 3 here in countDownloaded and 7 in this method.
   */
  @Override
  public int countNotDownloaded(final String bookId) {
    final String _sql = "select count(*) from chapter where bookId = ? and isDownload = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts chapters stored with isLocked equal to 1, using the same single-row count pattern as
   * the methods above.
   */
  @Override
  public int countLocked(final String bookId) {
    final String _sql = "select count(*) from chapter where bookId = ? and isLocked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the chapter with the highest `index` for the book, or null if the book has no
   * chapters; when two rows share the top index, the query does not fix which one is returned.
   */
  @Override
  public BookChapter getLastChapter(final String bookId) {
    // `index` is quoted with backticks because INDEX is a keyword in SQLite.
    final String _sql = "select * from chapter where bookId = ? order by `index` desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolume");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfIsDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
      final BookChapter _result;
      if (_cursor.moveToFirst()) {
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final boolean _tmpIsVolume;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVolume);
        _tmpIsVolume = _tmp != 0;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_1 != 0;
        final boolean _tmpIsFree;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp_2 != 0;
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        }
        final Long _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        }
        final boolean _tmpIsDownload;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownload);
        _tmpIsDownload = _tmp_3 != 0;
        _result = new BookChapter(_tmpChapterId,_tmpBookId,_tmpTitle,_tmpIsVolume,_tmpIndex,_tmpIsLocked,_tmpIsFree,_tmpTag,_tmpStart,_tmpEnd,_tmpIsDownload);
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
   * Deletes all chapters of the book in a transaction; the number of deleted rows is dropped, and
   * an unknown bookId simply changes nothing.
   */
  @Override
  public void deleteChapters(final String bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, bookId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally keeps the shared delete statement usable even after a
      // failed delete.
      __deleteStatement.release(_stmt);
    }
  }

  /**
   * Returns every chapter of the book as a new list, which is empty when the book has none and
   * never null. The query has no ORDER BY, so the list is not guaranteed to follow `index`;
   * callers that need reading order must sort it themselves.
   */
  @Override
  public List<BookChapter> getChapters(final String bookId) {
    final String _sql = "select * from chapter where bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolume");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfIsDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
      // The list is presized to the row count so that adding the rows does not grow it again.
      final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookChapter _item;
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final boolean _tmpIsVolume;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVolume);
        _tmpIsVolume = _tmp != 0;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_1 != 0;
        final boolean _tmpIsFree;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp_2 != 0;
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final Long _tmpStart;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmpStart = null;
        } else {
          _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        }
        final Long _tmpEnd;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmpEnd = null;
        } else {
          _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        }
        final boolean _tmpIsDownload;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownload);
        _tmpIsDownload = _tmp_3 != 0;
        _item = new BookChapter(_tmpChapterId,_tmpBookId,_tmpTitle,_tmpIsVolume,_tmpIndex,_tmpIsLocked,_tmpIsFree,_tmpTag,_tmpStart,_tmpEnd,_tmpIsDownload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The bookId is bound once here, and that same query runs again each time the Flow queries.
   * Because only the table name is watched, a write to the chapter table for any book causes this
   * book's list to be queried and emitted again.
   */
  @Override
  public Flow<List<BookChapter>> getChaptersByBook(final String bookId) {
    final String _sql = "select * from chapter where bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    // The second argument false means the query is not wrapped in a transaction; the array lists
    // the tables whose changes trigger a new query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chapter"}, new Callable<List<BookChapter>>() {
      @Override
      @NonNull
      public List<BookChapter> call() throws Exception {
        // Runs on each query of the Flow, so the cursor is opened and closed per query while the
        // bound statement is kept for the next one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolume");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfIsDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
          // Each query builds a fresh list, so a list already emitted is not changed by later
          // queries.
          final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookChapter _item;
            final String _tmpChapterId;
            _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
            final String _tmpBookId;
            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsVolume;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVolume);
            _tmpIsVolume = _tmp != 0;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            final boolean _tmpIsFree;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpIsFree = _tmp_2 != 0;
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final Long _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            }
            final Long _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            }
            final boolean _tmpIsDownload;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownload);
            _tmpIsDownload = _tmp_3 != 0;
            _item = new BookChapter(_tmpChapterId,_tmpBookId,_tmpTitle,_tmpIsVolume,_tmpIndex,_tmpIsLocked,_tmpIsFree,_tmpTag,_tmpStart,_tmpEnd,_tmpIsDownload);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing the statement now would break later queries
          // of the same Flow.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable is finalized by the garbage
      // collector, because it has to outlive every query of the Flow.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, since every column maps directly to String, int, boolean or Long and no
   * type converter class is needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
