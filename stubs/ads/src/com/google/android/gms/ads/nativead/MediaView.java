// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written for this app: no ad is ever served.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a native ad's image or video would go; it stays empty. */
public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
