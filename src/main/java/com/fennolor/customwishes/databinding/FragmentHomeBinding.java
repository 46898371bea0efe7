/*
 * Wraps fragment_home, exposing the category list and a loading indicator and holding a
 * HomeViewModel as the layout's viewModel variable. Setting the model, directly or through
 * setVariable with BR.viewModel, stores it, notifies observers of that property and invalidates
 * the binding so that a rebind is scheduled. The rebind itself only clears the dirty flag, because
 * executeBindings is inherited and applies nothing from the model to the views.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.fennolor.customwishes.R;
import com.fennolor.customwishes.ui.home.HomeViewModel;

/**
 * Binding of fragment_home: the home list of categories; it holds the screen's view model.
 */
public class FragmentHomeBinding extends BaseBinding {
    @NonNull
    public final RecyclerView rlCategories;

    @NonNull
    public final ProgressBar pbLoading;

    @Nullable
    protected HomeViewModel mViewModel;

    public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        rlCategories = root.findViewById(R.id.rlCategories);
        pbLoading = root.findViewById(R.id.pbLoading);
    }

    public void setViewModel(@Nullable HomeViewModel viewModel) {
        mViewModel = viewModel;
        // Observers of this binding learn of the change under BR.viewModel, whose value is 2;
        // invalidateAll then marks the binding dirty and requests a rebind.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller that this binding does not hold that
        // variable; an object of the wrong type throws ClassCastException, while null is accepted
        // and clears the model.
        if (variableId != BR.viewModel) return false;
        setViewModel((HomeViewModel) variable);
        return true;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return (FragmentHomeBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_home);
    }
}
