/*
 * Follows the app from the splash screen through HomeScreen and its navigation drawer. The home
 * list is built from three sources: upcoming rows, an "All Categories" header and page 1 of the
 * categories. Scrolling appends page 2. Without network, the error dialog's Retry loads page 1.
 * The drawer test opens the screens the drawer hosts and reads their WebView content. It then
 * clears the started activities and checks each external intent in turn: share goes through a
 * chooser, and each remaining item fires ACTION_VIEW with an exact URI.
 */
package com.fennolor.customwishes

import android.content.DialogInterface
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.fennolor.customwishes.HomeSteps.homeFilled
import com.fennolor.customwishes.HomeSteps.network
import com.fennolor.customwishes.HomeSteps.rows
import com.fennolor.customwishes.HomeSteps.shown
import com.fennolor.customwishes.HomeSteps.startHome
import com.fennolor.customwishes.ui.favorite.FavoriteFragment
import com.fennolor.customwishes.ui.home.HomeFragment
import com.fennolor.customwishes.ui.home.HomeViewModel
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartAndDrawerTest {
    /**
     * The names on page 1 of the categories, in order. Two tests compare against them.
     */
    companion object {
        val categoryPage1 = listOf("Birthday", "Anniversary", "Good Morning", "Good Night", "Love", "Friendship",
            "Thank You", "Congratulations", "Get Well Soon", "Wedding")
    }

    @Test
    fun splashOpensHomeFilledFromTheApiAndScrollingLoadsPage2() {
        val splash = Robolectric.buildActivity(FullscreenActivity::class.java).setup().get()
        // The timer's thread opens HomeScreen, then finishes the splash.
        waitUntil("the splash to open HomeScreen and close") { shadowOf(splash).peekNextStartedActivity() != null && splash.isFinishing }
        // The splash's started intent is passed to startHome, so HomeScreen starts the way the
        // splash launched it.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeScreen::class.java.name, next.component!!.className)

        val home = startHome(next)
        val fragment = shown<HomeFragment>(home)
        waitUntil("config, upcoming and page 1") {
            (fragment.getViewModel() as HomeViewModel).configData.value != null && homeFilled(fragment)
        }
        assertEquals("Home", home.supportActionBar!!.title.toString())
        // A first launch is not yet asked for a rating.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // Online, the list opens with three upcoming names, then the header, then the ten
        // categories, 14 rows in all.
        assertEquals(listOf("Christmas", "New Year", "Mother's Day", "All Categories") + categoryPage1, rows(fragment))

        // A single large scroll asks for page 2, which adds three rows to make 17.
        fragment.getRecyclerView().scrollBy(0, 100_000)
        waitUntil("page 2") { rows(fragment).size == 17 }
        assertEquals(listOf("New Year", "Christmas", "Mother's Day"), rows(fragment).takeLast(3))
    }

    @Test
    fun withoutNetworkTheErrorDialogRetriesThePage() {
        // The network is switched off before HomeScreen starts, so its first page request fails
        // and shows the Retry dialog.
        network(false)
        val home = startHome()
        val fragment = shown<HomeFragment>(home)
        waitUntil("the error dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val retry = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Retry", retry.text.toString())
        assertTrue(rows(fragment).none { it == "Birthday" })

        network(true)
        retry.performClick()
        waitUntil("page 1 after Retry") { rows(fragment).contains("Wedding") }
        assertFalse(dialog.isShowing)
        // After Retry, only the header and page 1 are listed. The upcoming rows seen at the top in
        // an online start are absent.
        assertEquals(listOf("All Categories") + categoryPage1, rows(fragment))
    }

    @Test
    fun drawerOpensItsScreensAndStartsItsIntents() {
        val home = startHome()
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        val started = shadowOf(home)

        // The favourites, privacy and terms items each replace the shown screen. Privacy and terms
        // are recognised by the HTML their WebView was given.
        menu.performIdentifierAction(R.id.nav_favorite, 0)
        waitUntil("favourites") { shown<Any>(home) is FavoriteFragment }
        menu.performIdentifierAction(R.id.nav_privacy, 0)
        waitUntil("the privacy policy") { html(home)?.contains("<h2>Privacy Policy</h2>") == true }
        menu.performIdentifierAction(R.id.nav_terms, 0)
        waitUntil("the terms") { html(home)?.contains("<h2>Terms and Conditions</h2>") == true }

        // Clearing the record means each nextStartedActivity below returns the intent of the item
        // just tapped.
        started.clearNextStartedActivities()
        // The share and link items are tried only after the home ViewModel's config has arrived.
        waitUntil("the config") { ViewModelProvider(home)[HomeViewModel::class.java].configData.value != null }

        menu.performIdentifierAction(R.id.nav_share, 0)
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.fennolor.customwishes"))

        // Each of these items must start ACTION_VIEW with exactly the listed URI. The last URI
        // comes from a string resource.
        for ((item, uri) in listOf(
            R.id.nav_rate to "market://details?id=com.fennolor.customwishes",
            R.id.nav_youtube to "https://youtu.be/",
            R.id.nav_follow to "http://instagram.com/example_profile",
            R.id.menu_ads to home.getString(R.string.share_pro_app_url)
        )) {
            menu.performIdentifierAction(item, 0)
            val intent = started.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(uri, intent.dataString)
        }
    }

    /**
     * Returns null while no wvCMS view is present or nothing has been loaded into it, so the waits
     * above keep polling.
     */
    private fun html(home: HomeScreen) =
        home.findViewById<WebView>(R.id.wvCMS)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
}
