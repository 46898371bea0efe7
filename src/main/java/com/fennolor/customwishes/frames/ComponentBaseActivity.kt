/*
 * An abstract activity base for the image screens that keeps ad and download flags in step with an
 * ImageViewModel and gates saving and sharing on them. Subclasses set cat_id and banner_id, then
 * call initViewModel; its LiveData observers copy the configuration into the ad flags and the
 * download allowance into canDownload. Save and share requests go through shouldShowDialogs, which
 * shows a limit dialog or calls the subclass's saveImage. shareImage sends mSaveImageUri, turning
 * a scheme-less path into a FileProvider content Uri first.
 */
package com.fennolor.customwishes.frames

import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.fennolor.customwishes.CustomApplication
import com.fennolor.customwishes.R
import com.fennolor.customwishes.photoeditor.first.ImageModelFactory
import com.fennolor.customwishes.photoeditor.first.ImageViewModel
import com.fennolor.customwishes.photoeditor.first.NoticeDialogListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.io.File

abstract class ComponentBaseActivity: AppCompatActivity(), NoticeDialogListener {

    companion object{
        /**
         * Request code used by requestPermission; onRequestPermissionsResult ignores results
         * carrying any other code.
         */
        const val READ_WRITE_STORAGE = 52
    }

    /**
     * Set only by initViewModel; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageViewModel: ImageViewModel

     var mProgressDialog: ProgressDialog? = null

     /**
      * Read by shareImage; while it is null, a share request runs the save flow instead of sending
      * anything.
      */
     var mSaveImageUri: Uri? = null

     /**
      * These four flags are overwritten by the configuration observer in initViewModel, and only
      * the exact string "1" sets one to true.
      */
     var showAdsOnAddImage = false
     var showIntAdsAddText = false
     var showIntAdsDownload = false
     var showRewardedAds =true
     var option = -1

    var isPremium = false

    private val TAG = "ComponentBaseActivity"

     /**
      * Returns true only when the permission is already held; otherwise it starts the system
      * request and returns false at once, and the user's answer arrives later in
      * onRequestPermissionsResult, so callers must ask again after that.
      */
     fun requestPermission(permission: String): Boolean {
        var isGranted =true
        if(ContextCompat.checkSelfPermission(
                this,
                permission
            )!= PackageManager.PERMISSION_GRANTED
        ){
            isGranted = false
            ActivityCompat.requestPermissions(this, arrayOf(permission), READ_WRITE_STORAGE)

        }
        return isGranted
    }

    private fun isPermissionGranted(isGranted: Boolean, permission: String) {
        Log.d(TAG, permission+ " is "+ isGranted)
    }
    fun makeFullScreen(){
        // Android only accepts window features before the content view is set, so this must run
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
     override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults)
         if(requestCode == READ_WRITE_STORAGE){
             // Android can deliver empty results when the request is interrupted; only the first
             // permission's outcome is logged.
             if(grantResults.isNotEmpty()){
                 isPermissionGranted(grantResults[0]== PackageManager.PERMISSION_GRANTED, permissions[0])
             }
         }

     }
     abstract fun saveImage(shouldShare: Boolean = false, shouldWaterMark: Boolean = false)


     protected fun showLoading() {
         // Each call creates a new dialog and replaces the reference, so hideLoading dismisses
         // whichever one was shown last.
         mProgressDialog = ProgressDialog(this)
         mProgressDialog!!.setMessage("Saving...")
         mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
         mProgressDialog!!.setCancelable(false)
         mProgressDialog!!.show()
     }

     protected fun hideLoading() {
         // Failures from dismiss are caught and printed so they do not propagate to the caller.
         try {
             // Hide your loading bar here
             if (mProgressDialog != null) {
                 mProgressDialog!!.dismiss()
             }
         } catch (e: Exception) {
             e.printStackTrace()
         }
     }

     protected fun showSnackbar(message: String) {
         val rootView = findViewById<View?>(R.id.content)
         // Fall back to a toast when there is no content view
         if (rootView != null) Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show() else {
             Toast.makeText(this@ComponentBaseActivity, message, Toast.LENGTH_SHORT)
                 .show()
         }
     }

    fun initViewModel() {
        val imageMetadataRepository =
            (application as CustomApplication).repository
        // The repository comes from the application object, so the Application subclass must be
        // CustomApplication or this cast throws.
        imageViewModel =
            ImageModelFactory(imageMetadataRepository).create(
                ImageViewModel::class.java
            )

        // Observers are bound to this activity's lifecycle and stop delivering once it is
        // destroyed.
        imageViewModel.bannerShowLiveData.observe(this, Observer{ showBanner -> showBanner(showBanner)})

        imageViewModel.configurationData.observe(this
        ) { configurationData ->
            showIntAdsAddText = configurationData.showIntAdsAddText == "1"
            showIntAdsDownload = configurationData.showIntAdsOnDownload =="1"
            showRewardedAds = configurationData.showRewardedAds =="1"
            showAdsOnAddImage = configurationData.showIntAdsAddImage =="1"

        }

        // canDownload always holds the latest allowance; shouldShowDialogs reads it when the user
        // saves or shares.
        imageViewModel.downloadAvailable.observe(this) { aBoolean ->
            canDownload = aBoolean
        }

        imageViewModel.downloadAvailable.observe(this
        ) { canDownload: Boolean ->
            Log.d(TAG, " download allowed? $canDownload")
            this.canDownload = canDownload
        }

        // The allowance check runs only when both ids are non-empty; otherwise canDownload keeps
        // its default of true and saving stays allowed.
        if(cat_id.isNotEmpty() &&  banner_id.isNotEmpty()) {
            imageViewModel.isBanner = false
            imageViewModel.shouldAllowDownload(cat_id, banner_id)
        }

    }

    abstract fun showBanner(showBanner: Boolean?)

     /**
      * When saving is allowed, isForDownload is inverted into shouldShare and the watermark flag
      * is always true; for example, shouldShowDialogs(false) calls saveImage(true, true).
      */
     fun shouldShowDialogs(isForDownload: Boolean, isWarning: Boolean = false){
        Log.d(TAG, "should show dialog called? $canDownload")
        if(!canDownload) {
            val builder: MaterialAlertDialogBuilder  = MaterialAlertDialogBuilder(this,
                R.style.AlertDialogCustom
            )
            builder.setMessage(getString(R.string.download_limit))
            builder.setPositiveButton("Okay") { dialog, which -> dialog.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()
        }else{
            saveImage(!isForDownload, true)
        }
    }


     fun shareImage(){
        if(mSaveImageUri == null){
            shouldShowDialogs(false)
        }else {
            val intent = Intent(Intent.ACTION_SEND)

            // The wildcard MIME type lets any app that accepts images appear in the chooser.
            intent.type = "image/*"
            val uri = shareableUri(mSaveImageUri!!)
            Log.w(TAG, "Uri to send $uri")
            intent.putExtra(Intent.EXTRA_STREAM, uri)

            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Let's get the more images: https://share.example/images"
            )
            startActivity(Intent.createChooser(intent, getString(R.string.msg_share_image)))
        }
    }



     /** A saved Uri without a scheme is a file path: other apps get it through the FileProvider. */
     fun shareableUri(uri: Uri): Uri = if (uri.scheme == null) buildFileProviderUri(uri) else uri

     /**
      * getUriForFile throws IllegalArgumentException when the file lies outside the provider's
      * configured paths, and uri.path!! throws when the Uri has no path.
      */
     fun buildFileProviderUri(uri: Uri): Uri {
        val imageUri = FileProvider.getUriForFile(
            this,
            "com.fennolor.customwishes.fileprovider",
            File(uri.path!!)
        )
        Log.d(TAG, "buildFileProviderUri: $imageUri")
        return imageUri
    }
     private fun buildFileProviderUri(uri: String): Uri {
        val imageUri = FileProvider.getUriForFile(
            this,
            "com.fennolor.customwishes.fileprovider",
            File(uri)
        )
        Log.d(TAG, "buildFileProviderUri: $imageUri")
        return imageUri
    }

    /**
     * Defaults to true, so saving is allowed until the view model reports otherwise.
     */
    protected var canDownload = true

    protected var cat_id = ""
    protected var banner_id =""

    override fun onOptionSelectedWith(isWaterMark: Boolean, isForDownload: Boolean) {
    }


}
