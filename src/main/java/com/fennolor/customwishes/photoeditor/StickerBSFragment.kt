package com.fennolor.customwishes.photoeditor

import android.graphics.Bitmap
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sticker sheet. No tool list offers stickers, so it is never shown; the card editor only
 * hands it its listener.
 */
class StickerBSFragment : BottomSheetDialogFragment() {

    interface StickerListener {
        fun onStickerClick(bitmap: Bitmap?)
    }

    private var mStickerListener: StickerListener? = null

    fun setStickerListener(stickerListener: StickerListener) {
        mStickerListener = stickerListener
    }
}
