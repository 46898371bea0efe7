/*
 * Stores and reads download records in the SQLite table downloadManager through Room, all on the
 * one RoomDatabase held in __db. The constructor builds an insertion adapter that maps a
 * SingleDownload onto six statement placeholders, and insertOne runs it inside a write
 * transaction. The two read methods bind their arguments into a pooled RoomSQLiteQuery, run it
 * through CoroutinesRoom.execute with a cancellation signal, and turn the cursor into a count or a
 * list. Each read closes its cursor and releases its statement in a finally block, so a failed
 * read still returns the statement to the pool.
 */
package com.elvizo.apis.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvizo.apis.db.models.SingleDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertOne call.
  private final EntityInsertionAdapter<SingleDownload> __insertionAdapterOfSingleDownload;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingleDownload = new EntityInsertionAdapter<SingleDownload>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so the column takes its generated value rather than 0. OR
        // REPLACE overwrites the row whose id is already taken, as the interface's REPLACE asks.
        return "INSERT OR REPLACE INTO `downloadManager` (`id`,`cat_id`,`image_id`,`year`,`day`,`fav_type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleDownload value) {
        // The id, category and image fields are bound without a null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCatId());
        stmt.bindLong(3, value.getImageId());
        // The nullable year, day and favType values bind NULL explicitly, because passing a null
        // Integer to bindLong would throw a NullPointerException while unboxing.
        if (value.getYear() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getYear());
        }
        if (value.getDay() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDay());
        }
        if (value.getFavType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFavType());
        }
      }
    };
  }

  @Override
  public Object insertOne(final SingleDownload download, Continuation<? super Unit> continuation) {
    // The true argument runs the callable as a transaction on Room's write path; the method
    // returns Object so Kotlin callers can suspend on it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back, so no partial row is kept.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSingleDownload.insert(download);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTotalDownload(String favType, int monthPre, int yearPre,
      Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(fav_type) FROM downloadManager where year=? and day=? and fav_type LIKE ?";
    // The count of 3 sizes the statement's bind slots. The statement comes from a shared pool and
    // must be released exactly once, which happens in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, yearPre);
    _argIndex = 2;
    // The monthPre argument fills the second placeholder, which is compared against the day
    // column.
    _statement.bindLong(_argIndex, monthPre);
    _argIndex = 3;
    // A null favType binds NULL, and fav_type LIKE NULL is never true in SQL, so the count is 0.
    if (favType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favType);
    }
    // The signal lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT returns exactly one non-null row, so the result is the count. With two matching
          // rows it is 2, and with none it is 0. LIKE without wildcards matches ASCII text
          // case-insensitively, so "a" counts rows stored as "A".
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, and the statement must not be
          // bound again after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPreviousDownload(int cat, int img, String favType, int monthPre, int yearPre,
      Continuation<? super List<SingleDownload>> continuation) {
    // Unlike the LIKE in getTotalDownload, the = comparison is case-sensitive, and a null favType
    // matches no rows.
    final String _sql = "SELECT * FROM downloadManager where year=? and day=? and fav_type=? and cat_id=? and image_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, yearPre);
    _argIndex = 2;
    _statement.bindLong(_argIndex, monthPre);
    _argIndex = 3;
    if (favType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favType);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, cat);
    _argIndex = 5;
    _statement.bindLong(_argIndex, img);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SingleDownload>>() {
      @Override
      public List<SingleDownload> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and a missing column throws instead of returning -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfFavType = CursorUtil.getColumnIndexOrThrow(_cursor, "fav_type");
          // The list is presized to the cursor's row count, so it does not grow while rows are
          // added.
          final List<SingleDownload> _result = new ArrayList<SingleDownload>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SingleDownload _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCatId;
            _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
            final int _tmpImageId;
            _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
            final Integer _tmpYear;
            // Only year, day and fav_type are checked with isNull, because only those fields are
            // nullable in SingleDownload.
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            final Integer _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            }
            final String _tmpFavType;
            if (_cursor.isNull(_cursorIndexOfFavType)) {
              _tmpFavType = null;
            } else {
              _tmpFavType = _cursor.getString(_cursorIndexOfFavType);
            }
            _item = new SingleDownload(_tmpId,_tmpCatId,_tmpImageId,_tmpYear,_tmpDay,_tmpFavType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The DAO needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
