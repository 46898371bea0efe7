// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written for this app: no ad is ever served.
package com.google.android.gms.ads.initialization;

/** Reports that initialization finished; the stand-in has no mediation adapters. */
public final class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus{adapters=none}";
    }
}
