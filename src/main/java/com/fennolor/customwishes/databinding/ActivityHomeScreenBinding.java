/*
 * Holds the home screen's drawer, navigation view and a nested binding for the included app bar,
 * all found once from the inflated root. The inflate overloads and bind pass the layout id
 * activity_home_screen, which DataBinderMapperImpl maps to this class.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import com.fennolor.customwishes.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding of activity_home_screen: the home screen, the drawer, its navigation view and the app
 * bar it includes.
 */
public class ActivityHomeScreenBinding extends BaseBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final AppBarHomeScreenBinding appBarHomeScreen;

    public ActivityHomeScreenBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // The layout ids are snake case while the fields are camel case, so a renamed id must be
        // changed here by hand.
        drawerLayout = root.findViewById(R.id.drawer_layout);
        navView = root.findViewById(R.id.nav_view);
        // The included app bar's root must carry the id appBarHomeScreen, since that view is what
        // AppBarHomeScreenBinding.bind receives.
        appBarHomeScreen = include(AppBarHomeScreenBinding.bind(
                root.findViewById(R.id.appBarHomeScreen)));
    }

    @NonNull
    public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and asks the mapper for this id, which constructs
        // this class.
        return inflateInternal(inflater, R.layout.activity_home_screen, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller adds the root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeScreenBinding bind(@NonNull View view) {
        // The cast holds because the mapper's case for activity_home_screen returns this class.
        return (ActivityHomeScreenBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.activity_home_screen);
    }
}
