/*
 * Runs the whole app under Robolectric with native graphics on a 360 by 640 dp xxhdpi screen. It
 * starts the launcher FullscreenActivity and waits until it launches something. HomeScreen is then
 * built from that same intent, and the test waits for the home list to fill. It prints the toolbar
 * title, the upcoming items, the header and category rows, and the rows actually on screen, then
 * draws the window into a PNG. The class hook reads TestApi.baseUrl before any activity starts.
 */
package com.fennolor.customwishes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.elvizo.apis.TestApi
import com.elvizo.apis.models.SingleCategory
import com.elvizo.apis.models.upcoming.UpcomingContent
import com.fennolor.customwishes.HomeSteps.shown
import com.fennolor.customwishes.ui.home.HomeFragment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its host does, not a test: the API stand-in on 127.0.0.1, then the launcher
 * activity through the splash into HomeScreen; prints what the home screen shows and writes
 * target/home-screen.png. Run it with
 * `mvn -B -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppLauncher {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startApi() {
            println("API stand-in: ${TestApi.baseUrl}")
        }
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(FullscreenActivity::class.java).setup().get()
        // Robolectric records the splash's startActivity instead of running it, so the test polls
        // for the intent and hands it to HomeScreen below.
        waitUntil("the splash") { shadowOf(splash).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeScreen::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val fragment = shown<HomeFragment>(home)
        // The home list counts as filled once it has at least 14 rows and one of them is "All
        // Categories".
        waitUntil("the home screen to fill") { HomeSteps.rows(fragment).let { it.size >= 14 && "All Categories" in it } }
        // Lets Glide bring the images from the stand-in and the rows bind them.
        repeat(60) {
            // 60 rounds of layout, looper drain and a 25 ms sleep, about 1.5 s. At xxhdpi, 1080 by
            // 1920 px is the configured 360 by 640 dp.
            HomeSteps.layOut(home, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }

        println("Toolbar title: ${home.supportActionBar?.title}")
        // currentList is the adapter's data, not what is on screen. Its rows are told apart by
        // class, and showHeader splits header categories from the rest.
        val rows = fragment.catAdapter.currentList
        println("Upcoming: " + rows.filterIsInstance<UpcomingContent>().joinToString { it.name.toString() })
        val categories = rows.filterIsInstance<SingleCategory>()
        println("Header: " + categories.filter { it.showHeader }.joinToString { it.name.toString() })
        println("Categories: " + categories.filter { !it.showHeader }.joinToString { it.name.toString() })
        val list = fragment.getRecyclerView()
        val names = HomeSteps.rows(fragment)
        // Maps each attached child to its adapter position and drops -1, then indexes the row
        // names by the positions that remain.
        println("On screen: " + (0 until list.childCount).map { list.getChildAdapterPosition(list.getChildAt(it)) }
            .filter { it >= 0 }.joinToString { names[it].toString() })

        val decor = home.window.decorView
        // The bitmap takes the decor view's size as set by the layout passes above, so drawing it
        // captures the toolbar and content together.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/home-screen.png")
        // Creates the target folder if it is missing, before the stream is opened.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
