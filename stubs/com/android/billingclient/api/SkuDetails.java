// Stand-in for Google Play billing (com.android.billingclient.api, the 4.x calls the app makes): see BillingClient.
package com.android.billingclient.api;

/** A product the store offers. The stand-in store knows no prices: the price is empty. */
public final class SkuDetails {

    private final String sku;

    /**
     * Built from the product id alone, where the Play class parses product JSON.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return "";
    }
}
