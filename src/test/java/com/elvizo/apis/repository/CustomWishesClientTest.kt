/*
 * Calls every endpoint of CustomWishesClient against TestApi and checks what comes back. The
 * client is built through its Builder with one retry, a timeout of 5 and an
 * InternetConnectionListener. The listener reads the network field and counts its own
 * onInternetUnavailable calls, so a test switches the device offline by setting network before it
 * calls. Each call returns an Rx source that is read synchronously with blockingGet or with
 * test().await().
 */
package com.elvizo.apis.repository

import android.app.Application
import android.content.Context
import com.elvizo.apis.TestApi
import com.elvizo.apis.errors.RetrofitException
import com.elvizo.apis.errors.listeners.InternetConnectionListener
import com.elvizo.apis.models.banners.BannerData
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomWishesClientTest {
    /**
     * Read by isNetworkAvailable on every call; only the offline test sets it to false.
     */
    private var network = true
    /**
     * Incremented by onInternetUnavailable; the offline test expects exactly 1 after a single
     * call.
     */
    private var unavailableCalls = 0

    // Built as CustomApplication builds it.
    private val client = CustomWishesClient.Builder()
        .setMaximumRetry(1)
        .setTimeOut(5)
        .setNoInternetListener(object : InternetConnectionListener {
            override val context: Context = RuntimeEnvironment.getApplication()
            override fun isNetworkAvailable() = network
            override fun onInternetUnavailable() {
                unavailableCalls++
            }
        })
        .build()

    @Test
    fun configUpcomingAndPagesComeFromTheApi() {
        // Config values arrive as strings: the download limit is "5" and showMessage is "0".
        val config = client.configuration.blockingGet().content!!
        assertEquals("5", config.downloadLimit)
        assertEquals("0", config.showMessage)

        val upcoming = client.upComingList.blockingGet()
        assertEquals(1, upcoming.status)
        val image = upcoming.content!!.first().images!!.first()
        // Image thumbnails come back as absolute URLs under TestApi.baseUrl plus "images/".
        assertTrue(image.thumb!!.startsWith(TestApi.baseUrl + "images/"))

        assertTrue(client.privacyPolicy.blockingGet().content[0].content.contains("Privacy Policy"))
        assertTrue(client.terms.blockingGet().content[0].content.contains("Terms"))
    }

    @Test
    fun categoriesComeInPagesAndSearchMatchesNames() {
        val first = client.getCategories(1).blockingGet().content
        val second = client.getCategories(2).blockingGet().content
        // Page 1 reports currentPage 1 and holds 10 categories. Page 2 reports currentPage 2 and a
        // total of 2.
        assertEquals(listOf(1, 10), listOf(first.currentPage, first.data.size))
        assertEquals(listOf(2, 2), listOf(second.currentPage, second.total))
        // Page 2 must be non-empty and share no id with page 1, so pages do not overlap.
        assertTrue(second.data.isNotEmpty() && second.data.none { s -> first.data.any { it.id == s.id } })

        val found = client.searchCategories("good", 1).blockingGet().content.data
        // Search matches names that contain the term in any letter case, and returns at least one.
        assertTrue(found.isNotEmpty() && found.all { it.name!!.contains("good", ignoreCase = true) })
    }

    @Test
    fun cardsFramesWallpapersAndQuotesBelongToTheCategory() {
        val cards = client.getBannersForCategory("1", 1).subscribeOn(Schedulers.io()).blockingGet().content
        // currentPage equals lastPage, so category 1's cards all fit on page 1.
        assertEquals(cards.currentPage, cards.lastPage)
        assertEquals(listOf(1011, 1012), cards.data.map { it.id })
        // isPaid() reads 0 for card 1011 and 1 for card 1012.
        assertEquals(listOf(0, 1), cards.data.map { it.isPaid() })

        val frames = client.getFrameForCategory("2", 1).subscribeOn(Schedulers.io()).blockingGet().content.data
        assertEquals(listOf(2021, 2022), frames.map { it.id })
        // The frame editor gets its frame through Gson in the intent.
        val frame = frames.last()
        // The Gson round trip must give back an object equal to the original frame.
        assertEquals(frame, Gson().fromJson(Gson().toJson(frame, BannerData::class.java), BannerData::class.java))

        assertEquals(listOf(3031, 3032), client.getWallpaperForCategory("3", 1).subscribeOn(Schedulers.io()).blockingGet().content.data.map { it.id })
        assertEquals(listOf(31, 32), client.getQuotes("3", 1).blockingGet().content.data.map { it.id })
    }

    @Test
    fun withoutNetworkTheCallFailsAndTellsTheListener() {
        network = false
        // await() blocks until the call ends. errors().single() requires exactly one error, and
        // the cast requires it to be a RetrofitException.
        val error = client.getCategories(1).test().await().errors().single() as RetrofitException
        assertEquals(RetrofitException.Kind.INTERNET_NOT_AVAILABLE, error.kind)
        assertEquals(1, unavailableCalls)
    }
}
