/*
 * Keeps the views of one favourite row together with the Favorite it shows. A Favorite comes in
 * through setCategory, or through setVariable under BR.category. It is stored in mCategory and the
 * change is signalled. executeBindings later reads mCategory back and passes its thumb URL to
 * MyBindingAdapter for ivThumb. The static inflate and bind methods build the binding through the
 * base class with the default binding component, either from the row layout or from a view already
 * inflated from it.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.elvizo.apis.db.models.Favorite;
import com.fennolor.customwishes.R;
import com.fennolor.customwishes.custom.MyBindingAdapter;

/**
 * Binding of row_single_fav: a favourite, its thumb and its favourite control.
 */
public class RowSingleFavBinding extends BaseBinding {
    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final ImageView ivFavorite;

    /**
     * Null until a favourite is set, and null again after setCategory(null); executeBindings then
     * passes null as the image source.
     */
    @Nullable
    protected Favorite mCategory;

    public RowSingleFavBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        ivThumb = root.findViewById(R.id.ivThumb);
        ivFavorite = root.findViewById(R.id.ivFavorite);
    }

    public void setCategory(@Nullable Favorite category) {
        mCategory = category;
        notifyPropertyChanged(BR.category);
        invalidateAll();
    }

    @Nullable
    public Favorite getCategory() {
        return mCategory;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false, so the caller knows this binding did not take the variable.
        if (variableId != BR.category) return false;
        setCategory((Favorite) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Only the thumb follows the item; ivFavorite is looked up but never written here.
        MyBindingAdapter.setImageSource(ivThumb, mCategory != null ? mCategory.getThumbUrl() : null);
    }

    @NonNull
    public static RowSingleFavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.row_single_fav, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowSingleFavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSingleFavBinding bind(@NonNull View view) {
        return (RowSingleFavBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.row_single_fav);
    }
}
