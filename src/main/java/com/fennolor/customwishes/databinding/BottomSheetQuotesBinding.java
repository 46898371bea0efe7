/*
 * Wraps bottom_sheet_quotes, exposing the sheet's container and its list as fields found by id in
 * the constructor. Callers get an instance from inflate, or from bind on a view already inflated
 * from this layout, where what the data binding library returns is cast to this type.
 */
package com.fennolor.customwishes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.fennolor.customwishes.R;

/**
 * Binding of bottom_sheet_quotes: the photo editor's bottom sheet of quotes.
 */
public class BottomSheetQuotesBinding extends BaseBinding {
    @NonNull
    public final LinearLayout bottomSheet;

    @NonNull
    public final RecyclerView recyclerView;

    public BottomSheetQuotesBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root);
        // Both views are looked up from root independently; the list is not searched inside
        // bottomSheet, so either may sit anywhere under root.
        bottomSheet = root.findViewById(R.id.bottomSheet);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static BottomSheetQuotesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.bottom_sheet_quotes, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomSheetQuotesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetQuotesBinding bind(@NonNull View view) {
        return (BottomSheetQuotesBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.bottom_sheet_quotes);
    }
}
