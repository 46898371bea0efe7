/*
 * Sets up process-wide singletons at startup. It exposes itself as appContext, creates a
 * main-thread handler and two behavior relays, builds AndroidUtilities with a helper that adapts
 * this application, builds the CustomWishesClient and subscribes to a messaging topic. The order
 * in onCreate matters: appContext must be set before AndroidUtilities runs checkDisplaySize, and
 * the AndroidUtilities helper must be stored before the client can ask whether the network is
 * available.
 */
package com.fennolor.customwishes

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.elvizo.apis.db.DatabaseManager
import com.elvizo.apis.errors.listeners.InternetConnectionListener
import com.elvizo.apis.repository.CustomWishesClient
import com.google.firebase.messaging.FirebaseMessaging
import com.jakewharton.rxrelay2.BehaviorRelay

class CustomApplication : Application() {
    private var instance: CustomApplication? = null
    /**
     * Creates the DatabaseManager on first access, using this application as its context.
     */
    val repository: DatabaseManager by lazy {
        DatabaseManager(this)
    }

    private val MAX_RETRY = 1
    private val BACKOFF_TIME = 5;

    val TAG = "CustomApplication"

    companion object {

        @JvmStatic
        lateinit var appContext: CustomApplication
        @Volatile
        var applicationHandler: Handler? = null
        lateinit var updateInternetSubject: BehaviorRelay<Boolean>
        lateinit var unreadCountSubject: BehaviorRelay<Int>
        lateinit var wishListInstance: CustomWishesClient
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = this
        initialize()

        val looper = applicationContext.mainLooper
        applicationHandler = Handler(looper)
        updateInternetSubject = BehaviorRelay.create()

        unreadCountSubject = BehaviorRelay.create()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        val androidUtilityHelper = object : AndroidUtilityHelperInterface {
            override val applicationContext: Context
                get() = this@CustomApplication.applicationContext
            override val internetBehaviorRelay: BehaviorRelay<Boolean>
                get() = updateInternetSubject
        }

        // The instance is not kept. Its init stores the helper and measures the display in
        // AndroidUtilities' companion state.
        AndroidUtilities(androidUtilityHelper)

        wishListInstance = CustomWishesClient.Builder()
                .setMaximumRetry(MAX_RETRY)
                .setTimeOut(BACKOFF_TIME)
                .setNoInternetListener(getNoInternetListener())
                .build()



        // The outcome is only logged; task.isSuccessful picks between the success and failure
        // messages.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.topic))
                .addOnCompleteListener { task ->
                    var msg = getString(R.string.msg_subscribed)
                    if (!task.isSuccessful) {
                        msg = getString(R.string.msg_subscribe_failed)
                    }
                    Log.d(TAG, msg)
                }
    }

    fun getNoInternetListener(): InternetConnectionListener {
        return object : InternetConnectionListener {
            override fun onInternetUnavailable() {
                // Pushes false so that subscribers to the relay learn the connection was lost.
                updateInternetSubject.accept(false)
            }

            override fun isNetworkAvailable(): Boolean {
                // Relies on the AndroidUtilities helper, which onCreate sets before this listener
                // is built.
                return AndroidUtilities.isNetworkConnected()
            }

            override val context: Context get() {
                return this@CustomApplication.applicationContext
            }
        }
    }

    fun initialize() {

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }
}
