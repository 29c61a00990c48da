/*
 * Room entity for table trackdisplay, one row per saved track with every detail kept as text,
 * including date, time, distance and the track's JSON in track_json.
 */
package com.elvobex.backroadmapbookscanada.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index on tracks_name and brmb_id lets one name repeat only under a different brmb_id;
 * a plain insert of a duplicate pair fails, while TrackDao's REPLACE insert swaps out the old row.
 */
@Entity(tableName = "trackdisplay",
        indices = {@Index(value = {"tracks_name", "brmb_id"}, unique = true)})
public class LocalTrack {

    // Passing 0 for uid on insert lets Room assign the next key; Update and Delete match rows by
    // this key.
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "feature_id")
    public String trackFeatureId;

    @ColumnInfo(name = "tracks_name")
    public String trackName;

    @ColumnInfo(name = "type")
    public String trackType;

    @ColumnInfo(name="date")
    public String trackDate;

    @ColumnInfo(name="time")
    public String trackTime;

    @ColumnInfo(name="start_time")
    public String trackStartTime;

    @ColumnInfo(name="end_time")
    public String trackEndTime;

    @ColumnInfo(name="distance")
    public String trackDistance;

    @ColumnInfo(name="track_json")
    public String trackJson;

    @ColumnInfo(name = "brmb_id")
    public String brmbId;

    public LocalTrack(int uid, String trackFeatureId, String trackName, String trackType,
                      String trackDate, String trackTime, String trackStartTime,
                      String trackEndTime, String trackDistance, String trackJson, String brmbId) {
        this.uid = uid;
        this.trackFeatureId = trackFeatureId;
        this.trackName = trackName;
        this.trackType = trackType;
        this.trackDate = trackDate;
        this.trackTime = trackTime;
        this.trackStartTime = trackStartTime;
        this.trackEndTime = trackEndTime;
        this.trackDistance = trackDistance;
        this.trackJson = trackJson;
        this.brmbId = brmbId;
    }

    // Getters
    public String getTrackName() {
        return trackName;
    }

    // Returns the raw track_json text; parsing is left to the caller.
    public String getJsonData() {
        return trackJson;
    }

}
