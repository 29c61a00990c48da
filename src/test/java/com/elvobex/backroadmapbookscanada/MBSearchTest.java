/*
 * Robolectric tests for the search screen, built on the Mapbox search bottom-sheet views. The
 * geocoder inside each sheet is reached by reflection and given fixed results through
 * Robolectric's geocoder shadow, so searches never leave the test. The tests reach sheet parts by
 * child index: 0 is the query field, or the header on the category sheet; 1 is the category list,
 * or the close control on the category sheet; 2 is the results. Picking a result moves the static
 * MainActivity.map camera and finishes the screen. Choosing a category swaps the main sheet for
 * the category sheet until close or back.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.search.ui.view.SearchBottomSheetView;
import com.mapbox.search.ui.view.category.SearchCategoriesBottomSheetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MBSearchTest {

    static void geocoderFinds(View sheet, Address... places) {
        // Reads the sheet's private field named geocoder and sets the addresses its shadow hands
        // back, so each search yields exactly these places.
        shadowOf((Geocoder) ReflectionHelpers.getField(sheet, "geocoder")).setFromLocation(Arrays.asList(places));
    }

    static Address place(String name, double latitude, double longitude) {
        // Only the feature name and coordinates are set; the results list shows the feature name.
        Address address = new Address(Locale.CANADA);
        address.setFeatureName(name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Test
    public void aPlaceFoundThroughMapboxSearchMovesTheMapAndClosesTheScreen() {
        // A subscriber with searchState "Mapbox" is expected to reach MBSearch from the map's
        // search button, as the next assertion checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE)
                .edit().putBoolean("brmb_subscriber", true).putString("searchState", "Mapbox").commit();
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.buttonSearch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MBSearch.class.getName(), intent.getComponent().getClassName());
        MBSearch search = Robolectric.buildActivity(MBSearch.class, intent).setup().get();

        SearchBottomSheetView sheet = search.findViewById(R.id.search_view);
        geocoderFinds(sheet, place("Whistler", 50.116, -122.957));
        EditText query = (EditText) sheet.getChildAt(0);
        query.setText("Whistler");
        // Sends the keyboard's search action, which triggers the search.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling lets the posted results reach the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup results = (ViewGroup) sheet.getChildAt(2);
        assertEquals("Whistler", ((TextView) results.getChildAt(0)).getText().toString());

        // Picking the first result centres the map camera on its coordinates, within 1e-9, and
        // finishes the screen.
        results.getChildAt(0).performClick();
        LatLng target = MainActivity.map.getCameraPosition().target;
        assertEquals(50.116, target.getLatitude(), 1e-9);
        assertEquals(-122.957, target.getLongitude(), 1e-9);
        assertTrue(search.isFinishing());
    }

    @Test
    public void aCategoryListsItsPlacesAndCloseGoesBackToTheSearch() {
        // Built without an intent, because this test never touches the map.
        MBSearch search = Robolectric.buildActivity(MBSearch.class).setup().get();
        SearchBottomSheetView sheet = search.findViewById(R.id.search_view);
        SearchCategoriesBottomSheetView categorySheet = search.findViewById(R.id.search_category_view);
        // The category sheet has its own geocoder field, so its results are set separately from
        // the main sheet's.
        geocoderFinds(categorySheet, place("Alice Lake Campground", 49.78, -123.12), place("Porteau Cove", 49.56, -123.24));

        ((ViewGroup) ((ViewGroup) sheet.getChildAt(1)).getChildAt(0)).getChildAt(3).performClick();
        // Child 3 of the category list is the campground category. The idle lets the sheet swap
        // and the results apply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, sheet.getVisibility());
        assertEquals(View.VISIBLE, categorySheet.getVisibility());
        assertEquals("Campground", ((TextView) categorySheet.getChildAt(0)).getText().toString());
        // Two rows, one for each place given to the category geocoder.
        assertEquals(2, ((ViewGroup) categorySheet.getChildAt(2)).getChildCount());

        // Child 1 of the category sheet closes it and brings the main search sheet back.
        categorySheet.getChildAt(1).performClick();
        assertEquals(View.GONE, categorySheet.getVisibility());
        assertEquals(View.VISIBLE, sheet.getVisibility());

        // Back closes an open category first, then leaves the screen
        ((ViewGroup) ((ViewGroup) sheet.getChildAt(1)).getChildAt(0)).getChildAt(3).performClick();
        // Back with a category open only closes the category. The second back finishes the screen.
        search.onBackPressed();
        assertEquals(View.GONE, categorySheet.getVisibility());
        assertEquals(View.VISIBLE, sheet.getVisibility());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }
}
