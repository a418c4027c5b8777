/*
 * Stores `Book` objects as rows of the `book` table through Room and SQLite, and reads them back.
 * The constructor builds three statement adapters that map a `Book`'s 24 properties to positional
 * bind parameters. `insert` and `update` run these adapters inside a transaction on the shared
 * database. Synchronous lookups bind an id, read the cursor and release their pooled query before
 * returning. The four Flow queries instead keep their query object for the flow's lifetime and run
 * again whenever the `book` table changes. Every reader maps columns by name into the same
 * 24-argument `Book` constructor, so the column lists, bind indices and constructor order must all
 * change together.
 */
package com.solbeno.app.novel.read.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solbeno.app.novel.read.entities.Book;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each `BookDao` operation is written out as fixed SQL against the single `book` table. Writes
 * made here therefore invalidate, and so refresh, every Flow this class returns.
 */
public final class BookDaoImpl implements BookDao {
  /**
   * The one database that every adapter, transaction and query here uses. Because the adapters
   * were built on the same instance, the transactions opened in `insert` and `update` cover the
   * adapters' statements.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole `Book` rows with INSERT OR REPLACE. `insert` uses it once for each element of its
   * varargs array.
   */
  public final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  /**
   * Deletes by `bookId` alone. Only the key of the passed `Book` matters, and its other properties
   * are never read.
   */
  public final EntityDeletionOrUpdateAdapter<Book> __deletionAdapterOfBook;

  /**
   * Rewrites every column of the row whose `bookId` equals the `Book`'s own `bookId`. A `Book`
   * with no stored row changes nothing.
   */
  public final EntityDeletionOrUpdateAdapter<Book> __updateAdapterOfBook;

  /**
   * Only builds the three adapters; no SQL is executed while constructing this object.
   */
  public BookDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE turns a uniqueness conflict into "remove the old row, write this one", so
        // storing a `Book` that is already present overwrites it instead of throwing. The 24
        // columns listed here are filled by position in `bind` below, so their order must match
        // indices 1 to 24 exactly.
        return "INSERT OR REPLACE INTO `book` (`bookId`,`bookName`,`coverUrl`,`authorName`,`description`,`categoryId`,`categoryName`,`parentCategoryId`,`parentCategoryName`,`labels`,`totalWord`,`endStatus`,`type`,`updateChapterId`,`updateChapterName`,`lastModifyTime`,`totalChapterNum`,`durChapterTitle`,`durChapterIndex`,`durChapterPos`,`durChapterTime`,`inShelf`,`unReadFlag`,`downloadFlag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Book value) {
        // `bookId`, `bookName` and `authorName` are bound with no null check, so those three
        // properties are expected to be non-null. Every nullable property instead picks `bindNull`
        // or `bindString` per value.
        statement.bindString(1, value.getBookId());
        statement.bindString(2, value.getBookName());
        // A null cover becomes SQL NULL. Each reader checks `isNull` for this column and restores
        // a Java null, so null survives the round trip.
        if (value.getCoverUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCoverUrl());
        }
        statement.bindString(4, value.getAuthorName());
        if (value.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDescription());
        }
        if (value.getCategoryId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCategoryId());
        }
        if (value.getCategoryName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCategoryName());
        }
        if (value.getParentCategoryId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getParentCategoryId());
        }
        if (value.getParentCategoryName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getParentCategoryName());
        }
        if (value.getLabels() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getLabels());
        }
        // Numeric properties all go through `bindLong` whatever their Java width. An int widens
        // without loss and is read back with `getInt` or `getLong` to match the `Book` field.
        statement.bindLong(11, value.getTotalWord());
        statement.bindLong(12, value.getEndStatus());
        statement.bindLong(13, value.getType());
        if (value.getUpdateChapterId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getUpdateChapterId());
        }
        if (value.getUpdateChapterName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getUpdateChapterName());
        }
        // `lastModifyTime` is the sort key of `getBooksInShelfByModifyTime`, so the value bound
        // here decides where a shelved book sits in that list.
        statement.bindLong(16, value.getLastModifyTime());
        statement.bindLong(17, value.getTotalChapterNum());
        if (value.getDurChapterTitle() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getDurChapterTitle());
        }
        statement.bindLong(19, value.getDurChapterIndex());
        statement.bindLong(20, value.getDurChapterPos());
        // `durChapterTime` is the sort key of `getLastReadBook`, `getDownloadBooks` and
        // `getBooksInShelf`. In each of them the largest value comes first.
        statement.bindLong(21, value.getDurChapterTime());
        // SQLite has no boolean type, so `inShelf` is stored as 1 for true and 0 for false. The
        // shelf queries filter on `inShelf = 1` to match this encoding.
        final int _tmp = value.getInShelf() ? 1 : 0;
        statement.bindLong(22, _tmp);
        statement.bindLong(23, value.getUnReadFlag());
        // `downloadFlag` is stored exactly as given. `getDownloadBooks` keeps only rows where it
        // equals 1, so any other value, for example 2, leaves the book out of that list.
        statement.bindLong(24, value.getDownloadFlag());
      }
    };
    this.__deletionAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the key is bound. A `Book` whose other fields differ from the stored row still
        // deletes it, and an unknown id deletes nothing.
        return "DELETE FROM `book` WHERE `bookId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Book value) {
        statement.bindString(1, value.getBookId());
      }
    };
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and cancel this statement. Because `update`
        // runs inside a transaction, that throw also rolls back the earlier rows of the same call.
        // The 24 SET placeholders are followed by a 25th for the WHERE key.
        return "UPDATE OR ABORT `book` SET `bookId` = ?,`bookName` = ?,`coverUrl` = ?,`authorName` = ?,`description` = ?,`categoryId` = ?,`categoryName` = ?,`parentCategoryId` = ?,`parentCategoryName` = ?,`labels` = ?,`totalWord` = ?,`endStatus` = ?,`type` = ?,`updateChapterId` = ?,`updateChapterName` = ?,`lastModifyTime` = ?,`totalChapterNum` = ?,`durChapterTitle` = ?,`durChapterIndex` = ?,`durChapterPos` = ?,`durChapterTime` = ?,`inShelf` = ?,`unReadFlag` = ?,`downloadFlag` = ? WHERE `bookId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Book value) {
        // Indices 1 to 24 are bound in the same order as the insert adapter. A new column must be
        // added to both lists at the same position, and the WHERE index then moves from 25 to 26.
        statement.bindString(1, value.getBookId());
        statement.bindString(2, value.getBookName());
        if (value.getCoverUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCoverUrl());
        }
        statement.bindString(4, value.getAuthorName());
        if (value.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDescription());
        }
        if (value.getCategoryId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCategoryId());
        }
        if (value.getCategoryName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCategoryName());
        }
        if (value.getParentCategoryId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getParentCategoryId());
        }
        if (value.getParentCategoryName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getParentCategoryName());
        }
        if (value.getLabels() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getLabels());
        }
        statement.bindLong(11, value.getTotalWord());
        statement.bindLong(12, value.getEndStatus());
        statement.bindLong(13, value.getType());
        if (value.getUpdateChapterId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getUpdateChapterId());
        }
        if (value.getUpdateChapterName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getUpdateChapterName());
        }
        statement.bindLong(16, value.getLastModifyTime());
        statement.bindLong(17, value.getTotalChapterNum());
        if (value.getDurChapterTitle() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getDurChapterTitle());
        }
        statement.bindLong(19, value.getDurChapterIndex());
        statement.bindLong(20, value.getDurChapterPos());
        statement.bindLong(21, value.getDurChapterTime());
        // Same 1/0 encoding as the insert path, so rows written by either adapter match the
        // `inShelf = 1` filters.
        final int _tmp = value.getInShelf() ? 1 : 0;
        statement.bindLong(22, _tmp);
        statement.bindLong(23, value.getUnReadFlag());
        statement.bindLong(24, value.getDownloadFlag());
        // The WHERE key is read from the same getter as index 1. An update therefore sets `bookId`
        // to the value it already has and cannot move a row to a different key.
        statement.bindString(25, value.getBookId());
      }
    };
  }

  /**
   * Reports an empty list of required converter classes. Every column here maps to a string, a
   * number or the 1/0 boolean, all converted inline.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Stores all given books in one transaction, so either every row is written or, if any statement
   * throws, none is.
   */
  @Override
  public void insert(final Book... books) {
    // Fails before a transaction is opened if this blocking call is made from inside a suspending
    // Room transaction that is not on its own dispatcher.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its shared statement once per `Book`, in array order. With
      // an empty array no statement runs, and the transaction commits with no change.
      __insertionAdapterOfBook.insert(books);
      // Marking success is what makes `endTransaction` commit. An exception from the line above
      // skips this mark, and the writes are rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Inside `finally`, so the transaction is closed on both success and failure and does not
      // stay open on the connection.
      __db.endTransaction();
    }
  }

  /**
   * Rewrites stored books in one transaction using the `bookId` of each one to find its row.
   */
  @Override
  public void update(final Book... books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` executes the update once per `Book` and returns the total affected row
      // count, which this method discards. A `Book` whose id is not stored adds zero and raises no
      // error.
      __updateAdapterOfBook.handleMultiple(books);
      // Reached only if every row's update succeeded. A thrown abort skips it, so the whole batch
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits the shelved books, most recently modified first, and emits a fresh list after each
   * change to the `book` table.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<Book>> getBooksInShelfByModifyTime() {
    // Rows with `inShelf` 0 are excluded. Books that share the same `lastModifyTime` come back in
    // an order SQLite does not define.
    final String _sql = "select * from book where inShelf = 1 order by lastModifyTime desc";
    // Takes a pooled query object with zero bind arguments. It is held by the Callable below and
    // returned only in `finalize`, because `call` runs again on every table change and needs it
    // each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `false` argument runs each query outside a transaction. The table list `{"book"}` is
    // what the flow observes: `insert`, `update` or `updateInShelf` here triggers a new query and
    // a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"book"}, new Callable<List<Book>>() {
      @Override
      @NonNull
      public List<Book> call() throws Exception {
        // The two trailing arguments ask for no cursor copy and attach no cancellation signal, so
        // the cursor is read directly from the query result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the loop, so the physical order of
          // `select *` does not matter. A missing column throws here and the flow fails instead of
          // emitting.
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryName");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfTotalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWord");
          final int _cursorIndexOfEndStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endStatus");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdateChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterId");
          final int _cursorIndexOfUpdateChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterName");
          final int _cursorIndexOfLastModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTime");
          final int _cursorIndexOfTotalChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalChapterNum");
          final int _cursorIndexOfDurChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTitle");
          final int _cursorIndexOfDurChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterIndex");
          final int _cursorIndexOfDurChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterPos");
          final int _cursorIndexOfDurChapterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTime");
          final int _cursorIndexOfInShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "inShelf");
          final int _cursorIndexOfUnReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadFlag");
          final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadFlag");
          // The list is sized from the row count up front. With no shelved books the loop never
          // runs, and an empty list, not null, is emitted.
          final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
          // The cursor starts before the first row, so each `moveToNext` advances to exactly one
          // new row until it returns false.
          while (_cursor.moveToNext()) {
            final Book _item;
            final String _tmpBookId;
            // `bookId`, `bookName` and `authorName` are read without an `isNull` check, matching
            // the write side, where they are bound as non-null strings.
            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            final String _tmpBookName;
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            final String _tmpCoverUrl;
            // Nullable text columns are tested with `isNull` first, so SQL NULL is turned
            // explicitly into Java null.
            if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
              _tmpCoverUrl = null;
            } else {
              _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            }
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpParentCategoryId;
            if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
              _tmpParentCategoryId = null;
            } else {
              _tmpParentCategoryId = _cursor.getString(_cursorIndexOfParentCategoryId);
            }
            final String _tmpParentCategoryName;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParentCategoryName = null;
            } else {
              _tmpParentCategoryName = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final long _tmpTotalWord;
            // `totalWord`, `lastModifyTime` and `durChapterTime` are read as long; the other
            // numeric columns are read as int. Each read must match the type of the corresponding
            // `Book` field.
            _tmpTotalWord = _cursor.getLong(_cursorIndexOfTotalWord);
            final int _tmpEndStatus;
            _tmpEndStatus = _cursor.getInt(_cursorIndexOfEndStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpUpdateChapterId;
            if (_cursor.isNull(_cursorIndexOfUpdateChapterId)) {
              _tmpUpdateChapterId = null;
            } else {
              _tmpUpdateChapterId = _cursor.getString(_cursorIndexOfUpdateChapterId);
            }
            final String _tmpUpdateChapterName;
            if (_cursor.isNull(_cursorIndexOfUpdateChapterName)) {
              _tmpUpdateChapterName = null;
            } else {
              _tmpUpdateChapterName = _cursor.getString(_cursorIndexOfUpdateChapterName);
            }
            final long _tmpLastModifyTime;
            _tmpLastModifyTime = _cursor.getLong(_cursorIndexOfLastModifyTime);
            final int _tmpTotalChapterNum;
            _tmpTotalChapterNum = _cursor.getInt(_cursorIndexOfTotalChapterNum);
            final String _tmpDurChapterTitle;
            if (_cursor.isNull(_cursorIndexOfDurChapterTitle)) {
              _tmpDurChapterTitle = null;
            } else {
              _tmpDurChapterTitle = _cursor.getString(_cursorIndexOfDurChapterTitle);
            }
            final int _tmpDurChapterIndex;
            _tmpDurChapterIndex = _cursor.getInt(_cursorIndexOfDurChapterIndex);
            final int _tmpDurChapterPos;
            _tmpDurChapterPos = _cursor.getInt(_cursorIndexOfDurChapterPos);
            final long _tmpDurChapterTime;
            _tmpDurChapterTime = _cursor.getLong(_cursorIndexOfDurChapterTime);
            final boolean _tmpInShelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInShelf);
            // Any non-zero stored value maps to true, the reverse of the 1/0 encoding used when
            // binding.
            _tmpInShelf = _tmp != 0;
            final int _tmpUnReadFlag;
            _tmpUnReadFlag = _cursor.getInt(_cursorIndexOfUnReadFlag);
            final int _tmpDownloadFlag;
            _tmpDownloadFlag = _cursor.getInt(_cursorIndexOfDownloadFlag);
            // The arguments follow the `Book` constructor's parameter order, which is the same as
            // the insert column order. Swapping two adjacent String arguments would still compile
            // but store each value in the wrong field.
            _item = new Book(_tmpBookId,_tmpBookName,_tmpCoverUrl,_tmpAuthorName,_tmpDescription,_tmpCategoryId,_tmpCategoryName,_tmpParentCategoryId,_tmpParentCategoryName,_tmpLabels,_tmpTotalWord,_tmpEndStatus,_tmpType,_tmpUpdateChapterId,_tmpUpdateChapterName,_tmpLastModifyTime,_tmpTotalChapterNum,_tmpDurChapterTitle,_tmpDurChapterIndex,_tmpDurChapterPos,_tmpDurChapterTime,_tmpInShelf,_tmpUnReadFlag,_tmpDownloadFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in `finally` frees the cursor even when mapping throws. The pooled query is
          // kept, because the next invalidation reuses it.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when the garbage collector finalizes this
      // Callable, after the flow is no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the one book with the largest `durChapterTime` across the whole table, shelved or not.
   * It emits null while the table is empty.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<Book> getLastReadBook() {
    // `limit 1` keeps only the top row. If several books share the largest `durChapterTime`,
    // SQLite decides which one is returned.
    final String _sql = "select * from book order by durChapterTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs after any write to `book`, so progress saved through `insert` or `update` changes
    // what this flow emits next.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"book"}, new Callable<Book>() {
      @Override
      @Nullable
      public Book call() throws Exception {
        // Same direct, uncancellable cursor read as the list queries, run once per invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryName");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfTotalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWord");
          final int _cursorIndexOfEndStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endStatus");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdateChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterId");
          final int _cursorIndexOfUpdateChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterName");
          final int _cursorIndexOfLastModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTime");
          final int _cursorIndexOfTotalChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalChapterNum");
          final int _cursorIndexOfDurChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTitle");
          final int _cursorIndexOfDurChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterIndex");
          final int _cursorIndexOfDurChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterPos");
          final int _cursorIndexOfDurChapterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTime");
          final int _cursorIndexOfInShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "inShelf");
          final int _cursorIndexOfUnReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadFlag");
          final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadFlag");
          // Declared final without a value, so each branch below must assign it exactly once.
          final Book _result;
          // `moveToFirst` returns false on an empty result, which leads to the null branch instead
          // of an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpBookId;
            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            final String _tmpBookName;
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            final String _tmpCoverUrl;
            if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
              _tmpCoverUrl = null;
            } else {
              _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            }
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpParentCategoryId;
            if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
              _tmpParentCategoryId = null;
            } else {
              _tmpParentCategoryId = _cursor.getString(_cursorIndexOfParentCategoryId);
            }
            final String _tmpParentCategoryName;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParentCategoryName = null;
            } else {
              _tmpParentCategoryName = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final long _tmpTotalWord;
            _tmpTotalWord = _cursor.getLong(_cursorIndexOfTotalWord);
            final int _tmpEndStatus;
            _tmpEndStatus = _cursor.getInt(_cursorIndexOfEndStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpUpdateChapterId;
            if (_cursor.isNull(_cursorIndexOfUpdateChapterId)) {
              _tmpUpdateChapterId = null;
            } else {
              _tmpUpdateChapterId = _cursor.getString(_cursorIndexOfUpdateChapterId);
            }
            final String _tmpUpdateChapterName;
            if (_cursor.isNull(_cursorIndexOfUpdateChapterName)) {
              _tmpUpdateChapterName = null;
            } else {
              _tmpUpdateChapterName = _cursor.getString(_cursorIndexOfUpdateChapterName);
            }
            final long _tmpLastModifyTime;
            _tmpLastModifyTime = _cursor.getLong(_cursorIndexOfLastModifyTime);
            final int _tmpTotalChapterNum;
            _tmpTotalChapterNum = _cursor.getInt(_cursorIndexOfTotalChapterNum);
            final String _tmpDurChapterTitle;
            if (_cursor.isNull(_cursorIndexOfDurChapterTitle)) {
              _tmpDurChapterTitle = null;
            } else {
              _tmpDurChapterTitle = _cursor.getString(_cursorIndexOfDurChapterTitle);
            }
            final int _tmpDurChapterIndex;
            _tmpDurChapterIndex = _cursor.getInt(_cursorIndexOfDurChapterIndex);
            final int _tmpDurChapterPos;
            _tmpDurChapterPos = _cursor.getInt(_cursorIndexOfDurChapterPos);
            final long _tmpDurChapterTime;
            _tmpDurChapterTime = _cursor.getLong(_cursorIndexOfDurChapterTime);
            final boolean _tmpInShelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInShelf);
            // The same non-zero test as the list readers, so one stored row maps to one boolean
            // value on every read path.
            _tmpInShelf = _tmp != 0;
            final int _tmpUnReadFlag;
            _tmpUnReadFlag = _cursor.getInt(_cursorIndexOfUnReadFlag);
            final int _tmpDownloadFlag;
            _tmpDownloadFlag = _cursor.getInt(_cursorIndexOfDownloadFlag);
            // The same 24 arguments in the same order as every other reader. A column added to the
            // table has to be threaded through each of these calls.
            _result = new Book(_tmpBookId,_tmpBookName,_tmpCoverUrl,_tmpAuthorName,_tmpDescription,_tmpCategoryId,_tmpCategoryName,_tmpParentCategoryId,_tmpParentCategoryName,_tmpLabels,_tmpTotalWord,_tmpEndStatus,_tmpType,_tmpUpdateChapterId,_tmpUpdateChapterName,_tmpLastModifyTime,_tmpTotalChapterNum,_tmpDurChapterTitle,_tmpDurChapterIndex,_tmpDurChapterPos,_tmpDurChapterTime,_tmpInShelf,_tmpUnReadFlag,_tmpDownloadFlag);
          } else {
            // This null result is why `call` is marked Nullable. Collectors of this flow receive
            // null when no book exists.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path. The query object stays held for later re-runs and
          // is freed in `finalize`.
          _cursor.close();
        }
      }

      // Same deferred release as the list flows: the pooled query is returned only once this
      // Callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one book synchronously on the calling thread. It returns null when no row has the
   * given id.
   */
  @Override
  public Book get(final String bookId) {
    final String _sql = "select * from book where bookId = ?";
    // Reserves one bind slot. This query object is released in the `finally` below, right after
    // the single read, unlike the flows, which keep theirs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 matches the single `?` in the SQL text.
    _statement.bindString(_argIndex, bookId);
    // Checked after binding but before the query runs, so misuse from a suspending transaction
    // fails before the database is touched.
    __db.assertNotSuspendingTransaction();
    // Blocks the caller until the cursor is ready, so this method should not run on a thread that
    // must stay responsive.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryName");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfTotalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWord");
      final int _cursorIndexOfEndStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endStatus");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUpdateChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterId");
      final int _cursorIndexOfUpdateChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterName");
      final int _cursorIndexOfLastModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTime");
      final int _cursorIndexOfTotalChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalChapterNum");
      final int _cursorIndexOfDurChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTitle");
      final int _cursorIndexOfDurChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterIndex");
      final int _cursorIndexOfDurChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterPos");
      final int _cursorIndexOfDurChapterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTime");
      final int _cursorIndexOfInShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "inShelf");
      final int _cursorIndexOfUnReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadFlag");
      final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadFlag");
      final Book _result;
      // Only the first row is read. If several rows matched the id, the rest would be ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        final String _tmpBookName;
        _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpParentCategoryId;
        if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
          _tmpParentCategoryId = null;
        } else {
          _tmpParentCategoryId = _cursor.getString(_cursorIndexOfParentCategoryId);
        }
        final String _tmpParentCategoryName;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParentCategoryName = null;
        } else {
          _tmpParentCategoryName = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        final String _tmpLabels;
        if (_cursor.isNull(_cursorIndexOfLabels)) {
          _tmpLabels = null;
        } else {
          _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
        }
        final long _tmpTotalWord;
        _tmpTotalWord = _cursor.getLong(_cursorIndexOfTotalWord);
        final int _tmpEndStatus;
        _tmpEndStatus = _cursor.getInt(_cursorIndexOfEndStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpUpdateChapterId;
        if (_cursor.isNull(_cursorIndexOfUpdateChapterId)) {
          _tmpUpdateChapterId = null;
        } else {
          _tmpUpdateChapterId = _cursor.getString(_cursorIndexOfUpdateChapterId);
        }
        final String _tmpUpdateChapterName;
        if (_cursor.isNull(_cursorIndexOfUpdateChapterName)) {
          _tmpUpdateChapterName = null;
        } else {
          _tmpUpdateChapterName = _cursor.getString(_cursorIndexOfUpdateChapterName);
        }
        final long _tmpLastModifyTime;
        _tmpLastModifyTime = _cursor.getLong(_cursorIndexOfLastModifyTime);
        final int _tmpTotalChapterNum;
        _tmpTotalChapterNum = _cursor.getInt(_cursorIndexOfTotalChapterNum);
        final String _tmpDurChapterTitle;
        if (_cursor.isNull(_cursorIndexOfDurChapterTitle)) {
          _tmpDurChapterTitle = null;
        } else {
          _tmpDurChapterTitle = _cursor.getString(_cursorIndexOfDurChapterTitle);
        }
        final int _tmpDurChapterIndex;
        _tmpDurChapterIndex = _cursor.getInt(_cursorIndexOfDurChapterIndex);
        final int _tmpDurChapterPos;
        _tmpDurChapterPos = _cursor.getInt(_cursorIndexOfDurChapterPos);
        final long _tmpDurChapterTime;
        _tmpDurChapterTime = _cursor.getLong(_cursorIndexOfDurChapterTime);
        final boolean _tmpInShelf;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInShelf);
        _tmpInShelf = _tmp != 0;
        final int _tmpUnReadFlag;
        _tmpUnReadFlag = _cursor.getInt(_cursorIndexOfUnReadFlag);
        final int _tmpDownloadFlag;
        _tmpDownloadFlag = _cursor.getInt(_cursorIndexOfDownloadFlag);
        _result = new Book(_tmpBookId,_tmpBookName,_tmpCoverUrl,_tmpAuthorName,_tmpDescription,_tmpCategoryId,_tmpCategoryName,_tmpParentCategoryId,_tmpParentCategoryName,_tmpLabels,_tmpTotalWord,_tmpEndStatus,_tmpType,_tmpUpdateChapterId,_tmpUpdateChapterName,_tmpLastModifyTime,_tmpTotalChapterNum,_tmpDurChapterTitle,_tmpDurChapterIndex,_tmpDurChapterPos,_tmpDurChapterTime,_tmpInShelf,_tmpUnReadFlag,_tmpDownloadFlag);
      } else {
        // An id that matches no row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, since the pool may
      // hand that object to another caller at once.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets `inShelf` for every listed id in one statement. Other columns and rows that are not
   * listed stay unchanged.
   */
  @Override
  public void updateInShelf(final List<String> bookIds, final boolean inShelf) {
    // Fails before any SQL is built if this is called from a suspending transaction that is not on
    // its own dispatcher.
    __db.assertNotSuspendingTransaction();
    // The SQL text is built on each call because the number of placeholders depends on the list
    // size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update book set inShelf = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where bookId in (");
    final int _inputSize = bookIds.size();
    // Appends one comma-separated `?` per id. For example, ids `["a","b"]` with `inShelf` true
    // give `update book set inShelf = ? where bookId in (?,?)`, with 1 bound at index 1, `a` at
    // index 2 and `b` at index 3. An empty list appends nothing, giving `in ()`, which SQLite
    // accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on the database rather than taken from the query pool, because its text
    // varies with the list length. SQLite limits how many bind variables one statement may hold,
    // which bounds the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Uses the same 1/0 encoding as the adapters, so the shelf queries see the change.
    final int _tmp = inShelf ? 1 : 0;
    // The flag takes index 1 because its `?` comes first in the text. The ids then fill indices 2
    // onward in list order.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A duplicate id only binds the same value twice; the matching row is still updated once.
    for (String _item : bookIds) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Only execution sits inside the transaction, because building and binding the statement
    // change no data.
    __db.beginTransaction();
    try {
      // The affected-row count is dropped. Ids with no stored row are skipped without error, and
      // flows that watch `book` re-query after the commit.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns true when a row with the id exists and null, not false, when none does. Callers must
   * treat null as "absent".
   */
  @Override
  public Boolean existsById(final String bookId) {
    // `select 1` returns a constant instead of reading the row's columns, so the only value
    // fetched is that 1.
    final String _sql = "select 1 from book where bookId = ?";
    // One bind slot for the id. The query object is released in the `finally` below once the
    // answer is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        // Column 0 is the constant 1, which is never NULL for a matched row, so a match ends as
        // true.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        // Converts the nullable Integer to a nullable Boolean: null stays null, and any non-zero
        // value becomes true.
        if (_tmp == null) {
          _result = null;
        } else {
          _result = _tmp != 0;
        }
      } else {
        // An empty result lands here and also gives null, so a missing row and a null column read
        // the same to the caller.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query object goes back to the pool, on both success
      // and failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits books whose `downloadFlag` is exactly 1, most recently read first, and refreshes after
   * each change to `book`.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<Book>> getDownloadBooks() {
    // Unlike the shelf queries, this ignores `inShelf`, so a downloaded book that is not on the
    // shelf still appears.
    final String _sql = "select * from book where downloadFlag = 1 order by durChapterTime desc";
    // No bind arguments. The object is kept for the flow's lifetime and released in `finalize`
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"book"}, new Callable<List<Book>>() {
      @Override
      @NonNull
      public List<Book> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryName");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfTotalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWord");
          final int _cursorIndexOfEndStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endStatus");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdateChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterId");
          final int _cursorIndexOfUpdateChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterName");
          final int _cursorIndexOfLastModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTime");
          final int _cursorIndexOfTotalChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalChapterNum");
          final int _cursorIndexOfDurChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTitle");
          final int _cursorIndexOfDurChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterIndex");
          final int _cursorIndexOfDurChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterPos");
          final int _cursorIndexOfDurChapterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTime");
          final int _cursorIndexOfInShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "inShelf");
          final int _cursorIndexOfUnReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadFlag");
          final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadFlag");
          // Sized from the row count. With no downloaded books, an empty list is emitted, never
          // null.
          final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Book _item;
            final String _tmpBookId;
            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            final String _tmpBookName;
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            final String _tmpCoverUrl;
            if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
              _tmpCoverUrl = null;
            } else {
              _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            }
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpParentCategoryId;
            if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
              _tmpParentCategoryId = null;
            } else {
              _tmpParentCategoryId = _cursor.getString(_cursorIndexOfParentCategoryId);
            }
            final String _tmpParentCategoryName;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParentCategoryName = null;
            } else {
              _tmpParentCategoryName = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final long _tmpTotalWord;
            _tmpTotalWord = _cursor.getLong(_cursorIndexOfTotalWord);
            final int _tmpEndStatus;
            _tmpEndStatus = _cursor.getInt(_cursorIndexOfEndStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpUpdateChapterId;
            if (_cursor.isNull(_cursorIndexOfUpdateChapterId)) {
              _tmpUpdateChapterId = null;
            } else {
              _tmpUpdateChapterId = _cursor.getString(_cursorIndexOfUpdateChapterId);
            }
            final String _tmpUpdateChapterName;
            if (_cursor.isNull(_cursorIndexOfUpdateChapterName)) {
              _tmpUpdateChapterName = null;
            } else {
              _tmpUpdateChapterName = _cursor.getString(_cursorIndexOfUpdateChapterName);
            }
            final long _tmpLastModifyTime;
            _tmpLastModifyTime = _cursor.getLong(_cursorIndexOfLastModifyTime);
            final int _tmpTotalChapterNum;
            _tmpTotalChapterNum = _cursor.getInt(_cursorIndexOfTotalChapterNum);
            final String _tmpDurChapterTitle;
            if (_cursor.isNull(_cursorIndexOfDurChapterTitle)) {
              _tmpDurChapterTitle = null;
            } else {
              _tmpDurChapterTitle = _cursor.getString(_cursorIndexOfDurChapterTitle);
            }
            final int _tmpDurChapterIndex;
            _tmpDurChapterIndex = _cursor.getInt(_cursorIndexOfDurChapterIndex);
            final int _tmpDurChapterPos;
            _tmpDurChapterPos = _cursor.getInt(_cursorIndexOfDurChapterPos);
            final long _tmpDurChapterTime;
            _tmpDurChapterTime = _cursor.getLong(_cursorIndexOfDurChapterTime);
            final boolean _tmpInShelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInShelf);
            // Read straight from the row: the WHERE clause filters on `downloadFlag`, not
            // `inShelf`, so this value may be true or false.
            _tmpInShelf = _tmp != 0;
            final int _tmpUnReadFlag;
            _tmpUnReadFlag = _cursor.getInt(_cursorIndexOfUnReadFlag);
            final int _tmpDownloadFlag;
            // Every row here holds 1, because the WHERE clause selected only those rows, yet the
            // value is still read from the cursor, not assumed.
            _tmpDownloadFlag = _cursor.getInt(_cursorIndexOfDownloadFlag);
            // Same constructor order as the other readers, so a new column must be added here as
            // well.
            _item = new Book(_tmpBookId,_tmpBookName,_tmpCoverUrl,_tmpAuthorName,_tmpDescription,_tmpCategoryId,_tmpCategoryName,_tmpParentCategoryId,_tmpParentCategoryName,_tmpLabels,_tmpTotalWord,_tmpEndStatus,_tmpType,_tmpUpdateChapterId,_tmpUpdateChapterName,_tmpLastModifyTime,_tmpTotalChapterNum,_tmpDurChapterTitle,_tmpDurChapterIndex,_tmpDurChapterPos,_tmpDurChapterTime,_tmpInShelf,_tmpUnReadFlag,_tmpDownloadFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor on every pass, while the held query waits for the next invalidation.
          _cursor.close();
        }
      }

      // Released only at finalization, matching the other flows, because each re-run reuses the
      // same query object.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same filter as `getBooksInShelfByModifyTime` but sorts by `durChapterTime`. The two
   * lists hold the same books in different orders.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<Book>> getBooksInShelf() {
    // Books never read may share a `durChapterTime` value. Their relative order is whatever SQLite
    // returns.
    final String _sql = "select * from book where inShelf = 1 order by durChapterTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"book"}, new Callable<List<Book>>() {
      @Override
      @NonNull
      public List<Book> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryId");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategoryName");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfTotalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWord");
          final int _cursorIndexOfEndStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endStatus");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdateChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterId");
          final int _cursorIndexOfUpdateChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "updateChapterName");
          final int _cursorIndexOfLastModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTime");
          final int _cursorIndexOfTotalChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalChapterNum");
          final int _cursorIndexOfDurChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTitle");
          final int _cursorIndexOfDurChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterIndex");
          final int _cursorIndexOfDurChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterPos");
          final int _cursorIndexOfDurChapterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "durChapterTime");
          final int _cursorIndexOfInShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "inShelf");
          final int _cursorIndexOfUnReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadFlag");
          final int _cursorIndexOfDownloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadFlag");
          // Presized from the cursor count. An empty shelf yields an empty list.
          final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Book _item;
            final String _tmpBookId;
            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            final String _tmpBookName;
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            final String _tmpCoverUrl;
            if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
              _tmpCoverUrl = null;
            } else {
              _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            }
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpParentCategoryId;
            if (_cursor.isNull(_cursorIndexOfParentCategoryId)) {
              _tmpParentCategoryId = null;
            } else {
              _tmpParentCategoryId = _cursor.getString(_cursorIndexOfParentCategoryId);
            }
            final String _tmpParentCategoryName;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParentCategoryName = null;
            } else {
              _tmpParentCategoryName = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            final String _tmpLabels;
            if (_cursor.isNull(_cursorIndexOfLabels)) {
              _tmpLabels = null;
            } else {
              _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            }
            final long _tmpTotalWord;
            _tmpTotalWord = _cursor.getLong(_cursorIndexOfTotalWord);
            final int _tmpEndStatus;
            _tmpEndStatus = _cursor.getInt(_cursorIndexOfEndStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpUpdateChapterId;
            if (_cursor.isNull(_cursorIndexOfUpdateChapterId)) {
              _tmpUpdateChapterId = null;
            } else {
              _tmpUpdateChapterId = _cursor.getString(_cursorIndexOfUpdateChapterId);
            }
            final String _tmpUpdateChapterName;
            if (_cursor.isNull(_cursorIndexOfUpdateChapterName)) {
              _tmpUpdateChapterName = null;
            } else {
              _tmpUpdateChapterName = _cursor.getString(_cursorIndexOfUpdateChapterName);
            }
            final long _tmpLastModifyTime;
            _tmpLastModifyTime = _cursor.getLong(_cursorIndexOfLastModifyTime);
            final int _tmpTotalChapterNum;
            _tmpTotalChapterNum = _cursor.getInt(_cursorIndexOfTotalChapterNum);
            final String _tmpDurChapterTitle;
            if (_cursor.isNull(_cursorIndexOfDurChapterTitle)) {
              _tmpDurChapterTitle = null;
            } else {
              _tmpDurChapterTitle = _cursor.getString(_cursorIndexOfDurChapterTitle);
            }
            final int _tmpDurChapterIndex;
            _tmpDurChapterIndex = _cursor.getInt(_cursorIndexOfDurChapterIndex);
            final int _tmpDurChapterPos;
            _tmpDurChapterPos = _cursor.getInt(_cursorIndexOfDurChapterPos);
            final long _tmpDurChapterTime;
            _tmpDurChapterTime = _cursor.getLong(_cursorIndexOfDurChapterTime);
            final boolean _tmpInShelf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInShelf);
            // Always true in practice, since only rows with `inShelf = 1` were selected, but the
            // value is still mapped from the stored column.
            _tmpInShelf = _tmp != 0;
            final int _tmpUnReadFlag;
            _tmpUnReadFlag = _cursor.getInt(_cursorIndexOfUnReadFlag);
            final int _tmpDownloadFlag;
            _tmpDownloadFlag = _cursor.getInt(_cursorIndexOfDownloadFlag);
            // The same 24-argument mapping as every other reader in this class.
            _item = new Book(_tmpBookId,_tmpBookName,_tmpCoverUrl,_tmpAuthorName,_tmpDescription,_tmpCategoryId,_tmpCategoryName,_tmpParentCategoryId,_tmpParentCategoryName,_tmpLabels,_tmpTotalWord,_tmpEndStatus,_tmpType,_tmpUpdateChapterId,_tmpUpdateChapterName,_tmpLastModifyTime,_tmpTotalChapterNum,_tmpDurChapterTitle,_tmpDurChapterIndex,_tmpDurChapterPos,_tmpDurChapterTime,_tmpInShelf,_tmpUnReadFlag,_tmpDownloadFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each run. The pooled query stays held until finalization.
          _cursor.close();
        }
      }

      // Returns the query object to the pool only when the garbage collector finalizes this
      // Callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
