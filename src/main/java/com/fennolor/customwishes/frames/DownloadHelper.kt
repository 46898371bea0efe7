/*
 * Turns an image into a shareable content Uri by writing it to a new, randomly named file in the
 * app's cache directory and exposing that file through a FileProvider. downloadAndReturnUri first
 * fetches a Bitmap through Glide on one GlobalScope coroutine, then writes it as JPEG on a second
 * one. downloadGifAndReturnUri skips the fetch and copies the GIF's encoded bytes. Download
 * failures and IOExceptions while writing come back as a null Uri. A private helper writes a
 * bitmap to the shared Pictures folder instead.
 */
package com.fennolor.customwishes.frames

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.FutureTarget
import com.fennolor.customwishes.custom.GlideApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class DownloadHelper {
    companion object {

        /**
         * A null gif gives null without touching context; a non-null gif with a null context
         * throws inside the async block, and await rethrows it.
         */
        suspend fun downloadGifAndReturnUri(gif: GifDrawable?, context: Context?): Uri? {
            return GlobalScope.async {
                gif?.saveToInternalStorage(context!!)
            }.await()
        }

        suspend fun downloadAndReturnUri(urlToDownload: String?, context: Context?): Uri? {

            // The URL is built before any coroutine starts, so a malformed string throws here
            // rather than yielding null.
            val url = URL(urlToDownload)
            val exceptionHandler = CoroutineExceptionHandler { _, exception ->
                println("CoroutineExceptionHandler got $exception")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
            // This is awaited before the save block starts, so fetch and write run one after the
            // other; a null bitmap makes the save step return null too.
            val bitmap =
                GlobalScope.async { url.toBitmap(context!!) }.await()

            return GlobalScope.async {
                bitmap?.saveToInternalStorage(context!!)
            }.await()
        }

        fun URL.toBitmap(context: Context): Bitmap? {

            var futureTarget: FutureTarget<Bitmap>? = null
            try {
                // get() blocks its thread until Glide finishes, which is why callers run this
                // inside a background coroutine rather than on the main thread.
                futureTarget = GlideApp.with(context).asBitmap().load(toString()).submit()
                return futureTarget.get()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("failed to download: $this")
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                // Runs on every path, including right after a successful return.
                futureTarget?.cancel(true)
            }
            return null
        }

        fun GifDrawable.saveToInternalStorage(context: Context): Uri? {
            val contextWrapper = ContextWrapper(context)
            val directory = contextWrapper.cacheDir
            val myPath = File(directory, "${UUID.randomUUID()}.gif")

            var fos: FileOutputStream? = null
            try {
                // duplicate().clear() gives a separate view with position 0 and limit equal to
                // capacity, so the whole buffer is copied without moving the drawable's own buffer
                // position.
                val dst = ByteArray(buffer.capacity())
                (buffer.duplicate().clear() as ByteBuffer).get(dst)
                fos = FileOutputStream(myPath)
                fos.write(dst, 0, dst.size)
                fos.flush()
                fos.close()
                // The authority string must match the provider declared for the app, and the cache
                // directory must be among its shared paths, or getUriForFile throws
                // IllegalArgumentException, which this catch does not handle.
                return FileProvider.getUriForFile(
                    context,
                    "com.fennolor.customwishes.fileprovider",
                    myPath
                )
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Closed again after a success, which does nothing; after a failure it is closed here.
                fos?.close()
            }
            return null

        }

        fun Bitmap.saveToInternalStorage(context: Context): Uri? {
            val contextWrapper = ContextWrapper(context)
            val directory = contextWrapper.cacheDir
            val myPath = File(directory, "${UUID.randomUUID()}.jpg")

            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(myPath)
                // Quality 100 is the highest JPEG setting.
                compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                return FileProvider.getUriForFile(
                    context,
                    "com.fennolor.customwishes.fileprovider",
                    myPath
                )
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Closed again after a success, which does nothing; after a failure it is closed here.
                fos?.close()
            }
            return null
        }

        @Throws(IOException::class)
        private fun saveImage(bitmap: Bitmap, name: String, context: Context) {
            var fos: OutputStream? = null
            // RELATIVE_PATH exists only from Android Q, so older versions write to the public
            // directory by file path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (context as Activity).contentResolver.also { resolver ->

                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "$name.jpg")
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }

                    val imageUri: Uri? = resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                    // If insert returns null, fos stays null.
                    fos = imageUri?.let {
                        resolver.openOutputStream(it)
                    }
                }
            } else {
                val imagesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .toString()
                val image =
                    File(imagesDir, "$name.jpg")
                // Pre-Q path: an existing file with the same name is overwritten.
                fos = FileOutputStream(image)
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos?.close()
        }
    }
}
