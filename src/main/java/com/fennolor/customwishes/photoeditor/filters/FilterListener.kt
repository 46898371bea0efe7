/*
 * Callback through which FilterViewAdapter reports the tapped filter.
 */
package com.fennolor.customwishes.photoeditor.filters

import ja.burhanrashid52.photoeditor.PhotoFilter

interface FilterListener {
    fun onFilterSelected(photoFilter: PhotoFilter?)
}
