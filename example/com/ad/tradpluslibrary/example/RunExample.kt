/*
 * Runs the example activity for nine simulated seconds and prints, after each one, the new log
 * lines under the TP AD tag and the status text.
 */
package com.ad.tradpluslibrary.example

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The host's part: starts ExampleActivity under Robolectric and runs its main looper second by second. */
@RunWith(RobolectricTestRunner::class)
class RunExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        var printed = 0
        // Second 0 reports the state right after setup; later rounds first advance the main looper
        // by one second, so that posted and delayed tasks run.
        for (second in 0..8) {
            if (second > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val logs = ShadowLog.getLogsForTag("TP AD")
            // printed counts the lines already echoed, so each round prints only new ones.
            logs.drop(printed).forEach { println("  log: ${it.msg}") }
            printed = logs.size
            println("${second}s: the activity shows \"${activity.status.text}\"")
        }
    }
}
