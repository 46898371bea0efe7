/*
 * Room entity for a saved favorite that also acts as a list item through BaseCategory. Room reads
 * rows through the secondary constructor, which fixes the view type to FAV because that field is
 * not stored. Equality and hashing look only at imageId. List diffing therefore treats two
 * favorites of the same image as the same item with the same content, even if their ids or URLs
 * differ.
 */
package com.elvizo.apis.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.elvizo.apis.Constants
import com.elvizo.apis.models.BaseCategory

@Entity(tableName= "favorite")
class Favorite(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "imageId") val imageId: Int,
    @ColumnInfo(name = "catId") val catId: Int,
    @ColumnInfo(name = "thumbUrl") val thumbUrl: String,
    @ColumnInfo(name = "imageUrl") val imageUrl: String,
    @Ignore val viewType: Int = Constants.FAV,
    @ColumnInfo(name = "fav_type") val favType: String?,
    @ColumnInfo(name = "obj_str") val objString: String? = ""
): BaseCategory() {
    // The constructor Room reads rows through: the view type is not a column.
    constructor(id: Int, imageId: Int, catId: Int, thumbUrl: String, imageUrl: String, favType: String?, objString: String?) :
            this(id, imageId, catId, thumbUrl, imageUrl, Constants.FAV, favType, objString)

    override fun getType(): Int = viewType

    /**
     * Both diff checks reduce to equals, so an item whose URLs changed but whose imageId did not
     * is seen as unchanged.
     */
    override fun isItemSame(item: BaseCategory): Boolean {
        return this == item
    }

    override fun isContentSame(item: BaseCategory): Boolean {
        return this == item
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Favorite

        if (imageId != other.imageId) return false
        return true
    }

    /**
     * Returning imageId keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return imageId
    }


}
