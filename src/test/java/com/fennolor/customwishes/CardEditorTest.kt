/*
 * Drives CategoriesImage, opened with the same extras BannerFragment sends, by clicking its tool
 * rows. The first test adds text, a quote, an emoji and a gallery photo, undoes and redoes the
 * photo, and saves through a storage permission request. It then checks pixels of the saved file
 * and checks that sharing streams the same bytes. The second test fills today's downloads up to
 * the config limit and expects the limit dialog in place of the save options. Setup loads the
 * config and category 1's cards through the app's shared client, grants storage permission and
 * calls forgetFileProviderRoots. Download counts are read through app.repository, for type "1" on
 * today's day and year.
 */
package com.fennolor.customwishes

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.elvizo.apis.db.models.SingleDownload
import com.elvizo.apis.models.banners.BannerData
import com.fennolor.customwishes.photoeditor.first.CategoriesImage
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/** Job 6: the card editor, started as BannerFragment starts it on a card from the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardEditorTest {
    /**
     * Cast to CustomApplication for its repository.
     */
    private val app = RuntimeEnvironment.getApplication() as CustomApplication
    /**
     * Taken once, when the test instance is built; each count reads its DAY_OF_YEAR and YEAR.
     */
    private val today = Calendar.getInstance()
    private lateinit var cards: List<BannerData>

    @Before
    fun loadConfigAndCards() {
        // HomeFragment keeps the API's config here. The save options show only while rewarded ads are on.
        AndroidUtilities.config = CustomApplication.wishListInstance.configuration.blockingGet().content!!
            .apply { showRewardedAds = "1" }
        cards = CustomApplication.wishListInstance.getBannersForCategory("1", 1).subscribeOn(Schedulers.io()).blockingGet().content.data
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        forgetFileProviderRoots()
    }

    /**
     * Extras match a card tap: cat_id "1", the card id as a string and the image URL. Returning
     * only once the source drawable is set means every test starts with the card shown.
     */
    private fun openEditor(card: BannerData): CategoriesImage {
        val intent = Intent(app, CategoriesImage::class.java)
            .putExtra("cat_id", "1").putExtra("id", "${card.id}").putExtra("URL", card.image)
        val editor = Robolectric.buildActivity(CategoriesImage::class.java, intent).setup().get()
        waitUntil("the card") { editor.categoryBinding.photoEditorView.source.drawable != null }
        return editor
    }

    /** The views added over the card (after the source picture and the brush layer). */
    private fun CategoriesImage.added(): List<View> = categoryBinding.photoEditorView.let { canvas ->
        (2 until canvas.childCount).map { canvas.getChildAt(it) }
    }

    /**
     * A scrolled-to row is bound on a later layout pass, so the holder is awaited before it is
     * clicked.
     */
    private fun RecyclerView.clickRow(position: Int) {
        scrollToPosition(position)
        waitUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Text null keeps whatever the dialog already holds, such as a chosen quote. Waiting for the
     * dialog fragment to go away keeps the next tool click from landing while it is still
     * attached.
     */
    private fun CategoriesImage.typeInTextEditor(text: String? = null) {
        waitUntil("the text editor") {
            supportFragmentManager.findFragmentByTag("TextEditorDialogFragment")?.view != null
        }
        val dialog = supportFragmentManager.findFragmentByTag("TextEditorDialogFragment")!!.requireView()
        text?.let { dialog.findViewById<EditText>(R.id.add_text_edit_text).setText(it) }
        dialog.findViewById<View>(R.id.add_text_done_tv).performClick()
        waitUntil("the text editor to close") { supportFragmentManager.findFragmentByTag("TextEditorDialogFragment") == null }
    }

    /**
     * Counts today's type "1" downloads, the type the card editor is checked against here.
     */
    private fun countedToday() = runBlocking {
        app.repository.getPreviousDownload("1", today.get(Calendar.DAY_OF_YEAR), today.get(Calendar.YEAR))
    }

    /**
     * The most recent dialog shown, cast to the AppCompat AlertDialog so its list and message
     * views can be reached.
     */
    private fun latestAlertDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun textQuoteEmojiAndPhotoAreAddedUndoneRedoneSavedCountedAndShared() {
        val editor = openEditor(cards.first())
        val tools = editor.categoryBinding.rvConstraintTools
        val quotes = editor.categoryBinding.llBottomSheet.recyclerView
        // The Quotes tool picks from this list, so the test waits until the category's quotes have
        // loaded.
        waitUntil("the category's quotes") { (quotes.adapter?.itemCount ?: 0) > 0 }

        tools.clickRow(0) // Text
        editor.typeInTextEditor("Happy birthday, Sam")
        tools.clickRow(5) // Quotes
        quotes.clickRow(0)
        editor.typeInTextEditor()
        tools.clickRow(6) // Emoji
        waitUntil("the emoji sheet") { editor.mEmojiBSFragment.view != null }
        editor.mEmojiBSFragment.requireView().findViewById<RecyclerView>(R.id.rvEmoji).clickRow(0)
        // The added views come in order and are all TextViews: the typed text, the quote, and the
        // first entry of the emoji array.
        val texts = editor.added().map { (it as TextView).text.toString() }
        assertEquals("Happy birthday, Sam", texts[0])
        assertTrue(texts[1], texts[1].contains("Happy Birthday!"))
        assertEquals(app.resources.getStringArray(R.array.photo_editor_emoji)[0], texts[2])

        editor.categoryBinding.imgGallery.performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        // The picker's result is delivered by hand with a 200 by 200 all-blue picture; the photo
        // becomes the fourth added view.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(galleryPicture(Color.BLUE, Color.BLUE)))
        waitUntil("the photo") { editor.added().size == 4 }
        assertTrue(editor.added()[3] is ImageView)

        editor.categoryBinding.imgUndo.performClick()
        // Undo removes only the photo, the last thing added, leaving 3 views. Redo puts it back at
        // index 3.
        assertEquals(3, editor.added().size)
        editor.categoryBinding.imgRedo.performClick()
        assertTrue(editor.added().size == 4 && editor.added()[3] is ImageView)

        // Without the storage permission, the chosen save waits for it, then runs as chosen.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        editor.categoryBinding.imgSave.performClick()
        // The option list belongs to the dialog of the fragment tagged "SaveOption", which is
        // awaited until resumed.
        waitUntil("the save options") { editor.supportFragmentManager.findFragmentByTag("SaveOption")?.isResumed == true }
        val options = latestAlertDialog().listView
        assertEquals(app.resources.getStringArray(R.array.download_option)[1], options.adapter.getItem(1).toString())
        // Picking option 1 asks for WRITE_EXTERNAL_STORAGE only, and the request is recorded
        // rather than answered.
        options.performItemClick(null, 1, 1)
        val asked = shadowOf(editor).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric does not answer permission requests, so the test grants the permission and
        // delivers the result itself with the recorded request code.
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The save is done once mSaveImageUri is set, and the count for today must then be 1.
        waitUntil("the save") { editor.mSaveImageUri != null }
        waitUntil("the download to be counted") { countedToday() == 1 }

        // single() fails unless the Pictures/CCW folder holds exactly one file.
        val saved = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CCW").listFiles()!!.single()
        val image = BitmapFactory.decodeFile(saved.path)
        val w = image.width
        val h = image.height
        // A pixel near the top left shows the card's own colour, because the added items do not
        // cover it.
        assertColor(Color.rgb(255, 205, 210), image.getPixel(3, 3)) // the card
        // The centre shows the photo's blue, because it was added last and lies above the texts.
        assertColor(Color.BLUE, image.getPixel(w / 2, h / 2)) // the photo, added last, on top
        // The watermark (white, 60 % opaque) lightens the card in the bottom right corner.
        assertColor(Color.rgb(255, 235, 237), image.getPixel(w - w / 50 - w / 8, h - w / 50 - w / 32))

        editor.categoryBinding.imgShare.performClick()
        // Sharing starts a chooser; its EXTRA_INTENT holds the ACTION_SEND intent.
        val send = shadowOf(editor).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val sent = app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }
        // The shared stream must hold exactly the bytes of the saved file.
        assertTrue(sent.contentEquals(saved.readBytes()))
    }

    @Test
    fun saveShowsTheLimitDialogOnceTheDaysLimitFromTheConfigIsReached() = runBlocking {
        // The limit comes from the API's config, "5" in CustomWishesClientTest.
        val limit = AndroidUtilities.config!!.downloadLimit!!.toInt()
        // Item ids start at 9001, so none of them matches a card the editor opens.
        for (item in 1..limit) {
            app.repository.insertDownload(
                SingleDownload(0, 1, 9000 + item, today.get(Calendar.YEAR), today.get(Calendar.DAY_OF_YEAR), "1")
            )
        }
        val editor = openEditor(cards.first())
        waitUntil("the category's quotes") { (editor.categoryBinding.llBottomSheet.recyclerView.adapter?.itemCount ?: 0) > 0 }

        // With the limit reached, Save shows the download_limit message. No save options appear
        // and the count stays at the limit.
        editor.categoryBinding.imgSave.performClick()

        val message = latestAlertDialog().findViewById<TextView>(android.R.id.message)!!.text
        assertEquals(app.getString(R.string.download_limit), message.toString())
        assertNull(editor.supportFragmentManager.findFragmentByTag("SaveOption"))
        assertEquals(limit, countedToday())
    }
}

/** A gallery's picture, its top half [top] and its bottom half [bottom], offered through the app's FileProvider. */
internal fun galleryPicture(top: Int, bottom: Int): Uri {
    val app = RuntimeEnvironment.getApplication()
    val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).apply {
        drawColor(bottom)
        clipRect(0, 0, 200, 100)
        drawColor(top)
    }
    val file = File(app.cacheDir, "picked.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return FileProvider.getUriForFile(app, "com.fennolor.customwishes.fileprovider", file)
}

/** Colours match within JPEG's error. */
internal fun assertColor(expected: Int, actual: Int) {
    val close = Math.abs(Color.red(expected) - Color.red(actual)) <= 12 &&
        Math.abs(Color.green(expected) - Color.green(actual)) <= 12 &&
        Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12
    assertTrue("expected #%06X, got #%06X".format(expected and 0xFFFFFF, actual and 0xFFFFFF), close)
}
