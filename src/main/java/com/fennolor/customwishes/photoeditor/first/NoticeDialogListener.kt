/*
 * Host callback receiving the watermark choice and whether the dialog was opened for download.
 */
package com.fennolor.customwishes.photoeditor.first

interface NoticeDialogListener
{
    fun onOptionSelectedWith(isWaterMark:Boolean,isForDownload:Boolean)
}
