/*
 * Shows a menu of map layers. Each switch stands for a group of layer IDs in the Mapbox style
 * reached through MainActivity.map. Toggling a switch stores an on/off flag in the app's private
 * SharedPreferences and sets the visibility of every layer in its group. onCreate first reads the
 * stored flags so each switch opens in its saved position, then attaches one click handler per
 * switch; all handlers share the one editor field and the style captured at creation. The basemap
 * radio buttons go through onRadioBasemapsClicked, which stores the choice and shows either
 * "web-map-layer" or "satellite". The image buttons only close the screen, because each change is
 * saved as it happens.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

/**
 * Everything runs on the UI thread. onCreate wires the views, and the single public method serves
 * the basemap radio buttons.
 */
public class LayersMenu extends AppCompatActivity {
    /**
     * Read-only view of the preferences file, used once in onCreate to restore switch and radio
     * positions.
     */
    SharedPreferences sharedPrefs;
    /**
     * One editor shared by every switch handler and by onRadioBasemapsClicked. It is set in
     * onCreate, so a click can only reach it after onCreate has assigned it.
     */
    SharedPreferences.Editor editor;

    private static final String TAG = "BRMBLayersDebug";



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those calls would
        // find no views.
        setContentView(R.layout.activity_layers_menu);
        // get handle to the map style
        final Style style = MainActivity.map.getStyle();
        // Both the reader and the editor must name the same preferences file, or toggles would be
        // written where onCreate never reads them back.
        sharedPrefs = this.getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        editor = this.getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE).edit();

        //////////////////////////////////////////////////////////////////////////////////////////
        /////// Start of section for "save settings" (ie: layers on or off) ///////////////
        //////////////////////////////////////////////////////////////////////////////////////////
        ImageButton imagebuttonCloseX = (ImageButton) findViewById(R.id.imagebuttonCloseX);
        // Closing needs no save step: each switch has already written its flag when it was tapped.
        imagebuttonCloseX.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Each key falls back to false when it has never been stored, so on a fresh install every
        // switch below opens unchecked except service providers. Renaming a key string here
        // silently resets that switch to its default.
        Boolean waypointState = sharedPrefs.getBoolean("waypointState", false);
        Boolean trackState = sharedPrefs.getBoolean("trackState", false);
        Boolean tripState = sharedPrefs.getBoolean("tripState", false);
        Boolean offlineMapsState = sharedPrefs.getBoolean("offlineMapsState", false);
        Boolean backroadState = sharedPrefs.getBoolean("backroadState", false);
        Boolean fishingState = sharedPrefs.getBoolean("fishingState", false);
        Boolean huntingState = sharedPrefs.getBoolean("huntingState", false);
        Boolean paddlingState = sharedPrefs.getBoolean("paddlingState", false);
        Boolean parkState = sharedPrefs.getBoolean("parkState", false);
        Boolean recsiteState = sharedPrefs.getBoolean("recsiteState", false);
        Boolean trailState = sharedPrefs.getBoolean("trailState", false);
        Boolean atvState = sharedPrefs.getBoolean("atvState", false);
        Boolean snowmobileState = sharedPrefs.getBoolean("snowmobileState", false);
        Boolean wildlifeState = sharedPrefs.getBoolean("wildlifeState", false);
        Boolean winterState = sharedPrefs.getBoolean("winterState", false);
        Boolean crownLandState = sharedPrefs.getBoolean("crownLandState", false);
        Boolean privateState = sharedPrefs.getBoolean("privateState", false);
        Boolean fsrState = sharedPrefs.getBoolean("fsrState", false);
        // This is the only group that defaults to true. On a fresh install the service provider
        // switch opens checked while every other switch opens unchecked.
        Boolean serviceProvidersState = sharedPrefs.getBoolean("serviceProvidersState", true);
        // For keep display on setting
        Boolean keepScreenOnState = sharedPrefs.getBoolean("keepscreenonState", false);
        if (keepScreenOnState) {
            // The flag applies only to this activity's window, and nothing here clears it. Turning
            // the setting off takes effect only when the screen is opened again.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // For basemap selection
        final String basemapState = sharedPrefs.getString("basemapState", "brmbcanada");
        RadioButton rbSatellite = (RadioButton) findViewById(R.id.rb_satellite);


        // Only the satellite value is acted on. Any other stored string, including the default,
        // leaves the radio group in whatever state the layout gives it.
        if (basemapState.equals("satellite")) {
            rbSatellite.setChecked(true);
        }


        // for all individual layers - on or off
        final Switch switchWaypoints = (Switch) findViewById(R.id.switchWaypoints);
        // A false flag leaves the switch as the layout defines it. setChecked does not invoke the
        // OnClickListener attached below, so restoring the position neither rewrites the
        // preference nor changes layer visibility.
        if (waypointState) {
            switchWaypoints.setChecked(true);
        }
        // A click listener, unlike a checked-change listener, runs only for user taps. By the time
        // onClick runs, the Switch has already toggled itself, so isChecked() returns the new
        // position.
        switchWaypoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group is rebuilt on every tap. Each ID must exist in the loaded style,
                // because the result of getLayer is used without a null check.
                String[] layerIDs = { "mypoi" };
                if (switchWaypoints.isChecked()) {
                    // The flag is written before the layers change. Its key must match the one
                    // read in onCreate, or the switch would not reopen in this position.
                    editor.putBoolean("waypointState", true);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read in this process already sees the new value.
                    editor.apply();
                    // Every handler uses a literal loop bound that must equal the length of its
                    // array. An ID added past the bound is skipped, and a bound past the end
                    // throws ArrayIndexOutOfBoundsException. Here the bound is 1 for the single
                    // waypoint layer.
                    for (int i = 0; i < 1; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("waypointState", false);
                    editor.apply();
                    for (int i = 0; i < 1; i++) {
                        // "none" hides the layer without removing it from the style, so turning
                        // the switch back on only needs to set "visible" again.
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchTracks = (Switch) findViewById(R.id.switchTracks);
        if (trackState) {
            switchTracks.setChecked(true);
        }
        switchTracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracks are drawn as two layers, the line and its labels. Both are toggled
                // together so labels never show without their line.
                String[] layerIDs = { "user-line", "user-line-labels" };
                if (switchTracks.isChecked()) {
                    editor.putBoolean("trackState", true);
                    editor.apply();
                    // Bound 2 matches the two IDs in this group.
                    for (int i = 0; i < 2; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("trackState", false);
                    editor.apply();
                    for (int i = 0; i < 2; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchTrips = (Switch) findViewById(R.id.switchTrips);
        if (tripState) {
            switchTrips.setChecked(true);
        }
        switchTrips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A trip uses three layers: its line, the line labels, and the trip points. The
                // bound of 3 below covers all three.
                String[] layerIDs = { "user-trip-line", "user-trip-line-labels", "mytrippoi" };
                if (switchTrips.isChecked()) {
                    editor.putBoolean("tripState", true);
                    editor.apply();
                    for (int i = 0; i < 3; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("tripState", false);
                    editor.apply();
                    for (int i = 0; i < 3; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchOfflineMaps = (Switch) findViewById(R.id.switchOfflineMaps);
        if (offlineMapsState) {
            switchOfflineMaps.setChecked(true);
        }
        switchOfflineMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two layers for offline map areas: the polygons and their labels. The bound of 2
                // covers both.
                String[] layerIDs = { "temp_offline_polygons", "temp_offline_polygons_labels"};
                if (switchOfflineMaps.isChecked()) {
                    editor.putBoolean("offlineMapsState", true);
                    editor.apply();
                    for (int i = 0; i < 2; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("offlineMapsState", false);
                    editor.apply();
                    for (int i = 0; i < 2; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchBackroadAdventures = (Switch) findViewById(R.id.switchBackroadAdventures);
        if (backroadState) {
            switchBackroadAdventures.setChecked(true);
        }
        switchBackroadAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nine point layers, matching the bound of 9 in both loops.
                String[] layerIDs = { "attraction-poi", "big-tree-poi", "caving-poi", "geocache-poi",
                        "hot-springs-poi", "lighthouse-poi", "surfing-poi", "fire-tower-scenic-poi",
                                      "waterfall-poi" };
                if (switchBackroadAdventures.isChecked()) {
                    editor.putBoolean("backroadState", true);
                    editor.apply();
                    for (int i = 0; i < 9; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("backroadState", false);
                    editor.apply();
                    for (int i = 0; i < 9; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchFishingAdventures = (Switch) findViewById(R.id.switchFishingAdventures);
        if (fishingState) {
            switchFishingAdventures.setChecked(true);
        }
        switchFishingAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Twenty-four IDs: six point layers, then a boundaries and labels pair for each of
                // nine provinces (6 + 9 × 2 = 24). A new province pair needs the bound raised by 2
                // in both loops.
                String[] layerIDs = { "unstocked-poi", "stocked-poi", "boat-ramp-poi", "marina-poi",
                                       "bcfroa-outfitter-poi", "bcfroa-resort-poi",
                        "bc-fwfr-boundaries", "bc-fwfr-labels", "ab-fwfr-boundaries", "ab-fwfr-labels",
                        "sk-fwfr-boundaries", "sk-fwfr-labels", "mb-fwfr-boundaries", "mb-fwfr-labels",
                        "on-fwfr-boundaries", "on-fwfr-labels", "qc-fwfr-boundaries", "qc-fwfr-labels",
                        "nb-fwfr-boundaries", "nb-fwfr-labels", "ns-fwfr-boundaries", "ns-fwfr-labels",
                        "nl-fwfr-boundaries", "nl-fwfr-labels"};
                if (switchFishingAdventures.isChecked()) {
                    editor.putBoolean("fishingState", true);
                    editor.apply();
                    // The bound of 24 must stay in step with the array above, in this loop and in
                    // the one in the else branch.
                    for (int i = 0; i < 24; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("fishingState", false);
                    editor.apply();
                    for (int i = 0; i < 24; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });


        final Switch switchHuntingAdventures = (Switch) findViewById(R.id.switchHuntingAdventures);
        if (huntingState) {
            switchHuntingAdventures.setChecked(true);
        }
        switchHuntingAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forty-nine IDs: one point layer, twelve regional boundary and label pairs from
                // bcwmu through nuwmu (24), and twelve more boundary and label pairs from nlcma
                // through bcmuledeer (24), so 1 + 24 + 24 = 49.
                String[] layerIDs = { "hunting-poi", "bcwmu-hunting-boundaries", "bcwmu-hunting-poly-labels",
                        "abwmu-hunting-boundaries", "abwmu-hunting-poly-labels",
                        "skwmz-hunting-boundaries", "skwmz-hunting-poly-labels",
                        "mbgha-hunting-boundaries", "mbgha-hunting-poly-labels",
                        "onwmu-hunting-boundaries", "onwmu-hunting-poly-labels",
                        "qczdc-hunting-boundaries", "qczdc-hunting-poly-labels",
                        "nbwmz-hunting-boundaries", "nbwmz-hunting-poly-labels",
                        "nsdmz-hunting-boundaries", "nsdmz-hunting-poly-labels",
                        "nlmma-hunting-boundaries", "nlmma-hunting-poly-labels",
                        "ykgmz-hunting-boundaries", "ykgmz-hunting-poly-labels",
                        "nwtwmz-hunting-boundaries", "nwtwmz-hunting-poly-labels",
                        "nuwmu-hunting-boundaries", "nuwmu-hunting-poly-labels",
                        "nlcma-boundaries", "nlcma-poly-labels", "nsmmz-boundaries", "nsmmz-poly-labels",
                        "nwtoutfitters-boundaries", "nwtoutfitters-poly-labels", "numuskox-boundaries",
                        "numuskox-poly-labels", "nupolarbear-boundaries", "nupolarbear-poly-labels",
                        "bcbison-boundaries", "bcbison-poly-labels", "bccaribou-boundaries",
                        "bccaribou-poly-labels", "bcelk-boundaries", "bcelk-poly-labels",
                        "bcgoat-boundaries", "bcgoat-poly-labels", "bcmoose-boundaries",
                        "bcmoose-poly-labels", "bcmtsheep-boundaries", "bcmtsheep-poly-labels",
                        "bcmuledeer-boundaries", "bcmuledeer-poly-labels" };
                if (switchHuntingAdventures.isChecked()) {
                    editor.putBoolean("huntingState", true);
                    editor.apply();
                    // One tap here makes 49 getLayer and setProperties calls. A single ID missing
                    // from the style stops the loop part way through, after the flag has already
                    // been saved.
                    for (int i = 0; i < 49; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("huntingState", false);
                    editor.apply();
                    for (int i = 0; i < 49; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchPaddlingAdventures = (Switch) findViewById(R.id.switchPaddlingAdventures);
        if (paddlingState) {
            switchPaddlingAdventures.setChecked(true);
        }
        switchPaddlingAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seven layers: three point layers, three line layers and one label layer. The
                // bound of 7 covers all of them.
                String[] layerIDs = { "access-poi", "portage-poi", "paddling-poi",
                                      "paddling-line", "portage-line", "portage-low-line", "paddling-labels" };
                if (switchPaddlingAdventures.isChecked()) {
                    editor.putBoolean("paddlingState", true);
                    editor.apply();
                    for (int i = 0; i < 7; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("paddlingState", false);
                    editor.apply();
                    for (int i = 0; i < 7; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });


        final Switch switchParkAdventures = (Switch) findViewById(R.id.switchParkAdventures);
        if (parkState) {
            switchParkAdventures.setChecked(true);
        }
        switchParkAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Eleven point layers, matching the bound of 11.
                String[] layerIDs = { "bclca-campground-poi", "bclca-lodge-poi", "backcountry-site-poi",
                                      "conservation-poi", "hut-poi", "national-park-poi", "provincial-park-poi",
                                      "urban-park-poi", "non-bc-rec-area-poi", "campground-poi", "picnic-poi" };
                if (switchParkAdventures.isChecked()) {
                    editor.putBoolean("parkState", true);
                    editor.apply();
                    for (int i = 0; i < 11; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("parkState", false);
                    editor.apply();
                    for (int i = 0; i < 11; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchRecsiteAdventures = (Switch) findViewById(R.id.switchRecsiteAdventures);
        if (recsiteState) {
            switchRecsiteAdventures.setChecked(true);
        }
        switchRecsiteAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three recreation-site point layers, matching the bound of 3.
                String[] layerIDs = { "rec-area-poi", "rec-area-tent-poi", "rec-area-day-use-poi" };
                if (switchRecsiteAdventures.isChecked()) {
                    editor.putBoolean("recsiteState", true);
                    editor.apply();
                    for (int i = 0; i < 3; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("recsiteState", false);
                    editor.apply();
                    for (int i = 0; i < 3; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchTrailAdventures = (Switch) findViewById(R.id.switchTrailAdventures);
        if (trailState) {
            switchTrailAdventures.setChecked(true);
        }
        switchTrailAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fourteen IDs: five point layers, then three outer, inner and labels trios for
                // mtb, multi-use and tct trails (5 + 3 × 3 = 14).
                String[] layerIDs = { "climbing-poi", "hcbc-poi", "tct-pavilion-poi", "trail-mtb-poi", "trail-poi",
                        "mtb-trails-outer", "mtb-trails-inner", "mtb-trails-labels",
                        "multi-use-trails-outer", "multi-use-trails-inner", "multi-use-trails-labels",
                        "tct-trails-outer", "tct-trails-inner", "tct-trails-labels" };
                if (switchTrailAdventures.isChecked()) {
                    editor.putBoolean("trailState", true);
                    editor.apply();
                    // The bound of 14 must equal the array length above. Toggling a trio's outer
                    // and inner layers together keeps each trail line's two parts in step.
                    for (int i = 0; i < 14; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("trailState", false);
                    editor.apply();
                    for (int i = 0; i < 14; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });


        final Switch switchATVAdventures = (Switch) findViewById(R.id.switchATVAdventures);
        if (atvState) {
            switchATVAdventures.setChecked(true);
        }
        switchATVAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Eight IDs: two point layers plus an outer, inner and labels trio for each of two
                // line sets (2 + 2 × 3 = 8).
                String[] layerIDs = { "atv-poi", "ofatv-poi", "atv-outer-line", "atv-inner-line", "atv-labels",
                                        "ofatv-outer-line", "ofatv-inner-line", "ofatv-labels" };
                if (switchATVAdventures.isChecked()) {
                    editor.putBoolean("atvState", true);
                    editor.apply();
                    for (int i = 0; i < 8; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("atvState", false);
                    editor.apply();
                    for (int i = 0; i < 8; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchSnowmobileAdventures = (Switch) findViewById(R.id.switchSnowmobileAdventures);
        if (snowmobileState) {
            switchSnowmobileAdventures.setChecked(true);
        }
        switchSnowmobileAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Four layers: one point layer plus an outer, inner and labels trio, matching the
                // bound of 4.
                String[] layerIDs = { "snowmobile-poi", "snowmobile-outer-line", "snowmobile-inner-line", "snowmobile-labels" };
                if (switchSnowmobileAdventures.isChecked()) {
                    editor.putBoolean("snowmobileState", true);
                    editor.apply();
                    for (int i = 0; i < 4; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("snowmobileState", false);
                    editor.apply();
                    for (int i = 0; i < 4; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });


        final Switch switchWildlifeAdventures = (Switch) findViewById(R.id.switchWildlifeAdventures);
        if (wildlifeState) {
            switchWildlifeAdventures.setChecked(true);
        }
        switchWildlifeAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single layer, so the loop below runs once with bound 1.
                String[] layerIDs = { "wildlife-poi" };
                if (switchWildlifeAdventures.isChecked()) {
                    editor.putBoolean("wildlifeState", true);
                    editor.apply();
                    for (int i = 0; i < 1; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("wildlifeState", false);
                    editor.apply();
                    for (int i = 0; i < 1; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });


        final Switch switchWinterAdventures = (Switch) findViewById(R.id.switchWinterAdventures);
        if (winterState) {
            switchWinterAdventures.setChecked(true);
        }
        switchWinterAdventures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Eleven IDs: five point layers plus outer, inner and labels trios for snowshoe
                // and xcski trails (5 + 2 × 3 = 11).
                String[] layerIDs = { "winter-rec-poi", "ski-center-poi", "backcountry-ski-poi",
                                      "snowshoe-poi", "xcski-poi", "snowshoe-trails-outer", "snowshoe-trails-inner",
                                      "snowshoe-trails-labels", "xcski-trails-outer", "xcski-trails-inner",
                                      "xcski-trails-labels" };
                if (switchWinterAdventures.isChecked()) {
                    editor.putBoolean("winterState", true);
                    editor.apply();
                    for (int i = 0; i < 11; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("winterState", false);
                    editor.apply();
                    for (int i = 0; i < 11; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        final Switch switchCrownLand = (Switch) findViewById(R.id.switchCrownLand);
        if (crownLandState) {
            switchCrownLand.setChecked(true);
        }
        switchCrownLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ten area layers, with Ontario split across four IDs (three single-province IDs,
                // four Ontario IDs, then three more). The bound of 10 must match.
                String[] layerIDs = { "ab-crownland-a", "sk-crownland-a", "mb-crownland-a",
                                       "on-crownland1-a", "on-crownland2-a", "on-crownland3-a",
                                       "on-crownland4-a", "qc-crownland-a",
                                       "nb-crownland-a", "ns-crownland-a" };
                if (switchCrownLand.isChecked()) {
                    editor.putBoolean("crownLandState", true);
                    editor.apply();
                    for (int i = 0; i < 10; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("crownLandState", false);
                    editor.apply();
                    for (int i = 0; i < 10; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });


        final Switch switchPrivate = (Switch) findViewById(R.id.switchPrivate);
        if (privateState) {
            switchPrivate.setChecked(true);
        }
        switchPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two area layers, matching the bound of 2.
                String[] layerIDs = { "bc-private-a", "on-private-a" };
                if (switchPrivate.isChecked()) {
                    editor.putBoolean("privateState", true);
                    editor.apply();
                    for (int i = 0; i < 2; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("privateState", false);
                    editor.apply();
                    for (int i = 0; i < 2; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });


        final Switch switchForestServiceRoads = (Switch) findViewById(R.id.switchForestServiceRoads);
        if (fsrState) {
            switchForestServiceRoads.setChecked(true);
        }
        switchForestServiceRoads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three road layers (outer, inner, labels), matching the bound of 3.
                String[] layerIDs = { "logging-roads-outer", "logging-roads-inner", "logging-roads-labels" };
                if (switchForestServiceRoads.isChecked()) {
                    editor.putBoolean("fsrState", true);
                    editor.apply();
                    for (int i = 0; i < 3; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("fsrState", false);
                    editor.apply();
                    for (int i = 0; i < 3; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });


        final Switch switchServiceProviders = (Switch) findViewById(R.id.switchServiceProviders);
        // The flag defaults to true, so unless the user has turned this switch off it opens
        // checked. This is the only switch that can start checked on a first run.
        if (serviceProvidersState) {
            switchServiceProviders.setChecked(true);
        }
        switchServiceProviders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three point layers, matching the bound of 3 in both loops.
                String[] layerIDs = { "basic-store-poi", "basic-resort-poi", "basic-visitor-info-poi" };
                if (switchServiceProviders.isChecked()) {
                    editor.putBoolean("serviceProvidersState", true);
                    editor.apply();
                    for (int i = 0; i < 3; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("visible"));
                    }
                } else {
                    editor.putBoolean("serviceProvidersState", false);
                    editor.apply();
                    for (int i = 0; i < 3; i++) {
                        style.getLayer(layerIDs[i]).setProperties(visibility("none"));
                    }
                }
            }
        });

        ImageButton imagebuttonSaveLayers = (ImageButton) findViewById(R.id.imagebuttonSaveLayers);
        // Nothing is written here: every switch stored its flag with apply() when tapped, so this
        // button only closes the screen.
        imagebuttonSaveLayers.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        ImageButton leftArrowClose = (ImageButton) findViewById(R.id.leftArrowClose);
        // A third way to close the screen, with the same effect as the other two buttons.
        leftArrowClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });


        //////////////////////////////////////////////////////////////////////////////////////////
        ////////////// End of section for "save settings" (layers on or off) ////////////////
        //////////////////////////////////////////////////////////////////////////////////////////
    } // end of onCreate method

    /**
     * Nothing in this class registers this method as a listener. Its public signature, taking a
     * single View, is the form a layout onClick attribute binds to. It expects that view to be one
     * of the two basemap radio buttons.
     */
    public void onRadioBasemapsClicked(View view) {
        // The style is fetched again on each call rather than taken from onCreate. It must be
        // loaded, because both layer lookups below are used without null checks.
        Style style = MainActivity.map.getStyle();
        // The cast assumes the clicked view is a RadioButton. A click on a radio button leaves it
        // checked, so checked is normally true here.
        boolean checked = ((RadioButton) view).isChecked();
        // Both layers are looked up before branching, so each branch can show one and hide the
        // other in a single pass.
        Layer webmap = style.getLayer("web-map-layer");
        Layer satellite = style.getLayer("satellite");

        // Check which radio button was clicked
        int id = view.getId();
        // Only the two known button IDs change anything; a click from any other view falls through
        // and has no effect.
        if (id == R.id.rb_brmbcanada) {
            if (checked) {
                // Stored only when checked. The string must match the values onCreate compares
                // against, where only "satellite" restores a radio state.
                editor.putString("basemapState", "brmbcanada");
            }
            // apply() runs even when nothing was put; with no pending change it has nothing new to
            // write.
            editor.apply();
            // Visibility is switched whether or not checked is true. Choosing brmbcanada shows
            // "web-map-layer" and hides "satellite", so exactly one basemap shows.
            webmap.setProperties(visibility("visible"));
            satellite.setProperties(visibility("none"));
        } else if (id == R.id.rb_satellite) {
            if (checked) {
                // For example, tapping satellite stores "satellite". The next time onCreate runs,
                // basemapState.equals("satellite") is true and rb_satellite opens checked.
                editor.putString("basemapState", "satellite");
            }
            editor.apply();
            // The mirror of the other branch: "web-map-layer" is hidden and "satellite" is shown,
            // so exactly one basemap layer stays visible.
            webmap.setProperties(visibility("none"));
            satellite.setProperties(visibility("visible"));
        }
    }

}
