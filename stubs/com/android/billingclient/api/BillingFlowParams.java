// Stand-in for Google Play billing (com.android.billingclient.api, the 4.x calls the app makes): see BillingClient.
package com.android.billingclient.api;

/** The stand-in's purchase flow pays nothing whatever the product, so the product is not kept. */
public final class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        /**
         * Builds with no product set, where the Play library's build throws.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
