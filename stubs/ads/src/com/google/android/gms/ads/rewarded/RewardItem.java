// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written for this app: no ad is ever served.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
