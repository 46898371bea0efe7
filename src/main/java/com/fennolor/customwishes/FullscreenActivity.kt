/*
 * Splash screen that shows its layout for two seconds, then opens HomeScreen and finishes itself,
 * so Back does not return to it.
 */
package com.fennolor.customwishes

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.Timer
import java.util.TimerTask

class FullscreenActivity : AppCompatActivity() {

    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fullscreen)

        val openHomeScreen = object : TimerTask() {
            override fun run() {
                val intent = Intent(this@FullscreenActivity,HomeScreen::class.java)


                startActivity(intent)
                finish()
            }
        }

        // The task runs after 2000 ms on the Timer's own background thread, not on the main
        // thread.
        timer.schedule(openHomeScreen, 2000)
    }

    // Leaving the splash before the two seconds are up opens nothing afterwards.
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }
}
