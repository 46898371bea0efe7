/*
 * Shows the download_option choices in a Material dialog titled for downloading or sharing, as
 * chosen by the IS_FOR_DOWNLOAD argument. The host context must implement NoticeDialogListener;
 * onAttach casts it before onCreate and onCreateDialog run. A tap forwards the watermark choice
 * together with the download flag and then dismisses the dialog.
 */
package com.fennolor.customwishes.photoeditor.first

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.fragment.app.DialogFragment

import com.elvizo.apis.Constants
import com.fennolor.customwishes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MySaveOption: DialogFragment()
{
    private var listener:NoticeDialogListener? = null
    var isForDownload:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument defaults to false, which selects the share title.
            isForDownload = it.getBoolean(Constants.IS_FOR_DOWNLOAD,false)
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Instantiate the NoticeDialogListener so we can send events to the host
            listener = context as NoticeDialogListener
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, throw exception
            throw ClassCastException("$context must implement NoticeDialogListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = activity?.let {
            val builder = MaterialAlertDialogBuilder(it,R.style.MaterialAlertDialog)


            var actions = it.resources.getStringArray(R.array.download_option)
            val dialogAdapter = ArrayAdapter(it, R.layout.dialog_single_row_item, actions)
            // Use the Builder class for convenient dialog construction
            builder.setTitle(getTitle())
                .setItems(R.array.download_option){
                    // i is the index of the tapped item. Only index 1 passes isWaterMark true, so
                    // tapping the first item passes false.
                    di, i ->
                    listener?.onOptionSelectedWith(i == 1,isForDownload)
                    di.dismiss()
                }
            // Create the AlertDialog object and return it
            builder.create()
        }
        // activity is null only when the fragment is not attached, and then this throws instead of
        // returning a dialog.
        return dialog?: throw IllegalStateException("Activity cannot be null")
    }

    private fun getTitle():String
    {
        return if(isForDownload) getString(R.string.title_download) else getString(R.string.title_share)
    }

}
