/*
 * Sets up the app's main screen: a navigation drawer with a toolbar and nav host, plus a banner ad
 * view whose use depends on remote config. onCreate wires the nav controller to the action bar and
 * drawer, sets up mobile ads, handles drawer taps, and starts a config load through HomeViewModel.
 * When the config arrives, it fills youTubeID and shouldVisible, which the YouTube item and the
 * destination listener read later. Before the config arrives, the YouTube item does nothing and
 * the ad view is neither shown nor hidden. The pause and destroy hooks pass lifecycle events on to
 * the ad view.
 */
package com.fennolor.customwishes

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.fennolor.customwishes.databinding.ActivityHomeScreenBinding
import com.fennolor.customwishes.ui.home.HomeViewModel
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stepstone.apprating.listener.RatingDialogListener
import five.star.me.FiveStarMe

class HomeScreen : AppCompatActivity() , RatingDialogListener {

    val TAG = "HomeScreen"

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityHomeScreenBinding
    private lateinit var homeViewModel: HomeViewModel

    /**
     * Stays null until the config supplies a YouTube value, so tapping the YouTube item before
     * that has no effect.
     */
    private var youTubeID : String? = null
    /**
     * Set only by the config observer; showBottomNav and hideBottomNav touch the ad view only when
     * this is true.
     */
    private var shouldVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_screen)

        setSupportActionBar(findViewById(R.id.toolbar))

        val appbarLayout : AppBarLayout = findViewById(R.id.appBar)
        // The animator is cleared so it cannot restore elevation when the state changes, which
        // keeps the zero elevation below in place and removes the app bar shadow.
        appbarLayout.stateListAnimator = null
        ViewCompat.setElevation(appbarLayout, 0f)

        val fab: FloatingActionButton = findViewById(R.id.fab)
        // The button is hidden and its click handler is empty, so it has no visible role on this
        // screen.
        fab.visibility = View.GONE
        fab.setOnClickListener {
        }
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)

        //this will stop tinting the icons with white or black default colors
        navView.itemIconTintList = null

        // The layout must hold a NavHostFragment with this id, or the cast throws and the activity
        // fails to start.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_home, R.id.nav_privacy, R.id.nav_share, R.id.nav_rate, R.id.nav_terms
            )
        )
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener {
                // Returning false here means navigateUp reports failure, so onSupportNavigateUp
                // falls back to the superclass.
                false
            }
            .build()


        // Because the five ids above are top-level and the drawer is the openable layout, those
        // screens show the drawer icon instead of an up arrow.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)


        // Privacy and terms screens hide the ad view and every other destination shows it; both
        // calls do nothing until shouldVisible is true.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.nav_privacy ->  {
                    hideBottomNav()
                }
                R.id.nav_terms ->  {
                    hideBottomNav()
                }
                else -> {
                    showBottomNav()
                }
            }
        }

        // Caps ad content at the T rating and registers the listed device as a test device.
        val configuration: RequestConfiguration = RequestConfiguration.Builder()
            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
            .setTestDeviceIds(listOf("A8B9561D133670208A975FCE92031767")).build()

        MobileAds.initialize(this) { status ->
            Log.d(TAG,"initialize status is $status")
        }

        MobileAds.setRequestConfiguration(configuration)

        /*
         * navigation item click listener
         * */
        navView.setNavigationItemSelectedListener {menuItem ->

            // close drawer when item is tapped
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                // The drawer is closed first so it is not left open over the screen the tap opens.
                drawerLayout.closeDrawer(GravityCompat.START)
            }


            // Handle navigation view item clicks here.
            when (menuItem.itemId) {
                // Some items navigate, while others leave the app through intents or open a
                // dialog.
                R.id.nav_youtube -> {
                    openYouTube()
                }
                R.id.nav_favorite -> {
                    navController.navigate(R.id.nav_favorite)
                }
                R.id.nav_follow -> {
                    val pm = packageManager
                    val appUrl = "http://instagram.com/example_profile"
                    // The app-specific link is tried first; the method falls back to the plain web
                    // URL when that fails.
                    newInstagramProfileIntent(pm, appUrl);

                }
                R.id.nav_home -> {
                    navController.navigate(R.id.nav_home)
                }
                R.id.nav_privacy -> {
                    navController.navigate(R.id.nav_privacy)
                }
                R.id.nav_rate -> {
                    showRatingDialog()
                }
                R.id.nav_share -> {
                    try {
                            val i = Intent(Intent.ACTION_SEND)
                            i.type = "text/plain"
                            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                            // trimIndent drops the blank first and last lines, so the shared text
                            // is the message line, a blank line, then the store link.
                            val body = ("\n                                " +
                                    "\nChoose best app for quotes with custom editing functionality!\n\n" +
                                    "https://play.google.com/store/apps/details?id=com.fennolor.customwishes\n                                ").trimIndent()
                            i.putExtra(Intent.EXTRA_TEXT, body)
                            startActivity(Intent.createChooser(i, "choose one"))
                    }catch (e : Exception) {

                    }
                }
                R.id.nav_terms -> {
                    navController.navigate(R.id.nav_terms)
                }
                R.id.menu_ads -> {
                    val url:String = getString(R.string.share_pro_app_url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }

            }
            // Returning false tells NavigationView not to mark the tapped item as selected.
            false
        }

        // The provider is scoped to this activity, so the same view model and its pending config
        // load survive configuration changes.
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // started and stop after it is destroyed.
        homeViewModel.configData.observe(this,  { data ->

            Log.d(TAG,"we got config : $data")

            youTubeID = data.content?.youtubeUrl

            // Only the exact string "1" enables ads; "0", any other text or a missing content
            // block gives false.
            shouldVisible = data.content?.showBannerAds == "1"

            // The flag is passed to the ad view's own loading logic, separate from the visibility
            // toggling done on navigation.
            binding.appBarHomeScreen.contentHomeScreen.adViewHome.shouldLoad = shouldVisible


        })

        // The load is started after the observer is attached, so its result is delivered through
        // the observer above.
        homeViewModel.getConfig()

        // Sets thresholds of three days since install and three launches before the rate dialog
        // may appear.
        FiveStarMe.with(this) // this: Activity
            .setInstallDays(3)
            .setLaunchTimes(3)
            .setDebug(false)
            .monitor()             // Don't forget this line

        // Show a dialog if meets conditions
        FiveStarMe.showRateDialogIfMeetsConditions(this) // this: Activity

    }

    private fun showBottomNav() {
        Log.d(TAG,"let's show")
        if(shouldVisible) {
            binding.appBarHomeScreen.contentHomeScreen.adViewHome.visibility = View.VISIBLE
        }
    }

    private fun hideBottomNav() {
        Log.d(TAG,"let's hide")
        if(shouldVisible) {
            binding.appBarHomeScreen.contentHomeScreen.adViewHome.visibility = View.GONE
        }
    }

    private fun openYouTube() {
        youTubeID?.let {
            // The config value is appended to the short video link base, so it is expected to be a
            // bare video id, not a full URL.
            val url = "https://youtu.be/$it"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    private fun newInstagramProfileIntent(pm: PackageManager, url: String) {
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, which
            // sends control to the web fallback below.
            if (pm.getPackageInfo("com.instagram.android", 0) != null) {
                var myUrl = url
                if (myUrl.endsWith("/")) {
                    myUrl = myUrl.substring(0, myUrl.length - 1)
                }
                // Takes the last path segment after trimming one trailing slash, so "a/b/name/"
                // becomes "name", which is then used in the app's user link form.
                val shortUrl = myUrl.substring(myUrl.lastIndexOf("/") + 1)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://instagram.com/_u/$shortUrl")
                // Limiting the intent to the app package means that, if the app cannot handle it,
                // ActivityNotFoundException is thrown and the web fallback opens instead.
                intent.setPackage("com.instagram.android")
                startActivity(intent)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(TAG, " no package found @117")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, " no package found @122")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)

        }
    }

    private fun showRatingDialog() {
        //you can also use BuildConfig.APPLICATION_ID
        val uri = Uri.parse("market://details?id=" + this.packageName)
        // Opens the store listing directly; the rating-dialog callbacks below are not used on this
        // path.
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // To count with Play market backstack, After pressing back button,
// to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            // If nothing handles the market scheme, the same listing is opened as a web URL
            // instead.
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.packageName)
                )
            )
        }
    }

    override fun onPositiveButtonClicked(rate: Int, comment: String) {
        TODO("not implemented")
    }

    override fun onNegativeButtonClicked() {
        TODO("not implemented")
    }

    override fun onNeutralButtonClicked() {
        TODO("not implemented")
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()

    }

    override fun onPause() {
        try {
            // Ad view errors are recorded to Crashlytics instead of crashing the pause, and
            // super.onPause still runs afterward.
            binding.appBarHomeScreen.contentHomeScreen.adViewHome.onPaused()
        }catch (e : Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.onPause()

    }


    override fun onDestroy() {
        try {
            // Runs before super.onDestroy so the ad view can release its resources while the
            // activity is still intact; failures are recorded to Crashlytics, not rethrown.
            binding.appBarHomeScreen.contentHomeScreen.adViewHome.onDestroyed()
        }catch (e : Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.onDestroy()

    }
}
