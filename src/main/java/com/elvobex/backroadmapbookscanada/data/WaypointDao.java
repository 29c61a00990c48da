/*
 * Room access to waypointdisplay, shaped like the track queries: RxJava forms that return
 * Flowable, Single or Completable, and direct forms that return rows or nothing.
 */
package com.elvobex.backroadmapbookscanada.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface WaypointDao {
    // RxJava
    @Query("SELECT * FROM waypointdisplay")
    Flowable<LocalWaypoint> getWaypoint();

    /**
     * uid is compared with LIKE, so the number is matched as text; LIMIT 1 keeps one row.
     */
    @Query("SELECT * FROM waypointdisplay WHERE uid LIKE :waypointId LIMIT 1")
    Single<LocalWaypoint> loadWaypointById(int waypointId);

    @Query("SELECT * FROM waypointdisplay")
    List<LocalWaypoint> getAll();

    @Query("SELECT * FROM waypointdisplay WHERE uid IN (:waypointIds)")
    List<LocalWaypoint> loadAllByIds(int[] waypointIds);

    @Query("SELECT * FROM waypointdisplay WHERE waypoints_name LIKE :waypointName LIMIT 1")
    LocalWaypoint findByName(String waypointName);

    /**
     * Finds a waypoint by the pair covered by the unique index; both arguments are LIKE patterns.
     */
    @Query("SELECT * FROM waypointdisplay WHERE waypoints_name LIKE :waypointName AND brmb_id LIKE :brmbId LIMIT 1")
    LocalWaypoint findByNameId(String waypointName, String brmbId);

    /**
     * A plain insert aborts on a repeated name and brmb_id pair, while insertWaypoints replaces
     * the existing row.
     */
    @Insert
    void insertWaypoint(LocalWaypoint waypoint);

    // RxJava
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertWaypoints(List<LocalWaypoint> waypoints);

    @Update
    Completable updateWaypoints(List<LocalWaypoint> waypoints);

    @Insert
    void insertAll(LocalWaypoint... waypointDisplays);

    @Delete
    void delete(LocalWaypoint waypoint);

    // RxJava
    @Delete
    Completable deleteWaypoints(List<LocalWaypoint> waypoints);

    /**
     * Deletes every row whose name and brmb_id match the patterns, which can be more than one row
     * when the patterns hold wildcards.
     */
    @Query("DELETE FROM waypointdisplay where waypoints_name LIKE :waypointName AND brmb_id LIKE :brmbId")
    void deleteByNameId(String waypointName, String brmbId);

    @Query("DELETE FROM waypointdisplay")
    void deleteAllWaypoints();
}
