/*
 * Writes values of several types through DataStoreUtils and reads them back with the typed
 * readers. It also checks readPref, which looks up a key made of a prefix followed by a name and
 * falls back to a default. Reads of unset keys show the empty-string and default-value fallbacks.
 */
package com.tornerex.common.utils

import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The store is opened by the application (BaseApplication.onCreate), as at app start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DataStoreUtilsTest {

    @Test
    fun writtenValuesReadBackWithTheirTypes() {
        // An unset string key reads as an empty string, not null.
        assertEquals("", DataStoreUtils.readStringData("first_time_install"))
        // While the key is unset, getSyncData returns the default it was given, here "zh".
        assertEquals("zh", DataStoreUtils.getSyncData("Language", "zh"))

        DataStoreUtils.putSyncData("first_time_install", "true")
        DataStoreUtils.putSyncData("Language", "ja")
        DataStoreUtils.putSyncData("connect_ap_remember", true)
        DataStoreUtils.putSyncData("send_to_device_times12", 3)

        assertEquals("true", DataStoreUtils.readStringData("first_time_install"))
        assertEquals("ja", DataStoreUtils.getSyncData("Language", "zh"))
        assertTrue(DataStoreUtils.readBooleanData("connect_ap_remember"))
        // A stored Int wins over the default 5.
        assertEquals(3, DataStoreUtils.readIntData("send_to_device_times12", 5))
        // A key that was never written returns the default passed in.
        assertEquals(5, DataStoreUtils.readIntData("send_to_device_times99", 5))
    }

    @Test
    fun devicePasswordIsReadByPrefixAndName() {
        DataStoreUtils.putSyncData("connect_ap_device_pwdLED-01", "87654321")
        // readPref joins the prefix and the name with nothing between them, so the prefix plus
        // LED-01 is exactly the key written above.
        assertEquals("87654321", DataStoreUtils.readPref("connect_ap_device_pwd", "LED-01", "12345678"))
        assertEquals("12345678", DataStoreUtils.readPref("connect_ap_device_pwd", "LED-02", "12345678"))
        // After null is written under the key, the lookup falls back to the default "x".
        DataStoreUtils.putSyncData("connect_ap_device_pwdLED-01", null)
        assertEquals("x", DataStoreUtils.readPref("connect_ap_device_pwd", "LED-01", "x"))
    }
}
