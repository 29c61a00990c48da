/*
 * Robolectric tests of the account screens and of how subscription state reaches the map. setUp
 * starts AppServer and clears its users, the billing purchases, MainActivity's static flags and
 * the database tables, so the tests don't depend on each other's leftovers. A test opens screens
 * with the helpers, types and clicks, then await drives the main looper until an asynchronous
 * answer shows. Checks read the preferences file, the static flags, AppServer's records and the
 * stored users. started drains an activity's queued starts, so each check sees only what happened
 * since the previous one.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.elvobex.backroadmapbookscanada.data.AppDatabase;
import com.elvobex.backroadmapbookscanada.data.User;
import com.elvobex.backroadmapbookscanada.server.AppServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Product id given to the purchase the billing test delivers.
     */
    static final String SKU = "com.elvobex.backroadmapbookscanada.monthly";
    /**
     * The app's own preferences file. Tests seed it before opening screens and read it afterwards.
     */
    SharedPreferences prefs;
    AppDatabase db;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        AppServer.clear();
        BillingClient.clearPurchases();
        // These flags are static, so without this reset a value left by an earlier test would
        // carry into the next one.
        MainActivity.brmbSubscriber = false;
        MainActivity.brmbInApp = false;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The clear runs on a worker thread, and the call waits for it before the test starts.
        inBackground(() -> { db.clearAllTables(); return null; });
    }

    static <T> T inBackground(Callable<T> work) throws Exception {
        // A new single-thread executor per call. get waits at most ten seconds and rethrows the
        // work's failure wrapped.
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    // Volley and the billing stand-in answer on the main looper; waits until done holds
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds. Each round runs what was posted to the
        // main looper, then sleeps so worker threads can progress.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup drives the activity through create, start and resume, so its views exist and can
        // be clicked.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // The screen started last; permission requests (no component) are passed over and all are consumed
    static String started(Activity screen) {
        String last = null;
        // The first intent returned that has a component is kept, so the order in which
        // getNextStartedActivity hands them out decides which one counts. The result is null when
        // no start had a component.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (last == null && next.getComponent() != null) {
                last = next.getComponent().getClassName();
            }
        }
        return last;
    }

    static void openMap() {
        // Brings up the map screen so later steps have it running, and discards the starts it
        // made.
        started(open(MainActivity.class));
    }

    static String date(int daysFromNow) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromNow);
        // Today moved by the given days, with a fixed time appended. For example, date(30) is a
        // plan ending in 30 days, and date(-3) is one that ended three days ago.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + "T20:00:00.000Z";
    }

    String addUser(String name, String password, String planExpiry) throws Exception {
        String id = AppServer.addUser(name, password, "First", "Last").getString("id");
        // A null expiry leaves the user on AppServer with no plan at all.
        if (planExpiry != null) {
            AppServer.storePlan(id, "70", planExpiry);
        }
        return id;
    }

    Login login(String name, String password) {
        Login login = open(Login.class);
        type(login, R.id.editTextUsername, name);
        type(login, R.id.editTextPassword, password);
        // This only clicks. The answer comes back asynchronously, so callers await its effect.
        login.findViewById(R.id.imagebuttonLogin).performClick();
        return login;
    }

    User storedUser(String name) throws Exception {
        // Null while the row isn't written yet, which the polling callers treat as not done.
        return inBackground(() -> db.userDao().findByUsername(name));
    }

    @Test
    public void signUpCreatesTheUserOnTheServerAndATakenNameIsRefused() throws Exception {
        SignUp1 first = open(SignUp1.class);
        type(first, R.id.signup1Username, "amy");
        type(first, R.id.signup1Email, "amy@mail.example");
        type(first, R.id.signup1Password, "secret");
        type(first, R.id.signup1ConfirmPassword, "secret");
        first.findViewById(R.id.imagebuttonContinue).performClick();
        // The username check goes over the network, so the next screen starts only after its
        // answer.
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SignUp2.class.getName(), next.getComponent().getClassName());
        // The password is handed on, never stored
        assertFalse(prefs.getAll().containsValue("secret"));

        // Built from the first page's intent, so the second page receives the fields entered
        // there.
        SignUp2 second = Robolectric.buildActivity(SignUp2.class, next).setup().get();
        type(second, R.id.signup2FirstName, "Amy");
        type(second, R.id.signup2LastName, "Lee");
        type(second, R.id.signup2AddressLine1, "1 Lake Rd");
        type(second, R.id.signup2City, "Nelson");
        type(second, R.id.signup2PostalCode, "V1L 1A1");
        ((Spinner) second.findViewById(R.id.signup2Province)).setSelection(14);
        ((Spinner) second.findViewById(R.id.signup2Country)).setSelection(1);
        second.findViewById(R.id.imagebuttonSignUp).performClick();
        await(() -> shadowOf(second).peekNextStartedActivity() != null);
        // Sign-up ends on the billing screen rather than the map.
        assertEquals(InAppBilling.class.getName(), started(second));

        // Fields from both pages reach AppServer under one user.
        JSONObject user = AppServer.findUser("amy");
        assertEquals("amy@mail.example", user.getString("email"));
        assertEquals("secret", user.getString("password"));
        // These two values follow the spinner positions chosen on the second page.
        assertEquals("OoC", user.getString("prov"));
        assertEquals("Canada", user.getString("country"));
        // "null" is the default passed to getString, so it means the key is absent. The stored id
        // must match the one AppServer assigned.
        assertEquals(user.getString("id"), prefs.getString("brmbaccountUserid", "null"));
        assertEquals("amy", prefs.getString("brmbaccountUsername", "null"));
        assertEquals("Amy", prefs.getString("brmbaccountFirstName", "null"));
        assertEquals("regular", prefs.getString("brmbaccountAccountType", "null"));
        assertEquals("null", prefs.getString("signup1Password", "null"));

        // The same username with a different email and password is refused with a toast, and no
        // next screen starts.
        SignUp1 again = open(SignUp1.class);
        type(again, R.id.signup1Username, "amy");
        type(again, R.id.signup1Email, "other@mail.example");
        type(again, R.id.signup1Password, "secret2");
        type(again, R.id.signup1ConfirmPassword, "secret2");
        again.findViewById(R.id.imagebuttonContinue).performClick();
        await(() -> "Username already exists, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(again));
    }

    @Test
    public void signUpRefusesAMissingFieldWithItsToast() {
        // Opened without the first page's intent. Validation here is synchronous, so nothing is
        // awaited.
        SignUp2 screen = open(SignUp2.class);
        type(screen, R.id.signup2FirstName, "Amy");
        type(screen, R.id.signup2LastName, "Lee");
        type(screen, R.id.signup2AddressLine1, "1 Lake Rd");
        // The first empty field is the one reported, and City is checked before Province.
        screen.findViewById(R.id.imagebuttonSignUp).performClick();
        assertEquals("Please enter your City", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.signup2City, "Nelson");
        screen.findViewById(R.id.imagebuttonSignUp).performClick();
        // A province spinner left at its default position counts as not chosen.
        assertEquals("Please choose your Province", ShadowToast.getTextOfLatestToast());
        // A refused page saves none of its fields.
        assertEquals("null", prefs.getString("signup2City", "null"));
    }

    @Test
    public void loginWithTheRightPasswordStoresTheAccountAndOpensTheMap() throws Exception {
        // Opened first, so the login runs with the map screen already live.
        openMap();
        String id = addUser("bob", "pw1", date(30));

        // A wrong password gives the toast, starts nothing and grants nothing.
        Login wrong = login("bob", "pw2");
        await(() -> "Username or password was incorrect, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(wrong));
        assertFalse(MainActivity.brmbSubscriber);

        Login right = login("bob", "pw1");
        await(() -> shadowOf(right).peekNextStartedActivity() != null);
        // A successful login returns to the map.
        assertEquals(MainActivity.class.getName(), started(right));
        assertEquals(id, prefs.getString("brmbaccountUserid", "null"));
        // The expiry is stored exactly as AppServer's plan string.
        assertEquals(date(30), prefs.getString("brmbaccountExpiryDate", "null"));
        assertTrue(MainActivity.brmbSubscriber);
        assertTrue(prefs.getBoolean(right.getString(R.string.brmb_subscriber), false));
        // The user row is written in the background after the screen moves on, so it is polled,
        // and a failed lookup counts as not yet.
        await(() -> { try { return storedUser("bob") != null; } catch (Exception e) { return false; } });
        assertEquals(id, storedUser("bob").userId);
    }

    @Test
    public void aSecondUserWhoLogsInIsStoredAndTheirExpiryKeptUpToDate() throws Exception {
        openMap();
        addUser("amy", "pw", date(30));
        String bob = addUser("bob", "pw", date(30));
        for (String name : new String[]{"amy", "bob"}) {
            // Each login is awaited before the next one, so the two don't overlap.
            Login screen = login(name, "pw");
            await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        }
        await(() -> { try { return storedUser("bob") != null; } catch (Exception e) { return false; } });
        // Two rows, so the second login adds a user instead of replacing the first.
        assertEquals(2, inBackground(() -> db.userDao().getAll()).size());

        // The plan is extended on AppServer only, so the next login must carry the new expiry into
        // the stored row.
        AppServer.storePlan(bob, "70", date(60));
        login("bob", "pw");
        await(() -> { try { return date(60).equals(storedUser("bob").expiryDate); } catch (Exception e) { return false; } });
        // The other user's row keeps its expiry, so the update touches only the user who logged
        // in.
        assertEquals(date(30), storedUser("amy").expiryDate);
    }

    @Test
    public void aUserWhosePlanHasExpiredLosesTheSubscriptionAndThePaidLayers() throws Exception {
        // Seeded as a subscriber with a paid layer switched on before the map opens, so that layer
        // starts visible.
        prefs.edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.brmb_subscriber), true)
                .putBoolean("fishingState", true).commit();
        openMap();
        assertEquals("visible", LayersMenuTest.visibility("stocked-poi"));
        // This plan ended three days ago.
        addUser("cy", "pw", date(-3));

        Login screen = login("cy", "pw");
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Logging in with an expired plan clears the static flag, the stored subscriber state and
        // the layer switch.
        assertFalse(MainActivity.brmbSubscriber);
        assertFalse(prefs.getBoolean(screen.getString(R.string.brmb_subscriber), true));
        assertFalse(prefs.getBoolean("fishingState", true));
        // Paid layers are hidden on the map, including one whose switch wasn't seeded.
        assertEquals("none", LayersMenuTest.visibility("stocked-poi"));
        assertEquals("none", LayersMenuTest.visibility("logging-roads-labels"));
    }

    @Test
    public void introOpensSignUpSignInAndTheMap() {
        Intro intro = open(Intro.class);
        // started drains each click's start, so each check sees only that click.
        intro.findViewById(R.id.imagebuttonIntroSignup).performClick();
        assertEquals(SignUp1.class.getName(), started(intro));
        intro.findViewById(R.id.imagebuttonIntroLogin).performClick();
        assertEquals(Login.class.getName(), started(intro));
        intro.findViewById(R.id.textIntroSkip).performClick();
        assertEquals(MainActivity.class.getName(), started(intro));
    }

    @Test
    public void theLaunchedMapOpensIntroOnlyForAUserWhoIsNeitherLoggedInNorSubscribed() {
        // A launcher intent, the way the app is started from the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity first = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // With nothing stored, the map sends the user to Intro.
        assertEquals(Intro.class.getName(), started(first));

        // A stored username alone keeps the user on the map, even with no subscription.
        prefs.edit().putString("brmbaccountUsername", "amy").commit();
        MainActivity loggedIn = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNull(started(loggedIn));
    }

    @Test
    public void withNoPurchaseTheBuyButtonLeavesTheUserANonSubscriber() {
        InAppBilling screen = open(InAppBilling.class);
        // No purchase is queued in the billing client, so the click finds nothing to activate.
        screen.findViewById(R.id.imagebuttonFreeTrail).performClick();
        // One idle runs the billing answer posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.brmbSubscriber);
        assertFalse(prefs.getBoolean(screen.getString(R.string.brmb_subscriber), false));
        assertNull(started(screen));
        // The screen stays open when nothing was bought.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPurchaseIsActivatedAcknowledgedAndSentToTheServer() throws Exception {
        // There is no plan on AppServer, but the preferences mark this user as logged in, so the
        // purchase can be sent for their id.
        String id = addUser("amy", "pw", null);
        prefs.edit().putString("brmbaccountUsername", "amy").putString("brmbaccountUserid", id).commit();
        InAppBilling screen = open(InAppBilling.class);
        // Bought at noon local time on the last day of a month. The expected start keeps that day
        // with the fixed time suffix.
        long bought = new GregorianCalendar(2024, Calendar.JANUARY, 31, 12, 0).getTimeInMillis();
        Purchase purchase = new Purchase(SKU, bought, Purchase.PurchaseState.PURCHASED, "token-1");

        // Delivers the purchase as the billing client's update.
        BillingClient.givePurchase(purchase);
        // Done when the purchase is acknowledged and AppServer holds an expiry.
        await(() -> purchase.isAcknowledged() && AppServer.findUser("amy").has("expiry_date"));
        assertTrue(MainActivity.brmbSubscriber);
        assertTrue(MainActivity.brmbInApp);
        assertTrue(prefs.getBoolean(screen.getString(R.string.brmb_subscriber), false));
        assertTrue(prefs.getBoolean("brmbInApp", false));
        assertEquals("2024-01-31T20:00:00.000Z", prefs.getString("brmbaccountStartDate", "null"));
        // The expiry is one month after the purchase. A month-end purchase lands on the last day
        // of the shorter next month.
        assertEquals("2024-02-29T20:00:00.000Z", prefs.getString("brmbaccountExpiryDate", "null"));
        // AppServer receives the same expiry string as the preferences.
        assertEquals("2024-02-29T20:00:00.000Z", AppServer.findUser("amy").getString("expiry_date"));
        // The billing screen closes after a successful purchase.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLoggedInSubscriberSeesTheAccountAndTheDates() {
        // Only stored strings are seeded, as a logged-in subscriber would have them.
        prefs.edit().putString("brmbaccountUsername", "amy").putString("brmbaccountFirstName", "Amy")
                .putString("brmbaccountLastName", "Lee").putString("brmbaccountStartDate", "2024-03-05T20:00:00.000Z")
                .putString("brmbaccountExpiryDate", "2030-04-06T20:00:00.000Z").commit();
        SubscriptionInfo screen = open(SubscriptionInfo.class);
        // The username is shown with an at sign in front, and the two names are joined by a space.
        assertEquals("@amy", text(screen, R.id.textSubscriptionInfoUsernameValue));
        assertEquals("Amy Lee", text(screen, R.id.textSubscriptionInfoNameValue));
        // Stored date strings are shown as day, month and year, separated by dashes.
        assertEquals("05-03-2024", text(screen, R.id.textSubscriptionInfoSubscriberSinceValue));
        assertEquals("06-04-2030", text(screen, R.id.textSubscriptionInfoExpiryDateValue));
        // The in-app line stays hidden because brmbInApp was never set.
        assertEquals(View.GONE, screen.findViewById(R.id.textSubscriptionInfoInApp).getVisibility());
    }

    @Test
    public void whenThePurchaseGoesAwayTheSubscriptionAndPaidLayersAreTakenAway() {
        String subscriberKey = RuntimeEnvironment.getApplication().getString(R.string.brmb_subscriber);
        // Stored as an in-app subscriber with the hunting layer on, while setUp left the billing
        // client with no purchases.
        prefs.edit().putBoolean(subscriberKey, true).putBoolean("brmbInApp", true).putBoolean("huntingState", true).commit();
        openMap();
        assertEquals("visible", LayersMenuTest.visibility("hunting-poi"));

        // Opening the billing screen alone, with no purchase found, revokes the subscription and
        // the paid layer.
        open(InAppBilling.class);
        assertFalse(MainActivity.brmbSubscriber);
        assertFalse(prefs.getBoolean(subscriberKey, true));
        assertFalse(prefs.getBoolean("huntingState", true));
        assertEquals("none", LayersMenuTest.visibility("hunting-poi"));

        // Set again so the same revocation can be checked from the subscription info screen.
        prefs.edit().putBoolean("huntingState", true).commit();
        MainActivity.brmbSubscriber = true;
        open(SubscriptionInfo.class);
        // This screen also clears the in-app flag, both the static one and the stored one.
        assertFalse(MainActivity.brmbSubscriber);
        assertFalse(MainActivity.brmbInApp);
        assertFalse(prefs.getBoolean("brmbInApp", true));
        assertFalse(prefs.getBoolean("huntingState", true));
    }
}
