/*
 * Exercises the shared Room AppDatabase and its DAOs: storing a user and updating its expiry,
 * deleting tracks and waypoints by name and feature id, loading a track by uid as an RxJava
 * Single, and the place search. Before each test the singleton's tables are cleared, and blocking
 * DAO calls go through inBackground on another thread.
 */
package com.elvobex.backroadmapbookscanada.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.rxjava3.EmptyResultSetException;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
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
        // Runs the work on a fresh single-thread executor and waits up to 10 seconds; an exception
        // in the work reaches the test wrapped by Future.get.
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    private static LocalTrack track(String name, String featureId) {
        // Rows are inserted with uid 0, and the stored uid is read back from getAll.
        return new LocalTrack(0, featureId, name, "Hike", "2024-06-01", null, null, null, "3.2", "{}", null);
    }

    @Before
    public void openSharedDatabase() throws Exception {
        // getInstance returns the one instance shared by all tests, so its tables are cleared
        // first.
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        inBackground(() -> { db.clearAllTables(); return null; });
    }

    @Test
    public void loginStoresUserThenUpdatesItsExpiry() throws Exception {
        UserDao users = db.userDao();
        User found = inBackground(() -> {
            users.insertUser(new User(0, "17", "Ann", "Lee", "annlee", "mobile", "2024-01-01", "2024-12-31"));
            users.updateExpiryForUsername("annlee", "2025-12-31");
            // Looks up the name read back from getAll, which checks that the username was stored
            // as given.
            return users.findByUsername(users.getAll().get(0).getUserName());
        });
        assertEquals("Ann", found.firstName);
        assertEquals("2025-12-31", found.expiryDate);
        // An unknown username gives null rather than an exception.
        assertNull(inBackground(() -> users.findByUsername("someoneelse")));
    }

    @Test
    public void deleteByNameIdRemovesOnlyTheMatchingTrackAndWaypoint() throws Exception {
        TrackDao tracks = db.trackDao();
        WaypointDao waypoints = db.waypointDao();
        List<LocalTrack> leftTracks = inBackground(() -> {
            // Only the row matching both "Ridge" and id "1" goes; ("Ridge","2") and ("Valley","1")
            // each match on one field only.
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

    @Test
    public void loadTrackByIdFindsARowAndFailsOnAMissingOne() throws Exception {
        TrackDao tracks = db.trackDao();
        int uid = inBackground(() -> { tracks.insertTrack(track("Ridge", "1")); return tracks.getAll().get(0).uid; });
        // subscribeOn(Schedulers.io()) runs the query off the test thread; blockingGet waits for
        // the row.
        assertEquals("Ridge", tracks.loadTrackById(uid).subscribeOn(Schedulers.io()).blockingGet().getTrackName());
        // For a uid that no row has, the Single errors with EmptyResultSetException instead of
        // emitting null.
        tracks.loadTrackById(uid + 1).subscribeOn(Schedulers.io()).test().awaitDone(10, TimeUnit.SECONDS)
                .assertError(EmptyResultSetException.class);
    }

    @Test
    public void searchByNameCategoryMatchesNamePatternAndListedCategories() throws Exception {
        List<BRMBSearch> found = inBackground(() -> {
            // Rows go in through raw SQL on the writable database.
            Object[][] rows = {{1, "Lost Lake", "Lake", -120.5, 50.1}, {2, "Lost Creek", "River", -121.0, 50.2},
                    {3, "Blue Lake", "Lake", -122.0, 49.9}};
            for (Object[] row : rows) {
                db.getOpenHelper().getWritableDatabase().execSQL(
                        "INSERT INTO poi_search_index (gid, name, category, xcoord, ycoord) VALUES (?, ?, ?, ?, ?)", row);
            }
            // SQLite LIKE ignores ASCII case, so "lost%" matches "Lost Lake" and "Lost Creek"; the
            // category list then drops the River row, and "Blue Lake" fails the name pattern.
            return db.searchDao().searchByNameCategory("lost%", Arrays.asList("Lake", "Campsite"));
        });
        assertEquals(1, found.size());
        assertEquals("Lost Lake", found.get(0).brmbName);
        assertEquals(-120.5, found.get(0).brmbXCoord, 0);
        // category2 was never inserted, so it maps to null.
        assertNull(found.get(0).brmbCategory2);
    }
}
