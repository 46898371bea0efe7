/*
 * Runs an image editing screen: it shows a picture passed in by the launching intent, lets the
 * user add text, quotes, brush strokes, emoji and extra images through PhotoEditor, and then saves
 * or shares the result. onCreate first reads cat_id and banner_id from the intent extras.
 * initViewModel then uses them to fetch the quote list, the download allowance and the ad switches
 * through ImageViewModel LiveData, while initAds loads one interstitial and two rewarded ads. Save
 * and share both go through shouldShowDialogs, which checks canDownload and then either opens the
 * save-option sheet or calls saveImage directly. The option field remembers the watermark choice,
 * and rewardPoint, set by adCallback, lets option 1 save without the watermark.
 */
package com.fennolor.customwishes.photoeditor.first

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.elvizo.apis.Constants
import com.elvizo.apis.db.DatabaseManager
import com.elvizo.apis.interfaces.BannerInterface
import com.elvizo.apis.models.Content
import com.elvizo.apis.models.quotes.QuotesResponse
import com.elvizo.apis.models.quotes.SingleQuote
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.R
import com.fennolor.customwishes.adapters.QuoteAdapter
import com.fennolor.customwishes.custom.MyBindingAdapter
import com.fennolor.customwishes.databinding.ActivityCategoriesImageBinding
import com.fennolor.customwishes.photoeditor.EditImageActivity
import com.fennolor.customwishes.photoeditor.EmojiBSFragment
import com.fennolor.customwishes.photoeditor.PropertiesBSFragment
import com.fennolor.customwishes.photoeditor.StickerBSFragment
import com.fennolor.customwishes.photoeditor.TextEditorDialogFragment
import com.fennolor.customwishes.photoeditor.base.BaseActivity
import com.fennolor.customwishes.photoeditor.filters.FilterListener
import com.fennolor.customwishes.photoeditor.filters.FilterViewAdapter
import com.fennolor.customwishes.photoeditor.tools.EditingToolsAdapter
import com.fennolor.customwishes.photoeditor.tools.ToolType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The activity implements every listener itself, so PhotoEditor, view clicks, the bottom-sheet
 * fragments, the tool and filter adapters and the save-option dialog all call back into this one
 * instance and share its fields.
 */
class CategoriesImage : BaseActivity(), OnPhotoEditorListener, View.OnClickListener,
    PropertiesBSFragment.Properties, EmojiBSFragment.EmojiListener,
    StickerBSFragment.StickerListener, EditingToolsAdapter.OnItemSelected, FilterListener, NoticeDialogListener {

    /**
     * These lateinit fields are all assigned in onCreate; touching any of them before that point
     * throws UninitializedPropertyAccessException.
     */
    lateinit var categoryBinding: ActivityCategoriesImageBinding
    lateinit var mPhotoEditor: PhotoEditor
    lateinit var mPropertiesBSFragment: PropertiesBSFragment
    lateinit var mEmojiBSFragment: EmojiBSFragment
    lateinit var mStickerBSFragment: StickerBSFragment
    private var mWonderFont: Typeface? = null
    /**
     * The tag is taken from EditImageActivity, so this screen's log lines appear under that
     * class's simple name.
     */
    private val TAG = EditImageActivity::class.java.simpleName
    /**
     * onActivityResult tells results apart by these request codes: camera capture, gallery pick,
     * and the image returned by EditImageActivity for the sticker tool.
     */
    private val CAMERA_REQUEST = 52
    private val PICK_REQUEST = 53
    private val ADD_IMAGE = 54
    /**
     * Tool taps from this adapter reach onToolSelected through the this reference.
     */
    private val mEditingToolsAdapter = EditingToolsAdapter(this, true)
    /**
     * Filter taps reach onFilterSelected, which forwards the filter to mPhotoEditor.
     */
    private val mFilterViewAdapter = FilterViewAdapter(this)
    /**
     * showFilter reuses this one ConstraintSet and clones the root layout into it on each call, so
     * no constraints are kept between calls.
     */
    private val mConstraintSet = ConstraintSet()
    /**
     * onBackPressed reads this first, so Back hides the filter strip before it checks for unsaved
     * edits.
     */
    private var mIsFilterVisible = false
    /**
     * Both ids default to empty and are filled only from intent extras. The download-limit check
     * in onCreate and addDownload after a save run only when both are non-empty.
     */
    private var cat_id = ""
    private var banner_id = ""
    private var quotes: List<SingleQuote> = emptyList()
    private var quoteAdapter: QuoteAdapter? = null
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * These switches are true only after the configuration LiveData delivers "1" for them. Until
     * then no interstitial is shown for adding images or text, downloading or sharing.
     */
    private var showIntAdsAddImage = false
    private var showIntAdsAddText = false
    private var showIntAdsDownload = false
    private var showIntAdsShare = false
    private var showBannerAdonEditor = false
    /**
     * canDownload stays false until downloadAvailable emits. While it is false, every save or
     * share request ends at the download-limit dialog.
     */
    private var canDownload = false
    private lateinit var imageViewModel: ImageViewModel
    /**
     * rewardedAd and secondRewardAd are two separate loads of the same ad unit, and
     * onOptionSelectedWith tries them in order. showRewardedAds starts true, so the save-option
     * sheet is offered until the configuration turns it off.
     */
    private var rewardedAd: RewardedAd? = null
    private var showRewardedAds = true
    /**
     * This holds the reward amount from adCallback. A value of 1 or more enables the unwatermarked
     * save for option 1 and suppresses the download interstitial.
     */
    private var rewardPoint = 0
    private var secondRewardAdLoaded = false
    private var secondRewardAd: RewardedAd? = null

    /**
     * The order matters here. handleInternetImage must fill cat_id and banner_id before
     * initViewModel calls getQuote(cat_id) and before the shouldAllowDownload check below reads
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_categories_image
        )
        // option is reset to -1, so the first save on this screen always reaches the save-option
        // sheet when rewarded ads are on.
        option = -1
        initViews()
        // Both sources are tried. If the intent carries an image data URI and also a URL extra,
        // the URL load runs second.
        handleIntentImage(categoryBinding.photoEditorView.source)
        handleInternetImage(categoryBinding.photoEditorView.source)
        initBottomSheet()
        initViewModel()
        // isPremium is forced to false before it is passed to the view model.
        isPremium = false
        imageViewModel.isPremiumWish = isPremium
        // The download allowance is requested only when both ids are known. Otherwise canDownload
        // keeps its false default unless the LiveData emits on its own.
        if (cat_id.isNotEmpty() && banner_id.isNotEmpty()) {
            imageViewModel.shouldAllowDownload(cat_id, banner_id)
        } else {
            Log.d(TAG, "cat id " + cat_id + " and banner_id " + banner_id)
        }
        initAds()
        mWonderFont = Typeface.createFromAsset(assets, "beyond_wonderland.ttf")
        mPropertiesBSFragment = PropertiesBSFragment()
        mEmojiBSFragment = EmojiBSFragment()
        mStickerBSFragment = StickerBSFragment()
        // Each bottom-sheet fragment gets this activity as its listener, so emoji, sticker and
        // brush-property choices come back to onEmojiClick, onStickerClick and the property
        // callbacks.
        mStickerBSFragment.setStickerListener(this)
        mEmojiBSFragment.setEmojiListener(this)
        mPropertiesBSFragment.setPropertiesChangeListener(this)
        val llmTools = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        categoryBinding.rvConstraintTools.layoutManager = llmTools
        categoryBinding.rvConstraintTools.adapter = mEditingToolsAdapter
        val llmFilters = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        categoryBinding.rvFilterView.layoutManager = llmFilters
        categoryBinding.rvFilterView.adapter = mFilterViewAdapter
        // PhotoEditor wraps photoEditorView and is created last in onCreate. Its listener is this
        // activity, which receives onEditTextChangeListener and the add, remove and change logging
        // callbacks.
        mPhotoEditor = PhotoEditor.Builder(this, categoryBinding.photoEditorView)
            .setPinchTextScalable(true) // set flag to make text scalable when pinch
            .build() // build photo editor sdk
        mPhotoEditor.setOnPhotoEditorListener(this)
    }

    /**
     * Three independent loads are started, each with its own AdRequest. This is called again from
     * fullScreenContentCallback whenever an interstitial is dismissed, so that reloads the
     * interstitial and replaces both rewarded ads.
     */
    private fun initAds() {
        var adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this, getString(R.string.int_ad_unit_id), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                    // Attaching the callback here is what makes a dismissed interstitial trigger
                    // the reload in initAds.
                    mInterstitialAd?.fullScreenContentCallback = fullScreenContentCallback
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                }
            }
        )
        adRequest = AdRequest.Builder().build()
        RewardedAd.load(this,
            getString(R.string.reward_ad_unit_id),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    // rewardAdLoaded is only bookkeeping; onOptionSelectedWith checks whether
                    // rewardedAd itself is null.
                    rewardAdLoaded = true
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Clearing the ad on failure makes onOptionSelectedWith fall through to
                    // secondRewardAd or to the no-ads dialog.
                    rewardAdLoaded = false
                    rewardedAd = null
                }
            }
        )
        adRequest = AdRequest.Builder().build()
        RewardedAd.load(this,
            getString(R.string.reward_ad_unit_id),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    secondRewardAd = ad
                    secondRewardAdLoaded = true
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    secondRewardAdLoaded = false
                    secondRewardAd = null
                }
            }
        )
    }

    /**
     * Sets up the quote bottom sheet: a vertical list with a divider, backed by QuoteAdapter.
     * Tapping a quote collapses the sheet and opens the text editor with that quote as its
     * starting text.
     */
    private fun initBottomSheet() {
        behavior = BottomSheetBehavior.from(categoryBinding.llBottomSheet.bottomSheet)
        behavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val imgDraw = ContextCompat.getDrawable(this, R.drawable.devider_1_px)
        // The divider drawable is asserted non-null; a missing resource would throw
        // NullPointerException here during onCreate.
        itemDecoration.setDrawable(imgDraw!!)
        categoryBinding.llBottomSheet.recyclerView.addItemDecoration(itemDecoration)
        categoryBinding.llBottomSheet.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        categoryBinding.llBottomSheet.recyclerView.setHasFixedSize(true)
        quoteAdapter = QuoteAdapter()
        if (quoteAdapter != null) quoteAdapter?.categoryInterface = object : BannerInterface {
            // data is the tapped quote's text. The editor's result is added as new text on the
            // image, and the add-text interstitial may follow.
            override fun onBannerClick(data: String, bannerId: String) {
                behavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                TextEditorDialogFragment.show((this@CategoriesImage), data, -1)
                    .setOnTextEditorListener(object : TextEditorDialogFragment.TextEditor {
                        // The editor reports its result through one of two overloads, depending on
                        // whether a font was chosen. The font variant also applies the Typeface to
                        // the TextStyleBuilder.
                        override fun onDone(inputText: String, colorCode: Int) {
                            val textStyleBuilder = TextStyleBuilder()
                            textStyleBuilder.withTextColor(colorCode)
                            mPhotoEditor.addText(inputText, textStyleBuilder)
                            showAdsForAddText()
                        }

                        override fun onDone(inputText: String, colorCode: Int, font: Typeface) {
                            val textStyleBuilder = TextStyleBuilder()
                            textStyleBuilder.withTextColor(colorCode)
                            textStyleBuilder.withTextFont(font)
                            mPhotoEditor.addText(inputText, textStyleBuilder)
                            showAdsForAddText()
                        }
                    })
            }

            // Favouriting a quote does nothing on this screen.
            override fun onFavClick() {}
        }
        categoryBinding.llBottomSheet.recyclerView.adapter = quoteAdapter
    }

    /**
     * Gets the repository from the application and builds ImageViewModel by calling
     * ImageModelFactory.create directly. It then subscribes all screen state to the model's
     * LiveData with this activity as the lifecycle owner.
     */
    private fun initViewModel() {
        val repository: DatabaseManager =
            (application as CustomApplication).repository
        imageViewModel = ImageModelFactory(repository).create(ImageViewModel::class.java)
        imageViewModel.bannerShowLiveData.observe(this, Observer { show: Boolean ->
            categoryBinding.adView.shouldLoad = show
        })
        // Each flag is true only for the exact string "1"; any other value, including null, gives
        // false. For example, showRewardedAds "0" makes shouldShowDialogs skip the sheet and save
        // with the watermark.
        imageViewModel.configurationData
            .observe(this, Observer { configurationContent: Content ->
                showIntAdsAddImage = configurationContent.showIntAdsAddImage == "1"
                showIntAdsAddText =
                    configurationContent.showIntAdsAddText == "1"
                showIntAdsDownload =
                    configurationContent.showIntAdsOnDownload == "1"
                showIntAdsShare = configurationContent.showIntAdsOnShare == "1"
                showBannerAdonEditor =
                    configurationContent.showBannerAdonEditor == "1"
                showRewardedAds = configurationContent.showRewardedAds == "1"
            })
        // A null response throws NullPointerException on the !! below. A non-null list replaces
        // the adapter's contents through submitList.
        imageViewModel.quoteLiveData
            .observe(this, Observer { quoteResponse: QuotesResponse? ->
                val data = quoteResponse!!.content.data
                quotes = data
                if (quoteAdapter != null) {
                    quoteAdapter!!.submitList(data)
                }
            })
        // A null value would throw on the !!; any Boolean is copied straight into canDownload.
        imageViewModel.downloadAvailable.observe(this, Observer { value: Boolean? ->
            canDownload = value!!
        })
        // The quote fetch runs even when cat_id is still its empty default.
        imageViewModel.getQuote(cat_id)
    }

    /**
     * Shows the intent's data URI only when the MIME type starts with "image/". For example,
     * "image/png" with a content URI is displayed, while "text/plain" or a null type leaves the
     * view unchanged.
     */
    private fun handleIntentImage(source: ImageView) {
        val intent = intent
        if (intent != null) {
            if (intent.type != null) {
                if (intent.type!!.startsWith("image/")) {
                    val imageUri = intent.data
                    if (imageUri != null) {
                        source.setImageURI(imageUri)
                    }
                }
            }
        }
    }

    /**
     * Reads the launch extras: "URL" is loaded into the view through MyBindingAdapter, and
     * "cat_id" and "id" fill cat_id and banner_id. A missing key falls back to an empty string.
     */
    private fun handleInternetImage(source: ImageView) {
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                if (bundle.containsKey("URL")) {
                    MyBindingAdapter.setImageBitmap(source, bundle.getString("URL"))
                }
                cat_id = bundle.getString("cat_id", "")
                banner_id = bundle.getString("id", "")
            }
        }
    }

    /**
     * All seven toolbar images route to the single onClick below, which tells them apart by view
     * id.
     */
    private fun initViews() {
        categoryBinding.imgSave.setOnClickListener(this)
        categoryBinding.imgClose.setOnClickListener(this)
        categoryBinding.imgShare.setOnClickListener(this)
        categoryBinding.imgUndo.setOnClickListener(this)
        categoryBinding.imgRedo.setOnClickListener(this)
        categoryBinding.imgCamera.setOnClickListener(this)
        categoryBinding.imgGallery.setOnClickListener(this)
    }

    /**
     * PhotoEditor calls this when an existing text view is tapped. The editor opens with the
     * current text and color, and editText then restyles that same rootView instead of adding a
     * new view. Unlike adding text, no interstitial follows.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
        Log.d(TAG, "we are here @264")
        TextEditorDialogFragment.show(this, text, colorCode)
            .setOnTextEditorListener(object : TextEditorDialogFragment.TextEditor {
                override fun onDone(inputText: String, colorCode: Int) {
                    Log.d(TAG, "we are here @268")
                    val styleBuilder = TextStyleBuilder()
                    styleBuilder.withTextColor(colorCode)
                    mPhotoEditor.editText(rootView, inputText, styleBuilder)
                }

                override fun onDone(inputText: String, colorCode: Int, font: Typeface) {
                    Log.d(TAG, "we are here @275")
                    val styleBuilder = TextStyleBuilder()
                    styleBuilder.withTextColor(colorCode)
                    styleBuilder.withTextFont(font)
                    mPhotoEditor.editText(rootView, inputText, styleBuilder)
                }
            })
    }

    /**
     * The add, remove and view-change callbacks below only log; they do not change any screen
     * state.
     */
    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        Log.d(
            TAG,
            "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        Log.d(
            TAG,
            "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    override fun onStartViewChangeListener(viewType: ViewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [$viewType]")
    }

    override fun onStopViewChangeListener(viewType: ViewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [$viewType]")
    }

    /**
     * Dispatches toolbar clicks. The gallery button here launches the picker with no
     * storage-permission request, and the camera button has no try/catch, unlike the matching
     * tools in onToolSelected.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgGallery -> {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_REQUEST)
            }
            R.id.imgCamera -> {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, CAMERA_REQUEST)
            }
            // Save passes isForDownload true, which shouldShowDialogs turns into shouldShare
            // false. Share first checks whether an image has already been saved.
            R.id.imgSave -> shouldShowDialogs(true)
            R.id.imgShare -> shareImage()
            R.id.imgUndo -> mPhotoEditor.undo()
            R.id.imgRedo -> mPhotoEditor.redo()
            R.id.imgClose -> onBackPressed()
        }
    }

    /**
     * When nothing has been saved since the last image change (mSaveImageUri null), this starts
     * the save flow with isForDownload false instead of sharing. Otherwise it sends the saved file
     * through a chooser.
     */
    private fun shareImage() {
        if (mSaveImageUri == null) {
            shouldShowDialogs(false)
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        // The !! is covered by the null check above. buildFileProviderUri can still return null,
        // and that null is then placed as the stream extra.
        val uri = buildFileProviderUri(mSaveImageUri!!)
        Log.w(TAG, "Uri to send $uri")
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // A fixed promotional text goes with the image for share targets that accept text.
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Let's get the more images: https://greetings-app.example/images"
        )
        startActivity(Intent.createChooser(shareIntent, getString(R.string.msg_share_image)))
    }

    /**
     * Content URIs are returned unchanged, for example those parsed from the path on Android Q and
     * later in saveImage. File URIs are turned into a content URI through FileProvider with the
     * app's authority so other apps can read them. A URI with no path gives null.
     */
    private fun buildFileProviderUri(uri: Uri): Uri? {
        Log.d(TAG, "we got uri : " + uri + " and scheme is: " + uri.scheme)
        return if ("content" == uri.scheme) {
            uri
        } else {
            if (uri.path != null) {
                FileProvider.getUriForFile(this, "com.fennolor.customwishes.fileprovider", File(uri.path!!))
            } else {
                null
            }
        }
    }

    // 1: save without watermark after a reward, 2: save with watermark
    private var option = -1
    /**
     * Decides how a save or share request goes. Without a download allowance it shows the limit
     * dialog and stops. With rewarded ads on, option 1 plus a point saves unwatermarked, option 2
     * saves watermarked, and anything else opens the sheet; with rewarded ads off it always saves
     * watermarked. For example, option 1 with rewardPoint 0 opens the sheet again.
     */
    private fun shouldShowDialogs(
        isForDownload: Boolean,
        isWarning: Boolean = false
    ) {
        Log.d(TAG, "shouldShowDialogs called with rewardPoint:$rewardPoint and option:$option")
        if (!canDownload) {
            val builder =
                MaterialAlertDialogBuilder(this, R.style.AlertDialogCustom)
                    .setMessage(getString(R.string.download_limit))
                    .setPositiveButton("Okay") { dialog, which -> dialog.dismiss() }
            builder.create().show()
            return
        }
        if (showRewardedAds) {
            if (option == 1 && rewardPoint >= 1) {
                // saveImage takes shouldShare, so the flag is inverted: a download request saves
                // without sharing.
                saveImage(!isForDownload, false)
            } else if (option == 2) {
                saveImage(!isForDownload, true)
            } else {
                // The sheet receives both flags as arguments, and the user's choice comes back
                // through onOptionSelectedWith.
                val frag = MySaveOption()
                val bundle = Bundle()
                bundle.putBoolean(Constants.IS_FOR_DOWNLOAD, isForDownload)
                bundle.putBoolean(Constants.IS_FOR_WARNING, isWarning)
                frag.arguments = bundle
                frag.show(supportFragmentManager, "SaveOption")
            }
        } else {
            saveImage(!isForDownload, true)
        }
    }

    /**
     * Saves the edited image as a PNG, watermarked or not. It then records the download, shares or
     * shows a snackbar with a delayed interstitial, and shows the saved file as the new source
     * image. When the permission is not yet held, the arguments are kept for isPermissionGranted.
     */
    private fun saveImage(shouldShare: Boolean = false, shouldWaterMark: Boolean = false) {
        if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showLoading("Saving...")
            // The app-specific Pictures subfolder is created if it is missing. saveAsFile itself
            // receives only the bare file name in saveTo.
            val file = File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "CCW"
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            try {
                // With clear-views on, the editor's added views are cleared after saving, and the
                // saved file becomes the new base image further down.
                val saveSettings = SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build()
                val watermark = BitmapFactory.decodeResource(
                    this@CategoriesImage.resources,
                    R.drawable.app_watermark
                )
                // Without the watermark bitmap neither save path runs, even the unwatermarked one;
                // the loading indicator is hidden and the method returns.
                if (watermark == null) {
                    Log.w(TAG, "Error occurred: ")
                    hideLoading()
                    return
                }
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The file name is the current time in milliseconds plus ".png", so saves made
                    // in different milliseconds do not overwrite each other.
                    val saveTo = System.currentTimeMillis().toString() + ".png"
                    if (!shouldWaterMark) {
                        mPhotoEditor.saveAsFile(saveTo, saveSettings, object : PhotoEditor.OnSaveListener {
                            override fun onSuccess(imagePath: String) {
                                Log.d(TAG, "We saved at $imagePath")
                                hideLoading()
                                // Each successful save counts against the download limit, but only
                                // when both ids are known.
                                if (cat_id.isNotEmpty() && banner_id.isNotEmpty()) {
                                    imageViewModel.addDownload(cat_id, banner_id)
                                }
                                if (shouldShare) {
                                    shareImage()
                                } else {
                                    showSnackbar("Image Saved Successfully into CCW folder in gallery!")
                                    // The interstitial waits two seconds after the success
                                    // snackbar and is shown on the main thread. The subscription
                                    // goes into adsDelay so onDestroy can cancel it.
                                    val observable =
                                        Single.just("hello").delay(2, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                    adsDelay.add(observable.subscribe { s -> showAdsForDownload() })
                                }
                                // On Android Q and later the returned path string is parsed as a
                                // URI; on older versions it is wrapped as a file URI.
                                // buildFileProviderUri treats the two differently.
                                mSaveImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Uri.parse(
                                    imagePath
                                )
                                else Uri.fromFile(File(imagePath))
                                // Showing the saved file keeps the flattened result on screen
                                // after clear-views has removed the overlay views.
                                categoryBinding.photoEditorView.source.setImageURI(
                                    mSaveImageUri
                                )
                            }

                            override fun onFailure(exception: Exception) {
                                hideLoading()
                                showSnackbar("Failed to save Image")
                            }
                        })
                    } else {
                        // This branch mirrors the one above; the only difference is the call,
                        // which also passes the watermark bitmap.
                        mPhotoEditor.saveAsFileWithWatermark(
                            saveTo,
                            watermark,
                            saveSettings,
                            object : PhotoEditor.OnSaveListener {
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
                                        val observable =
                                            Single.just("hello").delay(2, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                        adsDelay.add(observable.subscribe { s -> showAdsForDownload() })
                                    }
                                    mSaveImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Uri.parse(
                                        imagePath
                                    )
                                    else Uri.fromFile(File(imagePath))
                                    categoryBinding.photoEditorView.source.setImageURI(
                                        mSaveImageUri
                                    )
                                }

                                override fun onFailure(exception: Exception) {
                                    hideLoading()
                                    showSnackbar("Failed to save Image! Please try again!")
                                }
                            },
                            this
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                hideLoading()
                showSnackbar(e.message!!)
            }
        } else {
            // Kept for isPermissionGranted, which saves the same way once the permission is given.
            pendingShare = shouldShare
            pendingWaterMark = shouldWaterMark
        }
    }

    /**
     * pendingShare and pendingWaterMark hold the arguments of a save that was waiting for the
     * storage permission.
     */
    private var pendingShare = false
    private var pendingWaterMark = false
    /**
     * This collects the delayed download-ad timers so onDestroy can dispose all of them at once.
     */
    private val adsDelay = CompositeDisposable()

    /**
     * Only RESULT_OK results are handled. A camera result adds the returned "data" bitmap and a
     * sticker result loads the "data" Uri through MediaStore. A gallery pick is decoded by Glide
     * at 800 pixels before it is added.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                val bitmap = data!!.extras!!["data"] as Bitmap?
                mPhotoEditor.addImage(bitmap)
                showAdsForAddImage()
                // Clearing the saved URI after a new image is added makes the next share run a
                // fresh save.
                mSaveImageUri = null
            } else if (requestCode == ADD_IMAGE) {
                var uri: Uri? = null
                if (data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        // The sticker screen returns its image as a Uri in the "data" extra. This
                        // path adds the bitmap without an interstitial and keeps mSaveImageUri.
                        uri = bundle.getParcelable<Parcelable>("data") as Uri?
                    }
                }
                Log.d(TAG, " we got Uri : $uri")
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                mPhotoEditor.addImage(bitmap)
            } else if (requestCode == PICK_REQUEST) {
                try {
                    var uri: Uri? = null
                    if (data != null) {
                        uri = data.data
                    }
                    if (uri != null) {
                        // override(800) and submit(800, 800) both ask Glide for a bitmap bounded
                        // to 800 by 800. This keeps a large gallery photo from being added at full
                        // resolution.
                        val options =
                            RequestOptions().override(800)
                        Glide.with(this@CategoriesImage)
                            .asBitmap()
                            .load(uri)
                            .apply(options)
                            .listener(object : RequestListener<Bitmap?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: com.bumptech.glide.request.target.Target<Bitmap?>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    Log.d(TAG, "Glide we are unable to load ")
                                    e?.printStackTrace()
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling; a failed load just leaves the image unchanged.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Bitmap?,
                                    model: Any?,
                                    target: com.bumptech.glide.request.target.Target<Bitmap?>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    Log.d(
                                        TAG, "Glide onResourceReady and " +
                                                (resource == null)
                                    )
                                    if (resource != null) {
                                        // The listener of a submitted request is not tied to the
                                        // main thread, so the PhotoEditor change is posted with
                                        // runOnUiThread.
                                        this@CategoriesImage.runOnUiThread {
                                            saveAndAddImage(
                                                resource
                                            )
                                        }
                                    }
                                    return false
                                }
                            })
                            .submit(800, 800)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Adds the decoded gallery bitmap, may show the add-image interstitial, and forgets the last
     * saved URI so sharing saves again.
     */
    private fun saveAndAddImage(resource: Bitmap) {
        mPhotoEditor.addImage(resource)
        showAdsForAddImage()
        mSaveImageUri = null
    }

    override fun onColorChanged(colorCode: Int) {
        mPhotoEditor.setBrushColor(colorCode)
    }

    override fun onOpacityChanged(opacity: Int) {
        mPhotoEditor.setOpacity(opacity)
    }

    /**
     * The properties sheet reports an integer size; PhotoEditor takes a float brush size.
     */
    override fun onBrushSizeChanged(brushSize: Int) {
        mPhotoEditor.setBrushSize(brushSize.toFloat())
    }

    override fun onEmojiClick(emojiUnicode: String?) {
        mPhotoEditor.addEmoji(emojiUnicode)
    }

    /**
     * Stickers from StickerBSFragment are added as plain images, just like camera and gallery
     * bitmaps.
     */
    override fun onStickerClick(bitmap: Bitmap?) {
        mPhotoEditor.addImage(bitmap)
    }

    /**
     * Only a granted WRITE_EXTERNAL_STORAGE request resumes work here, by repeating the stored
     * save. A granted read permission from the gallery tool does not reopen the picker.
     */
    override fun isPermissionGranted(isGranted: Boolean, permission: String?) {
        if (isGranted && permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            saveImage(pendingShare, pendingWaterMark)
        }
    }

    /**
     * Shown by onBackPressed when unsaved edits exist. Save goes through the same download checks
     * as the toolbar save, Cancel stays, and Discard finishes without setting a result.
     */
    private fun showSaveDialog() {
        val builder =
            AlertDialog.Builder(this@CategoriesImage, R.style.AlertDialogCustom)
        builder.setMessage(getString(R.string.msg_save_image))
        builder.setPositiveButton(
            "Save"
        ) { dialog, which -> shouldShowDialogs(true) }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.dismiss() }
        builder.setNeutralButton(
            "Discard"
        ) { dialog, which -> finish() }
        builder.create().show()
    }

    override fun onFilterSelected(photoFilter: PhotoFilter?) {
        mPhotoEditor.setFilterEffect(photoFilter)
    }

    /**
     * QUOTE expands the quote sheet and BRUSH turns on drawing mode and shows the properties
     * sheet. TEXT adds new text, STICKER opens EditImageActivity, and GALLERY and CAMERA start the
     * pickers.
     */
    override fun onToolSelected(toolType: ToolType) {
        when (toolType) {
            ToolType.QUOTE -> {
                behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            }
            ToolType.BRUSH -> {
                mPhotoEditor.setBrushDrawingMode(true)
                // The isAdded check keeps a second tap from showing the same fragment instance
                // again while it is already on screen.
                if (!mPropertiesBSFragment.isAdded) mPropertiesBSFragment.show(
                    supportFragmentManager,
                    mPropertiesBSFragment.tag
                )
            }
            ToolType.TEXT -> {
                TextEditorDialogFragment.show(this)
                    .setOnTextEditorListener(object : TextEditorDialogFragment.TextEditor {
                        override fun onDone(inputText: String, colorCode: Int) {
                            Log.d(TAG, "we are hee @576")
                            val styleBuilder = TextStyleBuilder()
                            styleBuilder.withTextColor(colorCode)
                            mPhotoEditor.addText(inputText, styleBuilder)
                            showAdsForAddText()
                        }

                        override fun onDone(inputText: String, colorCode: Int, font: Typeface) {
                            Log.d(TAG, "we are hee @584")
                            val styleBuilder = TextStyleBuilder()
                            styleBuilder.withTextColor(colorCode)
                            styleBuilder.withTextFont(font)
                            mPhotoEditor.addText(inputText, styleBuilder)
                            showAdsForAddText()
                        }
                    })
            }
            ToolType.ERASER -> mPhotoEditor.brushEraser()
            ToolType.STICKER -> {
                // The sticker tool opens EditImageActivity; its result comes back under ADD_IMAGE
                // rather than through StickerBSFragment.
                startActivityForResult(Intent(this, EditImageActivity::class.java), ADD_IMAGE)
            }
            ToolType.EMOJI -> {
                if (mEmojiBSFragment.isAdded) {
                    return
                }
                mEmojiBSFragment.show(supportFragmentManager, mEmojiBSFragment.tag)
            }
            ToolType.GALLERY -> {
                // On Android P and later the read permission is requested first. When
                // requestPermission returns false, nothing else happens here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        val intent = Intent()
                        intent.type = "image/*"
                        intent.action = Intent.ACTION_GET_CONTENT
                        startActivityForResult(
                            Intent.createChooser(intent, "Select Picture"),
                            PICK_REQUEST
                        )
                    }
                } else {
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(
                        Intent.createChooser(intent, "Select Picture"),
                        PICK_REQUEST
                    )
                }
            }
            ToolType.CAMERA -> {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The catch turns a failed camera launch, for example when no activity can handle
                // the capture intent, into a snackbar.
                try {
                    startActivityForResult(intent, CAMERA_REQUEST)
                } catch (e: Exception) {
                    showSnackbar("Unable to start the camera")
                }
            }
            else -> {
                Log.d(TAG, "ignore")
            }
        }
    }

    /**
     * Slides the filter list in or out by rewiring its horizontal constraints on a clone of the
     * current root layout. Visible pins both edges to the parent; hidden anchors its start to the
     * parent's end with no end constraint, placing it past the right edge. The change animates
     * over 350 ms.
     */
    private fun showFilter(isVisible: Boolean) {
        mIsFilterVisible = isVisible
        mConstraintSet.clone(categoryBinding.rootView)
        if (isVisible) {
            mConstraintSet.clear(categoryBinding.rvFilterView.id, ConstraintSet.START)
            mConstraintSet.connect(
                categoryBinding.rvFilterView.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            mConstraintSet.connect(
                categoryBinding.rvFilterView.id, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END
            )
        } else {
            mConstraintSet.connect(
                categoryBinding.rvFilterView.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            mConstraintSet.clear(categoryBinding.rvFilterView.id, ConstraintSet.END)
        }
        val changeBounds = ChangeBounds()
        changeBounds.duration = 350
        changeBounds.interpolator = AnticipateOvershootInterpolator(1.0f)
        TransitionManager.beginDelayedTransition(categoryBinding.rootView as ViewGroup, changeBounds)
        mConstraintSet.applyTo(categoryBinding.rootView)
    }

    /**
     * Back is handled in order: close the filter strip, then ask about unsaved edits, and only
     * then finish with RESULT_CANCELED and the original intent. isCacheEmpty false means the
     * editor still holds added views.
     */
    override fun onBackPressed() {
        if (mIsFilterVisible) {
            showFilter(false)
        } else if (!mPhotoEditor.isCacheEmpty) {
            showSaveDialog()
        } else {
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    fun showAdsForDownload() {
        // A user holding a reward point never gets the download interstitial, even when the
        // configuration turns it on.
        if (showIntAdsDownload && rewardPoint < 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
        }
    }

    fun showAdsForAddText() {
        if (showIntAdsAddText) {
            if (mInterstitialAd != null) {
                // The same interstitial object is reused; after it is dismissed,
                // fullScreenContentCallback reloads it through initAds.
                mInterstitialAd?.show(this)
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
        }
    }

    private fun showAdsForAddImage() {
        if (showIntAdsAddImage) {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
        }
    }

    /**
     * onCreate always sets this to false and hands it to the view model.
     */
    var isPremium = false

    /**
     * Choosing the watermark saves at once and sets option 2, so later saves skip the sheet.
     * Choosing no watermark sets option 1 and tries the first rewarded ad. If that is not loaded
     * it sets userCancelledAds, which skips the first ad from then on, and falls back to the
     * second. If neither is loaded it offers a watermarked save instead. A rewarded ad shows
     * once and is then dropped.
     */
    override fun onOptionSelectedWith(isWaterMark: Boolean, isForDownload: Boolean) {
        if (isWaterMark) {
            saveImage(!isForDownload, true)
            option = 2
        } else {
            // option 1 is set before any ad runs. Showing a rewarded ad does not save by itself:
            // adCallback only records rewardPoint, and the next save request then finds option 1
            // with a point and saves without the watermark.
            option = 1
            Log.d(TAG, "We are showing ads as $triedAds")
            this.isForDownload = isForDownload
            // Below two tries the ad path is taken; at two or more a point is granted at once and
            // the unwatermarked save runs directly.
            if (triedAds < 2) {
                if (!userCancelledAds) {
                    if (rewardedAd != null) {
                        rewardedAd?.show(this, adCallback)
                        // The shown ad is dropped so it cannot be shown twice. A new one arrives
                        // only when initAds runs again after an interstitial is dismissed.
                        rewardedAd = null
                    } else {
                        userCancelledAds = true
                        if (secondRewardAd != null) {
                            secondRewardAd?.show(this, adCallback)
                            secondRewardAd = null
                        } else {
                            showNoImageDialog(isForDownload)
                        }
                    }
                } else if (userCancelledAds) {
                    if (secondRewardAd != null) {
                        secondRewardAd?.show(this, adCallback)
                        secondRewardAd = null
                    } else {
                        showNoImageDialog(isForDownload)
                    }
                } else {
                    saveImage(!isForDownload, true)
                }
            } else {
                rewardPoint = 1
                saveImage(!isForDownload, false)
            }
        }
    }

    /**
     * This holds the download-or-share flag of the latest unwatermarked request.
     */
    private var isForDownload = false
    /**
     * Offered when no rewarded ad is ready. Save sets option 2, so later saves on this screen go
     * straight to the watermarked save without the sheet.
     */
    private fun showNoImageDialog(isDownload: Boolean) {
        val builder =
            MaterialAlertDialogBuilder(
                this,
                R.style.AlertDialogCustom
            )
                .setMessage(getString(R.string.no_ads_warning)).setPositiveButton(
                    R.string.label_save
                ) { dialog, which ->
                    option = 2
                    saveImage(!isDownload, true)
                }.setNegativeButton(
                    R.string.label_cancel
                ) { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }

    /**
     * adsShowing is true between an interstitial appearing and being dismissed. mSaveImageUri is
     * the last saved file and becomes null whenever a new image is added.
     */
    var adsShowing = false
    var rewardShowing = false
    var mInterstitialAd: InterstitialAd? = null
    var mSaveImageUri: Uri? = null
    /**
     * triedAds is compared against 2 in onOptionSelectedWith. userCancelledAds is set once the
     * first rewarded ad turns out to be missing and then makes that path skip it.
     */
    private var triedAds = 0
    var rewardAdLoaded = false
    private var userCancelledAds = false
    private var rewardAdShown = false
    /**
     * Dismissing an interstitial clears adsShowing and calls initAds, which reloads the
     * interstitial and both rewarded ads.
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
    /**
     * The earned amount becomes rewardPoint. For example, an amount of 1 lets option 1 save
     * without the watermark and suppresses the download interstitial.
     */
    private val adCallback = OnUserEarnedRewardListener { reward ->
        Log.d(TAG, "onRewardedAdClosed and " + reward.amount)
        rewardPoint = reward.amount
        rewardShowing = false
    }

    /**
     * Failures while pausing the banner are reported to Crashlytics instead of crashing, and
     * super.onPause always runs afterwards.
     */
    override fun onPause() {
        try {
            categoryBinding.adView.onPaused()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.onPause()
    }

    /**
     * adsDelay is disposed first, so a pending two-second timer cannot show an interstitial on a
     * destroyed activity.
     */
    override fun onDestroy() {
        adsDelay.dispose()
        try {
            categoryBinding.adView.onDestroyed()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.onDestroy()
    }
}
