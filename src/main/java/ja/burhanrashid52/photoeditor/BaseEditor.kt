package ja.burhanrashid52.photoeditor

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * What both editors share: the views added over the source (text among them), and saving the
 * canvas, with or without a watermark, to a file in the app's Pictures/CCW folder.
 */
abstract class BaseEditor internal constructor(
    protected val context: Context,
    private val parentView: BaseEditorView,
    private val isTextPinchScalable: Boolean
) {
    interface SaveListener {
        fun onSuccess(imagePath: String)
        fun onFailure(exception: Exception)
    }

    /** One thing added over the source: a view, or a stroke on the brush view. */
    protected class Added(val type: ViewType, val view: View?, val stroke: BrushDrawingView.Stroke? = null)

    protected var listener: OnPhotoEditorListener? = null
    /** Oldest first; undo takes the last. */
    protected val added = ArrayList<Added>()
    protected val redoStack = ArrayList<Added>()

    fun setOnPhotoEditorListener(onPhotoEditorListener: OnPhotoEditorListener) {
        listener = onPhotoEditorListener
    }

    fun addText(text: String, styleBuilder: TextStyleBuilder) {
        val textView = newTextView(text, 30f)
        styleBuilder.applyStyle(textView)
        addViewToParent(textView, ViewType.TEXT, isTextPinchScalable, centered())
    }

    fun editText(view: View, inputText: String, styleBuilder: TextStyleBuilder) {
        val textView = view as TextView
        textView.text = inputText
        styleBuilder.applyStyle(textView)
    }

    protected fun newTextView(text: String, sizeSp: Float) = TextView(context).apply {
        this.text = text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        gravity = Gravity.CENTER
        setPadding(16, 8, 16, 8)
    }

    protected fun centered() = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
    )

    /** Adds a view over the source that can be dragged, and scaled when [scalable]. */
    protected fun addViewToParent(view: View, type: ViewType, scalable: Boolean, params: FrameLayout.LayoutParams) {
        parentView.addView(view, params)
        MultiTouchListener(view, scalable, object : MultiTouchListener.Callback {
            override fun onStart() {
                listener?.onStartViewChangeListener(type)
            }

            override fun onStop() {
                listener?.onStopViewChangeListener(type)
            }

            override fun onTap() {
                if (type == ViewType.TEXT) {
                    val textView = view as TextView
                    listener?.onEditTextChangeListener(view, textView.text.toString(), textView.currentTextColor)
                }
            }

            override fun onLongPress() {
                onViewLongPressed(view)
            }
        })
        record(Added(type, view))
    }

    protected open fun onViewLongPressed(view: View) {}

    protected fun record(item: Added) {
        added.add(item)
        redoStack.clear()
        listener?.onAddViewListener(item.type, added.size)
    }

    protected fun removeAddedView(view: View) {
        parentView.removeView(view)
        added.removeAll { it.view === view }
    }

    /** Removes everything added over the source, with nothing left to undo or redo. */
    protected open fun clearAllViews() {
        for (item in added) item.view?.let { parentView.removeView(it) }
        added.clear()
        redoStack.clear()
    }

    fun saveAsFile(fileName: String, saveSettings: SaveSettings, onSaveListener: SaveListener) {
        val main = Handler(Looper.getMainLooper())
        save(fileName, saveSettings, onSaveListener, null, null) { main.post(it) }
    }

    /**
     * Saves as [saveAsFile] does, with [watermark] drawn at [position] in the saved image, or in
     * its bottom right corner when [position] is null. The result is reported on [activity]'s UI
     * thread.
     */
    fun saveAsFileWithWatermark(
        fileName: String,
        watermark: Bitmap,
        saveSettings: SaveSettings,
        onSaveListener: SaveListener,
        activity: Activity,
        position: Point? = null
    ) {
        save(fileName, saveSettings, onSaveListener, watermark, position) { activity.runOnUiThread(it) }
    }

    /**
     * Renders the canvas on this thread, then writes it on a background thread as JPEG (for a
     * .jpg or .jpeg name) or PNG, and reports through [post].
     */
    private fun save(
        fileName: String,
        saveSettings: SaveSettings,
        onSaveListener: SaveListener,
        watermark: Bitmap?,
        position: Point?,
        post: (Runnable) -> Unit
    ) {
        val file = File(File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), FOLDER), fileName)
        val jpeg = fileName.endsWith(".jpg", true) || fileName.endsWith(".jpeg", true)
        val bitmap = try {
            parentView.renderToBitmap(jpeg || !saveSettings.isTransparencyEnabled)
        } catch (e: Exception) {
            post(Runnable { onSaveListener.onFailure(e) })
            return
        }
        if (watermark != null) drawWatermark(bitmap, watermark, position)
        Thread {
            try {
                file.parentFile?.mkdirs()
                FileOutputStream(file).use {
                    val format = if (jpeg) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
                    if (!bitmap.compress(format, 100, it)) throw IOException("Could not encode $fileName")
                }
                post(Runnable {
                    if (saveSettings.isClearViewsEnabled) clearAllViews()
                    onSaveListener.onSuccess(file.absolutePath)
                })
            } catch (e: Exception) {
                post(Runnable { onSaveListener.onFailure(e) })
            }
        }.start()
    }

    /** The watermark keeps its proportions and takes at most a quarter of the image's width. */
    private fun drawWatermark(bitmap: Bitmap, watermark: Bitmap, position: Point?) {
        val scale = minOf(1f, bitmap.width / 4f / watermark.width)
        val width = watermark.width * scale
        val height = watermark.height * scale
        val margin = bitmap.width / 50f
        val left = position?.x?.toFloat() ?: (bitmap.width - width - margin)
        val top = position?.y?.toFloat() ?: (bitmap.height - height - margin)
        Canvas(bitmap).drawBitmap(watermark, null, RectF(left, top, left + width, top + height), Paint(Paint.FILTER_BITMAP_FLAG))
    }

    companion object {
        /** The folder under the app's Pictures directory that saves go to. */
        const val FOLDER = "CCW"
    }
}
