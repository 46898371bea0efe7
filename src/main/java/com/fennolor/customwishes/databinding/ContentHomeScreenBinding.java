/*
 * Wraps content_home_screen and exposes the navigation host container and a BannerAdsLayout as
 * fields. It also serves as the included child of AppBarHomeScreenBinding, which calls bind on the
 * included root and then invalidates and rebinds it together with itself; on its own it can be
 * inflated or bound like the other bindings here.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentContainerView;
import com.fennolor.customwishes.R;
import com.fennolor.customwishes.custom.BannerAdsLayout;

/**
 * Binding of content_home_screen: the home screen's content, the navigation host and the banner ad.
 */
public class ContentHomeScreenBinding extends BaseBinding {
    @NonNull
    public final FragmentContainerView navHostFragment;

    @NonNull
    public final BannerAdsLayout adViewHome;

    public ContentHomeScreenBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // The field name differs from the resource id nav_host_fragment, which is the one the
        // lookup uses.
        navHostFragment = root.findViewById(R.id.nav_host_fragment);
        adViewHome = root.findViewById(R.id.adViewHome);
    }

    @NonNull
    public static ContentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.content_home_screen, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentHomeScreenBinding bind(@NonNull View view) {
        return (ContentHomeScreenBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.content_home_screen);
    }
}
