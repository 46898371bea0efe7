/*
 * Stores and reads boolean flags by key, opening the same private preference file on every call.
 */
package com.fennolor.customwishes.pro.services

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes flags in the app's default shared preferences.
 */
object SharedPrefUtils {
    /**
     * Package name plus _preferences is the file name the platform's default preferences use.
     */
    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getBooleanData(context: Context, key: String): Boolean =
        preferences(context).getBoolean(key, false)

    fun saveData(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }
}
