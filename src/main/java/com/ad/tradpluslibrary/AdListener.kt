/*
 * Callbacks for an ad's outcomes: a failed load, a successful show, and a close.
 */
package com.ad.tradpluslibrary

interface AdListener {
    fun loadFail()
    fun showSuccess()
    fun showClose()
}
