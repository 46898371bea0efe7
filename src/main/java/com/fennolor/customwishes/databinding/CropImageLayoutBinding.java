/*
 * Wraps crop_image_layout and exposes its toolbar, the CropImageView from the cropper library and
 * four buttons as fields found by id in the constructor. No variables or listeners are set here,
 * so what each button does is wired by whoever holds the binding. Instances come from inflate, or
 * from bind on an existing view.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.canhub.cropper.CropImageView;
import com.fennolor.customwishes.R;

/**
 * Binding of crop_image_layout: the crop screen, its toolbar, the crop view and its four buttons.
 */
public class CropImageLayoutBinding extends BaseBinding {
    @NonNull
    public final Toolbar tbCropLayout;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button3;

    @NonNull
    public final Button button4;

    public CropImageLayoutBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        tbCropLayout = root.findViewById(R.id.tbCropLayout);
        cropImageView = root.findViewById(R.id.cropImageView);
        // The four buttons are told apart only by their ids button1 to button4; their order and
        // labels come from the layout.
        button1 = root.findViewById(R.id.button1);
        button2 = root.findViewById(R.id.button2);
        button3 = root.findViewById(R.id.button3);
        button4 = root.findViewById(R.id.button4);
    }

    @NonNull
    public static CropImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.crop_image_layout, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CropImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CropImageLayoutBinding bind(@NonNull View view) {
        // The cast succeeds only if the data binding library maps this view and
        // R.layout.crop_image_layout to this class.
        return (CropImageLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.crop_image_layout);
    }
}
