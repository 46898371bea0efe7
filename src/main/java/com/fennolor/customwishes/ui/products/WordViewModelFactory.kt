/*
 * Lets a ViewModelProvider build BannerViewModel instances around the DatabaseManager this factory
 * was given.
 */
package com.fennolor.customwishes.ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvizo.apis.db.DatabaseManager

/**
 * Builds BannerViewModel with the app's DatabaseManager.
 */
class WordViewModelFactory(private val repository: DatabaseManager) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes only for BannerViewModel or one of its supertypes; any other requested class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(BannerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BannerViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
