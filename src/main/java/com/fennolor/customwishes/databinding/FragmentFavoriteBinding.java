/*
 * Wraps fragment_favorite, exposing the favourites list, a loading indicator and an empty-state
 * text as fields found by id. Its field names and ids match those of banner_fragment, yet it is a
 * separate class tied to its own layout id in inflate and bind. Instances come from inflate or
 * bind.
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
 * Binding of fragment_favorite: the list of favourites.
 */
public class FragmentFavoriteBinding extends BaseBinding {
    @NonNull
    public final RecyclerView rvBanners;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvEmptyView;

    public FragmentFavoriteBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // The ids rvBanners, pbLoading and tvEmptyView resolve within this root only, so the same
        // ids in other layouts do not clash with them.
        rvBanners = root.findViewById(R.id.rvBanners);
        pbLoading = root.findViewById(R.id.pbLoading);
        tvEmptyView = root.findViewById(R.id.tvEmptyView);
    }

    @NonNull
    public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_favorite, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteBinding bind(@NonNull View view) {
        return (FragmentFavoriteBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_favorite);
    }
}
