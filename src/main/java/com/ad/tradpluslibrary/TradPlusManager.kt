/*
 * Process-wide holder for the app id, log tag and success callback that init stores;
 * setPrivacyConsent hands the region check to CheckAreaSetCCPAListener, and initTPSDK delegates to
 * runInitTPSDK, and neither call passes these values as arguments.
 */
package com.ad.tradpluslibrary

import android.app.Activity
import com.tradplus.ads.open.TradPlusSdk

object TradPlusManager {
    var mTag = "TP AD"
    var mAppId = ""
    var initSuccessCallBack: () -> Unit = {}

    fun init(appId: String, tag: String, initSuccessCallBack: () -> Unit) {
        mAppId = appId
        mTag = tag
        this.initSuccessCallBack = initSuccessCallBack
    }

    fun setPrivacyConsent(activity: Activity) {
        TradPlusSdk.checkCurrentArea(activity, CheckAreaSetCCPAListener(activity))
    }

    fun initTPSDK(activity: Activity) {
        runInitTPSDK(activity)
    }
}
