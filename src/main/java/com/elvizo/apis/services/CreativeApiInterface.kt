/*
 * Declares the backend's HTTP endpoints as Retrofit methods, each returning an RxJava Single that
 * performs the request when subscribed. Every method posts a form-encoded body, and each parameter
 * is written under the form key named in its @Field annotation. Every call carries token and
 * appId. The listing endpoints also carry a page number, and getCategories and getCategoryDetails
 * default it to 1. Frames, wallpapers and cards share the BannerResponse type, so callers tell
 * them apart only by which method they called. getCategoryDetails posts to the same
 * get-category-list path as getCategories but adds cid, and its reply is parsed as
 * CategoriesCardResponse instead of CategoryResponse.
 */
package com.elvizo.apis.services

import com.elvizo.apis.models.CategoryResponse
import com.elvizo.apis.models.ConfigResponse
import com.elvizo.apis.models.banners.BannerResponse
import com.elvizo.apis.models.categories.details.model.CategoriesCardResponse
import com.elvizo.apis.models.cms.CMSResponse
import com.elvizo.apis.models.quotes.QuotesResponse
import com.elvizo.apis.models.signup.SignUpResponse
import com.elvizo.apis.models.upcoming.UpcomingResponse

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Implementations come from ServiceGenerator.createService, which hands this interface to Retrofit
 * to build a proxy whose replies Gson parses. Kotlin default arguments here are resolved at the
 * Kotlin call site, so Java callers must pass every parameter, page included.
 */
interface CreativeApiInterface {
    // Category related Apis

    @FormUrlEncoded
    @POST("get-category-list")
    fun getCategories(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("page") currentPage: Int = 1
    ): Single<CategoryResponse>

    /**
     * Config Call
     */
    @FormUrlEncoded
    @POST("get-config")
    fun getConfig(
        @Field("token") token: String,
        @Field("appId") appId: String
    ): Single<ConfigResponse>



    /**
     * Upcoming category list
     */
    @FormUrlEncoded
    @POST("get-upcoming-list")
    fun getUpcomingList(
        @Field("token") token: String,
        @Field("appId") appId: String
    ): Single<UpcomingResponse>



    // Category Card related APIS

    /**
     *
     * Quotes Api For quotes category
     */
    @FormUrlEncoded
    @POST("get-category-messages")
    fun getQuotes(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("cid") categoryId: String,
        @Field("page") currentPage: Int
    ): Single<QuotesResponse>

    /**
     *
     * Frames Category
     */
    @FormUrlEncoded
    @POST("get-category-frames")
    fun getFrameForCategory(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("cid") categoryId: String,
        @Field("page") currentPage: Int
    ): Single<BannerResponse>


    /**
     *
     * Wallpapers Category
     */
    @FormUrlEncoded
    @POST("get-category-wallpapers")
    fun getWallpaperForCategory(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("cid") categoryId: String,
        @Field("page") currentPage: Int
    ): Single<BannerResponse>


    /**
     *
     * Cards Category
     */
    @FormUrlEncoded
    @POST("get-category-cards")
    fun getBannersForCategory(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("cid") categoryId: String,
        @Field("page") currentPage: Int
    ): Single<BannerResponse>



    /**
     *
     * CMS Pages Content Details
     */
    @FormUrlEncoded
    @POST("cms")
    fun getCMS(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("subject") subject: String
    ): Single<CMSResponse>


    /**
     *
     * Searching Categories By Keyword
     */
    @FormUrlEncoded
    @POST("search-category")
    fun searchCategories(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("keyword") query: String,
        @Field("page") currentPage: Int
    ): Single<CategoryResponse>


    /**
     *
     * Category Details
     */
    @FormUrlEncoded
    @POST("get-category-list")
    fun getCategoryDetails(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("cid") catId: String,
        @Field("page") currentPage: Int = 1
    ): Single<CategoriesCardResponse>


    /**
     *
     * Store user information
     */
    @FormUrlEncoded
    @POST("user-data")
    fun storeUser(
        @Field("token") token: String,
        @Field("appId") appId: String,
        @Field("fullname") name: String,
        @Field("email") email: String,
        @Field("phone") phone: String
    ): Single<SignUpResponse>
}
