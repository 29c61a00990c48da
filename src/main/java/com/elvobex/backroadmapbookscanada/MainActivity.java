/*
 * The map screen: onCreate restores subscription, search, trip ids, waypoints and tracks from
 * shared preferences, wires the buttons, and loads the bundled style asynchronously. Only once
 * that style is in does onStyleLoaded fill the user GeoJSON sources, apply stored layer visibility
 * and the basemap, and activate the scale bar and location. Until then map, locationComponent and
 * scaleBarPlugin are null. A waypoint or track is saved three ways: appended to a static list,
 * written whole to preferences as FeatureCollection JSON, and inserted into the local database on
 * a background thread. Offline regions are downloaded from the visible area, and their outlines
 * are redrawn on every resume.
 */
package com.elvobex.backroadmapbookscanada;

import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.Property.VISIBLE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvobex.backroadmapbookscanada.data.AppDatabase;
import com.elvobex.backroadmapbookscanada.data.BRMBSearch;
import com.elvobex.backroadmapbookscanada.data.LocalTrack;
import com.elvobex.backroadmapbookscanada.data.LocalWaypoint;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.pluginscalebar.ScaleBarOptions;
import com.mapbox.pluginscalebar.ScaleBarPlugin;
import com.mapbox.turf.TurfMeasurement;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is a single screen, but onCreate reassigns the static fields, so a recreated
 * instance replaces the map, views and lists that other screens see.
 */
public class MainActivity extends AppCompatActivity {

    // The map screen's state, which the other screens read and change
    public static MapboxMap map;
    /**
     * Assigned in onCreate; used by downloadVisibleArea and by showOfflineRegions, which also runs
     * from onResume.
     */
    public static OfflineManager offlineManager;
    /**
     * Null until the style first loads; onStyleLoaded creates it on the map view and enables it
     * from scalebarState.
     */
    public static ScaleBarPlugin scaleBarPlugin;
    /**
     * Null until onStyleLoaded activates it; applyLocationState and setCameraTrackingMode use it
     * directly, so neither may run before the style has loaded.
     */
    public static LocationComponent locationComponent;
    /**
     * The same object as mapView, set in onCreate; the keep-screen-on flag is applied to it there.
     */
    public static View MainView;
    /**
     * Its image follows gpsStatus: applyLocationState switches between the trackingauto and
     * trackingoffline drawables.
     */
    public static ImageButton locationButton;
    /**
     * Bound in setUpWaypointsAndTracks; its close button only hides it.
     */
    public static RelativeLayout layoutTrackStats;
    /**
     * Bound once during onCreate; nothing in this class writes their text.
     */
    public static TextView textTrackStatsName, textTrackStatsType, textTrackStatsDistanceValue,
            textTrackStatsStartValue, textTrackStatsEndValue, textTrackStatsTimeValue;
    /**
     * Waypoint features; onCreate reloads them from mypoi_featurecollection, and saveWaypoint
     * appends one and writes the whole list back under that key.
     */
    public static List<Feature> markerCoordinates = new ArrayList<>();
    /**
     * Saved tracks only, from myline_featurecollection; the track being recorded stays out of this
     * list until saveTrack adds it.
     */
    public static List<Feature> userLinestrings = new ArrayList<>();
    /**
     * Rebuilt in onCreate from the savedTripIDs preference, holding the trimmed pieces between its
     * brackets.
     */
    public static ArrayList<String> savedTripIDs = new ArrayList<>();
    /**
     * Pushed into the user_trip_data source only at style load, and only when it is non-null.
     */
    public static FeatureCollection featureCollectionTrip;
    /**
     * The point feature onMapClick picked, set just before DetailedInformation is started.
     */
    public static Feature clickedFeature;
    /**
     * brmbSubscriber decides the search route and whether Intro opens at launch; both flags are
     * reread from preferences in onCreate.
     */
    public static boolean brmbSubscriber, brmbInApp;
    /**
     * Holds the literal string "null", not a Java null, when no account is stored, matching the
     * preference default.
     */
    public static String brmbaccountUserid = "null";
    /**
     * "Mapbox" sends the search button to MBSearch; any other value opens the POI search panel,
     * for subscribers only.
     */
    public static String savedSearchState = "BRMB";
    /**
     * applyLocationState sets gpsStatus and trackingStatus to the same value; gpsRecording is true
     * from startTrack until stopTrack; gpsTracks2DisplayStatus is true while the add-track panel
     * is open.
     */
    public static boolean gpsStatus, trackingStatus, gpsRecording, gpsTracks2DisplayStatus;
    // The add-waypoint and add-track panels
    static View layoutAddWaypoint, layoutAddTrack, layoutSaveTrack;
    /**
     * Static so that the static showAddWaypoint can reset them; they hold this activity's views,
     * bound in setUpWaypointsAndTracks.
     */
    static EditText editTextWaypointName;
    /**
     * Its selected position indexes waypointMarkers, so the marker list must keep the same order
     * as R.array.waypoint_type_array and be at least as long.
     */
    static Spinner spinnerWaypointType;

    // The layer groups of LayersMenu: the preference key it stores, then the style layers it shows or hides
    static final String[][] layerGroups = {
            {"waypointState", "mypoi"},
            {"trackState", "user-line", "user-line-labels"},
            {"tripState", "user-trip-line", "user-trip-line-labels", "mytrippoi"},
            {"offlineMapsState", "temp_offline_polygons", "temp_offline_polygons_labels"},
            {"backroadState", "attraction-poi", "big-tree-poi", "caving-poi", "geocache-poi", "hot-springs-poi",
                "lighthouse-poi", "surfing-poi", "fire-tower-scenic-poi", "waterfall-poi"},
            {"fishingState", "unstocked-poi", "stocked-poi", "boat-ramp-poi", "marina-poi", "bcfroa-outfitter-poi",
                "bcfroa-resort-poi", "bc-fwfr-boundaries", "bc-fwfr-labels", "ab-fwfr-boundaries",
                "ab-fwfr-labels", "sk-fwfr-boundaries", "sk-fwfr-labels", "mb-fwfr-boundaries", "mb-fwfr-labels",
                "on-fwfr-boundaries", "on-fwfr-labels", "qc-fwfr-boundaries", "qc-fwfr-labels",
                "nb-fwfr-boundaries", "nb-fwfr-labels", "ns-fwfr-boundaries", "ns-fwfr-labels",
                "nl-fwfr-boundaries", "nl-fwfr-labels"},
            {"huntingState", "hunting-poi", "bcwmu-hunting-boundaries", "bcwmu-hunting-poly-labels",
                "abwmu-hunting-boundaries", "abwmu-hunting-poly-labels", "skwmz-hunting-boundaries",
                "skwmz-hunting-poly-labels", "mbgha-hunting-boundaries", "mbgha-hunting-poly-labels",
                "onwmu-hunting-boundaries", "onwmu-hunting-poly-labels", "qczdc-hunting-boundaries",
                "qczdc-hunting-poly-labels", "nbwmz-hunting-boundaries", "nbwmz-hunting-poly-labels",
                "nsdmz-hunting-boundaries", "nsdmz-hunting-poly-labels", "nlmma-hunting-boundaries",
                "nlmma-hunting-poly-labels", "ykgmz-hunting-boundaries", "ykgmz-hunting-poly-labels",
                "nwtwmz-hunting-boundaries", "nwtwmz-hunting-poly-labels", "nuwmu-hunting-boundaries",
                "nuwmu-hunting-poly-labels", "nlcma-boundaries", "nlcma-poly-labels", "nsmmz-boundaries",
                "nsmmz-poly-labels", "nwtoutfitters-boundaries", "nwtoutfitters-poly-labels",
                "numuskox-boundaries", "numuskox-poly-labels", "nupolarbear-boundaries", "nupolarbear-poly-labels",
                "bcbison-boundaries", "bcbison-poly-labels", "bccaribou-boundaries", "bccaribou-poly-labels",
                "bcelk-boundaries", "bcelk-poly-labels", "bcgoat-boundaries", "bcgoat-poly-labels",
                "bcmoose-boundaries", "bcmoose-poly-labels", "bcmtsheep-boundaries", "bcmtsheep-poly-labels",
                "bcmuledeer-boundaries", "bcmuledeer-poly-labels"},
            {"paddlingState", "access-poi", "portage-poi", "paddling-poi", "paddling-line", "portage-line",
                "portage-low-line", "paddling-labels"},
            {"parkState", "bclca-campground-poi", "bclca-lodge-poi", "backcountry-site-poi", "conservation-poi",
                "hut-poi", "national-park-poi", "provincial-park-poi", "urban-park-poi", "non-bc-rec-area-poi",
                "campground-poi", "picnic-poi"},
            {"recsiteState", "rec-area-poi", "rec-area-tent-poi", "rec-area-day-use-poi"},
            {"trailState", "climbing-poi", "hcbc-poi", "tct-pavilion-poi", "trail-mtb-poi", "trail-poi",
                "mtb-trails-outer", "mtb-trails-inner", "mtb-trails-labels", "multi-use-trails-outer",
                "multi-use-trails-inner", "multi-use-trails-labels", "tct-trails-outer", "tct-trails-inner",
                "tct-trails-labels"},
            {"atvState", "atv-poi", "ofatv-poi", "atv-outer-line", "atv-inner-line", "atv-labels",
                "ofatv-outer-line", "ofatv-inner-line", "ofatv-labels"},
            {"snowmobileState", "snowmobile-poi", "snowmobile-outer-line", "snowmobile-inner-line",
                "snowmobile-labels"},
            {"wildlifeState", "wildlife-poi"},
            {"winterState", "winter-rec-poi", "ski-center-poi", "backcountry-ski-poi", "snowshoe-poi", "xcski-poi",
                "snowshoe-trails-outer", "snowshoe-trails-inner", "snowshoe-trails-labels", "xcski-trails-outer",
                "xcski-trails-inner", "xcski-trails-labels"},
            {"crownLandState", "ab-crownland-a", "sk-crownland-a", "mb-crownland-a", "on-crownland1-a",
                "on-crownland2-a", "on-crownland3-a", "on-crownland4-a", "qc-crownland-a", "nb-crownland-a",
                "ns-crownland-a"},
            {"privateState", "bc-private-a", "on-private-a"},
            {"fsrState", "logging-roads-outer", "logging-roads-inner", "logging-roads-labels"},
            {"serviceProvidersState", "basic-store-poi", "basic-resort-poi", "basic-visitor-info-poi"}
    };
    // The marker of each entry of R.array.waypoint_type_array, as YourWaypoints maps them
    static final String[] waypointMarkers = {"marker-02", "cust_trail-02", "cust_bike-02", "cust_horse-02",
            "cust_snowshoe-02", "cust_winterrec-02", "cust_xcski-02", "cust_atv-02", "cust_snowmobile-02",
            "cust_fishing-02", "cust_stocked-02", "cust_canoe-02", "cust_access-02", "cust_portage-02",
            "cust_boatramp-02", "cust_marina-02", "cust_outfitter-02", "cust_campground-02", "cust_recarea-02",
            "cust_recarea_picnic-02", "cust_recarea_tent-02", "cust_backcountrysite-02", "cust_hut-02",
            "cust_lodging-02", "cust_resort-02", "cust_hunting-02", "cust_wildlife-02", "cust_picnic-02",
            "cust_park-02", "cust_urbanpark-02", "cust_caving-02", "cust_climbing-02", "cust_ski-02",
            "cust_attraction-02", "cust_viewpoint-02", "cust_bigtree-02", "cust_waterfall-02",
            "cust_hotspring-02", "cust_surfing-02", "cust_geocache-02", "cust_lighthouse-02"};
    /**
     * Used only for offline downloads while the satellite basemap is chosen; the live map instead
     * switches between the style's own base layers.
     */
    static final String SATELLITE_STYLE_URL = "https://ms1.maps.example/canadafullsatellite.json";
    // The finest zoom YourOfflineMaps gives a scale for
    static final double OFFLINE_MAX_ZOOM = 14;
    /**
     * Request codes passed to askForLocation; onRequestPermissionsResult acts only on
     * REQUEST_LOCATION.
     */
    static final int REQUEST_LOCATION = 1;
    static final int REQUEST_TRACK_LOCATION = 2;

    /**
     * Every activity lifecycle call below is forwarded to it, so the map starts, pauses and frees
     * its resources in step with the activity.
     */
    MapView mapView;
    /**
     * The preference file every screen opens; writes here use commit(), so a value is stored
     * before the next step reads it.
     */
    SharedPreferences sharedPrefs;
    // The track being recorded
    final List<Point> gpsTrackPoints = new ArrayList<>();
    /**
     * Milliseconds taken from the fixes themselves through Location.getTime, not from the device
     * clock when recording began.
     */
    long gpsTrackStartTime, gpsTrackEndTime;
    /**
     * Its label switches between Start and Stop Recording together with gpsRecording.
     */
    Button buttonTrackRecord;
    EditText editTextTrackName;
    Spinner spinnerTrackType;
    /**
     * Receives GPS fixes while recording; requestLocationUpdates is called on the main thread
     * without a looper, so callbacks arrive there and can touch the map directly.
     */
    final LocationListener gpsTrackListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // The first fix of a recording sets the start time and every fix moves the end time,
            // so a single fix gives a duration of zero.
            if (gpsTrackPoints.isEmpty()) {
                gpsTrackStartTime = location.getTime();
            }
            gpsTrackEndTime = location.getTime();
            // GeoJSON positions take longitude first and latitude second.
            gpsTrackPoints.add(Point.fromLngLat(location.getLongitude(), location.getLatitude()));
            // Redraws on every fix; the live line appears once two points exist.
            showUserLines();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the layout inflates a MapView, which needs the
        // Mapbox instance and access token.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
        setContentView(R.layout.activity_main);
        sharedPrefs = getSharedPreferences("com.elvobex.backroadmapbookscanada", MODE_PRIVATE);

        // Restore what the other screens stored
        brmbSubscriber = sharedPrefs.getBoolean(getResources().getString(R.string.brmb_subscriber), false);
        brmbInApp = sharedPrefs.getBoolean("brmbInApp", false);
        brmbaccountUserid = sharedPrefs.getString("brmbaccountUserid", "null");
        savedSearchState = sharedPrefs.getString("searchState", "BRMB");
        // Launched from the home screen by a user who is neither logged in nor a subscriber: offer the account
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && !brmbSubscriber
                && sharedPrefs.getString("brmbaccountUsername", "null").equals("null")) {
            // Intro is started on top; this activity still finishes onCreate beneath it and is not
            // replaced.
            startActivity(new Intent(this, Intro.class));
        }
        // Stored as ArrayList.toString(), e.g. "[12, 40]"
        String tripIDs = sharedPrefs.getString("savedTripIDs", "[]");
        // A fresh list, so IDs from an earlier onCreate do not linger in the static field.
        savedTripIDs = new ArrayList<>();
        // Strips the brackets and splits on commas: "[12, 40]" gives "12" and " 40", trimmed to
        // "40"; "[]" gives one empty piece, which is skipped, leaving the list empty.
        for (String tripID : tripIDs.substring(1, tripIDs.length() - 1).split(",")) {
            if (!tripID.trim().isEmpty()) {
                savedTripIDs.add(tripID.trim());
            }
        }
        // These replace the static lists, so anything another screen added in memory but never
        // stored is dropped here.
        markerCoordinates = storedFeatures("mypoi_featurecollection");
        userLinestrings = storedFeatures("myline_featurecollection");

        offlineManager = OfflineManager.getInstance(this);
        mapView = findViewById(R.id.mapView);
        MainView = mapView;
        // Keep-screen-on stays off unless Settings stored it as on.
        MainView.setKeepScreenOn(sharedPrefs.getBoolean("keepscreenonState", false));
        locationButton = findViewById(R.id.locationButton);
        // A press turns location on or off, as Settings' location switch does; turning it on asks for location first
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // locationState defaults to true, so on a fresh install the first press turns
                // location off.
                boolean on = !sharedPrefs.getBoolean("locationState", true);
                // Committed before anything else, because applyLocationState reads the value back
                // from preferences.
                sharedPrefs.edit().putBoolean("locationState", on).commit();
                // Turning location off, or on with permission already granted, applies at once;
                // otherwise askForLocation asks, and onRequestPermissionsResult applies the change
                // after a grant.
                if (!on || !askForLocation(REQUEST_LOCATION)) {
                    applyLocationState();
                }
            }
        });
        // Forwards the saved state so the map can restore itself; this must come before
        // getMapAsync and the rest of the lifecycle forwarding.
        mapView.onCreate(savedInstanceState);
        // The callback runs later on the main thread, after onCreate has returned, so map stays
        // null until then.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                // Published before the style loads; code that needs the style goes through
                // getStyle callbacks.
                map = mapboxMap;
                map.addOnMapClickListener(new MapboxMap.OnMapClickListener() {
                    @Override
                    public boolean onMapClick(@NonNull LatLng point) {
                        return MainActivity.this.onMapClick(point);
                    }
                });
                // The bundled style; the source and layer ids used in onStyleLoaded and
                // layerGroups are looked up in it.
                map.setStyle(new Style.Builder().fromUri("asset://style.json"), new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        MainActivity.this.onStyleLoaded(style);
                    }
                });
            }
        });

        // The controls that open the other screens
        findViewById(R.id.buttonMapOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MapOptions.class));
            }
        });
        findViewById(R.id.buttonYourWaypoints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, YourWaypoints.class));
            }
        });
        findViewById(R.id.buttonYourTracks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, YourTracks.class));
            }
        });
        findViewById(R.id.buttonYourTrips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, YourTrips.class));
            }
        });
        findViewById(R.id.buttonYourSavedTrips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, YourSavedTrips.class));
            }
        });
        findViewById(R.id.buttonLayers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LayersMenu.class));
            }
        });
        findViewById(R.id.buttonSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Settings.class));
            }
        });
        findViewById(R.id.buttonOfflineMaps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, YourOfflineMaps.class));
            }
        });
        // Binds the panel views that showAddWaypoint and showAddTrack use, so those static methods
        // work only after this onCreate.
        setUpWaypointsAndTracks();
        setUpOfflineMapsAndSearch();
    }

    /**
     * Parses the FeatureCollection JSON stored under key and returns a mutable copy of its
     * features, because callers append to the list; the empty default means nothing is stored and
     * skips parsing.
     */
    private List<Feature> storedFeatures(String key) {
        String json = sharedPrefs.getString(key, "");
        return json.isEmpty() ? new ArrayList<>() : new ArrayList<>(FeatureCollection.fromJson(json).features());
    }

    /**
     * Runs once the bundled style is loaded: fills the user sources, then applies layer states,
     * the basemap, the scale bar and location, the last of which needs this style to activate.
     */
    private void onStyleLoaded(@NonNull Style style) {
        ((GeoJsonSource) style.getSourceAs("user_poi_data")).setGeoJson(FeatureCollection.fromFeatures(markerCoordinates));
        ((GeoJsonSource) style.getSourceAs("user_line_data")).setGeoJson(FeatureCollection.fromFeatures(userLinestrings));
        // Set only when another screen has left a trip in featureCollectionTrip; otherwise the
        // source is left as it loaded.
        if (featureCollectionTrip != null) {
            ((GeoJsonSource) style.getSourceAs("user_trip_data")).setGeoJson(featureCollectionTrip);
        }

        // The layer states as LayersMenu stores them, and Settings' overlap on their POI layers
        boolean allowOverlap = sharedPrefs.getBoolean("allowoverlapState", true);
        // Each layer id in layerGroups is looked up and used without a null check, so every id
        // must exist in the bundled style.
        for (String[] group : layerGroups) {
            // The first entry of a group is its preference key; the default is false for every
            // group except serviceProvidersState, so on first launch only service providers show.
            boolean shown = sharedPrefs.getBoolean(group[0], group[0].equals("serviceProvidersState"));
            for (int i = 1; i < group.length; i++) {
                Layer layer = style.getLayer(group[i]);
                layer.setProperties(visibility(shown ? VISIBLE : NONE));
                // Only point layers, recognised by the -poi suffix, get the overlap settings, and
                // both flags follow allowOverlap together.
                if (group[i].endsWith("-poi")) {
                    layer.setProperties(iconAllowOverlap(allowOverlap), iconIgnorePlacement(allowOverlap));
                }
            }
        }
        // The two base layers are always set opposite, so exactly one of them is visible.
        boolean satellite = satelliteBasemap();
        style.getLayer("web-map-layer").setProperties(visibility(satellite ? NONE : VISIBLE));
        style.getLayer("satellite").setProperties(visibility(satellite ? VISIBLE : NONE));

        // Created afresh on every style load, replacing the static plugin.
        scaleBarPlugin = new ScaleBarPlugin(mapView, map);
        scaleBarPlugin.create(new ScaleBarOptions(this));
        scaleBarPlugin.setEnabled(sharedPrefs.getBoolean("scalebarState", true));

        locationComponent = map.getLocationComponent();
        // Activation takes the loaded style, which is why location is set up here rather than in
        // onCreate.
        locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(this, style).build());
        // Applied now, or once the user grants location
        if (!sharedPrefs.getBoolean("locationState", true) || !askForLocation(REQUEST_LOCATION)) {
            applyLocationState();
        }
    }

    // Asks for fine location unless it is granted; true when it had to ask
    private boolean askForLocation(int requestCode) {
        // A granted permission returns false, letting the caller go on at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // The answer arrives later in onRequestPermissionsResult, together with requestCode.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        return true;
    }

    // The basemap LayersMenu stores
    private boolean satelliteBasemap() {
        // Any value but "satellite", including the default "brmbcanada", means the default
        // basemap.
        return sharedPrefs.getString("basemapState", "brmbcanada").equals("satellite");
    }

    // Location on or off and the camera's tracking type, as Settings sets them
    private void applyLocationState() {
        // Reads the preference, not the permission; every caller runs this only when location is
        // off or permission is already granted.
        gpsStatus = sharedPrefs.getBoolean("locationState", true);
        trackingStatus = gpsStatus;
        locationComponent.setLocationComponentEnabled(gpsStatus);
        locationButton.setImageResource(gpsStatus ? R.drawable.trackingauto : R.drawable.trackingoffline);
        int mode = CameraMode.NONE;
        // With location off the switch sees "none", matches no case and keeps CameraMode.NONE; an
        // unknown stored value does the same.
        switch (gpsStatus ? sharedPrefs.getString("trackingTypeState", "tracking") : "none") {
            case "tracking": mode = CameraMode.TRACKING; break;
            case "compass": mode = CameraMode.TRACKING_COMPASS; break;
            case "gps": mode = CameraMode.TRACKING_GPS; break;
            case "gpsnorth": mode = CameraMode.TRACKING_GPS_NORTH; break;
        }
        setCameraTrackingMode(mode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, an empty result or a REQUEST_TRACK_LOCATION result applies nothing here.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            applyLocationState();
        }
    }

    /**
     * Static so that other screens can change the camera mode; it needs locationComponent, so it
     * works only after the style has loaded.
     */
    public static void setCameraTrackingMode(int mode) {
        locationComponent.setCameraMode(mode);
    }

    // A click on the map picks the top point feature there and shows its details
    private boolean onMapClick(@NonNull LatLng point) {
        // Queries the rendered features at the click's screen point and takes the first one with
        // Point geometry, so lines and polygons there are skipped.
        for (Feature feature : map.queryRenderedFeatures(map.getProjection().toScreenLocation(point))) {
            if (feature.geometry() instanceof Point) {
                clickedFeature = feature;
                startActivity(new Intent(this, DetailedInformation.class));
                // Returning true consumes the click; false lets other map click listeners see it.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every return to this screen, even before the style exists; showOfflineRegions
        // waits for the style through getStyle.
        showOfflineRegions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    // Offline maps and search: the download of the visible area, the search control and the POI search over
    // poi_search_index

    private void setUpOfflineMapsAndSearch() {
        findViewById(R.id.buttonDownloadArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain EditText is the dialog's only view; its text is read when Download is
                // pressed.
                final EditText regionName = new EditText(MainActivity.this);
                new AlertDialog.Builder(MainActivity.this).setTitle("Name of the offline map").setView(regionName)
                        .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Trimmed; an empty name leads to metadata without a name key.
                                downloadVisibleArea(regionName.getText().toString().trim());
                            }
                        })
                        .setNegativeButton("Cancel", null).show();
            }
        });
        // Final so that the listeners below can show and hide it.
        final View layoutPoiSearch = findViewById(R.id.layoutPoiSearch);
        findViewById(R.id.buttonSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings offers the BRMB search to subscribers only
                if (savedSearchState.equals("Mapbox") || !brmbSubscriber) {
                    // Non-subscribers always land here, whatever savedSearchState holds.
                    startActivity(new Intent(MainActivity.this, MBSearch.class));
                } else {
                    layoutPoiSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.buttonPoiSearchClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPoiSearch.setVisibility(View.GONE);
            }
        });
        ((EditText) findViewById(R.id.editPoiSearch)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs the search, and returning true marks the action as
                // handled.
                searchPoi(v.getText().toString().trim());
                return true;
            }
        });
    }

    // The visible area with the current basemap, from the map's zoom to OFFLINE_MAX_ZOOM
    private void downloadVisibleArea(String regionName) {
        // The top-left screen corner becomes the north-west bound and the bottom-right corner the
        // south-east bound.
        Projection projection = map.getProjection();
        LatLng northWest = projection.fromScreenLocation(new PointF(0, 0));
        LatLng southEast = projection.fromScreenLocation(new PointF(projection.getWidth(), projection.getHeight()));
        // The region is tied to a style URL: in satellite mode the tiles come from
        // SATELLITE_STYLE_URL, otherwise from the loaded style's own URI.
        String styleUrl = satelliteBasemap() ? SATELLITE_STYLE_URL : map.getStyle().getUri();
        // The zoom range runs from the current zoom up to OFFLINE_MAX_ZOOM, and Math.max keeps the
        // minimum at or below the maximum: zoom 9 gives 9 to 14, while zoom 15.3 gives 15.3 to
        // 15.3. LatLngBounds.from takes north, east, south, west, in that order.
        double zoom = map.getCameraPosition().zoom;
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(styleUrl,
                LatLngBounds.from(northWest.getLatitude(), southEast.getLongitude(), southEast.getLatitude(),
                        northWest.getLongitude()),
                zoom, Math.max(zoom, OFFLINE_MAX_ZOOM), getResources().getDisplayMetrics().density);
        // YourOfflineMaps reads the name under this key, and names a region without one by its id
        JSONObject metadata = new JSONObject(regionName.isEmpty() ? Collections.emptyMap()
                : Collections.singletonMap("FIELD_REGION_NAME", regionName));
        // The metadata is the UTF-8 bytes of the JSON text, e.g. {"FIELD_REGION_NAME":"Lakes"}, or
        // {} for an unnamed region.
        offlineManager.createOfflineRegion(definition, metadata.toString().getBytes(StandardCharsets.UTF_8),
                new OfflineManager.CreateOfflineRegionCallback() {
                    @Override
                    public void onCreate(final OfflineRegion offlineRegion) {
                        // The observer is attached before the download is made active, so it sees
                        // the status updates from the start.
                        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                            @Override
                            public void onStatusChanged(OfflineRegionStatus status) {
                                // Completion counts only while the region is active, and it is
                                // then set inactive, so later status updates fail this check and
                                // the toast and redraw do not repeat.
                                if (status.isComplete() && status.getDownloadState() == OfflineRegion.STATE_ACTIVE) {
                                    offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
                                    Toast.makeText(MainActivity.this, R.string.toast_region_downloaded, Toast.LENGTH_SHORT).show();
                                    showOfflineRegions();
                                }
                            }
                        });
                        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
                    }

                    @Override
                    public void onError(String error) {
                        // The library's error text is passed as the format argument of the toast
                        // string.
                        Toast.makeText(MainActivity.this, getString(R.string.toast_region_download_error, error),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    // The outlines of offlineManager's regions, named as YourOfflineMaps names them, for LayersMenu's "Offline Maps"
    // group: filled whenever the map screen is shown (at start, once the style loads) and after a download
    private void showOfflineRegions() {
        // Regions are listed asynchronously, possibly before the map or style is ready, which is
        // why the result goes through getMapAsync and getStyle.
        offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                final List<Feature> outlines = new ArrayList<>();
                for (OfflineRegion offlineRegion : offlineRegions) {
                    LatLngBounds bounds = offlineRegion.getDefinition().getBounds();
                    // Builds the ring north-west, north-east, south-east, south-west, north-west;
                    // a GeoJSON polygon ring must end where it starts, hence northWest twice.
                    Point northWest = Point.fromLngLat(bounds.getLonWest(), bounds.getLatNorth());
                    Feature outline = Feature.fromGeometry(Polygon.fromLngLats(Collections.singletonList(Arrays.asList(
                            northWest, Point.fromLngLat(bounds.getLonEast(), bounds.getLatNorth()),
                            Point.fromLngLat(bounds.getLonEast(), bounds.getLatSouth()),
                            Point.fromLngLat(bounds.getLonWest(), bounds.getLatSouth()), northWest))));
                    outline.addStringProperty("name", YourOfflineMaps.getRegionName(MainActivity.this, offlineRegion));
                    outlines.add(outline);
                }
                // getMapAsync hands over the map even when it is already ready, and getStyle waits
                // for the style, so a call from onResume before loading finishes still draws once
                // the style is in.
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(@NonNull MapboxMap mapboxMap) {
                        mapboxMap.getStyle(new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(@NonNull Style style) {
                                ((GeoJsonSource) style.getSourceAs("temp_offline_polygons"))
                                        .setGeoJson(FeatureCollection.fromFeatures(outlines));
                            }
                        });
                    }
                });
            }

            // A listing error leaves the previous outlines in place.
            @Override
            public void onError(String error) {
            }
        });
    }

    // Rows of poi_search_index whose name holds the text, found off the main thread; a picked row moves the map there
    private void searchPoi(final String name) {
        final LinearLayout results = findViewById(R.id.layoutPoiSearchResults);
        // Old rows are cleared first, so an empty query just empties the results.
        results.removeAllViews();
        if (name.isEmpty()) {
            return;
        }
        // The database query runs on a background thread, and the rows are built back on the UI
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Percent signs on both ends are SQL LIKE wildcards, giving a match anywhere in
                // the name.
                final List<BRMBSearch> found = AppDatabase.getInstance(MainActivity.this).searchDao().searchByName("%" + name + "%");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (final BRMBSearch poi : found) {
                            // Rows without both coordinates cannot move the map, so they are left
                            // out.
                            if (poi.brmbXCoord == null || poi.brmbYCoord == null) {
                                continue;
                            }
                            TextView row = new TextView(MainActivity.this);
                            // A null province gives just the name, not the name followed by ",
                            // null".
                            row.setText(poi.brmbProv == null ? poi.brmbName : poi.brmbName + ", " + poi.brmbProv);
                            row.setPadding(24, 24, 24, 24);
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // LatLng takes latitude first, so Y goes before X; the camera
                                    // eases there over 5000 ms.
                                    map.easeCamera(CameraUpdateFactory.newLatLng(new LatLng(poi.brmbYCoord, poi.brmbXCoord)), 5000);
                                    findViewById(R.id.layoutPoiSearch).setVisibility(View.GONE);
                                }
                            });
                            results.addView(row);
                        }
                    }
                });
            }
        });
    }

    // Waypoints and tracks: the add-waypoint and add-track panels, and the track stats panel YourTracks fills

    // Opens the panel that names a waypoint at the map's centre and picks its type
    public static void showAddWaypoint() {
        // Clears the last name and resets the type to the first entry, so each opening starts
        // blank.
        editTextWaypointName.setText("");
        spinnerWaypointType.setSelection(0);
        layoutAddWaypoint.setVisibility(View.VISIBLE);
    }

    // Opens the panel that starts and stops recording a track
    public static void showAddTrack() {
        // The flag is set before the panel shows; buttonCloseTrack and saveTrack clear it.
        gpsTracks2DisplayStatus = true;
        layoutAddTrack.setVisibility(View.VISIBLE);
    }

    private void setUpWaypointsAndTracks() {
        layoutTrackStats = findViewById(R.id.layoutTrackStats);
        textTrackStatsName = findViewById(R.id.textTrackStatsName);
        textTrackStatsType = findViewById(R.id.textTrackStatsType);
        textTrackStatsDistanceValue = findViewById(R.id.textTrackStatsDistanceValue);
        textTrackStatsStartValue = findViewById(R.id.textTrackStatsStartValue);
        textTrackStatsEndValue = findViewById(R.id.textTrackStatsEndValue);
        textTrackStatsTimeValue = findViewById(R.id.textTrackStatsTimeValue);
        findViewById(R.id.buttonTrackStatsClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutTrackStats.setVisibility(View.GONE);
            }
        });

        layoutAddWaypoint = findViewById(R.id.layoutAddWaypoint);
        editTextWaypointName = findViewById(R.id.editTextWaypointName);
        spinnerWaypointType = findViewById(R.id.spinnerWaypointType);
        spinnerWaypointType.setAdapter(typeAdapter(R.array.waypoint_type_array));
        findViewById(R.id.buttonSaveWaypoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWaypoint();
            }
        });
        findViewById(R.id.buttonCancelWaypoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutAddWaypoint.setVisibility(View.GONE);
            }
        });

        layoutAddTrack = findViewById(R.id.layoutAddTrack);
        layoutSaveTrack = findViewById(R.id.layoutSaveTrack);
        editTextTrackName = findViewById(R.id.editTextTrackName);
        spinnerTrackType = findViewById(R.id.spinnerTrackType);
        spinnerTrackType.setAdapter(typeAdapter(R.array.track_type_array));
        buttonTrackRecord = findViewById(R.id.buttonTrackRecord);
        buttonTrackRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles, and gpsRecording decides whether a press stops or starts.
                if (gpsRecording) {
                    stopTrack();
                } else {
                    startTrack();
                }
            }
        });
        findViewById(R.id.buttonCloseTrack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel does not stop a recording in progress; only buttonTrackRecord
                // does that.
                gpsTracks2DisplayStatus = false;
                layoutAddTrack.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.buttonSaveTrack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrack();
            }
        });
        findViewById(R.id.buttonDiscardTrack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the recorded points and redraws, so the live line disappears from the map.
                gpsTrackPoints.clear();
                layoutSaveTrack.setVisibility(View.GONE);
                showUserLines();
            }
        });
    }

    private ArrayAdapter<CharSequence> typeAdapter(int array) {
        // Items use styled_spinner_item3 when the spinner is closed and the platform dropdown item
        // when it is open.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, array, R.layout.styled_spinner_item3);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void saveWaypoint() {
        String name = editTextWaypointName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter a Waypoint Name", Toast.LENGTH_LONG).show();
            return;
        }
        // The waypoint goes at the camera target, the centre of the screen, not the user's
        // location.
        LatLng centre = map.getCameraPosition().target;
        Feature waypoint = Feature.fromGeometry(Point.fromLngLat(centre.getLongitude(), centre.getLatitude()));
        // Computed before the add, so the new feature does not count toward its own id.
        String featureId = nextFeatureId(markerCoordinates);
        // The spinner position indexes waypointMarkers: position 0 gives marker-02, and a type
        // array longer than the marker list would throw here.
        String marker = waypointMarkers[spinnerWaypointType.getSelectedItemPosition()];
        // Raw double text, e.g. "Waypoint: 49.25, -123.1".
        String description = "Waypoint: " + centre.getLatitude() + ", " + centre.getLongitude();
        // Locale.US fixes the digits whatever the device locale, in the form "Recorded on
        // dd-MM-yyyy".
        String date = "Recorded on " + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        waypoint.addStringProperty("feature_id", featureId);
        waypoint.addStringProperty("name", name);
        waypoint.addStringProperty("marker", marker);
        waypoint.addStringProperty("description", description);
        waypoint.addStringProperty("date", date);
        markerCoordinates.add(waypoint);
        FeatureCollection waypoints = FeatureCollection.fromFeatures(markerCoordinates);
        // Stores the whole list and sets waypointState to true, so the stored layer state matches
        // the layer shown below.
        sharedPrefs.edit().putString("mypoi_featurecollection", waypoints.toJson()).putBoolean("waypointState", true).commit();
        // getStyle runs the callback at once if the style is loaded, otherwise as soon as it
        // loads.
        map.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                ((GeoJsonSource) style.getSourceAs("user_poi_data")).setGeoJson(waypoints);
                style.getLayer("mypoi").setProperties(visibility(VISIBLE));
            }
        });
        // The waypoint is also stored as a LocalWaypoint row holding the feature's JSON; the
        // insert runs off the main thread, and the panel closes without waiting for it.
        AppDatabase backendDB = AppDatabase.getInstance(this);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                backendDB.waypointDao().insertWaypoint(
                        new LocalWaypoint(0, featureId, name, marker, description, date, waypoint.toJson(), null));
            }
        });
        layoutAddWaypoint.setVisibility(View.GONE);
    }

    // One more than the largest feature_id in the list, so that an id stays unique after a delete
    static String nextFeatureId(List<Feature> features) {
        // E.g. ids "1", "4" and "x" give 4, so the next id is "5"; an empty list gives "1".
        int last = 0;
        for (Feature feature : features) {
            try {
                last = Math.max(last, Integer.parseInt(feature.getStringProperty("feature_id")));
            } catch (NumberFormatException e) {
                // not a number: takes no part
            }
        }
        return String.valueOf(last + 1);
    }

    private void startTrack() {
        // When permission still has to be asked, recording does not start, and the
        // REQUEST_TRACK_LOCATION result is not acted on, so the user presses record again after
        // granting.
        if (askForLocation(REQUEST_TRACK_LOCATION)) {
            return;
        }
        // A new recording starts empty, dropping any unsaved points and hiding a pending save
        // panel.
        gpsTrackPoints.clear();
        layoutSaveTrack.setVisibility(View.GONE);
        ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsTrackListener);
        // Set only after updates are requested; the 1000 ms, 0 m request delivers a fix about once
        // a second, however little the user moved.
        gpsRecording = true;
        buttonTrackRecord.setText("Stop Recording");
    }

    private void stopTrack() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(gpsTrackListener);
        // Updates were removed first, so no fix lands after the save panel opens.
        gpsRecording = false;
        buttonTrackRecord.setText("Start Recording");
        editTextTrackName.setText("");
        spinnerTrackType.setSelection(0);
        // The points stay in gpsTrackPoints until they are saved or discarded.
        layoutSaveTrack.setVisibility(View.VISIBLE);
    }

    private void saveTrack() {
        String name = editTextTrackName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter a Track Name", Toast.LENGTH_LONG).show();
            return;
        }
        // A LineString needs at least two positions, so a recording with a single fix cannot be
        // saved.
        if (gpsTrackPoints.size() < 2) {
            Toast.makeText(this, "Not enough locations were recorded for a Track", Toast.LENGTH_LONG).show();
            return;
        }
        // Copies the points, because the list is cleared after the save.
        LineString line = LineString.fromLngLats(new ArrayList<>(gpsTrackPoints));
        Feature track = Feature.fromGeometry(line);
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss", Locale.US);
        long seconds = (gpsTrackEndTime - gpsTrackStartTime) / 1000;
        String featureId = nextFeatureId(userLinestrings);
        String type = spinnerTrackType.getSelectedItem().toString();
        // The date comes from the first fix's time, not from when Save was pressed.
        String date = "Recorded on " + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(gpsTrackStartTime));
        // Whole seconds split into h:mm:ss; for example, 3,725,000 ms between fixes gives 3725 s,
        // shown as 1:02:05.
        String time = String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        // Start and end are clock times only, formatted in the device's default time zone.
        String start = clock.format(new Date(gpsTrackStartTime));
        String end = clock.format(new Date(gpsTrackEndTime));
        // Length along the line in kilometres with two decimals, e.g. "3.47 km"; Locale.US keeps a
        // dot as the decimal point.
        String distance = String.format(Locale.US, "%.2f km", TurfMeasurement.length(line, "kilometres"));
        track.addStringProperty("feature_id", featureId);
        track.addStringProperty("name", name);
        track.addStringProperty("track_type", type);
        track.addStringProperty("date", date);
        track.addStringProperty("time", time);
        track.addStringProperty("start_time", start);
        track.addStringProperty("end_time", end);
        track.addStringProperty("distance", distance);
        userLinestrings.add(track);
        gpsTrackPoints.clear();
        // Stores the whole list and sets trackState to true, so the stored layer state matches the
        // lines shown next.
        sharedPrefs.edit().putString("myline_featurecollection", FeatureCollection.fromFeatures(userLinestrings).toJson())
                .putBoolean("trackState", true).commit();
        // Redraws from userLinestrings, which now holds the new track; gpsTrackPoints was cleared,
        // so no live line is added.
        showUserLines();
        AppDatabase backendDB = AppDatabase.getInstance(this);
        // Also stored as a LocalTrack row holding the feature's JSON, off the main thread; the
        // panels close without waiting for it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                backendDB.trackDao().insertTrack(new LocalTrack(0, featureId, name, type, date, time,
                        start, end, distance, track.toJson(), null));
            }
        });
        layoutSaveTrack.setVisibility(View.GONE);
        layoutAddTrack.setVisibility(View.GONE);
        gpsTracks2DisplayStatus = false;
    }

    // The saved tracks and the one being recorded, shown on the map
    private void showUserLines() {
        // A copy, so the live line never enters userLinestrings.
        List<Feature> lines = new ArrayList<>(userLinestrings);
        // A line needs two points; with zero or one point, only the saved tracks are drawn.
        if (gpsTrackPoints.size() > 1) {
            lines.add(Feature.fromGeometry(LineString.fromLngLats(new ArrayList<>(gpsTrackPoints))));
        }
        map.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                ((GeoJsonSource) style.getSourceAs("user_line_data")).setGeoJson(FeatureCollection.fromFeatures(lines));
                // Forces both track layers visible on every redraw, even if LayersMenu had them
                // hidden, without changing the stored trackState.
                style.getLayer("user-line").setProperties(visibility(VISIBLE));
                style.getLayer("user-line-labels").setProperties(visibility(VISIBLE));
            }
        });
    }
}
