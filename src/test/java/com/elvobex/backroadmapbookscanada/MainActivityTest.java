/*
 * Robolectric tests for the map screen's start-up and its handling of taps and the location
 * button. Each test commits preferences, then calls start(), which grants fine location and builds
 * MainActivity. Assertions then read the statics MainActivity exposes (map, MainView,
 * markerCoordinates, userLinestrings, savedTripIDs, clickedFeature, locationComponent,
 * scaleBarPlugin). Saved waypoints and tracks are checked both in the statics and as features
 * rendered on the style. Robolectric does not deliver permission results, so the tests pass them
 * to onRequestPermissionsResult themselves.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One saved waypoint at latitude 56.2, longitude -96.5, with feature_id, name and a marker
     * name.
     */
    static final String WAYPOINT = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"geometry\":"
            + "{\"type\":\"Point\",\"coordinates\":[-96.5,56.2]},\"properties\":{\"feature_id\":\"1\",\"name\":\"Camp\","
            + "\"marker\":\"cust_campground-02\"}}]}";
    /**
     * One saved track, a two-point line, named Ride.
     */
    static final String TRACK = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"geometry\":"
            + "{\"type\":\"LineString\",\"coordinates\":[[-97,55.5],[-95,56.5]]},\"properties\":{\"name\":\"Ride\"}}]}";

    SharedPreferences.Editor prefs() {
        // Returns an editor, so callers must commit() before start() for the screen to see their
        // values.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE).edit();
    }

    // The map screen as the launcher starts it, with location granted
    static MainActivity start() {
        // Granted before the screen is built, so location start-up does not stop to ask for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted while starting, such as style loading, before tests read the map.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    List<Feature> shown(String layerId) {
        // Queries the whole view area, so anything the layer draws anywhere on screen is returned.
        return MainActivity.map.queryRenderedFeatures(new RectF(0, 0, MainActivity.MainView.getWidth(),
                MainActivity.MainView.getHeight()), layerId);
    }

    // What the location component and the scale bar stand-ins keep of the map screen's settings
    static boolean locationShown() {
        // Reads the private field enabled from the object held in MainActivity.locationComponent.
        return ReflectionHelpers.getField(MainActivity.locationComponent, "enabled");
    }

    static int cameraMode() {
        // Reads the camera mode stored on the same object; tests compare it with CameraMode
        // constants.
        return ReflectionHelpers.getField(MainActivity.locationComponent, "cameraMode");
    }

    static boolean scaleBarShown() {
        // Reads the private field enabled from the object held in MainActivity.scaleBarPlugin.
        return ReflectionHelpers.getField(MainActivity.scaleBarPlugin, "enabled");
    }

    @Test
    public void savedWaypointsTracksAndTripsAreRestoredIntoStaticsAndStyle() {
        // savedTripIDs is stored as a bracketed list. waypointState and trackState turn on the
        // layers that draw the restored features.
        prefs().putString("mypoi_featurecollection", WAYPOINT).putString("myline_featurecollection", TRACK)
                .putString("savedTripIDs", "[12, 40]").putBoolean("waypointState", true)
                .putBoolean("trackState", true).commit();
        start();

        // "[12, 40]" becomes the strings "12" and "40", with brackets and spaces removed.
        assertEquals(Arrays.asList("12", "40"), MainActivity.savedTripIDs);
        assertEquals("Camp", MainActivity.markerCoordinates.get(0).getStringProperty("name"));
        assertEquals("Ride", MainActivity.userLinestrings.get(0).getStringProperty("name"));
        // Besides the statics, the restored features are drawn on the style's mypoi and user-line
        // layers.
        assertEquals("Camp", shown("mypoi").get(0).getStringProperty("name"));
        assertEquals("Ride", shown("user-line").get(0).getStringProperty("name"));
    }

    @Test
    public void savedLayerStatesAndBasemapShowOnTheStyleAtStart() {
        prefs().putBoolean("fishingState", true).putBoolean("serviceProvidersState", false)
                .putString("basemapState", "satellite").commit();
        start();

        Style style = MainActivity.map.getStyle();
        // fishingState shows both bc-fwfr-labels and stocked-poi, hunting stays at its off
        // default, and serviceProvidersState false hides basic-store-poi.
        assertEquals("visible", style.getLayer("bc-fwfr-labels").getVisibility().getValue());
        assertEquals("visible", style.getLayer("stocked-poi").getVisibility().getValue());
        assertEquals("none", style.getLayer("hunting-poi").getVisibility().getValue());
        assertEquals("none", style.getLayer("basic-store-poi").getVisibility().getValue());
        assertEquals("visible", style.getLayer("satellite").getVisibility().getValue());
        assertEquals("none", style.getLayer("web-map-layer").getVisibility().getValue());
    }

    @Test
    public void aClickOnASavedWaypointSetsClickedFeature() {
        prefs().putString("mypoi_featurecollection", WAYPOINT).putBoolean("waypointState", true).commit();
        // The static outlives earlier tests, so it is reset to make the null check below
        // meaningful.
        MainActivity.clickedFeature = null;
        start();
        View mapView = MainActivity.MainView;

        // A tap near the corner hits no waypoint, so clickedFeature stays null.
        tap(mapView, new PointF(2, 2));
        assertNull(MainActivity.clickedFeature);

        // Tapping the projected screen point of the saved waypoint sets clickedFeature to it.
        tap(mapView, MainActivity.map.getProjection().toScreenLocation(new LatLng(56.2, -96.5)));
        assertEquals("Camp", MainActivity.clickedFeature.getStringProperty("name"));
    }

    @Test
    public void savedLocationTrackingAndScaleBarSettingsApplyAtStart() {
        // trackingTypeState "compass" maps to CameraMode.TRACKING_COMPASS, and scalebarState false
        // hides the scale bar.
        prefs().putString("trackingTypeState", "compass").putBoolean("scalebarState", false).commit();
        start();
        assertTrue(locationShown());
        assertEquals(CameraMode.TRACKING_COMPASS, cameraMode());
        assertFalse(scaleBarShown());

        // Preferences persist within a test, so this second start keeps compass tracking but has
        // location off. Location off wins: the component is disabled and the camera mode is NONE.
        prefs().putBoolean("locationState", false).commit();
        start();
        assertFalse(locationShown());
        assertEquals(CameraMode.NONE, cameraMode());
    }

    @Test
    public void theLocationButtonTurnsLocationOffAndOnAskingForThePermissionFirst() {
        prefs().putString("trackingTypeState", "gps").commit();
        MainActivity main = start();
        ImageButton button = main.findViewById(R.id.locationButton);
        // With location shown, a click turns it off, stores locationState false and shows the
        // trackingoffline image.
        button.performClick();
        assertFalse(main.sharedPrefs.getBoolean("locationState", true));
        assertFalse(locationShown());
        assertEquals(CameraMode.NONE, cameraMode());
        assertEquals(R.drawable.trackingoffline, shadowOf(button.getDrawable()).getCreatedFromResId());

        // A second click restores location with the stored gps tracking mode and shows the
        // trackingauto image.
        button.performClick();
        assertTrue(main.sharedPrefs.getBoolean("locationState", false));
        assertTrue(locationShown());
        assertEquals(CameraMode.TRACKING_GPS, cameraMode());
        assertEquals(R.drawable.trackingauto, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Without the permission, turning location on asks for it and applies it once it is granted
        button.performClick();
        // The click just before turned location off again, so the next click is a turn-on that now
        // finds the permission denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        button.performClick();
        // Without the permission, the turn-on only requests it with REQUEST_LOCATION and leaves
        // location hidden.
        assertEquals(MainActivity.REQUEST_LOCATION, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(locationShown());
        // Location turns on only when the granted result arrives with the same request code.
        main.onRequestPermissionsResult(MainActivity.REQUEST_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(locationShown());
    }

    static void tap(View view, PointF at) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point share one down time and are 50 ms apart, well under the
        // platform's long-press timeout, so the map treats them as a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }
}
