package ja.burhanrashid52.photoeditor

import android.content.Context
import android.util.AttributeSet

/**
 * The card editor's canvas: the source picture, the brush view over it, and the added views.
 */
class PhotoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseEditorView(context, attrs, defStyleAttr) {

    internal val brushDrawingView = BrushDrawingView(context)

    init {
        addView(brushDrawingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
