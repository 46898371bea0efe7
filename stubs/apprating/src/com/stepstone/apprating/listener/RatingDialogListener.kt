// Stand-in for the app rating dialog library (com.stepstone.apprating), written for this app: only the listener
// interface that HomeScreen implements.
package com.stepstone.apprating.listener

interface RatingDialogListener {
    fun onPositiveButtonClicked(rate: Int, comment: String)

    fun onNegativeButtonClicked()

    fun onNeutralButtonClicked()
}
