package com.fennolor.customwishes.photoeditor

import com.fennolor.customwishes.photoeditor.base.BaseActivity

/**
 * The sticker screen the card editor starts for the STICKER tool, which no tool list offers; the
 * card editor also logs under this class's simple name.
 */
class EditImageActivity : BaseActivity()
