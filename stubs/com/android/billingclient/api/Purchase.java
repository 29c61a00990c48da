// Stand-in for Google Play billing (com.android.billingclient.api, the 4.x calls the app makes): see BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A purchase the store holds; only a test's own call makes one (see BillingClient.givePurchase). */
public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;
    private final String purchaseToken;
    private boolean acknowledged;

    /**
     * Takes the fields directly, where the Play class is built from the purchase's JSON and
     * signature.
     */
    public Purchase(String sku, long purchaseTime, int purchaseState, String purchaseToken) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }
}
