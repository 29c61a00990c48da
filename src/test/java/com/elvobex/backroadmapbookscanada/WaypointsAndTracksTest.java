/*
 * Exercises the waypoint and track lists, and the map screen's add-waypoint and record-track
 * panels, on Robolectric. Each change is checked in four places: the feature collections in shared
 * preferences, MainActivity's static lists, the map's GeoJSON sources and the Room tables. Each
 * test seeds preferences and rows, starts MainActivity with startMain, then opens list screens
 * through open, which consumes the started intent and builds the screen from it. Rows are reached
 * by computed view ids. Room is read and written only through inBackground, which queues behind
 * the app's own AsyncTask work.
 */
package com.elvobex.backroadmapbookscanada;

import static com.elvobex.backroadmapbookscanada.AccountTest.text;
import static com.elvobex.backroadmapbookscanada.LayersMenuTest.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvobex.backroadmapbookscanada.data.AppDatabase;
import com.elvobex.backroadmapbookscanada.data.LocalTrack;
import com.elvobex.backroadmapbookscanada.data.LocalWaypoint;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WaypointsAndTracksTest {
    /**
     * Two waypoints with feature_id 1 and 2, with coordinates in GeoJSON order, longitude before
     * latitude. The tests reach Camp as row 0 and Falls as row 1, so list rows follow this order.
     */
    static final String WAYPOINTS = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[-96.5,56.2]},\"properties\":"
            + "{\"feature_id\":\"1\",\"name\":\"Camp\",\"marker\":\"cust_campground-02\",\"date\":\"Recorded on 01-06-2024\"}},"
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[-120.1,50.7]},\"properties\":"
            + "{\"feature_id\":\"2\",\"name\":\"Falls\",\"marker\":\"cust_waterfall-02\",\"date\":\"Recorded on 02-06-2024\"}}]}";
    /**
     * One track whose two points average to longitude -96 and latitude 56, the centre the go test
     * expects. Its properties are the exact strings the track stats panel must show.
     */
    static final String TRACKS = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"geometry\":"
            + "{\"type\":\"LineString\",\"coordinates\":[[-97,55.5],[-95,56.5]]},\"properties\":{\"feature_id\":\"1\","
            + "\"name\":\"Ride\",\"track_type\":\"ATV/OHV Trail\",\"date\":\"Recorded on 01-06-2024\",\"time\":\"1:00:00\","
            + "\"start_time\":\"09:00:00\",\"end_time\":\"10:00:00\",\"distance\":\"130.00 km\"}}]}";
    // Fields of a list row's details container, counted from its end
    static final int GO = 6, EDIT = 5, DELETE = 3, DONE = 2, UNDO = 1;

    AppDatabase db;
    MainActivity main;
    /**
     * JUnit builds a new instance for each test, so this captures the default zone before the test
     * body can change it, and restoreTimeZone puts it back.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void clearDatabase() throws Exception {
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Clearing is awaited off the main thread, so every test starts with empty Room tables in
        // the shared database instance.
        inBackground(() -> {
            db.clearAllTables();
            return null;
        });
        // gpsRecording is static, so without this reset a recording left on by one test would
        // carry into the next.
        MainActivity.gpsRecording = false;
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    // After the app's own AsyncTask work, since AsyncTask.execute runs its tasks one after another
    static <T> T inBackground(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        AsyncTask.execute(task);
        // get waits at most 10 seconds and throws TimeoutException past that; an exception from
        // work comes back wrapped in ExecutionException, so a failing DAO call fails the test.
        return task.get(10, TimeUnit.SECONDS);
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
    }

    void startMain() {
        // setup takes the activity through create, start and resume, and idle then runs what it
        // posted, before anything is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(int button, Class<T> screen) {
        // The map screen's button is clicked and the intent it started is consumed; a click that
        // starts nothing leaves a null intent, and getComponent then throws.
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // A button of the n-th row: the rows' views carry the ids the screens give them, from 1 up
    static View rowButton(Activity screen, int n, int fromEnd) {
        // Row n's details container has id 5 + 4n, so row 0 uses 5 and row 1 uses 9. The child
        // index is the child count minus fromEnd, so UNDO = 1 is the last child and GO = 6 is the
        // sixth from the end.
        ViewGroup details = screen.findViewById(5 + 4 * n);
        return details.getChildAt(details.getChildCount() - fromEnd);
    }

    static EditText rowNameEdit(Activity screen, int n) {
        // Row n's name container has id 2 + 4n. The edit field is its second child; its first
        // child is the TextView the list checks read for the shown name.
        return (EditText) ((ViewGroup) screen.findViewById(2 + 4 * n)).getChildAt(1);
    }

    static Spinner rowTypeSpinner(Activity screen, int n) {
        // The type spinner is the second child of the first child of the same details container
        // rowButton uses.
        return (Spinner) ((ViewGroup) ((ViewGroup) screen.findViewById(5 + 4 * n)).getChildAt(0)).getChildAt(1);
    }

    static List<Feature> stored(String key) {
        // Parses what the app persisted under key in the shared preferences file, so the asserts
        // see the stored copy rather than anything in memory.
        return FeatureCollection.fromJson(RuntimeEnvironment.getApplication().getSharedPreferences(
                "com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE).getString(key, "")).features();
    }

    static List<Feature> source(String id) {
        // Returns what the map's GeoJSON source with this id holds now, which shows whether the
        // map itself was updated.
        return ((GeoJsonSource) MainActivity.map.getStyle().getSourceAs(id)).features();
    }

    @Test
    public void goingToAWaypointAndATrackMovesTheCameraAndShowsTheirLayers() {
        prefs().edit().putString("mypoi_featurecollection", WAYPOINTS).putString("myline_featurecollection", TRACKS).commit();
        startMain();

        YourWaypoints waypoints = open(R.id.buttonYourWaypoints, YourWaypoints.class);
        // Row 1 is Falls, so the camera must land on its latitude 50.7 and longitude -120.1.
        rowButton(waypoints, 1, GO).performClick();
        assertEquals(50.7, MainActivity.map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(-120.1, MainActivity.map.getCameraPosition().target.getLongitude(), 1e-9);
        assertEquals("visible", visibility("mypoi"));
        // Going to a waypoint also turns the waypoint layer on, stores that under waypointState,
        // and closes the list.
        assertTrue(prefs().getBoolean("waypointState", false));
        assertTrue(waypoints.isFinishing());

        YourTracks tracks = open(R.id.buttonYourTracks, YourTracks.class);
        rowButton(tracks, 0, GO).performClick();
        assertEquals(View.VISIBLE, MainActivity.layoutTrackStats.getVisibility());
        assertEquals("Ride", text(main, R.id.textTrackStatsName));
        assertEquals("ATV/OHV Trail", text(main, R.id.textTrackStatsType));
        assertEquals("130.00 km", text(main, R.id.textTrackStatsDistanceValue));
        assertEquals("09:00:00", text(main, R.id.textTrackStatsStartValue));
        assertEquals("10:00:00", text(main, R.id.textTrackStatsEndValue));
        assertEquals("1:00:00", text(main, R.id.textTrackStatsTimeValue));
        // The expected centre is the average of the track's two points: longitude (-97 + -95) / 2
        // = -96 and latitude (55.5 + 56.5) / 2 = 56. Latitude is checked with a looser 0.05
        // tolerance.
        assertEquals(-96.0, MainActivity.map.getCameraPosition().target.getLongitude(), 1e-9);
        assertEquals(56.0, MainActivity.map.getCameraPosition().target.getLatitude(), 0.05);
        assertEquals("visible", visibility("user-line"));
        assertEquals("visible", visibility("user-line-labels"));
        assertTrue(prefs().getBoolean("trackState", false));

        main.findViewById(R.id.buttonTrackStatsClose).performClick();
        assertEquals(View.GONE, MainActivity.layoutTrackStats.getVisibility());
    }

    @Test
    public void renamingAWaypointAndATrackAndUndoingARename() throws Exception {
        prefs().edit().putString("mypoi_featurecollection", WAYPOINTS).putString("myline_featurecollection", TRACKS).commit();
        // The Room rows carry feature_id "1", matching the stored features, so an edit can find
        // the row to update.
        inBackground(() -> {
            db.waypointDao().insertWaypoint(new LocalWaypoint(0, "1", "Camp", "cust_campground-02", "", "", "{}", null));
            db.trackDao().insertTrack(new LocalTrack(0, "1", "Ride", "ATV/OHV Trail", "", "", "", "", "", "{}", null));
            return null;
        });
        startMain();

        YourWaypoints waypoints = open(R.id.buttonYourWaypoints, YourWaypoints.class);
        rowButton(waypoints, 0, EDIT).performClick();
        rowNameEdit(waypoints, 0).setText("Base Camp");
        // Waypoint spinner position 1 is expected to map to the marker cust_trail-02.
        rowTypeSpinner(waypoints, 0).setSelection(1);
        // Done must write the new name and marker to preferences, the static marker list and the
        // map source.
        rowButton(waypoints, 0, DONE).performClick();
        assertEquals("Base Camp", stored("mypoi_featurecollection").get(0).getStringProperty("name"));
        assertEquals("cust_trail-02", stored("mypoi_featurecollection").get(0).getStringProperty("marker"));
        assertEquals("Base Camp", MainActivity.markerCoordinates.get(0).getStringProperty("name"));
        assertEquals("Base Camp", source("user_poi_data").get(0).getStringProperty("name"));

        rowButton(waypoints, 0, EDIT).performClick();
        rowNameEdit(waypoints, 0).setText("Nowhere");
        // Undo puts the last saved name back into the field and leaves the stored copy untouched.
        rowButton(waypoints, 0, UNDO).performClick();
        assertEquals("Base Camp", rowNameEdit(waypoints, 0).getText().toString());
        assertEquals("Base Camp", stored("mypoi_featurecollection").get(0).getStringProperty("name"));
        // Room has the new name, so deleting the renamed waypoint removes its row
        assertEquals("Base Camp", inBackground(() -> db.waypointDao().getAll()).get(0).getWaypointName());
        rowButton(waypoints, 0, DELETE).performClick();
        assertEquals(0, (int) inBackground(() -> db.waypointDao().getAll().size()));

        YourTracks tracks = open(R.id.buttonYourTracks, YourTracks.class);
        rowButton(tracks, 0, EDIT).performClick();
        // Edit preselects the track's stored type: ATV/OHV Trail is position 2, and position 3,
        // chosen next, is Snowmobile Trail.
        assertEquals(2, rowTypeSpinner(tracks, 0).getSelectedItemPosition());
        rowNameEdit(tracks, 0).setText("Evening Ride");
        rowTypeSpinner(tracks, 0).setSelection(3);
        rowButton(tracks, 0, DONE).performClick();
        Feature track = stored("myline_featurecollection").get(0);
        assertEquals("Evening Ride", track.getStringProperty("name"));
        assertEquals("Snowmobile Trail", track.getStringProperty("track_type"));
        assertEquals("Evening Ride", MainActivity.userLinestrings.get(0).getStringProperty("name"));
        assertEquals("Snowmobile Trail", source("user_line_data").get(0).getStringProperty("track_type"));
        // The Room row is updated as well, both its name and its trackType field.
        LocalTrack row = inBackground(() -> db.trackDao().getAll()).get(0);
        assertEquals("Evening Ride", row.getTrackName());
        assertEquals("Snowmobile Trail", row.trackType);
    }

    @Test
    public void deletingAWaypointAndATrackRemovesThemEverywhere() throws Exception {
        prefs().edit().putString("mypoi_featurecollection", WAYPOINTS).putString("myline_featurecollection", TRACKS).commit();
        inBackground(() -> {
            db.waypointDao().insertWaypoint(new LocalWaypoint(0, "1", "Camp", "cust_campground-02", "", "", "{}", null));
            db.waypointDao().insertWaypoint(new LocalWaypoint(0, "2", "Falls", "cust_waterfall-02", "", "", "{}", null));
            db.trackDao().insertTrack(new LocalTrack(0, "1", "Ride", "ATV/OHV Trail", "", "", "", "", "", "{}", null));
            return null;
        });
        startMain();

        YourWaypoints waypoints = open(R.id.buttonYourWaypoints, YourWaypoints.class);
        // Deleting row 0 removes Camp, so Falls is the only waypoint left in every store and the
        // count label reads "1".
        rowButton(waypoints, 0, DELETE).performClick();
        assertEquals("Falls", stored("mypoi_featurecollection").get(0).getStringProperty("name"));
        assertEquals(1, stored("mypoi_featurecollection").size());
        assertEquals(1, MainActivity.markerCoordinates.size());
        assertEquals("Falls", source("user_poi_data").get(0).getStringProperty("name"));
        assertEquals(1, source("user_poi_data").size());
        assertEquals("1", text(waypoints, R.id.textSelectWaypoints));
        List<LocalWaypoint> rows = inBackground(() -> db.waypointDao().getAll());
        assertEquals(1, rows.size());
        assertEquals("Falls", rows.get(0).getWaypointName());

        YourTracks tracks = open(R.id.buttonYourTracks, YourTracks.class);
        // Deleting the only track empties every store, and the list label switches to its
        // empty-list text.
        rowButton(tracks, 0, DELETE).performClick();
        assertEquals(0, stored("myline_featurecollection").size());
        assertEquals(0, MainActivity.userLinestrings.size());
        assertEquals(0, source("user_line_data").size());
        assertEquals("No Tracks Found", text(tracks, R.id.textSelectAllTracks));
        assertEquals(0, (int) inBackground(() -> db.trackDao().getAll().size()));
    }

    @Test
    public void aWaypointAddedFromYourWaypointsAppearsInTheListOnTheMapAndInRoom() throws Exception {
        startMain();
        // The new waypoint is expected at this camera target, latitude 49.3 and longitude -123.1.
        MainActivity.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(49.3, -123.1)));

        YourWaypoints waypoints = open(R.id.buttonYourWaypoints, YourWaypoints.class);
        waypoints.findViewById(R.id.imagebuttonNewWaypoint).performClick();
        // The test does not build the MainActivity this intent names; it checks the panel on the
        // instance already running, so the add panel must be shown there.
        assertEquals(MainActivity.class.getName(), shadowOf(waypoints).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutAddWaypoint).getVisibility());
        ((EditText) main.findViewById(R.id.editTextWaypointName)).setText("Lookout");
        ((Spinner) main.findViewById(R.id.spinnerWaypointType)).setSelection(34);
        main.findViewById(R.id.buttonSaveWaypoint).performClick();

        Feature saved = stored("mypoi_featurecollection").get(0);
        // Spinner position 34, chosen above, is expected to map to the marker cust_viewpoint-02.
        assertEquals("cust_viewpoint-02", saved.getStringProperty("marker"));
        assertEquals(49.3, ((Point) saved.geometry()).latitude(), 1e-9);
        assertEquals(-123.1, ((Point) saved.geometry()).longitude(), 1e-9);
        assertEquals("Lookout", MainActivity.markerCoordinates.get(0).getStringProperty("name"));
        assertEquals("Lookout", source("user_poi_data").get(0).getStringProperty("name"));
        assertEquals("visible", visibility("mypoi"));
        assertEquals(View.GONE, main.findViewById(R.id.layoutAddWaypoint).getVisibility());
        // The Room row is found by its name together with the feature_id the app generated for the
        // stored feature.
        LocalWaypoint row = inBackground(() -> db.waypointDao().findByNameId("Lookout", saved.getStringProperty("feature_id")));
        assertEquals("cust_viewpoint-02", row.waypointMarker);

        YourWaypoints again = open(R.id.buttonYourWaypoints, YourWaypoints.class);
        assertEquals("1", text(again, R.id.textSelectWaypoints));
        // The reopened list shows the new waypoint as row 0, whose name container has id 2.
        assertEquals("Lookout", ((TextView) ((ViewGroup) again.findViewById(2)).getChildAt(0)).getText().toString());
    }

    /**
     * Every fix keeps longitude -123.0, so only latitude steps add distance. Elapsed-realtime
     * nanos come from the same millisecond time (times 1,000,000), and the looper is idled so the
     * listener has handled the fix before this returns.
     */
    void simulate(double latitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-123.0);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1_000_000);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @Test
    public void aTrackRecordedFromThreeLocationsIsSavedWithDistanceAndTimes() throws Exception {
        // The start and end times are formatted in the default zone, so it is pinned to UTC for
        // the expected strings to hold.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startMain();
        YourTracks tracks = open(R.id.buttonYourTracks, YourTracks.class);
        tracks.findViewById(R.id.imagebuttonNewTrack).performClick();
        // Starting a new track closes the list and shows the record panel on the running map
        // screen.
        assertTrue(tracks.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutAddTrack).getVisibility());

        main.findViewById(R.id.buttonTrackRecord).performClick();
        assertTrue(MainActivity.gpsRecording);
        long eight = 1717228800000L; // 2024-06-01 08:00:00 UTC
        // The three fixes are 0.01 degrees of latitude apart, about 1.11 km each and 2.22 km in
        // all, and they span 150,000 ms, giving the 0:02:30 duration and the 08:02:30 end time.
        simulate(49.00, eight);
        simulate(49.01, eight + 60_000);
        simulate(49.02, eight + 150_000);
        // While recording, the live line is held as a single feature in user_line_data.
        assertEquals(1, source("user_line_data").size());
        main.findViewById(R.id.buttonTrackRecord).performClick();
        assertEquals(false, MainActivity.gpsRecording);
        // This fix comes after stopping and must not count; it would have added about 53 km and
        // moved the end time to 08:03:20.
        simulate(49.5, eight + 200_000);

        ((EditText) main.findViewById(R.id.editTextTrackName)).setText("Morning Paddle");
        ((Spinner) main.findViewById(R.id.spinnerTrackType)).setSelection(4);
        // Track spinner position 4, chosen above, is expected to map to Paddling Route.
        main.findViewById(R.id.buttonSaveTrack).performClick();

        Feature saved = stored("myline_featurecollection").get(0);
        assertEquals("Paddling Route", saved.getStringProperty("track_type"));
        assertEquals("2.22 km", saved.getStringProperty("distance"));
        assertEquals("08:00:00", saved.getStringProperty("start_time"));
        assertEquals("08:02:30", saved.getStringProperty("end_time"));
        assertEquals("0:02:30", saved.getStringProperty("time"));
        assertEquals("Recorded on 01-06-2024", saved.getStringProperty("date"));
        assertEquals("Morning Paddle", MainActivity.userLinestrings.get(0).getStringProperty("name"));
        assertEquals("Morning Paddle", source("user_line_data").get(0).getStringProperty("name"));
        assertTrue(prefs().getBoolean("trackState", false));
        // The Room row is found by name and generated feature_id, and it stores the same distance
        // text.
        LocalTrack row = inBackground(() -> db.trackDao().findByNameId("Morning Paddle", saved.getStringProperty("feature_id")));
        assertEquals("2.22 km", row.trackDistance);

        YourTracks again = open(R.id.buttonYourTracks, YourTracks.class);
        assertEquals("1", text(again, R.id.textSelectTracks));
        assertEquals("Morning Paddle", ((TextView) ((ViewGroup) again.findViewById(2)).getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyNameSavesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startMain();

        YourWaypoints waypoints = open(R.id.buttonYourWaypoints, YourWaypoints.class);
        waypoints.findViewById(R.id.imagebuttonNewWaypoint).performClick();
        // Consumes the MainActivity intent so it can't be mistaken for a later screen request.
        shadowOf(waypoints).getNextStartedActivity();
        ((EditText) main.findViewById(R.id.editTextWaypointName)).setText("  ");
        // A name of only spaces counts as empty: the save is refused with a toast and the panel
        // stays open.
        main.findViewById(R.id.buttonSaveWaypoint).performClick();
        assertEquals("Please enter a Waypoint Name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutAddWaypoint).getVisibility());
        assertEquals(0, MainActivity.markerCoordinates.size());

        open(R.id.buttonYourTracks, YourTracks.class).findViewById(R.id.imagebuttonNewTrack).performClick();
        main.findViewById(R.id.buttonTrackRecord).performClick();
        // Two fixes give the recording a line, so the refusal below comes from the empty name
        // alone.
        simulate(49.00, 1000);
        simulate(49.01, 2000);
        main.findViewById(R.id.buttonTrackRecord).performClick();
        main.findViewById(R.id.buttonSaveTrack).performClick();
        assertEquals("Please enter a Track Name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.userLinestrings.size());

        // Joining both reads with empty defaults yields "" only if neither collection key was ever
        // written.
        assertEquals("", prefs().getString("mypoi_featurecollection", "") + prefs().getString("myline_featurecollection", ""));
        // Both Room tables stay empty, so a refused save writes nothing anywhere.
        assertEquals(0, (int) inBackground(() -> db.waypointDao().getAll().size() + db.trackDao().getAll().size()));
    }
}
