/*
 * Manages three TradPlus interstitial placements held in one shared list. init stores the
 * placement ids and passes the app id and callback to TradPlusManager. loadAllAd is called from
 * runInitTPSDK after the SDK is up, and it fills and loads the list. showCheck picks a random
 * ready ad, shows it, and turns SDK events into integer type codes. showWelcomeAd and showTPAD
 * react to those codes.
 */
package com.ad.tradpluslibrary

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import java.util.Collections

object TPAdManager {

    /**
     * These are the codes passed to showCheck's action: 0 means no ad is ready, 1 means a ready ad
     * was found and is about to show, 2 is the impression, 3 is the close, and 4 is a load or
     * video error.
     */
    const val type_no_cache = 0
    const val type_has_cache = 1
    const val type_show_success = 2
    const val type_show_close = 3
    const val type_show_fail = 4
    var place1Id = ""
    var place2Id = ""
    var place3Id = ""
    var place1LoadFail = false
    var place2LoadFail = false
    var place3LoadFail = false
    /**
     * Holds the three interstitials, which are created once on the first loadAllAd. getReadyAd
     * shuffles this list, so an index does not tell you which placement id it holds.
     */
    val list: MutableList<TPInterstitial> = mutableListOf()
    var mTAG = "TP AD"



    /**
     * Call this before loadAllAd, because the placement ids are read when the list is first
     * filled.
     */
    fun init(
        activity: Activity,
        tag: String,
        appId: String,
        id1: String,
        id2: String,
        id3: String,
        initSuccessCallBack: () -> Unit
    ) {
        place1Id = id1
        place2Id = id2
        place3Id = id3
        mTAG = tag
        TradPlusManager.init(appId, mTAG, initSuccessCallBack)
        TradPlusManager.setPrivacyConsent(activity)
    }

    /**
     * Builds the list only while it is empty. Later calls reuse the same three objects and request
     * loads only for those that are not ready, each time setting a listener whose callbacks do
     * nothing.
     */
    fun loadAllAd(activity: Activity) {
        // 加载广告
        if (list.isEmpty()) {
            place1LoadFail = false
            place2LoadFail = false
            place3LoadFail = false
            list.add(TPInterstitial(activity, place1Id))
            list.add(TPInterstitial(activity, place2Id))
            list.add(TPInterstitial(activity, place3Id))
        }
        list.forEach { ad ->
            if (!ad.isReady) {
                Log.d(mTAG, "----!ad.isReady  $mTAG")
                setCallBack(ad, object : AdListener {
                    override fun loadFail() {
                    }

                    override fun showSuccess() {
                    }

                    override fun showClose() {
                    }
                })
                ad.loadAd()
            }
        }
    }

    /**
     * Shuffles the shared list in place and returns the first ready ad, so the pick among several
     * ready ads is random. Returns null when no ad is ready.
     */
    fun getReadyAd(): TPInterstitial? {
        Collections.shuffle(list)
        list.forEach { ad ->
            if (ad.isReady) {
                Log.d(mTAG, "-cache------------")
                return ad
            }
        }
        return null
    }

    /**
     * Returns the timer without starting it, so the caller must call start(). Each one-second tick
     * reports the remaining time and retries showCheck until an ad is found. For example, a
     * totalTim of 5000 gives about five attempts before onFinish calls goMain.
     */
    fun showWelcomeAd(
        activity: Activity, totalTim : Long, countAction: (millisUntilFinished: Long) -> Unit,
        goMain: () -> Unit
    ): CountDownTimer {

        var alreadyShow = false
        // lateinit lets the tick callback cancel its own timer, which is not assigned yet while
        // the object expression is being built.
        lateinit var timer: CountDownTimer
        timer = object : CountDownTimer(totalTim, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countAction(millisUntilFinished)
                if (!alreadyShow) {
                    showCheck(activity) { type ->
                        when (type) {
                            type_has_cache -> {
                                // Cancelling stops onFinish from running, so from here goMain is
                                // reached only through the ad's close or failure events.
                                alreadyShow = true
                                timer.cancel()
                            }
                            type_show_close, type_show_fail -> goMain()
                        }
                    }
                }
            }

            override fun onFinish() {
                if (!alreadyShow) {
                    goMain()
                }
            }
        }
        return timer
    }

    /**
     * Maps the SDK's InterstitialAdListener onto AdListener. Clicks, load success and video start
     * and end are only logged.
     */
    private fun setCallBack(ad: TPInterstitial, listener: AdListener) {

        ad.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(adInfo: TPAdInfo?) {
                Log.d(mTAG, "----onAdLoaded  ${adInfo?.tpAdUnitId}")
            }

            override fun onAdFailed(adError: TPAdError?) {
                listener.loadFail()
                Log.d(mTAG, "----onAdFailed  code=${adError?.errorCode}  msg=${adError?.errorMsg}")
            }

            override fun onAdImpression(adInfo: TPAdInfo?) {
                listener.showSuccess()
                Log.d(mTAG, "----onAdImpression  ${adInfo?.tpAdUnitId}")
            }

            override fun onAdClicked(adInfo: TPAdInfo?) {

            }

            override fun onAdClosed(adInfo: TPAdInfo?) {
                listener.showClose()
            }

            override fun onAdVideoError(adInfo: TPAdInfo?, adError: TPAdError?) {
                listener.loadFail()
                Log.d(mTAG, "----onAdVideoError  ${adInfo?.tpAdUnitId}")
            }

            override fun onAdVideoStart(adInfo: TPAdInfo?) {
                Log.d(mTAG, "----onAdVideoStart  ${adInfo?.tpAdUnitId}")
            }

            override fun onAdVideoEnd(adInfo: TPAdInfo?) {
                Log.d(mTAG, "----onAdVideoEnd  ${adInfo?.tpAdUnitId}")
            }

        })
    }


    /**
     * type_has_cache is reported before showAd is called. The listener is attached first so that
     * impression, close and error events all reach action.
     */
    private fun showCheck(activity: Activity, action: (Int) -> Unit) {
        val readyAd = getReadyAd()
        if (readyAd != null) {
            Log.d(mTAG, "readyAd    ")
            action(type_has_cache)
            setCallBack(readyAd, object : AdListener {
                override fun loadFail() {
                    action(type_show_fail)
                }

                override fun showSuccess() {
                    action(type_show_success)
                }

                override fun showClose() {
                    action(type_show_close)
                }
            })
            if (readyAd.isReady) {
                readyAd.showAd(activity, null)
            }
        } else {
            action(type_no_cache)
        }
    }

    /**
     * Calls listener when the user can move on: no ad was ready, or the shown ad was closed or
     * failed. The impression and found codes are ignored.
     */
    fun showTPAD(activity: Activity, listener: () -> Unit) {
        showCheck(activity) { type ->
            when (type) {
                type_no_cache, type_show_close, type_show_fail -> listener()
            }
        }
    }

}
