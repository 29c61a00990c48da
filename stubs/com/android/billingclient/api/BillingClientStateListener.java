// Stand-in for Google Play billing (com.android.billingclient.api, the 4.x calls the app makes): see BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
