/*
 * Holds the wallpaper screen's image and its buttons, each found once from the inflated root in
 * the constructor. The inflate overloads and bind pass the layout id activity_wallpaper with the
 * default binding component, and DataBinderMapperImpl's case for that id builds this class.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.fennolor.customwishes.R;

/**
 * Binding of activity_wallpaper: the wallpaper screen, the wallpaper and its controls.
 */
public class ActivityWallpaperBinding extends BaseBinding {
    @NonNull
    public final LinearLayout content;

    /**
     * Declared as a plain ImageView, so the view with the id cropImageView must be an ImageView or
     * a subclass, or the constructor throws ClassCastException.
     */
    @NonNull
    public final ImageView cropImageView;

    @NonNull
    public final ImageView imgWpClose;

    @NonNull
    public final ImageView imgWpShare;

    @NonNull
    public final ImageView imgWpSave;

    @NonNull
    public final ImageView imgWpSet;

    public ActivityWallpaperBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        content = root.findViewById(R.id.content);
        cropImageView = root.findViewById(R.id.cropImageView);
        imgWpClose = root.findViewById(R.id.imgWpClose);
        imgWpShare = root.findViewById(R.id.imgWpShare);
        imgWpSave = root.findViewById(R.id.imgWpSave);
        imgWpSet = root.findViewById(R.id.imgWpSet);
    }

    @NonNull
    public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and asks the mapper for this id, which constructs
        // this class.
        return inflateInternal(inflater, R.layout.activity_wallpaper, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller adds the root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperBinding bind(@NonNull View view) {
        // The layout id is given rather than read from the view's tag, and the mapper builds this
        // class for it, so the cast holds.
        return (ActivityWallpaperBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.activity_wallpaper);
    }
}
