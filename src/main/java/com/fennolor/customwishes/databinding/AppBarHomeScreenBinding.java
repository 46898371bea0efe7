/*
 * Wraps the home screen's app bar layout: the bar, the toolbar and the floating button become
 * fields, and the content layout included in it gets its own ContentHomeScreenBinding. The child
 * is registered with include, so this binding's invalidateAll, hasPendingBindings and
 * executeBindings also reach it. The inflate and bind factories create instances for
 * R.layout.app_bar_home_screen.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.fennolor.customwishes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of app_bar_home_screen: the home screen's app bar, its button and the content it
 * includes.
 */
public class AppBarHomeScreenBinding extends BaseBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ContentHomeScreenBinding contentHomeScreen;

    public AppBarHomeScreenBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        appBar = root.findViewById(R.id.appBar);
        toolbar = root.findViewById(R.id.toolbar);
        fab = root.findViewById(R.id.fab);
        // The included layout's root is found by the include's id and wrapped with bind;
        // registration happens after super(), so the first invalidateAll from the base constructor
        // does not reach this child, and only later ones do.
        contentHomeScreen = include(ContentHomeScreenBinding.bind(
                root.findViewById(R.id.contentHomeScreen)));
    }

    @NonNull
    public static AppBarHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.app_bar_home_screen, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppBarHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarHomeScreenBinding bind(@NonNull View view) {
        return (AppBarHomeScreenBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.app_bar_home_screen);
    }
}
