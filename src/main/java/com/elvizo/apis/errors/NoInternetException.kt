/*
 * Message-only Throwable used as the cause in RetrofitException's connectivity errors.
 */
package com.elvizo.apis.errors

class NoInternetException(message: String) : Throwable(message)
