/*
 * Wraps fragment_categories, holding its single RecyclerView as a field found by id in the
 * constructor. Instances come from inflate or bind, and because the layout declares no variables,
 * setVariable rejects every id through the base class's false return.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.fennolor.customwishes.R;

/**
 * Binding of fragment_categories: the list of categories.
 */
public class FragmentCategoriesBinding extends BaseBinding {
    @NonNull
    public final RecyclerView rvCategory;

    public FragmentCategoriesBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // The list shows nothing until it has a layout manager and an adapter; neither is set
        // here.
        rvCategory = root.findViewById(R.id.rvCategory);
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_categories, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoriesBinding bind(@NonNull View view) {
        // The cast relies on the data binding library returning this class for
        // R.layout.fragment_categories.
        return (FragmentCategoriesBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_categories);
    }
}
