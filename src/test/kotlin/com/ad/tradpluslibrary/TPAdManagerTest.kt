/*
 * Drives TPAdManager against the stub SDK under Robolectric and advances the paused main looper to
 * deliver the stub's posted init, region and load answers and its two-second auto-close.
 * TPAdManager is a singleton, so each test starts from reset, which clears the SDK init flag and
 * the shared ad list and sets three non-blank slot ids. Without this, state would leak from one
 * test to the next.
 */
package com.ad.tradpluslibrary

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.tradplus.ads.open.TradPlusSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TPAdManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs every main-looper task due within the given seconds; the stubs post all their answers,
     * so nothing arrives until this is called.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun readyCount() = TPAdManager.list.count { it.isReady }

    @Before
    fun reset() {
        TradPlusSdk.isInit = false
        TPAdManager.list.clear()
        TPAdManager.mTAG = "TP"
        TPAdManager.place1Id = "slot1"
        TPAdManager.place2Id = "slot2"
        TPAdManager.place3Id = "slot3"
    }

    @Test
    fun initStartsSdkOutsideEuAndOnFailedLookupButNotInEu() {
        // Germany is in the stub's EU set and Japan is not, and a bare en locale has an empty
        // country, so its lookup fails. The SDK should start, with all three slots loaded, only in
        // the last two cases.
        for ((locale, starts) in listOf(Locale.GERMANY to false, Locale.JAPAN to true, Locale("en") to true)) {
            reset()
            Locale.setDefault(locale)
            var called = false
            TPAdManager.init(activity, "TP", "app", "a", "b", "c") { called = true }
            idle(1)
            assertEquals(locale.toString(), starts, TradPlusSdk.getIsInit())
            assertEquals(locale.toString(), starts, called)
            assertEquals(locale.toString(), if (starts) 3 else 0, readyCount())
        }
    }

    @Test
    fun californiaSetsDoNotSellFalseAndSecondInitStartsNothingMore() {
        Locale.setDefault(Locale.US)
        // A US locale with this time zone is the only input that makes the stub report California.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        val prefs = activity.getSharedPreferences("tradplus", Context.MODE_PRIVATE)
        // The value is seeded as true, so the assertion below shows that init actively wrote
        // false.
        prefs.edit().putBoolean("ccpa_do_not_sell", true).commit()
        var calls = 0
        TPAdManager.init(activity, "TP", "app", "a", "b", "c") { calls++ }
        idle(1)
        assertEquals(false, prefs.getBoolean("ccpa_do_not_sell", true))
        assertEquals(1, calls)
        val ads = TPAdManager.list.toList()
        // A second init must neither call back again nor replace the ads already loaded.
        TPAdManager.init(activity, "TP", "app", "a", "b", "c") { calls++ }
        idle(1)
        assertEquals(1, calls)
        assertEquals(ads.toSet(), TPAdManager.list.toSet())
    }

    @Test
    fun loadAllAdCreatesThreeAdsOnceAndLogsBlankSlotFailure() {
        TPAdManager.loadAllAd(activity)
        idle(1)
        val ads = TPAdManager.list.toList()
        assertEquals(3, readyCount())
        TPAdManager.loadAllAd(activity)
        // There is no idling here: the repeated call must leave the same instances in the list,
        // without adding new ones.
        assertEquals(ads, TPAdManager.list)

        reset()
        // A blank slot makes the stub fail that load with code 1, so only two of the three ads
        // become ready and the failure is logged with this prefix.
        TPAdManager.place2Id = ""
        TPAdManager.loadAllAd(activity)
        idle(1)
        assertEquals(2, readyCount())
        assertTrue(ShadowLog.getLogsForTag("TP").any { it.msg.startsWith("----onAdFailed  code=1  msg=") })
    }

    @Test
    fun getReadyAdGivesReadyAdOrNull() {
        TPAdManager.loadAllAd(activity)
        // Before idling, the stub's load is still queued, so no ad is ready yet.
        assertNull(TPAdManager.getReadyAd())
        idle(1)
        assertTrue(TPAdManager.getReadyAd()!!.isReady)
    }

    @Test
    fun showTPADCallsBackAtOnceWithoutAdAndAfterCloseWithOne() {
        var calls = 0
        TPAdManager.showTPAD(activity) { calls++ }
        assertEquals(1, calls)

        TPAdManager.loadAllAd(activity)
        idle(1)
        TPAdManager.showTPAD(activity) { calls++ }
        // Showing an ad clears the stub's ready flag, which leaves two ready.
        assertEquals(2, readyCount())
        assertEquals(1, calls)
        // The stub closes a shown ad after 2000 ms, and only then does the callback run.
        idle(2)
        assertEquals(2, calls)

        // For a finishing activity the callback must run without the looper being idled.
        val finishing = Robolectric.buildActivity(Activity::class.java).setup().get().apply { finish() }
        TPAdManager.showTPAD(finishing) { calls++ }
        assertEquals(3, calls)
    }

    @Test
    fun welcomeAdShowsFirstReadyAdAndGoesMainWhenItCloses() {
        TPAdManager.loadAllAd(activity)
        idle(1)
        val ticks = mutableListOf<Long>()
        var main = 0
        TPAdManager.showWelcomeAd(activity, 5000L, { ticks.add(it) }) { main++ }.start()
        // After one second there is one tick and the first ready ad is showing; its two-second
        // close ends the splash early, so no further ticks arrive.
        idle(1)
        assertEquals(1, ticks.size)
        assertEquals(2, readyCount())
        assertEquals(0, main)
        idle(5)
        assertEquals(1, ticks.size)
        assertEquals(1, main)

        activity.finish()
        // With the activity finishing, main is reached within one second.
        TPAdManager.showWelcomeAd(activity, 5000L, { ticks.add(it) }) { main++ }.start()
        idle(1)
        assertEquals(2, main)
    }

    @Test
    fun welcomeAdWithoutReadyAdGoesMainWhenCountdownEnds() {
        val ticks = mutableListOf<Long>()
        var main = 0
        TPAdManager.showWelcomeAd(activity, 3000L, { ticks.add(it) }) { main++ }.start()
        // A 3000 ms countdown has not ended at 2 s but has ended by 4 s; tick timing may vary, so
        // the test only asks for at least two ticks.
        idle(2)
        assertEquals(0, main)
        idle(2)
        assertTrue(ticks.size >= 2)
        assertEquals(1, main)
    }
}
