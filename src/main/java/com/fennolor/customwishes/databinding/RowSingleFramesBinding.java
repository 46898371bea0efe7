/*
 * Holds the views of one frame row and the BannerData it shows. setCategory, or setVariable under
 * BR.category, stores the item in mCategory and signals the change. executeBindings reads the item
 * back and sends its thumb to MyBindingAdapter for ivThumb. inflate builds the binding from
 * row_single_frames through the base class, and bind wraps a view already inflated from that
 * layout; both use the default binding component.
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
 * Binding of row_single_frames: a frame in a category, its thumb, its favourite control and its
 * premium mark.
 */
public class RowSingleFramesBinding extends BaseBinding {
    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final ImageView ivFavorite;

    /**
     * Only looked up here: executeBindings sets ivThumb alone, so neither the premium mark nor
     * ivFavorite is ever changed by this class.
     */
    @NonNull
    public final ImageView ivPremium;

    @Nullable
    protected BannerData mCategory;

    public RowSingleFramesBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        ivThumb = root.findViewById(R.id.ivThumb);
        ivFavorite = root.findViewById(R.id.ivFavorite);
        ivPremium = root.findViewById(R.id.ivPremium);
    }

    public void setCategory(@Nullable BannerData category) {
        mCategory = category;
        notifyPropertyChanged(BR.category);
        invalidateAll();
    }

    @Nullable
    public BannerData getCategory() {
        return mCategory;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A value under BR.category that is not BannerData fails the cast with ClassCastException;
        // null passes the cast and clears the item.
        if (variableId != BR.category) return false;
        setCategory((BannerData) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // With no item set, null goes to setImageSource.
        MyBindingAdapter.setImageSource(ivThumb, mCategory != null ? mCategory.getThumb() : null);
    }

    @NonNull
    public static RowSingleFramesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.row_single_frames, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowSingleFramesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSingleFramesBinding bind(@NonNull View view) {
        return (RowSingleFramesBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.row_single_frames);
    }
}
