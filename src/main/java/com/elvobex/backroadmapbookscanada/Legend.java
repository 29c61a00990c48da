/*
 * Builds a map legend screen of twelve collapsible sections and fills each section with its icons.
 * All the work happens once, in onCreate. It inflates the layout and keeps the screen on if a
 * stored preference asks for it. It wires a close button, then gives each section's arrow button a
 * click listener that flips one boolean field, the section container's visibility and the arrow
 * image together. Last, it hands every legend drawable to Glide to load into its ImageView. The
 * twelve boolean fields are the only shared state, and each is read and written only by its own
 * section's listener on the UI thread.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Extending AppCompatActivity means getSharedPreferences, getWindow, findViewById and finish below
 * are the activity's own methods. It also means Glide.with(this) receives an activity whose
 * lifecycle governs every icon load started here.
 */
public class Legend extends AppCompatActivity {
    /**
     * One expanded-state flag per section. True means the listener last made that section VISIBLE
     * with an up arrow; false means it is collapsed, or has never been tapped, and shows a down
     * arrow. All flags start false, so the first tap on any arrow always takes the expand branch.
     * The flags never read the container's real visibility, so they agree with the screen only if
     * the layout starts each container collapsed. Nothing writes them to the Bundle, so a
     * recreated activity starts with all twelve false again.
     */
    private boolean statusRoads = false;
    private boolean statusTrailsRoutes = false;
    private boolean statusOtherLines = false;
    private boolean statusCampingDayUse = false;
    private boolean statusOnTheTrail = false;
    private boolean statusOnTheWater = false;
    private boolean statusOilGas = false;
    private boolean statusOtherPOI = false;
    private boolean statusParksReserves = false;
    private boolean statusPrivateCrownland = false;
    private boolean statusFishingHunting = false;
    private boolean statusOtherAreas = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calling super first lets AppCompatActivity set up its delegate and restore framework
        // state before the layout is installed. Leaving out super.onCreate makes the framework
        // throw SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this running first. Before it, the content view
        // holds none of these ids, so each lookup would return null and the first
        // setOnClickListener call would throw NullPointerException.
        setContentView(R.layout.activity_legend);

        // screen always on option
        SharedPreferences prefs = this.getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        // The preferences file name and the key must match wherever this setting is written, or
        // the read always falls back to the default. getBoolean returns false when the key is
        // absent, so by default the screen may sleep. getBoolean returns a primitive, so the boxed
        // value is never null and the unboxing in the if cannot throw.
        Boolean keepscreenonState = prefs.getBoolean("keepscreenonState", false);
        if (keepscreenonState) {
            // The flag applies only to this activity's window and lasts while that window is
            // shown, so it needs no clearing when the activity finishes. When the stored value is
            // false nothing is changed and the system's normal screen timeout applies.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The cast assumes the view with this id is an ImageButton; any other view type there
        // would throw ClassCastException as soon as the screen opens.
        ImageButton btnLeftArrowClose = (ImageButton) findViewById(R.id.leftArrowClose);
        btnLeftArrowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish ends this activity, and Android then resumes the activity beneath it on
                // the back stack, the same result as pressing back. Legend.this is needed because
                // a plain this inside the anonymous class refers to the listener, not the
                // activity.
                Legend.this.finish();

            }
        });

        // Roads
        final ImageButton downarrowRoads = (ImageButton) findViewById(R.id.downarrowRoads);
        // The arrow and container are declared final so the anonymous listener can capture them.
        // The open/closed flag is an instance field rather than a local because a listener cannot
        // reassign a captured local variable.
        final RelativeLayout layoutRoadsContainer = (RelativeLayout) findViewById(R.id.layoutRoadsContainer);
        // Each tap toggles the Roads section. The flag, the container's visibility and the arrow
        // image change together in one branch, so the three stay in step.
        downarrowRoads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: first tap, statusRoads is false, so the else branch shows the container,
                // sets the flag to true and swaps in the up arrow. Second tap, the flag is true,
                // so the container is hidden, the flag goes back to false and the down arrow
                // returns. The cycle repeats on each tap after that.
                if (statusRoads == true) {
                    // GONE, unlike INVISIBLE, removes the container from layout, so the sections
                    // below move up into the space it used.
                    layoutRoadsContainer.setVisibility(View.GONE);
                    statusRoads = false;
                    // The drawable is swapped on the same button that was tapped. Its image
                    // therefore points down when the section can be opened and up when it can be
                    // closed.
                    downarrowRoads.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutRoadsContainer.setVisibility(View.VISIBLE);
                    statusRoads = true;
                    downarrowRoads.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Trails & Routes
        final ImageButton downarrowTrailsRoutes = (ImageButton) findViewById(R.id.downarrowTrailsRoutes);
        final RelativeLayout layoutTrailsRoutesContainer = (RelativeLayout) findViewById(R.id.layoutTrailsRoutesContainer);
        // This listener follows the same pattern as Roads but uses its own flag,
        // statusTrailsRoutes. Sections are independent: opening this one leaves Roads as it was,
        // and any number of sections can be open at once.
        downarrowTrailsRoutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusTrailsRoutes == true) {
                    layoutTrailsRoutesContainer.setVisibility(View.GONE);
                    statusTrailsRoutes = false;
                    downarrowTrailsRoutes.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutTrailsRoutesContainer.setVisibility(View.VISIBLE);
                    statusTrailsRoutes = true;
                    downarrowTrailsRoutes.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Other Lines
        final ImageButton downarrowOtherLines = (ImageButton) findViewById(R.id.downarrowOtherLines);
        final RelativeLayout layoutOtherLinesContainer = (RelativeLayout) findViewById(R.id.layoutOtherLinesContainer);
        // Other Lines toggle. All three updates run synchronously inside one click callback on the
        // UI thread. The screen redraws only after the callback returns, so the order of the three
        // statements inside a branch is never visible to the user.
        downarrowOtherLines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusOtherLines == true) {
                    layoutOtherLinesContainer.setVisibility(View.GONE);
                    statusOtherLines = false;
                    downarrowOtherLines.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutOtherLinesContainer.setVisibility(View.VISIBLE);
                    statusOtherLines = true;
                    downarrowOtherLines.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Camping & Day Use
        final ImageButton downarrowCampingDayUse = (ImageButton) findViewById(R.id.downarrowCampingDayUse);
        final RelativeLayout layoutCampingDayUseContainer = (RelativeLayout) findViewById(R.id.layoutCampingDayUseContainer);
        // Camping & Day Use toggle. Each section copy pairs one flag, one container and one arrow.
        // When a section is added, all three names must belong to that same section, because a
        // mismatched flag would make two arrows share one open/closed state.
        downarrowCampingDayUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusCampingDayUse == true) {
                    layoutCampingDayUseContainer.setVisibility(View.GONE);
                    statusCampingDayUse = false;
                    downarrowCampingDayUse.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutCampingDayUseContainer.setVisibility(View.VISIBLE);
                    statusCampingDayUse = true;
                    downarrowCampingDayUse.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // On The Trail
        final ImageButton downarrowOnTheTrail = (ImageButton) findViewById(R.id.downarrowOnTheTrail);
        final RelativeLayout layoutOnTheTrailContainer = (RelativeLayout) findViewById(R.id.layoutOnTheTrailContainer);
        // On The Trail toggle. Only the listener changes the section's visibility after onCreate,
        // so the flag and the container cannot drift apart once the first tap has run.
        downarrowOnTheTrail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusOnTheTrail == true) {
                    layoutOnTheTrailContainer.setVisibility(View.GONE);
                    statusOnTheTrail = false;
                    downarrowOnTheTrail.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutOnTheTrailContainer.setVisibility(View.VISIBLE);
                    statusOnTheTrail = true;
                    downarrowOnTheTrail.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // On The Water
        final ImageButton downarrowOnTheWater = (ImageButton) findViewById(R.id.downarrowOnTheWater);
        final RelativeLayout layoutOnTheWaterContainer = (RelativeLayout) findViewById(R.id.layoutOnTheWaterContainer);
        // On The Water toggle. The branch is chosen purely from statusOnTheWater; tapping rapidly
        // just alternates between the two branches, one per tap, because each click is handled to
        // completion before the next.
        downarrowOnTheWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusOnTheWater == true) {
                    layoutOnTheWaterContainer.setVisibility(View.GONE);
                    statusOnTheWater = false;
                    downarrowOnTheWater.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutOnTheWaterContainer.setVisibility(View.VISIBLE);
                    statusOnTheWater = true;
                    downarrowOnTheWater.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Oil & Gas
        final ImageButton downarrowOilGas = (ImageButton) findViewById(R.id.downarrowOilGas);
        final RelativeLayout layoutOilGasContainer = (RelativeLayout) findViewById(R.id.layoutOilGasContainer);
        // Oil & Gas toggle. The listener is only registered here and does not run during onCreate,
        // so the section keeps whatever visibility the layout gives it until the first tap.
        downarrowOilGas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusOilGas == true) {
                    layoutOilGasContainer.setVisibility(View.GONE);
                    statusOilGas = false;
                    downarrowOilGas.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutOilGasContainer.setVisibility(View.VISIBLE);
                    statusOilGas = true;
                    downarrowOilGas.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Other POI
        final ImageButton downarrowOtherPOI = (ImageButton) findViewById(R.id.downarrowOtherPOI);
        final RelativeLayout layoutOtherPOIContainer = (RelativeLayout) findViewById(R.id.layoutOtherPOIContainer);
        // Other POI toggle. This section holds the longest icon list further down, but the toggle
        // is the same: one tap expands it, the next tap collapses it.
        downarrowOtherPOI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusOtherPOI == true) {
                    layoutOtherPOIContainer.setVisibility(View.GONE);
                    statusOtherPOI = false;
                    downarrowOtherPOI.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutOtherPOIContainer.setVisibility(View.VISIBLE);
                    statusOtherPOI = true;
                    downarrowOtherPOI.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Parks & Reserves
        final ImageButton downarrowParksReserves = (ImageButton) findViewById(R.id.downarrowParksReserves);
        // The local variable here is named layoutParkReservesContainer, while the id it is bound
        // to is R.id.layoutParksReservesContainer. Both branches of the listener below refer to it
        // by the local name.
        final RelativeLayout layoutParkReservesContainer = (RelativeLayout) findViewById(R.id.layoutParksReservesContainer);
        downarrowParksReserves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusParksReserves == true) {
                    layoutParkReservesContainer.setVisibility(View.GONE);
                    statusParksReserves = false;
                    downarrowParksReserves.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutParkReservesContainer.setVisibility(View.VISIBLE);
                    statusParksReserves = true;
                    downarrowParksReserves.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Private & Crownland
        final ImageButton downarrowPrivateCrownland = (ImageButton) findViewById(R.id.downarrowPrivateCrownland);
        final RelativeLayout layoutPrivateCrownlandContainer = (RelativeLayout) findViewById(R.id.layoutPrivateCrownlandContainer);
        // Private & Crownland toggle. It follows the same three-way update as the other sections,
        // keyed on statusPrivateCrownland.
        downarrowPrivateCrownland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusPrivateCrownland == true) {
                    layoutPrivateCrownlandContainer.setVisibility(View.GONE);
                    statusPrivateCrownland = false;
                    downarrowPrivateCrownland.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutPrivateCrownlandContainer.setVisibility(View.VISIBLE);
                    statusPrivateCrownland = true;
                    downarrowPrivateCrownland.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Fishing & Hunting
        final ImageButton downarrowFishingHunting = (ImageButton) findViewById(R.id.downarrowFishingHunting);
        final RelativeLayout layoutFishingHuntingContainer = (RelativeLayout) findViewById(R.id.layoutFishingHuntingContainer);
        // Fishing & Hunting toggle. It reads and writes only statusFishingHunting, which no other
        // listener touches.
        downarrowFishingHunting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusFishingHunting == true) {
                    layoutFishingHuntingContainer.setVisibility(View.GONE);
                    statusFishingHunting = false;
                    downarrowFishingHunting.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutFishingHuntingContainer.setVisibility(View.VISIBLE);
                    statusFishingHunting = true;
                    downarrowFishingHunting.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        // Other Areas
        final ImageButton downarrowOtherAreas = (ImageButton) findViewById(R.id.downarrowOtherAreas);
        final RelativeLayout layoutOtherAreasContainer = (RelativeLayout) findViewById(R.id.layoutOtherAreasContainer);
        // Other Areas is the last of the twelve toggles. After it, onCreate moves on to loading
        // icons, and the toggles only respond to later taps.
        downarrowOtherAreas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusOtherAreas == true) {
                    layoutOtherAreasContainer.setVisibility(View.GONE);
                    statusOtherAreas = false;
                    downarrowOtherAreas.setImageResource(R.drawable.downarrow); // show down arrow
                } else {
                    layoutOtherAreasContainer.setVisibility(View.VISIBLE);
                    statusOtherAreas = true;
                    downarrowOtherAreas.setImageResource(R.drawable.uparrow); // show up arrow
                }

            }
        });

        /***********************************************/
        /** Use Glide to display icons from drawable **/
        /***********************************************/

        // Roads
        ImageView iconFreeways = (ImageView) findViewById(R.id.iconFreeways);
        // Glide.with(this) ties the request to this activity, so loads pause when the activity
        // stops and are cleared when it is destroyed. load takes a drawable resource id, and into
        // decodes it off the main thread and sets the result on the view. The image may therefore
        // appear after onCreate returns. Each view id below must exist in activity_legend, since
        // findViewById returns null for a missing id.
        Glide.with(this)
                .load(R.drawable.freeways)
                .into(iconFreeways);

        ImageView iconHighways = (ImageView) findViewById(R.id.iconHighways);
        // Like every icon here, this one is loaded whether or not its section is currently
        // expanded. Opening a section therefore shows images that were already requested in
        // onCreate.
        Glide.with(this)
                .load(R.drawable.highways)
                .into(iconHighways);

        ImageView iconSecondaryHighways = (ImageView) findViewById(R.id.iconSecondaryHighways);
        Glide.with(this)
                .load(R.drawable.secondaryhighways)
                .into(iconSecondaryHighways);

        ImageView iconArterial = (ImageView) findViewById(R.id.iconArterial);
        Glide.with(this)
                .load(R.drawable.arterial)
                .into(iconArterial);

        ImageView iconRural = (ImageView) findViewById(R.id.iconRural);
        Glide.with(this)
                .load(R.drawable.rural)
                .into(iconRural);

        ImageView iconMainIndustry = (ImageView) findViewById(R.id.iconMainIndustry);
        Glide.with(this)
                .load(R.drawable.mainindustry)
                .into(iconMainIndustry);

        ImageView iconActiveIndustry = (ImageView) findViewById(R.id.iconActiveIndustry);
        Glide.with(this)
                .load(R.drawable.activeindustry)
                .into(iconActiveIndustry);

        ImageView iconUnclassified = (ImageView) findViewById(R.id.iconUnclassified);
        Glide.with(this)
                .load(R.drawable.unclassified)
                .into(iconUnclassified);

        // Trails & Routes
        ImageView iconTCT = (ImageView) findViewById(R.id.iconTCT);
        // Trails & Routes icons start here. The pairing of each ImageView id with a drawable is
        // fixed only in these calls, so changing a legend picture means editing the load argument,
        // not the layout id.
        Glide.with(this)
                .load(R.drawable.tct)
                .into(iconTCT);

        ImageView iconMultiuse = (ImageView) findViewById(R.id.iconMultiuse);
        Glide.with(this)
                .load(R.drawable.multiuse)
                .into(iconMultiuse);

        ImageView iconMTB = (ImageView) findViewById(R.id.iconMTB);
        Glide.with(this)
                .load(R.drawable.mtb)
                .into(iconMTB);

        ImageView iconXCSki = (ImageView) findViewById(R.id.iconXCSki);
        Glide.with(this)
                .load(R.drawable.xcski)
                .into(iconXCSki);

        ImageView iconATVOHV = (ImageView) findViewById(R.id.iconATVOHV);
        Glide.with(this)
                .load(R.drawable.atvohv)
                .into(iconATVOHV);

        ImageView iconSnowmobile = (ImageView) findViewById(R.id.iconSnowmobile);
        // This line icon uses snowmobile2, while the On The Trail point icon further down uses
        // snowmobile3. They are separate drawables, so changing one does not affect the other.
        Glide.with(this)
                .load(R.drawable.snowmobile2)
                .into(iconSnowmobile);

        ImageView iconPaddling = (ImageView) findViewById(R.id.iconPaddling);
        // The paddling line icon loads paddling2; the On The Water point icon loads paddling3.
        Glide.with(this)
                .load(R.drawable.paddling2)
                .into(iconPaddling);

        ImageView iconPortage = (ImageView) findViewById(R.id.iconPortage);
        Glide.with(this)
                .load(R.drawable.portage2)
                .into(iconPortage);

        // Other Lines
        ImageView iconRailways = (ImageView) findViewById(R.id.iconRailways);
        // Other Lines icons: each pairs one view id with one drawable, one request per view.
        Glide.with(this)
                .load(R.drawable.railways)
                .into(iconRailways);

        ImageView iconCutlines = (ImageView) findViewById(R.id.iconCutlines);
        Glide.with(this)
                .load(R.drawable.cutlines)
                .into(iconCutlines);

        ImageView iconChairlifts = (ImageView) findViewById(R.id.iconChairlifts);
        // The view id is plural while the drawable name is singular; both names must match the
        // layout and resource names exactly as spelled.
        Glide.with(this)
                .load(R.drawable.chairlift)
                .into(iconChairlifts);

        ImageView iconPipelines = (ImageView) findViewById(R.id.iconPipelines);
        Glide.with(this)
                .load(R.drawable.pipelines)
                .into(iconPipelines);

        ImageView iconTransmission = (ImageView) findViewById(R.id.iconTransmission);
        Glide.with(this)
                .load(R.drawable.transmission)
                .into(iconTransmission);

        ImageView iconProvincialBoundaries = (ImageView) findViewById(R.id.iconProvincialBoundaries);
        Glide.with(this)
                .load(R.drawable.provincialboundaries)
                .into(iconProvincialBoundaries);

        ImageView iconFerryRoute = (ImageView) findViewById(R.id.iconFerryRoute);
        Glide.with(this)
                .load(R.drawable.ferryroute)
                .into(iconFerryRoute);


        // Camping & Day Use
        ImageView iconRecsiteTent = (ImageView) findViewById(R.id.iconRecsiteTent);
        // Camping & Day Use icons. Several of these drawables carry a trailing 2 in their names,
        // and the calls must use those names exactly as spelled.
        Glide.with(this)
                .load(R.drawable.recsite_tent2)
                .into(iconRecsiteTent);

        ImageView iconRecsite = (ImageView) findViewById(R.id.iconRecsite);
        Glide.with(this)
                .load(R.drawable.recsite2)
                .into(iconRecsite);

        ImageView iconRecsitePicnic = (ImageView) findViewById(R.id.iconRecsitePicnic);
        Glide.with(this)
                .load(R.drawable.recsite_picnic2)
                .into(iconRecsitePicnic);

        ImageView iconCampground = (ImageView) findViewById(R.id.iconCampground);
        Glide.with(this)
                .load(R.drawable.campground2)
                .into(iconCampground);

        ImageView iconPicnic = (ImageView) findViewById(R.id.iconPicnic);
        Glide.with(this)
                .load(R.drawable.picnic2)
                .into(iconPicnic);

        ImageView iconBackcountrySite = (ImageView) findViewById(R.id.iconBackcountrySite);
        Glide.with(this)
                .load(R.drawable.backcountrysite2)
                .into(iconBackcountrySite);

        ImageView iconAttraction = (ImageView) findViewById(R.id.iconAttraction);
        Glide.with(this)
                .load(R.drawable.attraction2)
                .into(iconAttraction);

        ImageView iconATVPOI = (ImageView) findViewById(R.id.iconATVPOI);
        // The ATV point icon loads atv2, which is a separate drawable from the atvohv line icon in
        // the Trails & Routes section.
        Glide.with(this)
                .load(R.drawable.atv2)
                .into(iconATVPOI);

        ImageView iconBigTree = (ImageView) findViewById(R.id.iconBigTree);
        Glide.with(this)
                .load(R.drawable.bigtree2)
                .into(iconBigTree);

        ImageView iconHut = (ImageView) findViewById(R.id.iconHut);
        Glide.with(this)
                .load(R.drawable.hut2)
                .into(iconHut);

        // On The Trail
        ImageView iconCaving = (ImageView) findViewById(R.id.iconCaving);
        // On The Trail icons begin here; this section has the most entries after Other POI and On
        // The Water.
        Glide.with(this)
                .load(R.drawable.caving2)
                .into(iconCaving);

        ImageView iconXCSkiPOI = (ImageView) findViewById(R.id.iconXCSkiPOI);
        Glide.with(this)
                .load(R.drawable.xcski2)
                .into(iconXCSkiPOI);

        ImageView iconMTBPOI = (ImageView) findViewById(R.id.iconMTBPOI);
        Glide.with(this)
                .load(R.drawable.mtb2)
                .into(iconMTBPOI);

        ImageView iconHangGliding = (ImageView) findViewById(R.id.iconHangGliding);
        Glide.with(this)
                .load(R.drawable.hanggliding)
                .into(iconHangGliding);

        ImageView iconMultiusePOI = (ImageView) findViewById(R.id.iconMultiusePOI);
        // This view's drawable is trail2, not a drawable named after multiuse. Changing this icon
        // means editing this line, not the Trails & Routes line that loads multiuse.
        Glide.with(this)
                .load(R.drawable.trail2)
                .into(iconMultiusePOI);

        ImageView iconHorse = (ImageView) findViewById(R.id.iconHorse);
        Glide.with(this)
                .load(R.drawable.horse2)
                .into(iconHorse);

        ImageView iconNatProvPark = (ImageView) findViewById(R.id.iconNatProvPark);
        // The park point icon loads national_park2; the Parks & Reserves area icon further down
        // loads national_park3.
        Glide.with(this)
                .load(R.drawable.national_park2)
                .into(iconNatProvPark);

        ImageView iconRangerStation = (ImageView) findViewById(R.id.iconRangerStation);
        Glide.with(this)
                .load(R.drawable.rangerstation)
                .into(iconRangerStation);

        ImageView iconClimbing = (ImageView) findViewById(R.id.iconClimbing);
        Glide.with(this)
                .load(R.drawable.climbing2)
                .into(iconClimbing);

        ImageView iconSkiing = (ImageView) findViewById(R.id.iconSkiing);
        Glide.with(this)
                .load(R.drawable.ski2)
                .into(iconSkiing);

        ImageView iconSnowmobilePOI = (ImageView) findViewById(R.id.iconSnowmobilePOI);
        // The point version of the snowmobile icon; see the line version in the Trails & Routes
        // section.
        Glide.with(this)
                .load(R.drawable.snowmobile3)
                .into(iconSnowmobilePOI);

        ImageView iconSnowshoePOI = (ImageView) findViewById(R.id.iconSnowshoePOI);
        Glide.with(this)
                .load(R.drawable.snowshoe_trail2)
                .into(iconSnowshoePOI);

        ImageView iconWildlife = (ImageView) findViewById(R.id.iconWildlife);
        Glide.with(this)
                .load(R.drawable.wildlife2)
                .into(iconWildlife);

        ImageView iconWinterRec = (ImageView) findViewById(R.id.iconWinterRec);
        Glide.with(this)
                .load(R.drawable.winterrec2)
                .into(iconWinterRec);

        // On The Water
        ImageView iconMarina = (ImageView) findViewById(R.id.iconMarina);
        // On The Water icons begin here.
        Glide.with(this)
                .load(R.drawable.marina2)
                .into(iconMarina);

        ImageView iconBeach = (ImageView) findViewById(R.id.iconBeach);
        Glide.with(this)
                .load(R.drawable.beach2)
                .into(iconBeach);

        ImageView iconBoatRamp = (ImageView) findViewById(R.id.iconBoatRamp);
        Glide.with(this)
                .load(R.drawable.boatramp2)
                .into(iconBoatRamp);

        ImageView iconDam = (ImageView) findViewById(R.id.iconDam);
        Glide.with(this)
                .load(R.drawable.dam)
                .into(iconDam);

        ImageView iconDiving = (ImageView) findViewById(R.id.iconDiving);
        Glide.with(this)
                .load(R.drawable.diving2)
                .into(iconDiving);

        ImageView iconFerryTerminal = (ImageView) findViewById(R.id.iconFerryTerminal);
        Glide.with(this)
                .load(R.drawable.ferryterminal)
                .into(iconFerryTerminal);

        ImageView iconFishHatchery = (ImageView) findViewById(R.id.iconFishHatchery);
        Glide.with(this)
                .load(R.drawable.fishhatchery)
                .into(iconFishHatchery);

        ImageView iconFishSpawning = (ImageView) findViewById(R.id.iconFishSpawning);
        Glide.with(this)
                .load(R.drawable.fishspawning)
                .into(iconFishSpawning);

        ImageView iconFishing = (ImageView) findViewById(R.id.iconFishing);
        Glide.with(this)
                .load(R.drawable.fishing2)
                .into(iconFishing);

        ImageView iconFishingStocked = (ImageView) findViewById(R.id.iconFishingStocked);
        Glide.with(this)
                .load(R.drawable.fishing_stocked2)
                .into(iconFishingStocked);

        ImageView iconFloatplane = (ImageView) findViewById(R.id.iconFloatplane);
        Glide.with(this)
                .load(R.drawable.floatplane)
                .into(iconFloatplane);

        ImageView iconHotsprings = (ImageView) findViewById(R.id.iconHotsprings);
        Glide.with(this)
                .load(R.drawable.hotspring2)
                .into(iconHotsprings);

        ImageView iconLighthouse = (ImageView) findViewById(R.id.iconLighthouse);
        Glide.with(this)
                .load(R.drawable.lighthouse2)
                .into(iconLighthouse);

        ImageView iconPaddlingAccess = (ImageView) findViewById(R.id.iconPaddlingAccess);
        // The paddling access view loads the drawable named access2. The pairing lives only here.
        Glide.with(this)
                .load(R.drawable.access2)
                .into(iconPaddlingAccess);

        ImageView iconPaddlingPOI = (ImageView) findViewById(R.id.iconPaddlingPOI);
        // The paddling point icon loads paddling3, distinct from the paddling2 line icon in Trails
        // & Routes.
        Glide.with(this)
                .load(R.drawable.paddling3)
                .into(iconPaddlingPOI);

        ImageView iconWaterfall = (ImageView) findViewById(R.id.iconWaterfall);
        Glide.with(this)
                .load(R.drawable.waterfall2)
                .into(iconWaterfall);

        ImageView iconWindsurfing = (ImageView) findViewById(R.id.iconWindsurfing);
        Glide.with(this)
                .load(R.drawable.windsurfing2)
                .into(iconWindsurfing);

        // Oil & Gas
        ImageView iconBattery = (ImageView) findViewById(R.id.iconBattery);
        // Oil & Gas icons: six requests, one per facility type.
        Glide.with(this)
                .load(R.drawable.battery)
                .into(iconBattery);

        ImageView iconCompressorStation = (ImageView) findViewById(R.id.iconCompressorStation);
        Glide.with(this)
                .load(R.drawable.compressorstation)
                .into(iconCompressorStation);

        ImageView iconGasPlant = (ImageView) findViewById(R.id.iconGasPlant);
        Glide.with(this)
                .load(R.drawable.gasplant)
                .into(iconGasPlant);

        ImageView iconRefinery = (ImageView) findViewById(R.id.iconRefinery);
        Glide.with(this)
                .load(R.drawable.refinery)
                .into(iconRefinery);

        ImageView iconWeighScale = (ImageView) findViewById(R.id.iconWeighScale);
        Glide.with(this)
                .load(R.drawable.weighscale)
                .into(iconWeighScale);

        ImageView iconWellDisposal = (ImageView) findViewById(R.id.iconWellDisposal);
        Glide.with(this)
                .load(R.drawable.welldisposal)
                .into(iconWellDisposal);

        // Other POI
        ImageView iconAirport = (ImageView) findViewById(R.id.iconAirport);
        // Other POI icons: the longest group, each a separate request against the same activity
        // lifecycle.
        Glide.with(this)
                .load(R.drawable.airport)
                .into(iconAirport);

        ImageView iconAirstrip = (ImageView) findViewById(R.id.iconAirstrip);
        Glide.with(this)
                .load(R.drawable.airstrip)
                .into(iconAirstrip);

        ImageView iconBCVisitorInfo = (ImageView) findViewById(R.id.iconBCVisitorInfo);
        Glide.with(this)
                .load(R.drawable.bcvisitorinfo)
                .into(iconBCVisitorInfo);

        ImageView iconGeocache = (ImageView) findViewById(R.id.iconGeocache);
        // The geocache view loads the drawable named brmbgeotour; the view id and the drawable
        // name differ, so both must be kept as written.
        Glide.with(this)
                .load(R.drawable.brmbgeotour)
                .into(iconGeocache);

        ImageView iconCANUSBorder = (ImageView) findViewById(R.id.iconCANUSBorder);
        // The border view loads bordermonument; as elsewhere, the view id and the drawable are
        // paired only by this call.
        Glide.with(this)
                .load(R.drawable.bordermonument)
                .into(iconCANUSBorder);

        ImageView iconCity = (ImageView) findViewById(R.id.iconCity);
        Glide.with(this)
                .load(R.drawable.city)
                .into(iconCity);

        ImageView iconGate = (ImageView) findViewById(R.id.iconGate);
        Glide.with(this)
                .load(R.drawable.gate)
                .into(iconGate);

        ImageView iconGolf = (ImageView) findViewById(R.id.iconGolf);
        Glide.with(this)
                .load(R.drawable.golf2)
                .into(iconGolf);

        ImageView iconHelicopter = (ImageView) findViewById(R.id.iconHelicopter);
        Glide.with(this)
                .load(R.drawable.helicopter)
                .into(iconHelicopter);

        ImageView iconTower = (ImageView) findViewById(R.id.iconTower);
        Glide.with(this)
                .load(R.drawable.tower)
                .into(iconTower);

        ImageView iconMine = (ImageView) findViewById(R.id.iconMine);
        Glide.with(this)
                .load(R.drawable.mine)
                .into(iconMine);

        ImageView iconConservation = (ImageView) findViewById(R.id.iconConservation);
        Glide.with(this)
                .load(R.drawable.conservation2)
                .into(iconConservation);

        ImageView iconOutfitter = (ImageView) findViewById(R.id.iconOutfitter);
        Glide.with(this)
                .load(R.drawable.outfitter2)
                .into(iconOutfitter);

        ImageView iconPostOffice = (ImageView) findViewById(R.id.iconPostOffice);
        Glide.with(this)
                .load(R.drawable.postoffice)
                .into(iconPostOffice);

        ImageView iconResort = (ImageView) findViewById(R.id.iconResort);
        Glide.with(this)
                .load(R.drawable.resort2)
                .into(iconResort);

        ImageView iconRestrictedArea = (ImageView) findViewById(R.id.iconRestrictedArea);
        Glide.with(this)
                .load(R.drawable.restrictedarea)
                .into(iconRestrictedArea);

        ImageView iconShootingRange = (ImageView) findViewById(R.id.iconShootingRange);
        Glide.with(this)
                .load(R.drawable.shootingrange)
                .into(iconShootingRange);

        ImageView iconTrainStation = (ImageView) findViewById(R.id.iconTrainStation);
        Glide.with(this)
                .load(R.drawable.trainstation)
                .into(iconTrainStation);

        ImageView iconTramway = (ImageView) findViewById(R.id.iconTramway);
        Glide.with(this)
                .load(R.drawable.tramway)
                .into(iconTramway);

        ImageView iconTCTPavilion = (ImageView) findViewById(R.id.iconTCTPavilion);
        Glide.with(this)
                .load(R.drawable.tct_pavilion2)
                .into(iconTCTPavilion);

        ImageView iconUrbanPark = (ImageView) findViewById(R.id.iconUrbanPark);
        Glide.with(this)
                .load(R.drawable.urbanpark2)
                .into(iconUrbanPark);

        ImageView iconVisitorInfo = (ImageView) findViewById(R.id.iconVisitorInfo);
        Glide.with(this)
                .load(R.drawable.visitorinfo)
                .into(iconVisitorInfo);

        // Parks & Reserves
        ImageView iconConservancy = (ImageView) findViewById(R.id.iconConservancy);
        // Parks & Reserves has only two icons, loaded into views that stay hidden until that
        // section is expanded.
        Glide.with(this)
                .load(R.drawable.conservancy)
                .into(iconConservancy);

        ImageView iconNatProvParkArea = (ImageView) findViewById(R.id.iconNatProvParkArea);
        // The area version of the park icon, national_park3, is separate from the national_park2
        // point icon.
        Glide.with(this)
                .load(R.drawable.national_park3)
                .into(iconNatProvParkArea);

        // Private & Crownland
        ImageView iconCrownland = (ImageView) findViewById(R.id.iconCrownland);
        // Private & Crownland icons.
        Glide.with(this)
                .load(R.drawable.crownland3)
                .into(iconCrownland);

        ImageView iconPrivateland = (ImageView) findViewById(R.id.iconPrivateland);
        Glide.with(this)
                .load(R.drawable.privateland)
                .into(iconPrivateland);

        // Fishing & Hunting
        ImageView iconFishingBoundary = (ImageView) findViewById(R.id.iconFishingBoundary);
        // Fishing & Hunting boundary icons.
        Glide.with(this)
                .load(R.drawable.fishingboundary)
                .into(iconFishingBoundary);

        ImageView iconHuntingBoundary = (ImageView) findViewById(R.id.iconHuntingBoundary);
        Glide.with(this)
                .load(R.drawable.huntingboundary)
                .into(iconHuntingBoundary);

        // Other areas
        ImageView iconBuildings = (ImageView) findViewById(R.id.iconBuildings);
        // Other Areas icons. Every load from here to the end of onCreate belongs to this section,
        // since no new section heading follows.
        Glide.with(this)
                .load(R.drawable.buildings)
                .into(iconBuildings);

        ImageView iconDND = (ImageView) findViewById(R.id.iconDND);
        Glide.with(this)
                .load(R.drawable.dnd)
                .into(iconDND);

        ImageView iconReservation = (ImageView) findViewById(R.id.iconReservation);
        Glide.with(this)
                .load(R.drawable.reservation)
                .into(iconReservation);
                
                // The glacier icon is loaded the same way as the others, even though its lines are
                // indented differently.
                ImageView iconGlacier = (ImageView) findViewById(R.id.iconGlacier);
        Glide.with(this)
                .load(R.drawable.glacier)
                .into(iconGlacier);
        
                ImageView iconIntermittentLake = (ImageView) findViewById(R.id.iconIntermittentLake);
        Glide.with(this)
                .load(R.drawable.intermittentlake)
                .into(iconIntermittentLake);
        
        ImageView iconMining = (ImageView) findViewById(R.id.iconMining);
        Glide.with(this)
                .load(R.drawable.mining)
                .into(iconMining);
        
        ImageView iconPipelineCooridor = (ImageView) findViewById(R.id.iconPipelineCooridor);
        // The id and the drawable are used exactly as spelled here; both must match the layout and
        // resource names character for character.
        Glide.with(this)
                .load(R.drawable.pipelinecooridor)
                .into(iconPipelineCooridor);
        
        ImageView iconRapids = (ImageView) findViewById(R.id.iconRapids);
        Glide.with(this)
                .load(R.drawable.rapids)
                .into(iconRapids);
        
        ImageView iconWetland = (ImageView) findViewById(R.id.iconWetland);
        Glide.with(this)
                .load(R.drawable.wetland)
                .into(iconWetland);

        ImageView iconWater = (ImageView) findViewById(R.id.iconWater);
        // This is the last request. onCreate returns with these loads possibly still running, and
        // Glide completes or cancels them according to the activity's lifecycle.
        Glide.with(this)
                .load(R.drawable.water)
                .into(iconWater);
    }
}
