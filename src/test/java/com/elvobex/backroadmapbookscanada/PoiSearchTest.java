/*
 * Drives the map screen's place search on Robolectric. One test fills poi_search_index directly,
 * sets the subscriber flag, types queries and checks the result rows and the camera move. The
 * other leaves the flag unset and expects the search button to start MBSearch instead. searchFor
 * is the shared step: it types, fires the search editor action and waits until background and
 * main-thread work have settled before any row is counted.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvobex.backroadmapbookscanada.data.AppDatabase;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {

    static void searchFor(MainActivity main, String text) throws InterruptedException {
        EditText field = main.findViewById(R.id.editPoiSearch);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search runs on AsyncTask's serial executor: once a later task runs, the search has posted its rows
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Idling the main looper runs the callbacks the search posted, so its rows are in the
        // results layout before the caller counts them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPoiSearchFindsRowsByNameAndMovesTheMapToThePickedOne() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The seed rows are written on a separate thread, and get blocks for up to 10 seconds, so
        // the table is filled before the activity starts; deleting first keeps older rows out of
        // the counts.
        Executors.newSingleThreadExecutor().submit(() -> {
            db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM poi_search_index");
            Object[][] rows = {{1, "Lost Lake", "BC", -120.5, 50.1}, {2, "Lost Creek", "BC", -121.0, 50.2},
                    {3, "Blue Lake", "AB", -114.2, 51.3}};
            for (Object[] row : rows) {
                db.getOpenHelper().getWritableDatabase().execSQL(
                        "INSERT INTO poi_search_index (gid, name, prov, xcoord, ycoord) VALUES (?, ?, ?, ?, ?)", row);
            }
            return null;
        }).get(10, TimeUnit.SECONDS);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE)
                .edit().putBoolean("brmb_subscriber", true).commit();
        MainActivity main = MainActivityTest.start();
        View panel = main.findViewById(R.id.layoutPoiSearch);
        ViewGroup results = main.findViewById(R.id.layoutPoiSearchResults);

        main.findViewById(R.id.buttonSearch).performClick();
        // With the subscriber flag set, the button must start no activity and only open the
        // in-screen panel.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, panel.getVisibility());
        searchFor(main, "lake");
        // Of the three names, only Lost Lake and Blue Lake contain "lake", so there are two rows,
        // in the order the asserts below expect.
        assertEquals(2, results.getChildCount());
        assertEquals("Lost Lake, BC", ((TextView) results.getChildAt(0)).getText().toString());
        assertEquals("Blue Lake, AB", ((TextView) results.getChildAt(1)).getText().toString());

        results.getChildAt(1).performClick();
        // The picked row's ycoord (51.3) becomes the camera target's latitude, and its xcoord
        // (-114.2) its longitude.
        LatLng target = MainActivity.map.getCameraPosition().target;
        assertEquals(51.3, target.getLatitude(), 1e-9);
        assertEquals(-114.2, target.getLongitude(), 1e-9);
        assertEquals(View.GONE, panel.getVisibility());

        // A query with no match must leave zero rows, so the two earlier rows have been removed
        // rather than kept.
        searchFor(main, "river");
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void withoutASubscriptionTheSearchButtonOpensMapboxSearch() {
        MainActivity main = MainActivityTest.start();
        // The stored search choice is "BRMB", yet the button still opens MBSearch, so the missing
        // subscriber flag decides the route.
        assertEquals("BRMB", MainActivity.savedSearchState);
        main.findViewById(R.id.buttonSearch).performClick();
        assertEquals(MBSearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.layoutPoiSearch).getVisibility());
    }
}
