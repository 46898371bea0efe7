package ja.burhanrashid52.photoeditor

import android.view.View

/**
 * Every method has an empty default body, so implementers override only the events they need.
 */
interface OnPhotoEditorListener {
    /**
     * Called when a view is added to the editor.
     *
     * @param numberOfAddedViews total number of views currently added
     */
    fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {}
    fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {}
    fun onStartViewChangeListener(viewType: ViewType) {}
    fun onStopViewChangeListener(viewType: ViewType) {}
    fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {}
    fun onViewCleared(noOfImage : Int) {}
}
