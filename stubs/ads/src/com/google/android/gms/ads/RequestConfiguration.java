// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written for this app: no ad is ever served.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_T = "T";

    /**
     * Keeps the rating and test device ids with no getters, unlike the SDK's class, which has
     * getMaxAdContentRating and getTestDeviceIds.
     */
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(String maxAdContentRating, List<String> testDeviceIds) {
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        private String maxAdContentRating = "";
        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds.clear();
            if (ids != null) testDeviceIds.addAll(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating, new ArrayList<>(testDeviceIds));
        }
    }
}
