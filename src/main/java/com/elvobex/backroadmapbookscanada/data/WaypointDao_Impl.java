/*
 * Reads and writes rows of the `waypoints` table through a RoomDatabase, converting between table
 * rows and LocalWaypoint objects. The constructor builds one statement adapter per write kind:
 * abort-on-conflict insert, replace-on-conflict insert, delete by uid, update by uid, plus two
 * shared delete statements. The DAO methods then reuse these for every call. Blocking methods run
 * at once on the calling thread, each inside its own transaction. Methods returning Completable,
 * Single or Flowable only capture their arguments and do the database work when subscribed. Every
 * read maps the eight columns by name into the LocalWaypoint constructor in the same order.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class WaypointDao_Impl implements WaypointDao {
  // Database that every adapter, shared statement and query below is bound to; it also supplies
  // the begin/set-successful/end transaction calls that wrap each write.
  private final RoomDatabase __db;

  // Insert adapter using OR ABORT, so a conflicting row raises an error instead of overwriting;
  // used by insertAll and insertWaypoint.
  private final EntityInsertionAdapter<LocalWaypoint> __insertionAdapterOfLocalWaypoint;

  // Second insert adapter, identical except for OR REPLACE, so a conflicting row is removed and
  // the new one written; only insertWaypoints uses it.
  private final EntityInsertionAdapter<LocalWaypoint> __insertionAdapterOfLocalWaypoint_1;

  // Deletes rows by matching `uid` alone; the other fields of the passed waypoint play no part.
  private final EntityDeletionOrUpdateAdapter<LocalWaypoint> __deletionAdapterOfLocalWaypoint;

  // Rewrites all eight columns of the row whose `uid` equals the waypoint's uid, aborting on a
  // constraint conflict.
  private final EntityDeletionOrUpdateAdapter<LocalWaypoint> __updateAdapterOfLocalWaypoint;

  // Reusable statement that empties the table; acquired and released around each
  // deleteAllWaypoints call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWaypoints;

  // Reusable statement for deleteByNameId; its two arguments are rebound on every call before it
  // runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNameId;

  // Only creates the adapter and statement objects and keeps the database; no row is read or
  // written until a DAO method is called.
  public WaypointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalWaypoint = new EntityInsertionAdapter<LocalWaypoint>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into SQL NULL, so 0 means "no uid given" rather than a
        // stored key of 0; for example uid 0 binds NULL while uid 7 binds 7.
        return "INSERT OR ABORT INTO `waypoints` (`uid`,`feature_id`,`name`,`marker`,`description`,`date`,`jsondata`,`brmbid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalWaypoint value) {
        // Binding indexes follow the column list in the SQL: 1 uid, 2 feature_id, 3 name, 4
        // marker, 5 description, 6 date, 7 jsondata, 8 brmbid. Reordering either side would put
        // values in the wrong columns.
        stmt.bindLong(1, value.uid);
        // A null Java string is bound as SQL NULL, not as the text "null"; each of the seven
        // string fields is handled this way.
        if (value.waypointFeatureId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.waypointFeatureId);
        }
        if (value.waypointName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.waypointName);
        }
        if (value.waypointMarker == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.waypointMarker);
        }
        if (value.waypointDescription == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.waypointDescription);
        }
        if (value.waypointDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.waypointDate);
        }
        if (value.waypointJson == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.waypointJson);
        }
        if (value.brmbId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.brmbId);
        }
      }
    };
    this.__insertionAdapterOfLocalWaypoint_1 = new EntityInsertionAdapter<LocalWaypoint>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique constraint replaces
        // it, so saving the same uid twice keeps only the later values.
        return "INSERT OR REPLACE INTO `waypoints` (`uid`,`feature_id`,`name`,`marker`,`description`,`date`,`jsondata`,`brmbid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalWaypoint value) {
        // Binding matches the abort adapter field for field; only the conflict clause of the SQL
        // differs between the two.
        stmt.bindLong(1, value.uid);
        if (value.waypointFeatureId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.waypointFeatureId);
        }
        if (value.waypointName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.waypointName);
        }
        if (value.waypointMarker == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.waypointMarker);
        }
        if (value.waypointDescription == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.waypointDescription);
        }
        if (value.waypointDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.waypointDate);
        }
        if (value.waypointJson == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.waypointJson);
        }
        if (value.brmbId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.brmbId);
        }
      }
    };
    this.__deletionAdapterOfLocalWaypoint = new EntityDeletionOrUpdateAdapter<LocalWaypoint>(__db) {
      @Override
      public String createQuery() {
        // Only the uid is bound; a waypoint whose uid is not in the table deletes nothing and
        // raises no error.
        return "DELETE FROM `waypoints` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalWaypoint value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfLocalWaypoint = new EntityDeletionOrUpdateAdapter<LocalWaypoint>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes `uid` as well, so parameters 1 to 8 carry the new values and
        // parameter 9 picks the row to change.
        return "UPDATE OR ABORT `waypoints` SET `uid` = ?,`feature_id` = ?,`name` = ?,`marker` = ?,`description` = ?,`date` = ?,`jsondata` = ?,`brmbid` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalWaypoint value) {
        stmt.bindLong(1, value.uid);
        if (value.waypointFeatureId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.waypointFeatureId);
        }
        if (value.waypointName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.waypointName);
        }
        if (value.waypointMarker == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.waypointMarker);
        }
        if (value.waypointDescription == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.waypointDescription);
        }
        if (value.waypointDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.waypointDate);
        }
        if (value.waypointJson == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.waypointJson);
        }
        if (value.brmbId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.brmbId);
        }
        // Parameter 9 is the WHERE key; because it reuses value.uid, a row is always updated in
        // place and is never moved to another uid.
        stmt.bindLong(9, value.uid);
      }
    };
    this.__preparedStmtOfDeleteAllWaypoints = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM waypoints";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByNameId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both tests use LIKE, so `%` and `_` in the arguments act as wildcards and plain text is
        // matched without regard to ASCII case. A NULL argument makes LIKE yield NULL, so no row
        // is deleted.
        final String _query = "DELETE FROM waypoints WHERE name LIKE ? AND feature_id LIKE ?";
        return _query;
      }
    };
  }

  // Blocking insert of any number of waypoints in one transaction. If one row conflicts, for
  // example the second of three, OR ABORT raises an error, setTransactionSuccessful is skipped,
  // and none of the three stays stored. An empty argument list commits an empty transaction.
  @Override
  public void insertAll(final LocalWaypoint... localWaypoints) {
    // Room check that this blocking call is not made inside a suspending transaction on the same
    // thread; each blocking method starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalWaypoint.insert(localWaypoints);
      // Marks the transaction for commit; it is reached only when the insert did not throw, so
      // endTransaction commits here and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, even when the insert throws; leaving
      // it open would block later database work on this connection.
      __db.endTransaction();
    }
  }

  // Nothing runs until the Completable is subscribed; each subscription inserts the whole list
  // again in its own transaction. Because this path uses OR REPLACE, re-running it overwrites
  // rather than fails on conflicting rows. An error inside the transaction reaches the subscriber
  // through onError.
  @Override
  public Completable insertWaypoints(final List<LocalWaypoint> localWaypoints) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalWaypoint_1.insert(localWaypoints);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        // A Completable has no value to emit, so the callable returns null once the transaction
        // has been closed.
        return null;
      }
    });
  }

  // Single-row form of insertAll with the same OR ABORT rule: a conflicting row throws and nothing
  // is written.
  @Override
  public void insertWaypoint(final LocalWaypoint localWaypoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalWaypoint.insert(localWaypoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with this waypoint's uid; a uid that is missing from the table changes
  // nothing.
  @Override
  public void delete(final LocalWaypoint localWaypoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalWaypoint.handle(localWaypoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred batch delete: on subscription every listed waypoint is deleted by uid in one
  // transaction, so a failure part way keeps all of them.
  @Override
  public Completable deleteWaypoints(final List<LocalWaypoint> localWaypoints) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the same delete statement once per list element; an empty list
          // does no work but still commits.
          __deletionAdapterOfLocalWaypoint.handleMultiple(localWaypoints);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Deferred batch update by uid in one transaction; waypoints whose uid has no row are skipped
  // without error, and a constraint conflict aborts and rolls back the whole list.
  @Override
  public Completable updateWaypoints(final List<LocalWaypoint> localWaypoints) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLocalWaypoint.handleMultiple(localWaypoints);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Blocking removal of all rows in one transaction.
  @Override
  public void deleteAllWaypoints() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and handed back in finally,
    // so it returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWaypoints.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction keeps the statement held for exactly as long as it is in
      // use; skipping this would prevent its reuse by the next caller.
      __preparedStmtOfDeleteAllWaypoints.release(_stmt);
    }
  }

  // Blocking delete of the rows whose name and feature_id match the two LIKE patterns; several
  // rows can match and all are removed.
  @Override
  public void deleteByNameId(final String waypointName, final String featureId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNameId.acquire();
    // Arguments are bound before the transaction begins; index 1 fills the name test and index 2
    // the feature_id test, in the order they appear in the SQL.
    int _argIndex = 1;
    if (waypointName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, waypointName);
    }
    _argIndex = 2;
    if (featureId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, featureId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByNameId.release(_stmt);
    }
  }

  // Returns every row as a new list, in whatever order SQLite produces with no ORDER BY; an empty
  // table gives an empty list, never null.
  @Override
  public List<LocalWaypoint> getAll() {
    final String _sql = "SELECT * FROM waypoints";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for zero arguments; it is released
    // in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments request no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and each lookup throws if the
      // column is missing. That keeps the mapping valid even when `*` returns the columns in
      // another order.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfWaypointFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfWaypointName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWaypointMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfWaypointDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfWaypointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWaypointJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
      final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
      // The list is presized to the row count so adding rows does not grow it again.
      final List<LocalWaypoint> _result = new ArrayList<LocalWaypoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalWaypoint _item;
        final int _tmpUid;
        // uid is read as an int, matching the int field of LocalWaypoint; the string columns below
        // keep SQL NULL as Java null.
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpWaypointFeatureId;
        if (_cursor.isNull(_cursorIndexOfWaypointFeatureId)) {
          _tmpWaypointFeatureId = null;
        } else {
          _tmpWaypointFeatureId = _cursor.getString(_cursorIndexOfWaypointFeatureId);
        }
        final String _tmpWaypointName;
        if (_cursor.isNull(_cursorIndexOfWaypointName)) {
          _tmpWaypointName = null;
        } else {
          _tmpWaypointName = _cursor.getString(_cursorIndexOfWaypointName);
        }
        final String _tmpWaypointMarker;
        if (_cursor.isNull(_cursorIndexOfWaypointMarker)) {
          _tmpWaypointMarker = null;
        } else {
          _tmpWaypointMarker = _cursor.getString(_cursorIndexOfWaypointMarker);
        }
        final String _tmpWaypointDescription;
        if (_cursor.isNull(_cursorIndexOfWaypointDescription)) {
          _tmpWaypointDescription = null;
        } else {
          _tmpWaypointDescription = _cursor.getString(_cursorIndexOfWaypointDescription);
        }
        final String _tmpWaypointDate;
        if (_cursor.isNull(_cursorIndexOfWaypointDate)) {
          _tmpWaypointDate = null;
        } else {
          _tmpWaypointDate = _cursor.getString(_cursorIndexOfWaypointDate);
        }
        final String _tmpWaypointJson;
        if (_cursor.isNull(_cursorIndexOfWaypointJson)) {
          _tmpWaypointJson = null;
        } else {
          _tmpWaypointJson = _cursor.getString(_cursorIndexOfWaypointJson);
        }
        final String _tmpBrmbId;
        if (_cursor.isNull(_cursorIndexOfBrmbId)) {
          _tmpBrmbId = null;
        } else {
          _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
        }
        // Constructor argument order must stay uid, feature id, name, marker, description, date,
        // json, brmb id; swapping two string arguments would still compile but mix up the fields.
        _item = new LocalWaypoint(_tmpUid,_tmpWaypointFeatureId,_tmpWaypointName,_tmpWaypointMarker,_tmpWaypointDescription,_tmpWaypointDate,_tmpWaypointJson,_tmpBrmbId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query object are closed and released in finally, so an exception while mapping
      // a row does not leak them.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up rows whose uid is in the given array; ids with no row are skipped, so the result can
  // be shorter than the input. A null array throws NullPointerException at the length read.
  @Override
  public List<LocalWaypoint> loadAllByIds(final int[] waypointIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built as text because its size depends on the input. For example ids {3, 5,
    // 9} give "SELECT * FROM waypoints WHERE uid IN (?,?,?)".
    _stringBuilder.append("SELECT * FROM waypoints WHERE uid IN (");
    final int _inputSize = waypointIds.length;
    // appendPlaceholders writes one comma-separated `?` per id, so the count of placeholders
    // always equals the count of ids bound below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Bind-argument count equals the number of ids; acquire uses it to size the query object's
    // argument slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from index 1 upward in array order, so {3, 5, 9} binds 3 to 1, 5 to 2 and 9 to
    // 3.
    for (int _item : waypointIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfWaypointFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfWaypointName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWaypointMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfWaypointDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfWaypointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWaypointJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
      final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
      final List<LocalWaypoint> _result = new ArrayList<LocalWaypoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalWaypoint _item_1;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpWaypointFeatureId;
        if (_cursor.isNull(_cursorIndexOfWaypointFeatureId)) {
          _tmpWaypointFeatureId = null;
        } else {
          _tmpWaypointFeatureId = _cursor.getString(_cursorIndexOfWaypointFeatureId);
        }
        final String _tmpWaypointName;
        if (_cursor.isNull(_cursorIndexOfWaypointName)) {
          _tmpWaypointName = null;
        } else {
          _tmpWaypointName = _cursor.getString(_cursorIndexOfWaypointName);
        }
        final String _tmpWaypointMarker;
        if (_cursor.isNull(_cursorIndexOfWaypointMarker)) {
          _tmpWaypointMarker = null;
        } else {
          _tmpWaypointMarker = _cursor.getString(_cursorIndexOfWaypointMarker);
        }
        final String _tmpWaypointDescription;
        if (_cursor.isNull(_cursorIndexOfWaypointDescription)) {
          _tmpWaypointDescription = null;
        } else {
          _tmpWaypointDescription = _cursor.getString(_cursorIndexOfWaypointDescription);
        }
        final String _tmpWaypointDate;
        if (_cursor.isNull(_cursorIndexOfWaypointDate)) {
          _tmpWaypointDate = null;
        } else {
          _tmpWaypointDate = _cursor.getString(_cursorIndexOfWaypointDate);
        }
        final String _tmpWaypointJson;
        if (_cursor.isNull(_cursorIndexOfWaypointJson)) {
          _tmpWaypointJson = null;
        } else {
          _tmpWaypointJson = _cursor.getString(_cursorIndexOfWaypointJson);
        }
        final String _tmpBrmbId;
        if (_cursor.isNull(_cursorIndexOfBrmbId)) {
          _tmpBrmbId = null;
        } else {
          _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
        }
        _item_1 = new LocalWaypoint(_tmpUid,_tmpWaypointFeatureId,_tmpWaypointName,_tmpWaypointMarker,_tmpWaypointDescription,_tmpWaypointDate,_tmpWaypointJson,_tmpBrmbId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose name matches the LIKE pattern, or null when none does; a null
  // pattern matches nothing and also yields null.
  @Override
  public LocalWaypoint findByName(final String waypointName) {
    // LIMIT 1 stops SQLite after one match; with several matching names, which one comes back
    // depends on the table's row order.
    final String _sql = "SELECT * FROM waypoints WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (waypointName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, waypointName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfWaypointFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfWaypointName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWaypointMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfWaypointDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfWaypointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWaypointJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
      final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
      final LocalWaypoint _result;
      // moveToFirst is false on an empty result, which sends control to the null branch below
      // instead of reading columns.
      if(_cursor.moveToFirst()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpWaypointFeatureId;
        if (_cursor.isNull(_cursorIndexOfWaypointFeatureId)) {
          _tmpWaypointFeatureId = null;
        } else {
          _tmpWaypointFeatureId = _cursor.getString(_cursorIndexOfWaypointFeatureId);
        }
        final String _tmpWaypointName;
        if (_cursor.isNull(_cursorIndexOfWaypointName)) {
          _tmpWaypointName = null;
        } else {
          _tmpWaypointName = _cursor.getString(_cursorIndexOfWaypointName);
        }
        final String _tmpWaypointMarker;
        if (_cursor.isNull(_cursorIndexOfWaypointMarker)) {
          _tmpWaypointMarker = null;
        } else {
          _tmpWaypointMarker = _cursor.getString(_cursorIndexOfWaypointMarker);
        }
        final String _tmpWaypointDescription;
        if (_cursor.isNull(_cursorIndexOfWaypointDescription)) {
          _tmpWaypointDescription = null;
        } else {
          _tmpWaypointDescription = _cursor.getString(_cursorIndexOfWaypointDescription);
        }
        final String _tmpWaypointDate;
        if (_cursor.isNull(_cursorIndexOfWaypointDate)) {
          _tmpWaypointDate = null;
        } else {
          _tmpWaypointDate = _cursor.getString(_cursorIndexOfWaypointDate);
        }
        final String _tmpWaypointJson;
        if (_cursor.isNull(_cursorIndexOfWaypointJson)) {
          _tmpWaypointJson = null;
        } else {
          _tmpWaypointJson = _cursor.getString(_cursorIndexOfWaypointJson);
        }
        final String _tmpBrmbId;
        if (_cursor.isNull(_cursorIndexOfBrmbId)) {
          _tmpBrmbId = null;
        } else {
          _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
        }
        _result = new LocalWaypoint(_tmpUid,_tmpWaypointFeatureId,_tmpWaypointName,_tmpWaypointMarker,_tmpWaypointDescription,_tmpWaypointDate,_tmpWaypointJson,_tmpBrmbId);
      } else {
        // No matching row is reported as null rather than as an exception; callers must check for
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose name and feature_id both match their LIKE patterns, or null when
  // none does.
  @Override
  public LocalWaypoint findByNameId(final String waypointName, final String featureId) {
    // There is no LIMIT here, so SQLite can produce several matching rows; only the first is read
    // and the rest are dropped when the cursor closes.
    final String _sql = "SELECT * FROM waypoints WHERE name LIKE ? AND feature_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (waypointName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, waypointName);
    }
    // Index 2 binds the feature_id pattern; a null for either argument makes its LIKE test NULL,
    // so no row matches and the method returns null.
    _argIndex = 2;
    if (featureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, featureId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfWaypointFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfWaypointName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWaypointMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfWaypointDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfWaypointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWaypointJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
      final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
      final LocalWaypoint _result;
      if(_cursor.moveToFirst()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpWaypointFeatureId;
        if (_cursor.isNull(_cursorIndexOfWaypointFeatureId)) {
          _tmpWaypointFeatureId = null;
        } else {
          _tmpWaypointFeatureId = _cursor.getString(_cursorIndexOfWaypointFeatureId);
        }
        final String _tmpWaypointName;
        if (_cursor.isNull(_cursorIndexOfWaypointName)) {
          _tmpWaypointName = null;
        } else {
          _tmpWaypointName = _cursor.getString(_cursorIndexOfWaypointName);
        }
        final String _tmpWaypointMarker;
        if (_cursor.isNull(_cursorIndexOfWaypointMarker)) {
          _tmpWaypointMarker = null;
        } else {
          _tmpWaypointMarker = _cursor.getString(_cursorIndexOfWaypointMarker);
        }
        final String _tmpWaypointDescription;
        if (_cursor.isNull(_cursorIndexOfWaypointDescription)) {
          _tmpWaypointDescription = null;
        } else {
          _tmpWaypointDescription = _cursor.getString(_cursorIndexOfWaypointDescription);
        }
        final String _tmpWaypointDate;
        if (_cursor.isNull(_cursorIndexOfWaypointDate)) {
          _tmpWaypointDate = null;
        } else {
          _tmpWaypointDate = _cursor.getString(_cursorIndexOfWaypointDate);
        }
        final String _tmpWaypointJson;
        if (_cursor.isNull(_cursorIndexOfWaypointJson)) {
          _tmpWaypointJson = null;
        } else {
          _tmpWaypointJson = _cursor.getString(_cursorIndexOfWaypointJson);
        }
        final String _tmpBrmbId;
        if (_cursor.isNull(_cursorIndexOfBrmbId)) {
          _tmpBrmbId = null;
        } else {
          _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
        }
        _result = new LocalWaypoint(_tmpUid,_tmpWaypointFeatureId,_tmpWaypointName,_tmpWaypointMarker,_tmpWaypointDescription,_tmpWaypointDate,_tmpWaypointJson,_tmpBrmbId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The id is bound at once, but the query runs only when the Single is subscribed and runs again
  // on each later subscription. A missing row makes the Single fail instead of emitting null.
  @Override
  public Single<LocalWaypoint> loadWaypointById(final int id) {
    final String _sql = "SELECT * FROM waypoints WHERE uid = ?";
    // The query object belongs to the returned Single rather than to one call of it, so it is not
    // released after the query like the blocking lookups.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The callable runs the lookup each time the Single is subscribed, on whatever thread RxRoom
    // schedules it on.
    return RxRoom.createSingle(new Callable<LocalWaypoint>() {
      @Override
      public LocalWaypoint call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfWaypointFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
          final int _cursorIndexOfWaypointName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWaypointMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
          final int _cursorIndexOfWaypointDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfWaypointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfWaypointJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
          final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
          final LocalWaypoint _result;
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpWaypointFeatureId;
            if (_cursor.isNull(_cursorIndexOfWaypointFeatureId)) {
              _tmpWaypointFeatureId = null;
            } else {
              _tmpWaypointFeatureId = _cursor.getString(_cursorIndexOfWaypointFeatureId);
            }
            final String _tmpWaypointName;
            if (_cursor.isNull(_cursorIndexOfWaypointName)) {
              _tmpWaypointName = null;
            } else {
              _tmpWaypointName = _cursor.getString(_cursorIndexOfWaypointName);
            }
            final String _tmpWaypointMarker;
            if (_cursor.isNull(_cursorIndexOfWaypointMarker)) {
              _tmpWaypointMarker = null;
            } else {
              _tmpWaypointMarker = _cursor.getString(_cursorIndexOfWaypointMarker);
            }
            final String _tmpWaypointDescription;
            if (_cursor.isNull(_cursorIndexOfWaypointDescription)) {
              _tmpWaypointDescription = null;
            } else {
              _tmpWaypointDescription = _cursor.getString(_cursorIndexOfWaypointDescription);
            }
            final String _tmpWaypointDate;
            if (_cursor.isNull(_cursorIndexOfWaypointDate)) {
              _tmpWaypointDate = null;
            } else {
              _tmpWaypointDate = _cursor.getString(_cursorIndexOfWaypointDate);
            }
            final String _tmpWaypointJson;
            if (_cursor.isNull(_cursorIndexOfWaypointJson)) {
              _tmpWaypointJson = null;
            } else {
              _tmpWaypointJson = _cursor.getString(_cursorIndexOfWaypointJson);
            }
            final String _tmpBrmbId;
            if (_cursor.isNull(_cursorIndexOfBrmbId)) {
              _tmpBrmbId = null;
            } else {
              _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
            }
            _result = new LocalWaypoint(_tmpUid,_tmpWaypointFeatureId,_tmpWaypointName,_tmpWaypointMarker,_tmpWaypointDescription,_tmpWaypointDate,_tmpWaypointJson,_tmpBrmbId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an EmptyResultSetException that
          // includes the SQL text; subscribers receive it through onError.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays alive so later subscriptions
          // can run it again.
          _cursor.close();
        }
      }

      // The query object is released when the callable is garbage-collected, which is the point
      // after which no subscription can run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the first row of the table and runs the query again each time RxRoom reports a change to
  // the `waypoints` table. The table may be empty and the row picked has no ORDER BY.
  @Override
  public Flowable<LocalWaypoint> getWaypoint() {
    final String _sql = "SELECT * FROM waypoints LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array decides which writes trigger a new query; the false means the query is
    // not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"waypoints"}, new Callable<LocalWaypoint>() {
      @Override
      public LocalWaypoint call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfWaypointFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
          final int _cursorIndexOfWaypointName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWaypointMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
          final int _cursorIndexOfWaypointDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfWaypointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfWaypointJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
          final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
          final LocalWaypoint _result;
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpWaypointFeatureId;
            if (_cursor.isNull(_cursorIndexOfWaypointFeatureId)) {
              _tmpWaypointFeatureId = null;
            } else {
              _tmpWaypointFeatureId = _cursor.getString(_cursorIndexOfWaypointFeatureId);
            }
            final String _tmpWaypointName;
            if (_cursor.isNull(_cursorIndexOfWaypointName)) {
              _tmpWaypointName = null;
            } else {
              _tmpWaypointName = _cursor.getString(_cursorIndexOfWaypointName);
            }
            final String _tmpWaypointMarker;
            if (_cursor.isNull(_cursorIndexOfWaypointMarker)) {
              _tmpWaypointMarker = null;
            } else {
              _tmpWaypointMarker = _cursor.getString(_cursorIndexOfWaypointMarker);
            }
            final String _tmpWaypointDescription;
            if (_cursor.isNull(_cursorIndexOfWaypointDescription)) {
              _tmpWaypointDescription = null;
            } else {
              _tmpWaypointDescription = _cursor.getString(_cursorIndexOfWaypointDescription);
            }
            final String _tmpWaypointDate;
            if (_cursor.isNull(_cursorIndexOfWaypointDate)) {
              _tmpWaypointDate = null;
            } else {
              _tmpWaypointDate = _cursor.getString(_cursorIndexOfWaypointDate);
            }
            final String _tmpWaypointJson;
            if (_cursor.isNull(_cursorIndexOfWaypointJson)) {
              _tmpWaypointJson = null;
            } else {
              _tmpWaypointJson = _cursor.getString(_cursorIndexOfWaypointJson);
            }
            final String _tmpBrmbId;
            if (_cursor.isNull(_cursorIndexOfBrmbId)) {
              _tmpBrmbId = null;
            } else {
              _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
            }
            _result = new LocalWaypoint(_tmpUid,_tmpWaypointFeatureId,_tmpWaypointName,_tmpWaypointMarker,_tmpWaypointDescription,_tmpWaypointDate,_tmpWaypointJson,_tmpBrmbId);
          } else {
            _result = null;
          }
          // Unlike loadWaypointById, an empty table yields null here instead of an exception.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in loadWaypointById, the shared query object is released only when the callable is
      // collected, since every re-query after a table change reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Every mapped column is an int or a String, which Room binds and reads directly, so no type
  // converter classes are needed and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
