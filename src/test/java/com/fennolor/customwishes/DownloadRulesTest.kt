/*
 * Checks the download allowance of ImageViewModel against the app's repository, with the config
 * limit set to 2 before each test. editorFor builds a fresh model, sets isBanner, observes
 * downloadAvailable and calls shouldAllowDownload, then takes the second value delivered as the
 * answer. addDownload stores a download, and alreadyDownload turns true once it is stored.
 * countToday reads the repository's count for a type on today's day and year.
 */
package com.fennolor.customwishes

import com.elvizo.apis.db.models.SingleDownload
import com.elvizo.apis.models.Content
import com.fennolor.customwishes.photoeditor.first.ImageViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The editors' download allowance: ImageViewModel over the app's DatabaseManager, per day and type. */
@RunWith(RobolectricTestRunner::class)
class DownloadRulesTest {
    private val repository = (RuntimeEnvironment.getApplication() as CustomApplication).repository
    private val today = Calendar.getInstance()
    /**
     * Cloned, so that today is left alone. Calendar.add rolls the year as well, so on 1 January
     * yesterday falls in the previous year.
     */
    private val yesterday = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }

    @Before
    fun setLimit() {
        AndroidUtilities.config = Content().apply { downloadLimit = "2" }
    }

    /** A new editor's view model (as each editor makes one), asked about one item; true when Save may go on. */
    private fun editorFor(catId: String, itemId: String, isBanner: Boolean = true): Pair<ImageViewModel, Boolean> {
        val model = ImageViewModel(repository)
        model.isBanner = isBanner
        val answers = ArrayList<Boolean>()
        model.downloadAvailable.observeForever { answers.add(it) }
        model.shouldAllowDownload(catId, itemId)
        // Waits for two deliveries; answers[1] is returned as the answer.
        waitUntil("the allowance for $itemId") { answers.size == 2 }
        return model to answers[1]
    }

    private fun countToday(type: String) = runBlocking {
        repository.getPreviousDownload(type, today.get(Calendar.DAY_OF_YEAR), today.get(Calendar.YEAR))
    }

    @Test
    fun anItemSavedAgainTheSameDayIsCountedOnce() {
        val (first, _) = editorFor("1", "1011")
        first.addDownload("1", "1011")
        waitUntil("the download to be stored") { first.alreadyDownload }
        // The model has already stored 1011, so this second call must not add a row.
        first.addDownload("1", "1011")

        val (again, allowed) = editorFor("1", "1011")
        // A new model on the same item is allowed, and its addDownload adds no row either: today's
        // type "1" count stays at 1.
        again.addDownload("1", "1011")

        assertTrue(allowed)
        assertEquals(1, countToday("1"))
    }

    @Test
    fun theConfigLimitCountsTodaysDownloadsOfTheSameTypeOnly() = runBlocking {
        fun stored(item: Int, type: String, day: Calendar) = SingleDownload(
            0, 1, item, day.get(Calendar.YEAR), day.get(Calendar.DAY_OF_YEAR), type
        )
        // Today's type "1" count is 1. The 1012 row is from yesterday, and the two type "2" rows
        // are today.
        repository.insertDownload(stored(1011, "1", today))
        repository.insertDownload(stored(1012, "1", yesterday))
        repository.insertDownload(stored(2011, "2", today))
        repository.insertDownload(stored(2012, "2", today))

        // One card today against a limit of 2: yesterday's card and today's frames don't count.
        val (card, cardAllowed) = editorFor("1", "1021")
        assertTrue(cardAllowed)
        card.addDownload("1", "1021")
        waitUntil("the download to be stored") { card.alreadyDownload }

        // At a count of 2, new item 1031 is refused, while 1011, already downloaded today, is
        // allowed. The non-banner editor is refused as well, and no refused call adds a row.
        assertFalse(editorFor("1", "1031").second)
        assertTrue(editorFor("1", "1011").second)
        assertFalse(editorFor("1", "2021", isBanner = false).second)
        assertEquals(2, countToday("1"))
    }
}
