/*
 * An Android settings screen that loads saved choices from one private SharedPreferences file,
 * reflects them in switches, radio buttons and account rows, and writes every change back to that
 * file. Each listener also pushes the change straight into MainActivity's static members (map
 * style, location component, scale bar plugin, tracking mode, search choice, main view), so the
 * map updates without being reloaded. The listeners use those static members without null checks,
 * so this screen depends on MainActivity having set them up first. The click listeners built in
 * onCreate and the three radio methods share the sharedPrefs and editor fields.
 */
package com.elvobex.backroadmapbookscanada;

import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.HashMap;
import java.util.List;

/**
 * Activity holding account state, map display options and links to help and policy screens; nearly
 * all wiring happens once in onCreate.
 */
public class Settings extends AppCompatActivity {

    private static final String TAG = "BRMBSettingsDebug";

    /**
     * Both fields point at the same named preferences file; sharedPrefs is only read, and editor
     * is kept for the activity's lifetime and reused for every write.
     */
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;

    /**
     * Kept as fields rather than locals because the switch listeners flip them on each tap; they
     * record the state last applied, not the switch's checked state.
     */
    Boolean savedAllowOverlapState;
    Boolean savedKeepScreenOnState;

    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Get saved data
        sharedPrefs = getSharedPreferences( "com.elvobex.backroadmapbookscanada", MODE_PRIVATE);
        // The editor comes from a second getSharedPreferences call with the same name and mode,
        // which Android resolves to the same preferences, so every commit here is visible to later
        // sharedPrefs reads, such as the tracking type lookup in the location switch.
        editor = getSharedPreferences( "com.elvobex.backroadmapbookscanada", MODE_PRIVATE).edit();

        // Account
        String savedBRMBAccountFirstName = sharedPrefs.getString("brmbaccountFirstName", "null");
        String savedBRMBAccountLastName = sharedPrefs.getString("brmbaccountLastName", "null");
        String savedBRMBAccountUsername = sharedPrefs.getString("brmbaccountUsername", "null");
        String savedBRMBAccountAccountType = sharedPrefs.getString("brmbaccountAccountType", "null");
        String savedBRMBAccountStartDate = sharedPrefs.getString("brmbaccountStartDate", "null");
        String savedBRMBAccountExpiryDate = sharedPrefs.getString("brmbaccountExpiryDate", "null");

        // Switches
        Boolean scalebarEnabled = sharedPrefs.getBoolean("scalebarState", true);
        Boolean locationEnabled = sharedPrefs.getBoolean("locationState", true);
        savedAllowOverlapState = sharedPrefs.getBoolean("allowoverlapState", true);

        savedKeepScreenOnState = sharedPrefs.getBoolean("keepscreenonState", false);
        // The flag is applied here as well as in the switch listener, so a saved "on" takes effect
        // on this window as soon as it opens.
        if(savedKeepScreenOnState == true) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Set for this window
        }

        //Account
        final TextView textYourAccountName = (TextView) findViewById(R.id.textYourAccountName);
        final RelativeLayout layoutLogin = (RelativeLayout) findViewById(R.id.layoutLogin);
        final RelativeLayout layoutFreeAccount = (RelativeLayout) findViewById(R.id.layoutFreeAccount);
        final RelativeLayout layoutYourSubscription = (RelativeLayout) findViewById(R.id.layoutYourSubscription);
        final RelativeLayout layoutLogOut = (RelativeLayout) findViewById(R.id.layoutLogOut);
        final RadioGroup rgSearch = (RadioGroup) findViewById(R.id.rgSearch);
        final RadioButton rbSearchMapbox = (RadioButton) findViewById(R.id.rbSearchMapbox);
        final RadioButton rbSearchBRMB = (RadioButton) findViewById(R.id.rbSearchBRMB);

        // Show/hide Account choices
        if (savedBRMBAccountUsername.equals("null") && !(MainActivity.brmbSubscriber)) { // Not logged in and not a subscriber
            textYourAccountName.setVisibility(View.GONE);
            layoutFreeAccount.setVisibility(View.GONE);
            layoutYourSubscription.setVisibility(View.GONE);
            layoutLogOut.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE); //Show Login choice
        }
        else if (savedBRMBAccountUsername.equals("null") && (MainActivity.brmbSubscriber)) { // Not logged in and is a subscriber
            textYourAccountName.setVisibility(View.GONE);
            layoutFreeAccount.setVisibility(View.GONE);
            layoutLogOut.setVisibility(View.GONE);
            layoutYourSubscription.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.VISIBLE); //Show Login choice
        }
        else if (!savedBRMBAccountUsername.equals("null") && (MainActivity.brmbSubscriber)) { // Logged in and is a subscriber
            layoutLogin.setVisibility(View.GONE); //Hide Log in button

            // The stored username is shown with an "@" prefix; a saved username "abc" displays as
            // "@abc".
            textYourAccountName.setText("@" + savedBRMBAccountUsername);
            textYourAccountName.setVisibility(View.VISIBLE);
            layoutYourSubscription.setVisibility(View.VISIBLE);
            layoutLogOut.setVisibility(View.VISIBLE);

            layoutFreeAccount.setVisibility(View.GONE);
        }
        else if (!savedBRMBAccountUsername.equals("null") && !(MainActivity.brmbSubscriber)) { // Logged in and NOT a subscriber
            layoutLogin.setVisibility(View.GONE); //Hide Log in button

            textYourAccountName.setText("@" + savedBRMBAccountUsername);
            textYourAccountName.setVisibility(View.VISIBLE);
            layoutFreeAccount.setVisibility(View.VISIBLE);
            layoutLogOut.setVisibility(View.VISIBLE);

            layoutYourSubscription.setVisibility(View.GONE);
        }

        // **QUIT** IMAGE BUTTON (small arrow on top-left)
        final ImageButton leftArrowClose = (ImageButton) findViewById(R.id.leftArrowClose);
        // The top-left arrow and the top-right X both call finish(), returning to whichever
        // activity opened this one.
        leftArrowClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // **CLOSE** IMAGE BUTTON (big X on top-right)
        ImageButton imagebuttonCloseX = (ImageButton) findViewById(R.id.imagebuttonCloseX);
        imagebuttonCloseX.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Login arrow
        final ImageButton rightarrowLogin = (ImageButton) findViewById(R.id.rightarrowLogin);
        // Login, InAppBilling and SubscriptionInfo open on top of this screen, and the account
        // rows here are not refreshed when they return, because onCreate sets them only once.
        rightarrowLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, Login.class);
                startActivity(intent);
            }
        });

        // Upgrade to Pro arrow
        final ImageButton imagebuttonUpgradeToPro = (ImageButton) findViewById(R.id.imagebuttonUpgradeToPro);
        imagebuttonUpgradeToPro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, InAppBilling.class);
                startActivity(intent);
            }
        });

        // Your Subscription arrow
        final ImageButton rightarrowYourSubscription = (ImageButton) findViewById(R.id.rightarrowYourSubscription);
        rightarrowYourSubscription.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, SubscriptionInfo.class);
                startActivity(intent);
            }
        });

        // Logout arrow
        final ImageButton rightarrowLogOut = (ImageButton) findViewById(R.id.rightarrowLogOut);
        // Logout commits after each put, so each account key is written synchronously as the
        // "null" marker. The user id key is cleared too, though onCreate never reads it.
        rightarrowLogOut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Clear account settings
                editor.putString("brmbaccountFirstName", "null").commit();
                editor.putString("brmbaccountLastName", "null").commit();
                editor.putString("brmbaccountUsername", "null").commit();
                editor.putString("brmbaccountAccountType", "null").commit();
                editor.putString("brmbaccountStartDate", "null").commit();
                editor.putString("brmbaccountExpiryDate", "null").commit();
                editor.putString("brmbaccountUserid", "null").commit();
                // Clearing the static copies in MainActivity lets the already running map screen
                // see the logout without rereading preferences.
                MainActivity.brmbaccountUserid = "null";

                MainActivity.brmbSubscriber = false;
                // Reset subscriber flag
                editor.putBoolean(getResources().getString(R.string.brmb_subscriber), false).commit();

                // The search choice is forced back to Mapbox in the UI, the same as the
                // non-subscriber branch in onCreate. getChildAt(1) disables whichever view is
                // second in the radio group, so the group's layout order matters. The
                // "searchState" preference is not rewritten here.
                rbSearchMapbox.setChecked(true); //mapbox
                rgSearch.getChildAt(1).setEnabled(false); // automatically disable BRMB search option
                rbSearchBRMB.setVisibility(View.GONE);

                // The current style is taken directly, not through a load callback, so the loop
                // acts on whichever style the map holds at the moment of the tap.
                Style style = MainActivity.map.getStyle();

                //Turn off all layers
                String[] hiddenLayerIds = {"attraction-poi", "big-tree-poi", "caving-poi", "geocache-poi","hot-springs-poi","lighthouse-poi","surfing-poi","fire-tower-scenic-poi","waterfall-poi",
                        "unstocked-poi","stocked-poi","boat-ramp-poi","marina-poi","bcfroa-outfitter-poi","bcfroa-resort-poi",
                        "bc-fwfr-boundaries","bc-fwfr-labels", "ab-fwfr-boundaries","ab-fwfr-labels", "sk-fwfr-boundaries","sk-fwfr-labels", "mb-fwfr-boundaries","mb-fwfr-labels", "on-fwfr-boundaries","on-fwfr-labels", "qc-fwfr-boundaries","qc-fwfr-labels", "nb-fwfr-boundaries","nb-fwfr-labels", "ns-fwfr-boundaries","ns-fwfr-labels", "nl-fwfr-boundaries","nl-fwfr-labels",
                        "hunting-poi",
                        "bcwmu-hunting-boundaries", "bcwmu-hunting-poly-labels", "abwmu-hunting-boundaries", "abwmu-hunting-poly-labels", "skwmz-hunting-boundaries", "skwmz-hunting-poly-labels", "mbgha-hunting-boundaries", "mbgha-hunting-poly-labels", "onwmu-hunting-boundaries", "onwmu-hunting-poly-labels", "qczdc-hunting-boundaries", "qczdc-hunting-poly-labels", "nbwmz-hunting-boundaries", "nbwmz-hunting-poly-labels", "nsdmz-hunting-boundaries", "nsdmz-hunting-poly-labels", "nlmma-hunting-boundaries", "nlmma-hunting-poly-labels", "ykgmz-hunting-boundaries", "ykgmz-hunting-poly-labels", "nwtwmz-hunting-boundaries", "nwtwmz-hunting-poly-labels", "nuwmu-hunting-boundaries", "nuwmu-hunting-poly-labels", "nlcma-boundaries", "nlcma-poly-labels", "nsmmz-boundaries", "nsmmz-poly-labels", "nwtoutfitters-boundaries", "nwtoutfitters-poly-labels", "numuskox-boundaries", "numuskox-poly-labels", "nupolarbear-boundaries", "nupolarbear-poly-labels", "bcbison-boundaries", "bcbison-poly-labels", "bccaribou-boundaries", "bccaribou-poly-labels", "bcelk-boundaries", "bcelk-poly-labels", "bcgoat-boundaries", "bcgoat-poly-labels", "bcmoose-boundaries", "bcmoose-poly-labels", "bcmtsheep-boundaries", "bcmtsheep-poly-labels", "bcmuledeer-boundaries", "bcmuledeer-poly-labels",
                        "access-poi", "portage-poi",
                        "paddling-poi",
                        "paddling-line", "portage-line", "portage-low-line", "paddling-labels",
                        "bclca-campground-poi", "bclca-lodge-poi", "backcountry-site-poi", "conservation-poi", "hut-poi", "national-park-poi", "provincial-park-poi", "urban-park-poi", "non-bc-rec-area-poi",
                        "campground-poi", "picnic-poi", "rec-area-poi", "rec-area-tent-poi", "rec-area-day-use-poi",
                        "climbing-poi", "hcbc-poi", "tct-pavilion-poi",
                        "trail-mtb-poi", "trail-poi",
                        "mtb-trails-outer", "mtb-trails-inner", "mtb-trails-labels", "multi-use-trails-outer", "multi-use-trails-inner", "multi-use-trails-labels", "tct-trails-outer", "tct-trails-inner", "tct-trails-labels",
                        "atv-poi", "ofatv-poi", "atv-outer-line", "atv-inner-line", "atv-labels", "ofatv-outer-line", "ofatv-inner-line", "ofatv-labels",
                        "snowmobile-poi",
                        "snowmobile-outer-line", "snowmobile-inner-line", "snowmobile-labels",
                        "wildlife-poi",
                        "winter-rec-poi",
                        "ski-center-poi", "backcountry-ski-poi", "snowshoe-poi", "xcski-poi", "snowshoe-trails-outer", "snowshoe-trails-inner", "snowshoe-trails-labels", "xcski-trails-outer", "xcski-trails-inner", "xcski-trails-labels",
                        "bc-private-a", "ab-crownland-a","sk-crownland-a","mb-crownland-a",
                        "on-private-a", "on-crownland1-a", "on-crownland2-a", "on-crownland3-a", "on-crownland4-a","qc-crownland-a","nb-crownland-a", "ns-crownland-a",
                        "logging-roads-outer", "logging-roads-inner","logging-roads-labels"};
                // Every id in the list is looked up in that style and hidden with visibility NONE.
                // The list covers POI icons, region boundaries, labels and line layers, but not
                // the basic store, resort and visitor-info POIs handled by the overlap switch.
                for (int i = 0; i < (hiddenLayerIds.length); i++) {
                    style.getLayer(hiddenLayerIds[i]).setProperties(visibility(NONE));
                }

                //Clear layers states
                editor.putBoolean("backroadState", false).commit(); //Backroad
                editor.putBoolean("fishingState", false).commit(); //Fishing
                editor.putBoolean("huntingState", false).commit(); //Hunting
                editor.putBoolean("paddlingState", false).commit(); //Paddling
                editor.putBoolean("parkState", false).commit(); //Parks
                editor.putBoolean("recsiteState", false).commit(); //RecSites
                editor.putBoolean("trailState", false).commit(); //Trails
                editor.putBoolean("atvState", false).commit(); //ATV/ORV
                editor.putBoolean("snowmobileState", false).commit(); //Snowmobile
                editor.putBoolean("wildlifeState", false).commit(); //Wildlife
                editor.putBoolean("winterState", false).commit(); //Winter
                editor.putBoolean("crownLandState", false).commit(); //Crown Land
                editor.putBoolean("privateState", false).commit(); //Private
                editor.putBoolean("fsrState", false).commit(); //FSR Roads

                //Change UI to not logged in
                textYourAccountName.setVisibility(View.GONE);
                layoutFreeAccount.setVisibility(View.GONE);
                layoutYourSubscription.setVisibility(View.GONE);
                layoutLogOut.setVisibility(View.GONE);
                layoutLogin.setVisibility(View.VISIBLE); //Show Login choice
            }
        });


        //COORDINATES UNITS RADIO BUTTONS
        String savedCoordinateUnitsState = sharedPrefs.getString("coordinateUnitsState", "dms");
        // The default is "dms". Only "dd" checks rb_dd here; any other value leaves the group as
        // the layout sets it.
        final RadioButton rbDd = (RadioButton) findViewById(R.id.rb_dd);
        if (savedCoordinateUnitsState.equals("dd")) {
            rbDd.setChecked(true);
        }

        //SEARCH RADIO BUTTONS
        String savedSearchState = sharedPrefs.getString("searchState", "BRMB");
        // A saved "Mapbox" checks the Mapbox button. The non-subscriber block that follows
        // overrides any saved value in the UI only. For example, a saved "BRMB" with
        // brmbSubscriber false shows Mapbox checked and the BRMB option hidden, while the
        // preference still holds "BRMB".
        if (savedSearchState.equals("Mapbox")) {
            rbSearchMapbox.setChecked(true);
        }
        if (!(MainActivity.brmbSubscriber)) {
            rbSearchMapbox.setChecked(true);
            rgSearch.getChildAt(1).setEnabled(false); // automatically disable BRMB search option
            rbSearchBRMB.setVisibility(View.GONE);
        }


        //TRACKING TYPE RADIO BUTTONS
        final String savedTrackingTypeState = sharedPrefs.getString("trackingTypeState", "tracking"); // default = tracking
        // The five buttons correspond to the stored keys "none", "tracking", "compass", "gps" and
        // "gpsnorth"; this mapping is repeated in onRadioTrackingTypeClicked and the location
        // switch, so all three must change together.
        final RadioButton rbTrackingTypeNone = (RadioButton) findViewById(R.id.rb_TrackingTypeNone); //8 none (Manual)
        final RadioButton rbTrackingTypeTracking = (RadioButton) findViewById(R.id.rb_TrackingTypeTracking); //24 tracking (Follow Me)
        final RadioButton rbTrackingTypeCompass = (RadioButton) findViewById(R.id.rb_TrackingTypeCompass); //32 compass (Compass)
        final RadioButton rbTrackingTypeGPS = (RadioButton) findViewById(R.id.rb_TrackingTypeGPS); //34 gps (GPS)
        final RadioButton rbTrackingTypeGPSNorth = (RadioButton) findViewById(R.id.rb_TrackingTypeGPSNorth); //36 gpsnorth (GPS North)

        final TextView textTrackingTypeSelected = (TextView) findViewById(R.id.textTrackingTypeSelected);

        // Checks the button and sets the label for the saved key. An unrecognised value matches no
        // case, so no button is checked and the label keeps its layout text.
        switch (savedTrackingTypeState) {
            case "none":
                rbTrackingTypeNone.setChecked(true); // Button
                textTrackingTypeSelected.setText("Manual"); // Text
                break;
            case "tracking":
                rbTrackingTypeTracking.setChecked(true); // Button
                textTrackingTypeSelected.setText("Follow Me"); // Text
                break;
            case "compass":
                rbTrackingTypeCompass.setChecked(true); // Button
                textTrackingTypeSelected.setText("Compass"); // Text
                break;
            case "gps":
                rbTrackingTypeGPS.setChecked(true); // Button
                textTrackingTypeSelected.setText("GPS"); // Text
                break;
            case "gpsnorth":
                rbTrackingTypeGPSNorth.setChecked(true); // Button
                textTrackingTypeSelected.setText("GPS North"); // Text
                break;
            default:
                break;
        }

        //LEGEND arrow
        final ImageButton rightarrowLegend = (ImageButton) findViewById(R.id.rightarrowLegend);
        // Opens the Legend activity on top of this screen.
        rightarrowLegend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, Legend.class);
                startActivity(intent);
            }
        });

        //SCALEBAR SWITCH
        final Switch switchScalebar = (Switch) findViewById(R.id.switchScalebar);
        // Only the "off" case is applied, so when the saved value is true the switch keeps
        // whatever checked state the layout gives it.
        if (scalebarEnabled == false) {
            switchScalebar.setChecked(false);
        }
        // isChecked is read inside the click handler, after the switch has already toggled, so it
        // gives the new state. That state is saved and applied to MainActivity.scaleBarPlugin at
        // once.
        switchScalebar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (switchScalebar.isChecked()) {
                    editor.putBoolean("scalebarState", true).commit();
                    //Turn on scale bar
                    MainActivity.scaleBarPlugin.setEnabled(true);
                } else {
                    editor.putBoolean("scalebarState", false).commit();
                    //Turn off scale bar
                    MainActivity.scaleBarPlugin.setEnabled(false);
                }
            }
        });

        //LOCATION SWITCH
        final Switch switchLocation = (Switch) findViewById(R.id.switchLocation);
        if (locationEnabled == false) {
            switchLocation.setChecked(false);
        }
        switchLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Turning location on enables the location icon, sets the GPS and tracking flags,
                // and swaps the location button image before choosing a camera mode.
                if (switchLocation.isChecked()) {
                    editor.putBoolean("locationState", true).commit();

                    //Turn on location
                    MainActivity.locationComponent.setLocationComponentEnabled(true); //Enable location icon
                    MainActivity.gpsStatus = true; //Update GPS status

                    //Start tracking based on the tracking type
                    MainActivity.trackingStatus = true; //Update tracking status
                    MainActivity.locationButton.setImageResource(R.drawable.trackingauto);

                    // The tracking type is reread from preferences at tap time, not taken from the
                    // value captured when the screen opened. If the screen opened with "tracking"
                    // and the user then picked Compass (committed as "compass"), this selects
                    // TRACKING_COMPASS. An unknown value matches no branch and leaves the camera
                    // mode unchanged.
                    String trackingTypeValue = sharedPrefs.getString("trackingTypeState", "tracking"); // default = tracking
                    if (trackingTypeValue.equals("none")) { //8
                        //"Manual"
                        MainActivity.setCameraTrackingMode(CameraMode.NONE);
                    } else if (trackingTypeValue.equals("tracking")) { //24
                        //"Follow Me"
                        MainActivity.setCameraTrackingMode(CameraMode.TRACKING);
                    } else if (trackingTypeValue.equals("compass")) { //32
                        //"Compass"
                        MainActivity.setCameraTrackingMode(CameraMode.TRACKING_COMPASS);
                    } else if (trackingTypeValue.equals("gps")) { //34
                        //"GPS"
                        MainActivity.setCameraTrackingMode(CameraMode.TRACKING_GPS);
                    } else if (trackingTypeValue.equals("gpsnorth")) { //36
                        //"GPS North"
                        MainActivity.setCameraTrackingMode(CameraMode.TRACKING_GPS_NORTH);
                    }

                } else {
                    // Turning location off always drops the camera to CameraMode.NONE, whatever
                    // tracking type is saved; the saved type is kept for the next time location is
                    // turned on.
                    editor.putBoolean("locationState", false).commit();

                    //Turn off location
                    MainActivity.locationComponent.setLocationComponentEnabled(false); //Disable location icon
                    MainActivity.gpsStatus = false; //Update GPS status

                    //Stop tracking
                    MainActivity.trackingStatus = false; //Update tracking status
                    //Manual
                    MainActivity.setCameraTrackingMode(CameraMode.NONE);
                    MainActivity.locationButton.setImageResource(R.drawable.trackingoffline);
                }
            }
        });

        //ALLOW OVERLAP SWITCH
        final Switch switchAllowOverlap = (Switch) findViewById(R.id.switchAllowOverlap);
        // As with the scale bar, only one saved state is pushed to the switch; here it is the "on"
        // case.
        if (savedAllowOverlapState == true) {
            switchAllowOverlap.setChecked(true);
        }

        // Each tap flips savedAllowOverlapState instead of reading the switch, so taps alternate
        // starting from the saved value. The POI list is rebuilt on every tap and captured by the
        // style callbacks.
        switchAllowOverlap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //Update map style
                final String[] allPOILayers = {"attraction-poi", "big-tree-poi", "caving-poi", "geocache-poi", "hot-springs-poi", "lighthouse-poi", "surfing-poi", "fire-tower-scenic-poi", "waterfall-poi",
                        "unstocked-poi","stocked-poi","boat-ramp-poi","marina-poi","bcfroa-outfitter-poi","bcfroa-resort-poi",
                        "hunting-poi","access-poi","portage-poi", "paddling-poi",
                        "bclca-campground-poi", "bclca-lodge-poi", "backcountry-site-poi", "conservation-poi", "hut-poi", "national-park-poi", "provincial-park-poi", "urban-park-poi", "non-bc-rec-area-poi",
                        "campground-poi", "picnic-poi", "rec-area-poi", "rec-area-tent-poi", "rec-area-day-use-poi",
                        "climbing-poi", "hcbc-poi", "tct-pavilion-poi",
                        "trail-mtb-poi", "trail-poi",
                        "atv-poi", "ofatv-poi",
                        "snowmobile-poi",
                        "wildlife-poi",
                        "winter-rec-poi",  "ski-center-poi", "backcountry-ski-poi", "snowshoe-poi", "xcski-poi",
                        "basic-store-poi","basic-resort-poi","basic-visitor-info-poi"};

                // The field flips at once, but the preference is written only inside the style
                // callback, after the layers have been changed.
                if (savedAllowOverlapState == false) {
                    savedAllowOverlapState = true;

                    // getStyle with an OnStyleLoaded callback runs the update once the map's style
                    // is available, not in this click handler's own flow.
                    MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                        @Override
                        public void onStyleLoaded(@NonNull Style style) {
                            for (int i = 0; i < (allPOILayers.length); i++) {
                                // Both properties are set together: iconAllowOverlap keeps each
                                // POI icon drawn even where it collides, and iconIgnorePlacement
                                // lets other symbols draw over it.
                                style.getLayer(allPOILayers[i]).setProperties(iconAllowOverlap(true), iconIgnorePlacement(true));
                            }
                            editor.putBoolean("allowoverlapState", true).commit();
                        }
                    });
                } else {
                    savedAllowOverlapState = false;

                    MainActivity.map.getStyle(new Style.OnStyleLoaded() {
                        @Override
                        public void onStyleLoaded(@NonNull Style style) {
                            // Same loop as the "on" branch, with false for both properties, which
                            // returns icon collision handling to normal.
                            Boolean allowOverlapOff = false;
                            for (int i = 0; i < (allPOILayers.length); i++) {
                                style.getLayer(allPOILayers[i]).setProperties(iconAllowOverlap(allowOverlapOff), iconIgnorePlacement(allowOverlapOff));
                            }
                            editor.putBoolean("allowoverlapState", false).commit();
                        }
                    });
                }
            }
        });

        //KEEP SCREEN ON SWITCH
        final Switch switchKeepScreenOn = (Switch) findViewById(R.id.switchKeepScreenOn);
        // Uses the field read in onCreate, which has already applied the window flag when it is
        // true.
        if (savedKeepScreenOnState == true) {
            switchKeepScreenOn.setChecked(true);
        }
        // Handle Switch event
        switchKeepScreenOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Flips the field instead of reading the switch. The setting goes to this window
                // and to MainActivity.MainView, because the window flag covers only this screen,
                // while setKeepScreenOn on the main view covers the map screen after returning to
                // it.
                if (savedKeepScreenOnState == false) { //Keep screen on
                    savedKeepScreenOnState = true;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Set for this window
                    MainActivity.MainView.setKeepScreenOn(true); //Set for the Map View
                    editor.putBoolean("keepscreenonState", true).commit();
                } else {
                    savedKeepScreenOnState = false;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Set for this window
                    MainActivity.MainView.setKeepScreenOn(false); //Set for the Map View
                    editor.putBoolean("keepscreenonState", false).commit();
                }
            }
        });

        // FAQ Help & Support arrow
        final ImageButton rightarrowFAQSupport = (ImageButton) findViewById(R.id.rightarrowFAQSupport);
        // Opens the in-app FAQ activity.
        rightarrowFAQSupport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, FAQ.class);
                startActivity(intent);
            }
        });

        // Help Improve Map arrow
        final ImageButton rightarrowHelpImprove = (ImageButton) findViewById(R.id.rightarrowHelpImprove);
        rightarrowHelpImprove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // External pages are opened with ACTION_VIEW, so whichever app on the device
                // handles web links shows them.
                Uri uri = Uri.parse("https://www.mapmaker.example/feedback-app/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // About arrow
        final ImageButton rightarrowAboutBRMB = (ImageButton) findViewById(R.id.rightarrowAboutBRMB);
        rightarrowAboutBRMB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, About.class);
                startActivity(intent);
            }
        });

        // Terms of Use arrow
        final ImageButton rightarrowTermsOfUse = (ImageButton) findViewById(R.id.rightarrowTermsOfUse);
        rightarrowTermsOfUse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same ACTION_VIEW pattern as the feedback link, for the terms page.
                Uri uri = Uri.parse("https://www.mapapp.example/terms-conditions");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Privacy Policy arrow
        final ImageButton rightarrowPrivacyPolicy = (ImageButton) findViewById(R.id.rightarrowPrivacyPolicy);
        rightarrowPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same ACTION_VIEW pattern, for the privacy page.
                Uri uri = Uri.parse("https://www.mapapp.example/privacy-policy");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // DOWN ARROW Tracking Type drop down State
        final Boolean[] trackingTypeState = {false}; //false = hidden; true = expanded for the tracking type options

        // IMAGE BUTTON - downarrowTrackingType drop down arrow on the Tracking Type
        final ImageButton downarrowTrackingType = (ImageButton) findViewById(R.id.downarrowTrackingType);
        // LAYOUT - layoutTrackingTypeContainer - The hide/show for the Tracking list on the Tracking Type
        final RelativeLayout trackingTypeContainer = (RelativeLayout) findViewById(R.id.layoutTrackingTypeContainer);

        // The expanded flag lives in a one-element final array because the anonymous listener
        // cannot assign a captured local, but it can change the array's element. It starts false,
        // so the first tap shows the container and switches to the up arrow, and the next tap
        // hides it again.
        downarrowTrackingType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Visibility, the flag and the arrow image change together in each branch, so they
                // stay in step.
                if (trackingTypeState[0] == true) { // hide
                    trackingTypeContainer.setVisibility(View.GONE);
                    trackingTypeState[0] = false;
                    downarrowTrackingType.setImageResource(R.drawable.downarrow);
                } else { // show
                    trackingTypeContainer.setVisibility(View.VISIBLE);
                    trackingTypeState[0] = true;
                    downarrowTrackingType.setImageResource(R.drawable.uparrow);
                }
            }
        });
    }

    ////////////////////////////////
    //RADIO BUTTON METHODS
    ////////////////////////////////

    //coordinates radio = rb
    public void onRadioCoordinatesClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            // Coordinate units are only saved here; unlike the tracking and search methods,
            // nothing in MainActivity is updated. The key is written only when the clicked button
            // is checked.
            case R.id.rb_dms:
                if (checked) {
                    editor.putString("coordinateUnitsState", "dms");
                }
                // Commit runs whether or not anything was queued; when the button is unchecked, no
                // new value is written.
                editor.commit();
                break;
            case R.id.rb_dd:
                if (checked) {
                    editor.putString("coordinateUnitsState", "dd");
                }
                editor.commit();
                break;
        }
    }

    /**
     * Saves the chosen tracking key, updates the summary label and applies the matching CameraMode
     * to the map at once. Unlike the location switch, it does not check whether location is
     * enabled first.
     */
    public void onRadioTrackingTypeClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        //Get the text view
        final TextView textTrackingTypeSelected = (TextView) findViewById(R.id.textTrackingTypeSelected);

        // Check which radio button was clicked
        switch (view.getId()) {
            // The label and camera mode change even when the button is unchecked; only the
            // preference write depends on checked.
            case R.id.rb_TrackingTypeNone:
                if (checked) {
                    editor.putString("trackingTypeState", "none");
                }
                editor.commit();

                // Label text must match the labels in onCreate's switch, so the summary reads the
                // same after reopening the screen.
                textTrackingTypeSelected.setText("Manual"); // Text
                MainActivity.setCameraTrackingMode(CameraMode.NONE);
                break;
            // Stores "tracking", the same default that both onCreate and the location switch use
            // when the key is missing.
            case R.id.rb_TrackingTypeTracking:
                if (checked) {
                    editor.putString("trackingTypeState", "tracking");
                }
                editor.commit();

                textTrackingTypeSelected.setText("Follow Me"); // Text
                MainActivity.setCameraTrackingMode(CameraMode.TRACKING);
                break;
            // Each case follows the same pattern: save the key, commit, set the label, then set
            // the camera mode.
            case R.id.rb_TrackingTypeCompass:
                if (checked) {
                    editor.putString("trackingTypeState", "compass");
                }
                editor.commit();

                textTrackingTypeSelected.setText("Compass"); // Text
                MainActivity.setCameraTrackingMode(CameraMode.TRACKING_COMPASS);
                break;
            case R.id.rb_TrackingTypeGPS:
                if (checked) {
                    editor.putString("trackingTypeState", "gps");
                }
                editor.commit();

                textTrackingTypeSelected.setText("GPS"); // Text
                MainActivity.setCameraTrackingMode(CameraMode.TRACKING_GPS);
                break;
            // "gpsnorth" is the key onCreate and the location switch compare against; a different
            // spelling here would no longer match either of them.
            case R.id.rb_TrackingTypeGPSNorth:
                if (checked) {
                    editor.putString("trackingTypeState", "gpsnorth");
                }
                editor.commit();

                textTrackingTypeSelected.setText("GPS North"); // Text
                MainActivity.setCameraTrackingMode(CameraMode.TRACKING_GPS_NORTH);
                break;
        }
    }

    /**
     * Saves the search source and mirrors it into the static MainActivity.savedSearchState, so the
     * running map screen sees the choice without rereading preferences.
     */
    public void onRadioSearchClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rbSearchMapbox:
                if (checked) {
                    editor.putString("searchState", "Mapbox");
                }
                editor.commit();

                // The static copy is updated even when the button is unchecked, while the
                // preference is written only when it is checked.
                MainActivity.savedSearchState="Mapbox";
                break;
            case R.id.rbSearchBRMB:
                if (checked) {
                    editor.putString("searchState", "BRMB");
                }
                editor.commit();

                // "BRMB" is also the preference default read in onCreate, so a missing key and an
                // explicit BRMB choice look the same there.
                MainActivity.savedSearchState="BRMB";
                break;
        }
    }

}
