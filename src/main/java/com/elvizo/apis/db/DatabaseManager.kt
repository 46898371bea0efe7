/*
 * Wraps the on-disk Room database and gives callers one shared entry point to favorites and
 * download records. Favorites come out as a Room Flow, which is turned into LiveData for
 * observers. Writes and download lookups are suspend functions, so they must run inside a
 * coroutine. Ids arrive as strings and are parsed to Int before they reach the DAOs.
 */
package com.elvizo.apis.db

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.elvizo.apis.db.models.Favorite
import com.elvizo.apis.db.models.SingleDownload
import com.elvizo.apis.db.services.AppDatabase
import kotlinx.coroutines.flow.Flow

class DatabaseManager(context: Context) {
    /**
     * Passing false picks the on-disk "photos.db" builder, which has the migration chain, rather
     * than an in-memory database.
     */
    var db : AppDatabase = AppDatabase.create(context, false)

    val tag: String = "DatabaseManager"
    /**
     * Built once per manager. Room's Flow re-emits the whole list each time the favorite table
     * changes.
     */
    val allFavorites: Flow<List<Favorite>> = db.favDao().getAll()


    /**
     * DAO related
     */
    fun getLiveData(): LiveData<List<Favorite>> {
        return allFavorites.asLiveData()
    }

    suspend fun insert(favorite: Favorite) {
        db.favDao().insertOne(favorite)
    }

    /**
     * This is not a suspend function, so the query runs on the caller's thread. categoryId.toInt()
     * throws NumberFormatException on non-numeric text.
     */
    fun  getCatLike(categoryId: String): List<Favorite> {
        return db.favDao().getCategoryLike(categoryId.toInt())
    }

    /**
     * Deletes by imageId rather than by primary key, so every row with that image is removed.
     * Returns the number of rows deleted.
     */
    suspend fun delete(favorite: Favorite): Int {
        return db.favDao().deleteSingle(favorite.imageId)
    }


    /**
     *  For Download Manager Dao
     */

    suspend fun insertDownload(download: SingleDownload) {
        Log.d(tag, "we are inserting $download")
        db.downloadDao().insertOne(download)
    }


    /**
     * Needs an exact match on category, item, type, day and year. An empty list means this item
     * has no download on that day.
     */
    suspend fun isPreviouslyDownloaded(categoryId: String,
                                       itemId: String,
                                       type: String,
                                       day: Int,
                                       year: Int): List<SingleDownload> {
        return db.downloadDao().getPreviousDownload(categoryId.toInt(),
            itemId.toInt(), type, day, year)
    }

    /**
     * Counts the downloads of one kind on a given day of a given year. The kind is matched with
     * LIKE in the DAO.
     */
    suspend fun getPreviousDownload(typeBanner: String,
                                    day: Int,
                                    year: Int): Int {
        Log.d(tag, "count prev. download $typeBanner $day $year")
        return db.downloadDao().getTotalDownload(typeBanner, day, year)
    }


    companion object {
        var instance : DatabaseManager? = null
        /**
         * Builds the manager on the first call and returns the same one afterwards. Context
         * arguments on later calls are ignored.
         */
        fun getInstance(context: Context): DatabaseManager {
            if(instance == null) {
                instance = DatabaseManager(context)
            }
            return instance!!
        }
    }
}
