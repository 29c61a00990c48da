/*
 * Lists the user's saved tracks, which are kept as a GeoJSON FeatureCollection in shared
 * preferences, and builds one expandable row per track in code. Each row shows the track's name,
 * type, date, computed length and any stored times, plus buttons to show the track on the map,
 * edit it, delete it, finish editing or undo. Each change is written back to shared preferences,
 * copied into MainActivity's static track list and the map's "user_line_data" source, and applied
 * to the Room table on a background thread. onCreate must load yourLinestrings and give the list
 * container its id before displayTracksList runs, because every row's position is chained from the
 * id counters.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.elvobex.backroadmapbookscanada.data.AppDatabase;
import com.elvobex.backroadmapbookscanada.data.LocalTrack;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.turf.TurfMeasurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * State lives in fields shared by onCreate, displayTracksList and the anonymous listeners that
 * displayTracksList creates. The listeners also read and write MainActivity's static fields, so
 * they assume MainActivity has already set up its map and stats views.
 */
public class YourTracks extends AppCompatActivity {

    private static final String TAG = "BRMBYourTracks";
    /**
     * Room database handle. Its DAO is only called inside AsyncTask.execute, which keeps database
     * work off the main thread.
     */
    AppDatabase backendDB;

    /**
     * Working list of track features. Listeners change it in place (remove, replace properties)
     * and then assign the same reference to MainActivity.userLinestrings.
     */
    List<Feature> yourLinestrings = new ArrayList<>();
    /**
     * Editor for the same preferences file read in onCreate. Writes go through commit(), which
     * saves synchronously before the listener goes on.
     */
    SharedPreferences.Editor editor;
    /**
     * idCounter numbers the direct children of the list container; each track uses four ids (title
     * bar, down arrow, divider, detail panel). innerIdCounter numbers the views inside detail
     * panels, starting at 1000, so the two sequences stay apart while idCounter is below 1000.
     * Neither counter is reset when the list is rebuilt, so ids keep rising. Each dpN holds N
     * density-independent pixels converted to whole pixels for this display.
     */
    int idCounter=1, innerIdCounter=1000, dp200, dp123, dp100, dp75, dp40, dp30, dp25, dp20, dp13, dp12, dp10, dp5, dp1;

    /**
     * Parent of every generated row. All BELOW rules in displayTracksList resolve against its
     * children.
     */
    RelativeLayout layoutYourTracksList;

    Typeface typefaceBook;

    /**
     * Serialized form of yourLinestrings. It is rebuilt with fromFeatures after every change and
     * is the object both saved to preferences and pushed to the map source.
     */
    private FeatureCollection featureCollectionYourTracks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_tracks);

        // Shared database instance for this context. The delete and rename listeners use it
        // through trackDao().
        backendDB = AppDatabase.getInstance(this);

        //define dp values
        dp200 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
        // applyDimension scales by the display density and Math.round gives the nearest int. For
        // example, at density 3.0, 123 dp becomes 369 px and 13 dp becomes 39 px.
        dp123 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 123, getResources().getDisplayMetrics()));
        dp100 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        dp75 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics()));
        dp40 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        dp30 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        dp25 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
        dp20 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        dp13 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics()));
        dp12 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        dp10 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        dp5 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        dp1 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        // Loaded once and reused for every generated TextView and EditText, each set to bold.
        typefaceBook = ResourcesCompat.getFont(this, R.font.tofinopersonalbook);

        //actionbar close arrow listener
        ImageButton leftarrowClose = findViewById(R.id.leftArrowClose);
        // Ends this activity without saving anything; every change has already been committed when
        // it was made.
        leftarrowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageButton imageButtonNewTrack = findViewById(R.id.imagebuttonNewTrack);
        imageButtonNewTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While GPS recording is active, the flag is cleared and a warning is shown. In
                // either case the add-track screen is requested and this activity finishes.
                if(MainActivity.gpsRecording){
                    MainActivity.gpsTracks2DisplayStatus = false;
                    Toast.makeText(YourTracks.this, "Currently recording a Track", Toast.LENGTH_LONG).show();
                }

                MainActivity.showAddTrack();
                finish();
            }
        });

        //sharedpref for storing persistent data for myroute linestring json
        SharedPreferences preferences = this.getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        // Reads and writes use the same private preferences file, so a commit through this editor
        // is visible to the next getString on that file.
        editor = this.getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE).edit();

        //check if screenlock is activated and apply if needed
        if(preferences.getBoolean("keepscreenonState", false)){
            // Keeps the display awake only when the stored keepscreenonState flag is true; it
            // defaults to false.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //check and retrieve user drawn tracks in sharedpref
        String myRouteLinestringJson = preferences.getString("myline_featurecollection","");
        // An empty string, the default when nothing is stored, means no saved tracks. In that case
        // an empty collection is wrapped so featureCollectionYourTracks is never null.
        if(myRouteLinestringJson.length()>0){
            // The stored JSON is parsed back into a collection, and its features replace the empty
            // starting list.
            featureCollectionYourTracks = FeatureCollection.fromJson(myRouteLinestringJson);
            yourLinestrings = featureCollectionYourTracks.features();
        }
        else{
            featureCollectionYourTracks = FeatureCollection.fromFeatures(yourLinestrings);
        }

        //initialize layout
        layoutYourTracksList = findViewById(R.id.layoutYourTracksList);
        // The container takes id 1 and idCounter moves to 2. The first title bar's BELOW rule
        // points at idCounter-1, which is this id.
        layoutYourTracksList.setId(idCounter);
        idCounter++;

        //start displaying tracks list
        displayTracksList();
    }

    /**
     * Adds three children to layoutYourTracksList for each feature, in order: a title bar, a
     * divider and a hidden detail panel, each placed below the one before through idCounter. Every
     * button's listener is wired in the same pass and captures that row's views and position. The
     * method is called from onCreate and again after a delete, once all old views have been
     * removed.
     */
    private void displayTracksList(){

        //dynamic boolean array to keep track of which track item container is expanded
        Boolean[] trackContainerDisplayStatus = new Boolean[yourLinestrings.size()];
        // One expand flag per track, rebuilt on every call so its length matches the current list.
        // An empty list gives a zero-length array and the loop below does not run.
        Arrays.fill(trackContainerDisplayStatus, Boolean.FALSE);

        //set the select all trails bar to display the number of Tracks
        TextView textSelectAllTracks = findViewById(R.id.textSelectAllTracks);
        TextView textSelectNumberOfTracks = findViewById(R.id.textSelectTracks);
        // The header shows the count when there are tracks; otherwise it reads "No Tracks Found"
        // and the count field is left blank.
        if(yourLinestrings.size()>0) {
            textSelectAllTracks.setText("# of Tracks");
            textSelectNumberOfTracks.setText(String.valueOf(yourLinestrings.size()));
        }
        else{
            textSelectAllTracks.setText("No Tracks Found");
            textSelectNumberOfTracks.setText("");
        }

        for(int n = 0; n<yourLinestrings.size();n++){
            // The listeners need a final copy of the loop position. They look the feature up by
            // position each time, which stays correct because a delete rebuilds every row with
            // fresh positions.
            final int index = n;

            // add title container
            RelativeLayout layoutTrackTitleContainer = new RelativeLayout(YourTracks.this);
            RelativeLayout.LayoutParams layoutTrackTitleContainerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Places the title bar below the last id taken. Trace: track 0 gets title 2, arrow 3,
            // divider 4, panel 5, and track 1's title bar then goes below 5.
            layoutTrackTitleContainerParams.addRule(RelativeLayout.BELOW, idCounter-1);
            layoutTrackTitleContainer.setLayoutParams(layoutTrackTitleContainerParams);
            layoutTrackTitleContainer.setId(idCounter);
            idCounter++;

            // add title text
            TextView textTitleTrack = new TextView(YourTracks.this);
            textTitleTrack.setText(yourLinestrings.get(n).getStringProperty("name"));
            RelativeLayout.LayoutParams textTitleTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textTitleTrackParams.setMargins(dp25,dp10,dp40,dp10);
            textTitleTrack.setLayoutParams(textTitleTrackParams);
            textTitleTrack.setTypeface(typefaceBook, Typeface.BOLD);
            textTitleTrack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            textTitleTrack.setTextColor(Color.parseColor("#FFFFFF"));
            layoutTrackTitleContainer.addView(textTitleTrack);

            // add title text edit box
            EditText editTextTitleTrack = new EditText(YourTracks.this);
            // Starts with the same name as the label and stays hidden until edit is pressed.
            // undoEdit puts the saved name back into it.
            editTextTitleTrack.setText(yourLinestrings.get(n).getStringProperty("name"));
            RelativeLayout.LayoutParams editTextTitleTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            editTextTitleTrackParams.setMargins(dp25,dp10,dp75,dp10);
            editTextTitleTrack.setLayoutParams(editTextTitleTrackParams);
            editTextTitleTrack.setTypeface(typefaceBook, Typeface.BOLD);
            editTextTitleTrack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            editTextTitleTrack.setTextColor(Color.parseColor("#FFFFFF"));
            // setBackground exists only from API 16 (JELLY_BEAN); older releases fall back to
            // setBackgroundDrawable, which gives the same rounded background.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                editTextTitleTrack.setBackground(getResources().getDrawable(R.drawable.rounded_corner_edittext));
            }
            else {
                editTextTitleTrack.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_edittext));
            }
            editTextTitleTrack.setPadding(dp10,dp5,dp10,dp5);
            // Starts as GONE so it takes no space until edit mode swaps it with the title label.
            editTextTitleTrack.setVisibility(View.GONE);
            editTextTitleTrack.setMaxLines(1);
            editTextTitleTrack.setInputType(InputType.TYPE_CLASS_TEXT);
            layoutTrackTitleContainer.addView(editTextTitleTrack);

            // add down arrow imagebutton
            ImageButton downarrowTrack = new ImageButton(YourTracks.this);
            downarrowTrack.setImageResource(R.mipmap.downarrowmip);
            // Clearing the background resource removes the default button frame so only the arrow
            // image is drawn.
            downarrowTrack.setBackgroundResource(0);
            RelativeLayout.LayoutParams downarrowTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            downarrowTrackParams.setMargins(0,dp10,dp13,0);
            // Pins the arrow to the right edge of the title bar; the checkmark is then placed
            // relative to it.
            downarrowTrackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            downarrowTrack.setLayoutParams(downarrowTrackParams);
            // The arrow's id is taken from the outer counter, so idCounter-1 below refers to it.
            downarrowTrack.setId(idCounter);
            idCounter++;
            layoutTrackTitleContainer.addView(downarrowTrack);

            // add checkmark imageview
            ImageView checkmarkTrack = new ImageView(YourTracks.this);
            checkmarkTrack.setImageResource(R.mipmap.checkmark);
            checkmarkTrack.setBackgroundResource(0);
            RelativeLayout.LayoutParams checkmarkTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // LEFT_OF idCounter-1 puts the checkmark directly left of the arrow. The checkmark
            // gets no id and no listener.
            checkmarkTrackParams.addRule(RelativeLayout.LEFT_OF, idCounter-1);
            checkmarkTrackParams.setMargins(0,dp10,0,0);
            checkmarkTrack.setLayoutParams(checkmarkTrackParams);
            layoutTrackTitleContainer.addView(checkmarkTrack);

            // add title bar containing the title text
            layoutYourTracksList.addView(layoutTrackTitleContainer);

            // add divider container
            RelativeLayout layoutTrackDivider = new RelativeLayout(YourTracks.this);
            RelativeLayout.LayoutParams layoutTrackDividerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Uses idCounter-2 because the arrow took an id after the title bar. In the trace
            // above, the divider goes below 2, the title bar, not below 3.
            layoutTrackDividerParams.addRule(RelativeLayout.BELOW, idCounter-2);
            layoutTrackDivider.setLayoutParams(layoutTrackDividerParams);
            layoutTrackDivider.setId(idCounter);
            idCounter++;

            // add divider
            View dividerView = new View(YourTracks.this);
            // A full-width view one dp tall, drawn as a line by its background colour.
            ViewGroup.MarginLayoutParams dividerViewParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp1);
            dividerViewParams.setMargins(dp25,dp5,dp25,0);

            dividerView.setLayoutParams(dividerViewParams);
            dividerView.setBackgroundColor(Color.parseColor("#000000"));
            layoutTrackDivider.addView(dividerView);

            // add divider container below the title bar
            layoutYourTracksList.addView(layoutTrackDivider);

            // add inner track container
            RelativeLayout layoutTrackContainer = new RelativeLayout(YourTracks.this);
            RelativeLayout.LayoutParams layoutTrackContainerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Placed below the divider container, whose id is the last one taken.
            layoutTrackContainerParams.addRule(RelativeLayout.BELOW, idCounter-1);
            layoutTrackContainer.setLayoutParams(layoutTrackContainerParams);
            layoutTrackContainer.setId(idCounter);
            // Hidden until the arrow listener shows it. Its visibility is tied to this row's slot
            // in trackContainerDisplayStatus.
            layoutTrackContainer.setVisibility(View.GONE);
            layoutTrackContainer.setBackgroundColor(Color.parseColor("#141824"));
            idCounter++;

            // add track type layout container
            RelativeLayout layoutTrackType = new RelativeLayout(YourTracks.this);
            RelativeLayout.LayoutParams layoutTrackTypeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutTrackType.setLayoutParams(layoutTrackTypeParams);
            // Starts the inner id chain for this panel. The date line's BELOW rule uses
            // innerIdCounter-1 to point at this view.
            layoutTrackType.setId(innerIdCounter);
            innerIdCounter++;

            // add track type
            TextView textTypeTrack = new TextView(YourTracks.this);
            textTypeTrack.setText(yourLinestrings.get(n).getStringProperty("track_type"));
            RelativeLayout.LayoutParams textTypeTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textTypeTrackParams.setMargins(dp25,dp10,0,0);
            textTypeTrack.setLayoutParams(textTypeTrackParams);
            textTypeTrack.setTypeface(typefaceBook, Typeface.BOLD);
            textTypeTrack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            textTypeTrack.setTextColor(Color.parseColor("#9c9fa6"));
            layoutTrackType.addView(textTypeTrack);

            // add track type spinner
            Spinner spinnerTypeTrack = new Spinner(YourTracks.this);
            RelativeLayout.LayoutParams spinnerTypeTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            spinnerTypeTrackParams.setMargins(dp25,dp10,dp75,dp10);
            spinnerTypeTrack.setLayoutParams(spinnerTypeTrackParams);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                spinnerTypeTrack.setBackground(getResources().getDrawable(R.drawable.rounded_corner_edittext));
            }
            else {
                spinnerTypeTrack.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_edittext));
            }
            spinnerTypeTrack.setPadding(dp10,dp5,dp10,dp5);
            spinnerTypeTrack.setVisibility(View.GONE);
            // Entries come from R.array.track_type_array. The edit listener's switch chooses
            // positions by index, so the order of that array must match the cases it lists.
            ArrayAdapter<CharSequence> trackTypeAdapter = ArrayAdapter.createFromResource(YourTracks.this, R.array.track_type_array, R.layout.styled_spinner_item3);
            trackTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerTypeTrack.setAdapter(trackTypeAdapter);
            layoutTrackType.addView(spinnerTypeTrack);

            // add track type layouts container to track item container
            layoutTrackContainer.addView(layoutTrackType);

            //calculate and add track length
            double trackLineLength = 0;
            // The geometry is re-parsed as a LineString and measured in kilometres with Turf. If
            // the geometry is null or the parse throws, the stack trace is printed and the length
            // stays 0.
            try {
                LineString trackLineString = LineString.fromJson(yourLinestrings.get(n).geometry().toJson());
                trackLineLength = TurfMeasurement.length(trackLineString, "kilometres");
            }catch (Exception e){
                e.printStackTrace();
            }


            // add track date and length
            TextView textDateLength = new TextView(YourTracks.this);
            // Lengths above 10 km show one decimal and shorter ones show two. For example, 12.345
            // gives "12.3km", while 3.456 gives "3.46km" and exactly 10 gives "10.00km".
            // String.format uses the default locale, so the decimal mark can be a comma.
            if(trackLineLength > 10){
                textDateLength.setText(yourLinestrings.get(n).getStringProperty("date") + " - " + String.format("%.1f", trackLineLength) +"km");
            }
            else{
                textDateLength.setText(yourLinestrings.get(n).getStringProperty("date") + " - " + String.format("%.2f", trackLineLength) +"km");
            }
            RelativeLayout.LayoutParams textDateLengthParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Goes below the type row, the last inner id taken, and then takes the next inner id
            // itself.
            textDateLengthParams.addRule(RelativeLayout.BELOW, innerIdCounter-1);
            textDateLengthParams.setMargins(dp25,0,0,0);
            textDateLength.setLayoutParams(textDateLengthParams);
            textDateLength.setTypeface(typefaceBook, Typeface.BOLD);
            textDateLength.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textDateLength.setTextColor(Color.parseColor("#9c9fa6"));
            textDateLength.setId(innerIdCounter);
            innerIdCounter++;
            layoutTrackContainer.addView(textDateLength);

            //add optional time info
            if(yourLinestrings.get(n).properties().has("time")){
                // The time, start_time and end_time lines are each added only when their property
                // exists. An absent property uses no id, so the chain stays unbroken: with only
                // start_time present, date k is followed by start k+1 below k, and the buttons go
                // below k+1.
                TextView textTrackTime = new TextView(YourTracks.this);
                textTrackTime.setText("Time: " + yourLinestrings.get(n).getStringProperty("time"));
                RelativeLayout.LayoutParams textTrackTimeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                textTrackTimeParams.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                textTrackTimeParams.setMargins(dp25,0,0,0);
                textTrackTime.setLayoutParams(textTrackTimeParams);
                textTrackTime.setTypeface(typefaceBook, Typeface.BOLD);
                textTrackTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                textTrackTime.setTextColor(Color.parseColor("#9c9fa6"));
                textTrackTime.setId(innerIdCounter);
                innerIdCounter++;
                layoutTrackContainer.addView(textTrackTime);
            }
            // Same pattern as the time line, anchored to whichever inner view was added last.
            if(yourLinestrings.get(n).properties().has("start_time")){
                TextView textTrackStartTime = new TextView(YourTracks.this);
                textTrackStartTime.setText("Start Time: " + yourLinestrings.get(n).getStringProperty("start_time"));
                RelativeLayout.LayoutParams textTrackStartTimeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                textTrackStartTimeParams.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                textTrackStartTimeParams.setMargins(dp25,0,0,0);
                textTrackStartTime.setLayoutParams(textTrackStartTimeParams);
                textTrackStartTime.setTypeface(typefaceBook, Typeface.BOLD);
                textTrackStartTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                textTrackStartTime.setTextColor(Color.parseColor("#9c9fa6"));
                textTrackStartTime.setId(innerIdCounter);
                innerIdCounter++;
                layoutTrackContainer.addView(textTrackStartTime);
            }
            // Same pattern again; after this block, innerIdCounter-1 is the last info line shown.
            if(yourLinestrings.get(n).properties().has("end_time")){
                TextView textTrackEndTime = new TextView(YourTracks.this);
                textTrackEndTime.setText("End Time: " + yourLinestrings.get(n).getStringProperty("end_time"));
                RelativeLayout.LayoutParams textTrackEndTimeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                textTrackEndTimeParams.addRule(RelativeLayout.BELOW, innerIdCounter-1);
                textTrackEndTimeParams.setMargins(dp25,0,0,0);
                textTrackEndTime.setLayoutParams(textTrackEndTimeParams);
                textTrackEndTime.setTypeface(typefaceBook, Typeface.BOLD);
                textTrackEndTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                textTrackEndTime.setTextColor(Color.parseColor("#9c9fa6"));
                textTrackEndTime.setId(innerIdCounter);
                innerIdCounter++;
                layoutTrackContainer.addView(textTrackEndTime);
            }



            // add 'go to' imagebutton
            ImageButton gotoTrack = new ImageButton(YourTracks.this);
            // The button row starts here. Every button in it anchors BELOW the same last info line
            // by subtracting one more for each button already added.
            gotoTrack.setImageResource(R.mipmap.gomip);
            gotoTrack.setBackgroundResource(0);
            RelativeLayout.LayoutParams gotoTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            gotoTrackParams.setMargins(dp13,0,0,dp10);
            // After the optional lines, innerIdCounter-1 is the last info line, so the go-to
            // button sits just under it.
            gotoTrackParams.addRule(RelativeLayout.BELOW, innerIdCounter-1);
            gotoTrack.setLayoutParams(gotoTrackParams);
            gotoTrack.setId(innerIdCounter);
            innerIdCounter++;
            layoutTrackContainer.addView(gotoTrack);

            // add 'edit' imagebutton
            ImageButton editTrack = new ImageButton(YourTracks.this);
            editTrack.setImageResource(R.mipmap.editmip);
            editTrack.setBackgroundResource(0);
            RelativeLayout.LayoutParams editTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            editTrackParams.setMargins(0,0,0,dp10);
            // Once go-to has taken an id, -2 reaches back to the same info line and RIGHT_OF -1
            // puts edit beside go-to. Trace: info line r, go-to r+1, edit r+2 below r.
            editTrackParams.addRule(RelativeLayout.BELOW, innerIdCounter-2);
            editTrackParams.addRule(RelativeLayout.RIGHT_OF, innerIdCounter -1); //gotoTrack
            editTrack.setLayoutParams(editTrackParams);
            editTrack.setId(innerIdCounter);
            innerIdCounter++;
            layoutTrackContainer.addView(editTrack);

            // add 'export' gpx imagebutton
            ImageButton exportTrack = new ImageButton(YourTracks.this);
            exportTrack.setImageResource(R.mipmap.gpxmip);
            exportTrack.setBackgroundResource(0);
            RelativeLayout.LayoutParams exportTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            exportTrackParams.setMargins(0,0,0,dp10);
            // Three ids back still reaches the info line, so this button shares the row, right of
            // edit.
            exportTrackParams.addRule(RelativeLayout.BELOW, innerIdCounter-3);
            exportTrackParams.addRule(RelativeLayout.RIGHT_OF, innerIdCounter -1); //editTrack
            exportTrack.setLayoutParams(exportTrackParams);
            exportTrack.setVisibility(View.GONE);
            exportTrack.setId(innerIdCounter);
            innerIdCounter++;
            layoutTrackContainer.addView(exportTrack);

            // add 'delete' imagebutton
            ImageButton deleteTrack = new ImageButton(YourTracks.this);
            deleteTrack.setImageResource(R.mipmap.deletemip);
            deleteTrack.setBackgroundResource(0);
            RelativeLayout.LayoutParams deleteTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            deleteTrackParams.setMargins(dp13,0,0,dp10);
            // Four back is the same info line. With no RIGHT_OF rule and the same left margin as
            // go-to, delete takes go-to's place while go-to is hidden during editing.
            deleteTrackParams.addRule(RelativeLayout.BELOW, innerIdCounter-4);
            deleteTrack.setLayoutParams(deleteTrackParams);
            // Delete, done and undo all start hidden. Only the edit listener shows them.
            deleteTrack.setVisibility(View.GONE);
            deleteTrack.setId(innerIdCounter);
            innerIdCounter++;
            layoutTrackContainer.addView(deleteTrack);

            // add 'done editing' imagebutton
            ImageButton doneEditingTrack = new ImageButton(YourTracks.this);
            doneEditingTrack.setImageResource(R.mipmap.donemip);
            doneEditingTrack.setBackgroundResource(0);
            RelativeLayout.LayoutParams doneEditingTrackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            doneEditingTrackParams.setMargins(0,0,0,dp10);
            // Five back is the info line; done sits right of delete.
            doneEditingTrackParams.addRule(RelativeLayout.BELOW, innerIdCounter-5);
            doneEditingTrackParams.addRule(RelativeLayout.RIGHT_OF, innerIdCounter -1); //deleteTrack
            doneEditingTrack.setLayoutParams(doneEditingTrackParams);
            doneEditingTrack.setVisibility(View.GONE);
            doneEditingTrack.setId(innerIdCounter);
            innerIdCounter++;
            layoutTrackContainer.addView(doneEditingTrack);

            // add 'undo edits' imagebutton
            ImageButton undoEdit = new ImageButton(YourTracks.this);
            undoEdit.setImageResource(R.mipmap.undomip);
            undoEdit.setBackgroundResource(0);
            RelativeLayout.LayoutParams undoEditParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            undoEditParams.setMargins(0,0,0,dp10);
            // Six back is the info line; undo sits right of done, completing the edit-mode row.
            undoEditParams.addRule(RelativeLayout.BELOW, innerIdCounter-6);
            undoEditParams.addRule(RelativeLayout.RIGHT_OF, innerIdCounter -1); //doneEditingTrack
            undoEdit.setLayoutParams(undoEditParams);
            undoEdit.setVisibility(View.GONE);
            undoEdit.setId(innerIdCounter);
            innerIdCounter++;
            layoutTrackContainer.addView(undoEdit);

            // add inner layout bar containing the text info for track
            layoutYourTracksList.addView(layoutTrackContainer);

            //adds initial state of track container to false
            trackContainerDisplayStatus[n] = false;

            //expand/collapse functionality click listener
            downarrowTrack.setOnClickListener(new View.OnClickListener() {
                // Toggles this row's flag, then swaps the arrow image and the panel's visibility
                // to match. Rows collapse and expand independently.
                @Override
                public void onClick(View v) {
                    if(trackContainerDisplayStatus[index]){
                        trackContainerDisplayStatus[index] = false;
                        downarrowTrack.setImageResource(R.mipmap.downarrowmip);
                        layoutTrackContainer.setVisibility(View.GONE);
                    }
                    else{
                        trackContainerDisplayStatus[index] = true;
                        downarrowTrack.setImageResource(R.mipmap.uparrowmip);
                        layoutTrackContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

            //'go to' stats click listener
            gotoTrack.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only tracks with geometry can be shown. Missing distance or time properties
                    // are shown as "N/A" in MainActivity's stats panel.
                    if(yourLinestrings.get(index).geometry() != null){
                        //set stats values
                        MainActivity.textTrackStatsName.setText(yourLinestrings.get(index).getStringProperty("name"));
                        MainActivity.textTrackStatsType.setText(yourLinestrings.get(index).getStringProperty("track_type"));
                        if(yourLinestrings.get(index).hasProperty("distance")){
                            MainActivity.textTrackStatsDistanceValue.setText(yourLinestrings.get(index).getStringProperty("distance"));
                        } else {
                            MainActivity.textTrackStatsDistanceValue.setText("N/A");
                        }
                        //HAS START TIME
                        if(yourLinestrings.get(index).hasProperty("start_time")){
                            MainActivity.textTrackStatsStartValue.setText(yourLinestrings.get(index).getStringProperty("start_time"));
                        }else{
                            MainActivity.textTrackStatsStartValue.setText("N/A");
                        }
                        //HAS END TIME
                        if(yourLinestrings.get(index).hasProperty("end_time")){
                            MainActivity.textTrackStatsEndValue.setText(yourLinestrings.get(index).getStringProperty("end_time"));
                        }else{
                            MainActivity.textTrackStatsEndValue.setText("N/A");
                        }
                        //HAS FULL TIME
                        if(yourLinestrings.get(index).hasProperty("time")){
                            MainActivity.textTrackStatsTimeValue.setText(yourLinestrings.get(index).getStringProperty("time"));
                        }else{
                            MainActivity.textTrackStatsTimeValue.setText("N/A");
                        }

                        // show layoutstats
                        MainActivity.layoutTrackStats.setVisibility(View.VISIBLE);

                        // move map to location of track
                        double[] boundingBoxRoute = TurfMeasurement.bbox(yourLinestrings.get(index));
                        LatLngBounds latLngBoundsRoute = new LatLngBounds.Builder()
                                .include(new LatLng(boundingBoxRoute[1], boundingBoxRoute[0])) // Southwest
                                .include(new LatLng(boundingBoxRoute[3], boundingBoxRoute[2])) // Northeast
                                .build();
                        // Fits the track's bounds with 50 px padding and eases the camera over
                        // 5000 ms.
                        MainActivity.map.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsRoute, 50),5000);

                        //turn on track layers
                        MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                            // Once the style is available, both user track layers are made visible
                            // and trackState is saved as true so the on state persists.
                            @Override
                            public void onStyleLoaded(@NonNull Style style) {
                                String[] layerIds = {"user-line", "user-line-labels"};
                                for(int l=0;l<layerIds.length;l++) {
                                    Layer layer = style.getLayer(layerIds[l]);
                                    layer.setProperties(PropertyFactory.visibility(com.mapbox.mapboxsdk.style.layers.Property.VISIBLE));
                                }
                                // commit() saves before the callback returns.
                                editor.putBoolean("trackState", true).commit();
                            }
                        });

                        //return to map
                        finish();

                    }
                }
            });

            //'edit' button click listener
            editTrack.setOnClickListener( new View.OnClickListener() {
                // Enters edit mode for this row. The labels are swapped for the edit box and
                // spinner, and the button set changes from go-to/edit to delete/done/undo.
                @Override
                public void onClick(View v) {

                    //activate the editable fields in this view
                    textTitleTrack.setVisibility(View.GONE);
                    editTextTitleTrack.setVisibility(View.VISIBLE);

                    textTypeTrack.setVisibility(View.GONE);
                    spinnerTypeTrack.setVisibility(View.VISIBLE);

                    //load correct spinner value associated with track
                    switch(yourLinestrings.get(index).getStringProperty("track_type")){
                        // Maps the stored type text to its spinner position, 1 to 7. Any other
                        // value selects position 0.
                        case "Mountain Biking Trail":
                            spinnerTypeTrack.setSelection(1);
                            break;
                        case "ATV/OHV Trail":
                            spinnerTypeTrack.setSelection(2);
                            break;
                        case "Snowmobile Trail":
                            spinnerTypeTrack.setSelection(3);
                            break;
                        case "Paddling Route":
                            spinnerTypeTrack.setSelection(4);
                            break;
                        case "Snowshoe Trail":
                            spinnerTypeTrack.setSelection(5);
                            break;
                        case "Cross Country Ski Trail":
                            spinnerTypeTrack.setSelection(6);
                            break;
                        case "Driving / Offroading":
                            spinnerTypeTrack.setSelection(7);
                            break;
                        default:
                            spinnerTypeTrack.setSelection(0);
                            break;
                    }

                    //hide the buttons you don't want displayed
                    gotoTrack.setVisibility(View.GONE);
                    // Hiding go-to lets delete take its place in the row, because delete is
                    // anchored to the same spot.
                    editTrack.setVisibility(View.GONE);

                    //show the option buttons for add/edit
                    deleteTrack.setVisibility(View.VISIBLE);
                    doneEditingTrack.setVisibility(View.VISIBLE);
                    undoEdit.setVisibility(View.VISIBLE);
                }
            });

            //'delete' button click listener
            deleteTrack.setOnClickListener( new View.OnClickListener() {
                // Removes the track from Room, the working list, preferences and the map source,
                // then rebuilds every row.
                @Override
                public void onClick(View v) {
                    Toast.makeText(YourTracks.this, "Track " + (index+1) + " Deleted", Toast.LENGTH_SHORT).show();

                    //delete data from backend Room db
                    final String trackName = yourLinestrings.get(index).getStringProperty("name");
                    // Name and feature_id are read before the list is changed, because after
                    // remove(index) that position holds the next track.
                    final String trackFeatureId = yourLinestrings.get(index).getStringProperty("feature_id");
                    // The Room delete runs on a background thread and is not awaited, so it may
                    // finish after the rows below are rebuilt.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            backendDB.trackDao().deleteByNameId(trackName, trackFeatureId);
                        }
                    });

                    //remove from current session json and shared pref
                    yourLinestrings.remove(index);
                    // MainActivity gets the same list reference, so it sees the removal at once.
                    MainActivity.userLinestrings = yourLinestrings;
                    featureCollectionYourTracks = FeatureCollection.fromFeatures(yourLinestrings);
                    // The collection is rebuilt without the removed feature and committed, so a
                    // later onCreate loads only the remaining tracks.
                    editor.putString("myline_featurecollection", featureCollectionYourTracks.toJson()).commit();

                    // update data being displayed on map
                    MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                        // The map source is replaced only when the style has a "user_line_data"
                        // source; otherwise the map is left as it is.
                        @Override
                        public void onStyleLoaded(@NonNull Style style) {
                            final GeoJsonSource userLinesData = style.getSourceAs("user_line_data");
                            if(userLinesData != null && featureCollectionYourTracks != null){
                                userLinesData.setGeoJson(featureCollectionYourTracks);
                            }
                        }
                    });

                    //clear layout and reload view
                    layoutYourTracksList.removeAllViews();
                    // All rows are removed before the rebuild so that positions, listeners and the
                    // expand flags match the shortened list. The id counters continue from their
                    // current values.
                    displayTracksList();
                }
            });


            //'done editing' button click listener
            doneEditingTrack.setOnClickListener(new View.OnClickListener() {
                // Saves the edited name and type to the feature, the label, Room, preferences and
                // the map, then returns the row to view mode.
                @Override
                public void onClick(View v) {

                    //change the title and track type fields
                    final String oldName = yourLinestrings.get(index).getStringProperty("name");
                    // The old name and feature_id are captured before the name property is
                    // replaced, because the Room lookup below finds the row by these old values.
                    final String featureId = yourLinestrings.get(index).getStringProperty("feature_id");
                    final String newName = editTextTitleTrack.getText().toString();
                    // The new values are read on the main thread before the background task
                    // starts, so the task uses the values from the moment of the tap.
                    final String newType = spinnerTypeTrack.getSelectedItem().toString();
                    textTitleTrack.setText(editTextTitleTrack.getText().toString());
                    // A property is replaced by removing it and adding it again.
                    yourLinestrings.get(index).removeProperty("name");
                    yourLinestrings.get(index).addStringProperty("name", editTextTitleTrack.getText().toString());
                    textTypeTrack.setText(spinnerTypeTrack.getSelectedItem().toString());
                    yourLinestrings.get(index).removeProperty("track_type");
                    yourLinestrings.get(index).addStringProperty("track_type", spinnerTypeTrack.getSelectedItem().toString());
                    // The Room row takes the edit too, so that a later delete by name and id finds it
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // If no Room row matches the old name and id, the database is left
                            // unchanged, while preferences and the map still take the edit.
                            LocalTrack row = backendDB.trackDao().findByNameId(oldName, featureId);
                            if (row != null) {
                                row.trackName = newName;
                                row.trackType = newType;
                                // blockingAwait waits for the RxJava update to finish, which is
                                // only acceptable because this runs on the AsyncTask thread.
                                backendDB.trackDao().updateTracks(Arrays.asList(row)).blockingAwait();
                            }
                        }
                    });

                    //save changes to shared prefs
                    MainActivity.userLinestrings = yourLinestrings;
                    // Rebuilds and commits the collection so the new name and type survive a
                    // restart of this screen.
                    featureCollectionYourTracks = FeatureCollection.fromFeatures(yourLinestrings);
                    editor.putString("myline_featurecollection", featureCollectionYourTracks.toJson()).commit();

                    // update data being displayed on map
                    MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                        // Same map refresh as the delete listener, so labels drawn from name
                        // update on the map.
                        @Override
                        public void onStyleLoaded(@NonNull Style style) {
                            final GeoJsonSource userLinesData = style.getSourceAs("user_line_data");
                            if(userLinesData != null && featureCollectionYourTracks != null){
                                userLinesData.setGeoJson(featureCollectionYourTracks);
                            }
                        }
                    });

                    //show the fields that you want
                    textTitleTrack.setVisibility(View.VISIBLE);
                    // Returning to view mode reverses every visibility change made by the edit
                    // listener.
                    editTextTitleTrack.setVisibility(View.GONE);

                    textTypeTrack.setVisibility(View.VISIBLE);
                    spinnerTypeTrack.setVisibility(View.GONE);

                    //hide the option buttons for add/edit
                    deleteTrack.setVisibility(View.GONE);
                    doneEditingTrack.setVisibility(View.GONE);
                    undoEdit.setVisibility(View.GONE);

                    //show the 'go to' and 'edit' buttons again
                    gotoTrack.setVisibility(View.VISIBLE);
                    editTrack.setVisibility(View.VISIBLE);
                }
            });

            //'undo edit' click listener
            undoEdit.setOnClickListener(new View.OnClickListener() {

                // Leaves edit mode without saving. Nothing is written to preferences, Room or the
                // map.
                @Override
                public void onClick(View v) {
                    //show the fields that you want
                    textTitleTrack.setVisibility(View.VISIBLE);
                    editTextTitleTrack.setVisibility(View.GONE);

                    textTypeTrack.setVisibility(View.VISIBLE);
                    spinnerTypeTrack.setVisibility(View.GONE);

                    //get and display name property
                    String trackNamePreviousEntry = yourLinestrings.get(index).getStringProperty("name");
                    // Resets the edit box to the stored name, so the next edit starts from the
                    // saved value rather than the abandoned text.
                    editTextTitleTrack.setText(trackNamePreviousEntry);

                    //hide the option buttons for add/edit
                    deleteTrack.setVisibility(View.GONE);
                    doneEditingTrack.setVisibility(View.GONE);
                    undoEdit.setVisibility(View.GONE);

                    //show the 'go to' and 'edit' buttons again
                    gotoTrack.setVisibility(View.VISIBLE);
                    editTrack.setVisibility(View.VISIBLE);
                }
            });

        }

    }
}
