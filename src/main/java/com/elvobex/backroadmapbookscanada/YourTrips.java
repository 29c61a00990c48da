/*
 * Shows the logged-in user's trips and lets each one be downloaded to the device, opened on the
 * shared map or deleted. onCreate posts the stored account id to the trips endpoint. A reply
 * builds one row per server trip; a network error instead calls displayTripsList, which builds
 * rows only from trips already stored on the device. Both paths rely on one rule shared with
 * MainActivity: the trip id at position p of MainActivity.savedTripIDs has its JSON stored under
 * the preference key "saved_trip" plus p. Downloads therefore append at the end, and deletions
 * shift every later key down by one.
 */
package com.elvobex.backroadmapbookscanada;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.turf.TurfMeasurement;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no list model of its own. Rows are built straight from JSON, and per-row state lives in
 * small arrays captured by the click listeners. The saved-trip id list, the map and the trip
 * currently shown on it are static fields of MainActivity, read and written from here.
 */
public class YourTrips extends AppCompatActivity {
        private static final String TAG = "TrailAtlasYourTrips";

        /**
         * Read from preferences with the string "null" as the default. onCreate tests for that
         * literal, not a Java null, to decide whether anyone is logged in.
         */
        String brmbaccountUserid;

        /**
         * queue carries the trip-list request and queue2 carries the single-trip downloads started
         * from a row's save button.
         */
        RequestQueue queue, queue2;
        /**
         * apiReponseObject is reassigned on every pass of the row loop, so after the loop it holds
         * the last trip. The click listeners therefore reach their own trip through apiResponse
         * with a captured index, or through the captured tripID, and not through this field.
         */
        JSONObject apiReponseObject, apiReponseObject2;
        /**
         * apiResponse holds the data array of the most recent trip-list reply. Listeners index
         * into this field when clicked, so after a refresh they read the newer array by position.
         * apiResponse2 holds the data array of the latest download reply.
         */
        JSONArray apiResponse, apiResponse2;

        /**
         * sharedPrefs and editor point at the same private preference file. Several steps stage a
         * remove on the editor and rely on a later commit on that same editor to write it.
         */
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor editor;

        /**
         * Loaded once in onCreate and applied in bold to every generated text view, both in the
         * server rows and in the offline rows.
         */
        Typeface typefaceBook;

        /**
         * Parent of every generated row, divider and details container. It is cleared with
         * removeAllViews before each rebuild after a delete or a failed download.
         */
        RelativeLayout layoutYourTripsList;

        /**
         * Pixel sizes for fixed density-independent amounts, computed once in onCreate. Row
         * building reads them for margins and icon sizes, so they must be set before any row is
         * built.
         */
        int dp1, dp5, dp10, dp12, dp13, dp15, dp20, dp25, dp30, dp50, dp75, dp100, dp123, dp200;

        /**
         * Next id for views added directly to layoutYourTripsList. Each such view is placed BELOW
         * idCounter-1, the one added just before it, which chains title row, divider and details
         * container down the screen. On the first call after onCreate, the first trip's title row
         * gets id 2 and sits below 1, its divider gets 3 below 2, and its container gets 4 below
         * 3. The next trip's title row gets 5 below 4. The counter is never reset, even when the
         * list is rebuilt.
         */
        int idCounter = 1;
        /**
         * Ids for views inside a title row or a details container. The count starts at 1000, above
         * the row-level ids, and never resets. Rules inside those layouts name the views created
         * just before through innerIdCounter-1 and innerIdCounter-2, so the creation order of
         * these views is part of the layout.
         */
        int innerIdCounter = 1000;

        @Override
        protected void onCreate( Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_your_trips);

                // Each Volley.newRequestQueue call creates and starts its own queue bound to this
                // activity's context.
                queue = Volley.newRequestQueue(this);
                queue2 = Volley.newRequestQueue(this);

                // applyDimension multiplies the dp amount by the screen density and Math.round
                // turns the result into whole pixels. At density 2.0, 200dp gives 400.0, so dp200
                // is 400. At 1.5, 13dp gives 19.5, which rounds to 20.
                dp200 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,200, getResources().getDisplayMetrics()));
                dp123 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,123, getResources().getDisplayMetrics()));
                dp100 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,100, getResources().getDisplayMetrics()));
                dp75 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,75, getResources().getDisplayMetrics()));
                dp50 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50, getResources().getDisplayMetrics()));
                dp30 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30, getResources().getDisplayMetrics()));
                dp25 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,25, getResources().getDisplayMetrics()));
                dp20 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20, getResources().getDisplayMetrics()));
                dp15 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15, getResources().getDisplayMetrics()));
                dp13 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,13, getResources().getDisplayMetrics()));
                dp12 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12, getResources().getDisplayMetrics()));
                dp10 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics()));
                dp5 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5, getResources().getDisplayMetrics()));
                dp1 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, getResources().getDisplayMetrics()));

                // Both lines open the same file name in MODE_PRIVATE, so values committed through
                // editor are what later sharedPrefs reads return.
                sharedPrefs = this.getSharedPreferences("com.elvobex.backroadmapbookscanada", MODE_PRIVATE);
                editor = this.getSharedPreferences("com.elvobex.backroadmapbookscanada", MODE_PRIVATE).edit();

                // if screen should not turn off
                Boolean keepScreenOnStatus = sharedPrefs.getBoolean("keepscreenonState", false);
                // keepscreenonState defaults to false when never stored. The flag is only added
                // here, never cleared, and it applies to this activity's window.
                if (keepScreenOnStatus) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                // When no account id was ever stored, the result is the literal "null", which the
                // check further down treats as logged out.
                brmbaccountUserid = sharedPrefs.getString("brmbaccountUserid","null");

                // set font
                typefaceBook = ResourcesCompat.getFont(this, R.font.tofinopersonalbook);

                ImageButton leftArrowClose = findViewById(R.id.leftArrowClose);
                // The back arrow only closes this activity; it leaves the map and the saved trips
                // untouched.
                leftArrowClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                finish();
                        }
                });

                // set layoutYourTripsList
                layoutYourTripsList = findViewById(R.id.layoutYourTripsList);
                // The list parent takes id 1 and the counter moves to 2. The first row-level
                // view's BELOW rule names this id, which is the parent itself and not a sibling.
                layoutYourTripsList.setId(idCounter);
                idCounter++;

                // The comparison is against the literal text "null". When logged out, no request
                // is sent, no rows are built, and the count label keeps whatever the layout gives
                // it.
                if (!brmbaccountUserid.equals("null")) {
                        listSavedTrips();
                } else {
                        Toast.makeText(YourTrips.this, "You must login to your Trail Atlas account to access your Trips", Toast.LENGTH_LONG).show();
                }
        }

        /**
         * Requests the user's trips from the server and builds one title row, divider and hidden
         * details container per trip. It returns as soon as the request is queued, and the rows
         * appear when the reply arrives. On a network error it hands over to displayTripsList. It
         * is called from onCreate, after a delete and after a failed download; the last two clear
         * layoutYourTripsList first.
         */
        private void listSavedTrips() {
                String s = sharedPrefs.getString("saved_trip1",""); // get saved trip, may be empty

                JSONObject jsonObject = null;
                // When the stored text is empty or not JSON, the constructor throws JSONException,
                // which is printed, and jsonObject stays null.
                try {
                        jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                        e.printStackTrace();
                }

                // The request body is a JSON object with one field, userid, set to the stored
                // account id.
                JSONObject postData = new JSONObject();
                try {
                        postData.put("userid", brmbaccountUserid);
                } catch (JSONException e) {
                        e.printStackTrace();
                }

                // A POST whose reply must hold a data array of trip objects, each with id, name
                // and createdate. Volley delivers the reply on the main thread, which is why views
                // can be built directly in this listener. A reply without data, or a trip missing
                // one of those fields, throws JSONException, caught at the bottom. That stops
                // building for that trip and for every trip after it.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://www.trip-server.example/nodeserver/user/trips", postData, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                                try {
                                        // Stored in the field so that the save-button listeners
                                        // can look up their trip by position when they are
                                        // clicked.
                                        apiResponse = response.getJSONArray("data");

                                        // List Trips in a Loop
                                        if (apiResponse.length() == 0) {
                                                Toast.makeText(YourTrips.this, "No Saved Trips Found, Plan a Trip using our Web Map", Toast.LENGTH_LONG).show();
                                        } else {

                                            // One expanded flag per trip, indexed by the trip's
                                            // position j. Filling with FALSE means the
                                            // auto-unboxing in the arrow listener never meets a
                                            // null.
                                            Boolean[] tripContainerDisplayStatus = new Boolean[apiResponse.length()]; // track the containers for each trip display value
                                            Arrays.fill(tripContainerDisplayStatus, Boolean.FALSE);// set default to false

                                            // display total count
                                            TextView textCount = findViewById(R.id.textNumberTripsCount);
                                            // The count shown is the number of trips on the
                                            // server, not the number saved on the device.
                                            textCount.setText(String.valueOf(apiResponse.length()));

                                              // track if saved
                                            Boolean[] downloadTripDisplayStatus = new Boolean[apiResponse.length()];
                                              Arrays.fill(downloadTripDisplayStatus, Boolean.FALSE);// set default to false

                                            // Builds, for trip j, a title row, a divider and a
                                            // details container, adding them to the parent in that
                                            // order. Each one's BELOW rule names the id handed out
                                            // just before, so changing the order of the addView
                                            // calls or the idCounter steps breaks the vertical
                                            // chain.
                                            for (int j=0; j<apiResponse.length(); j++) {
                                                    apiReponseObject = apiResponse.getJSONObject(j);

                                                    RelativeLayout layout = new RelativeLayout(YourTrips.this);
                                                    RelativeLayout.LayoutParams paramsRelativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    // idCounter-1 is the previous trip's details
                                                    // container, or, for the first trip after onCreate,
                                                    // the list parent's id 1.
                                                    paramsRelativeLayout.addRule(RelativeLayout.BELOW, idCounter-1);
                                                    layout.setLayoutParams(paramsRelativeLayout);
                                                    layout.setId(idCounter);
                                                    idCounter++;

                                                    // trip name
                                                    TextView textTripName = new TextView(YourTrips.this);
                                                    textTripName.setText(apiReponseObject.getString("name"));
                                                    RelativeLayout.LayoutParams paramsName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    // The 100dp right margin keeps long names clear of
                                                    // the arrow, checkmark and web-map icons pinned at
                                                    // the right edge.
                                                    paramsName.setMargins(dp25, dp10, dp100, dp10);
                                                    textTripName.setLayoutParams(paramsName);
                                                    textTripName.setTypeface(typefaceBook, Typeface.BOLD);
                                                    textTripName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                                                    textTripName.setTextColor(Color.parseColor("#FFFFFF"));
                                                    // On a first load the name takes 1000, the arrow
                                                    // 1001, the checkmark 1002 and the web-map icon
                                                    // 1003. Each icon anchors to the id taken just
                                                    // before it.
                                                    textTripName.setId(innerIdCounter);
                                                    innerIdCounter++;
                                                    layout.addView(textTripName);

                                                    // downarrow button to display toggle trip details
                                                    final ImageButton downarrowTrip = new ImageButton(YourTrips.this);
                                                    downarrowTrip.setImageResource(R.mipmap.downarrowmip);
                                                    downarrowTrip.setBackgroundResource(0);
                                                    RelativeLayout.LayoutParams paramsDownarrow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    paramsDownarrow.setMargins(0, dp10, dp13, 0);
                                                    // The arrow is pinned to the right edge; the
                                                    // checkmark and the web-map icon are then chained
                                                    // leftward from it.
                                                    paramsDownarrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                    downarrowTrip.setLayoutParams(paramsDownarrow);
                                                    downarrowTrip.setId(innerIdCounter);
                                                    innerIdCounter++;
                                                    layout.addView(downarrowTrip);

                                                    // checkmark if saved
                                                    ImageView imageGreenCheckmark = new ImageView(YourTrips.this);
                                                    imageGreenCheckmark.setImageResource(R.mipmap.checkmark);
                                                    imageGreenCheckmark.setBackgroundResource(0);
                                                    RelativeLayout.LayoutParams paramsCheckmark = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    // innerIdCounter-1 is the arrow's id, assigned just
                                                    // above, so the checkmark sits directly left of the
                                                    // arrow.
                                                    paramsCheckmark.addRule(RelativeLayout.LEFT_OF, innerIdCounter-1);
                                                    paramsCheckmark.setMargins(0, dp10, 0, 0);
                                                    imageGreenCheckmark.setLayoutParams(paramsCheckmark);
                                                    // Starts hidden and is shown below only if this trip
                                                    // has a local copy, or later when the save button is
                                                    // pressed.
                                                    imageGreenCheckmark.setVisibility(View.GONE);
                                                    imageGreenCheckmark.setId(innerIdCounter);
                                                    innerIdCounter++;
                                                    layout.addView(imageGreenCheckmark);

                                                    // webmap icon

                                                    ImageButton imageWebMap = new ImageButton(YourTrips.this);
                                                    imageWebMap.setImageResource(R.mipmap.webmap);
                                                    imageWebMap.setBackgroundResource(0);
                                                    RelativeLayout.LayoutParams paramsWebmap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    paramsWebmap.setMargins(0, dp5, 0, 0);
                                                    // innerIdCounter-1 is now the checkmark's id, so the
                                                    // web-map icon sits left of the checkmark.
                                                    paramsWebmap.addRule(RelativeLayout.LEFT_OF, innerIdCounter-1);
                                                    imageWebMap.setLayoutParams(paramsWebmap);
                                                    imageWebMap.setId(innerIdCounter);
                                                    innerIdCounter++;
                                                    layout.addView(imageWebMap);

                                                    // add trip title to parent
                                                    layoutYourTripsList.addView(layout);

                                                    // divider
                                                    RelativeLayout layoutDivider = new RelativeLayout(YourTrips.this);
                                                    RelativeLayout.LayoutParams paramsDivider = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    // idCounter-1 here is the title row's id, because
                                                    // nothing else took a row-level id in between.
                                                    paramsDivider.addRule(RelativeLayout.BELOW, idCounter-1);
                                                    layoutDivider.setLayoutParams(paramsDivider);
                                                    layoutDivider.setId(idCounter);
                                                    idCounter++;
                                                    View poiViewDivider = new View(YourTrips.this);
                                                    // A 1dp-high black line, as wide as its parent
                                                    // allows minus 25dp on each side, with 5dp above it.
                                                    ViewGroup.MarginLayoutParams poilayoutParamsDivider = new ViewGroup.MarginLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp1);
                                                    poilayoutParamsDivider.setMargins(dp25, dp5, dp25, 0);
                                                    poiViewDivider.setLayoutParams(poilayoutParamsDivider);
                                                    poiViewDivider.setBackgroundColor(Color.parseColor("#000000"));
                                                    layoutDivider.addView(poiViewDivider);
                                                    layoutYourTripsList.addView(layoutDivider);

                                                    // container with trip details
                                                    RelativeLayout layoutTripContainer = new RelativeLayout(YourTrips.this);
                                                    RelativeLayout.LayoutParams paramsTripContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    // Placed below the divider. The container starts
                                                    // hidden and only the arrow listener changes its
                                                    // visibility.
                                                    paramsTripContainer.addRule(RelativeLayout.BELOW, idCounter-1);
                                                    layoutTripContainer.setLayoutParams(paramsTripContainer);
                                                    layoutTripContainer.setId(idCounter);
                                                    layoutTripContainer.setVisibility(View.GONE);
                                                    layoutTripContainer.setBackgroundColor(Color.parseColor("#141824"));
                                                    idCounter++;

                                                    // indexOf returns -1 for a trip with no local copy.
                                                    if (MainActivity.savedTripIDs.indexOf(apiReponseObject.getString("id")) >= 0) {
                                                            // Marks the trip as saved for the button setup and
                                                            // the listeners further down.
                                                            downloadTripDisplayStatus[j] = true;
                                                            imageGreenCheckmark.setVisibility(View.VISIBLE);
                                                    }
                                                   // Captured for the delete listener, which looks up
                                                   // the trip's current position at click time instead
                                                   // of reusing a position fixed now.
                                                   final String tripID = apiReponseObject.getString("id");
                                                    // Feature rows come only from the local copy. An
                                                    // unsaved trip's container holds just the date and
                                                    // the two buttons.
                                                    if (downloadTripDisplayStatus[j]) {
                                                            // The key index is the trip's position in savedTripIDs.
                                                            String savedTrip = sharedPrefs.getString("saved_trip"+MainActivity.savedTripIDs.indexOf(apiResponse.getJSONObject(j).getString("id")),""); // get saved trip localy
                                                            // The stored value is a JSON object whose trip field
                                                            // holds FeatureCollection text. A missing key gives
                                                            // an empty string and the constructor throws, which
                                                            // ends row building for this and all later trips.
                                                            JSONObject savedTripJson = new JSONObject(savedTrip);
                                                            FeatureCollection mytripSourceFileLocal = FeatureCollection.fromJson(savedTripJson.getString("trip"));

                                                            // Features are listed in their stored order, one
                                                            // icon and one name each.
                                                            List<Feature> tripLegArray = mytripSourceFileLocal.features();

                                                            // For each feature, a 50dp square icon is stacked
                                                            // under the previous one, with its name to the right
                                                            // of it.
                                                            for (int t=0; t<tripLegArray.size();t++) {
                                                                    // poi icon button
                                                                    ImageButton imagePoi = new ImageButton(YourTrips.this);
                                                                    imagePoi.setBackgroundResource(0);
                                                                    imagePoi.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                    RelativeLayout.LayoutParams paramsImagePoi = new RelativeLayout.LayoutParams(dp50, dp50);
                                                                    paramsImagePoi.setMargins(dp15, 0, 0, 0);
                                                                    // For the first feature, innerIdCounter-1 is the
                                                                    // web-map icon's id, which lives in the title row;
                                                                    // RelativeLayout resolves anchors only among its own
                                                                    // children. Name views get no id, so for every later
                                                                    // feature innerIdCounter-1 is the previous icon.
                                                                    paramsImagePoi.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                                                                    imagePoi.setLayoutParams(paramsImagePoi);
                                                                    imagePoi.setId(innerIdCounter);
                                                                    innerIdCounter++;

                                                                    // icon
                                                                    if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_attraction-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.attraction);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_bigtree-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.bigtree);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_caving-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.caving);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_geocache-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.geocache);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_hotspring-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.hotspring);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_lighthouse-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.lighthouse);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_surfing-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.surfing);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_viewpoint-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.viewpoint);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_waterfall-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.waterfall);
                                                                    }  else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_atv-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.atv);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_climbing-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.climbing);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_horse-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.horse);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_trail-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.trail);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_bike-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.mtb_trail);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_snowmobile-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.snowmobile);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_winterrec-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.winterrec);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_ski-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.ski);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_xcski-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.xcski_trail);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_snowshoe-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.snowshoe_trail);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_campground-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.campground);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_lodging-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.lodging);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_backcountrysite-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.backcountrysite);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_hut-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.hut);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_park-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.park);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_urbanpark-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.urbanpark);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_picnic-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.picnic);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_recarea-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.recsite);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_recarea_picnic-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.recsite_picnic);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_recarea_tent-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.recsite_tent);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_stocked-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.fishing_stocked);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_fishing-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.fishing);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_outfitter-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.outfitter);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_boatramp-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.boatramp);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_marina-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.marina);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_hunting-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.hunting);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_canoe-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.paddling);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_access-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.access);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_portage-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.portage);
                                                                    } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_wildlife-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.wildlife);
                                                                    }  else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_resort-02\"")) {
                                                                            imagePoi.setImageResource(R.drawable.resort);
                                                                    }  else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"icon-line\"")) {
                                                                            imagePoi.setImageResource(R.drawable.iconline);
                                                                    }else {
                                                                            imagePoi.setImageResource(R.drawable.marker);
                                                                    }
                                                                    layoutTripContainer.addView(imagePoi);

                                                                    // textname
                                                                    TextView textPoiName = new TextView(YourTrips.this);
                                                                    // getStringProperty reads the name property as plain
                                                                    // text, without the quotes that toString keeps
                                                                    // above.
                                                                    textPoiName.setText(tripLegArray.get(t).getStringProperty("name"));
                                                                    RelativeLayout.LayoutParams paramsImagePoiName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                                    // Both rules name the icon just added, because the
                                                                    // name view itself takes no id. The 10dp top margin
                                                                    // lowers the text within the icon's height.
                                                                    paramsImagePoiName.addRule(RelativeLayout.ALIGN_TOP, innerIdCounter-1);
                                                                    paramsImagePoiName.addRule(RelativeLayout.RIGHT_OF, innerIdCounter-1);
                                                                    paramsImagePoiName.setMargins(0, dp10, 0, 0);
                                                                    textPoiName.setLayoutParams(paramsImagePoiName);
                                                                    textPoiName.setTypeface(typefaceBook, Typeface.BOLD);
                                                                    textPoiName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                                                    textPoiName.setTextColor(Color.parseColor("#9c9fa6"));
                                                                    layoutTripContainer.addView(textPoiName);
                                                            }
                                                    }


                                                    // createdate of trip
                                                    TextView textDate = new TextView(YourTrips.this);
                                                    // Rebuilds the date from fixed character positions
                                                    // of createdate: characters 4 and 5 give the day, 0
                                                    // to 2 a month abbreviation, and 10 to 13 the year.
                                                    // With a month of "Mar", the text becomes day,
                                                    // "/03/", then year. createdate must be at least 14
                                                    // characters long, or substring throws.
                                                    String date = apiReponseObject.getString("createdate").substring(4,6)+"/";

                                                    // An abbreviation not in this list adds nothing, so
                                                    // the text is just day, a slash and year.
                                                    switch(apiReponseObject.getString("createdate").substring(0,3)){

                                                            case "Jan":
                                                                    date += "01/";
                                                                    break;
                                                            case "Feb":
                                                                    date += "02/";
                                                                    break;
                                                            case "Mar":
                                                                    date += "03/";
                                                                    break;
                                                            case "Apr":
                                                                    date += "04/";
                                                                    break;
                                                            case "May":
                                                                    date += "05/";
                                                                    break;
                                                            case "Jun":
                                                                    date += "06/";
                                                                    break;
                                                            case "Jul":
                                                                    date += "07/";
                                                                    break;
                                                            case "Aug":
                                                                    date += "08/";
                                                                    break;
                                                            case "Sep":
                                                                    date += "09/";
                                                                    break;
                                                            case "Oct":
                                                                    date += "10/";
                                                                    break;
                                                            case "Nov":
                                                                    date += "11/";
                                                                    break;
                                                            case "Dec":
                                                                    date += "12/";
                                                                    break;
                                                    }
                                                    String year = apiReponseObject.getString("createdate").substring(10,14);

                                                    date +=year;

                                                    textDate.setText("Recorded on "+date);

                                                    RelativeLayout.LayoutParams paramsDate = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    // innerIdCounter-1 is the last feature icon. For an
                                                    // unsaved trip it is the web-map icon in the title
                                                    // row, which is not a child of this container.
                                                    paramsDate.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                                                    paramsDate.setMargins(dp25,0,0,0);
                                                    textDate.setLayoutParams(paramsDate);
                                                    textDate.setTypeface(typefaceBook, Typeface.BOLD);
                                                    textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                                    textDate.setTextColor(Color.parseColor("#9c9fa6"));
                                                    textDate.setId(innerIdCounter);
                                                    innerIdCounter++;
                                                    layoutTripContainer.addView(textDate);

                                                    // save button
                                                    ImageButton buttonSave = new ImageButton(YourTrips.this);
                                                    buttonSave.setBackgroundResource(0);
                                                    RelativeLayout.LayoutParams paramsSave = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    paramsSave.setMargins(dp15,0,0,0);
                                                    paramsSave.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                                                    buttonSave.setLayoutParams(paramsSave);
                                                    buttonSave.setId(innerIdCounter);
                                                    innerIdCounter++;

                                                    // delete button
                                                    ImageButton buttonDelete = new ImageButton(YourTrips.this);
                                                    buttonDelete.setImageResource(R.mipmap.delete);
                                                    buttonDelete.setBackgroundResource(0);
                                                    RelativeLayout.LayoutParams paramsDelete = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                    paramsDelete.setMargins(0,0,0,0);
                                                    // On a first load of an unsaved first trip, the date
                                                    // gets 1004, the save button 1005 below 1004, and
                                                    // the delete button 1006. The delete button sits
                                                    // right of 1005 (innerIdCounter-1) and below 1004
                                                    // (innerIdCounter-2).
                                                    paramsDelete.addRule(RelativeLayout.RIGHT_OF, innerIdCounter-1);
                                                    paramsDelete.addRule(RelativeLayout.BELOW, innerIdCounter-2);
                                                    buttonDelete.setLayoutParams(paramsDelete);
                                                    buttonDelete.setId(innerIdCounter);
                                                    innerIdCounter++;

                                                    // track if saved
                                                    if (downloadTripDisplayStatus[j]) {
                                                            buttonSave.setImageResource(R.mipmap.go);
                                                            buttonDelete.setVisibility(View.VISIBLE);
                                                    } else {
                                                            buttonSave.setImageResource(R.mipmap.download);
                                                            buttonDelete.setVisibility(View.GONE);
                                                    }

                                                    layoutTripContainer.addView(buttonSave);
                                                    layoutTripContainer.addView(buttonDelete);

                                                    // add trip details to parent
                                                    layoutYourTripsList.addView(layoutTripContainer);

                                                    tripContainerDisplayStatus[j] = false; // not displaying by default

                                                    // The loop variable j changes, so the listener
                                                    // captures this fixed copy to address its own trip's
                                                    // flag.
                                                    final int j2 = j;
                                                    // handle the downarrow button
                                                    downarrowTrip.setOnClickListener( new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                    // Each click flips the flag and keeps the arrow
                                                                    // image and the container's visibility in step with
                                                                    // it.
                                                                    if (tripContainerDisplayStatus[j2] == true) { // if trip details are displaying, hide them because clicked
                                                                            tripContainerDisplayStatus[j2] = false;
                                                                            downarrowTrip.setImageResource(R.mipmap.downarrowmip);
                                                                            layoutTripContainer.setVisibility(View.GONE);
                                                                    } else {
                                                                            tripContainerDisplayStatus[j2]  = true;
                                                                            downarrowTrip.setImageResource(R.mipmap.uparrowmip);
                                                                            layoutTripContainer.setVisibility(View.VISIBLE);
                                                                    }
                                                            }
                                                    } );

                                                 // A second fixed copy of the position, used by the
                                                 // save listener to index apiResponse and the saved
                                                 // flags.
                                                 final int tripIndex = j;

                                                 // handle the save button: download the trip or view it on the map
                                                buttonSave.setOnClickListener( new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                     try {
                                                                             // The row switches to the saved look at once.
                                                                             // downloadTrip runs on its own request, and the trip
                                                                             // text and its id are stored only when that response
                                                                             // arrives; if none is stored, the list is built again.
                                                                             if (downloadTripDisplayStatus[tripIndex] != true) { // if not SAVED, DOWNLOAD
                                                                                     downloadTrip(apiResponse.getJSONObject(tripIndex).getString("id")); // add to local list, must have trip
                                                                                     buttonSave.setImageResource(R.mipmap.go);
                                                                                     buttonDelete.setVisibility(View.VISIBLE);
                                                                                     downloadTripDisplayStatus[tripIndex] = true;
                                                                                     imageGreenCheckmark.setVisibility(View.VISIBLE);
                                                                             } else {
                                                                                     // view trip
                                                                                     Toast.makeText(YourTrips.this, "Loading Trip", Toast.LENGTH_SHORT).show();

                                                                                     // load the trip from sharedpref
                                                                                     String savedTrip = sharedPrefs.getString("saved_trip"+MainActivity.savedTripIDs.indexOf(apiResponse.getJSONObject(tripIndex).getString("id")),""); // get saved trip localy

                                                                                         // The saved_trip key comes from the trip id's
                                                                                         // position in savedTripIDs (see the rule in
                                                                                         // downloadTrip). With no stored entry savedTrip is empty,
                                                                                         // the constructor throws, the catch below swallows
                                                                                         // it, and the activity stays open.
                                                                                         JSONObject savedTripJson = new JSONObject(savedTrip);
                                                                                         // Sets the shared trip that the style callback
                                                                                         // below, and MainActivity, read.
                                                                                         MainActivity.featureCollectionTrip = FeatureCollection.fromJson(savedTripJson.getString("trip"));

                                                                                         // The map work is done in the style callback on
                                                                                         // MainActivity's map. The source is filled first,
                                                                                         // then the layers are shown, then the camera moves.
                                                                                         MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                                                                                                 @Override
                                                                                                 public void onStyleLoaded(@NonNull Style style) {
                                                                                                         // When the source is missing, the trip geometry is
                                                                                                         // not set, but the layers are still made visible and
                                                                                                         // the camera still moves.
                                                                                                         GeoJsonSource tripSource = (GeoJsonSource) style.getSourceAs("user_trip_data");
                                                                                                         if (tripSource != null) {
                                                                                                                 if (MainActivity.featureCollectionTrip != null) {
                                                                                                                         tripSource.setGeoJson(MainActivity.featureCollectionTrip);
                                                                                                                 }
                                                                                                         }

                                                                                                         // These three layers are made visible. tripState is
                                                                                                         // committed as true so the stored state records that
                                                                                                         // a trip is showing.
                                                                                                         String[] layers = {"user-trip-line", "user-trip-line-labels", "mytrippoi"};
                                                                                                         editor.putBoolean("tripState", true).commit();
                                                                                                         for (String layer : layers) {
                                                                                                                 Layer mapLayer = style.getLayer(layer);
                                                                                                                 mapLayer.setProperties(
                                                                                                                         visibility(Property.VISIBLE));
                                                                                                         }

                                                                                                         // fit the camera to the bounds of the feature collection
                                                                                                         double[] bbox = TurfMeasurement.bbox(MainActivity.featureCollectionTrip);
                                                                                                         // TurfMeasurement.bbox returns west, south, east,
                                                                                                         // north, while LatLng takes latitude first. That is
                                                                                                         // why indices 1 and 0 give the south-west corner and
                                                                                                         // 3 and 2 the north-east corner.
                                                                                                         LatLngBounds latLngBounds = new LatLngBounds.Builder()
                                                                                                                 .include(new LatLng(bbox[1], bbox[0])) // Southwest
                                                                                                                 .include(new LatLng(bbox[3], bbox[2])) // Northeast
                                                                                                                 .build();
                                                                                                         // if the bounding box area is zero, center on the single point at the current zoom
                                                                                                         if ((bbox[1] == bbox[3]) && (bbox[0] == bbox[2])) {
                                                                                                                 CameraPosition position = new CameraPosition.Builder()
                                                                                                                         .target(new LatLng(bbox[1], bbox[0])) // Sets the new camera position
                                                                                                                         .zoom(MainActivity.map.getCameraPosition().zoom) // Sets the zoom
                                                                                                                         .build(); // Creates a CameraPosition from the builder
                                                                                                                 MainActivity.map.setCameraPosition(position);
                                                                                                         } else {
                                                                                                                 // Fits both corners on screen with 50 pixels of
                                                                                                                 // padding on each side.
                                                                                                                 MainActivity.map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
                                                                                                         }
                                                                                                 }
                                                                                         }); // style loaded

                                                                                         // finish does not wait for the style callback. That
                                                                                         // callback touches only MainActivity's map and the
                                                                                         // shared editor.
                                                                                         YourTrips.this.finish();
                                                                             }
                                                                     } catch (JSONException e) {
                                                                     e.printStackTrace();
                                                                     }
                                                            }

                                                    } );

                                                    // Removes this trip's local copy: it shifts later
                                                    // keys down, drops the id from savedTripIDs, stores
                                                    // the list, rebuilds the rows from the server and
                                                    // clears the trip from the map.
                                                    buttonDelete.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                    Toast.makeText(YourTrips.this, "Trip Deleted", Toast.LENGTH_SHORT).show();
                                                                    // The index is taken now: a trip downloaded on this visit had none when the row was built.
                                                                    int savedTripX = MainActivity.savedTripIDs.indexOf(tripID);
                                                                    // remove from local list // shift trips to next key value below then delete the last index

                                                                    // if a trip other than the last one was deleted, shift all the values
                                                                    if (savedTripX < MainActivity.savedTripIDs.size() - 1) {

                                                                            // Runs upward from the deleted position so that each
                                                                            // key is overwritten only after its old value has
                                                                            // been moved down.
                                                                            for (int s = savedTripX; s < MainActivity.savedTripIDs.size() - 1; s++) {
                                                                                    String savedTrip = sharedPrefs.getString("saved_trip" + (s + 1), ""); // make savedTrip equal to the one above it
                                                                                    // Each copy is committed at once, so the next read
                                                                                    // through sharedPrefs sees the value just written.
                                                                                    editor.putString("saved_trip" + s, savedTrip).commit();// store savedTrip into s, shift all values down from the selected value
                                                                            }

                                                                            // Staged only; the commit after the list is stored
                                                                            // writes this removal together with the new list.
                                                                            editor.remove("saved_trip" + (MainActivity.savedTripIDs.size() - 1)); // delete top value because it moved down

                                                                    } else {
                                                                            // The last position has nothing above it to shift,
                                                                            // so only its own key is removed; it too is written
                                                                            // by the commit below.
                                                                            editor.remove("saved_trip"+savedTripX);
                                                                    }

                                                                    // remove from list for display
                                                                    MainActivity.savedTripIDs.remove(savedTripX);
                                                                    // Stores the list in its toString form, and this
                                                                    // commit also applies the staged key removal.
                                                                    editor.putString("savedTripIDs", MainActivity.savedTripIDs.toString()).commit(); // save string
                                                                    // The rows are rebuilt by a new server request, so
                                                                    // the list stays empty until that reply or error
                                                                    // arrives. idCounter and innerIdCounter continue
                                                                    // from where they stopped.
                                                                    layoutYourTripsList.removeAllViews();
                                                                    listSavedTrips(); // refresh list
                                                                    buttonSave.setImageResource(R.mipmap.download);
                                                                    // remove from the map
                                                                    MainActivity.featureCollectionTrip = null;
                                                                     // clear the trip source on the map
                                                                     MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                                                                             @Override
                                                                             public void onStyleLoaded(@NonNull Style style) {
                                                                                     // The source receives the featureCollectionTrip that
                                                                                     // was just set to null above.
                                                                                     GeoJsonSource tripSource = (GeoJsonSource) style.getSourceAs("user_trip_data");
                                                                                     if (tripSource != null) {
                                                                                             tripSource.setGeoJson(MainActivity.featureCollectionTrip);
                                                                                     }
                                                                             }
                                                                     }); // style
                                                            }
                                                    }); // click
                                            }

                                        }

                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }
                        }
                }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                                // list saved trips
                                displayTripsList();

                                // display total count
                                TextView textCount = findViewById(R.id.textNumberTripsCount);
                                // The count here is the number of locally saved trips, since the
                                // server list could not be read.
                                textCount.setText(String.valueOf(MainActivity.savedTripIDs.size()));

                                // The toast appears only when there is nothing stored to show
                                // either.
                                if (MainActivity.savedTripIDs.size() == 0) {
                                        Toast.makeText(YourTrips.this, "Cannot Access Trips, Check your internet connection and try again", Toast.LENGTH_LONG).show();
                                }
                        }
                });
                // Only enqueues the request; rows appear later in one of the two listeners.
                queue.add(jsonObjectRequest);
        }

        /**
         * Asks the server for one trip and stores it locally. The reply's first data element is
         * written to the next free saved_trip key and the id is appended to savedTripIDs. The
         * caller has already switched the row to its saved look; both failure paths rebuild the
         * whole list so that the row shows the real state again.
         */
        public void downloadTrip(String trip_id) {


                // This body sends the account id under the name id, beside trip_id, unlike the
                // list request, which names it userid.
                JSONObject postData = new JSONObject();
                try {
                        postData.put("id", brmbaccountUserid);
                        postData.put("trip_id", trip_id);
                } catch (JSONException e) {
                        e.printStackTrace();
                }

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://www.trip-server.example/nodeserver/get-user-single-trip", postData, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                            try {
                                    // The trip is expected as element 0 of the reply's data array;
                                    // an empty or missing array throws and leads to the rebuild
                                    // below.
                                    apiResponse2 = response.getJSONArray("data"); // index 0

                                    // The key index is the list size before the id is added. With
                                    // two trips saved, the new trip is stored as saved_trip2 and
                                    // its id then lands at position 2. Adding the id first would
                                    // store it as saved_trip3, one past its position.
                                    editor.putString("saved_trip"+(MainActivity.savedTripIDs.size()), apiResponse2.get(0).toString()).commit();// store the downloaded trip at the next free index

                                    // Appending after the store keeps the id's position equal to
                                    // its key index.
                                    MainActivity.savedTripIDs.add(trip_id);
                                    // Persists the list in its toString form, the same form the
                                    // delete paths write.
                                    editor.putString("savedTripIDs", MainActivity.savedTripIDs.toString()).commit(); // save string
                                    Toast.makeText(YourTrips.this, "Trip Downloaded", Toast.LENGTH_SHORT).show();

                            } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Nothing was stored, so the rebuilt list shows this trip as
                                    // unsaved again.
                                    layoutYourTripsList.removeAllViews();
                                    listSavedTrips(); // the row shows the trip as not saved again
                            }
                    }
                }, new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError volleyError) {
                         // No key or id was stored, so rebuilding from the server returns the row
                         // to its unsaved look.
                         Toast.makeText(YourTrips.this, "Cannot Access Trip, Check your internet connection and try again", Toast.LENGTH_LONG).show();
                         layoutYourTripsList.removeAllViews();
                         listSavedTrips(); // the row shows the trip as not saved again
                 }

                });
                // Uses queue2, so downloads are queued apart from the list requests on queue.
                queue2.add(jsonObjectRequest);


        }

        /**
         * Builds rows from the device only: one per position in MainActivity.savedTripIDs, read
         * from the matching saved_trip key. Every row here counts as saved, so the checkmark
         * shows, the button always opens the trip and delete is always offered. There is no
         * web-map icon. It is used when the server list cannot be fetched, and again after each
         * delete made from these rows.
         */
        private void displayTripsList() {

                // One expanded flag per saved position, filled with FALSE for the same unboxing
                // reason as in the server path.
                Boolean[] tripContainerDisplayStatus = new Boolean[MainActivity.savedTripIDs.size()]; // track the containers for each trip display value
                Arrays.fill(tripContainerDisplayStatus, Boolean.FALSE);// set default to false

                // Position j in savedTripIDs maps to key saved_trip plus j, per the shared rule.
                for (int j=0; j<MainActivity.savedTripIDs.size(); j++) {
                        // Captured by the view and delete listeners. It is fixed at build time and
                        // stays correct because every delete rebuilds all rows with fresh
                        // positions.
                        int savedTripX = j;
                        // A missing key returns an empty string, which makes the JSONObject
                        // constructor throw. The catch is inside the loop, so only this row is
                        // skipped and the rest are still built.
                        String s = sharedPrefs.getString("saved_trip"+j,""); // get saved trip, may be empty

                        JSONObject jsonObject = null;
                        try {
                                jsonObject = new JSONObject(s);

                                // Built the same way as a server title row, below the previous
                                // row-level view.
                                RelativeLayout layout = new RelativeLayout(YourTrips.this);
                                RelativeLayout.LayoutParams paramsRelativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                paramsRelativeLayout.addRule(RelativeLayout.BELOW, idCounter-1);
                                layout.setLayoutParams(paramsRelativeLayout);
                                layout.setId(idCounter);
                                idCounter++;

                                // trip name
                                TextView textTripName = new TextView(YourTrips.this);
                                // The name comes from the stored copy's own name field. If it is
                                // missing, the catch skips the row before anything is added to the
                                // parent.
                                textTripName.setText(jsonObject.getString("name"));
                                RelativeLayout.LayoutParams paramsName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                paramsName.setMargins(dp25, dp10, dp100, dp10);
                                textTripName.setLayoutParams(paramsName);
                                textTripName.setTypeface(typefaceBook, Typeface.BOLD);
                                textTripName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                                textTripName.setTextColor(Color.parseColor("#FFFFFF"));
                                layout.addView(textTripName);

                                // downarrow button to display toggle trip details
                                final ImageButton downarrowTrip = new ImageButton(YourTrips.this);
                                downarrowTrip.setImageResource(R.mipmap.downarrowmip);
                                downarrowTrip.setBackgroundResource(0);
                                RelativeLayout.LayoutParams paramsDownarrow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                paramsDownarrow.setMargins(0, dp10, dp13, 0);
                                paramsDownarrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                downarrowTrip.setLayoutParams(paramsDownarrow);
                                downarrowTrip.setId(innerIdCounter);
                                innerIdCounter++;
                                layout.addView(downarrowTrip);

                                // checkmark if saved
                                ImageView imageGreenCheckmark = new ImageView(YourTrips.this);
                                imageGreenCheckmark.setImageResource(R.mipmap.checkmark);
                                imageGreenCheckmark.setBackgroundResource(0);
                                RelativeLayout.LayoutParams paramsCheckmark = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // innerIdCounter-1 is the arrow's id, since the name view here
                                // takes none. After onCreate, the arrow gets 1000 and the
                                // checkmark 1001.
                                paramsCheckmark.addRule(RelativeLayout.LEFT_OF, innerIdCounter-1);
                                paramsCheckmark.setMargins(0, dp10, 0, 0);
                                imageGreenCheckmark.setLayoutParams(paramsCheckmark);
                                // Left visible, because every row in this list has a local copy.
                                imageGreenCheckmark.setId(innerIdCounter);
                                innerIdCounter++;
                                layout.addView(imageGreenCheckmark);

                                // add trip title to parent
                                layoutYourTripsList.addView(layout);

                                // divider
                                RelativeLayout layoutDivider = new RelativeLayout(YourTrips.this);
                                RelativeLayout.LayoutParams paramsDivider = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                paramsDivider.addRule(RelativeLayout.BELOW, idCounter-1);
                                layoutDivider.setLayoutParams(paramsDivider);
                                layoutDivider.setId(idCounter);
                                idCounter++;
                                View poiViewDivider = new View(YourTrips.this);
                                ViewGroup.MarginLayoutParams poilayoutParamsDivider = new ViewGroup.MarginLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp1);
                                poilayoutParamsDivider.setMargins(dp25, dp5, dp25, 0);
                                poiViewDivider.setLayoutParams(poilayoutParamsDivider);
                                poiViewDivider.setBackgroundColor(Color.parseColor("#000000"));
                                layoutDivider.addView(poiViewDivider);
                                layoutYourTripsList.addView(layoutDivider);

                                // container with trip details
                                RelativeLayout layoutTripContainer = new RelativeLayout(YourTrips.this);
                                RelativeLayout.LayoutParams paramsTripContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                paramsTripContainer.addRule(RelativeLayout.BELOW, idCounter-1);
                                layoutTripContainer.setLayoutParams(paramsTripContainer);
                                layoutTripContainer.setId(idCounter);
                                layoutTripContainer.setVisibility(View.GONE);
                                layoutTripContainer.setBackgroundColor(Color.parseColor("#141824"));
                                idCounter++;

                                       // The stored trip field must hold FeatureCollection JSON
                                       // text; otherwise the row stops here.
                                       FeatureCollection mytripSourceFileLocal = FeatureCollection.fromJson(jsonObject.getString("trip"));

                                        List<Feature> tripLegArray = mytripSourceFileLocal.features();

                                        for (int t=0; t<tripLegArray.size();t++) {
                                                // poi icon button
                                                ImageButton imagePoi = new ImageButton(YourTrips.this);
                                                imagePoi.setBackgroundResource(0);
                                                imagePoi.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                RelativeLayout.LayoutParams paramsImagePoi = new RelativeLayout.LayoutParams(dp50, dp50);
                                                paramsImagePoi.setMargins(dp15, 0, 0, 0);
                                                // For the first feature, innerIdCounter-1 is the
                                                // checkmark's id in the title row. Later features
                                                // stack under the previous icon, because name views
                                                // take no id.
                                                paramsImagePoi.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                                                imagePoi.setLayoutParams(paramsImagePoi);
                                                imagePoi.setId(innerIdCounter);
                                                innerIdCounter++;

                                                // icon
                                                if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_attraction-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.attraction);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_bigtree-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.bigtree);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_caving-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.caving);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_geocache-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.geocache);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_hotspring-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.hotspring);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_lighthouse-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.lighthouse);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_surfing-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.surfing);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_viewpoint-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.viewpoint);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_waterfall-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.waterfall);
                                                }  else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_atv-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.atv);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_climbing-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.climbing);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_horse-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.horse);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_trail-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.trail);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_bike-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.mtb_trail);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_snowmobile-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.snowmobile);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_winterrec-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.winterrec);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_ski-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.ski);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_xcski-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.xcski_trail);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_snowshoe-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.snowshoe_trail);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_campground-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.campground);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_lodging-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.lodging);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_backcountrysite-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.backcountrysite);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_hut-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.hut);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_park-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.park);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_urbanpark-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.urbanpark);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_picnic-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.picnic);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_recarea-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.recsite);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_recarea_picnic-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.recsite_picnic);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_recarea_tent-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.recsite_tent);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_stocked-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.fishing_stocked);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_fishing-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.fishing);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_outfitter-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.outfitter);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_boatramp-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.boatramp);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_marina-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.marina);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_hunting-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.hunting);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_canoe-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.paddling);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_access-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.access);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_portage-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.portage);
                                                } else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_wildlife-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.wildlife);
                                                }  else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"cust_resort-02\"")) {
                                                        imagePoi.setImageResource(R.drawable.resort);
                                                }  else if (tripLegArray.get(t).getProperty("marker").toString().equals("\"icon-line\"")) {
                                                        imagePoi.setImageResource(R.drawable.iconline);
                                                }else {
                                                        imagePoi.setImageResource(R.drawable.marker);
                                                }
                                                layoutTripContainer.addView(imagePoi);

                                                // textname
                                                TextView textPoiName = new TextView(YourTrips.this);
                                                textPoiName.setText(tripLegArray.get(t).getStringProperty("name"));
                                                RelativeLayout.LayoutParams paramsImagePoiName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                // Both rules name the icon just added, placing the
                                                // name beside it and aligned to its top.
                                                paramsImagePoiName.addRule(RelativeLayout.ALIGN_TOP, innerIdCounter-1);
                                                paramsImagePoiName.addRule(RelativeLayout.RIGHT_OF, innerIdCounter-1);
                                                paramsImagePoiName.setMargins(0, dp10, 0, 0);
                                                textPoiName.setLayoutParams(paramsImagePoiName);
                                                textPoiName.setTypeface(typefaceBook, Typeface.BOLD);
                                                textPoiName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                                textPoiName.setTextColor(Color.parseColor("#9c9fa6"));
                                                layoutTripContainer.addView(textPoiName);
                                        }



                                // createdate of trip
                                TextView textDate = new TextView(YourTrips.this);
                                // Same fixed-position date format as the server rows, read here
                                // from the stored copy's createdate. It also needs at least 14
                                // characters.
                                String date = jsonObject.getString("createdate").substring(4,6)+"/";

                                switch(jsonObject.getString("createdate").substring(0,3)){

                                        case "Jan":
                                                date += "01/";
                                                break;
                                        case "Feb":
                                                date += "02/";
                                                break;
                                        case "Mar":
                                                date += "03/";
                                                break;
                                        case "Apr":
                                                date += "04/";
                                                break;
                                        case "May":
                                                date += "05/";
                                                break;
                                        case "Jun":
                                                date += "06/";
                                                break;
                                        case "Jul":
                                                date += "07/";
                                                break;
                                        case "Aug":
                                                date += "08/";
                                                break;
                                        case "Sep":
                                                date += "09/";
                                                break;
                                        case "Oct":
                                                date += "10/";
                                                break;
                                        case "Nov":
                                                date += "11/";
                                                break;
                                        case "Dec":
                                                date += "12/";
                                                break;
                                }
                                // Characters 10 to 13 give the year appended after the month.
                                String year = jsonObject.getString("createdate").substring(10,14);

                                date +=year;

                                textDate.setText("Recorded on "+date);

                                RelativeLayout.LayoutParams paramsDate = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // innerIdCounter-1 is the last feature icon, or the checkmark when
                                // the trip has no features.
                                paramsDate.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                                paramsDate.setMargins(dp25,0,0,0);
                                textDate.setLayoutParams(paramsDate);
                                textDate.setTypeface(typefaceBook, Typeface.BOLD);
                                textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                textDate.setTextColor(Color.parseColor("#9c9fa6"));
                                textDate.setId(innerIdCounter);
                                innerIdCounter++;
                                layoutTripContainer.addView(textDate);

                                // view trip button
                                ImageButton buttonSave = new ImageButton(YourTrips.this);
                                // Always the go image: a row built from a stored copy can only be
                                // opened, never downloaded.
                                buttonSave.setImageResource(R.mipmap.go);
                                buttonSave.setBackgroundResource(0);
                                RelativeLayout.LayoutParams paramsSave = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                                paramsSave.setMargins(dp15,0,0,0);
                                paramsSave.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                                buttonSave.setLayoutParams(paramsSave);
                                buttonSave.setId(innerIdCounter);
                                innerIdCounter++;

                        // delete button
                        ImageButton buttonDelete = new ImageButton(YourTrips.this);
                        buttonDelete.setImageResource(R.mipmap.delete);
                        buttonDelete.setBackgroundResource(0);
                        RelativeLayout.LayoutParams paramsDelete = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                        paramsDelete.setMargins(0,0,0,0);
                        // innerIdCounter-1 is the button just added and innerIdCounter-2 is the
                        // date, giving the same side-by-side layout as the server rows.
                        paramsDelete.addRule(RelativeLayout.RIGHT_OF, innerIdCounter-1);
                        paramsDelete.addRule(RelativeLayout.BELOW, innerIdCounter-2);
                        buttonDelete.setLayoutParams(paramsDelete);
                        buttonDelete.setId(innerIdCounter);
                        innerIdCounter++;

                                    layoutTripContainer.addView(buttonSave);
                                    layoutTripContainer.addView(buttonDelete);

                                // add trip details to parent
                                layoutYourTripsList.addView(layoutTripContainer);

                                tripContainerDisplayStatus[j] = false; // not displaying by default

                                // Fixed copy of j for the arrow listener, as in the server rows.
                                final int j2 = j;

                                // handle the downarrow button
                                downarrowTrip.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                // Flips the flag and keeps the arrow image and the
                                                // container's visibility in step.
                                                if (tripContainerDisplayStatus[j2] == true) { // if trip details are displaying, hide them because clicked
                                                        tripContainerDisplayStatus[j2] = false;
                                                        downarrowTrip.setImageResource(R.mipmap.downarrowmip);
                                                        layoutTripContainer.setVisibility(View.GONE);
                                                } else {
                                                        tripContainerDisplayStatus[j2]  = true;
                                                        downarrowTrip.setImageResource(R.mipmap.uparrowmip);
                                                        layoutTripContainer.setVisibility(View.VISIBLE);
                                                }
                                        }
                                } );

                                // view trip
                                buttonSave.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                // Opens the trip with the key index captured at
                                                // build time and closes the activity; no network is
                                                // used.
                                                try {
                                                        // view trip
                                                        String savedTrip = sharedPrefs.getString("saved_trip"+savedTripX,""); // get saved trip localy
                                                        // Sets the shared trip that the style callback below
                                                        // and MainActivity read.
                                                        MainActivity.featureCollectionTrip = FeatureCollection.fromJson(new JSONObject(savedTrip).getString("trip"));

                                                        Toast.makeText(YourTrips.this, "Loading Trip", Toast.LENGTH_SHORT).show();

                                                        // add to map
                                                        MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                                                                @Override
                                                                public void onStyleLoaded(@NonNull Style style) {
                                                                        // When the source is missing, the layers are still
                                                                        // shown and the camera still moves.
                                                                        GeoJsonSource tripSource = (GeoJsonSource) style.getSourceAs("user_trip_data");
                                                                        if (tripSource != null) {
                                                                                if (MainActivity.featureCollectionTrip != null) {
                                                                                        tripSource.setGeoJson(MainActivity.featureCollectionTrip);
                                                                                }
                                                                        }

                                                                        String[] layers = {"user-trip-line", "user-trip-line-labels", "mytrippoi"};
                                                                        // Commits tripState as true before the three trip
                                                                        // layers are made visible.
                                                                        editor.putBoolean("tripState", true).commit();
                                                                        for (String layer : layers) {
                                                                                Layer mapLayer = style.getLayer(layer);
                                                                                mapLayer.setProperties(
                                                                                        visibility(Property.VISIBLE));
                                                                        }

                                                                        // fit the camera to the bounds of the feature collection
                                                                        double[] bbox = TurfMeasurement.bbox(MainActivity.featureCollectionTrip);
                                                                        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                                                                                .include(new LatLng(bbox[1], bbox[0])) // Southwest
                                                                                .include(new LatLng(bbox[3], bbox[2])) // Northeast
                                                                                .build();
                                                                        // if the bounding box area is zero, center on the single point at the current zoom
                                                                        if ((bbox[1] == bbox[3]) && (bbox[0] == bbox[2])) {
                                                                                CameraPosition position = new CameraPosition.Builder()
                                                                                        .target(new LatLng(bbox[1], bbox[0])) // Sets the new camera position
                                                                                        .zoom(MainActivity.map.getCameraPosition().zoom) // Sets the zoom
                                                                                        .build(); // Creates a CameraPosition from the builder
                                                                                MainActivity.map.setCameraPosition(position);
                                                                        } else {
                                                                                // Fits both corners with 50 pixels of padding.
                                                                                MainActivity.map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
                                                                        }
                                                                }
                                                        }); // style loaded

                                                        // Closes without waiting for the style callback,
                                                        // which uses only MainActivity's map and the shared
                                                        // editor.
                                                        YourTrips.this.finish();

                                                } catch (JSONException e) {
                                                        e.printStackTrace();
                                                }
                                        }

                                } );

                                // Deletes the local copy at the build-time position, shifts later
                                // keys down, stores the shortened list and rebuilds these offline
                                // rows. It then updates the count and clears the map trip.
                                buttonDelete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                                // The number shown is the position plus one, so the
                                                // row built for j = 2 reports Trip 3.
                                                Toast.makeText(YourTrips.this, "Trip "+(savedTripX+1)+" Deleted", Toast.LENGTH_SHORT).show();
                                                // remove from local list // shift trips to next key value below then delete the last index

                                                // if a trip other than the last one was deleted, shift all the values
                                                if (savedTripX < MainActivity.savedTripIDs.size() - 1) {

                                                        // Works upward so each key is read before it is
                                                        // overwritten; each write is committed immediately.
                                                        for (int s = savedTripX; s < MainActivity.savedTripIDs.size() - 1; s++) {
                                                                String savedTrip = sharedPrefs.getString("saved_trip" + (s + 1), ""); // make savedTrip equal to the one above it
                                                                editor.putString("saved_trip" + s, savedTrip).commit();// store savedTrip into s, shift all values down from the selected value
                                                        }

                                                        // Staged only, and written by the commit that stores
                                                        // the shortened id list.
                                                        editor.remove("saved_trip" + (MainActivity.savedTripIDs.size() - 1)); // delete top value because it moved down

                                                } else {
                                                        // Deleting the last position needs no shifting; its
                                                        // key removal is also written by the commit below.
                                                        editor.remove("saved_trip"+savedTripX);
                                                }


                                                // remove from list for display
                                                MainActivity.savedTripIDs.remove(savedTripX);
                                                // This commit stores the list in its toString form
                                                // and applies the staged key removal with it.
                                                editor.putString("savedTripIDs", MainActivity.savedTripIDs.toString()).commit(); // save string
                                                layoutYourTripsList.removeAllViews();
                                                // Rebuilds from local data straight away, so the new
                                                // positions match the shifted keys.
                                                displayTripsList(); // refresh list
                                                // display total count
                                                TextView textCount = findViewById(R.id.textNumberTripsCount);
                                                // Set here because displayTripsList itself never
                                                // updates the count label.
                                                textCount.setText(String.valueOf(MainActivity.savedTripIDs.size()));

                                                // remove from the map
                                                MainActivity.featureCollectionTrip = null;
                                                // clear the trip source on the map
                                                MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                                                        @Override
                                                        public void onStyleLoaded(@NonNull Style style) {
                                                                // The source receives the featureCollectionTrip that
                                                                // was just set to null.
                                                                GeoJsonSource tripSource = (GeoJsonSource) style.getSourceAs("user_trip_data");
                                                                if (tripSource != null) {
                                                                        tripSource.setGeoJson(MainActivity.featureCollectionTrip);
                                                                }
                                                        }
                                                }); // style
                                        }
                                }); // click
                        } catch (JSONException e) {
                                // A row whose stored copy cannot be read is skipped, and the loop
                                // continues with the next position.
                                e.printStackTrace();
                        }
                        }

        }
}
