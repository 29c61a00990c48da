/*
 * Signs a user in to their web account and reconciles that account's subscription with a Google
 * Play in-app subscription. On create, the billing client connects and queryPurchases looks for
 * the monthly SKU; if it finds it, it flags the user as an in-app subscriber and computes the next
 * renewal date into cleanedExpiryDate. The login button posts the credentials, stores the returned
 * account fields in shared preferences, and mirrors them into the local user table on a background
 * thread. It then compares expiry dates: if an in-app plan exists and the web expiry is earlier or
 * missing, a premium-plan update is posted; with no in-app plan, an expired or missing web expiry
 * revokes subscriber status and hides the premium map layers. Subscriber state is shared with the
 * rest of the app through MainActivity's static flags and the same preferences file.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elvobex.backroadmapbookscanada.data.AppDatabase;
import com.elvobex.backroadmapbookscanada.data.User;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the billing client's purchase listener, so setListener(this) sends
 * purchase updates to onPurchasesUpdated.
 */
public class Login extends AppCompatActivity implements PurchasesUpdatedListener {

    private BillingClient mBillingClient;
    /**
     * Set during a login response when the server's expiry should be replaced by the in-app
     * renewal date; it is read right after, in the same response, to decide whether to send the
     * premium-plan update.
     */
    private boolean requiresAPI = false;
    /**
     * Set during a login response when the web account has no valid expiry and there is no in-app
     * plan; it triggers hiding every premium layer and clearing the stored layer states.
     */
    private boolean requiresRevoke = false;
    /**
     * Next renewal date of the in-app subscription, formatted by queryPurchases as year-month-day
     * followed by a fixed time of day; it stays null until a matching purchase has been processed.
     */
    private String cleanedExpiryDate;
    /**
     * Writer for the app's shared preferences file; every write in this class commits
     * synchronously, so values are readable through sharedPrefs on the next line.
     */
    SharedPreferences.Editor editor;

    /**
     * Reader for the same preferences file that editor writes to.
     */
    SharedPreferences sharedPrefs;


    private static final String TAG = "BRMBLogin";

    // SKU of the monthly subscription
    static final String ITEM_SKU_ADVENTURES = "com.elvobex.backroadmapbookscanada.monthly";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Separate Volley queues are used: this one sends the login request, and the second one
        // sends the premium-plan update that a login response may trigger.
        RequestQueue queue = Volley.newRequestQueue(this);
        RequestQueue premiumPlanUpdateQueue = Volley.newRequestQueue(this);

        // Both handles open the same file by name, so reads through sharedPrefs see what editor
        // has committed.
        sharedPrefs = getSharedPreferences("com.elvobex.backroadmapbookscanada", MODE_PRIVATE);
        SharedPreferences prefs = getSharedPreferences("com.elvobex.backroadmapbookscanada", MODE_PRIVATE);
        editor = prefs.edit();

        // Initialize Billing Client
        mBillingClient = BillingClient.newBuilder(Login.this).setListener(this).enablePendingPurchases().build();
        // Establish connection to Google Play
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Purchases are queried only after a successful connection; on any other result
                // the in-app flags keep whatever values they already had.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Captured by the login callback, which queries and updates the user table from a
        // background runnable.
        AppDatabase backendDB = AppDatabase.getInstance(this);

        // Close button
        ImageButton closeButton = (ImageButton) findViewById(R.id.imagebuttonCloseX);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    // destroy the activity
                finish();


                return;
            }
        });

        final EditText edittextUsername = findViewById(R.id.editTextUsername);

        final EditText edittextPassword = findViewById(R.id.editTextPassword);

        ImageButton loginButton = findViewById(R.id.imagebuttonLogin);
        loginButton.setOnClickListener(new View.OnClickListener() {
            // Checks the username first and the password second, so when both are blank only the
            // username message is shown; the password is not trimmed, so one made only of spaces
            // counts as filled in.
            public void onClick(View v) {

                // Create json params to send to server
                JSONObject user = new JSONObject();
                try {
                    String userString = edittextUsername.getText().toString().trim();
                    String passwordString = edittextPassword.getText().toString();
                    if(userString.isEmpty()) {
                        Toast.makeText(Login.this, "Please enter your Username and Password and try again",Toast.LENGTH_LONG).show();
                        edittextUsername.requestFocus();
                        return;
                    }
                    else if(passwordString.isEmpty()) {
                        Toast.makeText(Login.this, "Please enter your Password and try again",Toast.LENGTH_LONG).show();
                        edittextPassword.requestFocus();
                        return;
                    }

                    // The JSON body carries only the values returned by AESUtil.encrypt, never the
                    // text as typed.
                    String encodedUserString = AESUtil.encrypt(userString);
                    AESUtil.decrypt(encodedUserString);
                    String encodedPasswordString = AESUtil.encrypt(passwordString);
                    AESUtil.decrypt(encodedPasswordString);

                    user.put("username",encodedUserString);
                    user.put("password",encodedPasswordString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Send the login request
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                        (Request.Method.POST, "https://www.service.example/nodeserver/api/user/auth/login", user, new Response.Listener<JSONObject>() {

                            // Runs on the main thread once the server accepts the credentials; the
                            // response must hold a data object with all seven account fields, or a
                            // JSONException skips the remaining steps.
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Each field is committed to preferences at once, replacing
                                    // the previous account's values and any expiry stored earlier
                                    // by queryPurchases; cleanedExpiryDate still holds the in-app
                                    // date for the comparison below.
                                    editor.putString("brmbaccountUserid", response.getJSONObject("data").getString("id")).commit();
                                    editor.putString("brmbaccountFirstName", response.getJSONObject("data").getString("firstname")).commit();
                                    editor.putString("brmbaccountLastName", response.getJSONObject("data").getString("lastname")).commit();
                                    editor.putString("brmbaccountUsername", response.getJSONObject("data").getString("username")).commit();
                                    editor.putString("brmbaccountAccountType", response.getJSONObject("data").getString("account_type")).commit();
                                    editor.putString("brmbaccountStartDate", response.getJSONObject("data").getString("start_date")).commit();
                                    editor.putString("brmbaccountExpiryDate", response.getJSONObject("data").getString("expiry_date")).commit();

                                    // The default "null" string marks a missing key, and it also
                                    // matches a JSON null read with getString, which becomes the
                                    // text "null"; the expiry checks below test for that exact
                                    // text.
                                    String brmbaccountUserid = sharedPrefs.getString("brmbaccountUserid","null");
                                    String brmbaccountFirstName = sharedPrefs.getString("brmbaccountFirstName", "null");
                                    String brmbaccountLastName = sharedPrefs.getString("brmbaccountLastName", "null");
                                    String brmbaccountUsername = sharedPrefs.getString("brmbaccountUsername", "null");
                                    String brmbaccountAccountType = sharedPrefs.getString("brmbaccountAccountType", "null");
                                    String brmbaccountStartDate = sharedPrefs.getString("brmbaccountStartDate", "null");
                                    String brmbaccountExpiryDate = sharedPrefs.getString("brmbaccountExpiryDate", "null");

                                    // Room queries must not run on the main thread, so the user
                                    // table sync runs in the background while the subscription
                                    // checks below continue without waiting for it.
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<User> allUsers = backendDB.userDao().getAll();
                                            Boolean userExists = false;
                                        User userExistingInfo = null;
                                        // Scans every stored user for the same username; if
                                        // several rows match, the last one found becomes
                                        // userExistingInfo.
                                        if (allUsers.size() >= 1) {
                                            for(int i = 0; i < allUsers.size(); i++) {
                                                if (allUsers.get(i).getUserName().equals(brmbaccountUsername)) {
                                                    userExists = true;
                                                    userExistingInfo = backendDB.userDao().findByUsername(allUsers.get(i).getUserName());
                                                }
                                            }
                                        }
                                        // An unknown username is stored as a new row with all
                                        // seven account fields.
                                        if(userExists == false) {
                                            User newUser = new User(0, brmbaccountUserid, brmbaccountFirstName, brmbaccountLastName, brmbaccountUsername, brmbaccountAccountType, brmbaccountStartDate, brmbaccountExpiryDate);
                                            backendDB.userDao().insertUser(newUser);
                                        }
                                        else if(!userExistingInfo.expiryDate.equals(brmbaccountExpiryDate)){
                                            backendDB.userDao().updateExpiryForUsername(brmbaccountUsername, brmbaccountExpiryDate);
                                        }
                                        }
                                    });

                                    // check the expiry date of the mobile account - only do this when a full date exists
                                    if(!brmbaccountExpiryDate.equals("null")) {
                                        Date d = new Date();
                                        // Only the first ten characters, the year-month-day part,
                                        // are parsed, so the time part and zone suffix of the
                                        // stored values are ignored.
                                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                                        Date expiryDate = null;
                                        Date iAPExpiryDate = null;
                                        if(MainActivity.brmbInApp) {
                                            try {
                                                // Both dates parse to midnight, so only whole days
                                                // are compared.
                                                iAPExpiryDate = sf.parse(brmbaccountExpiryDate.substring(0,10));
                                                expiryDate = sf.parse(cleanedExpiryDate.substring(0,10));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            // If the web expiry falls, say, on the 5th of one
                                            // month and the in-app renewal on the 5th of the next,
                                            // the web side is behind and gets updated; an equal or
                                            // later web date leaves it unchanged.
                                            if(iAPExpiryDate.before(expiryDate)) {
                                               requiresAPI = true;
                                            }
                                        }
                                        else {
                                            try {
                                                // Without an in-app plan, the web expiry alone
                                                // decides subscriber status.
                                                expiryDate = sf.parse(brmbaccountExpiryDate.substring(0,10));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            // expiryDate is midnight at the start of the expiry
                                            // day while d includes the current time, so any moment
                                            // on the expiry day itself is after it and counts as
                                            // expired.
                                            if(!d.before(expiryDate) && !d.equals(expiryDate)) {
                                                MainActivity.brmbSubscriber = false;
                                                editor.putBoolean(getResources().getString(R.string.brmb_subscriber), false).commit();
                                                requiresRevoke = true;
                                            }
                                            else {
                                                // set as BRMB subscriber and logged in
                                                MainActivity.brmbSubscriber = true;
                                                editor.putBoolean(getResources().getString(R.string.brmb_subscriber), true).commit();
                                                // search will now search for BRMB
                                                editor.putString("searchState", "BRMB").commit();
                                            }
                                        }
                                    }
                                    else {

                                        // With no web expiry, an in-app subscriber gets the web
                                        // side filled in from the in-app date, and anyone else
                                        // loses subscriber status.
                                        if (MainActivity.brmbInApp) {
                                            requiresAPI = true;
                                        }
                                        else {
                                            // not a BRMB subscriber
                                            MainActivity.brmbSubscriber = false;
                                            editor.putBoolean(getResources().getString(R.string.brmb_subscriber), false).commit();
                                            requiresRevoke = true;
                                        }
                                    }

                                    // Update the web side if its expiry date is earlier than the in-app one or missing
                                    if(requiresAPI) {
                                        // Payload for the premium-plan update, sending the in-app
                                        // renewal date as the new web expiry for this user id.
                                        JSONObject premiumPlanParams = new JSONObject();
                                        try {
                                            premiumPlanParams.put("user_id",brmbaccountUserid);
                                            premiumPlanParams.put("plan_id","70");
                                            premiumPlanParams.put("plan_expiry",cleanedExpiryDate);
                                            premiumPlanParams.put("auto_payment_option","YES");
                                            premiumPlanParams.put("specificapp","android");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // Request to update premium plan on node server
                                        JsonObjectRequest premiumPlanJsonObjectRequest = new JsonObjectRequest
                                                (Request.Method.POST, "https://www.service.example/nodeserver/premium-plan/update", premiumPlanParams, new Response.Listener<JSONObject>() {

                                                    // Only a successful update marks the user as a
                                                    // subscriber here; on failure the flags keep their
                                                    // earlier values and only a toast is shown.
                                                    @Override
                                                    public void onResponse(JSONObject resp) {

                                                        // set as BRMB subscriber and logged in
                                                        MainActivity.brmbSubscriber = true;
                                                        // The subscriber flag is committed before the search
                                                        // mode is switched, matching the order used in the
                                                        // other subscriber branches.
                                                        editor.putBoolean(getResources().getString(R.string.brmb_subscriber), true);editor.commit();
                                                        editor.putString("searchState", "BRMB").commit();

                                                    }
                                                }, new Response.ErrorListener() {

                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {

                                                        Toast.makeText(Login.this, "Error updating web: " + error.toString(), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                        // Sent on its own queue; the reply can arrive after this
                                        // activity has already started MainActivity below.
                                        premiumPlanUpdateQueue.add(premiumPlanJsonObjectRequest);
                                    }

                                    // If the account has expired or has no expiry date, turn off all BRMB layers
                                    if(requiresRevoke) {
                                        // Relies on MainActivity's static map already having a
                                        // loaded style that contains every listed layer id.
                                        Style loadedStyle = MainActivity.map.getStyle();

                                        String[] layerIds = new String[]{"attraction-poi", "big-tree-poi", "caving-poi", "geocache-poi", "hot-springs-poi", "lighthouse-poi", "surfing-poi", "fire-tower-scenic-poi", "waterfall-poi", "unstocked-poi", "stocked-poi", "boat-ramp-poi", "marina-poi", "bcfroa-outfitter-poi", "bcfroa-resort-poi", "bc-fwfr-boundaries", "bc-fwfr-labels", "ab-fwfr-boundaries", "ab-fwfr-labels", "sk-fwfr-boundaries", "sk-fwfr-labels", "mb-fwfr-boundaries", "mb-fwfr-labels", "on-fwfr-boundaries", "on-fwfr-labels", "qc-fwfr-boundaries", "qc-fwfr-labels", "nb-fwfr-boundaries", "nb-fwfr-labels", "ns-fwfr-boundaries", "ns-fwfr-labels", "nl-fwfr-boundaries", "nl-fwfr-labels", "hunting-poi", "bcwmu-hunting-boundaries", "bcwmu-hunting-poly-labels", "abwmu-hunting-boundaries", "abwmu-hunting-poly-labels", "skwmz-hunting-boundaries", "skwmz-hunting-poly-labels", "mbgha-hunting-boundaries", "mbgha-hunting-poly-labels", "onwmu-hunting-boundaries", "onwmu-hunting-poly-labels", "qczdc-hunting-boundaries", "qczdc-hunting-poly-labels", "nbwmz-hunting-boundaries", "nbwmz-hunting-poly-labels", "nsdmz-hunting-boundaries", "nsdmz-hunting-poly-labels", "nlmma-hunting-boundaries", "nlmma-hunting-poly-labels", "ykgmz-hunting-boundaries", "ykgmz-hunting-poly-labels", "nwtwmz-hunting-boundaries", "nwtwmz-hunting-poly-labels", "nuwmu-hunting-boundaries", "nuwmu-hunting-poly-labels", "nlcma-boundaries", "nlcma-poly-labels", "nsmmz-boundaries", "nsmmz-poly-labels", "nwtoutfitters-boundaries", "nwtoutfitters-poly-labels", "numuskox-boundaries", "numuskox-poly-labels", "nupolarbear-boundaries", "nupolarbear-poly-labels", "bcbison-boundaries", "bcbison-poly-labels", "bccaribou-boundaries", "bccaribou-poly-labels", "bcelk-boundaries", "bcelk-poly-labels", "bcgoat-boundaries", "bcgoat-poly-labels", "bcmoose-boundaries", "bcmoose-poly-labels", "bcmtsheep-boundaries", "bcmtsheep-poly-labels", "bcmuledeer-boundaries", "bcmuledeer-poly-labels", "access-poi", "portage-poi", "paddling-poi", "paddling-line", "portage-line", "portage-low-line", "paddling-labels", "bclca-campground-poi", "bclca-lodge-poi", "backcountry-site-poi", "conservation-poi", "hut-poi", "national-park-poi", "provincial-park-poi", "urban-park-poi", "non-bc-rec-area-poi", "campground-poi", "picnic-poi", "rec-area-poi", "rec-area-tent-poi", "rec-area-day-use-poi", "climbing-poi", "hcbc-poi", "tct-pavilion-poi", "trail-mtb-poi", "trail-poi", "mtb-trails-outer", "mtb-trails-inner", "mtb-trails-labels", "multi-use-trails-outer", "multi-use-trails-inner", "multi-use-trails-labels", "tct-trails-outer", "tct-trails-inner", "tct-trails-labels", "atv-poi", "ofatv-poi", "atv-outer-line", "atv-inner-line", "atv-labels", "ofatv-outer-line", "ofatv-inner-line", "ofatv-labels", "snowmobile-poi", "snowmobile-outer-line", "snowmobile-inner-line", "snowmobile-labels", "wildlife-poi", "winter-rec-poi", "ski-center-poi", "backcountry-ski-poi", "snowshoe-poi", "xcski-poi", "snowshoe-trails-outer", "snowshoe-trails-inner", "snowshoe-trails-labels", "xcski-trails-outer", "xcski-trails-inner", "xcski-trails-labels", "bc-private-a", "ab-crownland-a", "sk-crownland-a", "mb-crownland-a", "on-private-a", "on-crownland1-a", "on-crownland2-a", "on-crownland3-a", "on-crownland4-a", "qc-crownland-a", "nb-crownland-a", "ns-crownland-a", "logging-roads-outer", "logging-roads-inner", "logging-roads-labels"};

                                        // Each listed layer is looked up in the loaded style and
                                        // hidden by setting its visibility to none, rather than
                                        // being removed.
                                        for(int x = 0; x < 156; x++) {
                                            Layer specificLayer = loadedStyle.getLayer(layerIds[x]);
                                            specificLayer.setProperties(PropertyFactory.visibility(Property.NONE));
                                        }
                                        // store the layer states as off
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
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // Reached after every successful response, including one whose
                                // fields could not be read, so the success message and the move to
                                // the map always follow a server acceptance.
                                Toast.makeText(Login.this, "Login Successful!", Toast.LENGTH_LONG).show();
                                Intent mapsActivity = new Intent(Login.this, MainActivity.class);

                                // If MainActivity is already in the task, the activities above it,
                                // including this one, are cleared and the existing map screen is
                                // brought forward.
                                mapsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mapsActivity);

                            }
                        }, new Response.ErrorListener() {

                    // Every failure, including network errors and non-success status codes, shows
                    // the same wrong-credentials message.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error response
                        Toast.makeText(Login.this, "Username or password was incorrect, please try again", Toast.LENGTH_LONG).show();

                    }
                });
                // Volley sends the request off the main thread and delivers both callbacks back on
                // the main thread.
                queue.add(jsonObjectRequest);
            }
        });

        // change the default text to hyperlink style
        TextView textForgotPassword = (TextView) findViewById(R.id.textForgotPassword);
        // The HTML anchor makes the whole sentence one link, and LinkMovementMethod below makes it
        // respond to taps.
        String makeLinkHTMLStyle = "<a href='https://www.service.example/forget-password_username'>Forgot your username or password?</a>";
        textForgotPassword.setText(Html.fromHtml(makeLinkHTMLStyle));
        textForgotPassword.setLinkTextColor(Color.parseColor("#AAAAAA"));
        Linkify.addLinks(textForgotPassword, Linkify.WEB_URLS);
        textForgotPassword.setMovementMethod(LinkMovementMethod.getInstance());

        // Sign up button
        TextView signUpButton = (TextView) findViewById(R.id.textSignUp);
        // Underlined twice over, by the HTML tag and by the paint flag, so the underline stays
        // even if the span is lost.
        signUpButton.setText(Html.fromHtml("<u>Sign up</u>"));
        signUpButton.setLinkTextColor(Color.parseColor("#FFFFFF"));
        signUpButton.setPaintFlags(signUpButton.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Sign-up starts on top of this screen without finishing it, so Back returns
                    // here.
                    Intent signUpActivity = new Intent(Login.this, SignUp1.class);
                    startActivity(signUpActivity);

            }
        });

    }

    /**
     * Looks up the user's active subscriptions and, for a purchase of the monthly SKU, records
     * in-app subscriber status and its next renewal date.
     */
    private void queryPurchases() {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (queryResult, queryPurchases) -> {

        // A null list leaves all subscriber flags and cleanedExpiryDate unchanged.
        if (queryPurchases == null) {
            return;
        }

        // Check for Monthly subscription
        if (!queryPurchases.isEmpty()) {
            for (Purchase purchase : queryPurchases) {
                // Only the first SKU of each purchase is compared against the monthly SKU.
                if (purchase.getSkus().get(0).equals(ITEM_SKU_ADVENTURES)) {
                   // set to show that the user is a BRMB subscriber via in app
                    MainActivity.brmbInApp = true;
                    editor.putBoolean("brmbInApp", true).commit();
                    // set as BRMB subscriber and logged in
                    MainActivity.brmbSubscriber = true;
                    editor.putBoolean(getResources().getString(R.string.brmb_subscriber), true).commit();
                    // search will now search for BRMB
                    editor.putString("searchState", "BRMB").commit();


                    // Starting from the original purchase time, one month is added at a time until
                    // the date is strictly after now, which gives the next renewal. For example, a
                    // purchase on the 15th some months ago, checked on the 20th, lands on the 15th
                    // of next month.
                    Calendar c1 = Calendar.getInstance();
                    c1.setTimeInMillis(purchase.getPurchaseTime());
                    Calendar rightNow = Calendar.getInstance();


                    // Calendar.add clamps to a shorter month's end, so a purchase on the 31st
                    // lands on the 30th or an earlier day and stays on that smaller day in later
                    // months.
                    while(rightNow.after(c1) || rightNow.equals(c1)) {
                        c1.add(Calendar.MONTH, 1);
                    }



                    // Calendar months count from zero, hence the added one. Month and day are
                    // padded to two digits, so month index 2 and day 7 become "03" and "07".
                    Integer dayOfPurchase = c1.get(Calendar.DAY_OF_MONTH);
                    Integer monthOfPurchaseInt = c1.get(Calendar.MONTH) + 1;
                    cleanedExpiryDate = c1.get(Calendar.YEAR) + "-";

                    if(monthOfPurchaseInt < 10) {
                        cleanedExpiryDate = cleanedExpiryDate + "0" + monthOfPurchaseInt;
                    }
                    else {
                        cleanedExpiryDate = cleanedExpiryDate + monthOfPurchaseInt;
                    }
                    cleanedExpiryDate = cleanedExpiryDate + "-";
                    if(dayOfPurchase < 10) {
                        cleanedExpiryDate = cleanedExpiryDate + "0" + dayOfPurchase;
                    }
                    else {
                        cleanedExpiryDate = cleanedExpiryDate + dayOfPurchase;
                    }

                    // all dates will be defaulted to expire at 8pm
                    cleanedExpiryDate = cleanedExpiryDate + "T20:00:00.000Z";

                    // Stores the in-app date under the account expiry key; a later login response
                    // replaces this stored value with the server's one.
                    editor.putString("brmbaccountExpiryDate", cleanedExpiryDate).commit();


                }
            }
        }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (Purchase purchase : purchases) {


            }
        } else if (responseCode  == BillingClient.BillingResponseCode.USER_CANCELED) {


        }

    }
}
