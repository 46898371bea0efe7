/*
 * Turns an image address into one of three actions for a screen that implements
 * CustomFragContract. The first is a DownloadManager save to the public Downloads folder. The
 * second downloads the image and passes the resulting Uri to onDownloadSuccess. The third
 * downloads the image and opens a share chooser. Results reach the screen only through the
 * nullable contract, so with a null contract the work still runs but no callback fires.
 */
package com.fennolor.customwishes.frames

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.fennolor.customwishes.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.rd.allwishes.greetingmaker.ui.gif.CustomFragContract
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GifFragmentHelper(var context: Context, var contract: CustomFragContract?) {

    private val TAG = "GifFragmentHelper"
    private val patternRegex = Regex("(?i)<br */?>")

    private val htmlRegex = Regex("<.*?>")

    /**
     * This method never asks for WRITE_EXTERNAL_STORAGE; it only passes a denial to the contract,
     * so the screen can request the permission and the user can tap again.
     */
    fun onDownloadClicked(wallPaperUrl: String) {
        val permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            val request = DownloadManager.Request(Uri.parse(wallPaperUrl))
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The saved name is everything from the last slash on, so a path ending in a/b/cat.gif
            // saves as /cat.gif under Downloads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, wallPaperUrl.subSequence(wallPaperUrl.lastIndexOf('/'), wallPaperUrl.length).toString())
            // The context must be an Activity here, or this cast throws.
            val dm = (context as Activity).getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            Toast.makeText(context, "Download starting!", Toast.LENGTH_LONG).show()
            // This callback fires as soon as the request is queued, before any bytes arrive; only
            // the system notification set above shows completion.
            contract?.onDownloadCompleted()
        } else {
            contract?.onPermissionDeniedForWrite()
        }
    }

    fun onSetWallpaperClicked(wallPaperUrl: String) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            println("CoroutineExceptionHandler got $throwable")
            FirebaseCrashlytics.getInstance().recordException(throwable)
            contract?.onDownloadFailed(context.getString(R.string.download_failed))
        }
        // The main dispatcher lets the callbacks touch views directly. A null result and a thrown
        // exception both end in onDownloadFailed with the same download_failed text.
        GlobalScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            val result = DownloadHelper.downloadAndReturnUri(wallPaperUrl, context)
            result?.let {
                contract?.onDownloadSuccess(result)
            } ?: kotlin.run {
                contract?.onDownloadFailed(context.getString(R.string.download_failed))
            }
        }
    }


    fun onShareAllClicked(wallPaperUrl: String) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            println("CoroutineExceptionHandler got $throwable")
            FirebaseCrashlytics.getInstance().recordException(throwable)
            contract?.onDownloadFailed(context.getString(R.string.download_failed))
        }
        GlobalScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            val result = DownloadHelper.downloadAndReturnUri(wallPaperUrl, context)

            result?.let {
                generalShareImage(result, context)
            } ?: kotlin.run {
                contract?.onDownloadFailed(context.getString(R.string.download_failed))
            }
        }
    }

    /**
     * With a null context it returns without sharing or reporting anything. The Uri goes in
     * EXTRA_STREAM, and image/jpeg is assumed unless type says otherwise.
     */
    fun generalShareImage(result: Uri, context: Context?, type: String = "image/jpeg") {
        if (context == null) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = type
        intent.putExtra(Intent.EXTRA_STREAM, result)
        intent.putExtra(Intent.EXTRA_TEXT, "Get more images: " + "https://share-one.example/images")
        context.startActivity(Intent.createChooser(intent, "Share Image"))
    }


    private fun String.toShareText(): String {
        val copyText = this.replace(patternRegex, "\n")
        val copyText2 = copyText.replace(htmlRegex, "")
        Log.d(TAG, "we are returning $copyText2")
        return copyText2 + ". Get more messages: " + "https://share-two.example/text"
    }


}
