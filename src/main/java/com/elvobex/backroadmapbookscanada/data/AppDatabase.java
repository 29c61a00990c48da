/*
 * Declares the Room database holding the tracks, waypoints and user tables and the four DAO
 * accessors a concrete subclass must supply; getInstance builds it once under the file name
 * app_database.
 */
package com.elvobex.backroadmapbookscanada.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's local database. Room finds AppDatabase_Impl by name; the screens share one instance and
 * call its DAOs off the main thread.
 */
@Database(entities = {LocalTrack.class, LocalWaypoint.class, User.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase INSTANCE;

    public abstract TrackDao trackDao();

    public abstract WaypointDao waypointDao();

    public abstract UserDao userDao();

    public abstract SearchDao searchDao();

    public static AppDatabase getInstance(Context context) {
        // Double-checked locking: volatile lets later calls skip the lock, and the second test
        // stops two racing threads from each building a database.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "app_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
