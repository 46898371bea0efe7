/*
 * Callback through which taps report a category's id and name.
 */
package com.fennolor.customwishes.adapters

interface CategoryInterface {
    fun onCategoryClick(categoryId: String, categoryName: String)
}
