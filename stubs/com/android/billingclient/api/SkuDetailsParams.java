// Stand-in for Google Play billing (com.android.billingclient.api, the 4.x calls the app makes): see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {

    final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The stand-in store offers each product in every type, so the type is not kept. */
    public static final class Builder {
        private List<String> skus;

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        /**
         * Builds with no list or type set, where the Play library's build throws
         * IllegalArgumentException.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus);
        }
    }
}
