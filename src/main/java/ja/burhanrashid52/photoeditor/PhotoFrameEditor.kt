package ja.burhanrashid52.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The frame editor: text over the frame, and up to three photos, each in a slot of its own and
 * one grid cell (a third of the frame each way) in size. A long press on a photo removes it.
 */
class PhotoFrameEditor private constructor(
    context: Context,
    private val frameEditorView: PhotoFrameEditorView,
    isTextPinchScalable: Boolean
) : BaseEditor(context, frameEditorView, isTextPinchScalable) {

    interface OnSaveListener : SaveListener

    private val slots = arrayOfNulls<ImageView>(3)

    /** The number of slots that hold a photo. */
    val totalVisibleImage: Int
        get() = slots.count { it != null }

    /** Places the photo of [slot] (0 to 2) with its top left at [point], replacing the one there. */
    fun addImage(bitmap: Bitmap?, slot: Int, point: Point) {
        if (bitmap == null || slot !in slots.indices) return
        slots[slot]?.let { removeAddedView(it) }
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(softwareBitmap(bitmap))
        }
        val cell = { size: Int -> if (size > 0) size / 3 else FrameLayout.LayoutParams.WRAP_CONTENT }
        val params = FrameLayout.LayoutParams(cell(frameEditorView.width), cell(frameEditorView.height), Gravity.TOP or Gravity.START)
        params.leftMargin = point.x
        params.topMargin = point.y
        slots[slot] = imageView
        addViewToParent(imageView, ViewType.IMAGE, true, params)
    }

    override fun onViewLongPressed(view: View) {
        val slot = slots.indexOfFirst { it === view }
        if (slot < 0) return
        removeAddedView(view)
        slots[slot] = null
        listener?.onRemoveViewListener(ViewType.IMAGE, added.size)
        listener?.onViewCleared(slot)
    }

    override fun clearAllViews() {
        super.clearAllViews()
        slots.fill(null)
    }

    class Builder(private val context: Context, private val frameEditorView: PhotoFrameEditorView) {
        private var isTextPinchScalable = false

        fun setPinchTextScalable(textScalable: Boolean): Builder {
            isTextPinchScalable = textScalable
            return this
        }

        fun build() = PhotoFrameEditor(context, frameEditorView, isTextPinchScalable)
    }
}
