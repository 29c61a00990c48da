/*
 * Shows the user's subscription details, taken either from a Google Play subscription or from
 * account fields saved in shared preferences. onCreate loads the saved account strings and the
 * views, then starts a BillingClient connection; queryPurchases runs only once that connection
 * reports OK, so the fields it reads are already set. A matching subscription fills the dates from
 * its purchase time. With no purchases, saved account dates are shown instead. With no saved
 * account, a set subscriber flag is cleared: the static flags in MainActivity are reset, premium
 * layers on its map are hidden and the category switches are saved as off.
 */
package com.elvobex.backroadmapbookscanada;

import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.Calendar;
import java.util.List;

public class SubscriptionInfo extends AppCompatActivity implements PurchasesUpdatedListener {

    private static final String TAG = "BRMBSubInfoDebug";

    /**
     * Compared with the first SKU of each returned purchase to decide which purchase drives the
     * displayed dates.
     */
    static final String ITEM_SKU_ADVENTURES = "com.elvobex.backroadmapbookscanada.monthly";

    private BillingClient mBillingClient;

    private SharedPreferences sharedPrefs;
    /**
     * A second editor on the same preferences file, used only for the category switch flags when a
     * subscription is revoked.
     */
    private SharedPreferences.Editor editor;

    private String brmbaccountFirstName;
    private String brmbaccountLastName;
    private String brmbaccountUsername;
    private String brmbaccountAccountType;
    private String brmbaccountStartDate;
    private String brmbaccountExpiryDate;

    TextView textSubscriptionInfoUsernameValue, textSubscriptionInfoName, textSubscriptionInfoNameValue, textSubscriptionInfoSubscriberSinceValue, textSubscriptionInfoExpiryDateValue, textSubscriptionInfoInApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_info);

        String sharedPrefsName = "com.elvobex.backroadmapbookscanada";
        sharedPrefs = getSharedPreferences(sharedPrefsName, MODE_PRIVATE);
        // Both handles point at the same private file, so a commit through either one is visible
        // to reads through sharedPrefs.
        editor = getSharedPreferences(sharedPrefsName, MODE_PRIVATE).edit();

        Boolean keepscreenonPref = sharedPrefs.getBoolean("keepscreenonState", false);
        // The keep-screen-on flag lasts only while this window is shown, and the saved choice
        // defaults to off.
        if (keepscreenonPref == true) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Missing keys come back as the four-letter string "null", not Java null, and later
        // branches compare against that string to tell whether a site account was saved.
        brmbaccountFirstName = sharedPrefs.getString("brmbaccountFirstName", "null");
        brmbaccountLastName = sharedPrefs.getString("brmbaccountLastName", "null");
        brmbaccountUsername = sharedPrefs.getString("brmbaccountUsername", "null");
        brmbaccountAccountType= sharedPrefs.getString("brmbaccountAccountType", "null");
        brmbaccountStartDate = sharedPrefs.getString("brmbaccountStartDate", "null");
        brmbaccountExpiryDate = sharedPrefs.getString("brmbaccountExpiryDate", "null");

        textSubscriptionInfoUsernameValue = (TextView) findViewById(R.id.textSubscriptionInfoUsernameValue);
        textSubscriptionInfoName = (TextView) findViewById(R.id.textSubscriptionInfoName);
        textSubscriptionInfoNameValue = (TextView) findViewById(R.id.textSubscriptionInfoNameValue);
        textSubscriptionInfoSubscriberSinceValue = (TextView) findViewById(R.id.textSubscriptionInfoSubscriberSinceValue);
        textSubscriptionInfoExpiryDateValue = (TextView) findViewById(R.id.textSubscriptionInfoExpiryDateValue);
        textSubscriptionInfoInApp = (TextView) findViewById(R.id.textSubscriptionInfoInApp);

        // Registering this activity as the listener routes purchase updates to onPurchasesUpdated;
        // pending purchases are enabled on the client before it is built.
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // Connecting is asynchronous, and the purchase query is started only from the success
        // callback, so it never runs on a client that failed to set up.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult
                                                       billingResult) {
                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK) {

                    queryPurchases();

                    // The BillingClient is ready. You can query purchases here.
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // Closing page from imagebutton
        ImageButton imagebuttonCloseX = findViewById(R.id.imagebuttonCloseX);
        // Both close buttons just finish the activity and change no state.
        imagebuttonCloseX.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Closing page from imagebutton
        ImageButton imagebuttonSubscriptionInfoClose = findViewById(R.id.imagebuttonSubscriptionInfoClose);
        imagebuttonSubscriptionInfoClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Asks Play for the user's current subscriptions and updates the views in the callback, which
     * can arrive after onCreate has returned.
     */
    private void queryPurchases() {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (queryAlreadyPurchasesResult, alreadyPurchases) -> {

        // A null list leaves every view as the layout set it, and nothing is written.
        if(alreadyPurchases!=null){
            if (alreadyPurchases.isEmpty() == false) {

                // Every purchase is checked. If more than one matches the SKU, the last match's
                // dates are the ones left on screen. A non-empty list with no match updates
                // nothing.
                for (int i = 0; i < alreadyPurchases.size(); i++) {
                    Purchase purchaseToVerify = alreadyPurchases.get(i);

                    // Only the first SKU of a purchase is compared, so a purchase whose matching
                    // SKU is listed later is skipped.
                    if (purchaseToVerify.getSkus().get(0).equals(ITEM_SKU_ADVENTURES)) {
                        // Without a saved username the name row is hidden, but the dates still
                        // come from the purchase.
                        if (brmbaccountUsername.equals("null") == false) {
                            textSubscriptionInfoUsernameValue.setText("@" + brmbaccountUsername);
                            textSubscriptionInfoNameValue.setText(brmbaccountFirstName + " " + brmbaccountLastName);
                        } else {
                            textSubscriptionInfoUsernameValue.setText("Not Available");
                            textSubscriptionInfoName.setVisibility(View.GONE);
                            textSubscriptionInfoNameValue.setVisibility(View.GONE);
                        }
                        // Milliseconds since the epoch, turned into a calendar in the device's
                        // default time zone.
                        long startTimeStamp = purchaseToVerify.getPurchaseTime();


                        // Creating the Calendar instance based on the device's default timezone
                        Calendar startCalendar = Calendar.getInstance();
                        startCalendar.setTimeInMillis(startTimeStamp);

                        // Exracting subscriber since date
                        Integer startDate = startCalendar.get(Calendar.DAY_OF_MONTH);
                        // Calendar months start at zero, so 1 is added to get the calendar number.
                        Integer startMonth = (startCalendar.get(Calendar.MONTH) + 1);
                        Integer startYear = startCalendar.get(Calendar.YEAR);

                        String subscriberSince = "";

                        // Pads day and month to two digits, giving dd-MM-yyyy. For example, day 7
                        // and month 3 become "07-03-" followed by the four-digit year.
                        if (startDate < 10) {
                            subscriberSince = subscriberSince + "0" + startDate + "-";
                        } else {
                            subscriberSince = subscriberSince + startDate + "-";
                        }

                        if (startMonth < 10) {
                            subscriberSince = subscriberSince + "0" + startMonth + "-" + startYear;
                        } else {
                            subscriberSince = subscriberSince + startMonth + "-" + startYear;
                        }

                        textSubscriptionInfoSubscriberSinceValue.setText(subscriberSince);

                        // The current instant, used as the point the computed renewal date must
                        // pass.
                        Calendar currentCalendar = Calendar.getInstance();

                        // Steps the purchase date forward one month at a time until it is later
                        // than now. For example, a purchase on day 15 of month M, with now on day
                        // 20 of month M+2, takes three steps and yields day 15 of month M+3. A
                        // purchase made this instant still moves forward one month because of the
                        // equality check.
                        while (currentCalendar.after(startCalendar) || currentCalendar.equals(startCalendar)) {
                            startCalendar.add(Calendar.MONTH, 1);
                        }

                        // Calculating expiry date
                        Integer expiryDate = startCalendar.get(Calendar.DAY_OF_MONTH);
                        // Read from startCalendar, which the loop above has already moved to the
                        // next renewal. The original start values were captured before it.
                        Integer expiryMonth = (startCalendar.get(Calendar.MONTH) + 1);
                        Integer expiryYear = startCalendar.get(Calendar.YEAR);

                        String subscriptionExpiryDate = "";

                        if (expiryDate < 10) {
                            subscriptionExpiryDate = subscriptionExpiryDate + "0" + expiryDate + "-";
                        } else {
                            subscriptionExpiryDate = subscriptionExpiryDate + expiryDate + "-";
                        }

                        if (expiryMonth < 10) {
                            subscriptionExpiryDate = subscriptionExpiryDate + "0" + expiryMonth + "-" + expiryYear;
                        } else {
                            subscriptionExpiryDate = subscriptionExpiryDate + expiryMonth + "-" + expiryYear;
                        }

                        textSubscriptionInfoExpiryDateValue.setText(subscriptionExpiryDate);

                        // The in-app label is made visible only on this path, the one for a
                        // matching Play purchase.
                        textSubscriptionInfoInApp.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // No Play subscriptions, but a site account was saved, so its stored start and
                // expiry dates are shown.
                if (brmbaccountUsername.equals("null") == false) {
                    textSubscriptionInfoNameValue.setText(brmbaccountFirstName + " " + brmbaccountLastName);
                    textSubscriptionInfoUsernameValue.setText("@" + brmbaccountUsername);
                    // Adding subscription start date
                    String subscriberSince = brmbaccountStartDate;
                    // The stored value is expected to hold a four-digit year at characters 0 to 3,
                    // the month at 5 and 6 and the day at 8 and 9. These are reordered into the
                    // same dd-MM-yyyy layout used for Play purchases.
                    textSubscriptionInfoSubscriberSinceValue.setText(subscriberSince.substring(8, 10) + "-" + subscriberSince.substring(5, 7) + "-" + subscriberSince.substring(0, 4));
                    // Adding subscription expiry date
                    String subscriptionExpiryDate = brmbaccountExpiryDate;
                    textSubscriptionInfoExpiryDateValue.setText(subscriptionExpiryDate.substring(8, 10) + "-" + subscriptionExpiryDate.substring(5, 7) + "-" + subscriptionExpiryDate.substring(0, 4));
                } else {
                    // Reached only when there are no Play subscriptions and no saved account. Work
                    // is done only if the user is still flagged as a subscriber, so later visits
                    // in this state change nothing.
                    if (MainActivity.brmbSubscriber) {
                        // Each commit writes to disk synchronously, and the in-memory static flag
                        // is reset right after, so MainActivity and the saved value agree.
                        sharedPrefs.edit().putBoolean(getResources().getString(R.string.brmb_subscriber), false).commit();
                        MainActivity.brmbSubscriber = false;

                        sharedPrefs.edit().putBoolean("brmbInApp", false).commit();
                        MainActivity.brmbInApp = false;

                        // Reads the style of MainActivity's static map, which needs that map and
                        // its style to exist when this callback runs.
                        Style mapStyle = MainActivity.map.getStyle();

                        // Names of the premium layers to hide. Each name must match a layer id in
                        // the current style, because getLayer's result is used without a check.
                        String[] appLayers = { "attraction-poi", "big-tree-poi", "caving-poi", "geocache-poi", "hot-springs-poi", "lighthouse-poi", "surfing-poi", "fire-tower-scenic-poi", "waterfall-poi", "unstocked-poi", "stocked-poi", "boat-ramp-poi", "marina-poi", "bcfroa-outfitter-poi", "bcfroa-resort-poi", "bc-fwfr-boundaries", "bc-fwfr-labels", "ab-fwfr-boundaries", "ab-fwfr-labels", "sk-fwfr-boundaries", "sk-fwfr-labels", "mb-fwfr-boundaries", "mb-fwfr-labels", "on-fwfr-boundaries", "on-fwfr-labels", "qc-fwfr-boundaries", "qc-fwfr-labels", "nb-fwfr-boundaries", "nb-fwfr-labels", "ns-fwfr-boundaries", "ns-fwfr-labels", "nl-fwfr-boundaries", "nl-fwfr-labels", "hunting-poi", "bcwmu-hunting-boundaries", "bcwmu-hunting-poly-labels", "abwmu-hunting-boundaries", "abwmu-hunting-poly-labels", "skwmz-hunting-boundaries", "skwmz-hunting-poly-labels", "mbgha-hunting-boundaries", "mbgha-hunting-poly-labels", "onwmu-hunting-boundaries", "onwmu-hunting-poly-labels", "qczdc-hunting-boundaries", "qczdc-hunting-poly-labels", "nbwmz-hunting-boundaries", "nbwmz-hunting-poly-labels", "nsdmz-hunting-boundaries", "nsdmz-hunting-poly-labels", "nlmma-hunting-boundaries", "nlmma-hunting-poly-labels", "ykgmz-hunting-boundaries", "ykgmz-hunting-poly-labels", "nwtwmz-hunting-boundaries", "nwtwmz-hunting-poly-labels", "nuwmu-hunting-boundaries", "nuwmu-hunting-poly-labels", "nlcma-boundaries", "nlcma-poly-labels", "nsmmz-boundaries", "nsmmz-poly-labels", "nwtoutfitters-boundaries", "nwtoutfitters-poly-labels", "numuskox-boundaries", "numuskox-poly-labels", "nupolarbear-boundaries", "nupolarbear-poly-labels", "bcbison-boundaries", "bcbison-poly-labels", "bccaribou-boundaries", "bccaribou-poly-labels", "bcelk-boundaries", "bcelk-poly-labels", "bcgoat-boundaries", "bcgoat-poly-labels", "bcmoose-boundaries", "bcmoose-poly-labels", "bcmtsheep-boundaries", "bcmtsheep-poly-labels", "bcmuledeer-boundaries", "bcmuledeer-poly-labels", "access-poi", "portage-poi", "paddling-poi", "paddling-line", "portage-line", "portage-low-line", "paddling-labels", "bclca-campground-poi", "bclca-lodge-poi", "backcountry-site-poi", "conservation-poi", "hut-poi", "national-park-poi", "provincial-park-poi", "urban-park-poi", "non-bc-rec-area-poi", "campground-poi", "picnic-poi", "rec-area-poi", "rec-area-tent-poi", "rec-area-day-use-poi", "climbing-poi", "hcbc-poi", "tct-pavilion-poi", "trail-mtb-poi", "trail-poi", "mtb-trails-outer", "mtb-trails-inner", "mtb-trails-labels", "multi-use-trails-outer", "multi-use-trails-inner", "multi-use-trails-labels", "tct-trails-outer", "tct-trails-inner", "tct-trails-labels", "atv-poi", "ofatv-poi", "atv-outer-line", "atv-inner-line", "atv-labels", "ofatv-outer-line", "ofatv-inner-line", "ofatv-labels", "snowmobile-poi", "snowmobile-outer-line", "snowmobile-inner-line", "snowmobile-labels", "wildlife-poi", "winter-rec-poi", "ski-center-poi", "backcountry-ski-poi", "snowshoe-poi", "xcski-poi", "snowshoe-trails-outer", "snowshoe-trails-inner", "snowshoe-trails-labels", "xcski-trails-outer", "xcski-trails-inner", "xcski-trails-labels", "bc-private-a", "ab-crownland-a", "sk-crownland-a", "mb-crownland-a", "on-private-a", "on-crownland1-a", "on-crownland2-a", "on-crownland3-a", "on-crownland4-a", "qc-crownland-a", "nb-crownland-a", "ns-crownland-a", "logging-roads-outer", "logging-roads-inner", "logging-roads-labels" };

                        // Hiding only changes visibility, so the layers stay in the style and can
                        // be made visible again.
                        for (int i = 0; i < appLayers.length; i++) {
                            mapStyle.getLayer(appLayers[i]).setProperties(visibility(NONE));
                        }

                        // Saves each of the fourteen category switches as off through the shared
                        // editor, one synchronous commit per key.
                        editor.putBoolean("backroadState", false).commit();
                        editor.putBoolean("fishingState", false).commit();
                        editor.putBoolean("huntingState", false).commit();
                        editor.putBoolean("paddlingState", false).commit();
                        editor.putBoolean("parkState", false).commit();
                        editor.putBoolean("recsiteState", false).commit();
                        editor.putBoolean("trailState", false).commit();
                        editor.putBoolean("atvState", false).commit();
                        editor.putBoolean("snowmobileState", false).commit();
                        editor.putBoolean("wildlifeState", false).commit();
                        editor.putBoolean("winterState", false).commit();
                        editor.putBoolean("crownLandState", false).commit();
                        editor.putBoolean("privateState", false).commit();
                        editor.putBoolean("fsrState", false).commit();
                    }
                }
            }
        }
        });
    }

    /**
     * Receives purchase results for purchases made through mBillingClient, because onCreate set
     * this activity as the client's listener.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else {
        }
    }
}
