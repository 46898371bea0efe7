/*
 * Lets a ViewModelProvider create ImageViewModel instances that receive the DatabaseManager passed
 * to this factory.
 */
package com.fennolor.customwishes.photoeditor.first

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvizo.apis.db.DatabaseManager

/**
 * Builds ImageViewModel with the app's DatabaseManager.
 */
class ImageModelFactory(private val repository: DatabaseManager) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for ImageViewModel or any supertype of it; every other class throws.
        if (modelClass.isAssignableFrom(ImageViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ImageViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
