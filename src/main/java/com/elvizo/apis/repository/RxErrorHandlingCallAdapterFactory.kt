/*
 * Retrofit asks get() for an adapter for each interface method's return type. get() takes the
 * RxJava 2 adapter for that type and wraps it. The wrapper's adapt() returns the adapted call and,
 * when that is a Single, adds an error step that turns each failure into a RetrofitException
 * through asRetrofitException.
 */
package com.elvizo.apis.repository

import com.elvizo.apis.errors.RetrofitException

import io.reactivex.Single

import java.io.IOException
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Wraps RxJava 2's call adapter so that a failed Single ends with the matching RetrofitException.
 * Other return types pass through unchanged.
 */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {
    private val original = RxJava2CallAdapterFactory.create()

    /**
     * Returning null lets Retrofit try its next factory for a type RxJava 2 can't adapt.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(retrofit, wrapped)
    }

    private class RxCallAdapterWrapper(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {
        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<Any>): Any {
            val adapted = wrapped.adapt(call)
            // Observable, Flowable, Maybe and Completable come back without error mapping.
            if (adapted !is Single<*>) return adapted
            return adapted.onErrorResumeNext { throwable: Throwable -> Single.error(asRetrofitException(throwable)) }
        }

        private fun asRetrofitException(throwable: Throwable): RetrofitException {
            if (throwable is HttpException) {
                val response = throwable.response()!!
                val url = response.raw().request.url.toString()
                // Status 422 goes to httpErrorWithObject and every other status, such as 404, to
                // httpError. Both receive the request URL.
                return if (response.code() == 422) RetrofitException.httpErrorWithObject(url, response, retrofit)
                else RetrofitException.httpError(url, response, retrofit)
            }
            // UnknownHostException and SocketTimeoutException both extend IOException, so they
            // must be tested before the IOException branch, or they would fall into it as plain
            // network errors.
            return when (throwable) {
                is UnknownHostException -> RetrofitException.unknownHost(throwable)
                is SocketTimeoutException -> RetrofitException.socketTimeOutError(throwable)
                is IOException -> RetrofitException.networkError(throwable)
                else -> RetrofitException.unexpectedError(throwable)
            }
        }
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get the factory.
         */
        fun create(): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory()
    }
}
