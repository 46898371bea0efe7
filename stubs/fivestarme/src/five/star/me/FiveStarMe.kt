// Stand-in for the FiveStarMe rating-prompt library (five.star.me), written for this app: it counts launches and
// days since the first launch, and asks the user to rate the app in the store once both are reached.
package five.star.me

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import java.util.concurrent.TimeUnit

object FiveStarMe {

    private const val PREFS_NAME = "five_star_me"
    private const val KEY_FIRST_LAUNCH = "first_launch_time"
    private const val KEY_LAUNCH_COUNT = "launch_count"
    private const val KEY_OPTED_OUT = "opted_out"

    private var installDays = 10
    private var launchTimes = 10
    private var debug = false

    @JvmStatic
    fun with(activity: Activity): Builder = Builder(activity)

    class Builder internal constructor(private val activity: Activity) {
        private var installDays = FiveStarMe.installDays
        private var launchTimes = FiveStarMe.launchTimes
        private var debug = FiveStarMe.debug

        fun setInstallDays(days: Int): Builder = apply { installDays = days }

        fun setLaunchTimes(times: Int): Builder = apply { launchTimes = times }

        fun setDebug(debug: Boolean): Builder = apply { this.debug = debug }

        /** Keeps these settings, records the first launch's time and counts this launch. */
        fun monitor() {
            FiveStarMe.installDays = installDays
            FiveStarMe.launchTimes = launchTimes
            FiveStarMe.debug = debug
            val prefs = prefs(activity)
            val editor = prefs.edit()
            if (!prefs.contains(KEY_FIRST_LAUNCH)) {
                editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())
            }
            editor.putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply()
        }
    }

    /** Shows the rating prompt in debug mode, or once the days and launches are reached unless the user opted out. */
    @JvmStatic
    fun showRateDialogIfMeetsConditions(activity: Activity) {
        if (activity.isFinishing) return
        if (debug || meetsConditions(prefs(activity))) {
            showRateDialog(activity)
        }
    }

    private fun meetsConditions(prefs: SharedPreferences): Boolean {
        if (prefs.getBoolean(KEY_OPTED_OUT, false)) return false
        val firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())
        val daysPassed = System.currentTimeMillis() - firstLaunch >= TimeUnit.DAYS.toMillis(installDays.toLong())
        return daysPassed && prefs.getInt(KEY_LAUNCH_COUNT, 0) >= launchTimes
    }

    private fun showRateDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Rate this app")
            .setMessage("If you enjoy using this app, would you mind taking a moment to rate it? Thanks for your support!")
            .setPositiveButton("Rate now") { _, _ -> openStore(activity) }
            .setNeutralButton("Later", null)
            .setNegativeButton("No, thanks") { _, _ ->
                prefs(activity).edit().putBoolean(KEY_OPTED_OUT, true).apply()
            }
            .show()
    }

    /** Opens the app's store page, on the web when no store app is installed. */
    private fun openStore(activity: Activity) {
        val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            activity.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
