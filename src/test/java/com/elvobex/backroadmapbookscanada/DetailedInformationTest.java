/*
 * Robolectric tests for the screen that shows details of a map feature the user clicked. Each test
 * first starts the local AppServer and clears it, then registers a page for brmbid 77 with gid
 * 4321. It opens the details the way the map screen does: MainActivity is set up, the looper is
 * idled, the static MainActivity.clickedFeature is set, and DetailedInformation is built. The
 * screen and the tests share static state on MainActivity (clickedFeature, markerCoordinates, map)
 * and the app's SharedPreferences file. Reviews and photos are checked by reading back what
 * AppServer recorded.
 */
package com.elvobex.backroadmapbookscanada;

import static com.elvobex.backroadmapbookscanada.AccountTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvobex.backroadmapbookscanada.server.AppServer;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailedInformationTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Clearing right after start keeps reviews and photos from earlier tests out of the size()
        // assertions below.
        AppServer.start();
        AppServer.clear();
        // This page ties brmbid 77, which HUT carries, to gid 4321. That gid, not 77, is what the
        // review's AdvID and the photo's Advgid are expected to hold.
        AppServer.addPage("77", "4321", "/bc/hut/big-rock-hut");
        // The same preferences file the app reads, so keys committed here are seen by screens
        // opened later in a test.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
    }

    static Feature feature(String properties) {
        // GeoJSON puts longitude before latitude, so the default point is latitude 50.2575,
        // longitude -120.5.
        return feature(properties, "-120.5,50.2575");
    }

    static Feature feature(String properties, String coordinates) {
        // Both arguments are spliced in verbatim, so properties must be a complete JSON object
        // literal and coordinates a comma-separated lon,lat pair.
        return Feature.fromJson("{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[" + coordinates + "]},"
                + "\"properties\":" + properties + "}");
    }

    // The map screen is open and the feature was clicked on it; its details open as the map screen starts them
    DetailedInformation open(Feature clicked) {
        MainActivity map = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the map screen posted to the main looper while starting, so it is done
        // before the clicked feature is set.
        shadowOf(Looper.getMainLooper()).idle();
        // The static must be set before DetailedInformation is built, because the details screen
        // is expected to read it while it is being set up.
        MainActivity.clickedFeature = clicked;
        return Robolectric.buildActivity(DetailedInformation.class).setup().get();
    }

    static List<String> texts(Activity screen) {
        // Only direct children of detailedRelativeLayout are scanned, in child order. TextView
        // subclasses such as Button and EditText also match, so the list can hold more than
        // headings and values.
        RelativeLayout layout = screen.findViewById(R.id.detailedRelativeLayout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) layout.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    static String after(List<String> texts, String heading) {
        // A value is expected to be the view right after its heading. If the heading is absent,
        // indexOf gives -1 and this returns texts.get(0), the title, so a missing section fails as
        // a value mismatch, not an exception.
        return texts.get(texts.indexOf(heading) + 1);
    }

    static String popup(Activity screen) {
        // Returns null while the status popup is not VISIBLE, so callers can assert both the shown
        // title and that the popup is closed.
        return screen.findViewById(R.id.layoutStatusPopup).getVisibility() == View.VISIBLE
                ? ((TextView) screen.findViewById(R.id.textPopupTitle)).getText().toString() : null;
    }

    /**
     * The escaped quotes in name and description check that the JSON values reach the screen
     * unescaped. brmbid 77 matches the page registered in setUp.
     */
    static final String HUT = "{\"style\":\"BRMB_HUT\",\"name\":\"Big \\\"Rock\\\" Hut\",\"nav_regdistrict\":\"Kamloops\","
            + "\"prov\":\"BC\",\"brmbid\":\"77\",\"rv_camp\":\"Y\",\"camp\":\"N\",\"cabin\":\"Y\",\"view\":\"Y\","
            + "\"nav_season\":\"Summer\",\"description\":\"First line\\nSecond \\\"line\\\"\"}";

    @Test
    public void detailsShowTitleSectionsAndCoordinatesInBothUnits() {
        DetailedInformation screen = open(feature(HUT));
        assertEquals(View.GONE, screen.findViewById(R.id.layoutStatusPopup).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutReviewPopup).getVisibility());
        List<String> texts = texts(screen);
        // The title joins name, nav_regdistrict and prov with ", ".
        assertEquals("Big \"Rock\" Hut, Kamloops, BC", texts.get(0));
        // The amenities text is derived from the Y/N flags in HUT; camp is N while rv_camp, cabin
        // and view are Y.
        assertEquals("6YK", after(texts, "AMENITIES & ACTIVITIES"));
        assertEquals("Summer", after(texts, "SEASON"));
        assertEquals("First line\nSecond \"line\"", after(texts, "DESCRIPTION"));
        // Worked example: 50.2575 gives 50°, then 0.2575 × 60 = 15.45 gives 15', then 0.45 × 60 =
        // 27". Longitude -120.5 is negative, so it is W with 0.5 × 60 = 30' and 0".
        assertEquals("N 50° 15' 27\", W 120° 30' 0\"", after(texts, "GPS COORDINATES"));
        // Seconds that round up to a whole minute carry into the minutes
        assertEquals("N 49° 24' 0\", W 117° 3' 0\"", after(texts(open(feature(HUT, "-117.05,49.4"))), "GPS COORDINATES"));

        // commit() is synchronous, so the next screen opened already sees decimal-degree units.
        prefs.edit().putString("coordinateUnitsState", "dd").commit();
        // In decimal form latitude comes first, the reverse of the GeoJSON coordinate order.
        assertEquals("50.2575, -120.5", after(texts(open(feature(HUT))), "GPS COORDINATES"));

        screen.findViewById(R.id.imagebuttonCloseX).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedFeaturesBecomeWaypointsAndASavedWaypointOffersOnlyEdit() throws Exception {
        DetailedInformation screen = open(feature("{\"style\":\"BRMB_CONSERVATION_POINT\",\"name\":\"Marsh\"}"));
        // View id 3 saves the feature. After a save it is hidden and view id 4 takes its place.
        screen.findViewById(3).performClick();
        assertEquals("Saved!", popup(screen));
        assertEquals(View.GONE, screen.findViewById(3).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(4).getVisibility());
        screen.findViewById(R.id.imagebuttonStatusCloseX).performClick();
        assertNull(popup(screen));

        // open() builds a new map screen, so the saved list is expected to hold the first save
        // plus this one.
        screen = open(feature("{\"style\":\"BCFROA_LODGE\",\"name\":\"Lake Lodge\"}", "-118.25,49.5"));
        screen.findViewById(3).performClick();
        List<Feature> saved = MainActivity.markerCoordinates;
        // Two entries: Marsh from the first save and Lake Lodge from this one.
        assertEquals(2, saved.size());
        assertEquals("marker-02", saved.get(0).getStringProperty("marker"));
        // feature_id follows the saved count, so the second save gets "2".
        assertEquals("2", saved.get(1).getStringProperty("feature_id"));
        assertEquals("Lake Lodge", saved.get(1).getStringProperty("name"));
        // The marker name depends on the style: BRMB_CONSERVATION_POINT got marker-02 and
        // BCFROA_LODGE gets cust_lodging-02.
        assertEquals("cust_lodging-02", saved.get(1).getStringProperty("marker"));
        // The description carries latitude then longitude, taken from the feature's -118.25,49.5
        // GeoJSON point.
        assertEquals("Waypoint: 49.5, -118.25", saved.get(1).getStringProperty("description"));
        // One save updates three places: the map's user_poi_data source, the mypoi layer's
        // visibility, and the persisted waypointState and mypoi_featurecollection preferences.
        assertEquals(2, MainActivity.map.getStyle().<com.mapbox.mapboxsdk.style.sources.GeoJsonSource>getSourceAs("user_poi_data").features().size());
        assertEquals("visible", MainActivity.map.getStyle().getLayer("mypoi").getVisibility().getValue());
        assertTrue(prefs.getBoolean("waypointState", false));
        assertEquals(2, FeatureCollection.fromJson(prefs.getString("mypoi_featurecollection", "")).features().size());

        // The map screen shows the saved waypoints; a click on one opens its details with only the edit button
        MainActivity map = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every activity the map screen started on its own, so the next one read is the one
        // the tap starts.
        while (shadowOf(map).getNextStartedActivity() != null) { }
        // Taps the projected screen position of the saved lodge so the waypoint layer is hit.
        MainActivityTest.tap(MainActivity.MainView, MainActivity.map.getProjection().toScreenLocation(new LatLng(49.5, -118.25)));
        Intent started = shadowOf(map).getNextStartedActivity();
        assertEquals(DetailedInformation.class.getName(), started.getComponent().getClassName());
        // Built from the map's real intent, so the details come from the saved waypoint rather
        // than from a feature set by the test.
        screen = Robolectric.buildActivity(DetailedInformation.class, started).setup().get();
        // For an already saved waypoint the save button is never created, not just hidden.
        assertNull(screen.findViewById(3));
        // View id 1 shows the lodging icon chosen from the waypoint's cust_lodging marker.
        assertEquals(R.drawable.lodging, shadowOf(((ImageView) screen.findViewById(1)).getDrawable()).getCreatedFromResId());
        screen.findViewById(4).performClick();
        assertEquals(YourWaypoints.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReviewReachesTheServerOnlyWhenLoggedIn() throws Exception {
        DetailedInformation screen = open(feature(HUT));
        // Read more (id 1002) gets its listener only once the server's page lookup has answered,
        // so waiting for it means the gid is known.
        await(() -> screen.findViewById(1002).hasOnClickListeners());
        // View id 1000 opens the review popup.
        screen.findViewById(1000).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutReviewPopup).getVisibility());
        ((EditText) screen.findViewById(R.id.editTextReview)).setText("Great view");
        screen.findViewById(R.id.imagebuttonPostReview).performClick();
        // No brmbaccountUserid was stored in this test's preferences, so the post is refused with
        // a toast and AppServer records nothing.
        assertEquals("Please login to add a Review", ShadowToast.getTextOfLatestToast());

        // Stored as a string because the expected UserID of 12 is read back from this key.
        prefs.edit().putString("brmbaccountUserid", "12").commit();
        // The page address came without its gid: the review is refused, not sent
        AppServer.addPage("79", null, "/bc/hut/new-hut");
        DetailedInformation withoutGid = open(feature("{\"style\":\"BRMB_HUT\",\"name\":\"New Hut\",\"brmbid\":\"79\"}"));
        withoutGid.findViewById(1000).performClick();
        withoutGid.findViewById(R.id.imagebuttonPostReview).performClick();
        // A missing gid leads to the error toast rather than a post, which keeps the count at one
        // below.
        assertEquals("An error occurred while adding your Review", ShadowToast.getTextOfLatestToast());

        DetailedInformation loggedIn = open(feature(HUT));
        await(() -> loggedIn.findViewById(1002).hasOnClickListeners());
        loggedIn.findViewById(1000).performClick();
        ((RatingBar) loggedIn.findViewById(R.id.ratingBarReviewStars)).setRating(4.5f);
        ((EditText) loggedIn.findViewById(R.id.editTextReview)).setText("Great view");
        loggedIn.findViewById(R.id.imagebuttonPostReview).performClick();
        // Posting is asynchronous: success is signalled by the status popup titled "Well done!",
        // after which the review popup is gone.
        await(() -> "Well done!".equals(popup(loggedIn)));
        assertEquals(View.GONE, loggedIn.findViewById(R.id.layoutReviewPopup).getVisibility());

        // Only the logged-in post with a known gid reached the server; the two refused attempts
        // left nothing.
        assertEquals(1, AppServer.reviews().size());
        JSONObject review = AppServer.reviews().get(0);
        // AdvID comes from the page's gid 4321, not from brmbid 77.
        assertEquals(4321, review.getInt("AdvID"));
        assertEquals(12, review.getInt("UserID"));
        // The rating is sent unrounded, so 4.5 stars arrive as 4.5.
        assertEquals(4.5, review.getDouble("Ratings"), 0);
        assertEquals("Great view", review.getString("Review"));
    }

    @Test
    public void photosFromTheCameraAndTheGalleryAreUploadedAndRecorded() throws Exception {
        prefs.edit().putString("brmbaccountUserid", "12").commit();
        // The public Pictures folder inside external storage, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the package manager finds a camera
        // for the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        DetailedInformation screen = open(feature(HUT));
        await(() -> screen.findViewById(1002).hasOnClickListeners());

        // Camera: the permission is asked for first, then the camera writes to the file the app offers
        screen.findViewById(1001).performClick();
        // Item 0 of the photo source dialog is the camera, and item 1 is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The camera permission is requested with request code 5 before any capture intent is
        // started.
        assertEquals(5, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the grant is set on the application
        // and the callback is delivered by hand with the same code 5.
        screen.onRequestPermissionsResult(5, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Arbitrary bytes, compared byte for byte with what the server stores.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The output URI is under the app's content authority at /pictures/, with the file name as
        // its last segment.
        assertEquals("content://com.elvobex.backroadmapbookscanada/pictures/", output.toString().replace(output.getLastPathSegment(), ""));
        // Acts as the camera: writes the bytes to the public Pictures folder under the name from
        // the offered URI, which is where the upload reads them.
        Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), photo);
        // RESULT_OK with no data: the captured image is taken from the offered file, not from the
        // result intent.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        // Both conditions are awaited because the server record and the "Photo Uploaded" popup
        // arrive asynchronously.
        await(() -> AppServer.photos().size() == 1 && "Photo Uploaded".equals(popup(screen)));
        JSONObject recorded = AppServer.photos().get(0);
        // The upload carries the page gid 4321 and the logged-in user id 12.
        assertEquals(4321, recorded.getInt("Advgid"));
        assertEquals(12, recorded.getInt("UserId"));
        // The server keeps the image under the name given in source, and its bytes match what the
        // camera wrote.
        assertArrayEquals(photo, AppServer.image(recorded.getString("source")));

        // Gallery: the picked image's file is found through the media store
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9, 8, (byte) 0xFF, (byte) 0xD9});
        // Set before the provider is registered; Gallery returns this path for every query.
        Gallery.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        screen.findViewById(1001).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The row number 7 does not matter, because Gallery ignores the URI it is queried with.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The app's answer to the upload is handled too, before the next test starts
        await(() -> AppServer.photos().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // The second upload holds the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), AppServer.image(AppServer.photos().get(1).getString("source")));

        // Logged out, the photo can't be linked to a user: the upload is reported as failed
        prefs.edit().putString("brmbaccountUserid", "null").commit();
        DetailedInformation loggedOut = open(feature(HUT));
        await(() -> loggedOut.findViewById(1002).hasOnClickListeners());
        loggedOut.findViewById(1001).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick = shadowOf(loggedOut).getNextStartedActivityForResult().intent;
        shadowOf(loggedOut).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Advances the main looper clock by five seconds so delayed work runs before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("An error occurred while adding your Photo", ShadowToast.getTextOfLatestToast());
        // Still two: the logged-out upload is not recorded.
        assertEquals(2, AppServer.photos().size());
    }

    @Test
    public void readMoreOpensThePageTheServerGivesAndIsHiddenWithoutOne() throws Exception {
        DetailedInformation screen = open(feature(HUT));
        await(() -> screen.findViewById(1002).hasOnClickListeners());
        // View id 1002, Read more, opens a browser.
        screen.findViewById(1002).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected URL is built from the path and gid that AppServer registered for brmbid 77.
        assertEquals("https://www.outdoorguide.example/explore/bc/hut/big-rock-hut/4321", browser.getDataString());

        // No page is registered for brmbid 78, so the lookup gives the screen nothing to link to.
        DetailedInformation unknown = open(feature("{\"style\":\"BRMB_HUT\",\"name\":\"New Hut\",\"brmbid\":\"78\"}"));
        // Once the lookup fails, Read more, review (1000) and photo (1001) are all hidden, since
        // each needs the page's gid.
        await(() -> unknown.findViewById(1002).getVisibility() == View.GONE);
        assertEquals(View.GONE, unknown.findViewById(1000).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(1001).getVisibility());
    }

    // The media store's images: every row holds the file of the picked image
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets this field before
         * registering it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created; there is nothing to load.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as image/jpeg.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
