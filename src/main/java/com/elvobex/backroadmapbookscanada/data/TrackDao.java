/*
 * Room access to trackdisplay: observable and one-shot reads, inserts with either the default
 * abort or replace on conflict, key-based updates and deletes, and deletes by name and brmb_id.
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
public interface TrackDao {
    // RxJava
    @Query("SELECT * FROM trackdisplay")
    Flowable<LocalTrack> getTrack();

    @Query("SELECT * FROM trackdisplay WHERE uid LIKE :trackId LIMIT 1")
    Single<LocalTrack> loadTrackById(int trackId);

    @Query("SELECT * FROM trackdisplay")
    List<LocalTrack> getAll();

    @Query("SELECT * FROM trackdisplay WHERE uid IN (:trackIds)")
    List<LocalTrack> loadAllByIds(int[] trackIds);

    /**
     * LIKE matching, so the name is compared without regard to ASCII case and % or _ in it act as
     * wildcards; LIMIT 1 keeps the first match.
     */
    @Query("SELECT * FROM trackdisplay WHERE tracks_name LIKE :trackName LIMIT 1")
    LocalTrack findByName(String trackName);

    @Query("SELECT * FROM trackdisplay WHERE tracks_name LIKE :trackName AND brmb_id LIKE :brmbId LIMIT 1")
    LocalTrack findByNameId(String trackName, String brmbId);

    /**
     * A pair of tracks_name and brmb_id already stored makes this insert fail under the unique
     * index, unlike insertTracks, which replaces the old row.
     */
    @Insert
    void insertTrack(LocalTrack track);

    // RxJava
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertTracks(List<LocalTrack> tracks);

    @Update
    Completable updateTracks(List<LocalTrack> tracks);

    @Insert
    void insertAll(LocalTrack... trackDisplays);

    /**
     * Delete and the Update above find rows by uid, so the object must carry its stored key.
     */
    @Delete
    void delete(LocalTrack track);

    // RxJava
    @Delete
    Completable deleteTracks(List<LocalTrack> tracks);

    @Query("DELETE FROM trackdisplay where tracks_name LIKE :trackName AND brmb_id LIKE :brmbId")
    void deleteByNameId(String trackName, String brmbId);

    @Query("DELETE FROM trackdisplay")
    void deleteAllTracks();
}
