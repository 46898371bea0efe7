/*
 * Wraps banner_fragment and exposes its list, loading indicator and empty-state text as fields
 * looked up from the root in the constructor. Instances come from inflate, or from bind on a view
 * already inflated from this layout; with no layout variables, a rebind only clears the dirty flag
 * the base class keeps.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.fennolor.customwishes.R;

/**
 * Binding of banner_fragment: a page of cards, frames or wallpapers.
 */
public class BannerFragmentBinding extends BaseBinding {
    @NonNull
    public final RecyclerView rvBanners;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvEmptyView;

    public BannerFragmentBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // The three views are independent fields and nothing in this class changes their
        // visibility, so the holder decides which of list, spinner or empty text is shown.
        rvBanners = root.findViewById(R.id.rvBanners);
        pbLoading = root.findViewById(R.id.pbLoading);
        tvEmptyView = root.findViewById(R.id.tvEmptyView);
    }

    @NonNull
    public static BannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.banner_fragment, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent and attachToRoot false, so the caller attaches the root
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerFragmentBinding bind(@NonNull View view) {
        return (BannerFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.banner_fragment);
    }
}
