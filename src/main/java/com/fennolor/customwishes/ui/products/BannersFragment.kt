/*
 * Shows a two-tab pager for one category. The category id read from the navigation arguments goes
 * to BannersPagerAdapter, which builds the pages, and TabLayoutMediator names each tab from its
 * position. binding is inflated in onCreateView, so onViewCreated can rely on it being set.
 */
package com.fennolor.customwishes.ui.products

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.fennolor.customwishes.R
import com.fennolor.customwishes.databinding.FragmentBannersBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BannersFragment : Fragment() {
    lateinit var binding: FragmentBannersBinding
    var adapter: BannersPagerAdapter? = null
    var categoryId: String? = null
    var categoryName: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_banners, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was opened without arguments, and a missing
        // CategoryId key becomes "-1" through fromBundle.
        categoryId = BannersFragmentArgs.fromBundle(requireArguments()).CategoryId
        categoryName = BannersFragmentArgs.fromBundle(requireArguments()).CategoryName
        // The !! cannot throw here, because fromBundle always returns a non-null id.
        adapter = categoryId!!.let { BannersPagerAdapter(this, it) }
        // View elevation exists only from API 21, so older devices keep the flat tab bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.tabLayout.elevation = 4f
        }
        binding.pager.setAdapter(adapter)
        TabLayoutMediator(binding.tabLayout, binding.pager, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // The adapter reports two items, so only positions 0 (BannerFragment) and 1
                // (FrameFragment) reach this switch.
                tab.text = when (position) {
                    0 -> "Greeting Cards"
                    1 -> "Greeting Frame"
                    else -> "Banners"
                }
            }
        }).attach()
    }

    companion object {
        val TAG = "BannersFragment"
    }

}
