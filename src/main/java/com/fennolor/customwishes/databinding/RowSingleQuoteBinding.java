/*
 * Wraps one quote row and exposes its text view. The binding is built through the base class with
 * the default binding component, either by inflating row_single_quote or by binding a view that
 * already holds it.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.fennolor.customwishes.R;

/**
 * Binding of row_single_quote: a quote.
 */
public class RowSingleQuoteBinding extends BaseBinding {
    @NonNull
    public final TextView tvQuote;

    public RowSingleQuoteBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // The only lookup. This binding declares no variable and has no executeBindings of its
        // own, so the quote text has to be written to tvQuote directly.
        tvQuote = root.findViewById(R.id.tvQuote);
    }

    @NonNull
    public static RowSingleQuoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.row_single_quote, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowSingleQuoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSingleQuoteBinding bind(@NonNull View view) {
        return (RowSingleQuoteBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.row_single_quote);
    }
}
