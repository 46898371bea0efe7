/*
 * Records finger strokes as Path and Paint pairs. ACTION_DOWN starts the current stroke with a
 * paint built from the brush settings at that moment, each move extends it, and ACTION_UP moves it
 * into strokes and passes it to strokeListener. onDraw paints the finished strokes and then the
 * current one, so each stroke keeps the settings it began with.
 */
package ja.burhanrashid52.photoeditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.View

/**
 * The view over the source that finger strokes are drawn on while drawing mode is on. Eraser
 * strokes clear the strokes under them, not the picture.
 */
class BrushDrawingView(context: Context) : View(context) {

    class Stroke(val path: Path, val paint: Paint)

    interface StrokeListener {
        fun onStrokeStart()
        fun onStrokeEnd(stroke: Stroke)
    }

    /**
     * Finished strokes in drawing order; PhotoEditor removes and re-adds entries here directly for
     * undo and redo.
     */
    internal val strokes = ArrayList<Stroke>()
    private var current: Stroke? = null
    private var lastX = 0f
    private var lastY = 0f
    var strokeListener: StrokeListener? = null
    var brushDrawingMode = false
    var isEraser = false
    var brushColor = Color.BLACK
    var brushSize = 25f
    /** 0 to 255. */
    var opacity = 255

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushSize
        // An eraser paint sets no colour: CLEAR zeroes the pixels under the path whatever the
        // colour is.
        if (isEraser) {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            color = brushColor
            // Alpha is set after color because setting the color also replaces the alpha with the
            // colour's own.
            alpha = opacity
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The strokes go into a layer of their own, so the eraser's CLEAR only clears strokes.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        for (stroke in strokes) canvas.drawPath(stroke.path, stroke.paint)
        current?.let { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(count)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while drawing mode is off lets touches reach the views beneath.
        if (!brushDrawingMode) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                current = Stroke(Path().apply { moveTo(x, y) }, newPaint())
                strokeListener?.onStrokeStart()
            }
            // Each segment ends at the midpoint of the previous and current points, with the
            // previous point as control; last (0,0) and now (10,0) end it at (5,0).
            MotionEvent.ACTION_MOVE -> current?.path?.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
            MotionEvent.ACTION_UP -> current?.let {
                it.path.lineTo(x, y)
                strokes.add(it)
                current = null
                strokeListener?.onStrokeEnd(it)
            }
            // A cancelled stroke is dropped without being stored or reported.
            MotionEvent.ACTION_CANCEL -> current = null
        }
        // Updated on every event, ACTION_DOWN included, so the first move curves from the
        // touch-down point.
        lastX = x
        lastY = y
        invalidate()
        return true
    }
}
