/*
 * Exercises DatabaseManager on Robolectric's application context. Favourites are inserted, then
 * read back both through the LiveData of all rows and through the category query getCatLike, and
 * deleted by image id. Downloads are stored and counted by type, day of year and year. A version 4
 * database file built by hand is opened to check that the upgrade keeps favourite rows and fills
 * their new columns. LiveData reads go through firstValue, which pumps the main looper until a
 * value arrives, while getCatLike is moved to Dispatchers.IO.
 */
package com.elvizo.apis.db

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.elvizo.apis.db.models.Favorite
import com.elvizo.apis.db.models.SingleDownload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Derives the thumb and image strings from imageId, so favorite(1, 1011, 1, "1") stores
     * "thumb1011" and "image1011"; the type is passed by name as favType.
     */
    private fun favorite(id: Int, imageId: Int, catId: Int, type: String) =
        Favorite(id, imageId, catId, "thumb$imageId", "image$imageId", favType = type)

    @Test
    fun favouritesAreListedByCategoryAndDeletedByImageId() = runBlocking {
        val manager = DatabaseManager(context)
        manager.insert(favorite(1, 1011, 1, "1"))
        manager.insert(favorite(2, 2021, 2, "2"))

        // Both rows come back in insertion order. getCatLike("1") returns only 1011, the row whose
        // catId and favType are both 1. It runs on Dispatchers.IO, off the thread that the test
        // and the main looper share.
        assertEquals(listOf(1011, 2021), manager.getLiveData().firstValue().map { it.imageId })
        assertEquals(listOf(1011), withContext(Dispatchers.IO) { manager.getCatLike("1") }.map { it.imageId })

        // The caller builds a new Favorite with id 0: only the imageId finds the row.
        assertEquals(1, manager.delete(favorite(0, 2021, 2, "2")))
        // delete reported 1 affected row, and the LiveData now holds only 1011.
        assertEquals(listOf(1011), manager.getLiveData().firstValue().map { it.imageId })
    }

    @Test
    fun downloadsAreCountedPerTypeAndDay() = runBlocking {
        val manager = DatabaseManager(context)
        // Arguments follow the same order as DownloadRulesTest's stored(): id, 1, item id, year,
        // day of year, type. Id 0 lets each insert take a new row id, here 1, 2 and 3.
        manager.insertDownload(SingleDownload(0, 1, 1011, 2024, 100, "1"))
        manager.insertDownload(SingleDownload(0, 1, 1012, 2024, 100, "1"))
        manager.insertDownload(SingleDownload(0, 1, 2011, 2024, 100, "2"))

        // Only an exact match on all five arguments finds the 1011 row. Day 101, or "2" as the
        // third string, returns an empty list.
        assertEquals(1, manager.isPreviouslyDownloaded("1", "1011", "1", 100, 2024).size)
        assertTrue(manager.isPreviouslyDownloaded("1", "1011", "1", 101, 2024).isEmpty())
        assertTrue(manager.isPreviouslyDownloaded("1", "1011", "2", 100, 2024).isEmpty())
        // Counts are per type, day and year: type "1" on day 100 of 2024 has 1011 and 1012, so 2.
        // Type "2" has 1. Year 2023 has none.
        assertEquals(2, manager.getPreviousDownload("1", 100, 2024))
        assertEquals(1, manager.getPreviousDownload("2", 100, 2024))
        assertEquals(0, manager.getPreviousDownload("1", 100, 2023))

        // A row saved again under its id replaces the stored one.
        manager.insertDownload(SingleDownload(3, 1, 2011, 2024, 101, "2"))
        // Row 3 is 2011's row, so moving it to day 101 takes type "2" on day 100 from 1 to 0
        // rather than adding a fourth row.
        assertEquals(0, manager.getPreviousDownload("2", 100, 2024))
        assertEquals(1, manager.getPreviousDownload("2", 101, 2024))
    }

    @Test
    fun version4DatabaseIsMigratedWithItsFavourites() = runBlocking {
        // The old schema is written before any manager exists, so the DatabaseManager built below
        // opens this file and upgrades it. mkdirs creates the databases folder, which may not
        // exist yet.
        val file = context.getDatabasePath("photos.db").apply { parentFile!!.mkdirs() }
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE favorite (id INTEGER NOT NULL PRIMARY KEY, imageId INTEGER NOT NULL, " +
                    "catId INTEGER NOT NULL, thumbUrl TEXT NOT NULL, imageUrl TEXT NOT NULL)")
            old.execSQL("INSERT INTO favorite VALUES (?, ?, ?, ?, ?)", arrayOf(7, 1011, 1, "t", "i"))
            // The stored schema version is what makes the manager treat the file as old and run
            // its migrations from 4 up.
            old.version = 4
        }

        val manager = DatabaseManager(context)
        // single() fails unless exactly one favourite survived the upgrade.
        val migrated = withContext(Dispatchers.IO) { manager.getCatLike("1") }.single()
        assertEquals(listOf(7, 1011, 1), listOf(migrated.id, migrated.imageId, migrated.catId))
        // A row that predates the favType and objString columns reads back as type "1" with an
        // empty objString.
        assertEquals("1", migrated.favType)
        assertEquals("", migrated.objString)
        // The downloads table that version 7 added takes rows.
        manager.insertDownload(SingleDownload(0, 1, 1011, 2024, 100, "1"))
        assertEquals(1, manager.getPreviousDownload("1", 100, 2024))
    }

    // Room answers on its own threads and LiveData posts to the main looper, which the test runs.
    private fun <T> LiveData<T>.firstValue(): T {
        // observeForever writes each delivered value here; null means nothing has been delivered
        // yet.
        var value: T? = null
        observeForever { value = it }
        // Up to 200 rounds of draining the main looper and sleeping 10 ms, about 2 s, before
        // giving up with "no value". The return inside repeat's inline lambda leaves firstValue
        // itself.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        error("no value")
    }
}
