// Stand-in for the TradPlus ad SDK (not served by any registry here): only what the library calls.
package com.tradplus.ads.open

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tradplus.ads.base.common.TPPrivacyManager
import java.util.Locale
import java.util.TimeZone

object TradPlusSdk {
    private val EU = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"
    )
    internal var isInit = false
    private var initListener: TradPlusInitListener? = null

    interface TradPlusInitListener {
        fun onInitSuccess()
    }

    fun getIsInit() = isInit

    fun setTradPlusInitListener(listener: TradPlusInitListener) {
        initListener = listener
    }

    /** Answers on the main looper; a blank app id never succeeds. */
    fun initSdk(context: Context, appId: String) {
        // No server is contacted: unlike the real SDK, which initializes over the network, this
        // stub decides success only by whether the app id is non-blank.
        Handler(Looper.getMainLooper()).post {
            if (appId.isNotBlank()) {
                isInit = true
                initListener?.onInitSuccess()
            }
        }
    }

    fun setCCPADoNotSell(context: Context, doNotSell: Boolean) {
        context.getSharedPreferences("tradplus", Context.MODE_PRIVATE).edit()
            .putBoolean("ccpa_do_not_sell", doNotSell).apply()
    }

    /** The region comes from the default Locale's country and, for California, the time zone. */
    fun checkCurrentArea(context: Context, listener: TPPrivacyManager.OnPrivacyRegionListener) {
        Handler(Looper.getMainLooper()).post {
            val country = Locale.getDefault().country
            if (country.isEmpty()) {
                listener.onFailed()
            } else {
                val california = country == "US" && TimeZone.getDefault().id == "America/Los_Angeles"
                listener.onSuccess(country in EU, country == "CN", california)
            }
        }
    }
}
