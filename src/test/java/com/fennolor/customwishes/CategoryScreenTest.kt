/*
 * Walks from HomeScreen through the Birthday row into BannersFragment and checks its two tab
 * titles. It checks the cards page, tagged "f0", and the card editor intent it starts. It then
 * checks the frames page, tagged "f1": a free frame starts FrameImageActivity with its data as
 * JSON, and a paid one shows UpgradeFragment and starts nothing. A second test builds each item
 * adapter's row outside any list and checks that neither the row nor its heart reaches the
 * listener. The row helper finds an item in the adapter's currentList, scrolls it into view and
 * returns its bound view, or null.
 */
package com.fennolor.customwishes

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.TestApi
import com.elvizo.apis.interfaces.BannerInterface
import com.elvizo.apis.models.SingleCategory
import com.elvizo.apis.models.banners.BannerData
import com.fennolor.customwishes.adapters.BannersAdapter
import com.fennolor.customwishes.adapters.FramesAdapter
import com.fennolor.customwishes.adapters.WallpaperAdapter
import com.fennolor.customwishes.frames.FrameImageActivity
import com.fennolor.customwishes.photoeditor.first.CategoriesImage
import com.fennolor.customwishes.ui.home.HomeFragment
import com.fennolor.customwishes.ui.products.BannerFragment
import com.fennolor.customwishes.ui.products.BannersFragment
import com.fennolor.customwishes.ui.products.FrameFragment
import com.fennolor.customwishes.ui.products.UpgradeFragment
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CategoryScreenTest {
    @Test
    fun categoryTabsListCardsAndFramesAndOpenThem() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val homeList = (nav.childFragmentManager.primaryNavigationFragment as HomeFragment).getRecyclerView()
        // The home list loads asynchronously, so the Birthday row is awaited before it is clicked.
        waitUntil("Birthday on the home screen") { row<SingleCategory>(homeList) { it.name == "Birthday" } != null }
        row<SingleCategory>(homeList) { it.name == "Birthday" }!!.performClick()
        waitUntil("the category screen") { nav.childFragmentManager.primaryNavigationFragment is BannersFragment }
        val category = nav.childFragmentManager.primaryNavigationFragment as BannersFragment
        // Draining the looper lets BannersFragment attach its tabs and pages before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = category.binding.tabLayout
        assertEquals(listOf("Greeting Cards", "Greeting Frame"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        // Greeting Cards: category 1's cards; a card opens the card editor.
        val cards = category.childFragmentManager.findFragmentByTag("f0") as BannerFragment
        val cardList = cards.getRecyclerView()
        // Waits until both cards are listed and 1011's row is bound.
        waitUntil("the cards") { items(cardList).size == 2 && row<BannerData>(cardList) { it.id == 1011 } != null }
        assertEquals(listOf(1011, 1012), items(cardList).map { it.id })
        row<BannerData>(cardList) { it.id == 1011 }!!.performClick()
        val card = shadowOf(home).nextStartedActivity
        assertEquals(CategoriesImage::class.java.name, card.component!!.className)
        assertEquals("1", card.getStringExtra("cat_id"))
        assertEquals("1011", card.getStringExtra("id"))
        // The URL extra is the card's full image URL.
        assertEquals(TestApi.baseUrl + "images/card-a.png", card.getStringExtra("URL"))

        // Greeting Frame: a free frame opens the frame editor, a paid one the upgrade dialog.
        tabs.getTabAt(1)!!.view.performClick()
        // Each check advances the main looper's clock by 100 ms, so delayed work queued by the tab
        // switch gets to run. The page counts only once it is resumed and frame 2012 is bound.
        waitUntil("the frames") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val frames = category.childFragmentManager.findFragmentByTag("f1") as FrameFragment?
            frames != null && frames.isResumed && row<BannerData>(frames.getRecyclerView()) { it.id == 2012 } != null
        }
        val frames = category.childFragmentManager.findFragmentByTag("f1") as FrameFragment
        assertEquals(listOf(2011, 2012), items(frames.getRecyclerView()).map { it.id })
        row<BannerData>(frames.getRecyclerView()) { it.id == 2011 }!!.performClick()
        val frame = shadowOf(home).nextStartedActivity
        assertEquals(FrameImageActivity::class.java.name, frame.component!!.className)
        assertEquals("1", frame.getStringExtra("cat_id"))
        // The frame travels as Gson JSON in "data"; frame 2011 carries noOfImg 3.
        assertEquals(3, Gson().fromJson(frame.getStringExtra("data"), BannerData::class.java).noOfImg)

        row<BannerData>(frames.getRecyclerView()) { it.id == 2012 }!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The paid frame starts nothing. It shows UpgradeFragment under the tag "dialog" in
        // FrameFragment's own fragment manager.
        assertNull(shadowOf(home).nextStartedActivity)
        val upgrade = frames.childFragmentManager.findFragmentByTag("dialog") as UpgradeFragment
        assertTrue(upgrade.dialog!!.isShowing)
    }

    @Test
    fun aTapOnARowThatLeftTheListDoesNothing() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The grid list only serves as the parent for onCreateViewHolder; it never gets an
        // adapter.
        val parent = RecyclerView(host).apply { layoutManager = GridLayoutManager(host, 2) }
        val heard = mutableListOf<String>()
        val listener = object : BannerInterface {
            override fun onBannerClick(data: String, bannerId: String) { heard.add(bannerId) }
            override fun onToggleLike(isLike: Boolean, banner: BannerData, callBack: (isSuccess: Boolean) -> Unit) { heard.add("like") }
        }
        for (adapter in listOf<RecyclerView.Adapter<*>>(BannersAdapter().apply { categoryInterface = listener },
                FramesAdapter().apply { categoryInterface = listener }, WallpaperAdapter().apply { categoryInterface = listener })) {
            // A row without a position in the list, as while an update removes it.
            val row = adapter.onCreateViewHolder(parent, 5).itemView
            // Taps on the row and on its heart must both be ignored, since the holder was never
            // bound to a position.
            row.performClick()
            row.requireViewById<View>(R.id.ivFavorite).performClick()
        }
        // No adapter called onBannerClick or onToggleLike.
        assertTrue(heard.isEmpty())
    }

    /**
     * Keeps only the BannerData rows of the adapter's current data.
     */
    private fun items(list: RecyclerView) = (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<BannerData>()

    /** The row of the first item that matches, scrolled into view, or null while it is not listed. */
    private inline fun <reified T> row(list: RecyclerView, match: (T) -> Boolean): android.view.View? {
        // The first matching item, or -1, which returns null. After the scroll and the looper
        // drain the holder may still be missing, so callers poll this with waitUntil.
        val position = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is T && match(it) }
        if (position < 0) return null
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }
}
