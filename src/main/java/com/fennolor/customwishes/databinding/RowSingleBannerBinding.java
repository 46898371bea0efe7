/*
 * Wraps row_single_banner, exposing a thumbnail and a favourite icon and holding a BannerData as
 * the layout's category variable. setCategory, which setVariable with BR.category also reaches,
 * stores the item, notifies observers and requests a rebind. The rebind then loads the item's
 * thumb into ivThumb through MyBindingAdapter.setImageSource, and the favourite icon is never
 * touched by it.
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
import com.elvizo.apis.models.banners.BannerData;
import com.fennolor.customwishes.R;
import com.fennolor.customwishes.custom.MyBindingAdapter;

/**
 * Binding of row_single_banner: a card in a category, its thumb and its favourite control.
 */
public class RowSingleBannerBinding extends BaseBinding {
    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final ImageView ivFavorite;

    @Nullable
    protected BannerData mCategory;

    public RowSingleBannerBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        ivThumb = root.findViewById(R.id.ivThumb);
        ivFavorite = root.findViewById(R.id.ivFavorite);
    }

    public void setCategory(@Nullable BannerData category) {
        mCategory = category;
        // BR.category is 1; invalidateAll marks the binding dirty, so executeBindings runs on the
        // next frame or on executePendingBindings().
        notifyPropertyChanged(BR.category);
        invalidateAll();
    }

    @Nullable
    public BannerData getCategory() {
        return mCategory;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.category) return false;
        setCategory((BannerData) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        // The base call clears the dirty flag first and, with no included bindings, does nothing
        // else; a null category still calls setImageSource, with a null source rather than
        // skipping the call.
        super.executeBindings();
        MyBindingAdapter.setImageSource(ivThumb, mCategory != null ? mCategory.getThumb() : null);
    }

    @NonNull
    public static RowSingleBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.row_single_banner, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowSingleBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSingleBannerBinding bind(@NonNull View view) {
        return (RowSingleBannerBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.row_single_banner);
    }
}
