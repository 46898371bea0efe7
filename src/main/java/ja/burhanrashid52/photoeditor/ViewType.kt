package ja.burhanrashid52.photoeditor

/**
 * The kinds of things the editors add over the source; the listener hears which one changed.
 */
enum class ViewType {
    BRUSH_DRAWING, TEXT, IMAGE, EMOJI
}
