/*
 * Turns a failure into a message for the user: host lookup failures and timeouts get the internet
 * message, and every other throwable gets the server message.
 */
package com.fennolor.customwishes.base

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ErrorData(exception: Throwable) {

    var message = ""

    /**
     * Keeps the original throwable next to the message.
     */
    var exception: Throwable? = exception

    init {
        when (exception) {
            is UnknownHostException -> {
                message = "Unable to reach the internet. Please try again!"
            }
            is SocketTimeoutException -> {
                message = "Unable to reach the internet. Please try again!"
            }
            else -> {
                message = "Unable to reach the server. Please try again!"
            }
        }
    }
}
