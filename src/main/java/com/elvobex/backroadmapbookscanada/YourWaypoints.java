/*
 * Shows the user's saved waypoints as an expandable list, and lets each one be flown to on the
 * map, renamed, retyped or deleted. onCreate reads the waypoints from SharedPreferences as a
 * GeoJSON feature collection into yourPoints. displayWaypointsList then builds a header row, a
 * divider and a hidden detail panel for each feature, and chains them down the screen by generated
 * view ids. A rename or a delete changes the feature in yourPoints, hands the list to
 * MainActivity.markerCoordinates, rebuilds and saves the collection under the same preference key,
 * and refreshes the map's user_poi_data source. It also changes the matching Room row on a
 * background thread, and a delete rebuilds every row so that row indices match the shorter list.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Context;
import android.content.Intent;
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
import com.elvobex.backroadmapbookscanada.data.LocalWaypoint;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.turf.TurfMeasurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity behind the waypoint list screen. It reads and writes MainActivity's static map and
 * marker list directly, so the go, delete and done buttons expect MainActivity.map to be set.
 */
public class YourWaypoints extends AppCompatActivity {
  private static final String TAG = "BRMBYourWaypoints";
  /**
   * Features shown in the list, one row each, addressed by position. onCreate replaces this list
   * with the saved collection's feature list. After a delete or edit the same list object is also
   * assigned to MainActivity.markerCoordinates, so both screens hold one list.
   */
  List<Feature> yourPoints = new ArrayList<Feature>();
  RelativeLayout layoutYourWaypointsList;
  /**
   * Pixel sizes for fixed dp amounts, filled once in onCreate from the display density and reused
   * for margins and padding.
   */
  int dp200, dp123, dp100, dp75, dp30, dp25, dp20, dp13, dp12, dp10, dp5, dp1;
  /**
   * idCounter hands out view ids for views placed straight in the list and starts at 1, which goes
   * to the list itself. innerIdCounter hands out ids for views inside each detail panel from a
   * separate range starting at 1000. Neither counter is ever reset, so both keep growing across a
   * rebuild after delete.
   */
  int idCounter = 1, innerIdCounter = 1000;
  Typeface typefaceBook;
  /**
   * Collection last saved to preferences. It is rebuilt from yourPoints after each change, and the
   * map-style callbacks read it when they run, which may be later.
   */
  private FeatureCollection featureCollectionYourWaypoints;
  /**
   * Editor for the same preferences file that onCreate reads. Every write through it here is
   * committed synchronously with commit().
   */
  SharedPreferences.Editor editor;
  AppDatabase backendDB;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_your_waypoints);
    // Room database that holds a stored copy of each waypoint. The rename and delete calls to it
    // in this class run on AsyncTask's background executor, not on the UI thread.
    backendDB = AppDatabase.getInstance(this);

    // grab display dimensions and convert
    dp200 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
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

    // Font used for every text view built in the rows.
    typefaceBook = ResourcesCompat.getFont(this, R.font.tofinopersonalbook);

    // back arrow
    ImageButton leftArrowClose = (ImageButton) findViewById(R.id.leftArrowClose);
    leftArrowClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Closes this screen only. Each preference change was already committed when it was made,
        // so there is nothing left to save here.
        finish();
      }
    });

    // add new waypoint
    ImageButton imagebuttonNewWaypoint = (ImageButton) findViewById(R.id.imagebuttonNewWaypoint);
    imagebuttonNewWaypoint.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(YourWaypoints.this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and removes this
        // activity above it, rather than stacking a second MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // open the add waypoint dialog box
        MainActivity.showAddWaypoint();
      }
    });

    // The reader and the editor open the same private preferences file name, so values the editor
    // commits are what later reads see.
    SharedPreferences settings = getSharedPreferences(
      "com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
    editor = getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE).edit();

    // adjust any screen display adjustments
    if (settings.getBoolean("keepscreenonState", false)) {
      // Keeps the display on while this screen is up if the keepscreenonState preference is true.
      // The preference is false when absent.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // grab any previous points
    String poiString = settings.getString("mypoi_featurecollection", "");

    // if poiString length > 0
    if (poiString.length() > 0) {
      // A non-empty string is parsed back into features, and yourPoints then becomes the parsed
      // collection's own feature list. Later removals and property edits therefore act on that
      // list. An empty string means nothing has been saved yet, so the else branch wraps the
      // still-empty yourPoints instead.
      featureCollectionYourWaypoints = FeatureCollection.fromJson(poiString);
      yourPoints = featureCollectionYourWaypoints.features();
    } else {
      // create fc for YourWaypoints
      featureCollectionYourWaypoints = FeatureCollection.fromFeatures(yourPoints);
    }

    // The list layout takes id 1, the first value of idCounter, so the first row's BELOW rule
    // names it.
    layoutYourWaypointsList = (RelativeLayout) findViewById(R.id.layoutYourWaypointsList);
    // set id for layoutYourWaypointsList
    layoutYourWaypointsList.setId(idCounter);
    idCounter++;

    // Rows are built only after yourPoints is settled, because the row count and every label come
    // from it. displayWaypointsList appends to layoutYourWaypointsList without clearing it, so a
    // rebuild must call removeAllViews first, as the delete handler does. It also creates a fresh
    // expand-state array sized to the current list.
    displayWaypointsList();

  } // end onCreate


  // show/hide waypoints method
  private void displayWaypointsList() {
    // create and initialize boolean array to know waypoint status
    Boolean[] waypointContainerDisplayStatus = new Boolean[yourPoints.size()];
    // update all to false
    Arrays.fill(waypointContainerDisplayStatus, false);

    // update select all and count
    TextView textSelectAllWaypoints = (TextView) findViewById(R.id.textSelectAllWaypoints);
    // Header shows the count. Three features give "# of Waypoints" and "3", and an empty list
    // gives "No Waypoints Found", a blank count and no rows, because the loop below does not run.
    TextView textSelectWaypoints = (TextView) findViewById(R.id.textSelectWaypoints);
    if (yourPoints.size() > 0) {
      textSelectAllWaypoints.setText("# of Waypoints");
      textSelectWaypoints.setText(String.valueOf(yourPoints.size()));
    } else {
      textSelectAllWaypoints.setText("No Waypoints Found");
      textSelectWaypoints.setText("");
    }

    // Each pass adds three children to the list: a header row with name, arrow and checkmark, then
    // a divider, then a hidden detail panel. The listeners set up at the end of the pass capture
    // this pass's views and its index, so they act only on their own feature until the next
    // rebuild.
    for (int i = 0; i < yourPoints.size(); i++) {

      // BIG RELATIVE LAYOUT CONTAINER
      RelativeLayout relativeLayout1 = new RelativeLayout(this);
      RelativeLayout.LayoutParams relLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Ids chain the rows downward. On the first pass after onCreate, idCounter is 2, so this row
      // gets id 2 and sits below id 1. The arrow takes 3, the divider 4 and the panel 5, and the
      // next row goes below 5 with id 6. Each row uses four ids.
      relLayoutParams1.addRule(RelativeLayout.BELOW, idCounter - 1);
      relativeLayout1.setLayoutParams(relLayoutParams1);
      relativeLayout1.setId(idCounter);
      idCounter++;

      // NAME
      TextView textNameWaypoint = new TextView(this);
      // Plain name label shown outside edit mode. The EditText below holds the same name in the
      // same place with the same margins, and the edit, done and undo handlers swap which of the
      // two is visible.
      textNameWaypoint.setText(yourPoints.get(i).getStringProperty("name"));
      RelativeLayout.LayoutParams relLayoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams3.setMargins(dp25, dp10, dp75, dp10);
      textNameWaypoint.setLayoutParams(relLayoutParams3);
      textNameWaypoint.setTypeface(typefaceBook, Typeface.BOLD);
      textNameWaypoint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      textNameWaypoint.setTextColor(Color.parseColor("#FFFFFF"));
      relativeLayout1.addView(textNameWaypoint);
      // editTextName
      EditText editTextNameWaypoint = new EditText(this);
      editTextNameWaypoint.setText(yourPoints.get(i).getStringProperty("name"));
      RelativeLayout.LayoutParams relLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams6.setMargins(dp25, dp10, dp75, dp10);
      editTextNameWaypoint.setLayoutParams(relLayoutParams6);
      editTextNameWaypoint.setTypeface(typefaceBook, Typeface.BOLD);
      editTextNameWaypoint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      editTextNameWaypoint.setTextColor(Color.parseColor("#FFFFFF"));
      // setBackground exists from API 16 on. Older versions use the deprecated
      // setBackgroundDrawable with the same rounded drawable.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        editTextNameWaypoint.setBackground(getResources().getDrawable(R.drawable.rounded_corner_edittext));
      } else {
        editTextNameWaypoint.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_edittext));
      }
      editTextNameWaypoint.setPadding(dp10, dp5, dp10, dp5);
      // Hidden until this row's edit button is pressed.
      editTextNameWaypoint.setVisibility(View.GONE);
      // single line name input
      editTextNameWaypoint.setMaxLines(1);
      editTextNameWaypoint.setInputType(InputType.TYPE_CLASS_TEXT);
      relativeLayout1.addView(editTextNameWaypoint);

      // DOWN ARROW
      ImageButton downarrowWaypoint = new ImageButton(this);
      downarrowWaypoint.setImageResource(R.mipmap.downarrowmip);
      // Resource 0 clears the button's default background, so only the arrow image shows.
      downarrowWaypoint.setBackgroundResource(0);
      RelativeLayout.LayoutParams relLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams2.setMargins(0, dp10, dp13, 0);
      // Pinned to the right edge of the header row. The checkmark below is placed to its left by
      // id.
      relLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      downarrowWaypoint.setLayoutParams(relLayoutParams2);
      downarrowWaypoint.setId(idCounter);
      idCounter++;
      relativeLayout1.addView(downarrowWaypoint);

      // checkmark
      ImageView checkmarkWaypoint = new ImageView(this);
      checkmarkWaypoint.setImageResource(R.mipmap.checkmark);
      checkmarkWaypoint.setBackgroundResource(0);
      RelativeLayout.LayoutParams relLayoutParams8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // idCounter - 1 is the arrow's id, taken just above, so the checkmark sits directly left of
      // the arrow.
      relLayoutParams8.addRule(RelativeLayout.LEFT_OF, idCounter - 1);
      relLayoutParams8.setMargins(0, dp10, 0, 0);
      checkmarkWaypoint.setLayoutParams(relLayoutParams8);
      relativeLayout1.addView(checkmarkWaypoint);

      // The header row becomes a child of the list here. The divider and panel that follow are its
      // siblings, placed under it by id rules.
      layoutYourWaypointsList.addView(relativeLayout1);

      // divider line
      RelativeLayout relativeLayout2 = new RelativeLayout(this);
      RelativeLayout.LayoutParams relLayoutParams9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // idCounter has already moved past the arrow's id, so idCounter - 2 is the header row's id,
      // not the arrow's. For the first row that is 4 - 2 = 2.
      relLayoutParams9.addRule(RelativeLayout.BELOW, idCounter - 2);
      relativeLayout2.setLayoutParams(relLayoutParams9);
      relativeLayout2.setId(idCounter);
      idCounter++;

      View myView = new View(this);
      // A black line dp1 pixels tall that fills the width between 25 dp side margins.
      ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1);
      marginParams.setMargins(dp25, dp5, dp25, 0);
      myView.setLayoutParams(marginParams);
      myView.setBackgroundColor(Color.parseColor("#000000"));
      relativeLayout2.addView(myView);

      layoutYourWaypointsList.addView(relativeLayout2);

      // LAYOUT CONTAINER - LOWER
      RelativeLayout layoutWaypointContainer = new RelativeLayout(this);
      RelativeLayout.LayoutParams relLayoutParams12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Placed below the divider, whose id is idCounter - 1 at this point. The panel stays hidden
      // until the arrow expands it.
      relLayoutParams12.addRule(RelativeLayout.BELOW, idCounter - 1);
      layoutWaypointContainer.setLayoutParams(relLayoutParams12);
      layoutWaypointContainer.setId(idCounter);
      layoutWaypointContainer.setVisibility(View.GONE);
      layoutWaypointContainer.setBackgroundColor(Color.parseColor("#141824"));
      idCounter++;

      // INSIDE layoutWaypointContainer
      // SUB- layoutWaypointTextContainer holding the type text and its spinner
      RelativeLayout layoutWaypointTextContainer = new RelativeLayout(this);
      RelativeLayout.LayoutParams relLayoutParams13 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutWaypointTextContainer.setLayoutParams(relLayoutParams13);
      // Inner ids chain the panel's views. With innerIdCounter at m, this container takes m and
      // the date m+1. Go, edit, GPX, delete, done and undo then take m+2 to m+7, so each row uses
      // eight ids. The first row uses 1000 to 1007.
      layoutWaypointTextContainer.setId(innerIdCounter);
      innerIdCounter++;

      // TYPE OF WAYPOINT - TEXT
      TextView textTypeWaypoint = new TextView(this);
      // Each feature must carry a string marker property, because a switch on a null String throws
      // NullPointerException.
      String markerValue = yourPoints.get(i).getStringProperty("marker");
      // evaluate markerValue
      switch (markerValue) {
        case "cust_ski-02":
          textTypeWaypoint.setText("Ski Area");
          break;
        case "cust_marina-02":
          textTypeWaypoint.setText("Marina");
          break;
        case "cust_campground-02":
          textTypeWaypoint.setText("Campground");
          break;
        case "cust_resort-02":
          textTypeWaypoint.setText("Resort");
          break;
        case "cust_hut-02":
          textTypeWaypoint.setText("Hut");
          break;
        case "cust_backcountrysite-02":
          textTypeWaypoint.setText("Backcountry Site");
          break;
        case "cust_park-02":
          textTypeWaypoint.setText("Park");
          break;
        case "cust_xcski-02":
          textTypeWaypoint.setText("Cross Country Skiing");
          break;
        case "cust_winterrec-02":
          textTypeWaypoint.setText("Winter Recreation");
          break;
        case "cust_snowshoe-02":
          textTypeWaypoint.setText("Snowshoeing");
          break;
        case "cust_picnic-02":
          textTypeWaypoint.setText("Picnic Area");
          break;
        case "cust_trail-02":
          textTypeWaypoint.setText("Hiking");
          break;
        case "cust_snowmobile-02":
          textTypeWaypoint.setText("Snowmobiling");
          break;
        case "cust_hunting-02":
          textTypeWaypoint.setText("Hunting");
          break;
        case "cust_portage-02":
          textTypeWaypoint.setText("Portage");
          break;
        case "cust_fishing-02":
          textTypeWaypoint.setText("Fishing");
          break;
        case "cust_stocked-02":
          textTypeWaypoint.setText("Fishing: Stocked");
          break;
        case "cust_canoe-02":
          textTypeWaypoint.setText("Canoeing");
          break;
        case "cust_access-02":
          textTypeWaypoint.setText("Paddling Access");
          break;
        case "cust_boatramp-02":
          textTypeWaypoint.setText("Boat Launch");
          break;
        case "cust_outfitter-02":
          textTypeWaypoint.setText("Outfitters");
          break;
        case "cust_recarea-02":
          textTypeWaypoint.setText("Rec Area");
          break;
        case "cust_recarea_tent-02":
          textTypeWaypoint.setText("Rec Area: Tent");
          break;
        case "cust_recarea_picnic-02":
          textTypeWaypoint.setText("Rec Area: Day Use");
          break;
        case "cust_lodging-02":
          textTypeWaypoint.setText("Lodging");
          break;
        case "cust_wildlife-02":
          textTypeWaypoint.setText("Wildlife Viewing");
          break;
        case "cust_viewpoint-02":
          textTypeWaypoint.setText("Viewpoint");
          break;
        case "cust_horse-02":
          textTypeWaypoint.setText("Horseback Riding");
          break;
        case "cust_bike-02":
          textTypeWaypoint.setText("Biking");
          break;
        case "cust_climbing-02":
          textTypeWaypoint.setText("Climbing");
          break;
        case "cust_caving-02":
          textTypeWaypoint.setText("Caving");
          break;
        case "cust_urbanpark-02":
          textTypeWaypoint.setText("Urban Park");
          break;
        case "cust_atv-02":
          textTypeWaypoint.setText("ATVing");
          break;
        case "cust_surfing-02":
          textTypeWaypoint.setText("Surfing");
          break;
        case "cust_geocache-02":
          textTypeWaypoint.setText("Geocache");
          break;
        case "cust_hotspring-02":
          textTypeWaypoint.setText("Hot Springs");
          break;
        case "cust_waterfall-02":
          textTypeWaypoint.setText("Waterfall");
          break;
        case "cust_bigtree-02":
          textTypeWaypoint.setText("Big Tree");
          break;
        case "cust_attraction-02":
          textTypeWaypoint.setText("Attraction");
          break;
        case "cust_lighthouse-02":
          textTypeWaypoint.setText("Lighthouse");
          break;
        default:
          textTypeWaypoint.setText("Marker");
      }
      RelativeLayout.LayoutParams relLayoutParams15 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams15.setMargins(dp25, dp10, 0, 0);
      textTypeWaypoint.setLayoutParams(relLayoutParams15);
      textTypeWaypoint.setTypeface(typefaceBook, Typeface.BOLD);
      textTypeWaypoint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      textTypeWaypoint.setTextColor(Color.parseColor("#9c9fa6"));
      layoutWaypointTextContainer.addView(textTypeWaypoint);

      // SPINNER for textTypeWaypoint when EDIT is selected
      Spinner spinnerTypeWaypoint = new Spinner(this);
      RelativeLayout.LayoutParams relLayoutParams16 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams16.setMargins(dp25, dp10, dp75, dp10);
      spinnerTypeWaypoint.setLayoutParams(relLayoutParams16);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        spinnerTypeWaypoint.setBackground(getResources().getDrawable(R.drawable.rounded_corner_edittext));
      } else {
        spinnerTypeWaypoint.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_edittext));
      }
      spinnerTypeWaypoint.setPadding(dp10, dp5, dp10, dp5);
      spinnerTypeWaypoint.setVisibility(View.GONE);
      // Spinner entries come from R.array.waypoint_type_array. The edit handler selects an entry
      // by its position in that array, and the done handler maps the entry's text back to a marker
      // value. Both switches therefore depend on the array's order and exact wording.
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.waypoint_type_array, R.layout.styled_spinner_item3);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinnerTypeWaypoint.setAdapter(adapter);
      // The spinner shares the text container with the type label, and the two are swapped the
      // same way as the name label and EditText.
      layoutWaypointTextContainer.addView(spinnerTypeWaypoint);
      layoutWaypointContainer.addView(layoutWaypointTextContainer);

      // DATE LINE
      TextView dateWaypoint = new TextView(this);
      dateWaypoint.setText(yourPoints.get(i).getStringProperty("date"));
      RelativeLayout.LayoutParams relLayoutParams17 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // innerIdCounter - 1 is the text container's id, so the date sits under whichever of the
      // type label or spinner is showing.
      relLayoutParams17.addRule(RelativeLayout.BELOW, innerIdCounter - 1);
      relLayoutParams17.setMargins(dp25, 0, 0, dp10);
      dateWaypoint.setLayoutParams(relLayoutParams17);
      dateWaypoint.setTypeface(typefaceBook, Typeface.BOLD);
      dateWaypoint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
      dateWaypoint.setTextColor(Color.parseColor("#9c9fa6"));
      dateWaypoint.setId(innerIdCounter);
      innerIdCounter++;
      layoutWaypointContainer.addView(dateWaypoint);

      // GO
      ImageButton goToWaypoint = new ImageButton(this);
      goToWaypoint.setImageResource(R.mipmap.gomip);
      goToWaypoint.setBackgroundResource(0);
      RelativeLayout.LayoutParams relLayoutParams20 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams20.setMargins(dp13, 0, 0, dp10);
      // innerIdCounter - 1 is now the date's id, so go starts the button row under the date.
      relLayoutParams20.addRule(RelativeLayout.BELOW, innerIdCounter - 1);
      goToWaypoint.setLayoutParams(relLayoutParams20);
      goToWaypoint.setId(innerIdCounter);
      innerIdCounter++;
      layoutWaypointContainer.addView(goToWaypoint);

      // EDIT
      ImageButton editWaypoint = new ImageButton(this);
      editWaypoint.setImageResource(R.mipmap.editmip);
      editWaypoint.setBackgroundResource(0);
      RelativeLayout.LayoutParams relLayoutParams22 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams22.setMargins(0, 0, 0, dp10);
      // Each button's BELOW offset grows by one so that it still names the date. Here
      // innerIdCounter is m+3, so m+3 - 2 = m+1 is the date and m+3 - 1 = m+2 is go.
      relLayoutParams22.addRule(RelativeLayout.BELOW, innerIdCounter - 2);
      relLayoutParams22.addRule(RelativeLayout.RIGHT_OF, innerIdCounter - 1);
      editWaypoint.setLayoutParams(relLayoutParams22);
      editWaypoint.setId(innerIdCounter);
      innerIdCounter++;
      layoutWaypointContainer.addView(editWaypoint);

      // GPX
      ImageButton gpxWaypoint = new ImageButton(this);
      gpxWaypoint.setImageResource(R.mipmap.gpxmip);
      gpxWaypoint.setBackgroundResource(0);
      RelativeLayout.LayoutParams relLayoutParams24 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams24.setMargins(0, 0, 0, dp10);
      // With innerIdCounter at m+4, m+4 - 3 = m+1 is again the date and m+3 is the edit button to
      // its left.
      relLayoutParams24.addRule(RelativeLayout.BELOW, innerIdCounter - 3);
      relLayoutParams24.addRule(RelativeLayout.RIGHT_OF, innerIdCounter - 1);
      gpxWaypoint.setLayoutParams(relLayoutParams24);
      gpxWaypoint.setVisibility(View.GONE);
      gpxWaypoint.setId(innerIdCounter);
      innerIdCounter++;
      layoutWaypointContainer.addView(gpxWaypoint);

      // DELETE
      final ImageButton deleteWaypoint = new ImageButton(this);
      deleteWaypoint.setImageResource(R.mipmap.deletemip);
      deleteWaypoint.setBackgroundResource(0);
      RelativeLayout.LayoutParams relLayoutParams25 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams25.setMargins(dp13, 0, 0, dp10);
      // Delete has no RIGHT_OF rule, so it takes the left slot under the date, the same slot as
      // go. Go is hidden whenever delete is shown.
      relLayoutParams25.addRule(RelativeLayout.BELOW, innerIdCounter - 4);
      deleteWaypoint.setLayoutParams(relLayoutParams25);
      deleteWaypoint.setVisibility(View.GONE);
      deleteWaypoint.setId(innerIdCounter);
      innerIdCounter++;
      layoutWaypointContainer.addView(deleteWaypoint);

      // DONE
      final ImageButton doneEditingWaypoint = new ImageButton(this);
      doneEditingWaypoint.setImageResource(R.mipmap.donemip);
      doneEditingWaypoint.setBackgroundResource(0);
      RelativeLayout.LayoutParams relLayoutParams21 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams21.setMargins(0, 0, 0, dp10);
      relLayoutParams21.addRule(RelativeLayout.BELOW, innerIdCounter - 5);
      // Done sits right of delete (m+5), and undo right of done (m+6), completing the edit-mode
      // button row.
      relLayoutParams21.addRule(RelativeLayout.RIGHT_OF, innerIdCounter - 1);
      doneEditingWaypoint.setLayoutParams(relLayoutParams21);
      doneEditingWaypoint.setVisibility(View.GONE);
      doneEditingWaypoint.setId(innerIdCounter);
      innerIdCounter++;
      layoutWaypointContainer.addView(doneEditingWaypoint);

      // UNDO
      final ImageButton undoEdit = new ImageButton(this);
      undoEdit.setImageResource(R.mipmap.undomip);
      undoEdit.setBackgroundResource(0);
      RelativeLayout.LayoutParams relLayoutParams26 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      relLayoutParams26.setMargins(0, 0, 0, dp10);
      relLayoutParams26.addRule(RelativeLayout.BELOW, innerIdCounter - 6);
      relLayoutParams26.addRule(RelativeLayout.RIGHT_OF, innerIdCounter - 1);
      undoEdit.setLayoutParams(relLayoutParams26);
      undoEdit.setVisibility(View.GONE);
      undoEdit.setId(innerIdCounter);
      innerIdCounter++;
      layoutWaypointContainer.addView(undoEdit);

      layoutYourWaypointsList.addView(layoutWaypointContainer);

      waypointContainerDisplayStatus[i] = false;

      // Copy of i that the listeners use to index yourPoints. It stays correct because a delete
      // rebuilds every row with fresh indices.
      int waypointIndex = i;
      downarrowWaypoint.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The array entry records whether this row's panel is open. The first tap opens the
            // panel and flips the arrow to point up, and the next tap closes it again.
            if (waypointContainerDisplayStatus[waypointIndex] == true) {  // collapse
              waypointContainerDisplayStatus[waypointIndex] = false;
              downarrowWaypoint.setImageResource(R.mipmap.downarrowmip);
              layoutWaypointContainer.setVisibility(View.GONE);
            } else {  // expand
              waypointContainerDisplayStatus[waypointIndex] = true;
              downarrowWaypoint.setImageResource(R.mipmap.uparrowmip);
              layoutWaypointContainer.setVisibility(View.VISIBLE);
            }
          }
        }
      );

      goToWaypoint.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A feature without geometry is ignored: the tap does nothing and the screen stays open.
          if (yourPoints.get(waypointIndex).geometry() != null){
            // bbox returns west, south, east, north. For a point feature the first two values are
            // its longitude and latitude, so LatLng takes latitude bboxPoi[1] and longitude
            // bboxPoi[0].
            double[] bboxPoi = TurfMeasurement.bbox(yourPoints.get(waypointIndex));
            LatLng location = new LatLng(bboxPoi[1],bboxPoi[0]);
            // The camera eases to the point over 5000 ms on MainActivity's static map.
            MainActivity.map.easeCamera(CameraUpdateFactory.newLatLng(location), 5000);
            // getStyle runs its callback once the map style is loaded, which may be after this
            // activity has finished. The callback turns the mypoi layer on and saves waypointState
            // as true.
            MainActivity.map.getStyle(new Style.OnStyleLoaded() {
              @Override
              public void onStyleLoaded(@NonNull Style style) {
                // getLayer returns null when no layer has that id, so this code expects a mypoi
                // layer in the loaded style.
                Layer waypointLayer = style.getLayer("mypoi");
                waypointLayer.setProperties(PropertyFactory.visibility("visible"));
                editor.putBoolean("waypointState", true).commit();
              }
            });
            // Closes the screen at once. finish does not wait for the camera ease or the style
            // callback.
            finish();
          }
        }
      });


      editWaypoint.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Edit mode swaps each display view for its input view in the same place. The go and
          // edit buttons then give way to delete, done and undo.
          textNameWaypoint.setVisibility(View.GONE);
          editTextNameWaypoint.setVisibility(View.VISIBLE);
          textTypeWaypoint.setVisibility(View.GONE);
          spinnerTypeWaypoint.setVisibility(View.VISIBLE);

          // show type in spinner first
          switch (yourPoints.get(waypointIndex).getStringProperty("marker")) {
            case "cust_ski-02":
              spinnerTypeWaypoint.setSelection(32);
              break;
            case "cust_marina-02":
              spinnerTypeWaypoint.setSelection(15);
              break;
            case "cust_campground-02":
              spinnerTypeWaypoint.setSelection(17);
              break;
            case "cust_resort-02":
              spinnerTypeWaypoint.setSelection(24);
              break;
            case "cust_hut-02":
              spinnerTypeWaypoint.setSelection(22);
              break;
            case "cust_backcountrysite-02":
              spinnerTypeWaypoint.setSelection(21);
              break;
            case "cust_park-02":
              spinnerTypeWaypoint.setSelection(28);
              break;
            case "cust_xcski-02":
              spinnerTypeWaypoint.setSelection(6);
              break;
            case "cust_winterrec-02":
              spinnerTypeWaypoint.setSelection(5);
              break;
            case "cust_snowshoe-02":
              spinnerTypeWaypoint.setSelection(4);
              break;
            case "cust_picnic-02":
              spinnerTypeWaypoint.setSelection(27);
              break;
            case "cust_trail-02":
              spinnerTypeWaypoint.setSelection(1);
              break;
            case "cust_snowmobile-02":
              spinnerTypeWaypoint.setSelection(8);
              break;
            case "cust_hunting-02":
              spinnerTypeWaypoint.setSelection(25);
              break;
            case "cust_portage-02":
              spinnerTypeWaypoint.setSelection(13);
              break;
            case "cust_fishing-02":
              spinnerTypeWaypoint.setSelection(9);
              break;
            case "cust_stocked-02":
              spinnerTypeWaypoint.setSelection(10);
              break;
            case "cust_canoe-02":
              spinnerTypeWaypoint.setSelection(11);
              break;
            case "cust_access-02":
              spinnerTypeWaypoint.setSelection(12);
              break;
            case "cust_boatramp-02":
              spinnerTypeWaypoint.setSelection(14);
              break;
            case "cust_outfitter-02":
              spinnerTypeWaypoint.setSelection(16);
              break;
            case "cust_recarea-02":
              spinnerTypeWaypoint.setSelection(18);
              break;
            case "cust_recarea_tent-02":
              spinnerTypeWaypoint.setSelection(20);
              break;
            case "cust_recarea_picnic-02":
              spinnerTypeWaypoint.setSelection(19);
              break;
            case "cust_lodging-02":
              spinnerTypeWaypoint.setSelection(23);
              break;
            case "cust_wildlife-02":
              spinnerTypeWaypoint.setSelection(26);
              break;
            case "cust_viewpoint-02":
              spinnerTypeWaypoint.setSelection(34);
              break;
            case "cust_horse-02":
              spinnerTypeWaypoint.setSelection(3);
              break;
            case "cust_bike-02":
              spinnerTypeWaypoint.setSelection(2);
              break;
            case "cust_climbing-02":
              spinnerTypeWaypoint.setSelection(31);
              break;
            case "cust_caving-02":
              spinnerTypeWaypoint.setSelection(30);
              break;
            case "cust_urbanpark-02":
              spinnerTypeWaypoint.setSelection(29);
              break;
            case "cust_atv-02":
              spinnerTypeWaypoint.setSelection(7);
              break;
            case "cust_surfing-02":
              spinnerTypeWaypoint.setSelection(38);
              break;
            case "cust_geocache-02":
              spinnerTypeWaypoint.setSelection(39);
              break;
            case "cust_hotspring-02":
              spinnerTypeWaypoint.setSelection(37);
              break;
            case "cust_waterfall-02":
              spinnerTypeWaypoint.setSelection(36);
              break;
            case "cust_bigtree-02":
              spinnerTypeWaypoint.setSelection(35);
              break;
            case "cust_attraction-02":
              spinnerTypeWaypoint.setSelection(33);
              break;
            case "cust_lighthouse-02":
              spinnerTypeWaypoint.setSelection(40);
              break;
            default:
              spinnerTypeWaypoint.setSelection(0);
              break;
          }

          goToWaypoint.setVisibility(View.GONE);
          editWaypoint.setVisibility(View.GONE);

          deleteWaypoint.setVisibility(View.VISIBLE);
          doneEditingWaypoint.setVisibility(View.VISIBLE);
          undoEdit.setVisibility(View.VISIBLE);
        }
      });


      deleteWaypoint.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // toast to alert of the deleted waypoint
          Toast.makeText(YourWaypoints.this, "Waypoint " + (waypointIndex + 1) + " Deleted", Toast.LENGTH_SHORT).show();

          //remove selectedFeature from Room database
          final String usPoiName = yourPoints.get(waypointIndex).getStringProperty("name");
          // Name and feature_id are read before the feature is removed below. The background
          // delete runs later, when this index may point at a different feature or at none.
          final String usPoiId = yourPoints.get(waypointIndex).getStringProperty("feature_id");

          AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
              // Runs on AsyncTask's background executor and removes the Room row that matches both
              // the name and the feature_id.
              backendDB.waypointDao().deleteByNameId(usPoiName, usPoiId);
            }
          });

          // remove point, convert to feature, convert to json, push to shared preferences
          yourPoints.remove(waypointIndex); // delete the selected point
          // keep MainActivity's marker coordinates up-to-date
          MainActivity.markerCoordinates = yourPoints;
          // create new feature collection
          featureCollectionYourWaypoints = FeatureCollection.fromFeatures(yourPoints);
          // put in SharedPreferences
          editor.putString("mypoi_featurecollection", featureCollectionYourWaypoints.toJson()).commit();
          // The map refresh waits in getStyle until the style is loaded, and it is skipped when
          // the user_poi_data source is missing.
          MainActivity.map.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
              GeoJsonSource updatedSource = style.getSourceAs("user_poi_data");
              if (updatedSource != null && featureCollectionYourWaypoints != null) {
                // setGeoJson replaces the source's whole data with the current collection, which
                // no longer holds the deleted feature.
                updatedSource.setGeoJson(featureCollectionYourWaypoints);
              }
            }
          });
          // call displayWaypointsList to re-update content
          layoutYourWaypointsList.removeAllViews();
          // Rows are rebuilt from the shorter list so that indices match yourPoints again. With
          // three waypoints, deleting index 0 leaves two rows whose listeners use indices 0 and 1.
          displayWaypointsList();
        }
      });


      doneEditingWaypoint.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // oldName is read before the name property is replaced, because the Room lookup below
          // must find the row under the name it was stored with.
          final String oldName = yourPoints.get(waypointIndex).getStringProperty("name");
          final String featureId = yourPoints.get(waypointIndex).getStringProperty("feature_id");
          // The text is taken from the EditText as typed, so an empty field saves an empty name.
          final String newName = editTextNameWaypoint.getText().toString();
          textNameWaypoint.setText(editTextNameWaypoint.getText().toString());
          yourPoints.get(waypointIndex).removeProperty("name");
          yourPoints.get(waypointIndex).addStringProperty("name", editTextNameWaypoint.getText().toString());
          // The label shows the spinner's text directly, while the stored marker comes from the
          // switch below.
          textTypeWaypoint.setText(spinnerTypeWaypoint.getSelectedItem().toString());
          yourPoints.get(waypointIndex).removeProperty("marker");
          // map the selected spinner text back to its marker value
          String markerValueSpinnerString;
          // Maps the chosen spinner text back to a marker value, so each case string must match
          // its array entry exactly. Text with no matching case gives marker-02, which the display
          // switch shows as "Marker" and the edit switch selects as position 0. For example,
          // "Hiking" stores cust_trail-02, and the next edit selects position 1.
          switch (spinnerTypeWaypoint.getSelectedItem().toString()) {
            case "Ski Area":
              markerValueSpinnerString = "cust_ski-02";
              break;
            case "Marina":
              markerValueSpinnerString = "cust_marina-02";
              break;
            case "Campground":
              markerValueSpinnerString = "cust_campground-02";
              break;
            case "Resort":
              markerValueSpinnerString = "cust_resort-02";
              break;
            case "Hut":
              markerValueSpinnerString = "cust_hut-02";
              break;
            case "Backcountry Site":
              markerValueSpinnerString = "cust_backcountrysite-02";
              break;
            case "Park":
              markerValueSpinnerString = "cust_park-02";
              break;
            case "Cross Country Skiing":
              markerValueSpinnerString = "cust_xcski-02";
              break;
            case "Winter Recreation":
              markerValueSpinnerString = "cust_winterrec-02";
              break;
            case "Snowshoeing":
              markerValueSpinnerString = "cust_snowshoe-02";
              break;
            case "Picnic Area":
              markerValueSpinnerString = "cust_picnic-02";
              break;
            case "Hiking":
              markerValueSpinnerString = "cust_trail-02";
              break;
            case "Snowmobiling":
              markerValueSpinnerString = "cust_snowmobile-02";
              break;
            case "Hunting":
              markerValueSpinnerString = "cust_hunting-02";
              break;
            case "Portage":
              markerValueSpinnerString = "cust_portage-02";
              break;
            case "Fishing":
              markerValueSpinnerString = "cust_fishing-02";
              break;
            case "Fishing: Stocked":
              markerValueSpinnerString = "cust_stocked-02";
              break;
            case "Canoeing":
              markerValueSpinnerString = "cust_canoe-02";
              break;
            case "Paddling Access":
              markerValueSpinnerString = "cust_access-02";
              break;
            case "Boat Launch":
              markerValueSpinnerString = "cust_boatramp-02";
              break;
            case "Outfitters":
              markerValueSpinnerString = "cust_outfitter-02";
              break;
            case "Rec Area":
              markerValueSpinnerString = "cust_recarea-02";
              break;
            case "Rec Area: Tent":
              markerValueSpinnerString = "cust_recarea_tent-02";
              break;
            case "Rec Area: Day Use":
              markerValueSpinnerString = "cust_recarea_picnic-02";
              break;
            case "Lodging":
              markerValueSpinnerString = "cust_lodging-02";
              break;
            case "Wildlife Viewing":
              markerValueSpinnerString = "cust_wildlife-02";
              break;
            case "Viewpoint":
              markerValueSpinnerString = "cust_viewpoint-02";
              break;
            case "Horseback Riding":
              markerValueSpinnerString = "cust_horse-02";
              break;
            case "Biking":
              markerValueSpinnerString = "cust_bike-02";
              break;
            case "Climbing":
              markerValueSpinnerString = "cust_climbing-02";
              break;
            case "Caving":
              markerValueSpinnerString = "cust_caving-02";
              break;
            case "Urban Park":
              markerValueSpinnerString = "cust_urbanpark-02";
              break;
            case "ATVing":
              markerValueSpinnerString = "cust_atv-02";
              break;
            case "Surfing":
              markerValueSpinnerString = "cust_surfing-02";
              break;
            case "Geocache":
              markerValueSpinnerString = "cust_geocache-02";
              break;
            case "Hot Springs":
              markerValueSpinnerString = "cust_hotspring-02";
              break;
            case "Waterfall":
              markerValueSpinnerString = "cust_waterfall-02";
              break;
            case "Big Tree":
              markerValueSpinnerString = "cust_bigtree-02";
              break;
            case "Attraction":
              markerValueSpinnerString = "cust_attraction-02";
            break;
          case "Lighthouse":
            markerValueSpinnerString = "cust_lighthouse-02";
            break;
            default:
              markerValueSpinnerString = "marker-02";
              break;
          }
          // store the string
          yourPoints.get(waypointIndex).addStringProperty("marker", markerValueSpinnerString);
          // The Room row takes the edit too, so that a later delete by name and id finds it
          AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
              // Runs on a background thread. It finds the stored row by its old name and
              // feature_id, writes the new name and marker, and blockingAwait holds this thread
              // until the update completes. When no row matches, Room is left unchanged.
              LocalWaypoint row = backendDB.waypointDao().findByNameId(oldName, featureId);
              if (row != null) {
                row.waypointName = newName;
                row.waypointMarker = markerValueSpinnerString;
                backendDB.waypointDao().updateWaypoints(Arrays.asList(row)).blockingAwait();
              }
            }
          });

          // keep MainActivity's marker coordinates up-to-date
          MainActivity.markerCoordinates = yourPoints;
          // create new feature collection
          featureCollectionYourWaypoints = FeatureCollection.fromFeatures(yourPoints);
          // put in SharedPreferences
          editor.putString("mypoi_featurecollection", featureCollectionYourWaypoints.toJson()).commit();
          // Same refresh as after a delete: once the style is loaded, the user_poi_data source
          // receives the edited collection.
          MainActivity.map.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
              GeoJsonSource updatedSource = style.getSourceAs("user_poi_data");
              if (updatedSource != null && featureCollectionYourWaypoints != null) {
                updatedSource.setGeoJson(featureCollectionYourWaypoints);
              }
            }
          });
          // show no edit
          textNameWaypoint.setVisibility(View.VISIBLE);
          editTextNameWaypoint.setVisibility(View.GONE);
          textTypeWaypoint.setVisibility(View.VISIBLE);
          spinnerTypeWaypoint.setVisibility(View.GONE);

          // Leaving edit mode brings back the display views, now holding the saved values, and
          // restores go and edit in place of delete, done and undo.
          deleteWaypoint.setVisibility(View.GONE);
          doneEditingWaypoint.setVisibility(View.GONE);
          undoEdit.setVisibility(View.GONE);

          goToWaypoint.setVisibility(View.VISIBLE);
          editWaypoint.setVisibility(View.VISIBLE);
        }
      });

      undoEdit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Undo leaves the feature, preferences, map and Room untouched and only returns the row
          // to display mode.
          textNameWaypoint.setVisibility(View.VISIBLE);
          editTextNameWaypoint.setVisibility(View.GONE);
          textTypeWaypoint.setVisibility(View.VISIBLE);
          spinnerTypeWaypoint.setVisibility(View.GONE);

          // get the old Name and refill
          String oldWaypointName = yourPoints.get(waypointIndex).getStringProperty("name");
          // The EditText is refilled from the feature so that discarded typing is not shown on the
          // next edit. The spinner is not reset here, because the edit handler reselects it from
          // the stored marker.
          editTextNameWaypoint.setText(oldWaypointName);

          deleteWaypoint.setVisibility(View.GONE);
          doneEditingWaypoint.setVisibility(View.GONE);
          undoEdit.setVisibility(View.GONE);

          goToWaypoint.setVisibility(View.VISIBLE);
          editWaypoint.setVisibility(View.VISIBLE);
        }
      });


    }

  } // end displayWaypointsList()


}  // end class
