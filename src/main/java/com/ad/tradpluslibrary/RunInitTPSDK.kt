/*
 * Starts the TradPlus SDK only if it is not already initialized. When init succeeds, it loads all
 * interstitials through TPAdManager and then runs TradPlusManager's success callback.
 */
package com.ad.tradpluslibrary

import android.app.Activity
import android.util.Log
import com.tradplus.ads.open.TradPlusSdk

internal fun runInitTPSDK(activity: Activity) {
    if (!TradPlusSdk.getIsInit()) {
        Log.i(TradPlusManager.mTag, "onInitSuccess: ${TradPlusManager.mAppId}")
        TradPlusSdk.initSdk(activity, TradPlusManager.mAppId)
        TradPlusSdk.setTradPlusInitListener(object : TradPlusSdk.TradPlusInitListener {
            override fun onInitSuccess() {
                TPAdManager.loadAllAd(activity)
                TradPlusManager.initSuccessCallBack()
            }
        })
    }
}
