/*
 * Holds process-wide device and display state in a companion object: density, screen size, refresh
 * rate, the hardware keyboard flag and a cached tablet flag. Constructing an instance stores the
 * helper and measures the display at once from the application context. Until that first
 * construction, isNetworkConnected throws and dp scales by the default density. checkDisplaySize
 * can be called again later with a new Configuration to refresh the shared values.
 */
package com.fennolor.customwishes

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.elvizo.apis.models.Content

class AndroidUtilities(helper: AndroidUtilityHelperInterface) {
    companion object {
        var config: Content? = null
        private var utilityHelper: AndroidUtilityHelperInterface? = null
        private val TAG: String = "AndroidUtilities"

        /**
         * Starts at 1 so that dp returns the plain value, rounded up, until checkDisplaySize reads
         * the real density.
         */
        var density: Float = 1f
        var screenRefreshRate = 60f
        var firstConfigurationWas = false
        var isInMultiwindow: Boolean = false

        var roundMessageSize = 0
        var roundMessageInset = 0

        var displaySize = Point()


        private var varIsTablet:Boolean? = null
        val isTablet: Boolean
            get() {
                // The resource value is read once and cached, so later reads keep the first answer
                // even if the configuration changes.
                if (null == varIsTablet) {
                    varIsTablet = CustomApplication.appContext.resources.getBoolean(R.bool.isTablet)
                }
                return varIsTablet!!
            }

        /**
         * Counts as connected whenever any active network info exists. utilityHelper is set only in
         * init, so this throws before the first construction.
         */
        fun isNetworkConnected(): Boolean {
            val connectivityManager =
                utilityHelper!!.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.activeNetworkInfo != null
        }

        var usingHardwareInput = false

        var displayMetrics = DisplayMetrics()

        /**
         * Rounds the scaled value up. For example, density 2.75 and value 10 gives ceil(27.5) =
         * 28. Zero short-circuits to 0.
         */
        fun dp(value: Float): Int {
            return if (value == 0f) {
                0
            } else Math.ceil((density * value).toDouble())
                .toInt()
        }

        /**
         * A null configuration falls back to the context's current one. Any exception is only
         * logged, which can leave the shared fields partly updated.
         */
        fun checkDisplaySize(context: Context, newConfiguration: Configuration?) {
            var newConfiguration = newConfiguration
            try {
                density = context.resources.displayMetrics.density
                if (newConfiguration == null) {
                    newConfiguration = context.resources.configuration
                }
                if (newConfiguration != null) {
                    // Counts as hardware input only when the device reports a keyboard and that
                    // keyboard is not hidden.
                    usingHardwareInput =
                        newConfiguration.keyboard != Configuration.KEYBOARD_NOKEYS && newConfiguration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO

                    val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                    val display = manager.defaultDisplay
                    if (display != null) {
                        // Fills the shared displayMetrics and displaySize objects in place rather
                        // than replacing them.
                        display.getMetrics(displayMetrics)
                        display.getSize(displaySize)
                        screenRefreshRate = display.refreshRate
                    }
                    // Prefer the configuration's size when it differs noticeably from the display's
                    if (newConfiguration.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
                        val newSize =
                            Math.ceil((newConfiguration.screenWidthDp * density).toDouble()).toInt()
                        // With density 3 and screenWidthDp 360, newSize is 1080. A display width
                        // of 1076 differs by 4 and is replaced, while 1078 is kept.
                        if (Math.abs(displaySize.x - newSize) > 3) {
                            displaySize.x = newSize
                        }
                    }
                    if (newConfiguration.screenHeightDp != Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
                        val newSize =
                            Math.ceil((newConfiguration.screenHeightDp * density).toDouble()).toInt()
                        if (Math.abs(displaySize.y - newSize) > 3) {
                            displaySize.y = newSize
                        }
                    }
                }

                Log.w("TAG",
                    "density = $density display size = " + displaySize.x.toString() + " " + displaySize.y.toString() + " " + displayMetrics.xdpi.toString() + "x" + displayMetrics.ydpi.toString())
            } catch (e: Exception) {
                Log.w("TAG", e)
            }
        }
    }

    init {
        // Must run before anything calls isNetworkConnected, which dereferences utilityHelper.
        utilityHelper = helper
        checkDisplaySize(CustomApplication.appContext, null)
    }
}
