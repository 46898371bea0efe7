/*
 * Callback contract for reporting an event with a category name and type.
 */
package com.fennolor.customwishes.photoeditor.first

interface AnalyticsListener
{
    fun requestForAddEvent(categoryName:String, type:String)
}
