package ja.burhanrashid52.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.widget.ImageView

/**
 * The card editor: text, images, emoji and brush strokes over the source, with undo and redo,
 * and a colour filter on the source.
 */
class PhotoEditor private constructor(
    context: Context,
    private val photoEditorView: PhotoEditorView,
    isTextPinchScalable: Boolean
) : BaseEditor(context, photoEditorView, isTextPinchScalable) {

    interface OnSaveListener : SaveListener

    private val brush = photoEditorView.brushDrawingView

    /** True while nothing is added over the source. */
    val isCacheEmpty: Boolean
        get() = added.isEmpty()

    init {
        brush.strokeListener = object : BrushDrawingView.StrokeListener {
            override fun onStrokeStart() {
                listener?.onStartViewChangeListener(ViewType.BRUSH_DRAWING)
            }

            override fun onStrokeEnd(stroke: BrushDrawingView.Stroke) {
                record(Added(ViewType.BRUSH_DRAWING, null, stroke))
                listener?.onStopViewChangeListener(ViewType.BRUSH_DRAWING)
            }
        }
    }

    fun addImage(desiredImage: Bitmap?) {
        if (desiredImage == null) return
        val imageView = ImageView(context).apply {
            adjustViewBounds = true
            setImageBitmap(softwareBitmap(desiredImage))
        }
        val params = centered()
        if (photoEditorView.width > 0) params.width = photoEditorView.width / 2
        addViewToParent(imageView, ViewType.IMAGE, true, params)
    }

    fun addEmoji(emojiName: String?) {
        if (emojiName == null) return
        addViewToParent(newTextView(emojiName, 56f), ViewType.EMOJI, true, centered())
    }

    /** With drawing mode on, finger strokes draw in the brush's colour; it also ends the eraser. */
    fun setBrushDrawingMode(brushDrawingMode: Boolean) {
        brush.brushDrawingMode = brushDrawingMode
        brush.isEraser = false
    }

    fun setBrushColor(color: Int) {
        brush.brushColor = color
    }

    /** [opacity] from 0 to 100. */
    fun setOpacity(opacity: Int) {
        brush.opacity = opacity * 255 / 100
    }

    fun setBrushSize(size: Float) {
        brush.brushSize = size
    }

    /** Finger strokes erase strokes from now on. */
    fun brushEraser() {
        brush.brushDrawingMode = true
        brush.isEraser = true
    }

    fun setFilterEffect(filter: PhotoFilter?) {
        photoEditorView.source.colorFilter = filter?.colorMatrix()?.let { ColorMatrixColorFilter(it) }
    }

    fun undo(): Boolean {
        val item = added.removeLastOrNull() ?: return false
        if (item.stroke != null) brush.strokes.remove(item.stroke) else photoEditorView.removeView(item.view)
        brush.invalidate()
        redoStack.add(item)
        listener?.onRemoveViewListener(item.type, added.size)
        return true
    }

    fun redo(): Boolean {
        val item = redoStack.removeLastOrNull() ?: return false
        if (item.stroke != null) brush.strokes.add(item.stroke) else photoEditorView.addView(item.view)
        brush.invalidate()
        added.add(item)
        listener?.onAddViewListener(item.type, added.size)
        return true
    }

    /** Also drops the strokes and the filter: what was saved already holds them. */
    override fun clearAllViews() {
        super.clearAllViews()
        brush.strokes.clear()
        brush.invalidate()
        photoEditorView.source.colorFilter = null
    }

    class Builder(private val context: Context, private val photoEditorView: PhotoEditorView) {
        private var isTextPinchScalable = false

        fun setPinchTextScalable(textScalable: Boolean): Builder {
            isTextPinchScalable = textScalable
            return this
        }

        fun build() = PhotoEditor(context, photoEditorView, isTextPinchScalable)
    }
}

/** A hardware bitmap can't be drawn when the canvas is saved, so it is copied into memory. */
internal fun softwareBitmap(bitmap: Bitmap): Bitmap =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config == Bitmap.Config.HARDWARE) {
        bitmap.copy(Bitmap.Config.ARGB_8888, false)
    } else {
        bitmap
    }
