/*
 * The header row has no views to expose and no data, so this class is only a typed handle on
 * row_title_single_category. inflate and bind create it through the base class with the default
 * binding component.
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
 * Binding of row_title_single_category: the "All Categories" header.
 */
public class RowTitleSingleCategoryBinding extends BaseBinding {
    public RowTitleSingleCategoryBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Only hands the root to the base class; there are no fields to look up.
        super(bindingComponent, root);
    }

    @NonNull
    public static RowTitleSingleCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.row_title_single_category, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTitleSingleCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false for attaching, so nothing here attaches the returned root to
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowTitleSingleCategoryBinding bind(@NonNull View view) {
        return (RowTitleSingleCategoryBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.row_title_single_category);
    }
}
