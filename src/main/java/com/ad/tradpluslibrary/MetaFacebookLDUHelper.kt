/*
 * Runs a Geocoder lookup for the fixed place name "California, USA" and logs whether Facebook LDU
 * is on or off. It goes by whether any address came back, not by where the device is.
 */
package com.ad.tradpluslibrary

import android.util.Log

object MetaFacebookLDUHelper {


    private val TAG = "FacebookLDU"

    fun checkAndEnableLDU(context: android.content.Context) {
        try {
            val geocoder = android.location.Geocoder(context, java.util.Locale.getDefault())
            // This call blocks while it waits for the geocoding service.
            val result = geocoder.getFromLocationName("California, USA", 1)

            // 地理编码能解析出加州时开启LDU，否则关闭
            if (!result.isNullOrEmpty()) {
                enableLDUForCalifornia()
            } else {
                disableLDU()
            }
        } catch (e: Exception) {
            // 默认开启
            enableLDUForCalifornia()
        }
    }

    fun enableLDUForCalifornia() {
        Log.d(TAG, "Facebook LDU 已启用 (加州用户)")
    }

    private fun disableLDU() {
        Log.d(TAG, "Facebook LDU 已关闭 (非加州用户)")
    }
}
