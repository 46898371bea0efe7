/*
 * Holds one view reference per id of the frame-editing screen, each looked up once in the
 * constructor from the inflated root. The inflate overloads and bind all pass the layout id
 * activity_frame_image with the default binding component, and DataBinderMapperImpl's case for
 * that id builds this class. Unlike the photo-editor binding, it holds no nested binding.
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
import com.fennolor.customwishes.custom.BannerAdsLayout;
import ja.burhanrashid52.photoeditor.PhotoFrameEditorView;

/**
 * Binding of activity_frame_image: the frame editor, its controls, the photo slots, the text
 * control and the banner ad.
 */
public class ActivityFrameImageBinding extends BaseBinding {
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final PhotoFrameEditorView photoFrameEditorView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgShare;

    @NonNull
    public final ImageView imgSave;

    @NonNull
    public final ImageView imgPlaceHolder1;

    @NonNull
    public final ImageView imgPlaceHolder2;

    @NonNull
    public final ImageView imgPlaceHolder3;

    @NonNull
    public final ImageView imgTextPlaceHolder3;

    @NonNull
    public final BannerAdsLayout adView;

    public ActivityFrameImageBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        content = root.findViewById(R.id.content);
        photoFrameEditorView = root.findViewById(R.id.photoFrameEditorView);
        imgClose = root.findViewById(R.id.imgClose);
        imgShare = root.findViewById(R.id.imgShare);
        imgSave = root.findViewById(R.id.imgSave);
        imgPlaceHolder1 = root.findViewById(R.id.imgPlaceHolder1);
        imgPlaceHolder2 = root.findViewById(R.id.imgPlaceHolder2);
        imgPlaceHolder3 = root.findViewById(R.id.imgPlaceHolder3);
        imgTextPlaceHolder3 = root.findViewById(R.id.imgTextPlaceHolder3);
        adView = root.findViewById(R.id.adView);
    }

    @NonNull
    public static ActivityFrameImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and asks DataBinderMapperImpl.getDataBinder for this
        // id, which constructs this class.
        return inflateInternal(inflater, R.layout.activity_frame_image, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFrameImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller adds the returned root to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFrameImageBinding bind(@NonNull View view) {
        // The layout id is given rather than read from the view's tag, and the mapper builds this
        // class for it, so the cast holds.
        return (ActivityFrameImageBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.activity_frame_image);
    }
}
