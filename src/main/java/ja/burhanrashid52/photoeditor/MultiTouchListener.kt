/*
 * Turns a view's touches into drag and pinch. Each event is copied, mapped through the view's own
 * matrix, and fed to a GestureDetector for tap and long press. Then the view moves by how far the
 * pointers' average point moved, and it scales by the change in distance between the first two
 * pointers. reset sets a new baseline whenever a pointer goes down or up, so adding or lifting a
 * finger does not make the view jump.
 */
package ja.burhanrashid52.photoeditor

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * Lets the view it is set on be dragged with one finger and, when scalable, scaled with two.
 * Touches are read in the parent's coordinates, which stay put while the view moves under them.
 */
internal class MultiTouchListener(
    view: View,
    private val isScalable: Boolean,
    private val callback: Callback
) : View.OnTouchListener {

    interface Callback {
        fun onStart()
        fun onStop()
        fun onTap()
        fun onLongPress()
    }

    private var last = PointF()
    private var lastSpan = 0f
    private val gestures = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            callback.onTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            callback.onLongPress()
        }
    })

    init {
        view.setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The copy is transformed so the event the view received is left unchanged; the copy is
        // recycled at the end.
        val e = MotionEvent.obtain(event)
        e.transform(view.matrix)
        gestures.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                callback.onStart()
                reset(e)
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> reset(e)
            MotionEvent.ACTION_MOVE -> {
                val focus = focus(e)
                view.translationX += focus.x - last.x
                view.translationY += focus.y - last.y
                last = focus
                val span = span(e)
                // Both this span and the last must come from two pointers, since 0 means fewer. A
                // span of 150 after 100 at scale 1 gives 1.5, clamped to 0.3 to 10 and applied to
                // both axes.
                if (isScalable && span > 0f && lastSpan > 0f) {
                    val scale = (view.scaleX * span / lastSpan).coerceIn(0.3f, 10f)
                    view.scaleX = scale
                    view.scaleY = scale
                }
                lastSpan = span
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callback.onStop()
        }
        e.recycle()
        // Always consumed, so the view keeps receiving the rest of the gesture.
        return true
    }

    private fun reset(e: MotionEvent) {
        last = focus(e)
        lastSpan = span(e)
    }

    /** The pointers still down: a pointer being lifted no longer counts. */
    private fun pointers(e: MotionEvent): List<Int> {
        // During ACTION_POINTER_UP the lifting pointer is still in the event, so it is left out.
        // With two fingers down and one lifting, focus becomes the other finger and span becomes
        // 0.
        val lifted = if (e.actionMasked == MotionEvent.ACTION_POINTER_UP) e.actionIndex else -1
        return (0 until e.pointerCount).filter { it != lifted }
    }

    private fun focus(e: MotionEvent): PointF {
        val down = pointers(e)
        return PointF(down.map { e.getX(it) }.average().toFloat(), down.map { e.getY(it) }.average().toFloat())
    }

    private fun span(e: MotionEvent): Float {
        val down = pointers(e)
        // Only the first two pointers count for span; a third still pulls the focus average.
        if (down.size < 2) return 0f
        return hypot(e.getX(down[0]) - e.getX(down[1]), e.getY(down[0]) - e.getY(down[1]))
    }
}
