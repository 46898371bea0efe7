/*
 * Gives editor activities three helpers. The first requests a single permission and routes the
 * result to the overridable isPermissionGranted. The second shows and hides a non-cancelable
 * spinner dialog through showLoading and hideLoading. The third shows a short message as a
 * Snackbar on the content view, or as a Toast when there is none.
 */
package com.fennolor.customwishes.photoeditor.base

import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Permission requests, a loading dialog and messages for the editor screens.
 */
open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code for every permission asked through requestPermission, whatever the
         * permission.
         */
        const val READ_WRITE_STORAGE = 52
    }

    private var mProgressDialog: ProgressDialog? = null

    /**
     * Returns true when the permission is already held. Otherwise it asks for it and returns
     * false; the answer arrives in isPermissionGranted.
     */
    fun requestPermission(permission: String): Boolean {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(this, arrayOf(permission), READ_WRITE_STORAGE)
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results under other codes, and empty results, are ignored; only the first permission and
        // its result are passed on.
        if (requestCode == READ_WRITE_STORAGE && grantResults.isNotEmpty()) {
            isPermissionGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0])
        }
    }

    open fun isPermissionGranted(isGranted: Boolean, permission: String?) {}

    protected fun showLoading(message: String) {
        mProgressDialog = ProgressDialog(this)
        mProgressDialog!!.setMessage(message)
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // Back presses and outside taps can't close it, so only hideLoading removes it.
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.show()
    }

    protected fun hideLoading() {
        mProgressDialog?.dismiss()
        // Cleared so that a second hideLoading does nothing.
        mProgressDialog = null
    }

    protected fun showSnackbar(message: String) {
        val view = findViewById<View?>(android.R.id.content)
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
