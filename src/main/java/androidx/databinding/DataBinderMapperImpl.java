/*
 * DataBindingUtil reaches these lookups in two steps when it binds an existing view: getLayoutId
 * turns the root's tag into a layout id, and getDataBinder turns that id into the matching binding
 * class. Inflation skips the first step and passes the inflated layout's id straight to
 * getDataBinder. LAYOUTS, LAYOUT_IDS and the switch list the same 25 layouts in the same order. A
 * layout added to one of them must therefore be added to all three, or it binds by one path and
 * not the other. BR_NAMES is read only by convertBrIdToString.
 */
package androidx.databinding;

import android.view.View;
import com.fennolor.customwishes.R;
import com.fennolor.customwishes.databinding.ActivityCategoriesImageBinding;
import com.fennolor.customwishes.databinding.ActivityFrameImageBinding;
import com.fennolor.customwishes.databinding.ActivityHomeScreenBinding;
import com.fennolor.customwishes.databinding.ActivityWallpaperBinding;
import com.fennolor.customwishes.databinding.AdUnifiedBinding;
import com.fennolor.customwishes.databinding.AppBarHomeScreenBinding;
import com.fennolor.customwishes.databinding.BannerFragmentBinding;
import com.fennolor.customwishes.databinding.BottomSheetQuotesBinding;
import com.fennolor.customwishes.databinding.ContentHomeScreenBinding;
import com.fennolor.customwishes.databinding.CropImageLayoutBinding;
import com.fennolor.customwishes.databinding.FragmentBannersBinding;
import com.fennolor.customwishes.databinding.FragmentCategoriesBinding;
import com.fennolor.customwishes.databinding.FragmentFavoriteBinding;
import com.fennolor.customwishes.databinding.FragmentHomeBinding;
import com.fennolor.customwishes.databinding.FragmentToolsBinding;
import com.fennolor.customwishes.databinding.FragmentUpgradeBinding;
import com.fennolor.customwishes.databinding.ItemLoadingBinding;
import com.fennolor.customwishes.databinding.RowSingleBannerBinding;
import com.fennolor.customwishes.databinding.RowSingleCategoryBinding;
import com.fennolor.customwishes.databinding.RowSingleFavBinding;
import com.fennolor.customwishes.databinding.RowSingleFramesBinding;
import com.fennolor.customwishes.databinding.RowSingleQuoteBinding;
import com.fennolor.customwishes.databinding.RowSingleWallpaperBinding;
import com.fennolor.customwishes.databinding.RowTitleSingleCategoryBinding;
import com.fennolor.customwishes.databinding.RowUpcomingCategoriesBinding;

/**
 * The mapper that DataBindingUtil loads by this name, written by hand as the data binding compiler
 * would: it makes the binding of each bound layout, so that DataBindingUtil.inflate,
 * setContentView and bind return them. Each such layout's root carries the tag
 * "layout/NAME_0" that bind(View) looks up.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout names without the "layout/" prefix and the "_0" suffix. Index i names the layout
     * whose id is LAYOUT_IDS[i]; for example, index 3 is fragment_home in both arrays.
     */
    private static final String[] LAYOUTS = {
            "activity_home_screen", "app_bar_home_screen", "content_home_screen", "fragment_home",
            "fragment_categories", "fragment_banners", "banner_fragment", "fragment_favorite",
            "fragment_tools", "fragment_upgrade", "row_single_banner", "row_single_frames",
            "row_single_wallpaper", "row_single_fav", "row_single_category",
            "row_title_single_category", "row_upcoming_categories", "row_single_quote",
            "item_loading", "ad_unified", "activity_categories_image", "bottom_sheet_quotes",
            "activity_frame_image", "activity_wallpaper", "crop_image_layout"};
    /**
     * Must stay the same length and order as LAYOUTS, because getLayoutId returns the entry at the
     * index it matched there. If this array were one entry short, a match on the last name would
     * throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_home_screen, R.layout.app_bar_home_screen,
            R.layout.content_home_screen, R.layout.fragment_home, R.layout.fragment_categories,
            R.layout.fragment_banners, R.layout.banner_fragment, R.layout.fragment_favorite,
            R.layout.fragment_tools, R.layout.fragment_upgrade, R.layout.row_single_banner,
            R.layout.row_single_frames, R.layout.row_single_wallpaper, R.layout.row_single_fav,
            R.layout.row_single_category, R.layout.row_title_single_category,
            R.layout.row_upcoming_categories, R.layout.row_single_quote, R.layout.item_loading,
            R.layout.ad_unified, R.layout.activity_categories_image, R.layout.bottom_sheet_quotes,
            R.layout.activity_frame_image, R.layout.activity_wallpaper, R.layout.crop_image_layout};
    /**
     * Indexed by BR id, so convertBrIdToString maps 0 to "_all", 1 to "category" and 2 to
     * "viewModel".
     */
    private static final String[] BR_NAMES = {"_all", "category", "viewModel"};

    /**
     * Builds the binding for one inflated root. Any id outside the 25 cases, including 0, falls to
     * the default and gives null, so DataBindingUtil gets no binding for a layout that isn't
     * listed here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            // This binding's constructor also binds the app bar included in the layout, so
            // building it needs the app_bar_home_screen layout to be bindable too.
            case R.layout.activity_home_screen:
                return new ActivityHomeScreenBinding(component, view);
            case R.layout.app_bar_home_screen:
                return new AppBarHomeScreenBinding(component, view);
            case R.layout.content_home_screen:
                return new ContentHomeScreenBinding(component, view);
            case R.layout.fragment_home:
                return new FragmentHomeBinding(component, view);
            case R.layout.fragment_categories:
                return new FragmentCategoriesBinding(component, view);
            case R.layout.fragment_banners:
                return new FragmentBannersBinding(component, view);
            case R.layout.banner_fragment:
                return new BannerFragmentBinding(component, view);
            case R.layout.fragment_favorite:
                return new FragmentFavoriteBinding(component, view);
            case R.layout.fragment_tools:
                return new FragmentToolsBinding(component, view);
            case R.layout.fragment_upgrade:
                return new FragmentUpgradeBinding(component, view);
            case R.layout.row_single_banner:
                return new RowSingleBannerBinding(component, view);
            case R.layout.row_single_frames:
                return new RowSingleFramesBinding(component, view);
            case R.layout.row_single_wallpaper:
                return new RowSingleWallpaperBinding(component, view);
            case R.layout.row_single_fav:
                return new RowSingleFavBinding(component, view);
            case R.layout.row_single_category:
                return new RowSingleCategoryBinding(component, view);
            case R.layout.row_title_single_category:
                return new RowTitleSingleCategoryBinding(component, view);
            case R.layout.row_upcoming_categories:
                return new RowUpcomingCategoriesBinding(component, view);
            case R.layout.row_single_quote:
                return new RowSingleQuoteBinding(component, view);
            case R.layout.item_loading:
                return new ItemLoadingBinding(component, view);
            case R.layout.ad_unified:
                return new AdUnifiedBinding(component, view);
            // Its constructor binds the included quotes sheet through
            // BottomSheetQuotesBinding.bind as part of building this binding.
            case R.layout.activity_categories_image:
                return new ActivityCategoriesImageBinding(component, view);
            case R.layout.bottom_sheet_quotes:
                return new BottomSheetQuotesBinding(component, view);
            case R.layout.activity_frame_image:
                return new ActivityFrameImageBinding(component, view);
            case R.layout.activity_wallpaper:
                return new ActivityWallpaperBinding(component, view);
            case R.layout.crop_image_layout:
                return new CropImageLayoutBinding(component, view);
            // Also reached with 0, the value getLayoutId returns for a tag it doesn't know.
            default:
                return null;
        }
    }

    /**
     * A layout with several top-level views arrives as an array. A single view goes to the
     * single-view lookup; an empty array or two or more views, say length 2, give null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No bound layout has a <merge> root.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    /**
     * Maps the tag on a bound layout's root back to its id. For example, "layout/fragment_home_0"
     * matches index 3 and returns R.layout.fragment_home.
     */
    @Override
    public int getLayoutId(String tag) {
        // A linear scan that builds each candidate string as it goes, so an unknown tag costs all
        // 25 comparisons.
        for (int i = 0; i < LAYOUTS.length; i++) {
            // The comparison starts from the built string, so a null tag matches nothing instead
            // of throwing.
            if (("layout/" + LAYOUTS[i] + "_0").equals(tag)) return LAYOUT_IDS[i];
        }
        // 0 is never a resource id, so it marks an unknown or missing tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for negative ids and for any id of 3 or more.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
