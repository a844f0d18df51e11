/*
 * Stores the app's users and their permissions in the users and userpermissions tables through
 * Room. The constructor prepares two insertion adapters and five shared SQL statements on one
 * RoomDatabase. Each write method runs inside a transaction of its own. Each read method runs a
 * query, walks its Cursor and copies the columns into User, NameTuple, String, int, boolean or
 * Permission values. setAll wraps super.setAll in one outer transaction. Pooled queries and shared
 * statements are borrowed for each call and handed back in finally blocks.
 */
package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.posmobile.data.converters.PermissionConverter;
import com.selbetia.posmobile.data.entities.NameTuple;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.entities.UserPermission;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MobileUserDao_Impl extends MobileUserDao {
  // Every adapter, shared statement and query below runs on this database.
  private final RoomDatabase __db;

  // Binds a User to the ten placeholders of the users INSERT, in column order.
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final EntityInsertionAdapter __insertionAdapterOfUserPermission;

  // Shared statements are compiled once, then borrowed with acquire and returned with release
  // around each call.
  private final SharedSQLiteStatement __preparedStmtOfSetUserPassword;

  private final SharedSQLiteStatement __preparedStmtOfSetUserPin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserPermissions;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTosAcceptanceForUser;

  public MobileUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a table constraint aborts the statement, and insert
        // throws instead of replacing the row.
        return "INSERT OR ABORT INTO `users`(`id`,`username`,`first_name`,`last_name`,`password`,`password_format`,`email`,`pin`,`is_approved`,`accepted_tos_version`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The id is bound as given, with no nullif as in the permissions insert, so a User with id
        // 0 is stored with id 0.
        stmt.bindLong(1, value.getId());
        // Each nullable string column is bound as SQL NULL when the getter returns null, and as
        // text otherwise.
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        stmt.bindLong(6, value.getPasswordFormat());
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getPin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPin());
        }
        final int _tmp;
        // SQLite has no boolean type, so approval is stored as 1 or 0; the read methods turn any
        // non-zero value back into true.
        _tmp = value.isApproved() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getAcceptedTosVersion());
      }
    };
    this.__insertionAdapterOfUserPermission = new EntityInsertionAdapter<UserPermission>(__db) {
      @Override
      public String createQuery() {
        // A zero id is bound as NULL, so SQLite assigns the next AUTOINCREMENT id.
        return "INSERT OR ABORT INTO `userpermissions`(`id`,`user_id`,`permission`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPermission value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        final int _tmp;
        // The enum is stored as the integer PermissionConverter gives for it. getUserPermissions
        // maps it back with toPermission, and hasPermission compares against the raw integer.
        _tmp = PermissionConverter.toInteger(value.getPermission());
        stmt.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfSetUserPassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new password and placeholder 2 is the user id, which is the order
        // setUserPassword binds them in.
        final String _query = "UPDATE users SET password = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUserPin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE users SET pin = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole users table; deleteUserPermissions does the
        // same for userpermissions.
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserPermissions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userpermissions";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTosAcceptanceForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the version and placeholder 2 is the user id.
        final String _query = "UPDATE users SET accepted_tos_version = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  void add(final User user) {
    // Room checks that no suspending transaction is open on this thread before this blocking write
    // starts one.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful runs. If insert throws, that call is
    // skipped, and endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void addUsers(final User... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All users of one call share one transaction, so a single rejected row rolls back every row
      // of the call.
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void addUserPermission(final UserPermission permission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserPermission.insert(permission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void addUserPermissions(final UserPermission... permissions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with addUsers, one rejected permission undoes the whole batch.
      __insertionAdapterOfUserPermission.insert(permissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteUsers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. It is released after endTransaction,
    // so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped; callers cannot tell an empty table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  @Override
  void deleteUserPermissions() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserPermissions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserPermissions.release(_stmt);
    }
  }

  // Returns the number of rows the UPDATE changed. For example, 0 means no user has that id, and
  // the password column is left as it was.
  @Override
  public int setUserPassword(final int userId, final String password) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUserPassword.acquire();
    int _argIndex = 1;
    // A null password is bound as NULL, which clears the stored password rather than skipping the
    // update.
    if (password == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, password);
    }
    _argIndex = 2;
    // The user id fills the WHERE placeholder, after the value being set.
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUserPassword.release(_stmt);
    }
  }

  // Works like setUserPassword on the pin column: it returns the changed-row count, and a null pin
  // clears the column.
  @Override
  public int setUserPin(final int userId, final String pin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUserPin.acquire();
    int _argIndex = 1;
    if (pin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pin);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUserPin.release(_stmt);
    }
  }

  // The changed-row count is dropped, so an unknown user id passes without any sign.
  @Override
  public void updateTosAcceptanceForUser(final int userId, final int currentTosVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTosAcceptanceForUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentTosVersion);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTosAcceptanceForUser.release(_stmt);
    }
  }

  @Override
  public User getUser(final int userId) {
    final String _sql = "SELECT * FROM users WHERE id = ?";
    // Borrows a pooled query sized for one argument; the finally block releases it after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // SELECT * depends on the table's columns. Looking each index up by name, and throwing if
      // one is missing, keeps the mapping below correct whatever the column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPasswordFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "password_format");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_approved");
      final int _cursorIndexOfAcceptedTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted_tos_version");
      final User _result;
      // Returns null when no user has this id.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setPasswordFormat(_cursor.getInt(_cursorIndexOfPasswordFormat));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPin(_cursor.getString(_cursorIndexOfPin));
        final boolean _tmpIsApproved;
        // Any non-zero is_approved value reads as true, matching the 1 or 0 the insert writes.
        _tmpIsApproved = _cursor.getInt(_cursorIndexOfIsApproved) != 0;
        _result.setIsApproved(_tmpIsApproved);
        _result.setAcceptedTosVersion(_cursor.getInt(_cursorIndexOfAcceptedTosVersion));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getUser(final String username) {
    final String _sql = "SELECT * FROM users WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null username is bound as NULL. In SQL, username = NULL is never true, so a null argument
    // matches no row and the method returns null, even for users whose username is NULL.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPasswordFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "password_format");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_approved");
      final int _cursorIndexOfAcceptedTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted_tos_version");
      final User _result;
      // Returns null when no user has this username.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setPasswordFormat(_cursor.getInt(_cursorIndexOfPasswordFormat));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPin(_cursor.getString(_cursorIndexOfPin));
        final boolean _tmpIsApproved;
        _tmpIsApproved = _cursor.getInt(_cursorIndexOfIsApproved) != 0;
        _result.setIsApproved(_tmpIsApproved);
        _result.setAcceptedTosVersion(_cursor.getInt(_cursorIndexOfAcceptedTosVersion));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getUserByPin(final String pin) {
    final String _sql = "SELECT * FROM users WHERE pin = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in getUser by username, a null pin matches no row, so the method returns null rather than
    // a user who has no PIN.
    if (pin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPasswordFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "password_format");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_approved");
      final int _cursorIndexOfAcceptedTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted_tos_version");
      final User _result;
      // Only the first row is read when several users share the pin.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setPasswordFormat(_cursor.getInt(_cursorIndexOfPasswordFormat));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPin(_cursor.getString(_cursorIndexOfPin));
        final boolean _tmpIsApproved;
        _tmpIsApproved = _cursor.getInt(_cursorIndexOfIsApproved) != 0;
        _result.setIsApproved(_tmpIsApproved);
        _result.setAcceptedTosVersion(_cursor.getInt(_cursorIndexOfAcceptedTosVersion));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every user in the order SQLite yields, since the query has no ORDER BY. An empty table
  // gives an empty list, never null.
  @Override
  public List<User> getUsers() {
    final String _sql = "SELECT * FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPasswordFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "password_format");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_approved");
      final int _cursorIndexOfAcceptedTosVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted_tos_version");
      // The list is sized to the cursor's row count, so adding the rows never grows it.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setPasswordFormat(_cursor.getInt(_cursorIndexOfPasswordFormat));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setPin(_cursor.getString(_cursorIndexOfPin));
        final boolean _tmpIsApproved;
        _tmpIsApproved = _cursor.getInt(_cursorIndexOfIsApproved) != 0;
        _item.setIsApproved(_tmpIsApproved);
        _item.setAcceptedTosVersion(_cursor.getInt(_cursorIndexOfAcceptedTosVersion));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the two name columns. It returns null when no user has the id, and either name
  // inside the tuple can still be null.
  @Override
  public NameTuple getUserFirstAndLastName(final int userId) {
    final String _sql = "SELECT first_name, last_name FROM users WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final NameTuple _result;
      if(_cursor.moveToFirst()) {
        _result = new NameTuple();
        _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.lastName = _cursor.getString(_cursorIndexOfLastName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null both when no user has the id and when that user's pin is NULL; the two cases
  // cannot be told apart here.
  @Override
  public String getPinByUserId(final int userId) {
    final String _sql = "SELECT pin FROM users WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected column, so no lookup by name is needed.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUserCount() {
    // COUNT(*) always yields one row, so moveToFirst succeeds; the else branch returning 0 only
    // guards a cursor that has no rows.
    final String _sql = "SELECT COUNT(*) FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  // Returns the user's permissions as enums, mapped back through PermissionConverter. An unknown
  // user gives an empty list, and duplicate rows give duplicate entries.
  @Override
  public List<Permission> getUserPermissions(final int userId) {
    final String _sql = "SELECT permission FROM userpermissions WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Permission> _result = new ArrayList<Permission>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Permission _item;
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _item = PermissionConverter.toPermission(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Takes the permission as a raw integer, which must equal what PermissionConverter.toInteger
  // produced when the row was stored. Any match count above zero gives true; for example, two
  // matching rows count 2 and return true.
  @Override
  public boolean hasPermission(final int userId, final int permission) {
    final String _sql = "SELECT COUNT(*) FROM userpermissions WHERE user_id = ? AND permission = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, permission);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setAll(final List<UserResponseDto> users) {
    // The deletes and inserts nest inside this transaction, so a failure rolls all of them back.
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if super.setAll returns normally. An exception
      // skips it, and endTransaction then rolls back.
      super.setAll(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
