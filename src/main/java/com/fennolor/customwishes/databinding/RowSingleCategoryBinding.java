/*
 * Wraps row_single_category, exposing the category's image and name views and holding a
 * SingleCategory as the layout's category variable. setCategory, or setVariable with BR.category,
 * stores it, notifies observers of that property and requests a rebind. Each rebind writes both
 * views from the current model: the image through MyBindingAdapter.setImageSource and the name
 * with setText.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.elvizo.apis.models.SingleCategory;
import com.fennolor.customwishes.R;
import com.fennolor.customwishes.custom.MyBindingAdapter;

/**
 * Binding of row_single_category: a category, its image and its name.
 */
public class RowSingleCategoryBinding extends BaseBinding {
    @NonNull
    public final ImageView ivCategory;

    @NonNull
    public final TextView tvCategoryName;

    @Nullable
    protected SingleCategory mCategory;

    public RowSingleCategoryBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        ivCategory = root.findViewById(R.id.ivCategory);
        tvCategoryName = root.findViewById(R.id.tvCategoryName);
    }

    public void setCategory(@Nullable SingleCategory category) {
        mCategory = category;
        notifyPropertyChanged(BR.category);
        invalidateAll();
    }

    @Nullable
    public SingleCategory getCategory() {
        return mCategory;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.category, whose value is 1, is accepted; other ids return false, and an object
        // that is not a SingleCategory throws ClassCastException on the cast.
        if (variableId != BR.category) return false;
        setCategory((SingleCategory) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        // With a null category both views are still written: the image gets a null source and
        // setText(null) leaves the name empty, so a reused row keeps no text from its previous
        // item.
        super.executeBindings();
        MyBindingAdapter.setImageSource(ivCategory, mCategory != null ? mCategory.getImage() : null);
        tvCategoryName.setText(mCategory != null ? mCategory.getName() : null);
    }

    @NonNull
    public static RowSingleCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.row_single_category, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowSingleCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSingleCategoryBinding bind(@NonNull View view) {
        return (RowSingleCategoryBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.row_single_category);
    }
}
