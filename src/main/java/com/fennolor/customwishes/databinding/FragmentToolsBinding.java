/*
 * Wraps fragment_tools, holding its WebView as a field found by id in the constructor. The page to
 * load and any WebView settings are left to the holder; instances come from inflate or bind.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.fennolor.customwishes.R;

/**
 * Binding of fragment_tools: a web page of the privacy policy or the terms.
 */
public class FragmentToolsBinding extends BaseBinding {
    @NonNull
    public final WebView wvCMS;

    public FragmentToolsBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // wvCMS is the only view tracked; anything else in the layout is reached only through
        // getRoot().
        wvCMS = root.findViewById(R.id.wvCMS);
    }

    @NonNull
    public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_tools, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, like the other factories in this package.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentToolsBinding bind(@NonNull View view) {
        return (FragmentToolsBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_tools);
    }
}
