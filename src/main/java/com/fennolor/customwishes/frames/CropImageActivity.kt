/*
 * Hosts a CanHub CropImageView for the image named by the "url" extra, offering 1:1, 16:9 and free
 * aspect ratios plus 90-degree rotation. Picking the crop menu item writes a PNG into a new
 * temporary file in the cache directory and hands its FileProvider Uri to the cropper as the
 * output. When the crop completes, the listener set in onCreate puts the Uri into the launching
 * intent under "result", sets RESULT_OK and finishes. The home button finishes with
 * RESULT_CANCELED.
 */
package com.fennolor.customwishes.frames

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.canhub.cropper.CropImageView
import com.fennolor.customwishes.AndroidUtilities
import com.fennolor.customwishes.R
import com.fennolor.customwishes.databinding.CropImageLayoutBinding
import com.fennolor.customwishes.photoeditor.base.BaseActivity
import java.io.File
import java.util.UUID

class CropImageActivity : BaseActivity() {
    lateinit var binding: CropImageLayoutBinding

    lateinit var cropImageView: CropImageView
    var imageUrl: String? = null
    val TAG = "CropImageActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.crop_image_layout)
        setSupportActionBar(binding.tbCropLayout)
        supportActionBar?.title = "Crop Image"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        cropImageView = binding.cropImageView
        // A missing extra leaves imageUrl null, so no image is loaded into the view.
        imageUrl = intent.getStringExtra("url")
        Log.d(TAG, "Image url is $imageUrl")
        // A load error is only logged; the activity stays open.
        cropImageView.setOnSetImageUriCompleteListener { view, uri, error ->
            Log.d(
                TAG,
                " we got error " + error?.cause
            )
            if(error!=null){
                error.printStackTrace()
            }
        }

        cropImageView.setOnCropImageCompleteListener(object :
            CropImageView.OnCropImageCompleteListener {
            // Prefers uriContent, the written crop, and falls back to originalUri; when both are
            // null and there is no error, nothing is returned and the activity stays open.
            override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
                if (result.error != null) {
                    Log.d(TAG, " Result is : " + result.error?.cause)
                    result.error?.printStackTrace()
                } else if(result.uriContent != null){
                    // The launching intent is reused, so the caller gets back its own extras plus
                    // the Uri stored under "result".
                    intent.putExtra("result", result.uriContent)
                    setResult(RESULT_OK, intent)
                    finish()
                }
                else if(result.originalUri != null){
                    intent.putExtra("result", result.originalUri)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })

        if(imageUrl!=null)
            cropImageView.setImageUriAsync(Uri.parse(imageUrl))
        binding.button1.setOnClickListener {
            cropImageView.setAspectRatio(
                1,
                1
            )
        }
        binding.button2.setOnClickListener {
            cropImageView.setAspectRatio(
                16,
                9
            )
        }
        binding.button3.setOnClickListener {
            cropImageView.clearAspectRatio()
        }
        binding.button4.setOnClickListener {
            // For example, 270 becomes 360 and is kept because it is not greater than 360; the
            // next tap gives 450, which is reset to 0.
            var currentDegree = cropImageView.rotatedDegrees + 90
            Log.d(TAG, "let set current Degree $currentDegree")
            if (currentDegree > 360) currentDegree = 0
            cropImageView.rotatedDegrees = currentDegree
        }
    }

    /**
     * Half the display width minus AndroidUtilities.dp(16f); on a 1080-pixel-wide display, that is
     * 540 minus the value dp returns.
     */
    private fun findOptimumSize(): Int {
        val halfWidth = AndroidUtilities.displaySize.x / 2
        return halfWidth - AndroidUtilities.dp(16f)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.only_crop, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuCrop) {
            val croppedImageSize = findOptimumSize()
            // A random name plus createTempFile gives each crop its own file in the cache
            // directory.
            val imageFile = File.createTempFile(UUID.randomUUID().toString(), ".png", cacheDir)
            val fileProviderUri = FileProvider.getUriForFile(
                this,
                "com.fennolor.customwishes.fileprovider",
                imageFile
            )
            // Grants read and write on the output Uri to the package named "com.canhub.cropper".
            grantUriPermission(
                "com.canhub.cropper",
                fileProviderUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            Log.d(TAG, "got the file uri $fileProviderUri")
            Log.d(TAG, " size will be $croppedImageSize")
            try {
                // PNG is lossless, so Bitmap.compress ignores the quality value of 50; width and
                // height are both given the same size from findOptimumSize.
                cropImageView.croppedImageAsync(
                    Bitmap.CompressFormat.PNG,
                    50,
                    croppedImageSize,
                    croppedImageSize,
                    customOutputUri = fileProviderUri
                )
            } catch (error: Throwable) {
                error.printStackTrace()
            }
            // The crop finishes in the background, and the activity closes later from
            // onCropImageComplete, not here.
            return true
        }
        if (item.itemId == android.R.id.home) {
            // Leaving through the toolbar's up arrow returns RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
