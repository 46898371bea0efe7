/*
 * Declares the Room database at version 7 over the favorite and download tables, and builds it.
 * create returns either an in-memory database or the on-disk "photos.db" with migrations chained
 * from 4 to 5, 5 to 6 and 6 to 7. fallbackToDestructiveMigration makes Room drop and rebuild the
 * tables when no path exists, for example from version 3, and the stored data is lost. Each
 * migration's SQL must produce exactly the schema Room derives from the entities, or opening the
 * database fails.
 */
package com.elvizo.apis.db.services

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elvizo.apis.Constants.Companion.FAV_BANNER
import com.elvizo.apis.db.daos.DownloadDao
import com.elvizo.apis.db.daos.FavoriteDao
import com.elvizo.apis.db.models.Favorite
import com.elvizo.apis.db.models.SDColumn
import com.elvizo.apis.db.models.SDTable
import com.elvizo.apis.db.models.SingleDownload

/**
 * Raising this version needs a matching Migration added in create. Without one, the destructive
 * fallback wipes users' data.
 */
@Database(entities = [Favorite::class, SingleDownload::class], version = 7)
abstract class AppDatabase : RoomDatabase() {

    abstract fun downloadDao(): DownloadDao
    abstract fun favDao(): FavoriteDao

    companion object {

        /**
         * Existing favorites get fav_type set to FAV_BANNER, so older rows read as banner
         * favorites.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Favorite" +
                        " ADD COLUMN ${SDColumn.favType} TEXT default '$FAV_BANNER'")
            }
        }

        /**
         * Rows saved before version 6 get obj_str = ''.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Favorite" +
                        " ADD COLUMN obj_str TEXT default ''")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column definitions mirror SingleDownload's annotations, including the NOT
                // NULL columns and the nullable day and year. IF NOT EXISTS stops the statement
                // from failing if the table is already there.
                database.execSQL("CREATE TABLE IF NOT EXISTS " +
                        "${SDTable.TABLE_NAME} ("+
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`${SDColumn.catId}` INTEGER NOT NULL, " +
                        "`${SDColumn.imageId}` INTEGER NOT NULL, " +
                        "`${SDColumn.year}` INTEGER, " +
                        "`${SDColumn.day}` INTEGER, " +
                        "`${SDColumn.favType}` TEXT DEFAULT '$FAV_BANNER')"
                        )
            }
        }

        fun create(context: Context, useInMemory: Boolean): AppDatabase {
            val databaseBuilder = if (useInMemory) {
                Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
            } else {
                Room.databaseBuilder(context, AppDatabase::class.java, "photos.db")
                    .addMigrations(MIGRATION_4_5,
                        MIGRATION_5_6, MIGRATION_6_7)
            }
            // The destructive fallback applies to both builders. For the in-memory one it only
            // matters within a single session.
            return databaseBuilder
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
