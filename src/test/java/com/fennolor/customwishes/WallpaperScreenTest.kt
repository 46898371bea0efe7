/*
 * Robolectric test that opens WallpaperActivity for one image URL and presses its set, save and
 * share buttons in turn. Set must start the system cropper's crop-and-set intent, save must queue
 * one DownloadManager request for that URL, and share must start a chooser around an ACTION_SEND.
 * Set and share must both pass a FileProvider Uri for a non-empty file in the app cache, which
 * assertDownloaded checks. Each started intent is taken off Robolectric's queue before the next
 * button is pressed, so each wait sees only the newest one.
 */
package com.fennolor.customwishes

import android.Manifest
import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.Uri
import android.view.View
import com.elvizo.apis.TestApi
import com.fennolor.customwishes.frames.WallpaperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import java.io.File

/**
 * Robolectric 4.18.1's own ShadowWallpaperManager names android.app.wallpaper.WallpaperDescription,
 * which android-all 35 lacks, so WallpaperManager can't even load (NoClassDefFoundError). This empty
 * shadow replaces it and lets WallpaperManager's real code run.
 */
@Implements(WallpaperManager::class)
class PlainWallpaperManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlainWallpaperManager::class])
class WallpaperScreenTest {
    /**
     * Shared by the test and assertDownloaded, whose file lookup goes through this application's
     * cacheDir.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun setSaveAndShareTheWallpaper() {
        forgetFileProviderRoots()
        // WallpaperManager's own getCropAndSetWallpaperIntent looks for the system's wallpaper
        // cropper: this device has one, taking content Uris.
        val cropperPackage = app.getString(Resources.getSystem().getIdentifier("config_wallpaperCropperPackage", "string", "android"))
        // The activity is registered before its intent filter, so a crop-and-set intent with a
        // content Uri resolves to this component.
        val cropper = ComponentName(cropperPackage, "$cropperPackage.Cropper")
        shadowOf(app.packageManager).addActivityIfNotPresent(cropper)
        shadowOf(app.packageManager).addIntentFilterForActivity(cropper,
            IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER).apply { addDataScheme("content") })
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The last path segment, wall-a.png, is what the save step expects at the end of the
        // download destination.
        val url = TestApi.baseUrl + "images/wall-a.png"
        // Started with the extras WallpaperFragment gives it.
        val screen = Robolectric.buildActivity(WallpaperActivity::class.java, Intent(app, WallpaperActivity::class.java)
            .putExtra("cat_id", "1").putExtra("id", "3011").putExtra("URL", url)).setup().get()

        screen.requireViewById<View>(R.id.imgWpSet).performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitUntil("the crop-and-set intent") { shadowOf(screen).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so the share step's wait cannot
        // see this one again.
        val set = shadowOf(screen).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, set.action)
        // A matching package shows that the intent was resolved to the cropper registered above.
        assertEquals(cropperPackage, set.`package`)
        assertDownloaded(set.data!!)

        screen.requireViewById<View>(R.id.imgWpSave).performClick()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Exactly one request: a second enqueue from a single click fails here.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(url, request.uri.toString())
        assertTrue(request.destination.toString().endsWith("/wall-a.png"))

        screen.requireViewById<View>(R.id.imgWpShare).performClick()
        waitUntil("the share chooser") { shadowOf(screen).peekNextStartedActivity() != null }
        // The chooser wraps the real share intent in EXTRA_INTENT; this typed getParcelableExtra
        // overload needs API 33 or later.
        val send = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertDownloaded(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)
    }

    /** The Uri is the app's FileProvider's, for an image file that was written in the cache. */
    private fun assertDownloaded(uri: Uri) {
        assertEquals("com.fennolor.customwishes.fileprovider", uri.authority)
        // Only the last segment is used, so a Uri ending in /img.png is looked up as
        // cacheDir/img.png, and a file in a cache subfolder would not be found.
        val file = File(app.cacheDir, uri.lastPathSegment!!)
        // A missing file has length 0, so this also fails when nothing was written.
        assertTrue(file.length() > 0)
    }
}
