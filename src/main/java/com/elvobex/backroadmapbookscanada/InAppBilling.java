/*
 * Sells and restores the monthly subscription through the Play Billing client, and copies the
 * result into shared preferences and into static flags on MainActivity. onCreate connects the
 * billing client. Once setup succeeds, it loads the subscription's store details for the buy
 * button, asks the store which subscriptions are held, and reapplies a stored subscriber flag. A
 * purchase made with the buy button comes back through onPurchasesUpdated to handlePurchase, which
 * stores Premium dates, posts the plan to the web account when a user is logged in, and
 * acknowledges the purchase. onQueryPurchasesResponse either confirms the subscription or, when
 * none is held but MainActivity still marks a subscriber, revokes it and hides the subscriber map
 * layers.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the billing client's purchase listener and as the listener for
 * the subscription query, so both store callbacks arrive in this class.
 */
public class InAppBilling extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, PurchasesResponseListener {

    /**
     * Created and connected in onCreate; every details query, billing flow, purchase query and
     * acknowledgement goes through this one client.
     */
    private BillingClient mBillingClient;
    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    private static final String TAG = "BRMBInAppBillingDebug";
    /**
     * Product id of the monthly subscription; purchases and query results are matched against it
     * using only their first sku.
     */
    static final String ITEM_SKU_ADVENTURES = "com.elvobex.backroadmapbookscanada.monthly";
    /**
     * Filled by the details query after billing setup; the buy button passes it straight to the
     * billing flow, so it stays null until that query answers OK with a non-empty list.
     */
    private SkuDetails mySkuDetails;
    /**
     * Both preference fields point at the same private file, so values written through editor are
     * what mSharedPreferences reads back.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set to the store-formatted price string when the details query returns the matching sku.
     */
    private String brmbSubscriptionPrice;
    private ImageButton mBuyButton;
    /**
     * Account values read once in onCreate; handlePurchase posts the plan update only when both
     * are present.
     */
    private String brmbaccountUsername;
    private String brmbaccountUserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_billing);

        mSharedPreferences = getSharedPreferences("com.elvobex.backroadmapbookscanada",Context.MODE_PRIVATE);
        editor = getSharedPreferences("com.elvobex.backroadmapbookscanada",Context.MODE_PRIVATE).edit();

        // The default is the text "null", not a null reference, so later checks compare with
        // equals against that literal.
        brmbaccountUsername = mSharedPreferences.getString("brmbaccountUsername","null");
        brmbaccountUserid = mSharedPreferences.getString("brmbaccountUserid","null");

        //Close X button
        ImageButton imagebuttonCloseX = (ImageButton) findViewById(R.id.imagebuttonCloseX);
        // Closing only finishes this screen and returns to whatever activity started it.
        imagebuttonCloseX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Setup Payment Handler housekeeping - Starts the billing client connection
        mBillingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        // The connection is asynchronous, so the price lookup, the store query and the restore of
        // the stored flag all wait inside onBillingSetupFinished.
        mBillingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup continues; any other code leaves the price, the sku details and
                // the subscriber state untouched.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add(ITEM_SKU_ADVENTURES);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // The product is queried as a subscription type, the same SUBS type that
                    // queryPurchases uses.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

                    //For getting the price from the user's store
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Details are used only on OK with a non-empty list; the error
                                    // chain below tests each code but every branch is empty, so a
                                    // failure leaves mySkuDetails null.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                            && skuDetailsList != null && !skuDetailsList.isEmpty() ) {
                                        // With one requested sku the loop runs once; if several
                                        // came back, mySkuDetails would end as the last one, while
                                        // the price is taken only from the matching sku.
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            mySkuDetails = skuDetails;  //Sets the Sku to be activated when the user clicks the purchase button
                                            String sku = skuDetails.getSku();
                                            String price = skuDetails.getPrice();
                                            if (sku.equals(ITEM_SKU_ADVENTURES)) {
                                                brmbSubscriptionPrice = price;
                                            }
                                        }
                                    } else {
                                        // Handle other error codes
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                                        }
                                    }
                                }
                            });

                    //Checks the subscriptions already held with the store
                    queryPurchases();

                    //Restores the subscriber state from shared preferences
                    queryPrefPurchases();
                }
            }
            public void onBillingServiceDisconnected() {
            }
        });

        //Buy button click behaviour
        mBuyButton = findViewById(R.id.imagebuttonFreeTrail);
        // Opens the store purchase sheet for the loaded subscription; the outcome arrives later in
        // onPurchasesUpdated, not as a return value here.
        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(mySkuDetails).build();
                mBillingClient.launchBillingFlow(InAppBilling.this, flowParams);
            }
        });

        //Already subscribed? Click "Already Subscribed?" to go to the login screen
        TextView textAlreadySubscribed = (TextView) findViewById(R.id.textAlreadySubscribed);
        // Opens Login on top of this screen without finishing it, so going back from Login returns
        // here.
        textAlreadySubscribed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InAppBilling.this, Login.class);
                startActivity(intent);
            }
        });

    }//onCreate

    /**
     * Queries the subscriptions held with the store; the result is delivered to onQueryPurchasesResponse
     */
    private void queryPurchases() {
        // The activity itself is passed as the PurchasesResponseListener, so the list arrives in
        // onQueryPurchasesResponse.
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
    }//queryPurchases

    //Checks if shared preferences still has an active subscription and restores the subscriber state
    private void queryPrefPurchases() {
        // The default of false means a user who never subscribed skips the block entirely.
        Boolean brmbSubscriberPref = mSharedPreferences.getBoolean(getString(R.string.brmb_subscriber), false);
        if(brmbSubscriberPref){
            // Rewrites the same true value and copies it into MainActivity's static flag; the
            // empty-list branch of onQueryPurchasesResponse reads that static flag to decide
            // whether to revoke.
            editor.putBoolean(getResources().getString(R.string.brmb_subscriber),true).commit(); MainActivity.brmbSubscriber = true;//Updates share prefs for subscriber
            editor.putString("searchState", "BRMB").commit();//Sets the search to BRMB
        }
    }//queryPrefPurchases

    /**
     * Handles a subscription purchase that is PURCHASED: stores the subscription,
     * updates the web account and acknowledges the purchase.
     */
    private void handlePurchase(Purchase purchase) {
        //Only if skus are relevant and the payment is genuinely purchased
        if(purchase.getSkus().get(0).equals(ITEM_SKU_ADVENTURES) && (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)){

            // The subscriber, search and in-app flags are committed first, so the web update and
            // the acknowledgement below do not gate the unlocked state.
            editor.putBoolean(getResources().getString(R.string.brmb_subscriber),true).commit(); MainActivity.brmbSubscriber = true;//Updates share prefs for subscriber
            editor.putString("searchState", "BRMB").commit();//Sets the search to BRMB
            editor.putBoolean("brmbInApp",true).commit(); MainActivity.brmbInApp = true;

            Calendar purchaseCalendar = Calendar.getInstance();
            // Purchase time is epoch milliseconds; Calendar.getInstance uses the device's default
            // time zone, so the day taken from it follows local time.
            purchaseCalendar.setTimeInMillis(purchase.getPurchaseTime());

            //Start date creating StartDATE as a String
            Integer startDate = purchaseCalendar.get(Calendar.DATE);//DAY OF THE MONTH
            Integer startmonth = purchaseCalendar.get(Calendar.MONTH) + 1;//MONTH (Calendar months are zero-based)
            Integer startyear = purchaseCalendar.get(Calendar.YEAR);//YEAR
            // Builds yyyy-MM-dd by hand: a month or day below 10 gets a leading zero, so month 9
            // and day 7 give "-09-07" after the year.
            String startdateformated = ""; //The series of statements below create the yyyy-MM-dd format
            startdateformated = startdateformated+startyear+"-"; //create "-" after the year
            if(startmonth < 10){startdateformated = startdateformated+"0"+startmonth+"-";}else{startdateformated = startdateformated+startmonth+"-";} //create "-" after the month
            if(startDate < 10){startdateformated = startdateformated+"0"+startDate;}else{startdateformated = startdateformated+startDate;} //Add 0 on single digit days

            //Expiry date creating EXPIRYDATE as a String
            purchaseCalendar.add(Calendar.MONTH, 1);//Adds a month to the calendar format to get the expiry date
            // After one month is added, Calendar clamps the day to the new month's length, so a
            // purchase on the 31st before a 30-day month expires on the 30th, and a December
            // purchase moves to the next year.
            Integer expirydate = purchaseCalendar.get(Calendar.DATE);//DAY OF THE MONTH
            Integer expirymonth = purchaseCalendar.get(Calendar.MONTH) + 1;//MONTH (Calendar months are zero-based)
            Integer expiryyear = purchaseCalendar.get(Calendar.YEAR);//YEAR
            // Uses the same zero-padding as the start date, applied to the shifted calendar.
            String expirydateformated = ""; //The series of statements below create the yyyy-MM-dd format
            expirydateformated = expirydateformated+expiryyear+"-"; //create "-" after the year
            if(expirymonth < 10){expirydateformated = expirydateformated+"0"+expirymonth+"-";}else{expirydateformated = expirydateformated+expirymonth+"-";} //create "-" after the month
            if(expirydate < 10){expirydateformated = expirydateformated+"0"+expirydate;}else{expirydateformated = expirydateformated+expirydate;} //Add 0 on single digit days

            //Save the account type and dates
            editor.putString("brmbaccountAccountType", "Premium").commit();//save to sharedpreferences;
            // Both dates get the same fixed time-of-day suffix; the purchase's own clock time is
            // dropped.
            editor.putString("brmbaccountStartDate", startdateformated+"T20:00:00.000Z").commit();//save to sharedpreferences;
            editor.putString("brmbaccountExpiryDate", expirydateformated+"T20:00:00.000Z").commit();//save to sharedpreferences;

            // Compares with the "null" text default from onCreate; a purchase made while logged
            // out still unlocks locally, but no web request is made.
            if(!brmbaccountUsername.equals("null") && !brmbaccountUserid.equals("null")){
                //Sends the plan update to the web account
                String urlpost = "https://www.outdoorapp.example/nodeserver/premium-plan/update";//URL for the server
                // A new Volley queue is created for each purchase; the request runs asynchronously
                // and handlePurchase does not wait for it.
                RequestQueue requestQueue = Volley.newRequestQueue(InAppBilling.this);
                // If a put throws, the exception is only printed and the request is still sent
                // with the fields added before it.
                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.put("user_id", brmbaccountUserid);
                    jsonBody.put("plan_id", "70");
                    jsonBody.put("plan_expiry", expirydateformated+"T20:00:00.000Z");
                    jsonBody.put("auto_payment_option", "YES");
                    jsonBody.put("specificapp", "android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // POST the JSON body to the provided URL.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlpost, jsonBody,
                        new Response.Listener<JSONObject>() {
                            // The success response body is not read.
                            @Override
                            public void onResponse(JSONObject response) {
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed post only shows a toast; the Premium state already committed
                        // above is kept and no retry follows.
                        Toast.makeText(InAppBilling.this, "Error updating web", Toast.LENGTH_LONG ).show();
                    }
                });
                // Add the request to the RequestQueue.
                requestQueue.add(jsonObjectRequest);
            }

            //Acknowledgement of purchase - this needs to happen otherwise the payment is returned
            if (!purchase.isAcknowledged()) {
                // Purchases already acknowledged are skipped, so handling the same purchase again
                // does not send a second acknowledgement.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        Toast.makeText(InAppBilling.this, "Purchase acknowledged", Toast.LENGTH_LONG).show();

                        // CLEAR_TOP brings an existing MainActivity in the task to the front and
                        // removes the activities stacked above it.
                        Intent takeuserhome = new Intent(InAppBilling.this, MainActivity.class);
                        takeuserhome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(takeuserhome);

                    }//onAcknowledgePurchaseResponse
                };//acknowledgePurchaseResponseListener
                // Uses the local listener created just above, not this activity's own
                // onAcknowledgePurchaseResponse.
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }//(!purchase.isAcknowledged())

        }//(if skus are relevant and is purchased)
    }//handlePurchase

    /**
     * This kicks off when you buy a purchase and kicks off the handlePurchase method
     * 0 = Purchase accepted
     * 1 = User cancelled
     * 7 = Item already owned, updating code
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // purchases is nullable even on OK, hence the check; each purchase goes through
        // handlePurchase, which ignores other skus and any state other than PURCHASED, such as
        // PENDING.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            // Runs after the loop for any OK result, whether or not handlePurchase accepted a
            // purchase.
            Toast.makeText(InAppBilling.this, "Subscription Activated", Toast.LENGTH_LONG).show();

            Intent takeuserhome = new Intent(InAppBilling.this, MainActivity.class);
            takeuserhome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(takeuserhome);
            // Finishing here does not cancel acknowledgement requests that handlePurchase may have
            // started.
            finish();

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else if(billingResult.getResponseCode() == 7){
            // 7 is BillingResponseCode.ITEM_ALREADY_OWNED; the same three flags are set as in
            // handlePurchase, but no dates are stored and nothing is acknowledged.
            editor.putBoolean(getResources().getString(R.string.brmb_subscriber),true).commit(); MainActivity.brmbSubscriber = true;//Updates share prefs for subscriber
            editor.putString("searchState", "BRMB").commit();//Sets the search to BRMB
            editor.putBoolean("brmbInApp",true).commit(); MainActivity.brmbInApp = true;

            Toast.makeText(InAppBilling.this, "Item already owned, activating subscription", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Handle any other error codes.
        }
    }//onPurchasesUpdated

    /**
     * Handles the result of querying subscriptions: activates PRO when the subscription is found,
     * otherwise switches a stored subscriber back and turns off the subscriber layers.
     */
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {

        // Returns before touching any state, so preferences and MainActivity flags stay as they
        // were.
        if(purchases == null){
            return;
        }

        // A non-empty list is scanned for the subscription; a match is accepted without reading
        // its purchase state or the billingResult code.
        if (!purchases.isEmpty()){
            for (Purchase purchase : purchases) {
                // Only the first sku of each purchase is compared; a match sets the same three
                // flags as handlePurchase.
                if(purchase.getSkus().get(0).equals(ITEM_SKU_ADVENTURES)){

                    editor.putBoolean(getResources().getString(R.string.brmb_subscriber),true).commit(); MainActivity.brmbSubscriber = true;//Updates share prefs for subscriber
                    editor.putString("searchState", "BRMB").commit();//Sets the search to BRMB
                    editor.putBoolean("brmbInApp",true).commit(); MainActivity.brmbInApp = true;


                    // The toast and finish are posted to the UI thread; with several matching
                    // purchases, one is posted per match.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InAppBilling.this, "Subscription found, activating PRO", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });

                }
            }

        }else if (MainActivity.brmbSubscriber == true) {
            // Reached only when the store lists no subscriptions while MainActivity's static flag,
            // which queryPrefPurchases may have just set from the stored preference, still marks a
            // subscriber; this is where a lapsed subscription is revoked.
            editor.putBoolean(getResources().getString(R.string.brmb_subscriber), false).commit();
            MainActivity.brmbSubscriber = false;
            //TO TURN OFF LAYERS
            Style style = MainActivity.map.getStyle();
            //All subscriber layers
            String[] layers = {"attraction-poi", "big-tree-poi", "caving-poi", "geocache-poi", "hot-springs-poi", "lighthouse-poi", "surfing-poi", "fire-tower-scenic-poi", "waterfall-poi", "unstocked-poi", "stocked-poi", "boat-ramp-poi", "marina-poi", "bcfroa-outfitter-poi", "bcfroa-resort-poi", "bc-fwfr-boundaries", "bc-fwfr-labels", "ab-fwfr-boundaries", "ab-fwfr-labels", "sk-fwfr-boundaries", "sk-fwfr-labels", "mb-fwfr-boundaries", "mb-fwfr-labels", "on-fwfr-boundaries", "on-fwfr-labels", "qc-fwfr-boundaries", "qc-fwfr-labels", "nb-fwfr-boundaries", "nb-fwfr-labels", "ns-fwfr-boundaries", "ns-fwfr-labels", "nl-fwfr-boundaries", "nl-fwfr-labels", "hunting-poi", "bcwmu-hunting-boundaries", "bcwmu-hunting-poly-labels", "abwmu-hunting-boundaries", "abwmu-hunting-poly-labels", "skwmz-hunting-boundaries", "skwmz-hunting-poly-labels", "mbgha-hunting-boundaries", "mbgha-hunting-poly-labels", "onwmu-hunting-boundaries", "onwmu-hunting-poly-labels", "qczdc-hunting-boundaries", "qczdc-hunting-poly-labels", "nbwmz-hunting-boundaries", "nbwmz-hunting-poly-labels", "nsdmz-hunting-boundaries", "nsdmz-hunting-poly-labels", "nlmma-hunting-boundaries", "nlmma-hunting-poly-labels", "ykgmz-hunting-boundaries", "ykgmz-hunting-poly-labels", "nwtwmz-hunting-boundaries", "nwtwmz-hunting-poly-labels", "nuwmu-hunting-boundaries", "nuwmu-hunting-poly-labels", "nlcma-boundaries", "nlcma-poly-labels", "nsmmz-boundaries", "nsmmz-poly-labels", "nwtoutfitters-boundaries", "nwtoutfitters-poly-labels", "numuskox-boundaries", "numuskox-poly-labels", "nupolarbear-boundaries", "nupolarbear-poly-labels", "bcbison-boundaries", "bcbison-poly-labels", "bccaribou-boundaries", "bccaribou-poly-labels", "bcelk-boundaries", "bcelk-poly-labels", "bcgoat-boundaries", "bcgoat-poly-labels", "bcmoose-boundaries", "bcmoose-poly-labels", "bcmtsheep-boundaries", "bcmtsheep-poly-labels", "bcmuledeer-boundaries", "bcmuledeer-poly-labels", "access-poi", "portage-poi", "paddling-poi", "paddling-line", "portage-line", "portage-low-line", "paddling-labels", "bclca-campground-poi", "bclca-lodge-poi", "backcountry-site-poi", "conservation-poi", "hut-poi", "national-park-poi", "provincial-park-poi", "urban-park-poi", "non-bc-rec-area-poi", "campground-poi", "picnic-poi", "rec-area-poi", "rec-area-tent-poi", "rec-area-day-use-poi", "climbing-poi", "hcbc-poi", "tct-pavilion-poi", "trail-mtb-poi", "trail-poi", "mtb-trails-outer", "mtb-trails-inner", "mtb-trails-labels", "multi-use-trails-outer", "multi-use-trails-inner", "multi-use-trails-labels", "tct-trails-outer", "tct-trails-inner", "tct-trails-labels", "atv-poi", "ofatv-poi", "atv-outer-line", "atv-inner-line", "atv-labels", "ofatv-outer-line", "ofatv-inner-line", "ofatv-labels", "snowmobile-poi", "snowmobile-outer-line", "snowmobile-inner-line", "snowmobile-labels", "wildlife-poi", "winter-rec-poi", "ski-center-poi", "backcountry-ski-poi", "snowshoe-poi", "xcski-poi", "snowshoe-trails-outer", "snowshoe-trails-inner", "snowshoe-trails-labels", "xcski-trails-outer", "xcski-trails-inner", "xcski-trails-labels", "bc-private-a", "ab-crownland-a", "sk-crownland-a", "mb-crownland-a", "on-private-a", "on-crownland1-a", "on-crownland2-a", "on-crownland3-a", "on-crownland4-a", "qc-crownland-a", "nb-crownland-a", "ns-crownland-a", "logging-roads-outer", "logging-roads-inner", "logging-roads-labels"};
            // Hides each named layer by setting its visibility to none; it reads
            // MainActivity.map's current style, so that style must be loaded and contain every
            // listed layer for the loop to finish.
            for (int i =0; i < 156; i++) { style.getLayer(layers[i]).setProperties(PropertyFactory.visibility("none")); }
            //Now store the shared preference to turn off the layers
            editor.putBoolean("backroadState", false).commit();
            // These group flags, along with backroadState above, are each cleared with their own
            // synchronous commit; this class never reads them back.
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
    }//onQueryPurchasesResponse

    /**
     * Not used; acknowledgements are handled by the listener created in handlePurchase
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
    }

}//InAppBilling
