package ja.burhanrashid52.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The editors' canvas: the source picture, with the views the editor adds over it.
 */
open class BaseEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val source = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    init {
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The part of this view that the picture covers, or the whole view while there is none. */
    private fun imageRect(): Rect {
        val whole = Rect(0, 0, width, height)
        val drawable = source.drawable ?: return whole
        if (drawable.bounds.isEmpty) return whole
        val bounds = RectF(drawable.bounds)
        source.imageMatrix.mapRect(bounds)
        bounds.offset((source.left + source.paddingLeft).toFloat(), (source.top + source.paddingTop).toFloat())
        val rect = Rect()
        bounds.round(rect)
        return if (rect.intersect(whole)) rect else whole
    }

    /** Draws the picture's part of this view, with what lies over it, into a new bitmap. */
    internal fun renderToBitmap(opaque: Boolean): Bitmap {
        // Views added since the last frame are laid out first, or they would be drawn at no size.
        if (isLayoutRequested) {
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        }
        val rect = imageRect()
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (opaque) canvas.drawColor(Color.WHITE)
        canvas.translate(-rect.left.toFloat(), -rect.top.toFloat())
        draw(canvas)
        return bitmap
    }
}
