/*
 * Handles the result of a TradPlus privacy-region lookup for one activity. For California users it
 * calls setCCPADoNotSell with false, and then it starts the SDK through TradPlusManager.initTPSDK
 * unless the region is the EU.
 */
package com.ad.tradpluslibrary

import android.app.Activity
import android.util.Log
import com.tradplus.ads.base.common.TPPrivacyManager
import com.tradplus.ads.open.TradPlusSdk

class CheckAreaSetCCPAListener(private val activity: Activity) :
    TPPrivacyManager.OnPrivacyRegionListener {
    override fun onSuccess(isEu: Boolean, isCn: Boolean, isCalifornia: Boolean) {
        Log.i(TradPlusManager.mTag, "onSuccess isCalifornia=${isCalifornia} ")
        if (isCalifornia) {
            // 设置CCPA
            TradPlusSdk.setCCPADoNotSell(activity, false)
        }
        // Inside the EU this listener makes no init call, so starting the SDK is left to other
        // code.
        if (!isEu) {
            Log.i(TradPlusManager.mTag, "isEu= initTPSDK ")
            TradPlusManager.initTPSDK(activity)
        }
    }

    /**
     * If the region lookup fails, the SDK is started anyway.
     */
    override fun onFailed() {
        Log.i(TradPlusManager.mTag, "onFailed ")
        TradPlusManager.initTPSDK(activity)
    }
}
