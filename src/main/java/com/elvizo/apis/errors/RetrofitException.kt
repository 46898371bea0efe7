package com.elvizo.apis.errors

import android.util.Log
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Response
import retrofit2.Retrofit

/** Wraps a failed Retrofit call together with the request details that produced it. */
class RetrofitException(
    private val _message: String? = null,
    private val _url: String? = null,
    private val _response: Response<*>? = null,
    private val _kind: Kind = Kind.UNEXPECTED,
    private val _exception: Throwable? = null,
    private val _retrofit: Retrofit? = null
) : RuntimeException(_message, _exception) {
    /**
     * Set only by deserializeServerError, so it stays null for every kind except
     * HTTP_422_WITH_DATA.
     */
    private var _errorData: ServerError? = null

    /** The request URL which produced the error. */
    val url: String?
        get() = _url

    /** Response object containing status code, headers, body, etc. */
    val response: Response<*>?
        get() = _response

    /** The event kind which triggered this error. */
    val kind: Kind
        get() = _kind

    /** The Retrofit this request was executed on */
    val retrofit: Retrofit?
        get() = _retrofit

    //gets the server error data on 422
    val errorData: ServerError?
        get() = _errorData

    /**
     * An IOException from conversion is logged and swallowed, leaving errorData null. Other
     * exceptions propagate to the factory caller.
     */
    private fun deserializeServerError() {
        if (_response != null && _response.errorBody() != null) {
            try {
                _errorData = getErrorBodyAs(ServerError::class.java)
            } catch (e: IOException) {
                Log.d("TAG", "Retrofit servererror deserialization", e)
            }
        }
    }

    /**
     * Get the error body converted to the specified `type` using the `Converter`
     * instances.
     *
     * @return Null if there is no error body. Null if no [retrofit] instance is
     * set. Otherwise, the specified error body in the requested type.
     */
    @Throws(IOException::class)
    fun <T> getErrorBodyAs(type: Class<T>): T? {
        // Both parts are required because the converter comes from the Retrofit instance's
        // registered converter factories.
        if (_response?.errorBody() != null && _retrofit != null) {
            // No annotations are passed, so the converter is chosen by the target type alone.
            val converter = _retrofit.responseBodyConverter<T>(type, arrayOfNulls<Annotation>(0))
            return converter.convert(_response.errorBody())
        }
        return null
    }

    /** Identifies the kind of error */
    enum class Kind {
        /** An [IOException] occurred while communicating to the server.  */
        NETWORK,

        /** An exception was thrown by either the server or [Response] object.  */
        HTTP,

        /** An HTTP error whose body is deserialized into [ServerError] data.  */
        HTTP_422_WITH_DATA,

        /** An exception was thrown while setting up the request or processing the response.  */
        UNEXPECTED,

        /** The user doesn't have internet */
        INTERNET_NOT_AVAILABLE
    }

    /**
     * Only the HTTP factories keep url, response and retrofit. The others leave them null, so
     * getErrorBodyAs returns null for them.
     */
    companion object {
        //can be used to check http error with response body
        fun httpError(url: String, response: Response<*>, retrofit: Retrofit): RetrofitException {
            // For example, code 404 with message "Not Found" gives "404 Not Found".
            val message = response.code().toString() + " " + response.message()
            return RetrofitException(
                message,
                url,
                response,
                Kind.HTTP,
                null,
                retrofit
            )
        }

        //can be used to handle error with servererror class e.g error data etc
        fun httpErrorWithObject(url: String, response: Response<*>, retrofit: Retrofit): RetrofitException {
            val message = response.code().toString() + " " + response.message()
            val retrofitException =
                RetrofitException(message, url, response, Kind.HTTP_422_WITH_DATA, null, retrofit)
            // This runs after construction because it reads the stored response and retrofit.
            retrofitException.deserializeServerError()
            return retrofitException
        }

        /**
         * The IOException is kept as the cause, so its stack trace survives.
         */
        fun networkError(exception: IOException): RetrofitException {
            return RetrofitException(
                exception.message,
                null,
                null,
                Kind.NETWORK,
                exception,
                null
            )
        }

        fun unexpectedError(exception: Throwable): RetrofitException {
            return RetrofitException(
                exception.message,
                null,
                null,
                Kind.UNEXPECTED,
                exception,
                null
            )
        }

        /**
         * The message comes from the UnknownHostException, but the cause is a new
         * NoInternetException with fixed text, so the original is not chained.
         */
        fun unknownHost(exception: UnknownHostException): RetrofitException {
            return RetrofitException(
                exception.message,
                null,
                null,
                Kind.INTERNET_NOT_AVAILABLE,
                NoInternetException(
                    "Unable to complete request"
                ),
                null
            )
        }

        /**
         * The cause is always a NoInternetException, whatever kind is passed.
         */
        fun exceptionWithKindAndMessage(message: String, kind: Kind): RetrofitException {
            return RetrofitException(
                message,
                null,
                null,
                kind,
                NoInternetException(
                    message
                ),
                null
            )
        }

        /**
         * A timeout is reported as INTERNET_NOT_AVAILABLE, the same as an unknown host. The
         * original exception is not kept as the cause.
         */
        fun socketTimeOutError(exception: SocketTimeoutException): RetrofitException {
            return RetrofitException(
                exception.message,
                null,
                null,
                Kind.INTERNET_NOT_AVAILABLE,
                NoInternetException(
                    "Unable to complete request"
                ),
                null
            )
        }
    }
}
