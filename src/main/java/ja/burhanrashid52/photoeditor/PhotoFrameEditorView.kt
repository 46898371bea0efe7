package ja.burhanrashid52.photoeditor

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The frame editor's canvas. The frame fills the whole view, so the 3 x 3 grid the photos are
 * placed on is the frame's own.
 */
class PhotoFrameEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseEditorView(context, attrs, defStyleAttr) {

    init {
        source.scaleType = ImageView.ScaleType.FIT_XY
    }
}
