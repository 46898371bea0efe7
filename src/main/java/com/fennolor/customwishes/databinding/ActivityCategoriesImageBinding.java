/*
 * Holds one view reference per id of the photo-editing screen, each looked up once in the
 * constructor from the inflated root. Both inflate overloads and bind use the default binding
 * component and the layout id activity_categories_image; DataBinderMapperImpl's case for that id
 * builds this class. The quotes sheet is held as a nested binding, built from the view that
 * carries the id llBottomSheet.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.fennolor.customwishes.R;
import com.fennolor.customwishes.custom.BannerAdsLayout;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Binding of activity_categories_image: the photo editor, its controls, tool and filter lists, the
 * quotes sheet it includes and the banner ad.
 */
public class ActivityCategoriesImageBinding extends BaseBinding {
    /**
     * Found by id like the other views, so it need not be the root passed to the constructor.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PhotoEditorView photoEditorView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgUndo;

    @NonNull
    public final ImageView imgRedo;

    @NonNull
    public final ImageView imgCamera;

    @NonNull
    public final ImageView imgGallery;

    @NonNull
    public final ImageView imgShare;

    @NonNull
    public final ImageView imgSave;

    @NonNull
    public final RecyclerView rvConstraintTools;

    @NonNull
    public final RecyclerView rvFilterView;

    @NonNull
    public final BannerAdsLayout adView;

    @NonNull
    public final BottomSheetQuotesBinding llBottomSheet;

    public ActivityCategoriesImageBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        rootView = root.findViewById(R.id.rootView);
        photoEditorView = root.findViewById(R.id.photoEditorView);
        imgClose = root.findViewById(R.id.imgClose);
        imgUndo = root.findViewById(R.id.imgUndo);
        imgRedo = root.findViewById(R.id.imgRedo);
        imgCamera = root.findViewById(R.id.imgCamera);
        imgGallery = root.findViewById(R.id.imgGallery);
        imgShare = root.findViewById(R.id.imgShare);
        imgSave = root.findViewById(R.id.imgSave);
        rvConstraintTools = root.findViewById(R.id.rvConstraintTools);
        rvFilterView = root.findViewById(R.id.rvFilterView);
        adView = root.findViewById(R.id.adView);
        // The included layout's root must carry the id llBottomSheet, since that view is what
        // BottomSheetQuotesBinding.bind receives.
        llBottomSheet = include(BottomSheetQuotesBinding.bind(
                root.findViewById(R.id.llBottomSheet)));
    }

    @NonNull
    public static ActivityCategoriesImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil, which calls DataBinderMapperImpl.getDataBinder with
        // this layout id and so constructs this class.
        return inflateInternal(inflater, R.layout.activity_categories_image, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoriesImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller adds the returned root to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCategoriesImageBinding bind(@NonNull View view) {
        // The layout id is passed in rather than read from the view's tag, and the mapper's case
        // for it returns this class, so the cast holds.
        return (ActivityCategoriesImageBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.activity_categories_image);
    }
}
