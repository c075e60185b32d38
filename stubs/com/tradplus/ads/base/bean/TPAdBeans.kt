// Stand-in for the TradPlus ad SDK (not served by any registry here): only what the library calls.
package com.tradplus.ads.base.bean

class TPAdInfo(val tpAdUnitId: String)

class TPAdError(val errorCode: Int, val errorMsg: String)
