/*
 * Room entity for one recorded download: its category, image, kind, and the day and year it
 * happened. The schema must match what MIGRATION_6_7 creates, including the nullable day and year
 * and the FAV_BANNER default, or Room's schema check fails when the database opens.
 */
package com.elvizo.apis.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elvizo.apis.Constants.Companion.FAV_BANNER

@Entity(tableName= SDTable.TABLE_NAME)
class SingleDownload(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = SDColumn.catId)
    val catId: Int,
    @ColumnInfo(name = SDColumn.imageId)
    val imageId: Int,
    @ColumnInfo(name = SDColumn.year)
    val year: Int?,
    @ColumnInfo(name = SDColumn.day)
    val day: Int?,
    @ColumnInfo(name = SDColumn.favType, defaultValue = FAV_BANNER)
    val favType: String?
) {
    /**
     * Used by the debug log written in DatabaseManager.insertDownload.
     */
    override fun toString(): String {
        return "SingleDownload(id=$id, catId=$catId, imageId=$imageId, year=$year, day=$day, favType=$favType)"
    }
}
