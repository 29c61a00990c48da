/*
 * Builds the SQLite schema for the four tables and connects Room's open, validation and
 * invalidation steps to it. createOpenHelper gives RoomOpenHelper a delegate that creates or drops
 * tables and runs registered callbacks, and onOpen must store the database and start the
 * invalidation tracker so observable queries can re-run on change. The DAO getters each create
 * their implementation once per database, passing this instance so every DAO shares its connection
 * and transactions.
 */
package com.elvobex.backroadmapbookscanada.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation, kept by hand in the generated style. The tables and columns are the
 * ones the DAO implementations' SQL and cursor reads use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile and filled at most once by its getter under the lock on this
  // instance, so every caller gets the same DAO object.
  private volatile TrackDao _trackDao;

  private volatile WaypointDao _waypointDao;

  private volatile UserDao _userDao;

  private volatile SearchDao _searchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version 1 matches the @Database version; RoomOpenHelper compares the hash
    // stored in room_master_table with the two hash arguments below when it opens a file, so the
    // string passed to createInsertQuery and those two must stay identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feature_id` TEXT, `name` TEXT, `track_type` TEXT, `date` TEXT, `time` TEXT, `start_time` TEXT, `end_time` TEXT, `distance` TEXT, `jsondata` TEXT, `brmbid` TEXT)");
        // The unique index makes an insert that repeats both name and brmbid a conflict, while
        // rows where either is NULL never clash, since SQLite treats NULLs as distinct in unique
        // indexes; the waypoints index below works the same way.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tracks_name_brmbid` ON `tracks` (`name`, `brmbid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `waypoints` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feature_id` TEXT, `name` TEXT, `marker` TEXT, `description` TEXT, `date` TEXT, `jsondata` TEXT, `brmbid` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_waypoints_name_brmbid` ON `waypoints` (`name`, `brmbid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `userinfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `first_name` TEXT, `last_name` TEXT, `user_name` TEXT, `accountType` TEXT, `startDate` TEXT, `expiryDate` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_search_index` (`gid` INTEGER PRIMARY KEY NOT NULL, `name` TEXT, `category` TEXT, `category2` TEXT, `grmn_type` TEXT, `prov` TEXT, `xcoord` REAL, `ycoord` REAL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery("65451b3d6e2ccb4c64d113ddd7cbc649"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tracks`");
        db.execSQL("DROP TABLE IF EXISTS `waypoints`");
        db.execSQL("DROP TABLE IF EXISTS `userinfo`");
        db.execSQL("DROP TABLE IF EXISTS `poi_search_index`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is stored and the tracker initialised before user callbacks run, so a callback
        // that queries or observes tables already finds a working database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Version 1 has no migrations, so this runs right after createAllTables, or on opening a file
      // without room_master_table; the tables are taken as they are.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "65451b3d6e2ccb4c64d113ddd7cbc649", "65451b3d6e2ccb4c64d113ddd7cbc649");
    // The open helper comes from the builder's factory with the builder's name, so the file name
    // given in AppDatabase.getInstance reaches SQLite here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These are the tables the tracker watches; an observable query such as UserDao.getUser
    // re-runs only when a table it lists changes, so a new table must be added here as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracks","waypoints","userinfo","poi_search_index");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tracks`");
      _db.execSQL("DELETE FROM `waypoints`");
      _db.execSQL("DELETE FROM `userinfo`");
      _db.execSQL("DELETE FROM `poi_search_index`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages to the main file,
      // and VACUUM runs only when no outer transaction is open, because SQLite refuses VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converters its implementation asks for; UserDao_Impl reports
    // none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TrackDao.class, TrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WaypointDao.class, WaypointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TrackDao trackDao() {
    // Unlocked fast path; the lock is taken only while the field is still null, and the repeat
    // test inside it keeps a racing thread from creating a second TrackDao_Impl. The three getters
    // below follow the same pattern.
    if (_trackDao != null) {
      return _trackDao;
    } else {
      synchronized(this) {
        if(_trackDao == null) {
          _trackDao = new TrackDao_Impl(this);
        }
        return _trackDao;
      }
    }
  }

  @Override
  public WaypointDao waypointDao() {
    if (_waypointDao != null) {
      return _waypointDao;
    } else {
      synchronized(this) {
        if(_waypointDao == null) {
          _waypointDao = new WaypointDao_Impl(this);
        }
        return _waypointDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
