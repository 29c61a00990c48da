/*
 * Tests the trip screens against the local AppServer. YourTrips lists the trips of the user id
 * stored in preferences, downloads a trip into preferences and MainActivity.savedTripIDs, shows it
 * through the map's trip source, and deletes it. YourSavedTrips works from preferences alone.
 * setUp empties the server and resets static trip state; open builds the map screen once per test
 * and reaches each screen through its control. Saved trips are an id list under savedTripIDs plus
 * one saved_trip<i> record per position, so deleting a trip must move later records down.
 */
package com.elvobex.backroadmapbookscanada;

import static com.elvobex.backroadmapbookscanada.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvobex.backroadmapbookscanada.server.AppServer;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YourTripsTest {
    /**
     * COAST holds a point and a line from (-124,49) to (-122,51); its longitude midpoint, -123, is
     * what the camera check expects.
     */
    static final String COAST = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[-124,49]},"
            + "\"properties\":{\"marker\":\"cust_campground-02\",\"name\":\"Camp\"}},"
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[-124,49],[-122,51]]},"
            + "\"properties\":{\"marker\":\"icon-line\",\"name\":\"Ridge Road\"}}]}";
    /**
     * LAKE is a single point at -115.5, 51.25, used where a one-point trip must centre the camera
     * on it.
     */
    static final String LAKE = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[-115.5,51.25]},"
            + "\"properties\":{\"marker\":\"cust_waterfall-02\",\"name\":\"Falls\"}}]}";

    /**
     * The same preferences file the screens read the user id and saved trips from.
     */
    SharedPreferences prefs;
    /**
     * Built lazily by open and reused, so a second screen in one test is opened from the same map
     * screen.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        // Emptied so that trips added by an earlier test are not listed.
        AppServer.clear();
        // featureCollectionTrip is static and would otherwise carry over from an earlier test.
        MainActivity.featureCollectionTrip = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
    }

    /** Starts the map screen and opens a screen through its control, as a user would. */
    <T extends Activity> T open(int control, Class<T> screen) {
        // Only the first call builds the map screen and idles the looper so its startup work
        // finishes.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.findViewById(control).performClick();
        // getNextStartedActivity consumes the recorded intent, so each open reads only the intent
        // its own click produced.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Collects TextView texts depth-first in child order; views that are neither TextViews nor
     * groups add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** YourTrips' row j: the title row, then the detail container with save/go and delete last. */
    static ViewGroup title(YourTrips trips, int j) {
        // Each trip takes three children, so trip j's title is at 3j and its details at 3j+2; a
        // child count of 6 means two trips.
        return (ViewGroup) trips.layoutYourTripsList.getChildAt(3 * j);
    }

    static ViewGroup details(YourTrips trips, int j) {
        return (ViewGroup) trips.layoutYourTripsList.getChildAt(3 * j + 2);
    }

    /**
     * fromEnd 1 presses the last child (delete) and 2 the one before it (save or go).
     */
    static void press(ViewGroup details, int fromEnd) {
        details.getChildAt(details.getChildCount() - fromEnd).performClick();
    }

    /**
     * The record is compared string for string with what the screen stores, so the key order id,
     * name, createdate, trip must match it.
     */
    static String record(String id, String name, String createdate, String trip) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("createdate", createdate).put("trip", trip).toString();
    }

    GeoJsonSource tripSource() {
        return (GeoJsonSource) MainActivity.map.getStyle().getSourceAs("user_trip_data");
    }

    @Test
    public void aLoggedInUserSeesTheirTripsAndDownloadsOneWithItsPointsAndDate() throws Exception {
        // addTrip returns the server's id for the trip. The "8" trip belongs to another user, so
        // user 7 sees only two trips.
        String coast = AppServer.addTrip("7", "Coast Loop", "Jan 15th, 2021", COAST);
        AppServer.addTrip("8", "Not Mine", "Feb 02nd, 2022", LAKE);
        AppServer.addTrip("7", "Lake Run", "Aug 03rd, 2020", LAKE);
        prefs.edit().putString("brmbaccountUserid", "7").commit();

        YourTrips trips = open(R.id.buttonYourTrips, YourTrips.class);
        // Rows arrive after the server replies, so the test waits for two trips' worth of
        // children.
        await(() -> trips.layoutYourTripsList.getChildCount() == 6);
        assertEquals("2", ((TextView) trips.findViewById(R.id.textNumberTripsCount)).getText().toString());
        assertEquals(Arrays.asList("Coast Loop", "Lake Run"), Arrays.asList(texts(title(trips, 0)).get(0), texts(title(trips, 1)).get(0)));
        // Title child 2 marks a downloaded trip and stays hidden until the trip is saved.
        assertEquals(View.GONE, title(trips, 0).getChildAt(2).getVisibility());

        title(trips, 0).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, details(trips, 0).getVisibility());
        // The trip is not yet saved, so this button downloads it; the mark shows at once, while
        // the saved list fills later.
        press(details(trips, 0), 2);
        assertEquals(View.VISIBLE, title(trips, 0).getChildAt(2).getVisibility());
        await(() -> MainActivity.savedTripIDs.size() == 1);
        assertEquals("Trip Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(coast), MainActivity.savedTripIDs);
        assertEquals("[" + coast + "]", prefs.getString("savedTripIDs", ""));
        assertEquals("Coast Loop", new JSONObject(prefs.getString("saved_trip0", "")).getString("name"));

        // On reopening, the saved trip is marked. Its details list the feature names and the date
        // reformatted from "Jan 15th, 2021" to 15/01/2021; an unsaved trip shows only its date.
        YourTrips again = open(R.id.buttonYourTrips, YourTrips.class);
        await(() -> again.layoutYourTripsList.getChildCount() == 6);
        assertEquals(View.VISIBLE, title(again, 0).getChildAt(2).getVisibility());
        assertEquals(Arrays.asList("Camp", "Ridge Road", "Recorded on 15/01/2021"), texts(details(again, 0)));
        assertEquals(Arrays.asList("Recorded on 03/08/2020"), texts(details(again, 1)));

        // A trip the server no longer has is not shown as downloaded: the list is built again
        AppServer.clear();
        // Downloading the second trip now finds nothing on the server, so it is neither added to
        // savedTripIDs nor stored as saved_trip1.
        press(details(again, 1), 2);
        await(() -> again.layoutYourTripsList.getChildCount() == 0);
        assertEquals(Arrays.asList(coast), MainActivity.savedTripIDs);
        assertFalse(prefs.contains("saved_trip1"));
    }

    @Test
    public void showingADownloadedTripFillsTheTripSourceAndFitsTheCamera() throws Exception {
        String coast = AppServer.addTrip("7", "Coast Loop", "Jan 15th, 2021", COAST);
        // The trip is already stored, so the same button shows it on the map instead of
        // downloading it.
        prefs.edit().putString("brmbaccountUserid", "7").putString("savedTripIDs", "[" + coast + "]")
                .putString("saved_trip0", record(coast, "Coast Loop", "Jan 15th, 2021", COAST)).commit();

        YourTrips trips = open(R.id.buttonYourTrips, YourTrips.class);
        await(() -> trips.layoutYourTripsList.getChildCount() == 3);
        press(details(trips, 0), 2);

        // Both COAST features, the point and the line, are put in the trip source.
        assertEquals(2, tripSource().features().size());
        Style style = MainActivity.map.getStyle();
        for (String layer : new String[]{"user-trip-line", "user-trip-line-labels", "mytrippoi"}) {
            assertEquals("visible", style.getLayer(layer).getVisibility().getValue());
        }
        // tripState records that the trip overlay is on.
        assertTrue(prefs.getBoolean("tripState", false));
        CameraPosition camera = MainActivity.map.getCameraPosition();
        // The camera fits the trip's extent, so its centre longitude is -123 and its latitude
        // falls inside 49 to 51.
        assertEquals(-123, camera.target.getLongitude(), 0.01);
        assertTrue(camera.target.getLatitude() > 49 && camera.target.getLatitude() < 51);
        assertTrue(trips.isFinishing());
    }

    @Test
    public void deletingATripRightAfterDownloadingItRemovesOnlyThatTrip() throws Exception {
        String coast = AppServer.addTrip("7", "Coast Loop", "Jan 15th, 2021", COAST);
        String lake = AppServer.addTrip("7", "Lake Run", "Aug 03rd, 2020", LAKE);
        String coastRecord = record(coast, "Coast Loop", "Jan 15th, 2021", COAST);
        prefs.edit().putString("brmbaccountUserid", "7").putString("savedTripIDs", "[" + coast + "]")
                .putString("saved_trip0", coastRecord).commit();
        YourTrips trips = open(R.id.buttonYourTrips, YourTrips.class);
        await(() -> trips.layoutYourTripsList.getChildCount() == 6);

        // Saves "Lake Run" as the second stored trip, then deletes it at once with the last child.
        press(details(trips, 1), 2);
        await(() -> MainActivity.savedTripIDs.size() == 2);
        press(details(trips, 1), 1);
        assertEquals(Arrays.asList(coast), MainActivity.savedTripIDs);
        assertEquals("[" + coast + "]", prefs.getString("savedTripIDs", ""));
        assertEquals(coastRecord, prefs.getString("saved_trip0", ""));
        assertFalse(prefs.contains("saved_trip1"));
        // Deleting also empties the trip source.
        assertEquals(0, tripSource().features().size());

        // The list comes back from the server; now the first of two stored trips is deleted
        await(() -> trips.layoutYourTripsList.getChildCount() == 6);
        assertEquals(View.GONE, title(trips, 1).getChildAt(2).getVisibility());
        // Save the second trip again, then delete the first: Lake Run's record moves from
        // saved_trip1 to saved_trip0 and saved_trip1 is removed.
        press(details(trips, 1), 2);
        await(() -> MainActivity.savedTripIDs.size() == 2);
        press(details(trips, 0), 1);
        assertEquals(Arrays.asList(lake), MainActivity.savedTripIDs);
        assertEquals("Lake Run", new JSONObject(prefs.getString("saved_trip0", "")).getString("name"));
        assertFalse(prefs.contains("saved_trip1"));
    }

    @Test
    public void savedTripsAreShownAndDeletedWithoutTheServer() throws Exception {
        // No user id is set and the server is empty, so YourSavedTrips can only be working from
        // these entries; the id list is stored as "[3, 9]".
        prefs.edit().putString("savedTripIDs", "[3, 9]")
                .putString("saved_trip0", record("3", "Coast Loop", "Jan 15th, 2021", COAST))
                .putString("saved_trip1", record("9", "Lake Run", "Aug 03rd, 2020", LAKE)).commit();
        YourSavedTrips saved = open(R.id.buttonYourSavedTrips, YourSavedTrips.class);
        TextView count = saved.findViewById(R.id.textNumberTripsCount);
        assertEquals("2", count.getText().toString());
        assertEquals(Arrays.asList("Coast Loop", "Lake Run"), texts(saved.layoutYourTripsList));

        // Row children: name, delete, view
        ((ViewGroup) saved.layoutYourTripsList.getChildAt(0)).getChildAt(1).performClick();
        // The toast counts rows from 1 ("Trip 1") and not by the stored id 3.
        assertEquals("Trip 1 Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        assertEquals(Arrays.asList("Lake Run"), texts(saved.layoutYourTripsList));
        assertEquals(Arrays.asList("9"), MainActivity.savedTripIDs);
        // The id list is written back in the same bracketed format.
        assertEquals("[9]", prefs.getString("savedTripIDs", ""));
        assertFalse(prefs.contains("saved_trip1"));

        // A one-point trip centres the camera on its point at the current zoom
        double zoom = MainActivity.map.getCameraPosition().zoom;
        ((ViewGroup) saved.layoutYourTripsList.getChildAt(0)).getChildAt(2).performClick();
        // Viewing the remaining trip loads its one feature and shows the point layer.
        assertEquals("Falls", tripSource().features().get(0).getStringProperty("name"));
        assertEquals("visible", MainActivity.map.getStyle().getLayer("mytrippoi").getVisibility().getValue());
        CameraPosition camera = MainActivity.map.getCameraPosition();
        assertEquals(51.25, camera.target.getLatitude(), 1e-9);
        assertEquals(-115.5, camera.target.getLongitude(), 1e-9);
        // A single point has no extent to fit, so the zoom is unchanged.
        assertEquals(zoom, camera.zoom, 1e-9);
        assertTrue(saved.isFinishing());
    }

    @Test
    public void usersWithoutAnAccountOrTripsAreToldWhatToDo() throws Exception {
        AppServer.addTrip("7", "Coast Loop", "Jan 15th, 2021", COAST);
        // No user id is stored, so the screen asks the user to log in and lists nothing without
        // calling the server.
        YourTrips trips = open(R.id.buttonYourTrips, YourTrips.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must login to your"));
        assertEquals(0, trips.layoutYourTripsList.getChildCount());

        // User 8 has no trips on the server, so the second toast says none were found.
        prefs.edit().putString("brmbaccountUserid", "8").commit();
        open(R.id.buttonYourTrips, YourTrips.class);
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("No Saved Trips Found, Plan a Trip using our Web Map", ShadowToast.getTextOfLatestToast());
    }
}
