/*
 * Builder gathers the retry count, timeout and network listener, and build() hands them to a
 * client that reads them once. Each public property and method wraps one CreativeApiInterface call
 * in call(), which defers the work until subscription. The per-category banner, frame and
 * wallpaper pages then pass through withFavourites. The properties are getters, so each read
 * returns a new Single, and each subscription sends its own request.
 */
package com.elvizo.apis.repository

import com.elvizo.apis.db.DatabaseManager
import com.elvizo.apis.errors.RetrofitException
import com.elvizo.apis.errors.listeners.InternetConnectionListener
import com.elvizo.apis.models.CategoryResponse
import com.elvizo.apis.models.ConfigResponse
import com.elvizo.apis.models.banners.BannerResponse
import com.elvizo.apis.models.cms.CMSResponse
import com.elvizo.apis.models.quotes.QuotesResponse
import com.elvizo.apis.models.signup.SignUpResponse
import com.elvizo.apis.models.upcoming.UpcomingResponse
import com.elvizo.apis.services.CreativeApiInterface
import com.elvizo.apis.services.ServiceGenerator

import io.reactivex.Single

import java.util.concurrent.TimeUnit

/**
 * The app's one entry to the web API: sends the token and appId with every call. Each call first
 * asks the listener for a network; without one it tells the listener and fails with
 * INTERNET_NOT_AVAILABLE. A failed call is retried maximumRetry times and each try times out after
 * timeOut seconds.
 */
class CustomWishesClient private constructor(builder: Builder) {
    /**
     * Sent, together with appId, as the first two arguments of every interface call.
     */
    private val token = "customwishes-android"
    private val appId = "com.fennolor.customwishes"
    /**
     * Copied from the builder at construction, so changing the builder after build() leaves this
     * client unchanged.
     */
    private val maximumRetry = builder.maximumRetry
    private val timeOut = builder.timeOut
    /**
     * When null, call() skips the network check and withFavourites leaves favList null.
     */
    private val internetConnectionListener = builder.internetConnectionListener
    /**
     * One service per client, shared by every request it makes.
     */
    private val api = ServiceGenerator.createService(CreativeApiInterface::class.java)

    val configuration: Single<ConfigResponse>
        get() = call { api.getConfig(token, appId) }

    val upComingList: Single<UpcomingResponse>
        get() = call { api.getUpcomingList(token, appId) }

    val privacyPolicy: Single<CMSResponse>
        get() = call { api.getCMS(token, appId, PRIVACY_POLICY) }

    val terms: Single<CMSResponse>
        get() = call { api.getCMS(token, appId, TERMS) }

    fun getCategories(page: Int): Single<CategoryResponse> = call { api.getCategories(token, appId, page) }

    fun searchCategories(query: String, page: Int): Single<CategoryResponse> =
        call { api.searchCategories(token, appId, query, page) }

    fun getQuotes(categoryId: String, page: Int): Single<QuotesResponse> =
        call { api.getQuotes(token, appId, categoryId, page) }

    /**
     * withFavourites runs only on a page that arrived, after the timeout and retries, so a failed
     * page never reaches the database.
     */
    fun getBannersForCategory(categoryId: String, page: Int): Single<BannerResponse> =
        call { api.getBannersForCategory(token, appId, categoryId, page) }.map { withFavourites(it, categoryId) }

    fun getFrameForCategory(categoryId: String, page: Int): Single<BannerResponse> =
        call { api.getFrameForCategory(token, appId, categoryId, page) }.map { withFavourites(it, categoryId) }

    fun getWallpaperForCategory(categoryId: String, page: Int): Single<BannerResponse> =
        call { api.getWallpaperForCategory(token, appId, categoryId, page) }.map { withFavourites(it, categoryId) }

    fun storeUser(name: String, email: String, phone: String): Single<SignUpResponse> =
        call { api.storeUser(token, appId, name, email, phone) }

    /**
     * Fills favList with the category's stored favourites, on the thread the call runs on, so a
     * page arrives with its like state.
     */
    private fun withFavourites(response: BannerResponse, categoryId: String) = response.apply {
        // The listener also supplies the context the database lookup needs.
        internetConnectionListener?.let { favList = DatabaseManager.getInstance(it.context).getCatLike(categoryId) }
    }

    /**
     * defer runs the network check on subscription, not when the Single is built, so a Single kept
     * and subscribed later checks the network again.
     */
    private fun <T> call(request: () -> Single<T>): Single<T> = Single.defer {
        val listener = internetConnectionListener
        // With no listener the request always goes out.
        if (listener != null && !listener.isNetworkAvailable()) {
            listener.onInternetUnavailable()
            // The listener hears of the missing network before the error reaches the subscriber.
            Single.error(RetrofitException.exceptionWithKindAndMessage(
                "No internet connection", RetrofitException.Kind.INTERNET_NOT_AVAILABLE))
        } else {
            // timeout sits inside retry, so each try gets its own limit and a timed-out try is
            // retried like any other failure. With timeOut 30 and maximumRetry 2 there are up to 3
            // tries, about 90 seconds at worst. The network is not checked again between tries. A
            // timeout ends with TimeoutException, which the call adapter doesn't map, since it is
            // raised outside the adapted call.
            request().timeout(timeOut.toLong(), TimeUnit.SECONDS).retry(maximumRetry.toLong())
        }
    }

    /**
     * Defaults are no retries, a 30-second timeout and no listener. Each setter returns the
     * builder so the calls chain.
     */
    class Builder {
        internal var maximumRetry = 0
        internal var timeOut = 30
        internal var internetConnectionListener: InternetConnectionListener? = null

        fun setMaximumRetry(maximumRetry: Int) = apply { this.maximumRetry = maximumRetry }

        fun setTimeOut(timeOut: Int) = apply { this.timeOut = timeOut }

        fun setNoInternetListener(listener: InternetConnectionListener) = apply { internetConnectionListener = listener }

        fun build() = CustomWishesClient(this)
    }

    companion object {
        /**
         * Page keys passed as the third argument of getCMS.
         */
        const val PRIVACY_POLICY = "privacy-policy"
        const val TERMS = "terms-conditions"
    }
}
