/*
 * Shows the details of the map feature held in MainActivity.clickedFeature, building every view in
 * code inside one RelativeLayout. onCreate picks an icon and waypoint symbol from the feature's
 * "style" or "marker" property. It then stacks header buttons, optional trail stats, amenity
 * glyphs, text sections and coordinates, each placed by hand-picked integer ids. Features with
 * "brmbid" get review, photo and read-more buttons, and queryReadMoreURL fetches the gid those
 * actions send. A chosen photo goes from onActivityResult to multipartRequest on a background
 * thread and then to a second Volley request, with currentPhotoPath and serverError carrying state
 * between the steps.
 */
package com.elvobex.backroadmapbookscanada;

import static com.mapbox.mapboxsdk.style.layers.Property.VISIBLE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose whole content below the static XML header is created in onCreate. The review
 * popup, status popup and close buttons come from R.layout.activity_detailed_information, while
 * every feature-specific view is added programmatically to detailedRelativeLayout. Fields are
 * shared between onCreate's listeners, the Volley callbacks, the background upload Runnable and
 * the delayed error check, so most of them are package-private and mutable rather than locals.
 */
public class DetailedInformation extends Activity {

    private static final String TAG = "DetailedInformation";
    /**
     * Path of the image file to upload. createImageFile sets it before the camera starts,
     * onActivityResult sets it from the gallery URI, and the add-photo click clears it to null so
     * a path left over from an earlier attempt is never uploaded again. The upload Runnable reads
     * it on a background thread.
     */
    String currentPhotoPath = null;
    /**
     * Rebuilt from the whole MainActivity.markerCoordinates list each time the save button is
     * pressed, then read inside the map style callback to refresh the waypoint source and to
     * persist the list as JSON.
     */
    private FeatureCollection featureCollectionPOI;
    /**
     * Request code passed to startActivityForResult for the camera; onActivityResult compares
     * against it to decide that currentPhotoPath already points at the captured file.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code for the gallery picker; with this code onActivityResult takes the path from the
     * returned content URI instead.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * Editor over the same preferences file that sharedPrefs reads; the waypoint save callback
     * writes through it with commit, which writes synchronously.
     */
    private SharedPreferences.Editor editor;
    SharedPreferences sharedPrefs;
    /**
     * One Volley queue for this activity, shared by the read-more lookup, the review post and the
     * image-link post.
     */
    RequestQueue queue;
    /**
     * The review, photo and read-more buttons are created only when the feature has "brmbid".
     * queryReadMoreURL is called under that same condition, so its error callback can hide all
     * three buttons.
     */
    ImageButton readMoreButton, addReviewButton, addPhotoButton;
    /**
     * gid stays null until queryReadMoreURL succeeds. markerSymbol holds either a symbol name to
     * save or the sentinel "AlreadySaved". brmbaccountUserid holds the literal string "null" when
     * no account id is stored.
     */
    String gid, markerSymbol, markerTitle, brmbaccountUserid;
    /**
     * layoutStatusPopup is the shared success popup. The waypoint save, the review post and the
     * photo upload each fill its image, title and description before making it visible.
     */
    RelativeLayout relativeLayout, layoutStatusPopup;
    ImageView imagePopupImage;
    TextView textPopupTitle, textPopupDescription;
    /**
     * Set to true by multipartRequest or the upload Runnable when the upload or its reply fails,
     * and read once by the delayed check at the end of onActivityResult. The add-photo click
     * resets it to false for each new attempt.
     */
    Boolean serverError = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_information);
        // Both sharedPrefs and editor open the same private preferences file, so values committed
        // through editor are visible to later reads through sharedPrefs.
        sharedPrefs = getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        editor = getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE).edit();
        queue = Volley.newRequestQueue(this);

        relativeLayout = (RelativeLayout) findViewById(R.id.detailedRelativeLayout);
        // The default is the four-letter string "null", not a Java null. The review post compares
        // against that text to detect a user who is not logged in, and Integer.valueOf would fail
        // on it.
        brmbaccountUserid = sharedPrefs.getString("brmbaccountUserid","null");
        // Get the clicked feature
        Feature clickedFeature = MainActivity.clickedFeature;

        // Convert DP to Pixels for padding/margins
        Resources r = getResources();
        // Each pixelsN converts N density-independent pixels to whole screen pixels:
        // applyDimension multiplies by the display density and Math.round rounds to an int. For
        // example, at density 2.75, 40 dp gives 110.0 and so 110 px. All later margins and sizes
        // use these values, so the layout scales with the screen.
        int pixels200 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 200, r.getDisplayMetrics()));
        int pixels100 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100, r.getDisplayMetrics()));
        int pixels90 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 90, r.getDisplayMetrics()));
        int pixels80 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80, r.getDisplayMetrics()));
        int pixels60 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics()));
        int pixels50 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics()));
        int pixels40 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics()));
        int pixels30 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics()));
        int pixels27 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 27, r.getDisplayMetrics()));
        int pixels20 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics()));
        int pixels10 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics()));
        int pixels5 = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics()));
        // Fonts used by the dynamically created views
        Typeface tofinoMedium = ResourcesCompat.getFont(this, R.font.tofinopersonalmedium);
        // tofinoMedium is used for headings and the title, and tofinoBook for section values.
        Typeface tofinoBook = ResourcesCompat.getFont(this, R.font.tofinopersonalbook);
        // mapsFont is used only for the amenities row, where each character in amenitiesString is
        // drawn as a glyph from this font.
        Typeface mapsFont = ResourcesCompat.getFont(this, R.font.maps);

        ImageButton imageButtonCloseX = (ImageButton) findViewById(R.id.imagebuttonCloseX);
        // The top close button only finishes the activity; nothing is saved or cancelled here, so
        // queued Volley requests still run.
        imageButtonCloseX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These four status popup views are fields because the waypoint save callback, the review
        // response and the photo-link response all fill them.
        layoutStatusPopup = (RelativeLayout) findViewById(R.id.layoutStatusPopup);
        imagePopupImage = (ImageView) findViewById(R.id.imagePopupImage);
        textPopupTitle = (TextView) findViewById(R.id.textPopupTitle);
        textPopupDescription = (TextView) findViewById(R.id.textPopupDescription);

        ImageButton imagebuttonStatusCloseX = (ImageButton) findViewById(R.id.imagebuttonStatusCloseX);
        // Closing the status popup also releases any orientation lock set by the review or photo
        // buttons, letting the screen rotate freely again.
        imagebuttonStatusCloseX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutStatusPopup.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });

        // layoutReviewPopup is a local captured by several listeners: the add-review button shows
        // it, and both its close button and a successful post hide it.
        RelativeLayout layoutReviewPopup = (RelativeLayout) findViewById(R.id.layoutReviewPopup);
        ImageButton imagebuttonReviewCloseX = (ImageButton) findViewById(R.id.imagebuttonReviewCloseX);
        imagebuttonReviewCloseX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the review popup and clearing the orientation lock pair with the
                // add-review click, which shows the popup and locks the orientation.
                layoutReviewPopup.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });

        // Create symbol icon image, set resource and view properties
        ImageView markerIcon = new ImageView(this);
        // Features that come from the map data carry "style", while waypoints already saved by the
        // user carry "marker", so the branch taken also decides whether a save button is offered.
        // getProperty returns a JSON element whose toString keeps the JSON quotes, which is why
        // each comparison includes escaped quotes, for example "\"TRAIL\"".
        if (clickedFeature.hasProperty("style")) {
            // The chain sets both the drawable shown here and markerSymbol, the symbol name stored
            // on the waypoint if the user saves it. The first matching style wins, and several
            // styles share one icon and symbol.
            if (clickedFeature.getProperty("style").toString().equals("\"BRMB_ATTRACTION\"")) {
                markerIcon.setImageResource(R.drawable.attraction);
                markerSymbol = "cust_attraction-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_BIG_TREE\"")){
                markerIcon.setImageResource(R.drawable.bigtree);
                markerSymbol = "cust_bigtree-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_CAVING\"")){
                markerIcon.setImageResource(R.drawable.caving);
                markerSymbol = "cust_caving-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_GEOCACHE\"")){
                markerIcon.setImageResource(R.drawable.geocache);
                markerSymbol = "cust_geocache-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_HOT_SPRINGS\"")){
                markerIcon.setImageResource(R.drawable.hotspring);
                markerSymbol = "cust_hotspring-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_LIGHTHOUSE\"")){
                markerIcon.setImageResource(R.drawable.lighthouse);
                markerSymbol = "cust_lighthouse-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_RUINS\"")){
                // BRMB_RUINS reuses the attraction icon and symbol, so once saved it reopens with
                // the attraction icon through the "marker" branch below.
                markerIcon.setImageResource(R.drawable.attraction);
                markerSymbol = "cust_attraction-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_SURFING_POINT\"")){
                markerIcon.setImageResource(R.drawable.surfing);
                markerSymbol = "cust_surfing-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"FIRE_TOWER\"")){
                // FIRE_TOWER shows the fire tower drawable but saves the viewpoint symbol, so a
                // saved fire tower reopens with the viewpoint icon (the cust_viewpoint-02 case
                // below).
                markerIcon.setImageResource(R.drawable.firetower);
                markerSymbol = "cust_viewpoint-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"SCENIC_AREA\"")){
                markerIcon.setImageResource(R.drawable.viewpoint);
                markerSymbol = "cust_viewpoint-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"WATERFALL\"")){
                markerIcon.setImageResource(R.drawable.waterfall);
                markerSymbol = "cust_waterfall-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_ATV_POINT\"")){
                markerIcon.setImageResource(R.drawable.atv);
                markerSymbol = "cust_atv-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"OFATV_POINT\"")){
                markerIcon.setImageResource(R.drawable.atv);
                markerSymbol = "cust_atv-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_CLIMBING\"")){
                markerIcon.setImageResource(R.drawable.climbing);
                markerSymbol = "cust_climbing-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_HBR\"")){
                markerIcon.setImageResource(R.drawable.horse);
                markerSymbol = "cust_horse-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"TCT_PAVILION\"")){
                // TCT_PAVILION saves the generic "marker-02" symbol, which the "marker" branch
                // maps to the plain marker drawable through its final else.
                markerIcon.setImageResource(R.drawable.tct_pavilion);
                markerSymbol = "marker-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"TRAIL\"")){
                markerIcon.setImageResource(R.drawable.trail);
                markerSymbol = "cust_trail-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"TRAIL_HCBC\"")){
                markerIcon.setImageResource(R.drawable.horse);
                markerSymbol = "cust_horse-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"TRAIL_MTB_POINT\"")){
                markerIcon.setImageResource(R.drawable.mtb_trail);
                markerSymbol = "cust_bike-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_SNOWMOBILE_POINT\"")){
                markerIcon.setImageResource(R.drawable.snowmobile);
                markerSymbol = "cust_snowmobile-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_WINTER_REC\"")){
                markerIcon.setImageResource(R.drawable.winterrec);
                markerSymbol = "cust_winterrec-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"SKI_CENTER\"")){
                markerIcon.setImageResource(R.drawable.ski);
                markerSymbol = "cust_ski-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"TRAIL_BACKCOUNTRY_SKI_POINT\"")){
                markerIcon.setImageResource(R.drawable.xcski_trail);
                markerSymbol = "cust_xcski-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"TRAIL_SNOWSHOE_POINT\"")){
                markerIcon.setImageResource(R.drawable.snowshoe_trail);
                markerSymbol = "cust_snowshoe-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"TRAIL_XCSKI_POINT\"")){
                markerIcon.setImageResource(R.drawable.xcski_trail);
                markerSymbol = "cust_xcski-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BCLCA_CAMPGROUND\"")){
                markerIcon.setImageResource(R.drawable.campground);
                markerSymbol = "cust_campground-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BCLCA_LODGE\"")){
                markerIcon.setImageResource(R.drawable.lodging);
                markerSymbol = "cust_lodging-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_BACKCOUNTRY_SITE\"")){
                markerIcon.setImageResource(R.drawable.backcountrysite);
                markerSymbol = "cust_backcountrysite-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_CONSERVATION_POINT\"")){
                // Conservation points, retailers, resorts and visitor info all save "marker-02",
                // so after saving they all reopen with the generic marker icon.
                markerIcon.setImageResource(R.drawable.conservation);
                markerSymbol = "marker-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_HUT\"")){
                markerIcon.setImageResource(R.drawable.hut);
                markerSymbol = "cust_hut-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_PARK_NATIONAL_POINT\"")){
                markerIcon.setImageResource(R.drawable.park);
                markerSymbol = "cust_park-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_PARK_PROVINCIAL_POINT\"")){
                markerIcon.setImageResource(R.drawable.park);
                markerSymbol = "cust_park-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_PARK_URBAN_POINT\"")){
                markerIcon.setImageResource(R.drawable.urbanpark);
                markerSymbol = "cust_urbanpark-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"CAMPGROUND\"")) {
                markerIcon.setImageResource(R.drawable.campground);
                markerSymbol = "cust_campground-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"PICNIC_AREA\"")) {
                markerIcon.setImageResource(R.drawable.picnic);
                markerSymbol = "cust_picnic-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_REST_AREA\"")) {
                markerIcon.setImageResource(R.drawable.picnic);
                markerSymbol = "cust_picnic-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_REC_AREA\"")){
                markerIcon.setImageResource(R.drawable.recsite);
                markerSymbol = "cust_recarea-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_REC_AREA_DAY_USE\"")){
                markerIcon.setImageResource(R.drawable.recsite_picnic);
                markerSymbol = "cust_recarea_picnic-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_REC_AREA_TENT\"")){
                markerIcon.setImageResource(R.drawable.recsite_tent);
                markerSymbol = "cust_recarea_tent-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_STOCKED\"")){
                markerIcon.setImageResource(R.drawable.fishing_stocked);
                markerSymbol = "cust_stocked-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_UNSTOCKED\"")){
                markerIcon.setImageResource(R.drawable.fishing);
                markerSymbol = "cust_fishing-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BCFROA_OUTFITTER\"")) {
                markerIcon.setImageResource(R.drawable.outfitter);
                markerSymbol = "cust_outfitter-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BCFROA_LODGE\"")) {
                markerIcon.setImageResource(R.drawable.lodging);
                markerSymbol = "cust_lodging-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BOAT_RAMP\"")) {
                markerIcon.setImageResource(R.drawable.boatramp);
                markerSymbol = "cust_boatramp-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"MARINA\"")) {
                markerIcon.setImageResource(R.drawable.marina);
                markerSymbol = "cust_marina-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_HUNTING_POINT\"")) {
                markerIcon.setImageResource(R.drawable.hunting);
                markerSymbol = "cust_hunting-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_HUNTING_LEH_POINT\"")) {
                markerIcon.setImageResource(R.drawable.hunting);
                markerSymbol = "cust_hunting-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_PADDLING_POINT\"")) {
                markerIcon.setImageResource(R.drawable.paddling);
                markerSymbol = "cust_canoe-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_ACCESS\"")) {
                markerIcon.setImageResource(R.drawable.access);
                markerSymbol = "cust_access-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_PORTAGE\"")) {
                markerIcon.setImageResource(R.drawable.portage);
                markerSymbol = "cust_portage-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_WILDLIFE\"")) {
                markerIcon.setImageResource(R.drawable.wildlife);
                markerSymbol = "cust_wildlife-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_RETAILER_POINT\"")) {
                markerIcon.setImageResource(R.drawable.basicstore2);
                markerSymbol = "marker-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"RESORT\"")){
                markerIcon.setImageResource(R.drawable.basicresort2);
                markerSymbol = "marker-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BRMB_VISITOR_INFO\"")) {
                markerIcon.setImageResource(R.drawable.basicvisitorinfo2);
                markerSymbol = "marker-02";
            } else if (clickedFeature.getProperty("style").toString().equals("\"BC_VISITOR_INFO\"")) {
                markerIcon.setImageResource(R.drawable.basicvisitorinfo2);
                markerSymbol = "marker-02";
            } else {
                // Any other style still gets a drawable and the generic symbol, so markerSymbol is
                // never null when a "style" property is present.
                markerIcon.setImageResource(R.drawable.marker);
                markerSymbol = "marker-02";
            }
        } else if (clickedFeature.hasProperty("marker")) {
            // The sentinel makes the code below skip the save button and show only the edit
            // button, because this feature is already one of the user's waypoints.
            markerSymbol = "AlreadySaved";
            // Maps a saved symbol name back to its drawable; this is the reverse of the style
            // chain above, with one case per distinct symbol that chain produces.
            if (clickedFeature.getProperty("marker").toString().equals("\"cust_attraction-02\"")) {
                markerIcon.setImageResource(R.drawable.attraction);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_bigtree-02\"")){
                markerIcon.setImageResource(R.drawable.bigtree);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_caving-02\"")){
                markerIcon.setImageResource(R.drawable.caving);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_geocache-02\"")){
                markerIcon.setImageResource(R.drawable.geocache);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_hotspring-02\"")){
                markerIcon.setImageResource(R.drawable.hotspring);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_lighthouse-02\"")){
                markerIcon.setImageResource(R.drawable.lighthouse);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_surfing-02\"")){
                markerIcon.setImageResource(R.drawable.surfing);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_viewpoint-02\"")){
                markerIcon.setImageResource(R.drawable.viewpoint);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_waterfall-02\"")){
                markerIcon.setImageResource(R.drawable.waterfall);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_atv-02\"")){
                markerIcon.setImageResource(R.drawable.atv);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_climbing-02\"")){
                markerIcon.setImageResource(R.drawable.climbing);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_horse-02\"")){
                markerIcon.setImageResource(R.drawable.horse);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_trail-02\"")){
                markerIcon.setImageResource(R.drawable.trail);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_bike-02\"")){
                markerIcon.setImageResource(R.drawable.mtb_trail);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_snowmobile-02\"")){
                markerIcon.setImageResource(R.drawable.snowmobile);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_winterrec-02\"")){
                markerIcon.setImageResource(R.drawable.winterrec);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_ski-02\"")){
                markerIcon.setImageResource(R.drawable.ski);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_xcski-02\"")){
                markerIcon.setImageResource(R.drawable.xcski_trail);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_snowshoe-02\"")){
                markerIcon.setImageResource(R.drawable.snowshoe_trail);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_campground-02\"")){
                markerIcon.setImageResource(R.drawable.campground);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_lodging-02\"")){
                markerIcon.setImageResource(R.drawable.lodging);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_backcountrysite-02\"")){
                markerIcon.setImageResource(R.drawable.backcountrysite);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_hut-02\"")){
                markerIcon.setImageResource(R.drawable.hut);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_park-02\"")){
                markerIcon.setImageResource(R.drawable.park);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_urbanpark-02\"")){
                markerIcon.setImageResource(R.drawable.urbanpark);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_picnic-02\"")) {
                markerIcon.setImageResource(R.drawable.picnic);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_recarea-02\"")){
                markerIcon.setImageResource(R.drawable.recsite);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_recarea_picnic-02\"")){
                markerIcon.setImageResource(R.drawable.recsite_picnic);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_recarea_tent-02\"")){
                markerIcon.setImageResource(R.drawable.recsite_tent);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_stocked-02\"")){
                markerIcon.setImageResource(R.drawable.fishing_stocked);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_fishing-02\"")){
                markerIcon.setImageResource(R.drawable.fishing);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_outfitter-02\"")) {
                markerIcon.setImageResource(R.drawable.outfitter);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_boatramp-02\"")) {
                markerIcon.setImageResource(R.drawable.boatramp);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_marina-02\"")) {
                markerIcon.setImageResource(R.drawable.marina);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_hunting-02\"")) {
                markerIcon.setImageResource(R.drawable.hunting);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_canoe-02\"")) {
                markerIcon.setImageResource(R.drawable.paddling);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_access-02\"")) {
                markerIcon.setImageResource(R.drawable.access);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_portage-02\"")) {
                markerIcon.setImageResource(R.drawable.portage);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_wildlife-02\"")) {
                markerIcon.setImageResource(R.drawable.wildlife);
            } else if (clickedFeature.getProperty("marker").toString().equals("\"cust_resort-02\"")){
                markerIcon.setImageResource(R.drawable.resort);
            } else {
                // Unknown symbols, including "marker-02", fall back to the generic marker
                // drawable.
                markerIcon.setImageResource(R.drawable.marker);
            }
        }

        // The icon is a fixed 40 dp square, 20 dp from the left and 60 dp from the top; the title
        // placed RIGHT_OF id 1 depends on this position.
        ViewGroup.MarginLayoutParams relativeLayoutParams = new ViewGroup.MarginLayoutParams(pixels40,pixels40);
        relativeLayoutParams.setMargins(pixels20,pixels60,pixels10,pixels5);
        markerIcon.setLayoutParams(relativeLayoutParams);
        // Child ids are hand-picked integers that the RelativeLayout rules below refer to. They
        // are 1 for the icon, 2 for the title, 3 for save, 4 for edit, 5 to 14 for the trail stats
        // block and 1000 to 1002 for review, photo and read-more. Later sections count up from
        // lastViewId. A new view must not reuse an id already in this layout, or the BELOW,
        // RIGHT_OF and ALIGN rules will resolve to the wrong view.
        markerIcon.setId(1);

        relativeLayout.addView(markerIcon );

        TextView markerTitleText = new TextView(this);
        // When both region and province are present, the title becomes "name, region, province".
        // For example, "Elk Lake", "North District" and "BC" give "Elk Lake, North District, BC";
        // otherwise only the name is used.
        if(clickedFeature.hasProperty("nav_regdistrict") && clickedFeature.hasProperty("prov")){
            // replaceAll("^\"|\"$", "") strips the one leading and one trailing JSON quote left by
            // toString, and replace("\\\"", "\"") turns each escaped \" inside the name into a
            // plain quote. The same cleaned text is kept in markerTitle.
            markerTitleText.setText(clickedFeature.getProperty("name").toString().replaceAll("^\"|\"$", "").replace("\\\"","\"")+", "+clickedFeature.getProperty("nav_regdistrict").toString().replaceAll("^\"|\"$", "")+", "+clickedFeature.getProperty("prov").toString().replaceAll("^\"|\"$", ""));
            // markerTitle becomes the "name" of the waypoint if the user taps save, so the saved
            // waypoint keeps the region and province suffix.
            markerTitle = clickedFeature.getProperty("name").toString().replaceAll("^\"|\"$", "").replace("\\\"","\"")+", "+clickedFeature.getProperty("nav_regdistrict").toString().replaceAll("^\"|\"$", "")+", "+clickedFeature.getProperty("prov").toString().replaceAll("^\"|\"$", "");
        } else {
            markerTitleText.setText(clickedFeature.getProperty("name").toString().replaceAll("^\"|\"$", "").replace("\\\"","\""));
            markerTitle = clickedFeature.getProperty("name").toString().replaceAll("^\"|\"$", "").replace("\\\"","\"");
        }
        markerTitleText.setTextColor(Color.parseColor("#FFFFFF"));

        RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title sits to the right of the icon (id 1) with a 50 dp top margin, 10 dp less than
        // the icon's, so the larger 24 sp text lines up with it.
        relativeLayoutParams2.addRule(RelativeLayout.RIGHT_OF, 1);
        relativeLayoutParams2.setMargins(pixels5, pixels50, pixels20, pixels5);
        markerTitleText.setLayoutParams(relativeLayoutParams2);
        markerTitleText.setTypeface(tofinoMedium);
        markerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // Id 2 is the anchor for the button row: the save, edit, review, photo and read-more
        // buttons are all BELOW 2 either directly or through the save button.
        markerTitleText.setId(2);

        relativeLayout.addView(markerTitleText);

        ImageButton saveWaypointImageButton, editWaypointButton;

        // Only features not yet saved get a working save button; the edit button is built hidden
        // and becomes visible after a successful save.
        if (!markerSymbol.equals("AlreadySaved")) {
            saveWaypointImageButton = new ImageButton(this);
            saveWaypointImageButton.setImageResource(R.mipmap.poisave);
            saveWaypointImageButton.setBackgroundResource(0);
            saveWaypointImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

            RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The save button sits under the title, and the edit button is anchored under the save
            // button (id 3) in this branch.
            relativeLayoutParams3.addRule(RelativeLayout.BELOW, 2);
            relativeLayoutParams3.setMargins(pixels10, pixels10, 0, 0);
            saveWaypointImageButton.setLayoutParams(relativeLayoutParams3);
            saveWaypointImageButton.setId(3);
            editWaypointButton = new ImageButton(this);
            editWaypointButton.setImageResource(R.mipmap.poiedit);
            editWaypointButton.setBackgroundResource(0);
            editWaypointButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams relativeLayoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams4.addRule(RelativeLayout.BELOW, 3);
            relativeLayoutParams4.setMargins(pixels10, pixels10, 0, 0);
            editWaypointButton.setLayoutParams(relativeLayoutParams4);
            // Kept GONE until the style callback below swaps the two buttons, so the user sees
            // either save or edit, never both.
            editWaypointButton.setVisibility(View.GONE); //initially hide the button
            editWaypointButton.setId(4);

            saveWaypointImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The saved waypoint copies only the clicked feature's coordinates; the
                    // geometry is cast to Point, so this path expects a point feature.
                    Point point = (Point) clickedFeature.geometry();
                    Feature newCoordinates = Feature.fromGeometry(Point.fromLngLat(point.longitude(), point.latitude()));
                    // feature_id is one more than the current list size. For example, with 3
                    // waypoints already stored the new one gets "4".
                    newCoordinates.addStringProperty("feature_id", Integer.valueOf(MainActivity.markerCoordinates.size() + 1).toString());
                    newCoordinates.addStringProperty("name", markerTitle);
                    newCoordinates.addStringProperty("marker", markerSymbol);
                    // The description records the coordinates as "Waypoint: lat, lon" in decimal
                    // degrees.
                    newCoordinates.addStringProperty("description", "Waypoint: " + point.latitude() + ", " + point.longitude());
                    Calendar cal = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, hence the +1 on the month. Day and month are
                    // zero-padded to two digits, so day 5 with month index 2 becomes "05-03-"
                    // followed by the four-digit year.
                    Integer day = cal.get(Calendar.DAY_OF_MONTH);
                    Integer month = cal.get(Calendar.MONTH) + 1;
                    Integer year = cal.get(Calendar.YEAR);
                    String date = "";
                    if (day < 10) {
                        date = date + ("0" + day.toString() + "-");
                    } else {
                        date = date + (day.toString() + "-");
                    }

                    if (month < 10) {
                        date = date + ("0" + month.toString() + "-");
                    } else {
                        date = date + (month.toString() + "-");
                    }

                    date = date + (year.toString());

                    newCoordinates.addStringProperty("date", "Recorded on " + date);
                    // The new feature is appended to the static list that MainActivity owns, and
                    // the collection is rebuilt from the whole list so the map source and saved
                    // JSON include every earlier waypoint too.
                    MainActivity.markerCoordinates.add(newCoordinates);
                    featureCollectionPOI = FeatureCollection.fromFeatures(MainActivity.markerCoordinates);

                    // getStyle runs the callback once the map style is loaded. All map, preference
                    // and UI updates for the save happen inside it, so the buttons and popup
                    // change only after the style is available.
                    MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                        @Override
                        public void onStyleLoaded(@NonNull Style style) {
                            // Retrieve and update the source designated for showing a Waypoint
                            GeoJsonSource source = style.getSourceAs("user_poi_data");
                            // If the "user_poi_data" source is missing, the map is not refreshed,
                            // but the steps below still run, so the waypoint is still persisted
                            // and reported as saved.
                            if (source != null) {
                                if (featureCollectionPOI != null) {
                                    source.setGeoJson(featureCollectionPOI);
                                }
                            }
                            // The "mypoi" layer is forced visible so the user can see the waypoint
                            // just saved even if the layer had been switched off.
                            style.getLayer("mypoi").setProperties(visibility(VISIBLE));
                            // waypointState records that the layer is on, and
                            // mypoi_featurecollection stores every waypoint as GeoJSON; commit
                            // writes each value synchronously before the popup appears.
                            editor.putBoolean("waypointState", true).commit();
                            editor.putString("mypoi_featurecollection", featureCollectionPOI.toJson()).commit();
                            // Replaces save with edit so the same feature cannot be saved twice
                            // from this screen.
                            saveWaypointImageButton.setVisibility(View.GONE);
                            editWaypointButton.setVisibility(View.VISIBLE);
                            imagePopupImage.setImageResource(R.mipmap.popupwaypoint);
                            textPopupTitle.setText("Saved!");
                            textPopupDescription.setText("A copy of this Adventure has been\nsaved in your Custom Waypoints!\nYou can now find it in Tools > Waypoints");
                            layoutStatusPopup.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

            relativeLayout.addView(saveWaypointImageButton);
            relativeLayout.addView(editWaypointButton);

            editWaypointButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit opens the YourWaypoints screen; nothing about the current feature is
                    // passed along.
                    Intent intent = new Intent(DetailedInformation.this, YourWaypoints.class);
                    startActivity(intent);
                }
            });
        } else {
            // IF ALREADY SAVED (SHOW ONLY EDIT BUTTON)
            saveWaypointImageButton = new ImageButton(this);
            saveWaypointImageButton.setImageResource(R.mipmap.poisave);
            saveWaypointImageButton.setBackgroundResource(0);
            saveWaypointImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams3.addRule(RelativeLayout.BELOW, 2);
            relativeLayoutParams3.setMargins(pixels10, pixels10, 0, 0);
            saveWaypointImageButton.setLayoutParams(relativeLayoutParams3);
            saveWaypointImageButton.setVisibility(View.GONE);
            saveWaypointImageButton.setId(3);
            editWaypointButton = new ImageButton(this);
            editWaypointButton.setImageResource(R.mipmap.poiedit);
            editWaypointButton.setBackgroundResource(0);
            editWaypointButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams relativeLayoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // In this branch the edit button is anchored directly under the title (id 2), because
            // only the edit button is added to the layout here.
            relativeLayoutParams4.addRule(RelativeLayout.BELOW, 2);
            relativeLayoutParams4.setMargins(pixels10, pixels10, 0, 0);
            editWaypointButton.setLayoutParams(relativeLayoutParams4);
            editWaypointButton.setVisibility(View.VISIBLE);
            editWaypointButton.setId(4);
            relativeLayout.addView(editWaypointButton);

            editWaypointButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DetailedInformation.this, YourWaypoints.class);
                    startActivity(intent);
                }
            });
        }

        // The review, photo and read-more actions exist only for features that carry "brmbid", the
        // same condition that triggers queryReadMoreURL at the end of onCreate.
        if (clickedFeature.hasProperty("brmbid")) {
            addReviewButton = new ImageButton(this);
            addReviewButton.setImageResource(R.mipmap.poireview);
            addReviewButton.setBackgroundResource(0);
            addReviewButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

            RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams3.addRule(RelativeLayout.BELOW, 2);
            // All three action buttons sit in one row under the title, separated by left margins:
            // review at 80 dp, photo at 150 dp (90 + 60) and read-more at 220 dp (90 + 60 + 60 +
            // 10). The save or edit button takes the 10 dp slot at the left of that row.
            relativeLayoutParams3.setMargins(pixels80,pixels10,0,0);
            addReviewButton.setLayoutParams(relativeLayoutParams3);
            addReviewButton.setId(1000);

            relativeLayout.addView(addReviewButton);

            addReviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the review popup and locks the screen to the rotation it has now, so
                    // it does not turn while the user is writing. Either popup's close button
                    // clears the lock.
                    layoutReviewPopup.setVisibility(View.VISIBLE);
                    // The current display rotation is mapped to a fixed orientation constant. For
                    // example, ROTATION_270 becomes REVERSE_LANDSCAPE, and any value not listed
                    // falls back to PORTRAIT.
                    int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                    int orientation;
                    switch (rotation) { // switch for getting device orientation
                        case Surface.ROTATION_90:
                            orientation =  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            break;
                        case Surface.ROTATION_270:
                            orientation =  ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            break;
                        case Surface.ROTATION_0:
                            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                        case Surface.ROTATION_180:
                            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                            break;
                        default:
                            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                    }
                    setRequestedOrientation(orientation); // lock screen to current orientation
                }
            });

            // These popup views come from the XML layout and are captured by the post listener,
            // which reads the rating and text at the moment of the tap.
            RatingBar ratingBarReviewStars = (RatingBar) findViewById(R.id.ratingBarReviewStars);
            EditText editTextReview = (EditText) findViewById(R.id.editTextReview);
            ImageButton imageButtonPostReview = (ImageButton) findViewById(R.id.imagebuttonPostReview);
            imageButtonPostReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored account id is the literal "null" when no user is logged in; in
                    // that case nothing is sent.
                    if(brmbaccountUserid.equals("null")){
                        Toast.makeText(DetailedInformation.this, "Please login to add a Review", Toast.LENGTH_LONG).show();
                    } else {
                        // Hide the keyboard if a view has focus
                        View focusedView = DetailedInformation.this.getCurrentFocus();
                        // getCurrentFocus can be null when no view has focus, so the keyboard is
                        // hidden only when there is one.
                        if (focusedView != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        Date date = new Date();
                        // ReviewDate is sent as yyyy-MM-dd from the device clock, a different
                        // format from the dd-MM-yyyy used for saved waypoints.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = simpleDateFormat.format(date);
                        JSONObject postData = new JSONObject();
                        try {
                            // track_id is always 0 and the yes/no fields below are fixed at "n"
                            // with traffic "l"; only the adventure id, user id, rating, date and
                            // text come from this screen.
                            postData.put("track_id",0);
                            // gid is filled only by queryReadMoreURL's response. gid and the
                            // stored user id must both parse as integers for this post, or it
                            // is not sent.
                            postData.put("AdvID",Integer.valueOf(gid));
                            postData.put("UserID",Integer.valueOf(brmbaccountUserid));
                            // getRating returns a float in the RatingBar's steps; it is sent as
                            // is, so half stars arrive as values like 3.5.
                            postData.put("Ratings",ratingBarReviewStars.getRating());
                            postData.put("ReviewDate",currentDate);
                            postData.put("Review",editTextReview.getText());
                            postData.put("iseasytofind","n");
                            postData.put("easyaccess","n");
                            postData.put("familyfriendly","n");
                            postData.put("dogfriendly","n");
                            postData.put("traffic","l");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            Toast.makeText(DetailedInformation.this, "An error occurred while adding your Review", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The review is POSTed as JSON through the shared queue; Volley delivers
                        // both callbacks on the main thread, so they can change views directly.
                        JsonObjectRequest sendUserDetails = new JsonObjectRequest(Request.Method.POST,
                                "https://www.outdoorguide.example/nodeserver/AddReview",
                                postData,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            // Only a "data.status" of "1" counts as success. The
                                            // popup is then hidden and reset to 3 stars with empty
                                            // text, and the status popup explains the review
                                            // awaits approval. Any other status leaves the review
                                            // popup open with no message.
                                            if(response.getJSONObject("data").getString("status").equals("1")){
                                                layoutReviewPopup.setVisibility(View.GONE);
                                                ratingBarReviewStars.setRating((float) 3.0);
                                                editTextReview.setText("");
                                                imagePopupImage.setImageResource(R.mipmap.popupreview);
                                                textPopupTitle.setText("Well done!");
                                                textPopupDescription.setText("Thank you for helping us improve.\nYour Reviews will be found under\n\"Read More\" once approved.");
                                                layoutStatusPopup.setVisibility(View.VISIBLE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or HTTP error the popup stays open with the text
                                // intact, so the user can try again.
                                Toast.makeText(DetailedInformation.this, "An error occurred while adding your Review", Toast.LENGTH_LONG).show();
                            }
                        });
                        queue.add(sendUserDetails);
                    }
                }
            });

            addPhotoButton = new ImageButton(this);
            addPhotoButton.setImageResource(R.mipmap.poiphoto);
            addPhotoButton.setBackgroundResource(0);
            addPhotoButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

            RelativeLayout.LayoutParams relativeLayoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams4.addRule(RelativeLayout.BELOW, 2);
            // The photo button's 150 dp left margin puts it between review (80 dp) and read-more
            // (220 dp) in the same row.
            relativeLayoutParams4.setMargins(pixels90 + pixels60, pixels10, 0, 0);
            addPhotoButton.setLayoutParams(relativeLayoutParams4);
            addPhotoButton.setId(1001);

            relativeLayout.addView(addPhotoButton);

            addPhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the path and the error flag at the start of each attempt keeps a
                    // file or failure left from an earlier attempt from being uploaded or reported
                    // again.
                    currentPhotoPath = null;
                    serverError = false;
                    int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                    int orientation;
                    switch (rotation) { // switch for getting device orientation
                        case Surface.ROTATION_90:
                            orientation =  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            break;
                        case Surface.ROTATION_270:
                            orientation =  ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            break;
                        case Surface.ROTATION_0:
                            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                        case Surface.ROTATION_180:
                            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                            break;
                        default:
                            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            break;
                    }
                    // Locks rotation for the photo flow as well; the status popup's close button
                    // releases it after an upload.
                    setRequestedOrientation(orientation); // lock screen to current orientation
                    selectImage();
                }
            });

            // The read-more button gets no click listener here. queryReadMoreURL attaches one once
            // the lookup succeeds, so taps before then do nothing.
            readMoreButton = new ImageButton(this);
            readMoreButton.setImageResource(R.mipmap.poireadmore);
            readMoreButton.setBackgroundResource(0);
            readMoreButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

            RelativeLayout.LayoutParams relativeLayoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams5.addRule(RelativeLayout.BELOW, 2);
            relativeLayoutParams5.setMargins(pixels90 + pixels60 + pixels60 + pixels10, pixels10, 0, 0);
            readMoreButton.setLayoutParams(relativeLayoutParams5);
            readMoreButton.setId(1002);

            relativeLayout.addView(readMoreButton);
        }

        // Id of the last view added; following views are placed below it
        int lastViewId = 4;
        // relativeLayoutParams6 is reused for many views below; each use assigns a new
        // LayoutParams object first, so no two views share one instance.
        RelativeLayout.LayoutParams relativeLayoutParams6;
        // The trail stats block is shown only for trail-like styles and only when at least one of
        // difficulty, length or elevation gain is present. Here the style is compared after
        // stripping its quotes, unlike the quoted comparisons above.
        if((clickedFeature.hasProperty("style")) &&
                (clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_HBR") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_HCBC") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_MTB_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_TCT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_ATV_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_ACCESS") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_PADDLING_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_PORTAGE") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_SNOWMOBILE_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_WINTER_REC") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("SKI_CENTER") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_BACKCOUNTRY_SKI_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_SNOWSHOE_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_XCSKI_POINT")) &&
                (clickedFeature.properties().has("nav_difficulty") ||
                        clickedFeature.properties().has("lengthkms") ||
                        clickedFeature.properties().has("nav_elevationgain")) ){
            // Create Category text, set text, color, size, and view properties
            TextView textCategory = new TextView(this);

            // Create Difficulty text, set text, color, size, and view properties
            TextView textDifficulty = new TextView(this);
            // setTextSize with one argument uses sp, so this is 24 sp; "Varying Difficulty" drops
            // to 20 sp below to fit inside the ring.
            textDifficulty.setTextSize(24);
            ImageView imageTrailifDifficulty = new ImageView(this);
            // Difficulty picks the ring drawable and text color together: Easy is green, Moderate
            // blue, Difficult orange and Varying Difficulty red. Any other text shows an empty
            // ring in white, and a missing value shows "N/A".
            if (clickedFeature.properties().has("nav_difficulty")) {
                textDifficulty.setText(clickedFeature.getProperty("nav_difficulty").toString().replaceAll("^\"|\"$", ""));
                if (clickedFeature.getProperty("nav_difficulty").toString().replaceAll("^\"|\"$", "").equals("Easy")) {
                    imageTrailifDifficulty.setImageResource(R.drawable.ringgreen);
                    textDifficulty.setTextColor(Color.parseColor("#55b947"));
                } else if (clickedFeature.getProperty("nav_difficulty").toString().replaceAll("^\"|\"$", "").equals("Moderate")) {
                    imageTrailifDifficulty.setImageResource(R.drawable.ringblue);
                    textDifficulty.setTextColor(Color.parseColor("#0080c6"));
                } else if (clickedFeature.getProperty("nav_difficulty").toString().replaceAll("^\"|\"$", "").equals("Difficult")){
                    imageTrailifDifficulty.setImageResource(R.drawable.ringorange);
                    textDifficulty.setTextColor(Color.parseColor("#f68b1e"));
                } else if (clickedFeature.getProperty("nav_difficulty").toString().replaceAll("^\"|\"$", "").equals("Varying Difficulty")){
                    imageTrailifDifficulty.setImageResource(R.drawable.ringred);
                    textDifficulty.setTextColor(Color.parseColor("#ed1c24"));
                    textDifficulty.setTextSize(20);
                } else {
                    imageTrailifDifficulty.setImageResource(R.drawable.ringempty);
                    textDifficulty.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                imageTrailifDifficulty.setImageResource(R.drawable.ringempty);
                textDifficulty.setText("N/A");
                textDifficulty.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // The difficulty ring is a 200 dp square under the edit button (id 4), which exists in
            // both waypoint branches; ids 6 to 14 are positioned against this ring (id 5).
            RelativeLayout.LayoutParams relativeLayoutParams7 = new RelativeLayout.LayoutParams(pixels200,pixels200);
            relativeLayoutParams7.addRule(RelativeLayout.BELOW, 4);
            relativeLayoutParams7.setMargins(pixels40, pixels40, pixels10, pixels5);
            imageTrailifDifficulty.setLayoutParams(relativeLayoutParams7);
            imageTrailifDifficulty.setId(5);

            relativeLayout.addView(imageTrailifDifficulty);

            // Create TRAILIBUS LENGTH, set image, text, color, size, and view properties
            ImageView imageTrailifLength = new ImageView(this);
            TextView textTrailifLength1 = new TextView(this);
            if (clickedFeature.properties().has("lengthkms")) {
                // The display text breaks before each " (" so a value like "12.6 km (4 hrs)" shows
                // as "12.6 km" over "(4 hrs)" inside the small ring.
                textTrailifLength1.setText(clickedFeature.getProperty("lengthkms").toString().replaceAll("^\"|\"$", "").replaceAll(" \\(", "\n\\("));
                String lengthText = clickedFeature.getProperty("lengthkms").toString().replaceAll("^\"|\"$", "");
                // The color comes from the first space-separated word after removing commas,
                // parsed as a float and rounded. "12.6 km (4 hrs)" gives "12.6", then 13, which
                // falls in the orange band below.
                int roundedLength = Math.round(Float.parseFloat(lengthText.replaceAll(",","").split(" ")[0])); // this grabs the first word (e.g., 1km of "1km (1hr - etc.")
                // Bands on the rounded length: up to 3 is green, 4 to 8 blue, 9 to 15 orange and
                // over 15 red.
                if(roundedLength <= 3){
                    imageTrailifLength.setImageResource(R.drawable.ringgreen);
                    textTrailifLength1.setTextColor(Color.parseColor("#55b947"));
                } else if(roundedLength > 3 && roundedLength <= 8){
                    imageTrailifLength.setImageResource(R.drawable.ringblue);
                    textTrailifLength1.setTextColor(Color.parseColor("#0080c6"));
                } else if(roundedLength > 8 && roundedLength <= 15){
                    imageTrailifLength.setImageResource(R.drawable.ringorange);
                    textTrailifLength1.setTextColor(Color.parseColor("#f68b1e"));
                } else if(roundedLength > 15){
                    imageTrailifLength.setImageResource(R.drawable.ringred);
                    textTrailifLength1.setTextColor(Color.parseColor("#ed1c24"));
                } else {
                    imageTrailifLength.setImageResource(R.drawable.ringempty);
                    textTrailifLength1.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                imageTrailifLength.setImageResource(R.drawable.ringempty);
                textTrailifLength1.setText("\nN/A");
                textTrailifLength1.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // The length ring (id 6) is 90 dp, right of the big ring and aligned with its top,
            // while the elevation ring (id 7) aligns with its bottom, so the two small rings stack
            // beside the big one.
            RelativeLayout.LayoutParams relativeLayoutParams8 = new RelativeLayout.LayoutParams(pixels90,pixels90);
            relativeLayoutParams8.addRule(RelativeLayout.ALIGN_TOP, 5);
            relativeLayoutParams8.addRule(RelativeLayout.RIGHT_OF, 5);
            relativeLayoutParams8.setMargins(pixels10, 0, 0, 0);
            imageTrailifLength.setLayoutParams(relativeLayoutParams8);
            imageTrailifLength.setId(6);

            relativeLayout.addView(imageTrailifLength);

            // Create TRAILIBUS ELEVATION, set image, text, color, size, and view properties
            ImageView imageTrailifElevation = new ImageView(this);
            TextView textTrailifElevation1 = new TextView(this);
            if (clickedFeature.properties().has("nav_elevationgain")) {
                // The full text is shown first with a line break before " ("; the word cases below
                // replace it with just that word.
                textTrailifElevation1.setText(clickedFeature.getProperty("nav_elevationgain").toString().replaceAll("^\"|\"$", "").replaceAll(" \\(", "\n\\("));

                String elevationGainText = clickedFeature.getProperty("nav_elevationgain").toString().replaceAll("^\"|\"$", "");
                // Commas are removed before splitting, so "1,200 m (3,937 ft)" yields the first
                // word "1200".
                String[] elevationGainWords = elevationGainText.replaceAll(",","").split(" ");
                // Minimal, Easy, Varies and Varying are words rather than numbers; each gets a
                // green ring and only that word, with a leading newline to center it vertically.
                if(elevationGainWords[0].equals("Minimal")){
                    imageTrailifElevation.setImageResource(R.drawable.ringgreen);
                    textTrailifElevation1.setText("\nMinimal");
                    textTrailifElevation1.setTextColor(Color.parseColor("#55b947"));
                } else if(elevationGainWords[0].equals("Easy")) {
                    imageTrailifElevation.setImageResource(R.drawable.ringgreen);
                    textTrailifElevation1.setText("\nEasy");
                    textTrailifElevation1.setTextColor(Color.parseColor("#55b947"));
                } else if(elevationGainWords[0].equals("Varies")){
                    imageTrailifElevation.setImageResource(R.drawable.ringgreen);
                    textTrailifElevation1.setText("\nVaries");
                    textTrailifElevation1.setTextColor(Color.parseColor("#55b947"));
                } else if(elevationGainWords[0].equals("Varying")){
                    imageTrailifElevation.setImageResource(R.drawable.ringgreen);
                    textTrailifElevation1.setText("\nVarying");
                    textTrailifElevation1.setTextColor(Color.parseColor("#55b947"));
                } else {
                    // Any other first word is parsed as a number. "1200" rounds to 1200, which is
                    // above 1000 and so red; the bands are up to 100 green, 101 to 500 blue and
                    // 501 to 1000 orange.
                    int roundedElevationGain = Math.round(Float.parseFloat(elevationGainWords[0])); // first word is the numeric elevation gain
                    if(roundedElevationGain <= 100){
                        imageTrailifElevation.setImageResource(R.drawable.ringgreen);
                        textTrailifElevation1.setTextColor(Color.parseColor("#55b947"));
                    } else if(roundedElevationGain > 100 && roundedElevationGain <= 500){
                        imageTrailifElevation.setImageResource(R.drawable.ringblue);
                        textTrailifElevation1.setTextColor(Color.parseColor("#0080c6"));
                    } else if(roundedElevationGain > 500 && roundedElevationGain <= 1000){
                        imageTrailifElevation.setImageResource(R.drawable.ringorange);
                        textTrailifElevation1.setTextColor(Color.parseColor("#f68b1e"));
                    } else if (roundedElevationGain > 1000){
                        imageTrailifElevation.setImageResource(R.drawable.ringred);
                        textTrailifElevation1.setTextColor(Color.parseColor("#ed1c24"));
                    }
                }
            } else {
                imageTrailifElevation.setImageResource(R.drawable.ringempty);
                textTrailifElevation1.setText("\nN/A");
                textTrailifElevation1.setTextColor(Color.parseColor("#FFFFFF"));
            }

            RelativeLayout.LayoutParams relativeLayoutParams9 = new RelativeLayout.LayoutParams(pixels90,pixels90);
            relativeLayoutParams9.addRule(RelativeLayout.ALIGN_BOTTOM, 5);
            relativeLayoutParams9.addRule(RelativeLayout.RIGHT_OF, 5);
            relativeLayoutParams9.setMargins(pixels10, 0, 0, 0);
            imageTrailifElevation.setLayoutParams(relativeLayoutParams9);
            imageTrailifElevation.setId(7);

            relativeLayout.addView(imageTrailifElevation);

            // category2 is shown inside the top of the big ring, centered over the same 200 dp
            // width.
            textCategory.setText(clickedFeature.getProperty("category2").toString().replaceAll("^\"|\"$", ""));
            textCategory.setTextColor(Color.parseColor("#FFFFFF"));
            textCategory.setGravity(Gravity.CENTER);

            // Width and left margin match the big ring (200 dp, 40 dp), and the text is
            // top-aligned with it plus a 50 dp margin, so the category, "Difficulty" heading and
            // difficulty value stack inside the ring.
            relativeLayoutParams6 = new RelativeLayout.LayoutParams(pixels200,RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.ALIGN_TOP, 5);
            relativeLayoutParams6.setMargins(pixels40, pixels50, 0, 0);
            textCategory.setLayoutParams(relativeLayoutParams6);

            textCategory.setTypeface(tofinoMedium);
            textCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textCategory.setId(8);

            relativeLayout.addView(textCategory);

            TextView textDifficultyHead = new TextView(this);
            textDifficultyHead.setText("Difficulty");
            textDifficultyHead.setTextColor(Color.parseColor("#FFFFFF"));
            textDifficultyHead.setGravity(Gravity.CENTER);

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(pixels200,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The heading is placed BELOW the category (id 8) and the value BELOW the heading (id
            // 9), forming a three-line stack inside the ring.
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, 8);
            relativeLayoutParams6.setMargins(pixels40, 0, 0, 0);
            textDifficultyHead.setLayoutParams(relativeLayoutParams6);

            textDifficultyHead.setTypeface(tofinoMedium);
            textDifficultyHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            textDifficultyHead.setId(9);

            relativeLayout.addView(textDifficultyHead);

            textDifficulty.setGravity(Gravity.CENTER);

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(pixels200,RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, 9);
            relativeLayoutParams6.setMargins(pixels40, 0, 0, 0);
            textDifficulty.setLayoutParams(relativeLayoutParams6);

            textDifficulty.setTypeface(tofinoMedium);
            textDifficulty.setId(10);

            relativeLayout.addView(textDifficulty);

            // Place the TRAILIBUS LENGTH text
            textTrailifLength1.setGravity(Gravity.CENTER);

            // The length text shares the small ring's width (90 dp) and left edge, with a 20 dp
            // top margin, so it sits inside the ring; its "Length" label (id 12) is placed just
            // below it.
            relativeLayoutParams6 = new RelativeLayout.LayoutParams(pixels90,RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.ALIGN_TOP, 6);
            relativeLayoutParams6.addRule(RelativeLayout.RIGHT_OF, 5);
            relativeLayoutParams6.setMargins(pixels10, pixels20, 0, 0);
            textTrailifLength1.setLayoutParams(relativeLayoutParams6);

            textTrailifLength1.setTypeface(tofinoMedium);
            textTrailifLength1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textTrailifLength1.setId(11);

            relativeLayout.addView(textTrailifLength1);

            TextView textLengthHead = new TextView(this);
            textLengthHead.setText("Length");
            textLengthHead.setTextColor(Color.parseColor("#FFFFFF"));
            textLengthHead.setGravity(Gravity.CENTER);

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(pixels90,RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, 11);
            relativeLayoutParams6.addRule(RelativeLayout.RIGHT_OF, 5);
            relativeLayoutParams6.setMargins(pixels10, 0, 0, 0);
            textLengthHead.setLayoutParams(relativeLayoutParams6);

            textLengthHead.setTypeface(tofinoMedium);
            textLengthHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textLengthHead.setId(12);

            relativeLayout.addView(textLengthHead);

            textTrailifElevation1.setGravity(Gravity.CENTER);

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(pixels90,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The elevation value is top-aligned with the lower ring (id 7) with a 10 dp margin,
            // less than the length value's 20 dp because the word cases start with a newline.
            relativeLayoutParams6.addRule(RelativeLayout.ALIGN_TOP, 7);
            relativeLayoutParams6.addRule(RelativeLayout.RIGHT_OF, 5);
            relativeLayoutParams6.setMargins(pixels10, pixels10, 0, 0);
            textTrailifElevation1.setLayoutParams(relativeLayoutParams6);

            textTrailifElevation1.setTypeface(tofinoMedium);
            textTrailifElevation1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textTrailifElevation1.setId(13);

            relativeLayout.addView(textTrailifElevation1);

            TextView textElevationHead = new TextView(this);
            textElevationHead.setText("Elevation\nGain");
            textElevationHead.setTextColor(Color.parseColor("#FFFFFF"));
            textElevationHead.setGravity(Gravity.CENTER);

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(pixels90,RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, 13);
            relativeLayoutParams6.addRule(RelativeLayout.RIGHT_OF, 5);
            relativeLayoutParams6.setMargins(pixels10, 0, 0, 0);
            textElevationHead.setLayoutParams(relativeLayoutParams6);

            textElevationHead.setTypeface(tofinoMedium);
            textElevationHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textElevationHead.setId(14);

            relativeLayout.addView(textElevationHead);
            // After the trail block the next section stacks below the "Elevation Gain" label (id
            // 14), the lowest of the ids 5 to 14.
            lastViewId = 14;
        }

        // Amenities & Activities
        String amenitiesString = "";
        // Three style groups decide which amenity flags are read; the groups share no style, so
        // each glyph is appended at most once. A flag counts only when its unquoted value is
        // exactly "Y", so "y" or "Yes" are skipped.
        if((clickedFeature.hasProperty("style")) &&
                (clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_REC_AREA") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_REC_AREA_DAY_USE") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_REC_AREA_TENT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BCLCA_CAMPGROUND") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BCLCA_LODGE") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_BACKCOUNTRY_SITE") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_CONSERVATION_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_HUT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_PARK_NATIONAL_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_PARK_PROVINCIAL_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_PARK_URBAN_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("CAMPGROUND") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("PICNIC_AREA") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_REST_AREA") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("RESORT"))){
            // Each character is a glyph in the maps font
            if(clickedFeature.properties().has("rv_camp") && clickedFeature.getProperty("rv_camp").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "6"; } // RV Camps
            // Characters are appended in the order of these checks, which fixes the left-to-right
            // order of glyphs on screen. For example, a campground with camp and fee set to "Y"
            // yields "5$".
            if(clickedFeature.properties().has("camp") && clickedFeature.getProperty("camp").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "5"; } // Tent Camps
            if(clickedFeature.properties().has("cabin") && clickedFeature.getProperty("cabin").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "Y"; } // Cabins
            if(clickedFeature.properties().has("dock") && clickedFeature.getProperty("dock").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "G"; } // Dock
            if(clickedFeature.properties().has("picnic") && clickedFeature.getProperty("picnic").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "B"; } // Picnic Areas
            if(clickedFeature.properties().has("beach") && clickedFeature.getProperty("beach").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "8"; } // Beaches
            if(clickedFeature.properties().has("swim") && clickedFeature.getProperty("swim").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "O"; } // Swimming
            if(clickedFeature.properties().has("boat_l") && clickedFeature.getProperty("boat_l").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "A"; } // Boat Launch
            if(clickedFeature.properties().has("canoe") && clickedFeature.getProperty("canoe").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "V"; } // Paddling
            if(clickedFeature.properties().has("boating") && clickedFeature.getProperty("boating").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "C"; } // Boating
            if(clickedFeature.properties().has("hike") && clickedFeature.getProperty("hike").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "("; } // Hiking
            if(clickedFeature.properties().has("bike") && clickedFeature.getProperty("bike").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "M"; } // Biking
            if(clickedFeature.properties().has("horse") && clickedFeature.getProperty("horse").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "N"; } // Horseback Riding
            if(clickedFeature.properties().has("xcski") && clickedFeature.getProperty("xcski").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "T"; } // XC Ski
            if(clickedFeature.properties().has("snow_shoe") && clickedFeature.getProperty("snow_shoe").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "S"; } // Snowshoeing
            if(clickedFeature.properties().has("snowmobile") && clickedFeature.getProperty("snowmobile").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "7"; } // Snowmobiling
            if(clickedFeature.properties().has("atv") && clickedFeature.getProperty("atv").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "4"; } // ATV
            if(clickedFeature.properties().has("mt_climb") && clickedFeature.getProperty("mt_climb").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "P"; } // Mountain Climb
            if(clickedFeature.properties().has("dive") && clickedFeature.getProperty("dive").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + ";"; } // Diving
            if(clickedFeature.properties().has("fishing") && clickedFeature.getProperty("fishing").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "9"; } // Fishing
            if(clickedFeature.properties().has("hunt") && clickedFeature.getProperty("hunt").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "R"; } // Hunting
            if(clickedFeature.properties().has("golf") && clickedFeature.getProperty("golf").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "F"; } // Golf
            if(clickedFeature.properties().has("ski") && clickedFeature.getProperty("ski").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "Z"; } // Downhill Ski
            if(clickedFeature.properties().has("windsurfing") && clickedFeature.getProperty("windsurfing").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "W"; } // Windsurfing
            if(clickedFeature.properties().has("interpretive") && clickedFeature.getProperty("interpretive").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "J"; } // Interpretive Programs
            if(clickedFeature.properties().has("telephone") && clickedFeature.getProperty("telephone").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "E"; } // Telephone
            if(clickedFeature.properties().has("fee") && clickedFeature.getProperty("fee").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "$"; } // Fee Applies
            if(clickedFeature.properties().has("handi_cap") && clickedFeature.getProperty("handi_cap").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "."; } // Disabled Accessible
            if(clickedFeature.properties().has("view") && clickedFeature.getProperty("view").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "K"; } // View
            if(clickedFeature.properties().has("fires_permitted") && clickedFeature.getProperty("fires_permitted").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "H"; } // Fires Permitted
            if(clickedFeature.properties().has("showers") && clickedFeature.getProperty("showers").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "Q"; } // Showers
        }

        if((clickedFeature.hasProperty("style")) &&
                (clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_CLIMBING") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_HBR") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TCT_PAVILION") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_HCBC") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_MTB_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_TCT"))) {

            // Trail styles read a smaller set of flags than recreation areas, with no water, fee
            // or showers glyphs.
            if(clickedFeature.properties().has("camp") && clickedFeature.getProperty("camp").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "5"; } // Tent Camps
            if(clickedFeature.properties().has("cabin") && clickedFeature.getProperty("cabin").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "Y"; } // Cabins
            if(clickedFeature.properties().has("picnic") && clickedFeature.getProperty("picnic").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "B"; } // Picnic Areas
            if(clickedFeature.properties().has("hike") && clickedFeature.getProperty("hike").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "("; } // Hiking
            if(clickedFeature.properties().has("bike") && clickedFeature.getProperty("bike").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "M"; } // Biking
            if(clickedFeature.properties().has("horse") && clickedFeature.getProperty("horse").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "N"; } // Horseback Riding
            if(clickedFeature.properties().has("xcski") && clickedFeature.getProperty("xcski").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "T"; } // XC Ski
            if(clickedFeature.properties().has("snow_shoe") && clickedFeature.getProperty("snow_shoe").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "S"; } // Snowshoeing
            if(clickedFeature.properties().has("snowmobile") && clickedFeature.getProperty("snowmobile").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "7"; } // Snowmobiling
            if(clickedFeature.properties().has("atv") && clickedFeature.getProperty("atv").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "4"; } // ATV
            if(clickedFeature.properties().has("mt_climb") && clickedFeature.getProperty("mt_climb").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "P"; } // Mountain Climb
            if(clickedFeature.properties().has("fishing") && clickedFeature.getProperty("fishing").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "9"; } // Fishing
            if(clickedFeature.properties().has("interpretive") && clickedFeature.getProperty("interpretive").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "J"; } // Interpretive Programs
            if(clickedFeature.properties().has("handi_cap") && clickedFeature.getProperty("handi_cap").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "."; } // Disabled Accessible
            if(clickedFeature.properties().has("view") && clickedFeature.getProperty("view").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "K"; } // View
        }

        if((clickedFeature.hasProperty("style")) &&
                (clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("BRMB_WINTER_REC") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("SKI_CENTER") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_BACKCOUNTRY_SKI_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_SNOWSHOE_POINT") ||
                        clickedFeature.getProperty("style").toString().replaceAll("^\"|\"$", "").equals("TRAIL_XCSKI_POINT"))) {

            // Winter styles read only cabins, the four winter activities and view.
            if(clickedFeature.properties().has("cabin") && clickedFeature.getProperty("cabin").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "Y"; } // Cabins
            if(clickedFeature.properties().has("xcski") && clickedFeature.getProperty("xcski").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "T"; } // XC Ski
            if(clickedFeature.properties().has("snow_shoe") && clickedFeature.getProperty("snow_shoe").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "S"; } // Snowshoeing
            if(clickedFeature.properties().has("snowmobile") && clickedFeature.getProperty("snowmobile").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "7"; } // Snowmobiling
            if(clickedFeature.properties().has("ski") && clickedFeature.getProperty("ski").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "Z"; } // Downhill Ski
            if(clickedFeature.properties().has("view") && clickedFeature.getProperty("view").toString().replaceAll("^\"|\"$", "").equals("Y")){ amenitiesString = amenitiesString + "K"; } // View
        }

        // With no glyphs, the heading is skipped and lastViewId is unchanged.
        if(amenitiesString.length() > 0) {
            TextView textAmenitiesActivities = new TextView(this);
            textAmenitiesActivities.setText("AMENITIES & ACTIVITIES");
            // Every section heading uses this orange (#FF9300) with the medium font, and every
            // value uses white, so a new section should follow the same pair.
            textAmenitiesActivities.setTextColor(Color.parseColor("#FF9300"));

            RelativeLayout.LayoutParams relativeLayoutParams10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // lastViewId is either 4 or 14 here. The value 4 is the edit button, which both
            // waypoint branches add; 14 is the value after the trail block. Each section below
            // adds a heading and a value view. Each view is anchored BELOW the previous id and
            // takes the next one, so the sections stack in the order they appear in this method.
            relativeLayoutParams10.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams10.setMargins(pixels20, pixels20, pixels20, pixels5);
            textAmenitiesActivities.setLayoutParams(relativeLayoutParams10);
            textAmenitiesActivities.setTypeface(tofinoMedium);
            textAmenitiesActivities.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textAmenitiesActivities.setId(++lastViewId);

            relativeLayout.addView(textAmenitiesActivities);

            TextView textAmenitiesActivitiesAnswer = new TextView(this);
            textAmenitiesActivitiesAnswer.setText(amenitiesString);
            textAmenitiesActivitiesAnswer.setTextColor(Color.parseColor("#FFFFFF"));
            // Letter spacing is in ems, so 0.15 adds 15% of the 36 sp text size between glyphs.
            textAmenitiesActivitiesAnswer.setLetterSpacing((float) 0.15);

            RelativeLayout.LayoutParams relativeLayoutParams11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams11.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams11.setMargins(pixels20, 0, pixels20, 0);
            textAmenitiesActivitiesAnswer.setLayoutParams(relativeLayoutParams11);

            textAmenitiesActivitiesAnswer.setTypeface(mapsFont);
            textAmenitiesActivitiesAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            // Both the heading and the row take the next ids. With the trail block shown, they
            // become 15 and 16, and the next section anchors below 16.
            textAmenitiesActivitiesAnswer.setId(++lastViewId);

            relativeLayout.addView(textAmenitiesActivitiesAnswer);
        }

        // NUMBER OF SITES
        if(clickedFeature.properties().has("num_sites") && !clickedFeature.getProperty("num_sites").toString().replaceAll("^\"|\"$", "").equals("")){
            TextView textNumberOfSites = new TextView(this);
            textNumberOfSites.setText("NUMBER OF SITES");
            textNumberOfSites.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textNumberOfSites.setLayoutParams(relativeLayoutParams6);
            textNumberOfSites.setTypeface(tofinoMedium);
            textNumberOfSites.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Pre-increment gives each heading a fresh id and makes the value view below anchor to
            // it. For example, with lastViewId at 16, the heading becomes 17 and the value 18.
            textNumberOfSites.setId(++lastViewId);

            relativeLayout.addView(textNumberOfSites);

            TextView textNumberOfSitesAnswer = new TextView(this);
            textNumberOfSitesAnswer.setText(clickedFeature.getProperty("num_sites").toString().replaceAll("^\"|\"$", ""));
            textNumberOfSitesAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textNumberOfSitesAnswer.setLayoutParams(relativeLayoutParams6);

            textNumberOfSitesAnswer.setTypeface(tofinoBook);
            textNumberOfSitesAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textNumberOfSitesAnswer.setId(++lastViewId);

            relativeLayout.addView(textNumberOfSitesAnswer);
        }

        // PORTAGE LENGTH
        if(clickedFeature.properties().has("length_portage")){
            TextView textPortageLength = new TextView(this);
            textPortageLength.setText("PORTAGE TRAIL LENGTH");
            textPortageLength.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels20, pixels20, pixels5);
            textPortageLength.setLayoutParams(relativeLayoutParams6);
            textPortageLength.setTypeface(tofinoMedium);
            textPortageLength.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textPortageLength.setId(++lastViewId);

            relativeLayout.addView(textPortageLength);

            TextView textPortageLengthAnswer = new TextView(this);
            textPortageLengthAnswer.setText(clickedFeature.getProperty("length_portage").toString().replaceAll("^\"|\"$", ""));
            textPortageLengthAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textPortageLengthAnswer.setLayoutParams(relativeLayoutParams6);

            textPortageLengthAnswer.setTypeface(tofinoBook);
            textPortageLengthAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textPortageLengthAnswer.setId(++lastViewId);

            relativeLayout.addView(textPortageLengthAnswer);
        }

        // PADDLING CLASS
        if(clickedFeature.properties().has("paddling_class")){
            TextView textPaddlingClass = new TextView(this);
            textPaddlingClass.setText("CLASS");
            textPaddlingClass.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textPaddlingClass.setLayoutParams(relativeLayoutParams6);
            textPaddlingClass.setTypeface(tofinoMedium);
            textPaddlingClass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textPaddlingClass.setId(++lastViewId);

            relativeLayout.addView(textPaddlingClass);

            TextView textPaddlingClassAnswer = new TextView(this);
            textPaddlingClassAnswer.setText(clickedFeature.getProperty("paddling_class").toString().replaceAll("^\"|\"$", ""));
            textPaddlingClassAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textPaddlingClassAnswer.setLayoutParams(relativeLayoutParams6);

            textPaddlingClassAnswer.setTypeface(tofinoBook);
            textPaddlingClassAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textPaddlingClassAnswer.setId(++lastViewId);

            relativeLayout.addView(textPaddlingClassAnswer);
        }
        // PADDLING GRADE
        if(clickedFeature.properties().has("paddling_grade")){
            TextView textPaddlingGrade = new TextView(this);
            textPaddlingGrade.setText("GRADE");
            textPaddlingGrade.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textPaddlingGrade.setLayoutParams(relativeLayoutParams6);
            textPaddlingGrade.setTypeface(tofinoMedium);
            textPaddlingGrade.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textPaddlingGrade.setId(++lastViewId);

            relativeLayout.addView(textPaddlingGrade);

            TextView textPaddlingGradeAnswer = new TextView(this);
            textPaddlingGradeAnswer.setText(clickedFeature.getProperty("paddling_grade").toString().replaceAll("^\"|\"$", ""));
            textPaddlingGradeAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textPaddlingGradeAnswer.setLayoutParams(relativeLayoutParams6);

            textPaddlingGradeAnswer.setTypeface(tofinoBook);
            textPaddlingGradeAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textPaddlingGradeAnswer.setId(++lastViewId);

            relativeLayout.addView(textPaddlingGradeAnswer);
        }

        // BIG GAME SPECIES
        if(clickedFeature.properties().has("biggame_species")){
            TextView textBigGame = new TextView(this);
            textBigGame.setText("BIG GAME");
            textBigGame.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textBigGame.setLayoutParams(relativeLayoutParams6);
            textBigGame.setTypeface(tofinoMedium);
            textBigGame.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textBigGame.setId(++lastViewId);

            relativeLayout.addView(textBigGame);

            TextView textBigGameAnswer = new TextView(this);
            textBigGameAnswer.setText(clickedFeature.getProperty("biggame_species").toString().replaceAll("^\"|\"$", ""));
            textBigGameAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textBigGameAnswer.setLayoutParams(relativeLayoutParams6);

            textBigGameAnswer.setTypeface(tofinoBook);
            textBigGameAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textBigGameAnswer.setId(++lastViewId);

            relativeLayout.addView(textBigGameAnswer);
        }
        // BIRD GAME SPECIES
        if(clickedFeature.properties().has("bird_species")){
            TextView textBirdGame = new TextView(this);
            textBirdGame.setText("BIRD GAME");
            textBirdGame.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textBirdGame.setLayoutParams(relativeLayoutParams6);
            textBirdGame.setTypeface(tofinoMedium);
            textBirdGame.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textBirdGame.setId(++lastViewId);

            relativeLayout.addView(textBirdGame);

            TextView textBirdGameAnswer = new TextView(this);
            textBirdGameAnswer.setText(clickedFeature.getProperty("bird_species").toString().replaceAll("^\"|\"$", ""));
            textBirdGameAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textBirdGameAnswer.setLayoutParams(relativeLayoutParams6);

            textBirdGameAnswer.setTypeface(tofinoBook);
            textBirdGameAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textBirdGameAnswer.setId(++lastViewId);

            relativeLayout.addView(textBirdGameAnswer);
        }
        // GENERAL GAME SPECIES
        if(clickedFeature.properties().has("general_species")){
            TextView textGeneralGame = new TextView(this);
            textGeneralGame.setText("GENERAL GAME");
            textGeneralGame.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textGeneralGame.setLayoutParams(relativeLayoutParams6);
            textGeneralGame.setTypeface(tofinoMedium);
            textGeneralGame.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textGeneralGame.setId(++lastViewId);

            relativeLayout.addView(textGeneralGame);

            TextView textGeneralGameAnswer = new TextView(this);
            textGeneralGameAnswer.setText(clickedFeature.getProperty("general_species").toString().replaceAll("^\"|\"$", ""));
            textGeneralGameAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textGeneralGameAnswer.setLayoutParams(relativeLayoutParams6);

            textGeneralGameAnswer.setTypeface(tofinoBook);
            textGeneralGameAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textGeneralGameAnswer.setId(++lastViewId);

            relativeLayout.addView(textGeneralGameAnswer);
        }
        // FISH ZONE
        if(clickedFeature.properties().has("fish_zone")){
            TextView textFishZone = new TextView(this);
            textFishZone.setText("FISH ZONE");
            textFishZone.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textFishZone.setLayoutParams(relativeLayoutParams6);
            textFishZone.setTypeface(tofinoMedium);
            textFishZone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textFishZone.setId(++lastViewId);

            relativeLayout.addView(textFishZone);

            TextView textFishZoneAnswer = new TextView(this);
            textFishZoneAnswer.setText(clickedFeature.getProperty("fish_zone").toString().replaceAll("^\"|\"$", ""));
            textFishZoneAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textFishZoneAnswer.setLayoutParams(relativeLayoutParams6);

            textFishZoneAnswer.setTypeface(tofinoBook);
            textFishZoneAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textFishZoneAnswer.setId(++lastViewId);

            relativeLayout.addView(textFishZoneAnswer);
        }
        // LOCATION
        if(clickedFeature.properties().has("location")){
            TextView textLocation = new TextView(this);
            textLocation.setText("LOCATION");
            textLocation.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textLocation.setLayoutParams(relativeLayoutParams6);
            textLocation.setTypeface(tofinoMedium);
            textLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textLocation.setId(++lastViewId);

            relativeLayout.addView(textLocation);

            TextView textLocationAnswer = new TextView(this);
            textLocationAnswer.setText(clickedFeature.getProperty("location").toString().replaceAll("^\"|\"$", ""));
            textLocationAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textLocationAnswer.setLayoutParams(relativeLayoutParams6);

            textLocationAnswer.setTypeface(tofinoBook);
            textLocationAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textLocationAnswer.setId(++lastViewId);

            relativeLayout.addView(textLocationAnswer);
        }
        // ELEVATION
        if(clickedFeature.properties().has("nav_elevation")){
            TextView textElevation1 = new TextView(this);
            textElevation1.setText("ELEVATION");
            textElevation1.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textElevation1.setLayoutParams(relativeLayoutParams6);
            textElevation1.setTypeface(tofinoMedium);
            textElevation1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textElevation1.setId(++lastViewId);

            relativeLayout.addView(textElevation1);

            TextView textElevationAnswer = new TextView(this);
            textElevationAnswer.setText(clickedFeature.getProperty("nav_elevation").toString().replaceAll("^\"|\"$", ""));
            textElevationAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textElevationAnswer.setLayoutParams(relativeLayoutParams6);

            textElevationAnswer.setTypeface(tofinoBook);
            textElevationAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textElevationAnswer.setId(++lastViewId);

            relativeLayout.addView(textElevationAnswer);
        }
        // AREA
        if(clickedFeature.properties().has("nav_area")){
            TextView textArea = new TextView(this);
            textArea.setText("AREA");
            textArea.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textArea.setLayoutParams(relativeLayoutParams6);
            textArea.setTypeface(tofinoMedium);
            textArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textArea.setId(++lastViewId);

            relativeLayout.addView(textArea);

            TextView textAreaAnswer = new TextView(this);
            textAreaAnswer.setText(clickedFeature.getProperty("nav_area").toString().replaceAll("^\"|\"$", ""));
            textAreaAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textAreaAnswer.setLayoutParams(relativeLayoutParams6);

            textAreaAnswer.setTypeface(tofinoBook);
            textAreaAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textAreaAnswer.setId(++lastViewId);

            relativeLayout.addView(textAreaAnswer);
        }
        // MAX DEPTH
        if(clickedFeature.properties().has("nav_maxdepth")) {
            TextView textDepthMax = new TextView(this);
            textDepthMax.setText("MAX DEPTH");
            textDepthMax.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textDepthMax.setLayoutParams(relativeLayoutParams6);
            textDepthMax.setTypeface(tofinoMedium);
            textDepthMax.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textDepthMax.setId(++lastViewId);

            relativeLayout.addView(textDepthMax);

            TextView textDepthMaxAnswer = new TextView(this);
            textDepthMaxAnswer.setText(clickedFeature.getProperty("nav_maxdepth").toString().replaceAll("^\"|\"$", ""));
            textDepthMaxAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textDepthMaxAnswer.setLayoutParams(relativeLayoutParams6);

            textDepthMaxAnswer.setTypeface(tofinoBook);
            textDepthMaxAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textDepthMaxAnswer.setId(++lastViewId);

            relativeLayout.addView(textDepthMaxAnswer);
        }
        // MEAN DEPTH
        if(clickedFeature.properties().has("nav_meandepth")) {
            TextView textDepthMean = new TextView(this);
            textDepthMean.setText("MEAN DEPTH");
            textDepthMean.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textDepthMean.setLayoutParams(relativeLayoutParams6);
            textDepthMean.setTypeface(tofinoMedium);
            textDepthMean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textDepthMean.setId(++lastViewId);

            relativeLayout.addView(textDepthMean);

            TextView textDepthMeanAnswer = new TextView(this);
            textDepthMeanAnswer.setText(clickedFeature.getProperty("nav_meandepth").toString().replaceAll("^\"|\"$", ""));
            textDepthMeanAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textDepthMeanAnswer.setLayoutParams(relativeLayoutParams6);

            textDepthMeanAnswer.setTypeface(tofinoBook);
            textDepthMeanAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textDepthMeanAnswer.setId(++lastViewId);

            relativeLayout.addView(textDepthMeanAnswer);
        }
        // SPECIES
        if(clickedFeature.properties().has("nav_species")) {
            TextView textSpecies = new TextView(this);
            textSpecies.setText("SPECIES");
            textSpecies.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textSpecies.setLayoutParams(relativeLayoutParams6);
            textSpecies.setTypeface(tofinoMedium);
            textSpecies.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textSpecies.setId(++lastViewId);

            relativeLayout.addView(textSpecies);

            TextView textSpeciesAnswer = new TextView(this);
            textSpeciesAnswer.setText(clickedFeature.getProperty("nav_species").toString().replaceAll("^\"|\"$", ""));
            textSpeciesAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textSpeciesAnswer.setLayoutParams(relativeLayoutParams6);

            textSpeciesAnswer.setTypeface(tofinoBook);
            textSpeciesAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textSpeciesAnswer.setId(++lastViewId);

            relativeLayout.addView(textSpeciesAnswer);
        }
        // STOCKED SPECIES
        if(clickedFeature.properties().has("nav_stockedspecies")) {
            TextView textStockedSpecies = new TextView(this);
            textStockedSpecies.setText("STOCKED SPECIES");
            textStockedSpecies.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textStockedSpecies.setLayoutParams(relativeLayoutParams6);
            textStockedSpecies.setTypeface(tofinoMedium);
            textStockedSpecies.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textStockedSpecies.setId(++lastViewId);

            relativeLayout.addView(textStockedSpecies);

            TextView textStockedSpeciesAnswer = new TextView(this);
            textStockedSpeciesAnswer.setText(clickedFeature.getProperty("nav_stockedspecies").toString().replaceAll("^\"|\"$", ""));
            textStockedSpeciesAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textStockedSpeciesAnswer.setLayoutParams(relativeLayoutParams6);

            textStockedSpeciesAnswer.setTypeface(tofinoBook);
            textStockedSpeciesAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textStockedSpeciesAnswer.setId(++lastViewId);

            relativeLayout.addView(textStockedSpeciesAnswer);
        }
        // SEASON
        if(clickedFeature.properties().has("nav_season")) {
            TextView textSeason = new TextView(this);
            textSeason.setText("SEASON");
            textSeason.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textSeason.setLayoutParams(relativeLayoutParams6);
            textSeason.setTypeface(tofinoMedium);
            textSeason.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textSeason.setId(++lastViewId);

            relativeLayout.addView(textSeason);

            TextView textSeasonAnswer = new TextView(this);
            textSeasonAnswer.setText(clickedFeature.getProperty("nav_season").toString().replaceAll("^\"|\"$", ""));
            textSeasonAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textSeasonAnswer.setLayoutParams(relativeLayoutParams6);

            textSeasonAnswer.setTypeface(tofinoBook);
            textSeasonAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textSeasonAnswer.setId(++lastViewId);

            relativeLayout.addView(textSeasonAnswer);
        }
        // DESCRIPTION
        if(clickedFeature.properties().has("description") && !clickedFeature.getProperty("description").toString().equals("\"\"") && !clickedFeature.getProperty("description").toString().startsWith("SearchAddress", 1)){
            TextView textDescription = new TextView(this);
            textDescription.setText("DESCRIPTION");
            textDescription.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels20, pixels20, pixels5);
            textDescription.setLayoutParams(relativeLayoutParams6);
            textDescription.setTypeface(tofinoMedium);
            textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textDescription.setId(++lastViewId);

            relativeLayout.addView(textDescription);

            TextView textDescriptionAnswer = new TextView(this);
            // nav_final_desc wins when its JSON text is longer than 2 characters, that is, more
            // than the two quotes of an empty string. An empty nav_final_desc falls back to
            // description.
            if (clickedFeature.properties().has("nav_final_desc")) {
                if ( clickedFeature.getProperty("nav_final_desc").toString().length() > 2 ) {
                    textDescriptionAnswer.setText(clickedFeature.getProperty("nav_final_desc").toString().replaceAll("^\"|\"$", ""));
                } else if (clickedFeature.properties().has("description") && !clickedFeature.getProperty("description").toString().equals("\"\"") ){
                    // Cleanup order matters: quotes are stripped, \" becomes a quote, each literal
                    // backslash-n becomes a real line break, and any backslash left is dropped.
                    // For example, the stored text "one\ntwo" (with a literal backslash) shows on
                    // two lines.
                    textDescriptionAnswer.setText(clickedFeature.getProperty("description").toString().replaceAll("^\"|\"$", "").replace("\\\"","\"").replaceAll("\\\\n","\n").replaceAll("\\\\",""));
                } else {
                    textDescriptionAnswer.setText("None available.");
                }
            } else if (clickedFeature.properties().has("description") && !clickedFeature.getProperty("description").toString().equals("\"\"") ){
                textDescriptionAnswer.setText(clickedFeature.getProperty("description").toString().replaceAll("^\"|\"$", "").replace("\\\"","\"").replaceAll("\\\\n","\n").replaceAll("\\\\",""));
            } else {
                textDescriptionAnswer.setText("None available.");
            }
            textDescriptionAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textDescriptionAnswer.setLayoutParams(relativeLayoutParams6);

            textDescriptionAnswer.setTypeface(tofinoBook);
            textDescriptionAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textDescriptionAnswer.setId(++lastViewId);

            textDescriptionAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            // Linkify turns web URLs in the text into tappable links, drawn in grey (#AAAAAA)
            // instead of the default link color.
            Linkify.addLinks(textDescriptionAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textDescriptionAnswer);
        }

        // CAMPING FACILITIES
        if(clickedFeature.properties().has("fishbook_facilities")) {
            TextView textFacilities = new TextView(this);
            textFacilities.setText("FACILITIES");
            textFacilities.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textFacilities.setLayoutParams(relativeLayoutParams6);
            textFacilities.setTypeface(tofinoMedium);
            textFacilities.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textFacilities.setId(++lastViewId);

            relativeLayout.addView(textFacilities);

            TextView textFacilitiesAnswer = new TextView(this);

            textFacilitiesAnswer.setText(clickedFeature.getProperty("fishbook_facilities").toString().replaceAll("^\"|\"$", ""));

            textFacilitiesAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textFacilitiesAnswer.setLayoutParams(relativeLayoutParams6);

            textFacilitiesAnswer.setTypeface(tofinoBook);
            textFacilitiesAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textFacilitiesAnswer.setId(++lastViewId);

            relativeLayout.addView(textFacilitiesAnswer);
        }

        // CAMPING LOCATION ATTRIBUTES: OTHER OPTIONS IF EXISTS
        if(clickedFeature.properties().has("fishbook_other_options")) {
            TextView textOtherOptions = new TextView(this);

            textOtherOptions.setText("OTHER OPTIONS");

            textOtherOptions.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textOtherOptions.setLayoutParams(relativeLayoutParams6);
            textOtherOptions.setTypeface(tofinoMedium);
            textOtherOptions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textOtherOptions.setId(++lastViewId);

            relativeLayout.addView(textOtherOptions);

            TextView textOtherOptionsAnswer = new TextView(this);
            textOtherOptionsAnswer.setText(clickedFeature.getProperty("fishbook_other_options").toString().replaceAll("^\"|\"$", ""));
            textOtherOptionsAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textOtherOptionsAnswer.setLayoutParams(relativeLayoutParams6);

            textOtherOptionsAnswer.setTypeface(tofinoBook);
            textOtherOptionsAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textOtherOptionsAnswer.setId(++lastViewId);

            relativeLayout.addView(textOtherOptionsAnswer);
        }
        // ACCESS
        if(clickedFeature.properties().has("nav_access") && !clickedFeature.getProperty("nav_access").toString().replaceAll("^\"|\"$", "").equals("")){ // if Access exists
            TextView textAccess = new TextView(this);
            textAccess.setText("ACCESS");
            textAccess.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textAccess.setLayoutParams(relativeLayoutParams6);
            textAccess.setTypeface(tofinoMedium);
            textAccess.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textAccess.setId(++lastViewId);

            relativeLayout.addView(textAccess);

            TextView textAccessAnswer = new TextView(this);
            // The same backslash-n to line break and backslash removal as the description, without
            // the escaped-quote step.
            textAccessAnswer.setText(clickedFeature.getProperty("nav_access").toString().replaceAll("^\"|\"$", "").replaceAll("\\\\n","\n").replaceAll("\\\\",""));
            textAccessAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textAccessAnswer.setLayoutParams(relativeLayoutParams6);

            textAccessAnswer.setTypeface(tofinoBook);
            textAccessAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textAccessAnswer.setId(++lastViewId);

            textAccessAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            Linkify.addLinks(textAccessAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textAccessAnswer);
        }
        // MORE INFO
        if(clickedFeature.properties().has("nav_moreinfo") && !clickedFeature.getProperty("nav_moreinfo").toString().replaceAll("^\"|\"$", "").equals("")){ // if More Info exists
            TextView textMoreInfo = new TextView(this);
            textMoreInfo.setText("MORE INFO");
            textMoreInfo.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textMoreInfo.setLayoutParams(relativeLayoutParams6);
            textMoreInfo.setTypeface(tofinoMedium);
            textMoreInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textMoreInfo.setId(++lastViewId);

            relativeLayout.addView(textMoreInfo);

            TextView textMoreInfoAnswer = new TextView(this);
            textMoreInfoAnswer.setText(clickedFeature.getProperty("nav_moreinfo").toString().replaceAll("^\"|\"$", "").replaceAll("\\\\n","\n").replaceAll("\\\\",""));
            textMoreInfoAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textMoreInfoAnswer.setLayoutParams(relativeLayoutParams6);

            textMoreInfoAnswer.setTypeface(tofinoBook);
            textMoreInfoAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textMoreInfoAnswer.setId(++lastViewId);

            textMoreInfoAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            Linkify.addLinks(textMoreInfoAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textMoreInfoAnswer);
        }
        // OTHER TIPS
        if(clickedFeature.properties().has("nav_othertips") && !clickedFeature.getProperty("nav_othertips").toString().replaceAll("^\"|\"$", "").equals("")){ // if Other Tips exists
            TextView textOtherTips = new TextView(this);
            textOtherTips.setText("TIPS & TRICKS");
            textOtherTips.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textOtherTips.setLayoutParams(relativeLayoutParams6);
            textOtherTips.setTypeface(tofinoMedium);
            textOtherTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textOtherTips.setId(++lastViewId);

            relativeLayout.addView(textOtherTips);

            TextView textOtherTipsAnswer = new TextView(this);
            textOtherTipsAnswer.setText(clickedFeature.getProperty("nav_othertips").toString().replaceAll("^\"|\"$", ""));
            textOtherTipsAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textOtherTipsAnswer.setLayoutParams(relativeLayoutParams6);

            textOtherTipsAnswer.setTypeface(tofinoBook);
            textOtherTipsAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textOtherTipsAnswer.setId(++lastViewId);

            textOtherTipsAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            Linkify.addLinks(textOtherTipsAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textOtherTipsAnswer);
        }

        // Regulations
        if(clickedFeature.properties().has("nav_regulations")) { // if Regulations exist
            TextView textRegulations = new TextView(this);
            textRegulations.setText("REGULATIONS");
            textRegulations.setTextColor(Color.parseColor("#FF9300"));
            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textRegulations.setLayoutParams(relativeLayoutParams6);
            textRegulations.setTypeface(tofinoMedium);
            textRegulations.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textRegulations.setId(++lastViewId);

            relativeLayout.addView(textRegulations);

            TextView textRegulationsAnswer = new TextView(this);
            textRegulationsAnswer.setText(clickedFeature.getProperty("nav_regulations").toString().replaceAll("^\"|\"$", ""));
            textRegulationsAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textRegulationsAnswer.setLayoutParams(relativeLayoutParams6);

            textRegulationsAnswer.setTypeface(tofinoBook);
            textRegulationsAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textRegulationsAnswer.setId(++lastViewId);

            textRegulationsAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            Linkify.addLinks(textRegulationsAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textRegulationsAnswer);
        }

        // LICENSING
        if(clickedFeature.properties().has("licensing_url")) { // if Licensing URL exists
            TextView textLicensing = new TextView(this);
            textLicensing.setText("LICENSING");
            textLicensing.setTextColor(Color.parseColor("#FF9300"));
            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textLicensing.setLayoutParams(relativeLayoutParams6);
            textLicensing.setTypeface(tofinoMedium);
            textLicensing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textLicensing.setId(++lastViewId);

            relativeLayout.addView(textLicensing);

            TextView textLicensingAnswer = new TextView(this);
            textLicensingAnswer.setText(clickedFeature.getProperty("licensing_url").toString().replaceAll("^\"|\"$", ""));
            textLicensingAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textLicensingAnswer.setLayoutParams(relativeLayoutParams6);

            textLicensingAnswer.setTypeface(tofinoBook);
            textLicensingAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textLicensingAnswer.setId(++lastViewId);

            textLicensingAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            Linkify.addLinks(textLicensingAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textLicensingAnswer);
        }

        // ADDITIONAL TIPS & TECHNIQUES
        if(clickedFeature.properties().has("tips_url")) { // if Tips & Techniques URL exists
            TextView textTipsTechniques = new TextView(this);
            textTipsTechniques.setText("ADDITIONAL TIPS & TECHNIQUES");
            textTipsTechniques.setTextColor(Color.parseColor("#FF9300"));
            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textTipsTechniques.setLayoutParams(relativeLayoutParams6);
            textTipsTechniques.setTypeface(tofinoMedium);
            textTipsTechniques.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textTipsTechniques.setId(++lastViewId);

            relativeLayout.addView(textTipsTechniques);

            TextView textTipsTechniquesAnswer = new TextView(this);
            textTipsTechniquesAnswer.setText(clickedFeature.getProperty("tips_url").toString().replaceAll("^\"|\"$", ""));
            textTipsTechniquesAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textTipsTechniquesAnswer.setLayoutParams(relativeLayoutParams6);

            textTipsTechniquesAnswer.setTypeface(tofinoBook);
            textTipsTechniquesAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textTipsTechniquesAnswer.setId(++lastViewId);

            textTipsTechniquesAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            Linkify.addLinks(textTipsTechniquesAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textTipsTechniquesAnswer);
        }

        // ADDRESS
        if(clickedFeature.properties().has("nav_address")) {
            TextView textAddress = new TextView(this);
            textAddress.setText("ADDRESS");
            textAddress.setTextColor(Color.parseColor("#FF9300"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textAddress.setLayoutParams(relativeLayoutParams6);
            textAddress.setTypeface(tofinoMedium);
            textAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textAddress.setId(++lastViewId);

            relativeLayout.addView(textAddress);

            TextView textAddressAnswer = new TextView(this);
            // The address also drops literal \r sequences before converting \n, so Windows-style
            // "\r\n" in the data becomes a single line break.
            textAddressAnswer.setText(clickedFeature.getProperty("nav_address").toString().replaceAll("^\"|\"$", "").replaceAll("\\\\r","").replaceAll("\\\\n","\n").replaceAll("\\\\",""));
            textAddressAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textAddressAnswer.setLayoutParams(relativeLayoutParams6);

            textAddressAnswer.setTypeface(tofinoBook);
            textAddressAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textAddressAnswer.setId(++lastViewId);

            textAddressAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            Linkify.addLinks(textAddressAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textAddressAnswer);
        }

        // CONTACT
        if(clickedFeature.properties().has("nav_phone")) { // if Contact exists
            TextView textContact = new TextView(this);
            textContact.setText("CONTACT");
            textContact.setTextColor(Color.parseColor("#FF9300"));
            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
            textContact.setLayoutParams(relativeLayoutParams6);
            textContact.setTypeface(tofinoMedium);
            textContact.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textContact.setId(++lastViewId);

            relativeLayout.addView(textContact);

            TextView textContactAnswer = new TextView(this);
            textContactAnswer.setText(clickedFeature.getProperty("nav_phone").toString().replaceAll("^\"|\"$", ""));
            textContactAnswer.setTextColor(Color.parseColor("#FFFFFF"));

            relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
            relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
            textContactAnswer.setLayoutParams(relativeLayoutParams6);

            textContactAnswer.setTypeface(tofinoBook);
            textContactAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textContactAnswer.setId(++lastViewId);

            textContactAnswer.setLinkTextColor(Color.parseColor("#AAAAAA"));
            Linkify.addLinks(textContactAnswer, Linkify.WEB_URLS);

            relativeLayout.addView(textContactAnswer);
        }

        // The GPS section is always added, even for a feature with no other properties, so it and
        // the close button below always end the page.
        TextView textGPSNumbers = new TextView(this);
        textGPSNumbers.setText("GPS COORDINATES");
        textGPSNumbers.setTextColor(Color.parseColor("#FF9300"));

        relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
        relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
        textGPSNumbers.setLayoutParams(relativeLayoutParams6);
        textGPSNumbers.setTypeface(tofinoMedium);
        textGPSNumbers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textGPSNumbers.setId(++lastViewId);

        relativeLayout.addView(textGPSNumbers);

        // "dms" is the default; any other stored value shows raw decimal degrees.
        String unitsType = sharedPrefs.getString("coordinateUnitsState", "dms");

        TextView textLatitudeLongitude = new TextView(this);
        String latLongString = null;

        // The coordinates come from the clicked feature's geometry, cast to Point like the
        // waypoint save.
        Point point = (Point) clickedFeature.geometry(); // Create the Point for the coordinates
        Double latitude = point.latitude();
        if(unitsType.equals("dms")){
            // Only strictly positive latitudes are "N", so a latitude of exactly 0 is labelled
            // "S"; longitude 0 is likewise labelled "W" below.
            String latHemisphere = latitude > 0 ? "N" : "S"; // DMS
            // Rounding the total to whole seconds before splitting keeps the seconds from reaching
            // 60; for example, 59.6 seconds carries into the next minute instead of printing 60".
            Double latSeconds = (double) Math.round(Math.abs(latitude) * 3600); // in seconds, rounded once
            // Worked example: 50.2575 is 180927", which gives 50°. The 927" left give 15', and the
            // 27" left give 27", for N 50° 15' 27".
            Double latDegrees = Math.floor(latSeconds / 3600);
            latSeconds = latSeconds - latDegrees * 3600;
            Double latMinutes = Math.floor(latSeconds / 60);
            latSeconds = latSeconds - latMinutes * 60;
            Long latWholeSeconds = Math.round(latSeconds);
            latLongString = latHemisphere + " " + String.valueOf(latDegrees.intValue()) + "° " + String.valueOf(latMinutes.intValue()) + "' " + latWholeSeconds.toString() + "\"";
        }  else {
            // Decimal mode prints Double.toString of the raw value, so all stored digits are
            // shown.
            latLongString = String.valueOf(latitude);
        }

        Double longitude = point.longitude();
        if(unitsType.equals("dms")){
            String lonHemisphere = longitude > 0 ? "E" : "W"; // DMS
            // Worked example for longitude -116.5: its absolute value is 419400", which gives
            // 116°. The 1800" left give 30', and 0" remain, for W 116° 30' 0".
            Double lonSeconds = (double) Math.round(Math.abs(longitude) * 3600); // in seconds, rounded once
            Double lonDegrees = Math.floor(lonSeconds / 3600);
            lonSeconds = lonSeconds - lonDegrees * 3600;
            Double lonMinutes = Math.floor(lonSeconds / 60);
            lonSeconds = lonSeconds - lonMinutes * 60;
            Long lonWholeSeconds = Math.round(lonSeconds);
            latLongString = latLongString + ", " + lonHemisphere + " " + String.valueOf(lonDegrees.intValue()) + "° " + String.valueOf(lonMinutes.intValue()) + "' " + lonWholeSeconds.toString() + "\"";
        }  else {
            // In decimal mode the result is "lat, lon", the same order as the DMS string and the
            // saved waypoint description.
            latLongString = latLongString + ", " + String.valueOf(longitude);
        }

        textLatitudeLongitude.setText(latLongString);
        textLatitudeLongitude.setTextColor(Color.parseColor("#FFFFFF"));

        relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
        relativeLayoutParams6.setMargins(pixels20, pixels5, pixels20, pixels10);
        textLatitudeLongitude.setLayoutParams(relativeLayoutParams6);

        textLatitudeLongitude.setTypeface(tofinoBook);
        textLatitudeLongitude.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Selectable so the user can copy the coordinates.
        textLatitudeLongitude.setTextIsSelectable(true);
        textLatitudeLongitude.setId(++lastViewId);

        textLatitudeLongitude.setLinkTextColor(Color.parseColor("#AAAAAA"));
        Linkify.addLinks(textLatitudeLongitude, Linkify.WEB_URLS);

        relativeLayout.addView(textLatitudeLongitude);

        TextView textFindOutMore = new TextView(this);
        textFindOutMore.setText("FIND OUT MORE ON OUTDOORGUIDE.EXAMPLE");
        textFindOutMore.setTextColor(Color.parseColor("#FF9300"));

        relativeLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams6.addRule(RelativeLayout.BELOW, lastViewId);
        relativeLayoutParams6.setMargins(pixels20, pixels10, pixels20, pixels5);
        textFindOutMore.setLayoutParams(relativeLayoutParams6);
        textFindOutMore.setTypeface(tofinoMedium);
        textFindOutMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textFindOutMore.setId(++lastViewId);

        textFindOutMore.setLinkTextColor(Color.parseColor("#FF9300"));
        // Linkify makes the site name in this heading tappable when it matches the web URL
        // pattern.
        Linkify.addLinks(textFindOutMore, Linkify.WEB_URLS);

        relativeLayout.addView(textFindOutMore);

        // The bottom close button is placed below the last view added, whatever sections appeared,
        // so it always ends the scrolling content.
        ImageButton closeImageButton = new ImageButton(this);
        closeImageButton.setImageResource(R.mipmap.buttoncloseapp);
        closeImageButton.setBackgroundResource(0);
        closeImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams3.addRule(RelativeLayout.BELOW, lastViewId);
        relativeLayoutParams3.setMargins(pixels10,pixels10,0,pixels20);
        closeImageButton.setLayoutParams(relativeLayoutParams3);
        closeImageButton.setId(++lastViewId);

        closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        relativeLayout.addView(closeImageButton);

        // The brmbid is passed with its JSON quotes; queryReadMoreURL strips them when it builds
        // the query.
        if(clickedFeature.properties().has("brmbid")){
            queryReadMoreURL(clickedFeature.getProperty("brmbid").toString());
        }
    }

    /**
     * Looks up the web page for a brmbid with a Volley GET. The "data" field is a string holding a
     * JSON array whose first element is itself a JSON object string. From it the method stores gid
     * for the review and photo posts, and wires the read-more button to the page URL. On a network
     * error it hides the review, photo and read-more buttons, since they cannot work without gid.
     */
    void queryReadMoreURL(String brmbid) {

        // Quotes are removed from the brmbid, so the JSON text "\"4521\"" is sent as 4521.
        String query_url = "https://outdoorguide.example/nodeserver/service/get-seo-url/?brmbid="+ brmbid.replaceAll("^\"|\"$", "");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, query_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each level is parsed again from a string, so the reply must nest an array
                    // inside "data" and an object inside the array's first element.
                    JSONArray array = new JSONArray(response.getString("data"));
                    JSONObject jsonObject = new JSONObject(array.getString(0));
                    // Setting gid here is what lets the review and image-link posts build their
                    // integer ids; before this runs they fail with a NumberFormatException.
                    gid = jsonObject.getString("gid");
                    readMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            try {
                                // The page address is "/explore" plus seourl plus "/" plus gid.
                                // For example, seourl "/bc/elk-lake" and gid "123" give a path
                                // ending in "/explore/bc/elk-lake/123".
                                browserIntent.setData(Uri.parse("https://www.outdoorguide.example/explore" + jsonObject.getString("seourl") + "/" + jsonObject.getString("gid")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(browserIntent);
                        }
                    });
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only network or HTTP errors hide the buttons. A reply that fails JSON parsing
                // leaves them visible, with gid null and no read-more listener.
                addReviewButton.setVisibility(View.GONE);
                addPhotoButton.setVisibility(View.GONE);
                readMoreButton.setVisibility(View.GONE);
            }
        });
        queue.add(jsonObjectRequest);
    }

    private void dispatchTakePictureIntent() {
        // Starts the camera with an output file the same way takePhotoFromCamera does; the result
        // arrives in onActivityResult as REQUEST_IMAGE_CAPTURE.
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // createImageFile also stores currentPhotoPath, so the path is known before the
                // camera returns. An IOException leaves photoFile null and no camera is started.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // getUriForFile needs a FileProvider registered for this authority string; it
                // turns the file into a content URI the camera app can write to.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.elvobex.backroadmapbookscanada",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Both camera and gallery results end at the same upload path. A captured photo already has
     * currentPhotoPath from createImageFile, while a gallery pick resolves it from the returned
     * URI. A non-empty file is uploaded on a background thread, and an empty file is deleted. The
     * method always schedules one delayed error check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // The media scan lets the new photo show up in the device gallery; it does not affect
            // the upload.
            galleryAddPic();
        } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK) {
            // The gallery URI is turned into a file path because multipartRequest reads the image
            // from a path; a null path skips the upload.
            currentPhotoPath = getRealPathFromURI(data.getData());
        }

        // A cancelled camera still reaches here with the path from createImageFile, since the
        // result code is not checked for that case.
        if(currentPhotoPath != null) {

            File imageFile = new File(currentPhotoPath);
            // File.length is 0 both for a missing file and for the empty temp file a cancelled
            // camera leaves, so either way the upload is skipped and the file deleted.
            if (imageFile.length() != 0) {
                final ProgressDialog progDailog = new ProgressDialog(this);
                progDailog.setMessage("Loading...");
                progDailog.setIndeterminate(false);
                progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Cancelable lets the user dismiss the spinner with back, but the upload keeps
                // running in the background.
                progDailog.setCancelable(true);
                progDailog.show();

                // multipartRequest does blocking network I/O, which Android does not allow on the
                // main thread, so it runs in AsyncTask's background executor.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        String serverResponse = "";
                        try {
                            // The image is sent in the form field "image"; the reply is either the
                            // server's body or the string "error" from multipartRequest's catch.
                            serverResponse = multipartRequest("https://www.outdoorguide.example/nodeserver/uploadAdvenutureImg", null, currentPhotoPath, "image");
                            if (serverResponse.equals("error")) {
                                progDailog.dismiss();
                                serverError = true;
                            } else {
                                try {
                                    // The upload reply must be JSON with an "imageUrl". That URL,
                                    // the page gid and the user id are then posted as a second
                                    // request so the image is attached to this adventure.
                                    JSONObject jsonObject = new JSONObject(serverResponse);
                                    JSONObject postData = new JSONObject();
                                    // The second request links the uploaded image URL to the
                                    // adventure and user; gid and the user id must parse as
                                    // integers, or the upload counts as failed.
                                    postData.put("Advgid", Integer.valueOf(gid));
                                    postData.put("UserId", Integer.valueOf(brmbaccountUserid));
                                    postData.put("source", jsonObject.getString("imageUrl"));
                                    // Volley requests can be added from this background thread,
                                    // and the callbacks still arrive on the main thread, so they
                                    // can update the status popup.
                                    JsonObjectRequest sendUserDetails = new JsonObjectRequest(Request.Method.POST,
                                            "https://www.outdoorguide.example/nodeserver/AddAdvUploadImg",
                                            postData,
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    try {
                                                        // Success again means "data.status" equal to "1";
                                                        // any other status dismisses nothing and shows
                                                        // nothing.
                                                        if (response.getJSONObject("data").getString("status").equals("1")) {
                                                            progDailog.dismiss();
                                                            imagePopupImage.setImageResource(R.mipmap.popupphoto);
                                                            textPopupTitle.setText("Photo Uploaded");
                                                            textPopupDescription.setText("Thank you for helping us improve.\nYour Photos will be found under\n\"Read More\" once approved.");
                                                            layoutStatusPopup.setVisibility(View.VISIBLE);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Toast.makeText(DetailedInformation.this, "An error occurred while adding your Photo", Toast.LENGTH_LONG).show();
                                            progDailog.dismiss();
                                        }
                                    });
                                    queue.add(sendUserDetails);
                                } catch (JSONException | NumberFormatException je) {
                                    je.printStackTrace();
                                    serverError = true;
                                    progDailog.dismiss();
                                }
                            }
                        } catch (ParseException pe) {
                            progDailog.dismiss();
                            pe.printStackTrace();
                        } catch (IOException ioe) {
                            progDailog.dismiss();
                            ioe.printStackTrace();
                        }
                    }
                });
            } else {
                // An empty image file, such as one left by a cancelled camera, is removed so it
                // does not stay in the Pictures folder.
                imageFile.delete();
            }
        }
        // serverError is checked once, 5000 ms after this method returns. It is set when
        // multipartRequest fails or replies "error", or its reply can't be linked to the page and
        // user. A failure that happens after that moment
        // produces no toast here.
        final Handler handler = new Handler();
        // The check runs on the main thread 5000 ms later and reads serverError only once, so it
        // reports failures that happened within those 5 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(serverError){
                    Toast.makeText(DetailedInformation.this, "An error occurred while adding your Photo", Toast.LENGTH_LONG).show();
                }
            }
        }, 5000);
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. It returns null
     * when the query finds no row; the caller treats null as nothing to upload.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String realPath = null;
        if(cursor.moveToFirst())
            realPath =  cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        cursor.close();
        return realPath;
    }

    /**
     * Creates an empty .jpg in the public Pictures folder for the camera to fill. The name starts
     * with "OutdoorGuide_" and a yyyyMMdd_HHmmss timestamp, and createTempFile adds random digits
     * before the suffix, so two photos in the same second still get distinct files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "OutdoorGuide_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)      /* directory */
        );
        // Remember the path for the upload after the camera returns
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Broadcasts a media scan for the captured file so the gallery and other apps see it.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Sends one file as multipart/form-data with HttpURLConnection and returns the response body
     * as a string. The body is one part with the boundary, headers, the raw file bytes and a
     * closing boundary. Any exception sets serverError and returns "error" instead of throwing.
     */
    public String multipartRequest(String urlTo, String post, String filepath, String filefield) throws ParseException, IOException {
        // The boundary includes the current time in milliseconds; the same string must appear in
        // the Content-Type header and in each delimiter line of the body.
        String boundary = "*****" + Long.toString(System.currentTimeMillis()) + "*****";
        String lineEnd = "\r\n";
        String twoHyphens = "--";

        InputStream inputStream = null;

        String result = "";

        // The filename sent to the server is the last path segment; for example,
        // "/storage/emulated/0/Pictures/a.jpg" gives "a.jpg".
        String[] pathSegments = filepath.split("/");
        int idx = pathSegments.length - 1;

        try {
            File file = new File(filepath);
            FileInputStream fileInputStream = new FileInputStream(file);

            URL url = new URL(urlTo);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Caching is off and output is on because the body is written directly to the
            // connection stream.
            connection.setUseCaches(false);

            connection.setRequestMethod("POST");

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream outputStream;
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            // Each part header line ends with CRLF, and the blank line written next separates the
            // headers from the binary data as multipart requires.
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + filefield + "\"; filename=\"" + pathSegments[idx] + "\"" + lineEnd);
            outputStream.writeBytes("Content-Type: image/jpeg" + lineEnd);
            outputStream.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);
            outputStream.writeBytes(lineEnd);


            // The file is copied in chunks of at most 1 MiB (1048576 bytes), sized from
            // available(). A 2.5 MiB file goes as 1 MiB, 1 MiB and 0.5 MiB; then available() is 0,
            // the read of 0 bytes returns 0, and the loop ends.
            int bytesAvailable = fileInputStream.available();
            int maxBufferSize = 1024 * 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            // Read file
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            outputStream.writeBytes(lineEnd);
            // The closing delimiter is the boundary with "--" on both sides, which ends the
            // multipart body.
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // getInputStream sends the request and waits for the reply; an HTTP error status
            // throws here and falls into the catch, which returns "error".
            inputStream = connection.getInputStream();
            result = this.convertStreamToString(inputStream);

            fileInputStream.close();
            inputStream.close();
            outputStream.flush();
            outputStream.close();

            return result;
        } catch (Exception e) {
            serverError = true;
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * Reads the whole stream as text line by line and joins the lines with no separators, which is
     * enough for a one-object JSON reply. The stream is closed in finally even when reading fails.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Offers camera, gallery or cancel in a list dialog. Each choice is recognised by comparing
     * its label text, so renaming an entry in options also needs the matching comparison changed.
     */
    private void selectImage() {
        try {
            final CharSequence[] options = {"Take Photo", "Choose From Gallery","Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo");
            builder.setIcon(R.drawable.photoadd);
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (options[item].equals("Take Photo")) {
                        dialog.dismiss();
                        checkPermissionAndOpenCamera();
                    } else if (options[item].equals("Choose From Gallery")) {
                        dialog.dismiss();
                        // ACTION_PICK on the external images URI returns a content URI, which
                        // onActivityResult resolves to a path for the upload.
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, PICK_IMAGE_GALLERY);
                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is reported with this toast and
            // printed.
            Toast.makeText(this, "Camera Permission error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    void checkPermissionAndOpenCamera(){
        // The camera starts right away when permission is already granted. Otherwise the system
        // prompt is shown and onRequestPermissionsResult continues the flow.
        int hasCameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_DENIED) {
            // Request code 5 must match the case in onRequestPermissionsResult, or a granted
            // permission would not start the camera.
            int REQUEST_CODE_ASK_PERMISSIONS = 5;
            ActivityCompat.requestPermissions(this,
                    new String[] { android.Manifest.permission.CAMERA },
                    REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            takePhotoFromCamera();
        }
    }

    private void takePhotoFromCamera() {
        // Starts the camera only when an app can handle ACTION_IMAGE_CAPTURE; with no camera app
        // nothing happens and no message is shown.
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.elvobex.backroadmapbookscanada",
                        photoFile);
                // EXTRA_OUTPUT makes the camera write the full image to the prepared file, which
                // is why onActivityResult uploads from currentPhotoPath rather than from the
                // returned data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the camera request code is handled. A grant starts the camera, while a denial
            // or an empty result array does nothing, leaving the user at the detail page.
            case 5:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                }
                return;
        }
    }

}
