/*
 * Full-screen Mapbox search that moves the shared main map to whatever place the user picks. A
 * tapped result animates MainActivity's map camera to that point and closes this screen at once. A
 * tapped category hides the main search sheet and opens a category sheet in its place; closing
 * that sheet expands the main sheet again, so only one of the two is shown at a time.
 */
package com.elvobex.backroadmapbookscanada;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.search.result.SearchResult;
import com.mapbox.search.ui.view.SearchBottomSheetView;
import com.mapbox.search.ui.view.category.Category;
import com.mapbox.search.ui.view.category.SearchCategoriesBottomSheetView;

public class MBSearch extends AppCompatActivity {

        /**
         * Main search sheet; it is shown whenever the category sheet is not.
         */
        private SearchBottomSheetView searchBottomSheetView;
        /**
         * Category results sheet, opened from a category tap and closed back to the main sheet.
         */
        private SearchCategoriesBottomSheetView searchCategoriesBottomSheetView;

        private static final String TAG = "BRMBMapboxSearch";

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Mapbox access token is configured here.
            Mapbox.getInstance(this, getString(R.string.mapbox_access_token));

            setContentView(R.layout.activity_mbsearch);

                // The search sheet is initialized with the saved state, expanded straight away and
                // kept from being dragged away, so the screen always shows it.
                searchBottomSheetView = findViewById(R.id.search_view);

                // Initialize the search view
                searchBottomSheetView.initializeSearch(savedInstanceState, new SearchBottomSheetView.Configuration());

                // Expand the bottom sheet
                searchBottomSheetView.expand();

                // Prevent the bottom sheet from being hidden by dragging
                searchBottomSheetView.setHideableByDrag(false);

                searchBottomSheetView.addOnSearchResultClickListener(new SearchBottomSheetView.OnSearchResultClickListener() {
                    @Override
                    public void onSearchResultClick(@NonNull final SearchResult searchResult) {
                        // Result coordinates come as a GeoJSON point with longitude and latitude
                        // and are converted to LatLng for the map camera.
                        Point point = searchResult.getCoordinate();
                        LatLng latLngLookUp = new LatLng(point.latitude(), point.longitude());
                        // The five-second ease runs on MainActivity's map, so it keeps animating
                        // after finish closes this screen.
                        MainActivity.map.easeCamera(CameraUpdateFactory.newLatLng(latLngLookUp),5000);
                        finish();
                    }
                });

                searchCategoriesBottomSheetView = findViewById(R.id.search_category_view);

                searchCategoriesBottomSheetView.addOnCloseClickListener(new SearchCategoriesBottomSheetView.OnCloseClickListener() {
                    @Override
                    public void onCloseClick() {
                        // Swaps the sheets back: the category sheet hides and the main sheet
                        // expands again.
                        searchCategoriesBottomSheetView.hide();
                        searchBottomSheetView.expand();
                    }
                });

                searchBottomSheetView.addOnCategoryClickListener(new SearchBottomSheetView.OnCategoryClickListener() {
                    @Override
                    public void onCategoryClick(@NonNull final Category category) {
                        // The main sheet is hidden before the category sheet opens, so the two
                        // sheets are never shown at once.
                        searchBottomSheetView.hide();

                        searchCategoriesBottomSheetView.open(category);
                        searchCategoriesBottomSheetView.getState();
                    }
                });


            }

        // Back closes an open category sheet, as its close button does, before it leaves the screen
        @Override
        public void onBackPressed() {
            // Returns true when the category sheet consumed Back by closing itself; only otherwise
            // does the activity close.
            if (searchCategoriesBottomSheetView.handleOnBackPressed()) {
                searchBottomSheetView.expand();
            } else {
                super.onBackPressed();
            }
        }
        }
