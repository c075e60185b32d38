// Stand-in for the TradPlus ad SDK (not served by any registry here): only what the library calls.
package com.tradplus.ads.base.common

object TPPrivacyManager {
    interface OnPrivacyRegionListener {
        fun onSuccess(isEu: Boolean, isCn: Boolean, isCalifornia: Boolean)
        fun onFailed()
    }
}
