/*
 * Drives the frame editor end to end under Robolectric. It fetches a three-photo frame through the
 * app's API call and opens FrameImageActivity with the extras FrameFragment would pass. For each
 * slot it picks a gallery picture, then either runs the real crop screen or hands the picture
 * straight back. It then saves, and checks four things in order: the written file against a
 * snapshot of the on-screen canvas, the watermark pixel, the notification, and the shared bytes.
 * Every asynchronous step is gated by waitUntil, which turns the main looper until the stated
 * condition holds.
 */
package com.fennolor.customwishes

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elvizo.apis.models.banners.BannerData
import com.fennolor.customwishes.frames.CropImageActivity
import com.fennolor.customwishes.frames.FrameImageActivity
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Job 7: the frame editor, started as FrameFragment starts it, with its photos cropped in CropImageActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrameEditorTest {
    /**
     * The Robolectric application cast to the app's own class. It is used for permissions, the
     * content resolver, string resources and the notification service.
     */
    private val app = RuntimeEnvironment.getApplication() as CustomApplication

    /** Picks [picture] from the gallery for the photo slot [placeHolder]; returns the crop screen's intent. */
    private fun FrameImageActivity.pick(placeHolder: Int, picture: Uri): Intent {
        // A click on the slot starts the gallery picker for a result. Feeding a picture back with
        // RESULT_OK makes the editor start CropImageActivity next, and the helper asserts that
        // before returning the crop intent.
        findViewById<View>(placeHolder).performClick()
        val gallery = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picture))
        val crop = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)
        return crop
    }

    /**
     * Reads the message text of the most recent dialog. The cast throws if that dialog is not an
     * AlertDialog, and the double bang throws if it has no message view.
     */
    private fun latestMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * The steps must run in this order: every slot has to be filled before the save succeeds, and
     * the share step reads the file that the save wrote.
     */
    @Test
    fun framePhotosAreCroppedPlacedThenSavedWithWatermarkNotifiedAndShared() {
        // The permission is granted up front, so the save path does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Without this, the FileProvider roots cached by an earlier test would point content URIs
        // at that test's directories.
        forgetFileProviderRoots()
        // The call blocks on the io scheduler. It takes the first frame with exactly three photo
        // slots, matching the three placeholders used below.
        val frame = CustomApplication.wishListInstance.getFrameForCategory("1", 1).subscribeOn(Schedulers.io()).blockingGet().content.data
            .first { it.noOfImg == 3 }
        val intent = Intent(app, FrameImageActivity::class.java)
            .putExtra("data", Gson().toJson(frame, BannerData::class.java)).putExtra("cat_id", "1")
        val editor = Robolectric.buildActivity(FrameImageActivity::class.java, intent).setup().get()
        // The frame's drawable appears only after queued main-looper work has run, so slots are
        // picked only once it is there.
        waitUntil("the frame") { editor.binding.photoFrameEditorView.source.drawable != null }
        val picture = galleryPicture(Color.RED, Color.BLUE)

        // The first photo goes through the crop screen: square, turned a quarter clockwise.
        val cropIntent = editor.pick(R.id.imgPlaceHolder1, picture)
        // Robolectric has no EGL to ask for the largest texture: the cropper gets the size it falls back to.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize")
            .apply { isAccessible = true }.setInt(null, 2048)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        // The crop view's wholeImageRect stays null until the picture has been loaded into it.
        waitUntil("the picture to crop") { crop.cropImageView.wholeImageRect != null }
        crop.binding.button2.performClick()
        assertEquals(16 to 9, crop.cropImageView.aspectRatio.let { it.first to it.second })
        crop.binding.button3.performClick()
        assertFalse(crop.cropImageView.isFixAspectRatio)
        // The buttons run 16:9, then free ratio, then button1, then rotate. The decoded result
        // must come out square, so button1 is the last ratio choice and has to leave a square
        // crop.
        crop.binding.button1.performClick()
        crop.binding.button4.performClick()
        assertEquals(90, crop.cropImageView.rotatedDegrees)
        // The crop runs asynchronously, and the activity finishes with RESULT_OK only when it is
        // done.
        shadowOf(crop).clickMenuItem(R.id.menuCrop)
        waitUntil("the crop") { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val cropped = shadowOf(crop).resultIntent
        // The "result" extra holds a Uri to the cropped image, which is decoded here through the
        // content resolver.
        val croppedBitmap = app.contentResolver.openInputStream(cropped.getParcelableExtra("result")!!)!!
            .use { BitmapFactory.decodeStream(it) }
        assertEquals(croppedBitmap.width, croppedBitmap.height)
        assertColor(Color.BLUE, croppedBitmap.getPixel(croppedBitmap.width / 4, croppedBitmap.height / 2))
        assertColor(Color.RED, croppedBitmap.getPixel(croppedBitmap.width * 3 / 4, croppedBitmap.height / 2))
        // Returns the real crop result to the editor, as if the crop screen had answered its
        // request.
        shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, cropped)

        // The other photos: the crop screen's answer is fed straight back.
        val second = editor.pick(R.id.imgPlaceHolder2, picture)
        // The editor reads only the "result" extra, so returning the uncropped picture places it
        // as-is.
        shadowOf(editor).receiveResult(second, Activity.RESULT_OK, Intent().putExtra("result", picture))
        editor.binding.imgSave.performClick()
        // With two of three slots filled, saving shows image_warn formatted with 3. The single
        // saved file found later shows that this attempt wrote nothing.
        assertEquals(app.getString(R.string.image_warn).format(3), latestMessage())
        val third = editor.pick(R.id.imgPlaceHolder3, picture)
        shadowOf(editor).receiveResult(third, Activity.RESULT_OK, Intent().putExtra("result", picture))

        val canvas = editor.binding.photoFrameEditorView
        // Child 0 is skipped. The wait ends only when every later child has a laid-out width, so
        // the snapshot below includes the photos.
        waitUntil("the photos on screen") { (1 until canvas.childCount).all { canvas.getChildAt(it).width > 0 } }
        // A bitmap of the canvas as drawn now. The saved file is compared against it pixel by
        // pixel.
        val screen = canvas.let { view ->
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        editor.binding.imgSave.performClick()
        // mSaveImageUri stays null until the save has finished.
        waitUntil("the save") { editor.mSaveImageUri != null }

        // The save writes into a CCW folder under the app's external Pictures directory. single()
        // fails if there are zero files or more than one.
        val saved = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CCW").listFiles()!!.single()
        val image = BitmapFactory.decodeFile(saved.path)
        // The saved image has the drawn view's exact size, so the same coordinates can address
        // both bitmaps.
        assertEquals(screen.width to screen.height, image.width to image.height)
        val w = image.width
        val h = image.height
        // These four points must match the screen exactly. In the watermark check, white at 60 %
        // over blue gives 0.6 × 255 + 0.4 × 0 = 153 for red and green, while blue stays 255.
        for ((x, y) in listOf(w / 12 to h / 6, w / 2 to h / 6, w / 2 to h * 5 / 12, w * 5 / 6 to h * 3 / 4)) {
            assertColor(screen.getPixel(x, y), image.getPixel(x, y))
        }
        // The watermark (white, 60 % opaque) lightens the third photo in the bottom right corner.
        assertColor(Color.rgb(153, 153, 255), image.getPixel(w - w / 50 - w / 8, h - w / 50 - w / 32))

        // single() also proves that the save posted exactly one notification.
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Image saved successfully!", notice.extras.getString(Notification.EXTRA_TEXT))
        // The notification's content intent is expected to open the image through a content: URI,
        // not a file path.
        val view = shadowOf(notice.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW to "content", view.action to view.data!!.scheme)

        editor.binding.imgShare.performClick()
        // Share starts a chooser, and the ACTION_SEND intent sits inside it as EXTRA_INTENT.
        val send = shadowOf(editor).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val sent = app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }
        // The shared stream must equal the saved file byte for byte, so share sends the file that
        // was written rather than a new rendering.
        assertTrue(sent.contentEquals(saved.readBytes()))
    }
}
