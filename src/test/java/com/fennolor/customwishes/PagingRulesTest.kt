/*
 * Checks that the home list's paging sends one request per page, repeats only a failed page, and
 * stops after the last one. Each test waits for page 1 (14 rows), scrolls to the end to ask for
 * page 2, and reads the fragment's page counters. A page that is in flight or has failed holds
 * currentPageForCategory at 2. Retry in the error dialog repeats that page once the network is
 * back on.
 */
package com.fennolor.customwishes

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.fennolor.customwishes.HomeSteps.homeFilled
import com.fennolor.customwishes.HomeSteps.network
import com.fennolor.customwishes.HomeSteps.rows
import com.fennolor.customwishes.HomeSteps.shown
import com.fennolor.customwishes.HomeSteps.startHome
import com.fennolor.customwishes.ui.home.HomeFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The home list's paging guards: one request per page, a failed page asked again, none past the last. */
@RunWith(RobolectricTestRunner::class)
class PagingRulesTest {
    /**
     * Scrolling up first means the large downward scroll always moves the list, even when it
     * already sits at the end.
     */
    private fun scrollToEnd(fragment: HomeFragment) {
        fragment.getRecyclerView().scrollBy(0, -50)
        fragment.getRecyclerView().scrollBy(0, 100_000)
    }

    @Test
    fun aPageInFlightIsAskedOnceAndAFailedPageIsAskedAgainByRetry() {
        val home = startHome()
        val fragment = shown<HomeFragment>(home)
        waitUntil("page 1") { homeFilled(fragment) }

        // With the network off, the page-2 request fails. The extra scrolls must still not move
        // the counter past 2.
        network(false)
        scrollToEnd(fragment)
        scrollToEnd(fragment)
        assertEquals(2, fragment.currentPageForCategory)
        waitUntil("the error dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        scrollToEnd(fragment)
        assertEquals(2, fragment.currentPageForCategory)

        network(true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The three rows of page 2 take the list from 14 to 17 rows.
        waitUntil("page 2") { rows(fragment).size == 17 }
        assertEquals(2, fragment.pageTracker)
    }

    @Test
    fun noPagePastTheLastAndNoRowTwiceOnReturning() {
        val home = startHome()
        val fragment = shown<HomeFragment>(home)
        waitUntil("page 1") { homeFilled(fragment) }
        scrollToEnd(fragment)
        waitUntil("page 2") { rows(fragment).size == 17 }
        val before = rows(fragment)

        // Page 2 is the last page, so scrolling again leaves the counter at 2.
        scrollToEnd(fragment)
        assertEquals(2, fragment.currentPageForCategory)

        // Going to privacy and back rebuilds the home view. Page 2 is requested again, and the
        // rows must match the earlier list exactly, with no duplicates.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_privacy, 0)
        waitUntil("privacy") { shown<Any>(home) !is HomeFragment }
        home.onBackPressed()
        waitUntil("home again, with page 2 asked again") {
            shown<Any>(home) === fragment && fragment.getViewModel().progressShow.value == false
        }
        assertEquals(before, rows(fragment))
    }
}
