package com.fennolor.customwishes

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.elvizo.apis.models.SingleCategory
import com.elvizo.apis.models.upcoming.UpcomingContent
import com.fennolor.customwishes.ui.home.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Steps the home-screen tests share: start HomeScreen, reach its fragments, lay a window out, turn the network off. */
internal object HomeSteps {
    fun startHome(intent: Intent? = null): HomeScreen =
        Robolectric.buildActivity(HomeScreen::class.java, intent).setup().get()

    fun nav(activity: HomeScreen): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun <T> shown(activity: HomeScreen): T {
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as T
    }

    /** The names of the home list's rows, in order: upcoming names, the header's and the categories'. */
    fun rows(fragment: HomeFragment): List<String?> = fragment.catAdapter.currentList.map {
        when (it) {
            is UpcomingContent -> it.name
            is SingleCategory -> it.name
            else -> it.javaClass.simpleName
        }
    }

    fun homeFilled(fragment: HomeFragment) = rows(fragment).size == 14

    /** Measures and lays out the window at the given size in pixels. */
    fun layOut(activity: Activity, width: Int, height: Int) {
        val decor = activity.window.decorView
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        decor.layout(0, 0, width, height)
    }

    /** Turns the network that AndroidUtilities.isNetworkConnected reads off or back on. */
    fun network(on: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(
            if (on) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            ) else null
        )
    }
}
