/*
 * Builds one Retrofit instance the first time createService is called and creates service proxies
 * from it. Its base URL comes from the api.base.url system property, or from BASE_URL when that
 * property is unset. Replies are parsed with the shared Gson instance, and the client uses a
 * 300-second read timeout.
 */
package com.elvizo.apis.services

import android.util.Log

import com.elvizo.apis.repository.RxErrorHandlingCallAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ServiceGenerator {
    companion object {
        private const val BASE_URL = "https://app.greetings.example/api/"

        public var gsonBuilder: GsonBuilder

        public var gson: Gson

        /**
         * Companion initializers run in source order, so this block must stay above builder, which
         * reads gson while the companion is being set up.
         */
        init {
            gsonBuilder = GsonBuilder()
            gson = gsonBuilder.create()
        }

        private val builder = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: ServiceGenerator.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(
                RxErrorHandlingCallAdapterFactory.create()
            )

        private var retrofit: Retrofit? = null
        private val httpClient =OkHttpClient.Builder()

        @JvmStatic
        fun <S> createService(serviceClass: Class<S>): S {
            // After the first call, retrofit is cached, so later changes to builder or httpClient
            // do not affect services created afterwards.
            if (retrofit == null) {
                retrofit = builder.client(
                    httpClient.
                        readTimeout(
                            300, TimeUnit.SECONDS).build()
                )
                    .build()
            }
            return retrofit!!.create(serviceClass)
        }

         // Logs the media subtype of the request body, then continues the chain
         private fun logRequestSubtype(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val body = request.body
            var type: String? = null
            if (null != body) {
                type = body.contentType()?.subtype
            }
            Log.d("ContentValues", " SubType is $type")
            return chain.proceed(request)
        }
    }

     /**
      * An instance property, not part of the companion, so reading it needs a ServiceGenerator
      * object.
      */
     val BASE_IMAGE="https://app.greetings.example/api/"

}
