/*
 * Shows stored favorites in a two-column grid and opens the matching screen when one is tapped.
 * onCreateView builds the binding, layout manager, spacing and adapter, and wires the adapter's
 * like and click callbacks. onViewCreated then creates a BannerViewModel from the application's
 * repository and observes it. The allFavorites observer feeds the adapter and switches between the
 * grid and the empty view. Like toggles go back through viewModel as inserts or deletes.
 */
package com.fennolor.customwishes.ui.favorite

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.elvizo.apis.Constants
import com.elvizo.apis.db.models.Favorite
import com.fennolor.customwishes.AndroidUtilities
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.R
import com.fennolor.customwishes.custom.BannerSpacesItemDecoration
import com.fennolor.customwishes.databinding.FragmentFavoriteBinding
import com.fennolor.customwishes.frames.FrameImageActivity
import com.fennolor.customwishes.frames.WallpaperActivity
import com.fennolor.customwishes.photoeditor.first.CategoriesImage
import com.fennolor.customwishes.ui.favorite.adapter.FavoriteAdapter
import com.fennolor.customwishes.ui.favorite.interfaces.FavoriteInterface
import com.fennolor.customwishes.ui.products.BannerViewModel
import com.fennolor.customwishes.ui.products.WordViewModelFactory

class FavoriteFragment : Fragment() {
    companion object {
        const val TAG = "FavoriteFragment"
    }

    private lateinit var bannerBinding: FragmentFavoriteBinding
    private lateinit var viewModel: BannerViewModel
    /**
     * The adapter is created with the fragment, not in onCreateView, so a recreated view is given
     * the same adapter instance. The span lookup reads view types from it.
     */
    var catAdapter: FavoriteAdapter = FavoriteAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bannerBinding  = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_favorite,
            container, false
        )

        val manager = GridLayoutManager(context, 2)

        // Ad rows fill both columns; every other type takes one of the two columns.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = catAdapter.getItemViewType(position)
                return when (viewType) {
                    // For example, menu items at positions 0 and 1 share a row. An ad at position
                    // 2 returns 2 and fills a row alone, so the next item starts a new row.
                    Constants.MENU_ITEM_VIEW_TYPE -> 1
                    Constants.UNIFIED_NATIVE_AD_VIEW_TYPE -> 2
                    else -> 1 // Default span size
                }
            }
        }
        bannerBinding.rvBanners.layoutManager = manager

        val spacingInPixels = AndroidUtilities.dp(8f)
        // The spacing is 8 dp converted to pixels, laid out for 2 columns with edge spacing on.
        // The isSpan lambda returns true for every item.
        bannerBinding.rvBanners.addItemDecoration(
            BannerSpacesItemDecoration(spanCount = 2,
                spacing = spacingInPixels,
                includeEdge = true,
                isSpan = {
                    true
                })
        )

        bannerBinding.rvBanners.adapter = catAdapter
        // viewModel is assigned in onViewCreated, and the adapter gets items only from the
        // allFavorites observer set up there. A toggle therefore cannot arrive before viewModel
        // exists.
        catAdapter.categoryInterface = object : FavoriteInterface {
            // The fragment only forwards the new state to viewModel and never edits the adapter's
            // list here. The displayed items change only when allFavorites emits.
            override fun onToggleLike(isLike: Boolean, banner: Favorite) {
                if (isLike) {
                    viewModel.insert(banner)
                } else {
                    viewModel.delete(banner)
                }

            }

            override fun onBannerClickWithCat(item: Favorite) {
                // A frame opens FrameImageActivity with the stored objString, a wallpaper opens
                // WallpaperActivity. Null, a banner and any other value open CategoriesImage with
                // the image URL. cat_id is always sent as a String.
                when (item.favType) {
                    null -> {
                        val categoryIntent = Intent(context!!, CategoriesImage::class.java)
                        categoryIntent.putExtra("cat_id", item.catId.toString())
                        categoryIntent.putExtra("id", item.imageId.toString())
                        categoryIntent.putExtra("URL", item.imageUrl)
                        // Every branch uses request code 100, so the code alone cannot tell which
                        // target returned.
                        startActivityForResult(categoryIntent, 100)

                    }

                    Constants.FAV_BANNER -> {
                        val categoryIntent = Intent(context!!, CategoriesImage::class.java)
                        categoryIntent.putExtra("cat_id", item.catId.toString())
                        categoryIntent.putExtra("id", item.imageId.toString())
                        categoryIntent.putExtra("URL", item.imageUrl)
                        startActivityForResult(categoryIntent, 100)
                    }

                    Constants.FAV_FRAME -> {
                        val frameIntent = Intent(context!!, FrameImageActivity::class.java)
                        // Frames pass objString under data and send no URL or id extra.
                        frameIntent.putExtra("data", item.objString)
                        frameIntent.putExtra("cat_id", item.catId.toString())
                        startActivityForResult(frameIntent, 100)
                    }

                    Constants.FAV_WALLPAPER -> {
                        // Wallpapers send cat_id and URL but no id extra.
                        val categoryIntent = Intent(context!!, WallpaperActivity::class.java)
                        categoryIntent.putExtra("cat_id", item.catId.toString())
                        categoryIntent.putExtra("URL", item.imageUrl)
                        startActivityForResult(categoryIntent, 100)
                    }

                    else -> {
                        val categoryIntent = Intent(context!!, CategoriesImage::class.java)
                        categoryIntent.putExtra("cat_id", item.catId.toString())
                        categoryIntent.putExtra("id", item.imageId.toString())
                        categoryIntent.putExtra("URL", item.imageUrl)
                        startActivityForResult(categoryIntent, 100)
                    }
                }

            }

        }

        return bannerBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wordViewModelFactory =
            WordViewModelFactory((requireActivity().application as CustomApplication).repository)

        // create is called directly on the factory rather than through a ViewModelProvider. Each
        // onViewCreated therefore builds a fresh BannerViewModel instead of reusing a retained
        // one.
        viewModel = wordViewModelFactory.create(
            BannerViewModel::class.java
        )
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // observers do not pile up across view recreation.
        viewModel.progressShow.observe(this.viewLifecycleOwner) {
            Log.d(TAG, "let's show progress ? $it")
            // false uses GONE, so the hidden progress bar takes no layout space.
            bannerBinding.pbLoading.visibility = when (it) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        viewModel.allFavorites.observe(this.viewLifecycleOwner) {
            Log.d(TAG, "we got data ")
            catAdapter.submitList(it)
            // An empty list shows tvEmptyView and hides the grid. Any non-empty list does the
            // reverse.
            bannerBinding.tvEmptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            bannerBinding.rvBanners.visibility =
                if (it.isEmpty()) View.GONE else View.VISIBLE

        }
    }

}
