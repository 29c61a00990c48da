/*
 * Maps LocalTrack objects to rows of the SQLite table tracks and back, through a Room database
 * that the constructor receives and every method shares. Writes go through adapters and shared
 * statements that are built once in the constructor and reused for each call. Each write runs
 * inside its own transaction, so a batch either commits whole or rolls back. Reads bind their
 * arguments, walk a cursor column by column into new LocalTrack objects, and then close the cursor
 * and release the query. The Completable, Single and Flowable methods only describe the work, and
 * the database is touched when a subscriber subscribes.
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
 * Declared on the class, so it covers every method and adapter below.
 */
@SuppressWarnings("unchecked")
public final class TrackDao_Impl implements TrackDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; it also
   * owns the transactions begun here.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose conflict rule is ABORT, so a row that breaks a constraint makes the
   * insert throw instead of being skipped; insertAll and insertTrack use it.
   */
  private final EntityInsertionAdapter<LocalTrack> __insertionAdapterOfLocalTrack;

  /**
   * Insert adapter with the same columns and binding as the one above, but its conflict rule is
   * REPLACE, so a clashing row is removed and the new one written; only insertTracks uses it.
   */
  private final EntityInsertionAdapter<LocalTrack> __insertionAdapterOfLocalTrack_1;

  /**
   * Deletes rows by uid alone; the other fields of the passed track play no part in which row
   * goes.
   */
  private final EntityDeletionOrUpdateAdapter<LocalTrack> __deletionAdapterOfLocalTrack;

  /**
   * Rewrites every column of the row whose uid matches the passed track; a track with no matching
   * row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<LocalTrack> __updateAdapterOfLocalTrack;

  /**
   * Shared statement with no arguments that empties the table; acquire and release must be paired
   * around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTracks;

  /**
   * Shared statement with two LIKE arguments, rebound on each call to deleteByNameId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNameId;

  /**
   * Builds each adapter and shared statement once, bound to the given database, so their SQL is
   * compiled lazily and reused across calls instead of being rebuilt per call.
   */
  public TrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalTrack = new EntityInsertionAdapter<LocalTrack>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so a track built with uid 0 is inserted without
        // a key and, for an integer primary key, SQLite picks the next rowid; uid 7 is stored as
        // 7. The placeholder order matches the column list, which bind below must follow.
        return "INSERT OR ABORT INTO `tracks` (`uid`,`feature_id`,`name`,`track_type`,`date`,`time`,`start_time`,`end_time`,`distance`,`jsondata`,`brmbid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalTrack value) {
        // The uid is a primitive and never null, so it is bound directly; 0 here meets the nullif
        // in the SQL.
        stmt.bindLong(1, value.uid);
        // Each string field binds SQL NULL when null, because bindString does not accept null;
        // positions 2 to 11 follow the column list of the insert in order.
        if (value.trackFeatureId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.trackFeatureId);
        }
        if (value.trackName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.trackName);
        }
        if (value.trackType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.trackType);
        }
        if (value.trackDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.trackDate);
        }
        if (value.trackTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.trackTime);
        }
        if (value.trackStartTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.trackStartTime);
        }
        if (value.trackEndTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.trackEndTime);
        }
        if (value.trackDistance == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.trackDistance);
        }
        if (value.trackJson == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.trackJson);
        }
        if (value.brmbId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.brmbId);
        }
      }
    };
    // Same column list and binding as the ABORT adapter; only the conflict clause differs, so a
    // change to one bind body must be copied to the other and to the update adapter.
    this.__insertionAdapterOfLocalTrack_1 = new EntityInsertionAdapter<LocalTrack>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, inserting a track whose uid already exists deletes the old row and writes
        // this one, so an existing uid is overwritten rather than rejected.
        return "INSERT OR REPLACE INTO `tracks` (`uid`,`feature_id`,`name`,`track_type`,`date`,`time`,`start_time`,`end_time`,`distance`,`jsondata`,`brmbid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalTrack value) {
        // Same binding order as the ABORT adapter: uid at 1, then the ten string fields at 2 to
        // 11.
        stmt.bindLong(1, value.uid);
        if (value.trackFeatureId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.trackFeatureId);
        }
        if (value.trackName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.trackName);
        }
        if (value.trackType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.trackType);
        }
        if (value.trackDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.trackDate);
        }
        if (value.trackTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.trackTime);
        }
        if (value.trackStartTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.trackStartTime);
        }
        if (value.trackEndTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.trackEndTime);
        }
        if (value.trackDistance == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.trackDistance);
        }
        if (value.trackJson == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.trackJson);
        }
        if (value.brmbId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.brmbId);
        }
      }
    };
    this.__deletionAdapterOfLocalTrack = new EntityDeletionOrUpdateAdapter<LocalTrack>(__db) {
      @Override
      public String createQuery() {
        // Matching only on uid means a track read earlier and later edited in memory still deletes
        // the right row, as long as its uid is unchanged.
        return "DELETE FROM `tracks` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalTrack value) {
        // Sole argument is the uid; a uid with no row deletes nothing and raises no error.
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfLocalTrack = new EntityDeletionOrUpdateAdapter<LocalTrack>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes uid back as well, but the same uid is bound for the WHERE clause, so
        // the key never moves; ABORT makes a constraint clash throw and roll back the batch.
        return "UPDATE OR ABORT `tracks` SET `uid` = ?,`feature_id` = ?,`name` = ?,`track_type` = ?,`date` = ?,`time` = ?,`start_time` = ?,`end_time` = ?,`distance` = ?,`jsondata` = ?,`brmbid` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalTrack value) {
        // Positions 1 to 11 match the SET list order, using the same null handling as the insert
        // adapters.
        stmt.bindLong(1, value.uid);
        if (value.trackFeatureId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.trackFeatureId);
        }
        if (value.trackName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.trackName);
        }
        if (value.trackType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.trackType);
        }
        if (value.trackDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.trackDate);
        }
        if (value.trackTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.trackTime);
        }
        if (value.trackStartTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.trackStartTime);
        }
        if (value.trackEndTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.trackEndTime);
        }
        if (value.trackDistance == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.trackDistance);
        }
        if (value.trackJson == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.trackJson);
        }
        if (value.brmbId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.brmbId);
        }
        // Position 12 feeds WHERE uid = ?, choosing the row to update; e.g. a track with uid 5
        // binds 5 at both 1 and 12.
        stmt.bindLong(12, value.uid);
      }
    };
    this.__preparedStmtOfDeleteAllTracks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of tracks is removed.
        final String _query = "DELETE FROM tracks";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByNameId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE matches patterns, so % and _ inside the arguments act as wildcards and letters
        // compare without case for ASCII; a name "Lake%" removes every track whose name starts
        // with "Lake" and whose feature_id matches the second argument.
        final String _query = "DELETE FROM tracks WHERE name LIKE ? AND feature_id LIKE ?";
        return _query;
      }
    };
  }

  /**
   * Runs on the caller's thread and returns only after commit or rollback.
   */
  @Override
  public void insertAll(final LocalTrack... tracks) {
    // Throws if called from inside a suspending transaction, since this blocking transaction must
    // not nest in one.
    __db.assertNotSuspendingTransaction();
    // One transaction for all tracks, so if any insert aborts on a constraint none of the batch is
    // kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalTrack.insert(tracks);
      // Marks the work to commit; if insert throws, this line is skipped and endTransaction rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only when it was marked successful above.
      __db.endTransaction();
    }
  }

  /**
   * Nothing runs until the Completable is subscribed, and it runs on whatever thread the
   * subscriber provides; each subscription repeats the whole insert.
   */
  @Override
  public Completable insertTracks(final List<LocalTrack> tracks) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Whole list in one transaction, so a failure part-way leaves no rows of this list
        // written.
        __db.beginTransaction();
        try {
          // Uses the REPLACE adapter, so tracks whose uid already exists overwrite those rows
          // instead of failing the Completable.
          __insertionAdapterOfLocalTrack_1.insert(tracks);
          __db.setTransactionSuccessful();
          // Completable.fromCallable ignores the value, so null just signals completion; an
          // exception instead reaches the subscriber as an error.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Blocking single-track insert with the ABORT rule; a duplicate key throws out of this method
   * and nothing is written.
   */
  @Override
  public void insertTrack(final LocalTrack track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same adapter as insertAll, so a uid of 0 still becomes a database-chosen key.
      __insertionAdapterOfLocalTrack.insert(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking delete of the one row matching this track's uid.
   */
  @Override
  public void delete(final LocalTrack track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here, so a track with no row
      // completes quietly.
      __deletionAdapterOfLocalTrack.handle(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deferred until subscription; all deletes share one transaction, and each subscription runs
   * them again.
   */
  @Override
  public Completable deleteTracks(final List<LocalTrack> tracks) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Each track is deleted by its uid; uids with no row are passed over without error.
          __deletionAdapterOfLocalTrack.handleMultiple(tracks);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deferred until subscription; every track in the list is updated in one transaction.
   */
  @Override
  public Completable updateTracks(final List<LocalTrack> tracks) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Each track updates the row with its own uid; an ABORT from any of them fails the
          // Completable and rolls back the updates before it.
          __updateAdapterOfLocalTrack.handleMultiple(tracks);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Blocking call that removes every row of tracks in one transaction.
   */
  @Override
  public void deleteAllTracks() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be handed back in the finally block so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTracks.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by the statement but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so the statement is never left
      // held.
      __preparedStmtOfDeleteAllTracks.release(_stmt);
    }
  }

  /**
   * Blocking delete of every row whose name and feature_id both match their LIKE patterns; unlike
   * findByNameId, it acts on all matches, not just the first.
   */
  @Override
  public void deleteByNameId(final String trackName, final String featureId) {
    __db.assertNotSuspendingTransaction();
    // The same statement object is shared across calls, so its arguments are rebound on every call
    // before running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNameId.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL, and LIKE NULL is never true, so a null name or feature id
    // deletes no rows.
    if (trackName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trackName);
    }
    _argIndex = 2;
    if (featureId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, featureId);
    }
    // The transaction begins after binding, so only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the statement back whether the delete succeeded or threw.
      __preparedStmtOfDeleteByNameId.release(_stmt);
    }
  }

  /**
   * Blocking read of every row into a new list; an empty table gives an empty list, never null.
   */
  @Override
  public List<LocalTrack> getAll() {
    final String _sql = "SELECT * FROM tracks";
    // Acquired from a pool with zero arguments; it goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed and the result is not copied, so the cursor reads the live
    // table.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and throw if a column is
      // missing from the result.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTrackFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "track_type");
      final int _cursorIndexOfTrackDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTrackStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfTrackEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTrackDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
      final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
      // Sized from the row count so adding each row does not grow the list.
      final List<LocalTrack> _result = new ArrayList<LocalTrack>(_cursor.getCount());
      // Rows are visited in the order SQLite returns them; the query sets no order.
      while(_cursor.moveToNext()) {
        final LocalTrack _item;
        final int _tmpUid;
        // uid is read with getInt, so a key beyond the int range would not fit this field.
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpTrackFeatureId;
        // Each text column is checked for NULL first so a SQL NULL becomes a Java null rather than
        // a value from getString.
        if (_cursor.isNull(_cursorIndexOfTrackFeatureId)) {
          _tmpTrackFeatureId = null;
        } else {
          _tmpTrackFeatureId = _cursor.getString(_cursorIndexOfTrackFeatureId);
        }
        final String _tmpTrackName;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrackName = null;
        } else {
          _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
        }
        final String _tmpTrackType;
        if (_cursor.isNull(_cursorIndexOfTrackType)) {
          _tmpTrackType = null;
        } else {
          _tmpTrackType = _cursor.getString(_cursorIndexOfTrackType);
        }
        final String _tmpTrackDate;
        if (_cursor.isNull(_cursorIndexOfTrackDate)) {
          _tmpTrackDate = null;
        } else {
          _tmpTrackDate = _cursor.getString(_cursorIndexOfTrackDate);
        }
        final String _tmpTrackTime;
        if (_cursor.isNull(_cursorIndexOfTrackTime)) {
          _tmpTrackTime = null;
        } else {
          _tmpTrackTime = _cursor.getString(_cursorIndexOfTrackTime);
        }
        final String _tmpTrackStartTime;
        if (_cursor.isNull(_cursorIndexOfTrackStartTime)) {
          _tmpTrackStartTime = null;
        } else {
          _tmpTrackStartTime = _cursor.getString(_cursorIndexOfTrackStartTime);
        }
        final String _tmpTrackEndTime;
        if (_cursor.isNull(_cursorIndexOfTrackEndTime)) {
          _tmpTrackEndTime = null;
        } else {
          _tmpTrackEndTime = _cursor.getString(_cursorIndexOfTrackEndTime);
        }
        final String _tmpTrackDistance;
        if (_cursor.isNull(_cursorIndexOfTrackDistance)) {
          _tmpTrackDistance = null;
        } else {
          _tmpTrackDistance = _cursor.getString(_cursorIndexOfTrackDistance);
        }
        final String _tmpTrackJson;
        if (_cursor.isNull(_cursorIndexOfTrackJson)) {
          _tmpTrackJson = null;
        } else {
          _tmpTrackJson = _cursor.getString(_cursorIndexOfTrackJson);
        }
        final String _tmpBrmbId;
        if (_cursor.isNull(_cursorIndexOfBrmbId)) {
          _tmpBrmbId = null;
        } else {
          _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
        }
        // Constructor argument order must match the field order used here; a column added to the
        // table needs a slot in each of the five read paths and the three bind bodies.
        _item = new LocalTrack(_tmpUid,_tmpTrackFeatureId,_tmpTrackName,_tmpTrackType,_tmpTrackDate,_tmpTrackTime,_tmpTrackStartTime,_tmpTrackEndTime,_tmpTrackDistance,_tmpTrackJson,_tmpBrmbId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor is closed and the query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of the rows whose uid is in the given array; a null array throws at its length.
   */
  @Override
  public List<LocalTrack> loadAllByIds(final int[] trackIds) {
    // The SQL is built per call because the number of placeholders depends on the array length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tracks WHERE uid IN (");
    final int _inputSize = trackIds.length;
    // Adds one comma-separated placeholder per id; for [3, 8] the text becomes SELECT * FROM
    // tracks WHERE uid IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id, with no other arguments in the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from position 1 in array order, so [3, 8] binds 3 at 1 and 8 at 2; a repeated
    // id still yields its row only once.
    for (int _item : trackIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Rows come back in the order SQLite chooses, not in the order of the ids passed in.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTrackFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "track_type");
      final int _cursorIndexOfTrackDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTrackStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfTrackEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTrackDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
      final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
      // Ids with no row are simply absent, so the list can be shorter than the array.
      final List<LocalTrack> _result = new ArrayList<LocalTrack>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalTrack _item_1;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpTrackFeatureId;
        if (_cursor.isNull(_cursorIndexOfTrackFeatureId)) {
          _tmpTrackFeatureId = null;
        } else {
          _tmpTrackFeatureId = _cursor.getString(_cursorIndexOfTrackFeatureId);
        }
        final String _tmpTrackName;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrackName = null;
        } else {
          _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
        }
        final String _tmpTrackType;
        if (_cursor.isNull(_cursorIndexOfTrackType)) {
          _tmpTrackType = null;
        } else {
          _tmpTrackType = _cursor.getString(_cursorIndexOfTrackType);
        }
        final String _tmpTrackDate;
        if (_cursor.isNull(_cursorIndexOfTrackDate)) {
          _tmpTrackDate = null;
        } else {
          _tmpTrackDate = _cursor.getString(_cursorIndexOfTrackDate);
        }
        final String _tmpTrackTime;
        if (_cursor.isNull(_cursorIndexOfTrackTime)) {
          _tmpTrackTime = null;
        } else {
          _tmpTrackTime = _cursor.getString(_cursorIndexOfTrackTime);
        }
        final String _tmpTrackStartTime;
        if (_cursor.isNull(_cursorIndexOfTrackStartTime)) {
          _tmpTrackStartTime = null;
        } else {
          _tmpTrackStartTime = _cursor.getString(_cursorIndexOfTrackStartTime);
        }
        final String _tmpTrackEndTime;
        if (_cursor.isNull(_cursorIndexOfTrackEndTime)) {
          _tmpTrackEndTime = null;
        } else {
          _tmpTrackEndTime = _cursor.getString(_cursorIndexOfTrackEndTime);
        }
        final String _tmpTrackDistance;
        if (_cursor.isNull(_cursorIndexOfTrackDistance)) {
          _tmpTrackDistance = null;
        } else {
          _tmpTrackDistance = _cursor.getString(_cursorIndexOfTrackDistance);
        }
        final String _tmpTrackJson;
        if (_cursor.isNull(_cursorIndexOfTrackJson)) {
          _tmpTrackJson = null;
        } else {
          _tmpTrackJson = _cursor.getString(_cursorIndexOfTrackJson);
        }
        final String _tmpBrmbId;
        if (_cursor.isNull(_cursorIndexOfBrmbId)) {
          _tmpBrmbId = null;
        } else {
          _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
        }
        _item_1 = new LocalTrack(_tmpUid,_tmpTrackFeatureId,_tmpTrackName,_tmpTrackType,_tmpTrackDate,_tmpTrackTime,_tmpTrackStartTime,_tmpTrackEndTime,_tmpTrackDistance,_tmpTrackJson,_tmpBrmbId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking lookup of one track whose name matches the LIKE pattern, or null when none does.
   */
  @Override
  public LocalTrack findByName(final String trackName) {
    // LIMIT 1 with no ORDER BY means that when several names match, which of them is returned is
    // not set by this query.
    final String _sql = "SELECT * FROM tracks WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes name LIKE NULL never true, so a null name always returns null.
    if (trackName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTrackFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "track_type");
      final int _cursorIndexOfTrackDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTrackStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfTrackEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTrackDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
      final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
      final LocalTrack _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpTrackFeatureId;
        if (_cursor.isNull(_cursorIndexOfTrackFeatureId)) {
          _tmpTrackFeatureId = null;
        } else {
          _tmpTrackFeatureId = _cursor.getString(_cursorIndexOfTrackFeatureId);
        }
        final String _tmpTrackName;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrackName = null;
        } else {
          _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
        }
        final String _tmpTrackType;
        if (_cursor.isNull(_cursorIndexOfTrackType)) {
          _tmpTrackType = null;
        } else {
          _tmpTrackType = _cursor.getString(_cursorIndexOfTrackType);
        }
        final String _tmpTrackDate;
        if (_cursor.isNull(_cursorIndexOfTrackDate)) {
          _tmpTrackDate = null;
        } else {
          _tmpTrackDate = _cursor.getString(_cursorIndexOfTrackDate);
        }
        final String _tmpTrackTime;
        if (_cursor.isNull(_cursorIndexOfTrackTime)) {
          _tmpTrackTime = null;
        } else {
          _tmpTrackTime = _cursor.getString(_cursorIndexOfTrackTime);
        }
        final String _tmpTrackStartTime;
        if (_cursor.isNull(_cursorIndexOfTrackStartTime)) {
          _tmpTrackStartTime = null;
        } else {
          _tmpTrackStartTime = _cursor.getString(_cursorIndexOfTrackStartTime);
        }
        final String _tmpTrackEndTime;
        if (_cursor.isNull(_cursorIndexOfTrackEndTime)) {
          _tmpTrackEndTime = null;
        } else {
          _tmpTrackEndTime = _cursor.getString(_cursorIndexOfTrackEndTime);
        }
        final String _tmpTrackDistance;
        if (_cursor.isNull(_cursorIndexOfTrackDistance)) {
          _tmpTrackDistance = null;
        } else {
          _tmpTrackDistance = _cursor.getString(_cursorIndexOfTrackDistance);
        }
        final String _tmpTrackJson;
        if (_cursor.isNull(_cursorIndexOfTrackJson)) {
          _tmpTrackJson = null;
        } else {
          _tmpTrackJson = _cursor.getString(_cursorIndexOfTrackJson);
        }
        final String _tmpBrmbId;
        if (_cursor.isNull(_cursorIndexOfBrmbId)) {
          _tmpBrmbId = null;
        } else {
          _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
        }
        _result = new LocalTrack(_tmpUid,_tmpTrackFeatureId,_tmpTrackName,_tmpTrackType,_tmpTrackDate,_tmpTrackTime,_tmpTrackStartTime,_tmpTrackEndTime,_tmpTrackDistance,_tmpTrackJson,_tmpBrmbId);
      } else {
        // No match is reported as null, not as an exception; callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking lookup of the first row whose name and feature_id both match their LIKE patterns, or
   * null if none does.
   */
  @Override
  public LocalTrack findByNameId(final String trackName, final String featureId) {
    // No LIMIT here, but only the first row of the cursor is read; any further matches are
    // ignored.
    final String _sql = "SELECT * FROM tracks WHERE name LIKE ? AND feature_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, which LIKE never matches, giving a null result.
    if (trackName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trackName);
    }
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
      final int _cursorIndexOfTrackFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "track_type");
      final int _cursorIndexOfTrackDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTrackStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfTrackEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfTrackDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
      final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
      final LocalTrack _result;
      // Only the first row is turned into a LocalTrack; the cursor is closed afterwards without
      // reading more.
      if(_cursor.moveToFirst()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpTrackFeatureId;
        if (_cursor.isNull(_cursorIndexOfTrackFeatureId)) {
          _tmpTrackFeatureId = null;
        } else {
          _tmpTrackFeatureId = _cursor.getString(_cursorIndexOfTrackFeatureId);
        }
        final String _tmpTrackName;
        if (_cursor.isNull(_cursorIndexOfTrackName)) {
          _tmpTrackName = null;
        } else {
          _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
        }
        final String _tmpTrackType;
        if (_cursor.isNull(_cursorIndexOfTrackType)) {
          _tmpTrackType = null;
        } else {
          _tmpTrackType = _cursor.getString(_cursorIndexOfTrackType);
        }
        final String _tmpTrackDate;
        if (_cursor.isNull(_cursorIndexOfTrackDate)) {
          _tmpTrackDate = null;
        } else {
          _tmpTrackDate = _cursor.getString(_cursorIndexOfTrackDate);
        }
        final String _tmpTrackTime;
        if (_cursor.isNull(_cursorIndexOfTrackTime)) {
          _tmpTrackTime = null;
        } else {
          _tmpTrackTime = _cursor.getString(_cursorIndexOfTrackTime);
        }
        final String _tmpTrackStartTime;
        if (_cursor.isNull(_cursorIndexOfTrackStartTime)) {
          _tmpTrackStartTime = null;
        } else {
          _tmpTrackStartTime = _cursor.getString(_cursorIndexOfTrackStartTime);
        }
        final String _tmpTrackEndTime;
        if (_cursor.isNull(_cursorIndexOfTrackEndTime)) {
          _tmpTrackEndTime = null;
        } else {
          _tmpTrackEndTime = _cursor.getString(_cursorIndexOfTrackEndTime);
        }
        final String _tmpTrackDistance;
        if (_cursor.isNull(_cursorIndexOfTrackDistance)) {
          _tmpTrackDistance = null;
        } else {
          _tmpTrackDistance = _cursor.getString(_cursorIndexOfTrackDistance);
        }
        final String _tmpTrackJson;
        if (_cursor.isNull(_cursorIndexOfTrackJson)) {
          _tmpTrackJson = null;
        } else {
          _tmpTrackJson = _cursor.getString(_cursorIndexOfTrackJson);
        }
        final String _tmpBrmbId;
        if (_cursor.isNull(_cursorIndexOfBrmbId)) {
          _tmpBrmbId = null;
        } else {
          _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
        }
        _result = new LocalTrack(_tmpUid,_tmpTrackFeatureId,_tmpTrackName,_tmpTrackType,_tmpTrackDate,_tmpTrackTime,_tmpTrackStartTime,_tmpTrackEndTime,_tmpTrackDistance,_tmpTrackJson,_tmpBrmbId);
      } else {
        // No matching row yields null, as in findByName.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Single that looks up the row with this uid on each subscription and errors instead of emitting
   * when none exists.
   */
  @Override
  public Single<LocalTrack> loadTrackById(final int trackId) {
    final String _sql = "SELECT * FROM tracks WHERE uid = ?";
    // The query is acquired and bound now, when the Single is built, and the same bound query is
    // reused by every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trackId);
    // The callable runs on each subscription, on the subscriber's thread, and returns only one
    // result per run.
    return RxRoom.createSingle(new Callable<LocalTrack>() {
      @Override
      public LocalTrack call() throws Exception {
        // The cursor is opened fresh for each run, so later subscriptions see changes made since
        // the Single was built.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTrackFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
          final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "track_type");
          final int _cursorIndexOfTrackDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTrackStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfTrackEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfTrackDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
          final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
          final LocalTrack _result;
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpTrackFeatureId;
            if (_cursor.isNull(_cursorIndexOfTrackFeatureId)) {
              _tmpTrackFeatureId = null;
            } else {
              _tmpTrackFeatureId = _cursor.getString(_cursorIndexOfTrackFeatureId);
            }
            final String _tmpTrackName;
            if (_cursor.isNull(_cursorIndexOfTrackName)) {
              _tmpTrackName = null;
            } else {
              _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
            }
            final String _tmpTrackType;
            if (_cursor.isNull(_cursorIndexOfTrackType)) {
              _tmpTrackType = null;
            } else {
              _tmpTrackType = _cursor.getString(_cursorIndexOfTrackType);
            }
            final String _tmpTrackDate;
            if (_cursor.isNull(_cursorIndexOfTrackDate)) {
              _tmpTrackDate = null;
            } else {
              _tmpTrackDate = _cursor.getString(_cursorIndexOfTrackDate);
            }
            final String _tmpTrackTime;
            if (_cursor.isNull(_cursorIndexOfTrackTime)) {
              _tmpTrackTime = null;
            } else {
              _tmpTrackTime = _cursor.getString(_cursorIndexOfTrackTime);
            }
            final String _tmpTrackStartTime;
            if (_cursor.isNull(_cursorIndexOfTrackStartTime)) {
              _tmpTrackStartTime = null;
            } else {
              _tmpTrackStartTime = _cursor.getString(_cursorIndexOfTrackStartTime);
            }
            final String _tmpTrackEndTime;
            if (_cursor.isNull(_cursorIndexOfTrackEndTime)) {
              _tmpTrackEndTime = null;
            } else {
              _tmpTrackEndTime = _cursor.getString(_cursorIndexOfTrackEndTime);
            }
            final String _tmpTrackDistance;
            if (_cursor.isNull(_cursorIndexOfTrackDistance)) {
              _tmpTrackDistance = null;
            } else {
              _tmpTrackDistance = _cursor.getString(_cursorIndexOfTrackDistance);
            }
            final String _tmpTrackJson;
            if (_cursor.isNull(_cursorIndexOfTrackJson)) {
              _tmpTrackJson = null;
            } else {
              _tmpTrackJson = _cursor.getString(_cursorIndexOfTrackJson);
            }
            final String _tmpBrmbId;
            if (_cursor.isNull(_cursorIndexOfBrmbId)) {
              _tmpBrmbId = null;
            } else {
              _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
            }
            _result = new LocalTrack(_tmpUid,_tmpTrackFeatureId,_tmpTrackName,_tmpTrackType,_tmpTrackDate,_tmpTrackTime,_tmpTrackStartTime,_tmpTrackEndTime,_tmpTrackDistance,_tmpTrackJson,_tmpBrmbId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing uid becomes this error, delivered to the
          // subscriber's onError.
          if (_result == null) {
            // The message carries the SQL text for diagnosis; e.g. loadTrackById(42) with no row
            // 42 reports SELECT * FROM tracks WHERE uid = ?.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query stays held for later subscriptions.
          _cursor.close();
        }
      }

      // The query is released only when the callable is garbage collected, because any number of
      // subscriptions may still reuse it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flowable over the first row of tracks that runs the query again whenever the tracks table
   * changes.
   */
  @Override
  public Flowable<LocalTrack> getTrack() {
    // LIMIT 1 with no ORDER BY, so which row counts as first is left to SQLite.
    final String _sql = "SELECT * FROM tracks LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listens on the tracks table alone; writes through this class invalidate it and trigger a
    // fresh read.
    return RxRoom.createFlowable(__db, false, new String[] {"tracks"}, new Callable<LocalTrack>() {
      @Override
      public LocalTrack call() throws Exception {
        // Each invalidation opens a new cursor on the same bound query, closed in the finally
        // block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTrackFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
          final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "track_type");
          final int _cursorIndexOfTrackDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTrackStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfTrackEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfTrackDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfTrackJson = CursorUtil.getColumnIndexOrThrow(_cursor, "jsondata");
          final int _cursorIndexOfBrmbId = CursorUtil.getColumnIndexOrThrow(_cursor, "brmbid");
          final LocalTrack _result;
          // An empty table leaves the result null, and Room's Flowable then emits nothing for that
          // read instead of a null item.
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpTrackFeatureId;
            if (_cursor.isNull(_cursorIndexOfTrackFeatureId)) {
              _tmpTrackFeatureId = null;
            } else {
              _tmpTrackFeatureId = _cursor.getString(_cursorIndexOfTrackFeatureId);
            }
            final String _tmpTrackName;
            if (_cursor.isNull(_cursorIndexOfTrackName)) {
              _tmpTrackName = null;
            } else {
              _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
            }
            final String _tmpTrackType;
            if (_cursor.isNull(_cursorIndexOfTrackType)) {
              _tmpTrackType = null;
            } else {
              _tmpTrackType = _cursor.getString(_cursorIndexOfTrackType);
            }
            final String _tmpTrackDate;
            if (_cursor.isNull(_cursorIndexOfTrackDate)) {
              _tmpTrackDate = null;
            } else {
              _tmpTrackDate = _cursor.getString(_cursorIndexOfTrackDate);
            }
            final String _tmpTrackTime;
            if (_cursor.isNull(_cursorIndexOfTrackTime)) {
              _tmpTrackTime = null;
            } else {
              _tmpTrackTime = _cursor.getString(_cursorIndexOfTrackTime);
            }
            final String _tmpTrackStartTime;
            if (_cursor.isNull(_cursorIndexOfTrackStartTime)) {
              _tmpTrackStartTime = null;
            } else {
              _tmpTrackStartTime = _cursor.getString(_cursorIndexOfTrackStartTime);
            }
            final String _tmpTrackEndTime;
            if (_cursor.isNull(_cursorIndexOfTrackEndTime)) {
              _tmpTrackEndTime = null;
            } else {
              _tmpTrackEndTime = _cursor.getString(_cursorIndexOfTrackEndTime);
            }
            final String _tmpTrackDistance;
            if (_cursor.isNull(_cursorIndexOfTrackDistance)) {
              _tmpTrackDistance = null;
            } else {
              _tmpTrackDistance = _cursor.getString(_cursorIndexOfTrackDistance);
            }
            final String _tmpTrackJson;
            if (_cursor.isNull(_cursorIndexOfTrackJson)) {
              _tmpTrackJson = null;
            } else {
              _tmpTrackJson = _cursor.getString(_cursorIndexOfTrackJson);
            }
            final String _tmpBrmbId;
            if (_cursor.isNull(_cursorIndexOfBrmbId)) {
              _tmpBrmbId = null;
            } else {
              _tmpBrmbId = _cursor.getString(_cursorIndexOfBrmbId);
            }
            _result = new LocalTrack(_tmpUid,_tmpTrackFeatureId,_tmpTrackName,_tmpTrackType,_tmpTrackDate,_tmpTrackTime,_tmpTrackStartTime,_tmpTrackEndTime,_tmpTrackDistance,_tmpTrackJson,_tmpBrmbId);
          } else {
            // Null here means an empty table; subscribers see no item until a row appears.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in loadTrackById, the shared query is freed only when the callable is garbage
      // collected, since every re-read uses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Room asks for the type converters this class depends on; every column here is read and written
   * as int or String directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Empty because no field of LocalTrack needs conversion.
    return Collections.emptyList();
  }
}
