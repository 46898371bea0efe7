/*
 * Callbacks reporting a download's Uri, failure, completion or denied write permission.
 */
package com.rd.allwishes.greetingmaker.ui.gif

import android.net.Uri

interface CustomFragContract {
    fun onDownloadSuccess(uri: Uri)
    fun onDownloadFailed(message: String)
    fun onDownloadCompleted()
    fun onPermissionDeniedForWrite()
}
