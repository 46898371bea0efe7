/*
 * Gives typed access to the four views of an upcoming-category row: a title, a view-all text and
 * two feature images. The constructor looks each one up in the root once. The static inflate and
 * bind methods create the binding through the base class with the default binding component, from
 * row_upcoming_categories or from a view already inflated from it.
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
import com.fennolor.customwishes.R;

/**
 * Binding of row_upcoming_categories: an upcoming category, its title, its link to all of it and
 * two of its images.
 */
public class RowUpcomingCategoriesBinding extends BaseBinding {
    @NonNull
    public final TextView tvTitleCategory;

    @NonNull
    public final TextView tvViewAll;

    @NonNull
    public final ImageView ivFeature1;

    @NonNull
    public final ImageView ivFeature2;

    public RowUpcomingCategoriesBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // There is no data variable and no executeBindings here, so nothing in this class writes
        // text or images to these views; it only finds them.
        tvTitleCategory = root.findViewById(R.id.tvTitleCategory);
        tvViewAll = root.findViewById(R.id.tvViewAll);
        ivFeature1 = root.findViewById(R.id.ivFeature1);
        ivFeature2 = root.findViewById(R.id.ivFeature2);
    }

    @NonNull
    public static RowUpcomingCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.row_upcoming_categories, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowUpcomingCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowUpcomingCategoriesBinding bind(@NonNull View view) {
        return (RowUpcomingCategoriesBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.row_upcoming_categories);
    }
}
