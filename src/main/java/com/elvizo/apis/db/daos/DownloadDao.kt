/*
 * Room DAO for the download table. Column names are SDColumn constants spliced into the query
 * strings, so SingleDownload, the migration and these queries all share one set of names. Queries
 * run only through the suspend methods.
 */
package com.elvizo.apis.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elvizo.apis.db.models.SDColumn.Companion.catId
import com.elvizo.apis.db.models.SDColumn.Companion.day
import com.elvizo.apis.db.models.SDColumn.Companion.favType
import com.elvizo.apis.db.models.SDColumn.Companion.imageId
import com.elvizo.apis.db.models.SDColumn.Companion.year
import com.elvizo.apis.db.models.SingleDownload

@Dao
interface DownloadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOne(download: SingleDownload)


    /**
     * A row matches only when all five fields are equal. Rows whose day or year is NULL never
     * match an equality test.
     */
    @Query("SELECT * FROM downloadManager where $catId=:categoryId and $imageId=:imageId and $favType=:type and $day=:day and $year=:year")
    suspend fun getPreviousDownload(categoryId: Int,
                                    imageId: Int,
                                    type: String,
                                    day: Int,
                                    year: Int): List<SingleDownload>


    /**
     * LIKE lets callers pass % wildcards. A plain string works as an equality test, but one that
     * is case-insensitive for ASCII letters in SQLite.
     */
    @Query("SELECT COUNT(*) FROM downloadManager where $favType LIKE :type and $day=:day and $year=:year")
    suspend fun getTotalDownload(type: String,
                                 day: Int,
                                 year: Int): Int
}
