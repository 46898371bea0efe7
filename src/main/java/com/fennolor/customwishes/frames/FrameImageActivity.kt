/*
 * Lets the user fill a banner frame with up to three cropped gallery photos and text, then save or
 * share the composed image. The incoming intent supplies a shared image URI, or a URL and a JSON
 * banner. The banner's image count and per-slot grid cells decide which placeholder thumbnails
 * appear and where each photo is placed. Tapping a placeholder records its slot index and opens a
 * picker, and the chosen URI goes to CropImageActivity. The crop result is decoded and handed to
 * PhotoFrameEditor with a pixel offset computed from the measured editor size. Saving is refused
 * until the editor reports the required number of visible images; a successful save stores a URI
 * and posts a notification, and interstitial ads are loaded at start, reloaded after dismissal,
 * and shown after text adds, image adds or a delayed save, depending on inherited flags.
 */
package com.fennolor.customwishes.frames

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Point
import android.graphics.Typeface
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.elvizo.apis.models.banners.BannerData
import com.fennolor.customwishes.R
import com.fennolor.customwishes.custom.MyBindingAdapter
import com.fennolor.customwishes.databinding.ActivityFrameImageBinding
import com.fennolor.customwishes.photoeditor.TextEditorDialogFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoFrameEditor
import ja.burhanrashid52.photoeditor.PhotoFrameEditorView
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Acts as its own click listener for the toolbar and placeholder views. It is also the editor's
 * listener, which reports taps on existing text for re-editing and cleared slots for resetting
 * thumbnails.
 */
class FrameImageActivity : ComponentBaseActivity(), View.OnClickListener, OnPhotoEditorListener {
    private val TAG = FrameImageActivity::class.java.simpleName
    lateinit var binding: ActivityFrameImageBinding
    /**
     * Built at the end of onCreate; stays null before that.
     */
    var mPhotoFrameEditor: PhotoFrameEditor? = null
    private var mPhotoFrameEditorView: PhotoFrameEditorView? = null
    /**
     * Request codes tell apart the three activity results handled in onActivityResult.
     */
    private val CAMERA_REQUEST = 52
    private val PICK_REQUEST = 53
    private val CROP_REQUEST = 54
    /**
     * Slot index, 0 to 2, of the placeholder the user tapped. It is read when the crop result
     * arrives and reset to -1 by setImage once the thumbnail is shown, so a later pick without a
     * placeholder tap falls to the default position "5".
     */
    private var requestForPosition = 0
    var banner: BannerData? = null
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set true only while the interstitial is on screen, by fullScreenContentCallback.
     */
    var adsShowing = false
    /**
     * Number of photos the banner requires, taken from banner.noOfImg (1 when absent); saveImage
     * compares it with the editor's visible image count.
     */
    var totalImageNeed = 0
    /**
     * Measured width and height of the editor view. It is null until layout, in which case
     * calculatePositionFor returns null and the image is added at Point(0, 0).
     */
    var size: Point? = null
    var currentImageCount = 0

    /**
     * Attached to each loaded interstitial; on dismissal it starts loading a fresh ad, since a
     * loaded interstitial is shown once.
     */
    val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                adsShowing = false
                initAds()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adsShowing = true
            }
        }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_frame_image)
        // initViews must run before the editor is built below, because it assigns
        // mPhotoFrameEditorView, which the builder dereferences with !!.
        initViews()
        handleIntentImage(binding.photoFrameEditorView.source)
        // Runs after handleIntentImage and also fills cat_id and banner_id, which the download
        // check below needs.
        handleInternetImage(binding.photoFrameEditorView.source)
        isPremium = false
        if (!isPremium) {
            initAds()
        }
        initViewModel()
        imageViewModel.isPremiumWish = isPremium
        imageViewModel.isBanner = false
        // The download check only runs when both ids came from the intent extras; if either is
        // empty, it is skipped.
        if (cat_id.isNotEmpty() && banner_id.isNotEmpty()) {
            imageViewModel.shouldAllowDownload(cat_id, banner_id)
        }
        mPhotoFrameEditor = PhotoFrameEditor.Builder(this, mPhotoFrameEditorView!!)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build()
        mPhotoFrameEditor?.setOnPhotoEditorListener(this)
    }

    private fun initViews() {
        mPhotoFrameEditorView = binding.photoFrameEditorView
        binding.imgSave.setOnClickListener(this)
        binding.imgClose.setOnClickListener(this)
        binding.imgShare.setOnClickListener(this)

        binding.imgPlaceHolder1.setOnClickListener(this)
        binding.imgPlaceHolder2.setOnClickListener(this)
        binding.imgPlaceHolder3.setOnClickListener(this)

        binding.imgTextPlaceHolder3.setOnClickListener(this)
        //Disable All img placeHolder
        binding.imgPlaceHolder1.visibility = View.GONE
        binding.imgPlaceHolder2.visibility = View.GONE
        binding.imgPlaceHolder3.visibility = View.GONE

        binding.imgPlaceHolder1.setImageResource(R.drawable.ic_add_image)
        binding.imgPlaceHolder2.setImageResource(R.drawable.ic_add_image)
        binding.imgPlaceHolder3.setImageResource(R.drawable.ic_add_image)

        // The measured size feeds calculatePositionFor. If the view is already laid out it is read
        // now; otherwise the first layout change records it.
        val view = binding.photoFrameEditorView
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            Log.d(TAG, "we got ${view.width} x ${view.height}")
            size = Point(view.width, view.height)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                ) {
                    // Removed on its first call, so the size is captured once and later size
                    // changes are not tracked.
                    view.removeOnLayoutChangeListener(this)
                    Log.d(TAG, "we got ${view.width} x ${view.height}")
                    size = Point(view.width, view.height)
                }
            })
        }


    }

    private fun initAds() {
        // Loads asynchronously; until onAdLoaded runs, mInterstitialAd keeps its previous value,
        // and showAdsIfLoaded only logs when it is null.
        InterstitialAd.load(
            this,
            getString(R.string.int_ad_unit_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {

                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                    mInterstitialAd?.fullScreenContentCallback = fullScreenContentCallback
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                }

            }
        )
    }

    /**
     * Shows a shared image directly, only when the intent's MIME type starts with image/ and it
     * carries a data URI; otherwise the view is untouched.
     */
    private fun handleIntentImage(source: ImageView) {
        val intent = intent
        if (intent != null) {
            val type = intent.type
            if (type != null) {
                if (type.startsWith("image/")) {
                    val imageUri = intent.data
                    if (imageUri != null) {
                        source.setImageURI(imageUri)
                    }
                }
            }
        }
    }


    /**
     * Reads the extras in order: an optional URL image, the category id, then a JSON banner that
     * replaces the source image and sets how many placeholders show.
     */
    private fun handleInternetImage(source: ImageView) {
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null && bundle.containsKey("URL")) {
                MyBindingAdapter.setImageBitmap(source, bundle.getString("URL"))
            }
            if (bundle != null) {
                // getString with a default returns an empty string when the key is missing, which
                // keeps the later isNotEmpty checks false.
                cat_id = bundle.getString("cat_id", "")
            }
            if (bundle != null) {
                // The default makes this block always run. Gson returns null for empty input, so
                // banner stays null and no placeholders are shown when there is no data extra.
                bundle.getString("data", "")?.let {
                    Log.d(TAG, "we got banner: $it")
                    banner = Gson().fromJson(it, BannerData::class.java)
                    banner?.let { banner ->
                        banner_id = banner.id.toString()
                        MyBindingAdapter.setImageBitmap(source, banner.image)
                        // A banner without noOfImg is treated as needing one photo.
                        setImageDisplay(banner.noOfImg ?: 1)
                    }
                }
            }
        }
        Log.d(TAG, "banner id  ${banner_id} and cat id ${cat_id}")
    }

    /**
     * Each count shows that many placeholders, starting from the first. A value outside 1 to 3
     * still sets totalImageNeed but leaves all placeholders hidden.
     */
    private fun setImageDisplay(displayNoOfImage: Int) {
        totalImageNeed = displayNoOfImage
        when (displayNoOfImage) {
            1 -> {
                binding.imgPlaceHolder1.visibility = View.VISIBLE
            }
            2 -> {
                binding.imgPlaceHolder1.visibility = View.VISIBLE
                binding.imgPlaceHolder2.visibility = View.VISIBLE
            }
            3 -> {
                binding.imgPlaceHolder1.visibility = View.VISIBLE
                binding.imgPlaceHolder2.visibility = View.VISIBLE
                binding.imgPlaceHolder3.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Placeholder taps record the slot index before opening the picker; onActivityResult later
     * uses that index to choose both the grid position and the thumbnail.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgSave -> shouldShowDialogs(true)
            R.id.imgClose -> onBackPressed()
            R.id.imgShare -> shareImage()
            R.id.imgCamera -> {
                val pickIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(pickIntent, CAMERA_REQUEST)
            }
            // Unlike the placeholder branches, this keeps the current requestForPosition. After a
            // completed pick that is -1, which resolves to the default position.
            R.id.imgGallery -> {
                callForGalleryImage()
            }

            R.id.imgPlaceHolder1 -> {
                requestForPosition = 0
                callForGalleryImage()
            }
            R.id.imgPlaceHolder2 -> {
                requestForPosition = 1
                callForGalleryImage()
            }
            R.id.imgPlaceHolder3 -> {
                requestForPosition = 2
                callForGalleryImage()
            }
            R.id.imgTextPlaceHolder3 -> {
                addTexts()
            }
        }
    }

    /**
     * Both onDone overloads add a new text in the chosen color, the second also applying the
     * selected font, and then may show an interstitial.
     */
    fun addTexts() {
        TextEditorDialogFragment.show(this).setOnTextEditorListener(object :
                TextEditorDialogFragment.TextEditor {
            override fun onDone(inputText: String, colorCode: Int) {
                val styleBuilder = TextStyleBuilder()
                styleBuilder.withTextColor(colorCode)
                mPhotoFrameEditor?.addText(inputText, styleBuilder)
                showAdsForAddText()
            }

            override fun onDone(inputText: String, colorCode: Int, selectedFontFamily: Typeface) {
                val styleBuilder = TextStyleBuilder()
                styleBuilder.withTextColor(colorCode)
                styleBuilder.withTextFont(selectedFontFamily)
                mPhotoFrameEditor?.addText(inputText, styleBuilder)
                showAdsForAddText()
            }
        })
    }

    fun showAdsForAddText() {
        if (showIntAdsAddText) {
            showAdsIfLoaded()
        }
    }

    /**
     * The editor area is treated as a 3 by 3 grid; calculatePositionFor divides the measured size
     * by these.
     */
    val per_row = 3 //this depend's on how many column we have
    val per_col = 3 // same as above how many row we have we take for grid

    /**
     * Maps a grid cell "1" to "9", numbered row by row from the top left, to the pixel offset of
     * that cell's top-left corner, using integer division. For a 900 x 1000 view, "6" gives x =
     * 900 / 3 * 2 = 600 and y = 1000 / 3 = 333, and "9" gives y = 333 * 2 = 666. Unknown strings
     * give Point(0, 0), and a null size gives null.
     */
    private fun calculatePositionFor(position: String?): Point? {
        return size?.let {
            when (position) {
                "1" -> { return Point(0, 0) }
                "2" -> return Point(it.x / per_row, 0)
                "3" -> return Point(it.x / per_row * 2, 0)

                "4" -> return Point(0, it.y / per_col)
                "5" -> return Point(it.x / per_row, it.y / per_col)
                "6" -> return Point(it.x / per_row * 2, it.y / per_col)

                "7" -> return Point(0, it.y / per_col * 2)
                "8" -> return Point(it.x / per_row, it.y / per_col * 2)
                "9" -> return Point(it.x / per_row * 2, it.y / per_col * 2)

                else -> Point(0, 0)
            }
        }
    }

    /**
     * Chooses the banner's configured cell for the slot. A slot outside 0 to 2 gives "5", the
     * centre; a null banner gives null, which onActivityResult also replaces with "5".
     */
    private fun getPositionFor(requestForPosition: Int): String? {
        return when (requestForPosition) {
            0 -> banner?.firstImgPosition
            1 -> banner?.secondImgPosition
            2 -> banner?.thirdImgPosition
            else -> "5"
        }
    }

    /**
     * Opens a chooser for any image content; the result arrives as PICK_REQUEST.
     */
    private fun callForGalleryImage() {
        val galleryIntent = Intent()
        galleryIntent.type = "image/*"
        galleryIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), PICK_REQUEST)
    }


    /**
     * Results are chained: PICK_REQUEST forwards the chosen URI to CropImageActivity, and
     * CROP_REQUEST decodes the cropped URI and places it. Cancelled results and null data are
     * ignored, leaving requestForPosition unchanged.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return
            } else {
                if (requestCode == CAMERA_REQUEST) {
                    val photo = data.extras!!["data"] as Bitmap?
                } else if (requestCode == PICK_REQUEST) {
                    try {
                        val uri = data.data
                        if (uri != null) {
                            Log.d(TAG, "Image url is $uri")
                            // The crop screen receives the URI as a string under url; its result
                            // is read below from the result extra.
                            val cropIntent = Intent(this, CropImageActivity::class.java)
                            cropIntent.putExtra("url", uri.toString())
                            startActivityForResult(cropIntent, CROP_REQUEST)
                        } else {
                            Log.d(TAG, "Image url is null")
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else if (requestCode == CROP_REQUEST) {
                    if (data.hasExtra("result")) {
                        val resultUri: Uri? = data.getParcelableExtra("result")
                        // On Android 9 and later, ImageDecoder is told to use a software
                        // allocator, so the result is not a hardware bitmap, whose pixels cannot
                        // be read or drawn into a software canvas. Older versions use the
                        // MediaStore helper.
                        val selectedImage: Bitmap? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                                ImageDecoder.decodeBitmap(
                                    ImageDecoder.createSource(
                                        this.contentResolver,
                                        resultUri!!
                                    )
                                ) { decoder, _, _ -> decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE }
                            else
                                MediaStore.Images.Media.getBitmap(
                                    this.contentResolver,
                                    resultUri
                                )


                        // Example: with slot 1 and secondImgPosition "5" on a 900 x 1200 view, the
                        // image is added at (300, 400).
                        val position = getPositionFor(requestForPosition)
                        Log.d(TAG, "We are asking for position $position")
                        val myResult = calculatePositionFor(position ?: "5")
                        Log.d(TAG, "we are adding padding $myResult")

                        // Point(0, 0) is used when the editor size has not been measured yet.
                        mPhotoFrameEditor?.addImage(
                            selectedImage,
                            requestForPosition,
                            myResult ?: Point(0, 0)
                        )
                        // setImage must run after addImage and the position lookup, because it
                        // resets requestForPosition to -1.
                        setImage(selectedImage)
                        showAdsForAddImage()
                    }
                }
            }
        }
    }

    /**
     * Shows the chosen bitmap in the tapped placeholder and then clears the slot selection; a null
     * bitmap changes nothing, including the slot index.
     */
    private fun setImage(bitmap: Bitmap?) {
        bitmap?.let {
            when (requestForPosition) {
                0 -> binding.imgPlaceHolder1.setImageBitmap(it)

                1 -> binding.imgPlaceHolder2.setImageBitmap(it)

                2 -> binding.imgPlaceHolder3.setImageBitmap(it)
                else -> Log.d(TAG, "invalid position $requestForPosition")
            }
            requestForPosition = -1
        }

    }

    /**
     * Back navigation proceeds directly only once a save has produced mSaveImageUri; otherwise the
     * user chooses Save, Cancel or Discard.
     */
    override fun onBackPressed() {
        if (mSaveImageUri == null) {
            showSaveDialog()
            return
        }
        super.onBackPressed()
    }

    /**
     * Save goes through the inherited shouldShowDialogs(true), the same path as the save button;
     * Discard finishes without saving.
     */
    private fun showSaveDialog() {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
        builder.setMessage(getString(R.string.msg_save_image))
        builder.setPositiveButton("Save") { dialog: DialogInterface, which: Int ->
            shouldShowDialogs(true)
        }
        builder.setNegativeButton("Cancel") { dialog: DialogInterface, which: Int -> dialog.dismiss() }
        builder.setNeutralButton("Discard") { dialog: DialogInterface?, which: Int -> finish() }
        builder.create().show()
    }

    /**
     * Refuses to save until the editor's visible image count equals totalImageNeed, showing the
     * formatted warning instead. Once the inherited permission request succeeds, it shows loading,
     * makes sure the CCW pictures folder exists, and saves with or without the watermark. Both
     * save listeners share the same success steps.
     */
    override fun saveImage(shouldShare: Boolean, shouldWaterMark: Boolean) {
        if (mPhotoFrameEditor!!.totalVisibleImage != totalImageNeed) {
            val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            val str = getString(R.string.image_warn)
            val message = String.format(str, totalImageNeed)
            builder.setMessage(message)
            builder.setNegativeButton("Okay") { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            builder.create().show()
            return
        }
        if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showLoading()
            val file = File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CCW"
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            // The name is the current time in milliseconds with a .jpg suffix.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            try {
                // Views are kept after saving so editing can continue, and transparency is
                // preserved.
                val saveSettings = SaveSettings.Builder()
                    .setClearViewsEnabled(false)
                    .setTransparencyEnabled(true)
                    .build()
                val bt = BitmapFactory.decodeResource(resources, R.drawable.app_watermark)
                val permissionCheck = ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Permission is checked again here; when it is not granted, neither save call is
                // made.
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    if (!shouldWaterMark) {
                        mPhotoFrameEditor?.saveAsFile(
                            fileName,
                            saveSettings,
                            object : PhotoFrameEditor.OnSaveListener {
                                override fun onSuccess(imagePath: String) {
                                    Log.d(TAG, "We saved at $imagePath")
                                    hideLoading()
                                    // A download is recorded only when both ids are known,
                                    // matching the check in onCreate.
                                    if (cat_id.isNotEmpty() && banner_id.isNotEmpty()) {
                                        imageViewModel.addDownload(cat_id, banner_id)
                                    }
                                    // Sharing replaces the saved-confirmation snackbar and the
                                    // delayed ad.
                                    if (shouldShare) {
                                        shareImage()
                                    } else {
                                        // After the snackbar, a two-second timer runs on the io
                                        // scheduler and is observed on the main thread to show the
                                        // download ad. It is held in adsDelay so onDestroy cancels
                                        // it.
                                        showSnackbar("Image Saved Successfully into CCW folder in gallery!")
                                        /**show ads after 2 seconds*/
                                        adsDelay.add(Single.just("hello")
                                            .delay(2, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe { _ ->
                                                showAdsForDownload()
                                            })
                                    }
                                    // The stored URI form depends on the platform. From Android 10
                                    // the returned path is parsed as is; from 7 to 9 a
                                    // FileProvider content URI is built with the app's authority;
                                    // earlier versions use a plain file URI.
                                    mSaveImageUri =
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            Uri.parse(imagePath)
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            FileProvider.getUriForFile(
                                                this@FrameImageActivity,
                                                "com.fennolor.customwishes.fileprovider",
                                                File(imagePath)
                                            )
                                        } else {
                                            Uri.fromFile(File(imagePath))
                                        }
                                    // Runs after mSaveImageUri is set, since the notification
                                    // intent is built from it.
                                    setImageUri()
                                }

                                // On failure mSaveImageUri stays unchanged, so back navigation
                                // still prompts if nothing was saved before.
                                override fun onFailure(exception: Exception) {
                                    hideLoading()
                                    showSnackbar("Failed to save Image")
                                }
                            })
                    } else {
                        // Same success and failure handling as the save without a watermark, with
                        // the app watermark bitmap passed to the editor.
                        mPhotoFrameEditor?.saveAsFileWithWatermark(
                            fileName,
                            bt,
                            saveSettings,
                            object : PhotoFrameEditor.OnSaveListener {
                                override fun onSuccess(imagePath: String) {
                                    Log.d(TAG, "We saved at $imagePath")
                                    hideLoading()
                                    if (cat_id.isNotEmpty() && banner_id.isNotEmpty()) {
                                        imageViewModel.addDownload(cat_id, banner_id)
                                    }
                                    if (shouldShare) {
                                        shareImage()
                                    } else {
                                        showSnackbar("Image Saved Successfully into CCW folder in gallery!")
                                        /**show ads after 2 seconds*/
                                        adsDelay.add(Single.just("hello")
                                            .delay(2, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe { _ ->
                                                showAdsForDownload()
                                            })
                                    }
                                    mSaveImageUri =
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            Uri.parse(imagePath)
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            FileProvider.getUriForFile(
                                                this@FrameImageActivity,
                                                "com.fennolor.customwishes.fileprovider",
                                                File(imagePath)
                                            )
                                        } else {
                                            Uri.fromFile(File(imagePath))
                                        }
                                    setImageUri()
                                }

                                override fun onFailure(exception: Exception) {
                                    hideLoading()
                                    showSnackbar("Failed to save Image! Please try again!")
                                }
                            },
                            this,
                            null
                        )
                    }
                }
            } catch (e: IOException) {
                // Any IOException from the setup or the save calls ends loading and shows its
                // message.
                e.printStackTrace()
                hideLoading()
                showSnackbar(e.message!!)
            }
        }
    }

    /**
     * Posts a notification that opens the saved image in a viewer with read permission granted;
     * the URI passes through the inherited shareableUri first.
     */
    private fun setImageUri() {
        Log.d(TAG, "creating noti for $mSaveImageUri")
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(mSaveImageUri?.let { shareableUri(it) }, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val pendingIntent: PendingIntent
        // FLAG_IMMUTABLE exists from Android 6, hence the split. Both branches use request code 0
        // with FLAG_UPDATE_CURRENT, so each save updates the same pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val channelId = getString(R.string.default_notification_channel_id)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle("CCW")
            .setContentText("Image saved successfully!")
            .setSmallIcon(R.drawable.ic_notification_1)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            Objects.requireNonNull(getSystemService(NOTIFICATION_SERVICE)) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Default Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Calling this on every save does not add a second channel with the same id.
            notificationManager.createNotificationChannel(channel)
        }
        // Notification id 0 is reused, so a new save replaces the previous notification rather
        // than adding another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Passes the inherited banner decision on to the ad view's shouldLoad property.
     */
    override fun showBanner(shouldShow: Boolean?) {
        binding.adView.shouldLoad = shouldShow!!
    }

    /**
     * Called by the editor when an existing text is tapped. The dialog opens prefilled with its
     * text and color, and onDone edits that same view in place; unlike addTexts, no ad is shown.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
        Log.d(TAG, "we are here @264")
        TextEditorDialogFragment.show(this, text, colorCode)
            .setOnTextEditorListener(object : TextEditorDialogFragment.TextEditor {
                override fun onDone(inputText: String, colorCode: Int) {
                    Log.d(TAG, "we are here @268")
                    val styleBuilder = TextStyleBuilder()
                    styleBuilder.withTextColor(colorCode)
                    mPhotoFrameEditor?.editText(rootView, inputText, styleBuilder)
                }

                override fun onDone(inputText: String, colorCode: Int, selectedFontFamily: Typeface) {
                    Log.d(TAG, "we are here @275")
                    val styleBuilder = TextStyleBuilder()
                    styleBuilder.withTextColor(colorCode)
                    styleBuilder.withTextFont(selectedFontFamily)
                    mPhotoFrameEditor?.editText(rootView, inputText, styleBuilder)
                }
            })
    }

    /**
     * This and the three callbacks below are required by OnPhotoEditorListener and do nothing
     * here.
     */
    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {

    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {

    }

    override fun onStartViewChangeListener(viewType: ViewType) {

    }

    override fun onStopViewChangeListener(viewType: ViewType) {

    }

    /**
     * Each ad trigger is gated by its own inherited flag, and all three lead to showAdsIfLoaded.
     */
    fun showAdsForDownload() {
        if (showIntAdsDownload) {
            showAdsIfLoaded()
        }
    }

    fun showAdsForAddImage() {
        if (showAdsOnAddImage) {
            showAdsIfLoaded()
        }
    }

    /**
     * Holds the delayed ad timers; disposing it in onDestroy stops a pending timer from showing an
     * ad after the activity is gone.
     */
    private val adsDelay = CompositeDisposable()

    override fun onDestroy() {
        adsDelay.dispose()
        super.onDestroy()
    }

    /**
     * Only logs when no ad has loaded yet.
     */
    private fun showAdsIfLoaded() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
    }

    /**
     * Restores the add icon on the thumbnail of a cleared slot; indices other than 0 to 2 are
     * ignored.
     */
    override fun onViewCleared(noOfImage: Int) {
        if (intArrayOf(0, 1, 2).contains(noOfImage)) {
            when (noOfImage) {
                0 -> {
                    binding.imgPlaceHolder1.setImageResource(R.drawable.ic_add_image)
                }
                1 -> {
                    binding.imgPlaceHolder2.setImageResource(R.drawable.ic_add_image)
                }
                2 -> {
                    binding.imgPlaceHolder3.setImageResource(R.drawable.ic_add_image)
                }
            }
        }
    }

}
