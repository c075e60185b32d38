// Stand-in for the TradPlus ad SDK (not served by any registry here): only what the library calls.
// No ad network is reached: a non-blank ad unit id loads, and a shown ad closes by itself.
package com.tradplus.ads.open.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo

interface InterstitialAdListener {
    fun onAdLoaded(adInfo: TPAdInfo?)
    fun onAdFailed(adError: TPAdError?)
    fun onAdImpression(adInfo: TPAdInfo?)
    fun onAdClicked(adInfo: TPAdInfo?)
    fun onAdClosed(adInfo: TPAdInfo?)
    fun onAdVideoError(adInfo: TPAdInfo?, adError: TPAdError?)
    fun onAdVideoStart(adInfo: TPAdInfo?)
    fun onAdVideoEnd(adInfo: TPAdInfo?)
}

/**
 * This stub never calls onAdClicked, onAdVideoStart or onAdVideoEnd, whereas the real SDK reports
 * clicks and video playback through them.
 */
class TPInterstitial(context: Context, private val adUnitId: String) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: InterstitialAdListener? = null
    var isReady = false
        private set

    fun setAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        handler.post {
            if (adUnitId.isBlank()) {
                listener?.onAdFailed(TPAdError(1, "ad unit id is empty"))
            } else {
                isReady = true
                listener?.onAdLoaded(TPAdInfo(adUnitId))
            }
        }
    }

    /** The user is taken to close the ad two seconds after it shows; a finishing activity can't play it. */
    fun showAd(activity: Activity, sceneId: String?) {
        if (!isReady) return
        isReady = false
        val info = TPAdInfo(adUnitId)
        if (activity.isFinishing) {
            listener?.onAdVideoError(info, TPAdError(2, "activity is finishing"))
            return
        }
        listener?.onAdImpression(info)
        handler.postDelayed({ listener?.onAdClosed(info) }, 2000L)
    }
}
