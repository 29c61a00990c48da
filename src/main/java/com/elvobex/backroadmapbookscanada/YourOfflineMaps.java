/*
 * Shows the offline map regions stored by the map SDK as an expandable list built entirely in
 * code, and lets the user move the main map to a region or delete it. onCreate reads the
 * keep-screen-on preference, converts fixed dp sizes to pixels and loads the font, then calls
 * queryOfflineMapsList. That method asks the OfflineManager held statically by MainActivity for
 * the regions and, in its callback, adds a header row, a divider and a hidden detail container for
 * each region to the list layout. Views are stacked through RelativeLayout rules that name ids
 * handed out by two running counters, so the order in which views take ids matters. A successful
 * delete clears the list and runs the query again, while the go button moves MainActivity's map
 * camera and closes this screen.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class YourOfflineMaps extends AppCompatActivity {

    private static final String TAG = "MapAppYourOfflineMaps";

    /**
     * Next id for top-level list views. It starts at 1, which onCreate gives to the list layout
     * itself. Each region then takes four ids in order: row header, down arrow, divider, detail
     * container. BELOW and LEFT_OF rules compute their targets as idCounter minus one or two, so
     * ids must be assigned in exactly this sequence. Example for the first region: header 2, arrow
     * 3, divider 4, container 5. The counter is never reset, so ids keep rising across list
     * rebuilds after a delete.
     */
    int idCounter = 1;
    /**
     * Next id for views inside a detail container. Each region takes six consecutive ids starting
     * at 1000: basemap, bounds, min zoom, max zoom, go button and delete button. Each view is
     * placed below the previous one by subtracting from this counter. Like idCounter, it is not
     * reset when the list is rebuilt.
     */
    int innerIdCounter = 1000;
    /**
     * Container that receives every generated header, divider and detail view. onCreate replaces
     * its id with 1 so that the first header's BELOW rule targets this id.
     */
    RelativeLayout layoutYourOfflineMapsList;
    /**
     * Loaded once in onCreate and applied in bold to each generated text view.
     */
    Typeface typefaceBook;

    // Pixel sizes of common dp measurements
    int dp200;
    int dp123;
    int dp100;
    int dp75;
    int dp30;
    int dp25;
    int dp20;
    int dp13;
    int dp12;
    int dp10;
    int dp5;
    int dp1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_offline_maps);

        // Keep screen on if the user setting says to
        SharedPreferences prefs = getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        // A missing key reads as false, so the screen can sleep unless the setting was turned on.
        // The flag is added only to this activity's window.
        Boolean keepScreenOnState = prefs.getBoolean("keepscreenonState", false);
        if (keepScreenOnState) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Measurements in pixels given current device characteristics
        dp200 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
        // applyDimension multiplies by the display density and Math.round gives whole pixels. For
        // example, at density 1.5, dp13 becomes 19.5 and rounds to 20; at density 2.0, dp25
        // becomes 50.
        dp123 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 123, getResources().getDisplayMetrics()));
        dp100 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        dp75 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics()));
        dp30 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        dp25 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
        dp20 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        dp13 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics()));
        dp12 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        dp10 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        dp5 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        dp1 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        // Loaded before queryOfflineMapsList runs, so every generated row reuses this one Typeface
        // object.
        typefaceBook = ResourcesCompat.getFont(this, R.font.tofinopersonalbook);

        // Set up On Click listener for left arrow return button
        ImageButton leftArrowClose = findViewById(R.id.leftArrowClose);
        // Closing only finishes this activity and leaves the map camera where it was.
        leftArrowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutYourOfflineMapsList = findViewById(R.id.layoutYourOfflineMapsList);
        // Replacing the XML id with 1 and advancing the counter makes the first header's rule
        // (idCounter - 1) point at this list on the first query.
        layoutYourOfflineMapsList.setId(idCounter);
        idCounter++;

        // Call method to display list of Offline Maps
        queryOfflineMapsList();
    }

    /**
     * Lists the stored regions and rebuilds the rows inside the asynchronous callback, so views
     * appear only after onList runs, not when this method returns. It is called from onCreate and
     * again after each successful delete, once the old views have been removed. The callback only
     * appends views, so calling this without clearing first would add a second copy of every row.
     */
    private void queryOfflineMapsList() {

        // Query the offline regions asynchronously
        MainActivity.offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(final OfflineRegion[] offlineRegions) {

                // Check to see if any regions available, if not display as such
                TextView title = findViewById(R.id.textNumOfflineMapsTitle);
                TextView value = findViewById(R.id.textNumOfflineMapsValue);

                // The header shows the count. For example, three regions give the title '# of
                // Offline Maps' with value 3. An empty array shows the not-found title and blanks
                // the value.
                if (offlineRegions.length > 0) {
                    title.setText("# of Offline Maps");
                    value.setText(String.valueOf(offlineRegions.length));
                } else {
                    title.setText("No Offline Maps Found");
                    value.setText("");
                }

                // With no regions, a short toast is shown and no rows are built. The header texts
                // set just above stay in place.
                if (offlineRegions == null || offlineRegions.length == 0) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.toast_no_regions_yet),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Array used to track whether individual offline map detailed info should be displayed or not
                // Default is false/not displayed
                // Once tapped, set to true/displayed and flip up arrow
                final Boolean[] offlineMapContainerDisplayStatus = new Boolean[offlineRegions.length];
                // Boxed Boolean elements start as null, so this fill is required: the arrow
                // listener unboxes its element and would throw on null.
                Arrays.fill(offlineMapContainerDisplayStatus, false);

                // Get the region name from the offline region metadata
                ArrayList<String> offlineRegionNames = new ArrayList<>();

                // Names are collected in region order so that items[i] labels offlineRegions[i].
                // getRegionName supplies an id-based label when a region's metadata cannot be
                // read.
                for (OfflineRegion offlineRegion : offlineRegions) {
                    offlineRegionNames.add(getRegionName(YourOfflineMaps.this, offlineRegion));
                }

                // Build a list of the region names to be displayed
                final CharSequence[] items =
                        offlineRegionNames.toArray(new CharSequence[offlineRegionNames.size()]);

                // Step through the region list
                for (int i = 0; i < offlineRegions.length; i++) {

                    // The region and index are copied into finals because the listeners below
                    // capture them and run later, when tapped.
                    final OfflineRegion offlineRegion = offlineRegions[i];
                    final int finalI = i;

                    // Set up a new outer RelativeLayout
                    RelativeLayout layoutNewOfflineRegion = new RelativeLayout(YourOfflineMaps.this);
                    RelativeLayout.LayoutParams lpLayoutNewOfflineRegion = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each header sits below the previous region's detail container, whose id is
                    // idCounter - 1. For the second region on the first query, that is container
                    // 5.
                    lpLayoutNewOfflineRegion.addRule(RelativeLayout.BELOW, (idCounter - 1));
                    layoutNewOfflineRegion.setLayoutParams(lpLayoutNewOfflineRegion);
                    layoutNewOfflineRegion.setId(idCounter);
                    idCounter++;

                    // Set up a new TextView to display offline map name
                    TextView textMapName = new TextView(YourOfflineMaps.this);
                    textMapName.setText(items[i]);

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(dp25, dp10, 0, dp10);
                    textMapName.setLayoutParams(layoutParams);
                    textMapName.setTypeface(typefaceBook, Typeface.BOLD);
                    textMapName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    textMapName.setTextColor(Color.parseColor("#FFFFFF"));
                    layoutNewOfflineRegion.addView(textMapName);

                    final ImageButton downarrowOfflineMap = new ImageButton(YourOfflineMaps.this);
                    downarrowOfflineMap.setImageResource(R.mipmap.downarrowmip);
                    // Resource 0 removes the default button background so only the arrow image
                    // shows.
                    downarrowOfflineMap.setBackgroundResource(0);

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams downarrowButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    downarrowButtonParams.setMargins(0, dp10, dp13, 0);
                    downarrowButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    downarrowOfflineMap.setLayoutParams(downarrowButtonParams);
                    // The arrow takes the id right after its header. The checkmark below relies on
                    // this.
                    downarrowOfflineMap.setId(idCounter);
                    idCounter++;
                    layoutNewOfflineRegion.addView(downarrowOfflineMap);

                    ImageView imageSelected = new ImageView(YourOfflineMaps.this);
                    imageSelected.setImageResource(R.mipmap.checkmark);
                    imageSelected.setBackgroundResource(0);

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams lpImageSelected = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // idCounter - 1 is still the arrow's id here because the checkmark takes no id
                    // and so does not advance the counter. This keeps the checkmark just left of
                    // the arrow.
                    lpImageSelected.addRule(RelativeLayout.LEFT_OF, idCounter - 1);
                    lpImageSelected.setMargins(0, dp10, 0, 0);
                    imageSelected.setLayoutParams(lpImageSelected);
                    layoutNewOfflineRegion.addView(imageSelected);

                    // Add to offline map list
                    layoutYourOfflineMapsList.addView(layoutNewOfflineRegion);

                    RelativeLayout layoutHorizontalDivider = new RelativeLayout(YourOfflineMaps.this);
                    RelativeLayout.LayoutParams lpLayoutHorizontalDivider = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The header and the arrow have each taken an id by now, so idCounter - 2 is
                    // the header. For the first region, the divider (id 4) goes below header 2.
                    lpLayoutHorizontalDivider.addRule(RelativeLayout.BELOW, (idCounter - 2));
                    layoutHorizontalDivider.setLayoutParams(lpLayoutHorizontalDivider);
                    layoutHorizontalDivider.setId(idCounter);
                    idCounter++;

                    View horizontalDivider = new View(YourOfflineMaps.this);
                    // The divider is a view one dp tall with a black background, inset by dp25 on
                    // the left and right and dp5 from the top.
                    ViewGroup.MarginLayoutParams lpHorizontalDivider = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1);
                    lpHorizontalDivider.setMargins(dp25, dp5, dp25, 0);
                    horizontalDivider.setLayoutParams(lpHorizontalDivider);
                    horizontalDivider.setBackgroundColor(Color.parseColor("#000000"));
                    layoutHorizontalDivider.addView(horizontalDivider);

                    // Add to offline maps list
                    layoutYourOfflineMapsList.addView(layoutHorizontalDivider);

                    // Set up a 2nd RelativeLayout to contain rest of current Offline Map Detail
                    final RelativeLayout layoutOfflineMapContainer = new RelativeLayout(YourOfflineMaps.this);
                    RelativeLayout.LayoutParams lpOfflineRegionContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The detail container goes below the divider (idCounter - 1) and takes the
                    // last of the region's four ids. The next region's header then names it
                    // through idCounter - 1.
                    lpOfflineRegionContainer.addRule(RelativeLayout.BELOW, (idCounter - 1));
                    layoutOfflineMapContainer.setLayoutParams(lpOfflineRegionContainer);
                    layoutOfflineMapContainer.setId(idCounter);
                    // Hidden by default to match the false entries in
                    // offlineMapContainerDisplayStatus. GONE also frees its space, so the rows
                    // below move up.
                    layoutOfflineMapContainer.setVisibility(View.GONE);
                    layoutOfflineMapContainer.setBackgroundColor(Color.parseColor("#141824"));
                    idCounter++;

                    // Set up a new TextView for basemap
                    TextView textMapBasemap = new TextView(YourOfflineMaps.this);
                    // The label is chosen by comparing the region's style URL with one fixed
                    // satellite style address using exact string equality. Any other style,
                    // including one differing only in case or by a trailing slash, is labeled as
                    // the plain basemap.
                    textMapBasemap.setText(offlineRegion.getDefinition().getStyleURL().equals("https://ms1.maps.example/canadafullsatellite.json") ? "Atlas Canada Basemap + Satellite" : "Atlas Canada Basemap");

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams lpTextMapBasemap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpTextMapBasemap.setMargins(dp25, dp10, 0, 0);
                    textMapBasemap.setLayoutParams(lpTextMapBasemap);
                    textMapBasemap.setTypeface(typefaceBook, Typeface.BOLD);
                    textMapBasemap.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    textMapBasemap.setTextColor(Color.parseColor("#9c9fa6"));
                    // This first inner view has no BELOW rule, so it sits at the top of the
                    // container. Each later inner view is placed below innerIdCounter - 1.
                    textMapBasemap.setId(innerIdCounter);
                    innerIdCounter++;
                    layoutOfflineMapContainer.addView(textMapBasemap);

                    // Set up a new TextView for bounds
                    TextView textMapBounds = new TextView(YourOfflineMaps.this);
                    LatLngBounds bounds = offlineRegion.getDefinition().getBounds();
                    // Each coordinate is formatted with three decimals in the default locale. For
                    // example, north 49.28347 and west -123.12041 give N:49.283 and W:-123.120.
                    String strBounds = "N:" + String.format("%.3f", bounds.getLatNorth()) + " E:" +
                            String.format("%.3f", bounds.getLonEast()) + " " +
                            "S:" + String.format("%.3f", bounds.getLatSouth()) + " " +
                            "W:" + String.format("%.3f", bounds.getLonWest());
                    textMapBounds.setText(strBounds);

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams lpTextMapBounds = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpTextMapBounds.setMargins(dp25, 0, 0, 0);
                    lpTextMapBounds.addRule(RelativeLayout.BELOW, (innerIdCounter - 1));
                    textMapBounds.setLayoutParams(lpTextMapBounds);
                    textMapBounds.setTypeface(typefaceBook, Typeface.BOLD);
                    textMapBounds.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    textMapBounds.setTextColor(Color.parseColor("#9c9fa6"));
                    textMapBounds.setId(innerIdCounter);
                    innerIdCounter++;
                    layoutOfflineMapContainer.addView(textMapBounds);

                    // Set up a new TextView for min zoom
                    TextView textMapMinZoom = new TextView(YourOfflineMaps.this);
                    // The zoom is unboxed into Math.round(double), which returns a long. For
                    // example, 7.5 becomes 8 and the label reads 'Min Zoom:8, 1:2,000,000'.
                    Double dblMinZoom = offlineRegion.getDefinition().getMinZoom();
                    String strMinZoom = "Min Zoom:" + Math.round(dblMinZoom);

                    // Switching on the rounded zoom's string form matches 0 through 14 to a scale.
                    // Anything else, such as 15, 22 or a negative value, falls to default and gets
                    // the same 1:35,000 label used for 14.
                    switch (String.valueOf(Math.round(dblMinZoom))) {
                        case "0":
                            strMinZoom += ", 1:500,000,000";
                            break;
                        case "1":
                            strMinZoom += ", 1:250,000,000";
                            break;
                        case "2":
                            strMinZoom += ", 1:150,000,000";
                            break;
                        case "3":
                            strMinZoom += ", 1:70,000,000";
                            break;
                        case "4":
                            strMinZoom += ", 1:35,000,000";
                            break;
                        case "5":
                            strMinZoom += ", 1:15,000,000";
                            break;
                        case "6":
                            strMinZoom += ", 1:10,000,000";
                            break;
                        case "7":
                            strMinZoom += ", 1:4,000,000";
                            break;
                        case "8":
                            strMinZoom += ", 1:2,000,000";
                            break;
                        case "9":
                            strMinZoom += ", 1:1,000,000";
                            break;
                        case "10":
                            strMinZoom += ", 1:500,000";
                            break;
                        case "11":
                            strMinZoom += ", 1:250,000";
                            break;
                        case "12":
                            strMinZoom += ", 1:150,000";
                            break;
                        case "13":
                            strMinZoom += ", 1:70,000";
                            break;
                        case "14":
                            strMinZoom += ", 1:35,000";
                            break;
                        default:
                            strMinZoom += ", 1:35,000";
                            break;
                    }

                    textMapMinZoom.setText(strMinZoom);

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams lpTextMapMinZoom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpTextMapMinZoom.setMargins(dp25, 0, 0, 0);
                    lpTextMapMinZoom.addRule(RelativeLayout.BELOW, (innerIdCounter - 1));
                    textMapMinZoom.setLayoutParams(lpTextMapMinZoom);
                    textMapMinZoom.setTypeface(typefaceBook, Typeface.BOLD);
                    textMapMinZoom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    textMapMinZoom.setTextColor(Color.parseColor("#9c9fa6"));
                    textMapMinZoom.setId(innerIdCounter);
                    innerIdCounter++;
                    layoutOfflineMapContainer.addView(textMapMinZoom);

                    // Set up a new TextView for max zoom
                    final TextView textMapMaxZoom = new TextView(YourOfflineMaps.this);
                    Double dblMaxZoom = offlineRegion.getDefinition().getMaxZoom();
                    String strMaxZoom = "Max Zoom:" + Math.round(dblMaxZoom);

                    // Uses the same rounding and scale table as min zoom. For example, 16.2 rounds
                    // to 16, reaches default and reads 'Max Zoom:16, 1:35,000'.
                    switch (String.valueOf(Math.round(dblMaxZoom))) {
                        case "0":
                            strMaxZoom += ", 1:500,000,000";
                            break;
                        case "1":
                            strMaxZoom += ", 1:250,000,000";
                            break;
                        case "2":
                            strMaxZoom += ", 1:150,000,000";
                            break;
                        case "3":
                            strMaxZoom += ", 1:70,000,000";
                            break;
                        case "4":
                            strMaxZoom += ", 1:35,000,000";
                            break;
                        case "5":
                            strMaxZoom += ", 1:15,000,000";
                            break;
                        case "6":
                            strMaxZoom += ", 1:10,000,000";
                            break;
                        case "7":
                            strMaxZoom += ", 1:4,000,000";
                            break;
                        case "8":
                            strMaxZoom += ", 1:2,000,000";
                            break;
                        case "9":
                            strMaxZoom += ", 1:1,000,000";
                            break;
                        case "10":
                            strMaxZoom += ", 1:500,000";
                            break;
                        case "11":
                            strMaxZoom += ", 1:250,000";
                            break;
                        case "12":
                            strMaxZoom += ", 1:150,000";
                            break;
                        case "13":
                            strMaxZoom += ", 1:70,000";
                            break;
                        case "14":
                            strMaxZoom += ", 1:35,000";
                            break;
                        default:
                            strMaxZoom += ", 1:35,000";
                            break;
                    }

                    textMapMaxZoom.setText(strMaxZoom);

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams lpTextMapMaxZoom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpTextMapMaxZoom.setMargins(dp25, 0, 0, 0);
                    lpTextMapMaxZoom.addRule(RelativeLayout.BELOW, (innerIdCounter - 1));
                    textMapMaxZoom.setLayoutParams(lpTextMapMaxZoom);
                    textMapMaxZoom.setTypeface(typefaceBook, Typeface.BOLD);
                    textMapMaxZoom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    textMapMaxZoom.setTextColor(Color.parseColor("#9c9fa6"));
                    textMapMaxZoom.setId(innerIdCounter);
                    innerIdCounter++;
                    layoutOfflineMapContainer.addView(textMapMaxZoom);


                    // Add Action ImageButton to go to offline map
                    final ImageButton buttonGoToOfflineMap = new ImageButton(YourOfflineMaps.this);
                    buttonGoToOfflineMap.setImageResource(R.mipmap.gomip);
                    buttonGoToOfflineMap.setBackgroundResource(0);

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams lpButtonGoToOfflineMap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpButtonGoToOfflineMap.setMargins(dp13, 0, 0, dp10);
                    // The go button sits below the max zoom label, which is the last of the four
                    // text views.
                    lpButtonGoToOfflineMap.addRule(RelativeLayout.BELOW, (innerIdCounter - 1));
                    buttonGoToOfflineMap.setLayoutParams(lpButtonGoToOfflineMap);
                    buttonGoToOfflineMap.setId(innerIdCounter);
                    innerIdCounter++;
                    layoutOfflineMapContainer.addView(buttonGoToOfflineMap);

                    final ImageButton deleteOfflineMapButton = new ImageButton(YourOfflineMaps.this);
                    deleteOfflineMapButton.setImageResource(R.mipmap.deletemip);
                    deleteOfflineMapButton.setBackgroundResource(0);

                    // Set up LayoutParams for how to hold in relative layout
                    RelativeLayout.LayoutParams lpDeleteOfflineMapButton = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpDeleteOfflineMapButton.setMargins(0, 0, 0, dp10);
                    // The delete button shares the go button's line: innerIdCounter - 2 is the max
                    // zoom label and innerIdCounter - 1 is the go button. The two buttons
                    // therefore sit side by side under the text.
                    lpDeleteOfflineMapButton.addRule(RelativeLayout.BELOW, (innerIdCounter - 2));
                    lpDeleteOfflineMapButton.addRule(RelativeLayout.RIGHT_OF, (innerIdCounter - 1));
                    deleteOfflineMapButton.setLayoutParams(lpDeleteOfflineMapButton);
                    deleteOfflineMapButton.setId(innerIdCounter);
                    innerIdCounter++;
                    layoutOfflineMapContainer.addView(deleteOfflineMapButton);

                    // Add to offline maps list
                    layoutYourOfflineMapsList.addView(layoutOfflineMapContainer);

                    // Add On Click listener for this offline map row
                    downarrowOfflineMap.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            // Each tap flips this region's flag, swaps the arrow image and shows
                            // or hides its container. The state lives only in this array, so a
                            // rebuilt list starts with every region collapsed.
                            if (offlineMapContainerDisplayStatus[finalI]) {
                                offlineMapContainerDisplayStatus[finalI] = false;
                                downarrowOfflineMap.setImageResource(R.mipmap.downarrowmip);
                                layoutOfflineMapContainer.setVisibility(View.GONE);
                            } else {
                                offlineMapContainerDisplayStatus[finalI] = true;
                                downarrowOfflineMap.setImageResource(R.mipmap.uparrowmip);
                                layoutOfflineMapContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    buttonGoToOfflineMap.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            // Bounds and min zoom are read at tap time from the captured region.
                            // The camera centers on the middle of the bounds at the region's min
                            // zoom; it does not fit the whole bounds to the screen.
                            LatLngBounds latLngBounds = offlineRegion.getDefinition().getBounds();
                            double minZoom = offlineRegion.getDefinition().getMinZoom();

                            // Get center and add zoom to create a new camera position
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(latLngBounds.getCenter())
                                    .zoom(minZoom)
                                    .build();

                            // moveCamera changes MainActivity's static map without animation.
                            // finish then returns to that screen, so the user sees the moved map.
                            MainActivity.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            finish();
                        }
                    });

                    deleteOfflineMapButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            // The overlay and spinner are looked up from this activity's layout
                            // each time delete is tapped.
                            final RelativeLayout layoutDeleteOfflineMap = findViewById(R.id.layoutDeleteOfflineMaps);
                            final ProgressBar progress_bar = findViewById(R.id.progress_bar);

                            // The overlay and the spinner stay up until onDelete or onError runs.
                            layoutDeleteOfflineMap.setVisibility(View.VISIBLE);
                            progress_bar.setIndeterminate(true);

                            // offlineRegions[finalI] is the same region captured as offlineRegion.
                            // The deletion runs asynchronously and reports back through onDelete
                            // or onError.
                            offlineRegions[finalI].delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                                @Override
                                public void onDelete() {
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.toast_region_deleted),
                                            Toast.LENGTH_LONG).show();
                                    layoutDeleteOfflineMap.setVisibility(View.GONE);
                                    progress_bar.setIndeterminate(false);

                                    // Remove existing offline map list and refresh with what is left now (if anything) offline regions list
                                    layoutYourOfflineMapsList.removeAllViews();
                                    // Old views are cleared first because queryOfflineMapsList
                                    // only appends. The id counters keep their values, so rebuilt
                                    // rows get new, higher ids. For example, after two regions,
                                    // idCounter is already 10.
                                    queryOfflineMapsList();
                                }

                                @Override
                                public void onError(String error) {
                                    // On failure, the list is left as it was and the region keeps
                                    // its row. Only the overlay and spinner are reset, and the
                                    // error text is shown.
                                    layoutDeleteOfflineMap.setVisibility(View.GONE);
                                    progress_bar.setIndeterminate(false);
                                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // When listing fails, only a toast appears. The header texts keep whatever the
                // layout defines, and no rows are added.
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        });
    }


    // Get the region name from metadata (the map screen names its outlines with it too)
    static String getRegionName(Context context, OfflineRegion offlineRegion) {
        // Reads the region's metadata bytes as UTF-8 text, parses them as a JSON object and
        // returns the value under FIELD_REGION_NAME. It is static so it can be called without an
        // instance of this activity.
        String regionName;

        try {
            byte[] metadata = offlineRegion.getMetadata();
            String json = new String(metadata, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when the key is absent, which sends control to the fallback below
            // rather than returning null.
            regionName = jsonObject.getString("FIELD_REGION_NAME");
        } catch(Exception e) {
            // Any failure, such as metadata that is not JSON or lacks the key, falls back to the
            // region_name string resource formatted with the region's numeric id.
            regionName = String.format(context.getString(R.string.region_name), offlineRegion.getID());
        }

        return regionName;
    }
}
