/*
 * Implements MobileBatchDao on a Room database: it writes Batch rows with insert-or-replace, reads
 * one batch back by its batch number, and finds the highest batch number stored. The constructor
 * builds one insertion adapter that holds the insert SQL and binds each Batch field to its column
 * position, converting dates, money and notification type on the way. getBatch reverses that
 * mapping from a cursor using the same converters. Each read takes a pooled query and releases it,
 * together with its cursor, in a finally block.
 */
package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.NotificationTypeConverter;
import com.selbetia.posmobile.data.entities.Batch;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MobileBatchDao_Impl implements MobileBatchDao {
  // Database handle shared by the insertion adapter and every query in this class.
  private final RoomDatabase __db;

  // Built once in the constructor so Room can reuse its prepared insert statement across calls to
  // createBatch.
  private final EntityInsertionAdapter __insertionAdapterOfBatch;

  public MobileBatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBatch = new EntityInsertionAdapter<Batch>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // replaces that row instead of raising an error.
        return "INSERT OR REPLACE INTO `batches`(`batch_number`,`creation_datetime`,`creation_user_id`,`revision_datetime`,`revision_user_id`,`process_id`,`local_batch_number`,`starting_cash`,`open_date_time`,`open_user_id`,`close_datetime`,`close_user_id`,`notification_type`,`metadata`,`error_message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Batch value) {
        // Placeholders are 1-based and must follow the column list of the insert; for example,
        // position 6 is process_id and position 13 is notification_type.
        stmt.bindLong(1, value.getBatchNumber());
        // Dates go through DateTypeConverter.toLong, and getBatch turns them back with
        // DateTypeConverter.toDate.
        stmt.bindLong(2, DateTypeConverter.toLong(value.getCreationDateTime()));
        stmt.bindLong(3, value.getCreationUserId());
        stmt.bindLong(4, DateTypeConverter.toLong(value.getRevisionDateTime()));
        stmt.bindLong(5, value.getRevisionUserId());
        // Nullable strings are bound as SQL NULL explicitly, because Android's bindString rejects
        // a null value.
        if (value.getProcessId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProcessId());
        }
        stmt.bindLong(7, value.getLocalBatchNumber());
        final String _tmp;
        // Starting cash is stored as text through BigDecimalTypeConverter and read back with
        // toBigDecimal; a null converter result becomes SQL NULL.
        _tmp = BigDecimalTypeConverter.toString(value.getStartingCash());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, DateTypeConverter.toLong(value.getOpenDateTime()));
        stmt.bindLong(10, value.getOpenUserId());
        stmt.bindLong(11, DateTypeConverter.toLong(value.getCloseDateTime()));
        stmt.bindLong(12, value.getCloseUserId());
        // The notification type is stored as an integer code, which getBatch turns back with
        // toNotificationType.
        stmt.bindLong(13, NotificationTypeConverter.fromNotificationType(value.getNotificationType()));
        if (value.getMetaData() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMetaData());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getErrorMessage());
        }
      }
    };
  }

  @Override
  public void createBatch(final Batch batch) {
    // Room throws here if this blocking call is made while the database is in a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, the finally block ends the transaction without setTransactionSuccessful
    // having run, so it rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBatch.insert(batch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Batch getBatch(final long batchNumber) {
    final String _sql = "SELECT * FROM batches WHERE batch_number = ?";
    // Takes a query object from Room's pool with one argument slot; it is returned to the pool in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batchNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before any row is read; a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfCreationUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_user_id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfRevisionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_user_id");
      final int _cursorIndexOfProcessId = CursorUtil.getColumnIndexOrThrow(_cursor, "process_id");
      final int _cursorIndexOfLocalBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_batch_number");
      final int _cursorIndexOfStartingCash = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_cash");
      final int _cursorIndexOfOpenDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_date_time");
      final int _cursorIndexOfOpenUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "open_user_id");
      final int _cursorIndexOfCloseDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_datetime");
      final int _cursorIndexOfCloseUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "close_user_id");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
      final Batch _result;
      // Only the first row is mapped. When no batch has this number the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new Batch();
        _result.setBatchNumber(_cursor.getLong(_cursorIndexOfBatchNumber));
        _result.setCreationDateTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCreationDateTime)));
        _result.setCreationUserId(_cursor.getInt(_cursorIndexOfCreationUserId));
        _result.setRevisionDateTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfRevisionDateTime)));
        _result.setRevisionUserId(_cursor.getInt(_cursorIndexOfRevisionUserId));
        _result.setProcessId(_cursor.getString(_cursorIndexOfProcessId));
        _result.setLocalBatchNumber(_cursor.getInt(_cursorIndexOfLocalBatchNumber));
        _result.setStartingCash(BigDecimalTypeConverter.toBigDecimal(_cursor.getString(_cursorIndexOfStartingCash)));
        _result.setOpenDateTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfOpenDateTime)));
        _result.setOpenUserId(_cursor.getInt(_cursorIndexOfOpenUserId));
        _result.setCloseDateTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfCloseDateTime)));
        _result.setCloseUserId(_cursor.getInt(_cursorIndexOfCloseUserId));
        // The stored integer code is turned back into a notification type, mirroring the bind
        // step.
        _result.setNotificationType(NotificationTypeConverter.toNotificationType(_cursor.getInt(_cursorIndexOfNotificationType)));
        _result.setMetaData(_cursor.getString(_cursorIndexOfMetaData));
        _result.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so pooled statements
      // are not leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getLatestBatchNumber() {
    // Sorting descending and keeping one row gives the maximum; for example, with batch numbers 3,
    // 7 and 5 stored, the result is 7.
    final String _sql = "SELECT batch_number FROM batches ORDER BY batch_number DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Long _result;
      // An empty table yields no row, so the result is null.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // Column 0 is the only selected column; checking isNull lets a NULL value come back as a
        // null Long.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
