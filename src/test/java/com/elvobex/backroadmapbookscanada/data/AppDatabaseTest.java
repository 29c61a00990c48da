package com.elvobex.backroadmapbookscanada.data;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    // The screens call the DAOs from AsyncTask.execute; Room refuses the main thread.
    private static <T> T inBackground(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    private static LocalTrack track(String name, String featureId) {
        return new LocalTrack(0, featureId, name, "Hike", "2024-06-01", null, null, null, "3.2", "{}", null);
    }

    @Before
    public void openSharedDatabase() throws Exception {
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        inBackground(() -> { db.clearAllTables(); return null; });
    }

    @Test
    public void deleteByNameIdRemovesOnlyTheMatchingTrackAndWaypoint() throws Exception {
        TrackDao tracks = db.trackDao();
        WaypointDao waypoints = db.waypointDao();
        List<LocalTrack> leftTracks = inBackground(() -> {
            tracks.insertAll(track("Ridge", "1"), track("Ridge", "2"), track("Valley", "1"));
            tracks.deleteByNameId("Ridge", "1");
            return tracks.getAll();
        });
        assertEquals(2, leftTracks.size());
        assertEquals("2", leftTracks.get(0).trackFeatureId);
        assertEquals("Valley", leftTracks.get(1).getTrackName());

        List<LocalWaypoint> leftWaypoints = inBackground(() -> {
            waypoints.insertAll(new LocalWaypoint(0, "1", "Camp", "marker-02", "", "2024-06-01", "{}", null),
                    new LocalWaypoint(0, "2", "Camp", "marker-02", "", "2024-06-01", "{}", null));
            waypoints.deleteByNameId("Camp", "2");
            return waypoints.getAll();
        });
        assertEquals(1, leftWaypoints.size());
        assertEquals("1", leftWaypoints.get(0).waypointFeatureId);
    }
}
