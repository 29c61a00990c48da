/*
 * Room entity for table waypointdisplay, one row per saved waypoint with its name, marker,
 * description, date and the waypoint's JSON in waypoint_json, all stored as text.
 */
package com.elvobex.backroadmapbookscanada.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Each waypoint name may appear once per brmb_id; inserting a second row with the same pair
 * conflicts with this unique index.
 */
@Entity(tableName = "waypointdisplay",
        // in case of index need to use the underlying column names
        indices = {@Index(value = {"waypoints_name", "brmb_id"}, unique = true)})
public class LocalWaypoint {

        // An insert with uid 0 gets a key assigned by Room; updates and deletes find rows by this
        // key.
        @PrimaryKey(autoGenerate = true)
        public int uid;

        @ColumnInfo(name = "feature_id")
        public String waypointFeatureId;

        @ColumnInfo (name = "waypoints_name")
        public String waypointName;

        @ColumnInfo(name = "marker")
        public String waypointMarker;

        @ColumnInfo(name="description")
        public String waypointDescription;

        @ColumnInfo(name="date")
        public String waypointDate;

        @ColumnInfo(name="waypoint_json")
        public String waypointJson;

        @ColumnInfo(name = "brmb_id")
        public String brmbId;

        // Constructor
        public LocalWaypoint(int uid, String waypointFeatureId, String waypointName,
                             String waypointMarker, String waypointDescription,
                             String waypointDate, String waypointJson, String brmbId) {
                this.uid = uid;
                this.waypointFeatureId = waypointFeatureId;
                this.waypointName = waypointName;
                this.waypointMarker = waypointMarker;
                this.waypointDescription = waypointDescription;
                this.waypointDate = waypointDate;
                this.waypointJson = waypointJson;
                this.brmbId = brmbId;
        }

        // Getters
        public String getWaypointName() {
                return waypointName;
        }

        // Returns the stored waypoint_json text unparsed.
        public String getJsonData() {
                return waypointJson;
        }
}
