package com.fennolor.customwishes

import android.os.Looper
import androidx.core.content.FileProvider
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The app's Rx calls run on Schedulers.io() and post back to the main looper, which Robolectric
 * only runs when asked: this runs it until the condition holds, or fails after the timeout.
 */
fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/**
 * FileProvider keeps each authority's roots in a static cache, which outlives the test whose files
 * directory they name: forget them, so this test's directories are used.
 */
internal fun forgetFileProviderRoots() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}
