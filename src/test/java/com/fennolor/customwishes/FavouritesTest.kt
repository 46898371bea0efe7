/*
 * Opens HomeScreen before each test after clearing DatabaseManager.instance. The first test
 * follows the heart on a card: the sign-up form, the login flag, the favourite stored in Room, the
 * filled heart after reopening, then opening and removing it from the drawer's Favourites screen.
 * The second test stores three favourites of types "1", "2" and "3" and checks the screen each one
 * opens. The third checks SignUpFragment's validation and what it sends on submit. The helpers
 * read favourites straight from the DAO and find rows the same way CategoryScreenTest does.
 */
package com.fennolor.customwishes

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.TestApi
import com.elvizo.apis.db.DatabaseManager
import com.elvizo.apis.db.models.Favorite
import com.elvizo.apis.models.banners.BannerData
import com.fennolor.customwishes.frames.FrameImageActivity
import com.fennolor.customwishes.frames.WallpaperActivity
import com.fennolor.customwishes.photoeditor.first.CategoriesImage
import com.fennolor.customwishes.pro.services.SharedPrefUtils
import com.fennolor.customwishes.ui.favorite.FavoriteFragment
import com.fennolor.customwishes.ui.home.HomeFragmentDirections
import com.fennolor.customwishes.ui.products.BannerFragment
import com.fennolor.customwishes.ui.products.BannersFragment
import com.fennolor.customwishes.ui.upgrade.SignUpFragment
import com.fennolor.customwishes.ui.upgrade.SignUpInterface
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    private lateinit var home: HomeScreen
    private lateinit var app: CustomApplication
    private lateinit var nav: NavHostFragment

    @Before
    fun openHome() {
        // The client reads favourites through DatabaseManager's singleton, which outlives each test's application.
        DatabaseManager.instance = null
        home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        app = home.application as CustomApplication
        nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    }

    @Test
    fun heartAsksForSignUpThenKeepsTheCardInFavourites() {
        val cards = openCards()

        // Not signed up: the heart opens the sign-up form, which refuses a bad email.
        heart(row<BannerData>(cards.getRecyclerView()) { it.id == 1011 }!!).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signUp = cards.childFragmentManager.findFragmentByTag(SignUpFragment.TAG) as SignUpFragment
        signUp.binding.tiName.setText("Asha")
        signUp.binding.tiEditEmail.setText("asha@example")
        signUp.binding.btnSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The address with nothing after the domain name sets an error on tilEmail, and the form
        // stays added.
        assertNotNull(signUp.binding.tilEmail.error)
        assertTrue(signUp.isAdded)
        signUp.binding.tiEditEmail.setText("asha@example.com")
        signUp.binding.btnSubmit.performClick()
        // The login flag is set once the API has answered the second submit; by then the form is
        // gone.
        waitUntil("the login flag from the API's answer") { SharedPrefUtils.getBooleanData(app, "is_login") }
        assertFalse(signUp.isAdded)
        // Signing up liked nothing: the first card's heart stays empty.
        val first = heart(row<BannerData>(cards.getRecyclerView()) { it.id == 1011 }!!).drawable
        // createdFromResId shows which drawable the heart was built from: the empty heart.
        assertEquals(R.drawable.ic_favourite, shadowOf(first).createdFromResId)
        assertTrue(favourites().isEmpty())

        // Signed up: the heart stores the card in Room.
        heart(row<BannerData>(cards.getRecyclerView()) { it.id == 1012 }!!).performClick()
        // Only 1012 is stored, with favType "1", the type given to cards.
        waitUntil("the favourite in Room") { favourites().map { it.imageId } == listOf(1012) }
        assertEquals("1", favourites()[0].favType)

        // Reopened, the category's page arrives with the stored favourite, so its heart shows filled.
        nav.navController.popBackStack()
        val reopened = openCards()
        // The reopened page's data carries the stored favourites in favList, and the 1012 heart is
        // drawn filled from it.
        assertEquals(listOf(1012), reopened.viewModel.bannerData.value!!.favList!!.map { it.imageId })
        val filled = heart(row<BannerData>(reopened.getRecyclerView()) { it.id == 1012 }!!).drawable
        assertEquals(R.drawable.ic_favourite_fill, shadowOf(filled).createdFromResId)

        // Drawer -> Favourites lists it and opens it; its heart removes it and the empty view shows.
        home.requireViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_favorite, 0)
        // The drawer action navigates to FavoriteFragment; the helper waits for it and returns its
        // list.
        val list = favouritesList()
        waitUntil("the favourite listed") { row<Favorite>(list) { it.imageId == 1012 } != null }
        // row { true } takes the first listed favourite, the only one here.
        row<Favorite>(list) { true }!!.performClick()
        val card = shadowOf(home).nextStartedActivity
        assertEquals(CategoriesImage::class.java.name, card.component!!.className)
        assertEquals(TestApi.baseUrl + "images/card-b.png", card.getStringExtra("URL"))
        assertEquals("1012", card.getStringExtra("id"))
        // Its heart deletes the favourite from Room. The fragment then shows tvEmptyView and hides
        // the list.
        heart(row<Favorite>(list) { true }!!).performClick()
        waitUntil("the favourite removed") { favourites().isEmpty() }
        waitUntil("the empty view") { emptyView().visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun favouriteOpensTheScreenOfItsType() {
        // Stored as the hearts store them, each with id 0.
        runBlocking {
            // The type "2" favourite carries its frame JSON in objString.
            app.repository.insert(Favorite(0, 1011, 1, "t1", "card.png", favType = "1"))
            app.repository.insert(Favorite(0, 2021, 2, "t2", "frame.png", favType = "2", objString = "{\"id\":2021}"))
            app.repository.insert(Favorite(0, 3031, 3, "t3", "wall.png", favType = "3"))
        }
        home.requireViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_favorite, 0)
        val list = favouritesList()
        val ids = listOf(1011, 2021, 3031)
        waitUntil("three favourites listed") { ids.all { id -> row<Favorite>(list) { it.imageId == id } != null } }
        // The clicks run in list order, and each started intent is collected right after its
        // click.
        val opened = ids.map { id ->
            row<Favorite>(list) { it.imageId == id }!!.performClick()
            shadowOf(home).nextStartedActivity
        }
        assertEquals(
            listOf(CategoriesImage::class.java, FrameImageActivity::class.java, WallpaperActivity::class.java).map { it.name },
            opened.map { it.component!!.className })
        assertEquals(listOf("1", "2", "3"), opened.map { it.getStringExtra("cat_id") })
        // The frame favourite starts its screen with no URL extra and passes objString as "data".
        assertEquals(listOf("card.png", null, "wall.png"), opened.map { it.getStringExtra("URL") })
        assertEquals("{\"id\":2021}", opened[1].getStringExtra("data"))
    }

    @Test
    fun signUpFormNeedsANameAValidEmailAndATenDigitNumberIfAny() {
        val sent = mutableListOf<List<String>>()
        val form = SignUpFragment().apply {
            // Records every onGetData call so the test can check that nothing is sent while the
            // form has errors.
            myInterface = object : SignUpInterface {
                override fun onGetData(name: String, email: String, phone: String) {
                    sent.add(listOf(name, email, phone))
                }

                override fun onDidDismiss() {}
            }
        }
        form.show(home.supportFragmentManager, SignUpFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val b = form.binding

        // Submitting an empty form sets errors on both the name and email layouts.
        b.btnSubmit.performClick()
        assertNotNull(b.tilName.error)
        assertNotNull(b.tilEmail.error)

        b.tiName.setText("Asha")
        b.tiEditEmail.setText("asha@example.com")
        b.tiContact.setText("12345")
        b.btnSubmit.performClick()
        assertNull(b.tilName.error)
        assertNull(b.tilEmail.error)
        // A five-digit number is refused: the error is set on tiContact itself, and nothing is
        // sent.
        assertNotNull(b.tiContact.error)
        assertTrue(sent.isEmpty())

        b.tiContact.setText("")
        // An empty number passes: onGetData gets "" as the phone, and the form dismisses itself.
        b.btnSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("Asha", "asha@example.com", "")), sent)
        assertFalse(form.isAdded)
    }

    private fun openCards(): BannerFragment {
        // Navigates straight to category "1" with the title "Birthday". It returns the "f0" page
        // once card 1012's row is bound.
        nav.navController.navigate(HomeFragmentDirections.actionNavHomeToBannersFragment("1", "Birthday"))
        waitUntil("the category screen") { nav.childFragmentManager.primaryNavigationFragment is BannersFragment }
        shadowOf(Looper.getMainLooper()).idle()
        val cards = (nav.childFragmentManager.primaryNavigationFragment as BannersFragment)
            .childFragmentManager.findFragmentByTag("f0") as BannerFragment
        waitUntil("the cards") { row<BannerData>(cards.getRecyclerView()) { it.id == 1012 } != null }
        return cards
    }

    /**
     * Reads the first value of the DAO's getAll flow, straight from the database and without the
     * UI.
     */
    private fun favourites() = runBlocking { app.repository.db.favDao().getAll().first() }

    private fun favouritesList(): RecyclerView {
        waitUntil("the favourites screen") { nav.childFragmentManager.primaryNavigationFragment is FavoriteFragment }
        // rvBanners is the favourites list inside FavoriteFragment's view.
        return nav.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById(R.id.rvBanners)
    }

    private fun emptyView(): TextView =
        nav.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById(R.id.tvEmptyView)

    private fun heart(row: View): ImageView = row.requireViewById(R.id.ivFavorite)

    private inline fun <reified T> row(list: RecyclerView, match: (T) -> Boolean): View? {
        // Same lookup as in CategoryScreenTest: -1 returns null. A missing holder also returns
        // null, so callers poll with waitUntil.
        val position = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is T && match(it) }
        if (position < 0) return null
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }
}
