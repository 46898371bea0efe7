package com.fennolor.customwishes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * What the bindings of this package share, written by hand in place of what the data binding
 * compiler generates: the root is tagged with its binding, and invalidateAll() marks the binding
 * dirty and asks for a rebind, which runs executeBindings() on the next frame or in
 * executePendingBindings(). Bindings of included layouts are rebound with the one that holds them.
 */
public abstract class BaseBinding extends ViewDataBinding {
    private final List<ViewDataBinding> mIncluded = new ArrayList<>();
    private boolean mDirty;

    protected BaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's tag only names it for DataBindingUtil.bind(View); the binding replaces it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    protected <T extends ViewDataBinding> T include(T binding) {
        setContainedBinding(binding);
        mIncluded.add(binding);
        return binding;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        for (ViewDataBinding binding : mIncluded) binding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirty) return true;
        }
        for (ViewDataBinding binding : mIncluded) {
            if (binding.hasPendingBindings()) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        for (ViewDataBinding binding : mIncluded) executeBindingsOn(binding);
    }
}
