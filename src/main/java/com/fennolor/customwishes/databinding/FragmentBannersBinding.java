/*
 * Wraps fragment_banners, exposing a TabLayout and a ViewPager2 as fields looked up from the root.
 * The two views are not linked here, so connecting the tabs to the pages is left to the caller.
 * Instances come from inflate or from bind.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;
import com.fennolor.customwishes.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_banners: a category's tabs and their pages.
 */
public class FragmentBannersBinding extends BaseBinding {
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    public FragmentBannersBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        tabLayout = root.findViewById(R.id.tabLayout);
        // A ViewPager2 shows no page until an adapter is set on it; this binding holds only the
        // reference.
        pager = root.findViewById(R.id.pager);
    }

    @NonNull
    public static FragmentBannersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_banners, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBannersBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBannersBinding bind(@NonNull View view) {
        return (FragmentBannersBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_banners);
    }
}
