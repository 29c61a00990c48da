// Stand-in for Google Play billing (com.android.billingclient.api, the 4.x calls the app makes).
// There is no Play service here: the connection succeeds, the store lists the products asked for,
// holds no purchases and a purchase flow pays nothing (BILLING_UNAVAILABLE). Only a test's own
// call (givePurchase) puts a purchase in the store; answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static final List<Purchase> purchases = new ArrayList<>();
    private static Store connected;

    /**
     * The context is ignored and no service is bound.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    /**
     * For tests: the store now holds this purchase, and the client that connected last hears of it
     * as of a finished purchase flow.
     */
    public static void givePurchase(Purchase purchase) {
        synchronized (purchases) {
            purchases.add(purchase);
        }
        Store client = connected;
        if (client != null && client.listener != null) {
            post(() -> client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
    }

    /** For tests: the store forgets every purchase (cancelled or refunded). */
    public static void clearPurchases() {
        synchronized (purchases) {
            purchases.clear();
        }
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the Play library's build throws IllegalArgumentException without this
         * call or without a listener, while build here accepts both.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new Store(listener);
        }
    }

    private static final class Store extends BillingClient {
        final PurchasesUpdatedListener listener;

        Store(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Always reports OK and never calls onBillingServiceDisconnected, unlike the Play
            // library, which can fail setup or drop the connection.
            connected = this;
            post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
            // skuType is ignored, so every held purchase comes back whatever type is asked for,
            // whereas the Play library filters by type.
            List<Purchase> held;
            synchronized (purchases) {
                held = new ArrayList<>(purchases);
            }
            post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), held));
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
            List<SkuDetails> details = new ArrayList<>();
            // Every requested id gets details, where the Play library returns only products set up
            // for the app.
            for (String sku : params.skus) {
                details.add(new SkuDetails(sku));
            }
            post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
            if (listener != null) {
                post(() -> listener.onPurchasesUpdated(result, null));
            }
            return result;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
            int code = BillingResponseCode.ITEM_NOT_OWNED;
            synchronized (purchases) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        purchase.acknowledge();
                        code = BillingResponseCode.OK;
                    }
                }
            }
            BillingResult result = new BillingResult(code);
            post(() -> responseListener.onAcknowledgePurchaseResponse(result));
        }
    }
}
