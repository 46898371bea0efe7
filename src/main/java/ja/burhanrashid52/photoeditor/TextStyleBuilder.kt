package ja.burhanrashid52.photoeditor

import android.graphics.Typeface
import android.widget.TextView

/**
 * The colour and font of an added text. What is not set keeps the text view's own value.
 */
class TextStyleBuilder {
    private var textColor: Int? = null
    private var textFont: Typeface? = null

    fun withTextColor(color: Int): TextStyleBuilder {
        textColor = color
        return this
    }

    fun withTextFont(font: Typeface): TextStyleBuilder {
        textFont = font
        return this
    }

    internal fun applyStyle(textView: TextView) {
        textColor?.let { textView.setTextColor(it) }
        textFont?.let { textView.typeface = it }
    }
}
