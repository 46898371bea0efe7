package com.fennolor.customwishes.photoeditor.tools

/**
 * The editing tools the card editor's tool list can offer.
 */
enum class ToolType {
    BRUSH, TEXT, ERASER, FILTER, EMOJI, STICKER, GALLERY, CAMERA, QUOTE
}
