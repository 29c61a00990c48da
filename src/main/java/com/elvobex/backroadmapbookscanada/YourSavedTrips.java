/*
 * Lists the trips kept in shared preferences, one row per trip with its name, a view button and a
 * delete button. onCreate prepares pixel sizes, the font, the close button and the trip count,
 * then displayTripsList reads the records saved_trip0 up to one below the size of
 * MainActivity.savedTripIDs and builds the rows. Viewing a trip puts its feature collection into
 * MainActivity's static trip field, shows the trip layers on MainActivity.map, moves the camera
 * onto the trip and closes this screen. Deleting a trip shifts later records down so the keys stay
 * numbered without gaps, saves the shortened ID list and rebuilds every row.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.turf.TurfMeasurement;

import org.json.JSONException;
import org.json.JSONObject;

public class YourSavedTrips extends AppCompatActivity {

    private static final String TAG = "BRMBYourTrips";

    /**
     * This and editor open the same preferences file, so values committed through editor are what
     * sharedPrefs later reads.
     */
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;
    // User defined px size
    int dp100, dp30, dp25, dp13, dp10;
    // Draw layout
    RelativeLayout layoutYourTripsList;

    /**
     * Ids for the list container and the rows: the container takes 1, and each row is laid out
     * below the view whose id is one less than its own.
     */
    int idCounter = 1;
    /**
     * Button ids start at 10000, away from the small row ids; each row takes two in turn, view
     * button first, then delete button.
     */
    int innerIdCounter = 10000;

    Typeface typefaceBook;

    /**
     * Steps run in this order because displayTripsList, called last, needs the preferences, pixel
     * sizes, font and container id set up first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_saved_trips);

        // Get local storage settings
        sharedPrefs = getSharedPreferences(
                "com.elvobex.backroadmapbookscanada", MODE_PRIVATE);
        editor = getSharedPreferences(
                "com.elvobex.backroadmapbookscanada", MODE_PRIVATE).edit();

        // Get pixel sizes for conversions
        // DIP sizes become whole pixels. At density 2.75, 13dp is 35.75px and rounds to 36.
        dp100 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100, getResources().getDisplayMetrics()));
        dp30 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30, getResources().getDisplayMetrics()));
        dp25 = Math.round((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics())));
        dp13 = Math.round((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics())));
        dp10 = Math.round((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())));

        // Set Font
        typefaceBook = ResourcesCompat.getFont(this, R.font.tofinopersonalbook);

        ImageButton imageButtonCloseX = findViewById(R.id.imagebuttonCloseX);
        imageButtonCloseX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Update trip counter
        TextView textNumberTripsCount = findViewById(R.id.textNumberTripsCount);
        // The count comes from the in-memory ID list, not from the stored records, so it matches
        // the rows only while both agree.
        textNumberTripsCount.setText(String.valueOf(MainActivity.savedTripIDs.size()));

        // Get layout to contain trips
        layoutYourTripsList = findViewById(R.id.layoutYourTripsList);
        // The container takes id 1 and the counter moves to 2, so the first row's BELOW rule names
        // the container's own id.
        layoutYourTripsList.setId(idCounter);

        idCounter++;

        // Create loop for all trips and draw name and box for each trip
        displayTripsList();
    }

    /**
     * Appends one row per trip to layoutYourTripsList without clearing it, so a caller that
     * redraws must remove the old rows first, as the delete handler does. The loop bound is the
     * size of MainActivity.savedTripIDs, and row x reads key saved_trip plus x, so the stored keys
     * must run from 0 without gaps. Each row's buttons keep their index x and act on that key.
     */
    private void displayTripsList() {
        for (int x = 0; x < MainActivity.savedTripIDs.size(); x++) {
            // A missing key or a record that is not a JSON object makes the constructor below
            // throw JSONException, and the catch at the bottom skips this row.
            String trip = sharedPrefs.getString("saved_trip" + x, "");

            // Create JSON
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(trip);

                // Create row layout
                RelativeLayout layoutTextName = new RelativeLayout(this);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // idCounter - 1 is the id of the row added just before, or of the container for
                // the first row, which stacks the rows in order.
                lp.addRule(RelativeLayout.BELOW, idCounter - 1);

                layoutTextName.setLayoutParams(lp);
                layoutTextName.setId(idCounter);
                idCounter++;

                // Create trip name
                TextView textTripName = new TextView(this);
                // getString throws JSONException when the record has no name, which also skips the
                // row.
                textTripName.setText(jsonObj.getString("name"));
                RelativeLayout.LayoutParams textLparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Left 25dp, top and bottom 10dp, right 100dp; the wide right margin keeps the
                // name clear of the two buttons pinned at the right edge.
                textLparams.setMargins(dp25, dp10, dp100, dp10);
                textTripName.setLayoutParams(textLparams);
                textTripName.setTypeface(typefaceBook, Typeface.BOLD);
                textTripName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                textTripName.setTextColor(Color.parseColor("#FFFFFF"));

                // Add view to layout
                layoutTextName.addView(textTripName);

                // Create view button
                final ImageButton imageButtonViewTrip = new ImageButton(this);
                imageButtonViewTrip.setImageResource(R.mipmap.view);
                imageButtonViewTrip.setBackgroundResource(0);
                RelativeLayout.LayoutParams imagebuttonViewTripLparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                imagebuttonViewTripLparams.setMargins(0,0,0,0);
                imagebuttonViewTripLparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageButtonViewTrip.setLayoutParams(imagebuttonViewTripLparams);
                // The id is set before innerIdCounter is bumped, because the delete button's
                // LEFT_OF rule below finds this button as innerIdCounter - 1.
                imageButtonViewTrip.setId(innerIdCounter);
                innerIdCounter++;

                // Create delete button
                final ImageButton imageButtonDeleteTrip = new ImageButton(this);
                imageButtonDeleteTrip.setImageResource(R.mipmap.closex);
                imageButtonDeleteTrip.setBackgroundResource(0);
                RelativeLayout.LayoutParams imagebuttonDeleteTripLparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                imagebuttonDeleteTripLparams.setMargins(0,0,0,0);
                // Places the delete button left of the view button. For the first row drawn, the
                // view button gets 10000 and the delete button 10001 with LEFT_OF 10000.
                imagebuttonDeleteTripLparams.addRule(RelativeLayout.LEFT_OF, innerIdCounter - 1);
                imageButtonDeleteTrip.setLayoutParams(imagebuttonDeleteTripLparams);
                imageButtonDeleteTrip.setId(innerIdCounter);
                innerIdCounter++;

                // Add view to layout
                layoutTextName.addView(imageButtonDeleteTrip);

                // Add view to layout
                layoutTextName.addView(imageButtonViewTrip);

                layoutYourTripsList.addView(layoutTextName);

                // A final copy of the loop index that both click listeners capture; it stays this
                // row's record index until the rows are rebuilt.
                final int finalX = x;

                imageButtonViewTrip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The record is read again at click time instead of reusing the object
                            // parsed when the row was built.
                            String trip = sharedPrefs.getString("saved_trip" + finalX, "");

                            // Create JSON
                            JSONObject jsonObj;
                            jsonObj = new JSONObject(trip);
                            // The record's trip field holds GeoJSON text; the parsed collection
                            // becomes MainActivity's current trip, which the style callback below
                            // reads.
                            MainActivity.featureCollectionTrip = FeatureCollection.fromJson(jsonObj.getString("trip"));

                            Toast.makeText(YourSavedTrips.this, "Loading Trip", Toast.LENGTH_LONG).show();

                            // The source and layers are looked up on the loaded Style, so this
                            // work runs inside the style callback.
                            MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                                @Override
                                public void onStyleLoaded(@NonNull Style style) {
                                    GeoJsonSource geoJsonMyTrip = (GeoJsonSource) style.getSourceAs("user_trip_data");
                                    // Without the source the data is not pushed, yet the layers
                                    // below are still shown and the camera still moves.
                                    if (geoJsonMyTrip != null) {
                                        if (MainActivity.featureCollectionTrip != null)
                                            geoJsonMyTrip.setGeoJson(MainActivity.featureCollectionTrip);
                                    }

                                    String[] tripLayers = new String[3];
                                    tripLayers[0] = "user-trip-line";
                                    tripLayers[1] = "user-trip-line-labels";
                                    tripLayers[2] = "mytrippoi";

                                    editor.putBoolean("tripState", true).commit();

                                    for (int x2 = 0; x2 < 3; x2++) {
                                        // All three layer ids must exist in the style: getLayer
                                        // gives null for an unknown id, and setProperties on it
                                        // would throw.
                                        style.getLayer(tripLayers[x2]).setProperties(
                                                PropertyFactory.visibility("visible"));
                                    }

                                    // Re-zoom to fit enter new trip
                                    double bbox[] = TurfMeasurement.bbox(MainActivity.featureCollectionTrip);
                                    // TurfMeasurement.bbox returns west, south, east, north, so
                                    // indexes 1 and 0 form the southwest corner and 3 and 2 the
                                    // northeast, each as LatLng(latitude, longitude).
                                    LatLngBounds latLngBounds = new LatLngBounds.Builder()
                                            .include(new LatLng(bbox[1], bbox[0])) // Southwest
                                            .include(new LatLng(bbox[3], bbox[2])) // Northeast
                                            .build();

                                    // Double check for single point trip
                                    if ((bbox[1] == bbox[3]) && (bbox[0] == bbox[2])) {
                                        // When all points share one spot the box has no size to
                                        // fit, so the camera centres on that point at its current
                                        // zoom. Example: bbox -123.1, 49.2, -123.1, 49.2 gives a
                                        // target of 49.2, -123.1.
                                        MainActivity.map.setCameraPosition(new CameraPosition.Builder()
                                                .target(new LatLng(bbox[1], bbox[0]))
                                                .zoom(MainActivity.map.getCameraPosition().zoom)
                                                .build());
                                    } else {
                                        // Otherwise the whole box is fitted with 50 pixels of
                                        // padding.
                                        MainActivity.map.moveCamera(CameraUpdateFactory
                                                .newLatLngBounds(latLngBounds, 50));
                                    }

                                }
                            });

                            // The screen closes once the style request is made; the map changes
                            // act on MainActivity's static map, not on this activity.
                            finish();

                        } catch (JSONException e) {
                            // A bad record only prints the stack trace; the map is untouched and
                            // this screen stays open.
                            e.printStackTrace();
                        }
                    }
                });

                imageButtonDeleteTrip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Trips are numbered from 1 for the user, so index 0 shows as Trip 1.
                        Toast.makeText(YourSavedTrips.this, "Trip " + (finalX + 1) + " Deleted", Toast.LENGTH_LONG).show();

                        // Delete trip from shared preferences
                        if (finalX < (MainActivity.savedTripIDs.size() - 1)) {
                            // Middle of list - upshift any higher records
                            for (int x3 = finalX; x3 < (MainActivity.savedTripIDs.size() - 1); x3++) {
                                // Each record takes the one above it. Example with four trips and
                                // index 1 deleted: saved_trip2 moves to 1, saved_trip3 moves to 2,
                                // then the old top key saved_trip3 is removed.
                                String trip = sharedPrefs.getString("saved_trip" + (x3 + 1), "");
                                // Each copy commits at once; the removal of the top key that
                                // follows stays pending until the savedTripIDs commit, which
                                // writes every pending edit of this editor.
                                editor.putString("saved_trip" + x3, trip).commit();
                            }
                            // Remove top record
                            editor.remove("saved_trip" + (MainActivity.savedTripIDs.size() - 1));
                        } else {
                            // End of list (top) so remove it
                            editor.remove("saved_trip" + finalX);
                        }
                        // Delete from list
                        MainActivity.savedTripIDs.remove(finalX);
                        // Update list paramaters to shared preferences
                        editor.putString("savedTripIDs", MainActivity.savedTripIDs.toString()).commit();

                        // Remove all views and recreate them with the new trips
                        layoutYourTripsList.removeAllViews();

                        // Create loop for all trips and draw name and box for each trip
                        displayTripsList();

                        // The rows were rebuilt just above from the shifted keys, so each new
                        // finalX matches its record again; idCounter and innerIdCounter carry on
                        // counting rather than restarting. The count is then refreshed from the
                        // shortened list.
                        TextView textNumberTripsCount = findViewById(R.id.textNumberTripsCount);
                        textNumberTripsCount.setText(String.valueOf(MainActivity.savedTripIDs.size()));

                        // Clears the current trip whichever trip was on the map, and the callback
                        // below passes that null to the trip source.
                        MainActivity.featureCollectionTrip = null;

                        MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(@NonNull Style style) {
                                GeoJsonSource geoJsonMyTrip = (GeoJsonSource) style.getSourceAs("user_trip_data");
                                if (geoJsonMyTrip != null) {
                                    geoJsonMyTrip.setGeoJson(MainActivity.featureCollectionTrip);
                                }
                            }
                        });
                    }
                });

            } catch (JSONException e) {
                // A row whose record fails to parse is left out while later rows are still drawn,
                // and the count at the top still includes it.
                e.printStackTrace();
            }
        }
    }
}
