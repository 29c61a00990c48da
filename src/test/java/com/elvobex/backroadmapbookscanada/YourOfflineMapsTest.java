/*
 * Drives the offline-area flow the way a user does: the download button opens a dialog for the
 * area's name, and the offline-maps button opens the YourOfflineMaps list from the intent the map
 * screen starts. The helpers downloadVisibleArea, openList and text are shared by all three tests.
 * Camera state lives in the static MainActivity.map, so a move made between helper calls changes
 * what the next download stores. The tests check the listed name, bounds, zoom lines and Go, the
 * map's outline source, and deletion, including a delete that fails.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YourOfflineMapsTest {

    /**
     * Types the name into the dialog the download button opens and confirms it. The looper is
     * idled so that work posted to the main thread has run before the toast is read.
     */
    static void downloadVisibleArea(MainActivity main, String name) {
        main.findViewById(R.id.buttonDownloadArea).performClick();
        // The latest dialog is the one the button just opened; its view must be a bare EditText
        // for the cast below to hold.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.toast_region_downloaded), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Under Robolectric the click only records an intent. It is checked, then used to build and
     * set up YourOfflineMaps so the list is filled before it is returned.
     */
    static YourOfflineMaps openList(MainActivity main) {
        main.findViewById(R.id.buttonOfflineMaps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YourOfflineMaps.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YourOfflineMaps.class, intent).setup().get();
    }

    static String text(YourOfflineMaps list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void aDownloadedAreaIsListedWithNameAndBoundsAndGoMovesTheMapThere() {
        // Storing "satellite" as basemapState before the map starts adds "+ Satellite" to the
        // first detail line; the unnamed-area test leaves it unset and expects the plain name.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE)
                .edit().putString("basemapState", "satellite").commit();
        MainActivity main = MainActivityTest.start();
        // Camera at 49.7,-123.1, zoom 9; the screen's top-left corner gives north and west and its
        // bottom-right gives south and east, the bounds the download should store.
        MainActivity.map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(49.7, -123.1), 9)));
        Projection projection = MainActivity.map.getProjection();
        LatLng northWest = projection.fromScreenLocation(new PointF(0, 0));
        LatLng southEast = projection.fromScreenLocation(new PointF(projection.getWidth(), projection.getHeight()));
        downloadVisibleArea(main, "Squamish");
        // Moving far away first means the camera check after Go can only pass if Go moves the map
        // back.
        MainActivity.map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(0, 0), 2)));

        YourOfflineMaps list = openList(main);
        assertEquals("# of Offline Maps", text(list, R.id.textNumOfflineMapsTitle));
        assertEquals("1", text(list, R.id.textNumOfflineMapsValue));
        // The list container has id 1. A region's title row is its child 0 and its detail group is
        // child 2.
        ViewGroup rows = list.findViewById(1);
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        ViewGroup details = (ViewGroup) rows.getChildAt(2);
        assertEquals("Squamish", ((TextView) row.getChildAt(0)).getText().toString());
        // Details start collapsed; the title row's second child toggles them.
        assertEquals(View.GONE, details.getVisibility());

        row.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Atlas Canada Basemap + Satellite", ((TextView) details.getChildAt(0)).getText().toString());
        // Bounds print as N, E, S, W to three decimals: north and west come from the top-left
        // corner, south and east from the bottom-right.
        assertEquals(String.format("N:%.3f E:%.3f S:%.3f W:%.3f", northWest.getLatitude(), southEast.getLongitude(),
                southEast.getLatitude(), northWest.getLongitude()), ((TextView) details.getChildAt(1)).getText().toString());
        // The minimum zoom is the camera's zoom 9 at download time; the maximum is expected as 14
        // whatever the camera.
        assertEquals("Min Zoom:9, 1:1,000,000", ((TextView) details.getChildAt(2)).getText().toString());
        assertEquals("Max Zoom:14, 1:35,000", ((TextView) details.getChildAt(3)).getText().toString());

        // Detail child 4 is Go. It centres on the midpoint of the stored bounds at the minimum
        // zoom 9, and the list finishes so the map screen shows again.
        details.getChildAt(4).performClick();
        CameraPosition camera = MainActivity.map.getCameraPosition();
        assertEquals((northWest.getLatitude() + southEast.getLatitude()) / 2, camera.target.getLatitude(), 1e-9);
        assertEquals((northWest.getLongitude() + southEast.getLongitude()) / 2, camera.target.getLongitude(), 1e-9);
        assertEquals(9, camera.zoom, 0);
        assertTrue(list.isFinishing());
    }

    /**
     * Re-reads the outline source from the current style on every call, so each assertion sees the
     * latest features.
     */
    static List<Feature> outlines() {
        return MainActivity.map.getStyle().<GeoJsonSource>getSourceAs("temp_offline_polygons").features();
    }

    @Test
    public void theMapScreenOutlinesEachDownloadedAreaWithItsNameUntilItIsDeleted() {
        // The controller is kept so the test can pause and resume the map screen later; idling
        // lets its startup work finish before the projection is read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Projection projection = MainActivity.map.getProjection();
        LatLng northWest = projection.fromScreenLocation(new PointF(0, 0));
        LatLng southEast = projection.fromScreenLocation(new PointF(projection.getWidth(), projection.getHeight()));
        // An empty name is saved as "Region 1"; the second area is downloaded at another camera so
        // the two outlines differ.
        downloadVisibleArea(main, "");
        MainActivity.map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(49.7, -123.1), 9)));
        downloadVisibleArea(main, "Squamish");

        assertEquals(2, outlines().size());
        assertEquals("Region 1", outlines().get(0).getStringProperty("name"));
        assertEquals("Squamish", outlines().get(1).getStringProperty("name"));
        // The outline is a closed ring in longitude-latitude order: NW, NE, SE, SW, then NW again,
        // five points.
        assertEquals(Arrays.asList(Point.fromLngLat(northWest.getLongitude(), northWest.getLatitude()),
                Point.fromLngLat(southEast.getLongitude(), northWest.getLatitude()),
                Point.fromLngLat(southEast.getLongitude(), southEast.getLatitude()),
                Point.fromLngLat(northWest.getLongitude(), southEast.getLatitude()),
                Point.fromLngLat(northWest.getLongitude(), northWest.getLatitude())),
                ((Polygon) outlines().get(0).geometry()).coordinates().get(0));

        // Deleted in the list, the area loses its outline once the map screen is shown again
        ViewGroup rows = openList(main).findViewById(1);
        ((ViewGroup) rows.getChildAt(2)).getChildAt(5).performClick();
        // Child 5 of the first region's details, pressed above, is Delete. That region is the
        // unnamed one, so only "Squamish" should remain after the resume.
        controller.pause().resume();
        assertEquals(1, outlines().size());
        assertEquals("Squamish", outlines().get(0).getStringProperty("name"));
    }

    @Test
    public void anUnnamedAreaIsNamedByItsIdAndDeleteLeavesNone() throws Exception {
        MainActivity main = MainActivityTest.start();
        downloadVisibleArea(main, "");

        YourOfflineMaps list = openList(main);
        ViewGroup rows = list.findViewById(1);
        // An unnamed area is listed as "Region " plus its id, 1 for the first download.
        assertEquals("Region 1", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Atlas Canada Basemap", ((TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(0)).getText().toString());

        // A delete the map library can't carry out takes its overlay down and keeps the area
        File store = new File(list.getFilesDir(), "mapbox-offline-regions.json");
        // The store's bytes are kept for restoring; writing "[" leaves an unparseable JSON array
        // so the next delete fails.
        byte[] regions = Files.readAllBytes(store.toPath());
        Files.write(store.toPath(), "[".getBytes());
        ((ViewGroup) rows.getChildAt(2)).getChildAt(5).performClick();
        // After the failed delete the overlay is hidden, no deleted toast is shown, and the row
        // stays.
        assertEquals(View.GONE, list.findViewById(R.id.layoutDeleteOfflineMaps).getVisibility());
        assertFalse(ShadowToast.showedToast(list.getString(R.string.toast_region_deleted)));
        // Restoring the original content lets the second delete go through.
        Files.write(store.toPath(), regions);

        ((ViewGroup) rows.getChildAt(2)).getChildAt(5).performClick();
        assertTrue(ShadowToast.showedToast(list.getString(R.string.toast_region_deleted)));
        // Once the last area is gone, the no-regions toast follows the deleted toast and is the
        // latest.
        assertEquals(list.getString(R.string.toast_no_regions_yet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getChildCount());
        assertEquals(View.GONE, list.findViewById(R.id.layoutDeleteOfflineMaps).getVisibility());
        assertEquals("No Offline Maps Found", text(list, R.id.textNumOfflineMapsTitle));
        // A freshly opened list reads the store again and still finds nothing, so the delete was
        // written out.
        assertEquals("No Offline Maps Found", text(openList(main), R.id.textNumOfflineMapsTitle));
    }
}
