/*
 * Supplies the pager's two pages for one category: position 1 is a FrameFragment and every other
 * position a BannerFragment, both built from categoryId.
 */
package com.fennolor.customwishes.ui.products

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class BannersPagerAdapter(fm: Fragment, val categoryId: String) : FragmentStateAdapter(fm) {
    override fun createFragment(position: Int): Fragment {
        if (position == 1) return FrameFragment.newInstance(categoryId)
        return BannerFragment.newInstance(categoryId)

    }

    override fun getItemCount(): Int {
        return 2
    }
}
