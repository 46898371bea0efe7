/*
 * Implementers supply a Context, report network availability, and react when offline.
 */
package com.elvizo.apis.errors.listeners

import android.content.Context

interface InternetConnectionListener {
    val context: Context

    fun isNetworkAvailable(): Boolean
    fun onInternetUnavailable()
}
