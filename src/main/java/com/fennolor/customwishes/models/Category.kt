/*
 * Declares an empty model type constructed from a category id string and a category name string.
 */
package com.fennolor.customwishes.models

class Category constructor(category_id: String, category_name: String) {

}
