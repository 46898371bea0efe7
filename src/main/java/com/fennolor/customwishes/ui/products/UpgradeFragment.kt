package com.fennolor.customwishes.ui.products

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fennolor.customwishes.R

/**
 * Tells that the item is for the pro app. Buy now and Cancel are reported to the interface, and
 * either closes the dialog.
 */
class UpgradeFragment : DialogFragment() {

    private var upgradeDialogInterface: UpgradeDialogInterface? = null

    fun setUpgradeDialogInterface(upgradeDialogInterface: UpgradeDialogInterface) {
        this.upgradeDialogInterface = upgradeDialogInterface
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogCustom))
            .setTitle(R.string.app_name)
            .setMessage("This item is available in the pro app.")
            .setPositiveButton("Buy now") { _, _ -> upgradeDialogInterface?.onBuyNowClicked() }
            .setNegativeButton("Cancel") { _, _ -> upgradeDialogInterface?.onCancelClicked() }
            .create()
    }
}
