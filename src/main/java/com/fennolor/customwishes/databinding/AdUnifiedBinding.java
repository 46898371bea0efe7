/*
 * Wraps an inflated ad_unified layout and exposes the native ad container and each of its asset
 * views as fields, looked up once in the constructor. Instances come from inflate, which inflates
 * the layout through the data binding library, or from bind, which wraps a view already inflated
 * from it and casts the result to this type. The base constructor tags the root and requests the
 * first rebind; since this layout declares no variables, a rebind only clears the base class's
 * dirty flag.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.fennolor.customwishes.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binding of ad_unified: a native ad and the views of its assets.
 */
public class AdUnifiedBinding extends BaseBinding {
    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final Button adCallToAction;

    @NonNull
    public final ImageView adIcon;

    @NonNull
    public final TextView adPrice;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final TextView adStore;

    @NonNull
    public final TextView adAdvertiser;

    public AdUnifiedBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // Each lookup searches the root and its descendants once, and the result goes into a typed
        // final field, so a view with this id but another type fails here with a
        // ClassCastException rather than at first use.
        adView = root.findViewById(R.id.adView);
        adMedia = root.findViewById(R.id.adMedia);
        adHeadline = root.findViewById(R.id.adHeadline);
        adBody = root.findViewById(R.id.adBody);
        adCallToAction = root.findViewById(R.id.adCallToAction);
        adIcon = root.findViewById(R.id.adIcon);
        adPrice = root.findViewById(R.id.adPrice);
        adStars = root.findViewById(R.id.adStars);
        adStore = root.findViewById(R.id.adStore);
        adAdvertiser = root.findViewById(R.id.adAdvertiser);
    }

    @NonNull
    public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.ad_unified, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached view, so layout_ attributes on
        // the layout's root are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdUnifiedBinding bind(@NonNull View view) {
        return (AdUnifiedBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.ad_unified);
    }
}
