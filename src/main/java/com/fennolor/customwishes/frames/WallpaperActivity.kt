/*
 * Shows one image passed in the URL intent extra and lets the user close, save, share or set it as
 * wallpaper. Each action builds a fresh GifFragmentHelper with this activity as both Context and
 * CustomFragContract, so results come back here. onDownloadSuccess opens the system crop-and-set
 * screen, the failure and completion callbacks show toasts, and a write-permission denial leads to
 * a permission request. imageUrl is filled only when the extra is present, and every action reads
 * it with !!, so launching without URL makes any action throw.
 */
package com.fennolor.customwishes.frames

import android.Manifest
import android.app.WallpaperManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.fennolor.customwishes.R
import com.fennolor.customwishes.custom.MyBindingAdapter
import com.fennolor.customwishes.databinding.ActivityWallpaperBinding
import com.rd.allwishes.greetingmaker.ui.gif.CustomFragContract

class WallpaperActivity : ComponentBaseActivity(), CustomFragContract, View.OnClickListener {

    lateinit var binding: ActivityWallpaperBinding
    var imageUrl: String? = null
    val TAG = "WallpaperActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallpaper)
        // The binding must exist first, because this loads the image into binding.cropImageView.
        handleInternetImage(binding.cropImageView)
        setViews()
        initViewModel()
    }

    private fun setViews() {
        binding.imgWpClose.setOnClickListener(this)
        binding.imgWpSave.setOnClickListener(this)
        binding.imgWpShare.setOnClickListener(this)
        binding.imgWpSet.setOnClickListener {
            // Downloads the image and then, through onDownloadSuccess, opens the system
            // crop-and-set wallpaper screen.
            GifFragmentHelper(this, this).onSetWallpaperClicked(imageUrl!!)
        }

    }

    private fun handleInternetImage(imgPreview: ImageView) {
        // A missing intent, missing extras or an absent URL key leaves imageUrl null and the
        // preview empty.
        intent?.let { incomingIntent ->
            incomingIntent.extras?.let { arguments ->
                if (arguments.containsKey("URL")) {
                    imageUrl = arguments.getString("URL")
                    MyBindingAdapter.setImageBitmap(imgPreview, arguments.getString("URL"))
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.only_crop, menu);
        return true

    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The crop item returns true by itself. The home item finishes the activity and still
        // falls through to the superclass call below.
        when {
            (menuItem.itemId == R.id.menuCrop) -> {
                GifFragmentHelper(this, this).onSetWallpaperClicked(imageUrl!!)
                return true
            }
            (menuItem.itemId == android.R.id.home) -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    private fun setWallpaper(imageUri: Uri) {
        // The system screen this intent opens lets the user crop and confirm; this activity never
        // writes the wallpaper itself.
        WallpaperManager.getInstance(this).getCropAndSetWallpaperIntent(imageUri).apply {
            startActivity(this)
        }
    }

    override fun onDownloadSuccess(uri: Uri) {
        setWallpaper(uri)
    }

    override fun onDownloadFailed(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * On the save path this runs right after the download is queued, so the toast can appear
     * before the file exists.
     */
    override fun onDownloadCompleted() {
        Toast.makeText(this, "Your wallpaper downloaded successfully!", Toast.LENGTH_SHORT).show()
    }

    override fun showBanner(shown: Boolean?) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgWpShare -> {
                shareWallPaper()

            }
            R.id.imgWpClose -> {
                onBackPressed()
            }
            R.id.imgWpSave -> {
                GifFragmentHelper(this, this).onDownloadClicked(imageUrl!!)
            }
        }
    }

    private fun shareWallPaper() {
        GifFragmentHelper(this, this).onShareAllClicked(imageUrl!!)
    }

    override fun onPermissionDeniedForWrite() {
        Log.d(TAG, "onPermissionDeniedForWrite called")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) TODO("VERSION.SDK_INT < M")
        // Android returns true here when the user has already denied the permission without
        // choosing not to be asked again; in that case a dialog explains the need before asking.
        val showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (showRationale) {
            Log.d(TAG, "show rationale")
            val alertDialogBuilder = AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.rationale_external)
                    .setPositiveButton(getString(R.string.label_okay)) { dialog, _ ->
                        dialog?.dismiss()
                        // The answer arrives through the activity's permission-result handling
                        // under request code 1000. Cancel only closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
                    }
                    .setNegativeButton(getString(R.string.label_cancel)) { dialog, _ ->

                    }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        } else {
            Log.d(TAG, "don't show rationale")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
        }
    }

    /**
     * Both flags are ignored; this saves the same way the save button does, through
     * DownloadManager.
     */
    override fun saveImage(shouldShare: Boolean, shouldWaterMark: Boolean) {
        GifFragmentHelper(this, this).onDownloadClicked(imageUrl!!)
    }

}
