/*
 * Wraps fragment_upgrade, exposing a sign-up form's inputs, its submit button and its close icon
 * as fields found by id in the constructor. Name and email each come as a TextInputLayout together
 * with a TextInputEditText, while the contact input has no layout field, so through these fields
 * only name and email have a TextInputLayout to show an error on. No validation or listeners live
 * here; instances come from inflate or bind.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.fennolor.customwishes.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of fragment_upgrade: the sign-up form.
 */
public class FragmentUpgradeBinding extends BaseBinding {
    @NonNull
    public final TextInputLayout tilName;

    @NonNull
    public final TextInputEditText tiName;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputEditText tiEditEmail;

    @NonNull
    public final TextInputEditText tiContact;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final ImageView ivClose;

    public FragmentUpgradeBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        tilName = root.findViewById(R.id.tilName);
        tiName = root.findViewById(R.id.tiName);
        tilEmail = root.findViewById(R.id.tilEmail);
        // The email input's id is tiEditEmail, not tiEmail; the field name follows the id.
        tiEditEmail = root.findViewById(R.id.tiEditEmail);
        tiContact = root.findViewById(R.id.tiContact);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        ivClose = root.findViewById(R.id.ivClose);
    }

    @NonNull
    public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_upgrade, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpgradeBinding bind(@NonNull View view) {
        // The cast holds only when the library's mapping for R.layout.fragment_upgrade produces
        // this class.
        return (FragmentUpgradeBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_upgrade);
    }
}
