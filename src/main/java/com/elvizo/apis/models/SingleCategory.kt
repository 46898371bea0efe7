/*
 * Gson-mapped category entry; equals and hashCode use only id, name and image, and both
 * BaseCategory comparison hooks delegate to equals.
 */
package com.elvizo.apis.models

import com.elvizo.apis.Constants
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SingleCategory : BaseCategory() {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null
    /**
     * Not read from JSON and excluded from equals and hashCode, so toggling it changes neither
     * comparison.
     */
    var showHeader: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a SingleCategory.
        if (other == null || javaClass != other.javaClass) return false
        val category = other as SingleCategory
        if (id != category.id) return false
        if (if (name != null) name != category.name else category.name != null) return false
        return if (image != null) image == category.image else category.image == null
    }

    override fun hashCode(): Int {
        // Example: id 1 with null name and image gives 31*(31*1+0)+0 = 961.
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (image != null) image.hashCode() else 0
        return result
    }

    override fun isItemSame(item: BaseCategory): Boolean {
        return this == item
    }

    override fun isContentSame(item: BaseCategory): Boolean {
        // Same test as isItemSame, so any id, name or image change counts as a different item,
        // never as changed content.
        return this == item
    }

    override fun getType(): Int {
        return Constants.MENU_ITEM_VIEW_TYPE
    }

    override fun toString(): String {
        return "SingleCategory(showHeader=$showHeader, id=$id, name=$name, image=$image)"
    }


}
