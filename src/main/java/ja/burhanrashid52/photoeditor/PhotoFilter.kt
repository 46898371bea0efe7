/*
 * Maps each filter to the ColorMatrix put on the source picture. Each matrix is 4 by 5, one row
 * per output channel (R, G, B, A), and its fifth column is added as an offset on values from 0 to
 * 255.
 */
package ja.burhanrashid52.photoeditor

import android.graphics.ColorMatrix

/**
 * Colour filters for the source picture, each a ColorMatrix; NONE shows the picture as it is.
 */
enum class PhotoFilter {
    NONE, GRAY_SCALE, SEPIA, NEGATIVE, BRIGHTNESS, CONTRAST, SATURATE, WARM, COOL;

    fun colorMatrix(): ColorMatrix? = when (this) {
        NONE -> null
        GRAY_SCALE -> ColorMatrix().apply { setSaturation(0f) }
        SEPIA -> ColorMatrix(
            floatArrayOf(
                0.393f, 0.769f, 0.189f, 0f, 0f,
                0.349f, 0.686f, 0.168f, 0f, 0f,
                0.272f, 0.534f, 0.131f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        // Each colour channel becomes 255 minus itself, so 200 becomes 55, and alpha is unchanged.
        NEGATIVE -> ColorMatrix(
            floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        // Adds 40 to every colour channel.
        BRIGHTNESS -> scaleAndShift(1f, 40f)
        // Each channel becomes c * 1.5 - 64: 128 stays 128, 64 becomes 32 and 200 becomes 236, so
        // values spread out from the middle.
        CONTRAST -> scaleAndShift(1.5f, -64f)
        SATURATE -> ColorMatrix().apply { setSaturation(2f) }
        WARM -> ColorMatrix().apply { setScale(1.15f, 1f, 0.85f, 1f) }
        COOL -> ColorMatrix().apply { setScale(0.85f, 1f, 1.15f, 1f) }
    }

    private fun scaleAndShift(scale: Float, shift: Float) = ColorMatrix(
        floatArrayOf(
            scale, 0f, 0f, 0f, shift,
            0f, scale, 0f, 0f, shift,
            0f, 0f, scale, 0f, shift,
            0f, 0f, 0f, 1f, 0f
        )
    )
}
