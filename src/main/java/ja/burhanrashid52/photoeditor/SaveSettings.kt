package ja.burhanrashid52.photoeditor

/**
 * How a save renders: whether the added views are removed once the file is written, and whether
 * the background stays transparent (JPEG files always get a white one).
 */
class SaveSettings private constructor(builder: Builder) {
    val isClearViewsEnabled = builder.isClearViewsEnabled
    val isTransparencyEnabled = builder.isTransparencyEnabled

    class Builder {
        internal var isClearViewsEnabled = true
        internal var isTransparencyEnabled = true

        fun setClearViewsEnabled(clearViewsEnabled: Boolean): Builder {
            isClearViewsEnabled = clearViewsEnabled
            return this
        }

        fun setTransparencyEnabled(transparencyEnabled: Boolean): Builder {
            isTransparencyEnabled = transparencyEnabled
            return this
        }

        fun build() = SaveSettings(this)
    }
}
