/*
 * Covers three list screens. Search returns a picked category to HomeScreen, which navigates to
 * BannersFragment. The categories screen opens a category and rebuilds its list on return.
 * WallpaperFragment, hosted in a bare activity, opens WallpaperActivity. Each screen's adapter
 * fills asynchronously, so the tests wait on item counts before tapping view holders and then
 * check the intents or fragments that the taps produce.
 */
package com.fennolor.customwishes

import android.app.Activity
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.models.SingleCategory
import com.fennolor.customwishes.HomeSteps.homeFilled
import com.fennolor.customwishes.HomeSteps.nav
import com.fennolor.customwishes.HomeSteps.shown
import com.fennolor.customwishes.HomeSteps.startHome
import com.fennolor.customwishes.adapters.CategoriesAdapter
import com.fennolor.customwishes.frames.WallpaperActivity
import com.fennolor.customwishes.ui.categories.CategoriesFragment
import com.fennolor.customwishes.ui.categories.CategoriesViewModel
import com.fennolor.customwishes.ui.home.HomeFragment
import com.fennolor.customwishes.ui.products.BannersFragment
import com.fennolor.customwishes.ui.products.WallpaperFragment
import com.fennolor.customwishes.ui.share.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Navigation is checked through HomeSteps.shown, which returns the nav host's primary fragment,
 * and through the nav controller's current destination.
 */
@RunWith(RobolectricTestRunner::class)
class SearchAndListsTest {
    @Test
    fun searchReturnsTheTappedCategoryAndHomeOpensIt() {
        val home = startHome()
        waitUntil("the home list") { homeFilled(shown(home)) }
        // The toolbar's search item starts SearchActivity for a result, and that request intent is
        // reused below to build the search screen.
        home.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.search_only, 0)
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(SearchActivity::class.java.name, request.intent.component!!.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, request.intent).setup().get()
        val field = search.findViewById<EditText>(R.id.etSearch)
        field.setText("good")
        // The IME search action runs the query for "good", which is expected to match exactly two
        // categories.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.rvSearch)
        waitUntil("the results") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Good Morning", "Good Night"),
            (list.adapter as CategoriesAdapter).currentList.map { (it as SingleCategory).name })
        // Tapping the second result finishes the search screen with RESULT_OK, and puts the
        // category's id "4" and name into the result intent.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(search.isFinishing)
        val result = shadowOf(search)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("4", result.resultIntent.getStringExtra("id"))
        assertEquals("Good Night", result.resultIntent.getStringExtra("name"))

        // Sending the search result back to HomeScreen navigates to BannersFragment for that id
        // and sets the action bar title to the category name.
        shadowOf(home).receiveResult(request.intent, result.resultCode, result.resultIntent)
        waitUntil("the category screen") { shown<Any>(home) is BannersFragment }
        assertEquals("4", shown<BannersFragment>(home).categoryId)
        assertEquals("Good Night", home.supportActionBar!!.title.toString())
    }

    @Test
    fun categoriesScreenListsCategoriesAndOpensOne() {
        val home = startHome()
        shown<HomeFragment>(home).goToCategories()
        waitUntil("the categories screen") { shown<Any>(home) is CategoriesFragment }
        val screen = shown<CategoriesFragment>(home)
        // The categories screen is filled once its adapter holds 10 items.
        waitUntil("its categories") { screen.catAdapter.itemCount == 10 }
        assertEquals("Birthday", (screen.catAdapter.currentList[0] as SingleCategory).name)
        // The third row opens BannersFragment with category id "3", and the nav controller must
        // then sit on bannersFragment.
        screen.getRecyclerView().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil("the category") { shown<Any>(home) is BannersFragment }
        assertEquals("3", shown<BannersFragment>(home).categoryId)
        assertEquals(R.id.bannersFragment, nav(home).currentDestination!!.id)

        // Back: the list is asked for again and shows each category once.
        val answer = ViewModelProvider(screen)[CategoriesViewModel::class.java].configData
        val before = answer.value
        nav(home).popBackStack()
        // The same fragment must be shown again, and its LiveData must hold a different object.
        // Together these show that the list was requested again, not just reused.
        waitUntil("the categories again") { shown<Any>(home) === screen && answer.value !== before }
        // A final idle delivers the new answer to the fragment before its category list is
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        // After the reload there are still 10 entries, so each category appears only once.
        assertEquals(10, screen.categories.size)
    }

    @Test
    fun wallpaperListShowsTheCategoryAndOpensAWallpaper() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WallpaperFragment.newInstance("1")
        // commitNow attaches the fragment at once, so its adapter can start filling before the
        // wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitUntil("the wallpapers") { fragment.catAdapter.itemCount == 2 }
        // Tapping the first wallpaper starts WallpaperActivity with the wallpaper's id, the
        // fragment's category id and an image URL.
        fragment.getRecyclerView().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WallpaperActivity::class.java.name, intent.component!!.className)
        assertEquals("3011", intent.getStringExtra("id"))
        assertEquals("1", intent.getStringExtra("cat_id"))
        assertTrue(intent.getStringExtra("URL")!!.endsWith("/images/wall-a.png"))
    }
}
