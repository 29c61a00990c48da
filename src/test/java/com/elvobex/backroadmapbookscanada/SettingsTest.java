/*
 * Tests the Settings screen on Robolectric by reaching it the way a user would: MainActivity is
 * built and idled, then its settings button is clicked and the requested screen is built from that
 * intent. started and next check which screen a click asks for, and next also builds it. property
 * reads a style layer's private property map by reflection, so the asserts can see what Settings
 * changed on the map. The tests cover log-out, the map-facing switches, the search choice and the
 * screens Settings opens.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.style.layers.Layer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The preferences file every test seeds and reads, the same name the app code uses.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
    }

    // Opens the map screen, then Settings from its control, as a user would
    static Settings open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work MainActivity posted on the main thread runs here, before Settings is opened from
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return (Settings) next(main, R.id.buttonSettings, Settings.class);
    }

    // Clicks a control and checks which screen it asks for
    static Intent started(Activity from, int controlId, Class<? extends Activity> expected) {
        from.findViewById(controlId).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // the click just requested.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Activity next(Activity from, int controlId, Class<? extends Activity> expected) {
        // Builds the requested screen from the very intent the click produced, so any extras it
        // carries reach the new activity.
        return Robolectric.buildActivity(expected, started(from, controlId, expected)).setup().get();
    }

    static Object property(String layerId, String name) throws Exception {
        // Layer keeps its properties in a private field named properties; setAccessible lets the
        // test read it, and a missing field throws NoSuchFieldException.
        Field properties = Layer.class.getDeclaredField("properties");
        properties.setAccessible(true);
        // Looks the layer up in the current style of the static MainActivity.map and returns the
        // value stored under the property name, or null if it was never set.
        return ((Map<?, ?>) properties.get(MainActivity.map.getStyle().getLayer(layerId))).get(name);
    }

    @Test
    public void logOutClearsTheAccountHidesThePaidLayersAndLeavesTheirSwitchesOff() {
        // Seeds a logged-in subscriber with three paid layers switched on, so the test can watch
        // log-out undo each of them.
        prefs().edit().putString("brmbaccountUsername", "sam").putString("brmbaccountUserid", "7")
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.brmb_subscriber), true)
                .putBoolean("crownLandState", true).putBoolean("privateState", true)
                .putBoolean("huntingState", true).commit();
        Settings settings = open();
        assertEquals("visible", LayersMenuTest.visibility("ab-crownland-a"));
        assertEquals("@sam", ((TextView) settings.findViewById(R.id.textYourAccountName)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutYourSubscription).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rbSearchBRMB).getVisibility());

        // Only checks that the subscription row requests SubscriptionInfo; that screen is not
        // built.
        started(settings, R.id.rightarrowYourSubscription, SubscriptionInfo.class);

        settings.findViewById(R.id.rightarrowLogOut).performClick();
        // Log-out writes the literal string "null" instead of removing the key, so reading with a
        // null default still returns "null".
        assertEquals("null", prefs().getString("brmbaccountUsername", null));
        assertEquals("null", prefs().getString("brmbaccountUserid", null));
        assertFalse(prefs().getBoolean(settings.getString(R.string.brmb_subscriber), true));
        assertFalse(MainActivity.brmbSubscriber);
        assertEquals("null", MainActivity.brmbaccountUserid);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutLogin).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.layoutLogOut).getVisibility());
        // With the subscription gone, the search choice falls back to the Mapbox button.
        assertTrue(((RadioButton) settings.findViewById(R.id.rbSearchMapbox)).isChecked());
        // Each paid layer is hidden, and its id is passed as the assert message so a failure names
        // the layer.
        for (String id : new String[]{"ab-crownland-a", "bc-private-a", "on-private-a", "hunting-poi"}) {
            assertEquals(id, "none", LayersMenuTest.visibility(id));
        }
        // A layer outside the paid set stays visible, so log-out hides only specific layers rather
        // than the whole style.
        assertEquals("visible", LayersMenuTest.visibility("basic-store-poi"));

        // The layers menu is opened after log-out and must show these switches off, although
        // crownLandState, privateState and huntingState were stored as true.
        LayersMenu menu = LayersMenuTest.open();
        for (int id : new int[]{R.id.switchCrownLand, R.id.switchPrivate, R.id.switchHuntingAdventures}) {
            assertFalse(((Switch) menu.findViewById(id)).isChecked());
        }
    }

    @Test
    public void trackingScaleBarLocationOverlapAndScreenSettingsReachTheMapScreen() throws Exception {
        // Fine location is granted before the map screen starts, so the location and tracking
        // switches below act with permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings settings = open();
        View trackingTypes = settings.findViewById(R.id.layoutTrackingTypeContainer);
        // The tracking-type options start collapsed, and the down arrow expands them.
        assertEquals(View.GONE, trackingTypes.getVisibility());
        settings.findViewById(R.id.downarrowTrackingType).performClick();
        assertEquals(View.VISIBLE, trackingTypes.getVisibility());
        settings.findViewById(R.id.rb_TrackingTypeGPSNorth).performClick();
        // Picking GPS North changes the camera mode of the running map screen at once, not only
        // the label shown in Settings.
        assertEquals(CameraMode.TRACKING_GPS_NORTH, MainActivityTest.cameraMode());
        assertEquals("GPS North", ((TextView) settings.findViewById(R.id.textTrackingTypeSelected)).getText().toString());

        assertTrue(MainActivityTest.scaleBarShown());
        settings.findViewById(R.id.switchScalebar).performClick();
        assertFalse(MainActivityTest.scaleBarShown());

        settings.findViewById(R.id.switchLocation).performClick();
        assertFalse(MainActivityTest.locationShown());
        // Turning location off also drops the camera mode to NONE and clears gpsStatus.
        assertEquals(CameraMode.NONE, MainActivityTest.cameraMode());
        assertFalse(MainActivity.gpsStatus);
        settings.findViewById(R.id.switchLocation).performClick();
        assertTrue(MainActivityTest.locationShown());
        // Turning location back on restores the GPS North mode chosen earlier, so that choice
        // survives the off-and-on cycle.
        assertEquals(CameraMode.TRACKING_GPS_NORTH, MainActivityTest.cameraMode());
        assertTrue(MainActivity.trackingStatus);

        assertTrue(((Switch) settings.findViewById(R.id.switchAllowOverlap)).isChecked());
        // Overlap is on by default, and the one switch changes properties on more than one layer:
        // allow-overlap on wildlife-poi and ignore-placement on basic-store-poi.
        assertEquals(true, property("wildlife-poi", "icon-allow-overlap"));
        settings.findViewById(R.id.switchAllowOverlap).performClick();
        assertEquals(false, property("wildlife-poi", "icon-allow-overlap"));
        assertEquals(false, property("basic-store-poi", "icon-ignore-placement"));

        settings.findViewById(R.id.switchKeepScreenOn).performClick();
        assertTrue(MainActivity.MainView.getKeepScreenOn());
        // Keep-screen-on is applied both to the map view and to the Settings window's own flags.
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        settings.findViewById(R.id.rb_dd).performClick();
        assertEquals("dd", prefs().getString("coordinateUnitsState", null));

        // The map screen, started again, applies what Settings stored
        Robolectric.buildActivity(MainActivity.class).setup();
        // A fresh MainActivity reads the stored settings at start, and idling lets its posted work
        // apply them before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraMode.TRACKING_GPS_NORTH, MainActivityTest.cameraMode());
        assertFalse(MainActivityTest.scaleBarShown());
        assertTrue(MainActivity.MainView.getKeepScreenOn());
        assertEquals(false, property("wildlife-poi", "icon-allow-overlap"));
    }

    @Test
    public void onlyASubscriberCanPickThePoiSearch() {
        // A username without the subscriber flag counts as a free account.
        prefs().edit().putString("brmbaccountUsername", "sam").commit();
        Settings settings = open();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutFreeAccount).getVisibility());
        started(settings, R.id.imagebuttonUpgradeToPro, InAppBilling.class);
        RadioGroup rgSearch = settings.findViewById(R.id.rgSearch);
        assertTrue(((RadioButton) settings.findViewById(R.id.rbSearchMapbox)).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.rbSearchBRMB).getVisibility());
        // Besides hiding the BRMB button, the group's second child is disabled, so the search
        // cannot be switched there.
        assertFalse(rgSearch.getChildAt(1).isEnabled());

        prefs().edit().putBoolean(settings.getString(R.string.brmb_subscriber), true).commit();
        // Settings is opened again after the flag is set, so the screen rereads it; the BRMB
        // search then starts checked.
        settings = open();
        assertTrue(((RadioButton) settings.findViewById(R.id.rbSearchBRMB)).isChecked());
        settings.findViewById(R.id.rbSearchMapbox).performClick();
        // Each click updates the static savedSearchState immediately, and the last choice is also
        // persisted under searchState.
        assertEquals("Mapbox", MainActivity.savedSearchState);
        settings.findViewById(R.id.rbSearchBRMB).performClick();
        assertEquals("BRMB", MainActivity.savedSearchState);
        assertEquals("BRMB", prefs().getString("searchState", null));
    }

    @Test
    public void settingsOpensItsScreensAndAboutCloses() {
        Settings settings = open();
        // Login is only checked for being requested, while Legend, FAQ and About are built from
        // their intents.
        started(settings, R.id.rightarrowLogin, Login.class);
        next(settings, R.id.rightarrowLegend, Legend.class);
        next(settings, R.id.rightarrowFAQSupport, FAQ.class);
        Activity about = next(settings, R.id.rightarrowAboutBRMB, About.class);
        // About's close button finishes only About; Settings is closed separately by its own
        // button.
        about.findViewById(R.id.imagebuttonCloseX).performClick();
        assertTrue(about.isFinishing());
        settings.findViewById(R.id.imagebuttonCloseX).performClick();
        assertTrue(settings.isFinishing());
    }
}
