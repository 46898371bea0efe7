/*
 * Column names of the download table, used by the entity, the DAO queries and the migration.
 */
package com.elvizo.apis.db.models

class SDColumn{
    companion object {
        const val id = "_id"
        const val catId = "cat_id"
        const val imageId = "image_id"
        const val year = "year"
        const val day = "day"
        const val favType = "fav_type"
    }
}
