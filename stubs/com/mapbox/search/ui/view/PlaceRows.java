// Part of the stand-in for the search UI (not served): looks places up by name through
// android.location.Geocoder and lists them as rows, for the search sheet and the category sheet.
package com.mapbox.search.ui.view;

import android.location.Address;
import android.location.Geocoder;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapbox.geojson.Point;
import com.mapbox.search.result.SearchResult;

import java.util.List;

public final class PlaceRows {
    static final int MAX_RESULTS = 10;

    private PlaceRows() {
    }

    /**
     * Replaces the rows with the places the geocoder finds for the query. The geocoder answers on
     * its own thread, so the rows are built on the list's thread. A row is clickable only when a
     * listener is given.
     */
    public static void find(Geocoder geocoder, String query, final LinearLayout rows,
                            final SearchBottomSheetView.OnSearchResultClickListener listener) {
        rows.removeAllViews();
        geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(final List<Address> addresses) {
                rows.post(() -> show(rows, addresses, listener));
            }

            @Override
            public void onError(final String errorMessage) {
                rows.post(() -> addRow(rows, "No places found: " + errorMessage));
            }
        });
    }

    private static void show(LinearLayout rows, List<Address> addresses,
                             SearchBottomSheetView.OnSearchResultClickListener listener) {
        rows.removeAllViews();
        for (Address address : addresses) {
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
            final SearchResult result = new SearchResult(Point.fromLngLat(address.getLongitude(), address.getLatitude()));
            TextView row = addRow(rows, name);
            if (listener != null) {
                row.setOnClickListener(v -> listener.onSearchResultClick(result));
            }
        }
        if (rows.getChildCount() == 0) {
            addRow(rows, "No places found");
        }
    }

    private static TextView addRow(LinearLayout rows, String text) {
        TextView row = new TextView(rows.getContext());
        row.setText(text);
        row.setPadding(24, 24, 24, 24);
        rows.addView(row);
        return row;
    }
}
