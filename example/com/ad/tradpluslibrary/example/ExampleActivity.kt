/*
 * Wires the library's splash flow into an activity: init's callback appends a started note to
 * whatever the status already shows, the welcome countdown rewrites the status on each tick, and
 * the countdown's end calls showTPAD, whose close marks the main screen.
 */
package com.ad.tradpluslibrary.example

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.ad.tradpluslibrary.TPAdManager

/** A splash screen as an app writes it: start the ads, count down, then an ad on the way to main. */
class ExampleActivity : Activity() {
    lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        status = TextView(this)
        setContentView(status)
        TPAdManager.init(this, "TP AD", "sample-app-id", "sample-slot-1", "sample-slot-2", "sample-slot-3") {
            status.text = "${status.text} (ads started)"
        }
        // it is the milliseconds left, so a tick at 4000 shows "Skip in 4 s".
        TPAdManager.showWelcomeAd(this, 5000L, { status.text = "Skip in ${it / 1000} s" }) {
            status.text = "Splash ad closed: an ad on the way to main"
            TPAdManager.showTPAD(this) { status.text = "Ad closed: main screen" }
        }.start()
    }
}
