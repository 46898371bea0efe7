/*
 * Room DAO for the favorite table. It offers a live Flow of all rows, a blocking per-category
 * read, and suspend inserts and deletes keyed either by imageId or by the entity's primary key.
 */
package com.elvizo.apis.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elvizo.apis.db.models.Favorite
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    /**
     * The Flow re-emits the full list after any change to the table.
     */
    @Query("SELECT * FROM favorite")
    fun getAll(): Flow<List<Favorite>>

    @Query("SELECT * FROM favorite WHERE favorite.imageId IN (:userIds)")
    fun loadAllByIds(userIds: IntArray): Flow<List<Favorite>>

    /**
     * Not a suspend function, so it blocks the calling thread until the rows are read.
     */
    @Query("SELECT * FROM favorite WHERE favorite.catId=:categoryId")
    fun getCategoryLike(categoryId: Int): List<Favorite>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOne(favorite: Favorite)


    /**
     * Removes every row with this imageId and returns how many rows were deleted.
     */
    @Query("DELETE FROM favorite WHERE favorite.imageId=:imageId")
    suspend fun deleteSingle(imageId: Int): Int


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg favorites: Favorite)

    @Delete
    suspend fun delete(favorite: Favorite)

    @Query("DELETE FROM favorite")
    suspend fun deleteAll()


}
