/*
 * Wraps item_loading without any view fields, so callers reach its views only through getRoot();
 * the base constructor still tags the root and requests a rebind that only clears the dirty flag.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.fennolor.customwishes.R;

/**
 * Binding of item_loading: the row shown while more items load.
 */
public class ItemLoadingBinding extends BaseBinding {
    public ItemLoadingBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
    }

    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id named here ties this class to item_loading, and inflate and bind must both
        // use the same one.
        return inflateInternal(inflater, R.layout.item_loading, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadingBinding bind(@NonNull View view) {
        return (ItemLoadingBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.item_loading);
    }
}
