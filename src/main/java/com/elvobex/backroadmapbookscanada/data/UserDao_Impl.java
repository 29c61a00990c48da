/*
 * Maps User objects to rows of userinfo and back. Writes go through prepared insertion, update and
 * deletion adapters or two shared statements, each wrapped in its own transaction, and reads bind
 * a query, run it and turn rows into User objects through one cursor converter. Methods returning
 * void, a User or a list work on the calling thread; Completable methods do nothing until
 * subscribed, and loadUserById and getUser defer their query the same way. Everything shares the
 * RoomDatabase passed to the constructor, so calls join any transaction already open on it.
 */
package com.elvobex.backroadmapbookscanada.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements UserDao on the userinfo table, in the style of the other DAO implementations. Blocking
 * methods run on the calling thread; Completable, Single and Flowable run when subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // Inserts with INSERT OR ABORT, so a row whose uid already exists fails the statement; used by
  // insertUser and insertAll.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Same columns with INSERT OR REPLACE, so an existing uid is overwritten; used only by
  // insertUsers.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser_1;

  // Deletes by uid alone; the other fields of the User passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // The two shared statements are compiled once and reused, so acquire and release must be paired
  // around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExpiryForUsername;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL so SQLite assigns the next AUTOINCREMENT id; a
        // new User with uid 0 gets a fresh id, while uid 12 is inserted as 12 and aborts if row 12
        // exists.
        return "INSERT OR ABORT INTO `userinfo` (`uid`,`user_id`,`first_name`,`last_name`,`user_name`,`accountType`,`startDate`,`expiryDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Bind positions follow the column list in createQuery; each String binds NULL when the
        // field is null, and uid, an int, always binds as a number.
        stmt.bindLong(1, value.uid);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.firstName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastName);
        }
        if (value.userName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userName);
        }
        if (value.accountType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.accountType);
        }
        if (value.startDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startDate);
        }
        if (value.expiryDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.expiryDate);
        }
      }
    };
    this.__insertionAdapterOfUser_1 = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE a clash on uid deletes the old row and writes this one in its place; a uid
        // of 0 still gets a new id.
        return "INSERT OR REPLACE INTO `userinfo` (`uid`,`user_id`,`first_name`,`last_name`,`user_name`,`accountType`,`startDate`,`expiryDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.uid);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.firstName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastName);
        }
        if (value.userName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userName);
        }
        if (value.accountType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.accountType);
        }
        if (value.startDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startDate);
        }
        if (value.expiryDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.expiryDate);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `userinfo` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // uid is bound twice, at 1 for SET and at 9 for WHERE, so the row is found by its id and
        // keeps it; a User whose uid has no row changes nothing.
        return "UPDATE OR ABORT `userinfo` SET `uid` = ?,`user_id` = ?,`first_name` = ?,`last_name` = ?,`user_name` = ?,`accountType` = ?,`startDate` = ?,`expiryDate` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.uid);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.firstName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastName);
        }
        if (value.userName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userName);
        }
        if (value.accountType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.accountType);
        }
        if (value.startDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startDate);
        }
        if (value.expiryDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.expiryDate);
        }
        stmt.bindLong(9, value.uid);
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userinfo";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExpiryForUsername = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches user_name exactly rather than with LIKE as findByUsername does, and every row
        // with that name gets the new expiryDate.
        final String _query = "UPDATE userinfo SET expiryDate = ? WHERE user_name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final User user) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, endTransaction runs without setTransactionSuccessful, so nothing from
    // this call is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertUsers(final List<User> users) {
    // Completable.fromCallable defers the work: nothing is written until subscription, and each
    // subscription inserts the list again, in a transaction on whatever thread subscribes.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser_1.insert(users);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateUsers(final List<User> users) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per User inside this transaction, so all of them
          // commit together or, on a failure, none do.
          __updateAdapterOfUser.handleMultiple(users);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertAll(final User... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs rows share one transaction, so with ABORT a duplicate uid in the third of
      // three users throws and the first two are rolled back too; an empty array commits nothing.
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose uid equals user.uid; when there is none, the call changes nothing.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteUsers(final List<User> users) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUser.handleMultiple(users);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteAllUsers() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  @Override
  public void updateExpiryForUsername(final String userName, final String expiryDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExpiryForUsername.acquire();
    // The SQL names expiryDate first, so it binds at 1 and userName at 2, the reverse of the
    // parameter order; a null userName binds NULL and, since = NULL is never true in SQL, updates
    // no row.
    int _argIndex = 1;
    if (expiryDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, expiryDate);
    }
    _argIndex = 2;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateExpiryForUsername.release(_stmt);
    }
  }

  @Override
  public List<User> getAll() {
    final String _sql = "SELECT * FROM userinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // __queryList takes over the statement and releases it when done.
    return __queryList(_statement);
  }

  @Override
  public List<User> loadAllByIds(final int[] userIds) {
    // One placeholder is added per id, so [3, 7] gives IN (?,?) with 3 bound at 1 and 7 at 2; an
    // empty array adds no placeholders and binds nothing.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM userinfo WHERE uid IN (");
    final int _inputSize = userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : userIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return __queryList(_statement);
  }

  @Override
  public User findByName(final String first, final String last) {
    // LIKE lets % and _ in first or last act as wildcards and, in SQLite by default, ignores ASCII
    // case; a null from either argument makes LIKE NULL, which matches nothing, so the result is
    // null.
    final String _sql = "SELECT * FROM userinfo WHERE first_name LIKE ? AND last_name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (first == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, first);
    }
    _argIndex = 2;
    if (last == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, last);
    }
    return __queryFirst(_statement);
  }

  @Override
  public User findByUsername(final String userName) {
    // There is no LIMIT here; __queryFirst still maps only the first row, so with several matching
    // users the one returned depends on the order SQLite reads rows.
    final String _sql = "SELECT * FROM userinfo WHERE user_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    return __queryFirst(_statement);
  }

  @Override
  public Single<User> loadUserById(final int userId) {
    // The statement is acquired and bound now but run only when the Single is subscribed; it is
    // kept for every later subscription and released only in finalize.
    final String _sql = "SELECT * FROM userinfo WHERE uid LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createSingle(new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final User _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_User(_cursor);
          } else {
            _result = null;
          }
          // Unlike __queryFirst, an empty result is an error here: the Single fails with
          // EmptyResultSetException naming the SQL, because a Single cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<User> getUser() {
    final String _sql = "SELECT * FROM userinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches userinfo through the database's InvalidationTracker, so the query re-runs and emits
    // after each committed change to that table, not only once.
    return RxRoom.createFlowable(__db, false, new String[]{"userinfo"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final User _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_User(_cursor);
          } else {
            // Only the first row is mapped; RxRoom runs this callable through a Maybe, so an empty
            // table produces no item rather than a null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the query on the calling thread and maps every row.
   */
  private List<User> __queryList(final RoomSQLiteQuery _statement) {
    // Both helpers own the statement they are given and release it in finally, so callers must not
    // touch it afterwards.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front; an empty result gives an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_User(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the query on the calling thread and maps the first row, or gives null when none matches.
   */
  private User __queryFirst(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final User _result;
      // moveToFirst is false on an empty cursor, which is how findByName and findByUsername come
      // to return null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_User(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private User __entityCursorConverter_User(Cursor _cursor) {
    // Columns are found by name, so the column order of SELECT * does not matter but a missing
    // column throws; the indices are looked up again for every row converted.
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
    final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
    final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
    final int _tmpUid;
    // uid is NOT NULL in the table, so it is read without a null test, while the String columns
    // keep SQL NULL as Java null.
    _tmpUid = _cursor.getInt(_cursorIndexOfUid);
    final String _tmpUserId;
    if (_cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null;
    } else {
      _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    }
    final String _tmpFirstName;
    if (_cursor.isNull(_cursorIndexOfFirstName)) {
      _tmpFirstName = null;
    } else {
      _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
    }
    final String _tmpLastName;
    if (_cursor.isNull(_cursorIndexOfLastName)) {
      _tmpLastName = null;
    } else {
      _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
    }
    final String _tmpUserName;
    if (_cursor.isNull(_cursorIndexOfUserName)) {
      _tmpUserName = null;
    } else {
      _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
    }
    final String _tmpAccountType;
    if (_cursor.isNull(_cursorIndexOfAccountType)) {
      _tmpAccountType = null;
    } else {
      _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
    }
    final String _tmpStartDate;
    if (_cursor.isNull(_cursorIndexOfStartDate)) {
      _tmpStartDate = null;
    } else {
      _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
    }
    final String _tmpExpiryDate;
    if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
      _tmpExpiryDate = null;
    } else {
      _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
    }
    // Arguments reach the constructor by position in column order; because seven of them are
    // Strings, swapping two would still compile and silently mix fields.
    return new User(_tmpUid,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpUserName,_tmpAccountType,_tmpStartDate,_tmpExpiryDate);
  }

  // Every User field is an int or a String, which Room binds directly, so no type converter is
  // listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
