/*
 * Checks how MetaFacebookLDUHelper.checkAndEnableLDU reacts to geocoder lookups by replacing
 * Geocoder.getFromLocationName with a shadow that returns a preset list or throws. Each case sets
 * the preset, runs the check against the application context, and reads the latest message logged
 * under FacebookLDU.
 */
package com.ad.tradpluslibrary

import android.location.Address
import android.location.Geocoder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.util.Locale

@Implements(Geocoder::class)
class LookupGeocoder {
    companion object {
        var found: List<Address>? = null
    }

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<Address> =
        found ?: throw IOException("no service")
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookupGeocoder::class])
class MetaFacebookLDUHelperTest {
    /**
     * found goes into the shared companion before the call, so the shadow sees it; last() throws
     * if the helper logged nothing under FacebookLDU.
     */
    private fun ldu(found: List<Address>?): String {
        LookupGeocoder.found = found
        MetaFacebookLDUHelper.checkAndEnableLDU(RuntimeEnvironment.getApplication())
        return ShadowLog.getLogsForTag("FacebookLDU").last().msg
    }

    @Test
    fun resultEnablesNoResultDisablesExceptionEnables() {
        // As the test name states, one address enables, an empty list disables, and a failed
        // lookup also enables.
        assertTrue(ldu(listOf(Address(Locale.US))).contains("已启用"))
        assertTrue(ldu(emptyList()).contains("已关闭"))
        assertTrue(ldu(null).contains("已启用"))
    }
}
