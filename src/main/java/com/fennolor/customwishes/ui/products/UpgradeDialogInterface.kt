package com.fennolor.customwishes.ui.products

/**
 * Two callbacks by which a dialog reports a cancel or buy-now click.
 */
interface UpgradeDialogInterface {
    fun onCancelClicked()
    fun onBuyNowClicked()
}
