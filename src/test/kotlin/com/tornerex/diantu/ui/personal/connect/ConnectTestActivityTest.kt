/*
 * Starts ConnectTestActivity and checks that it asked for ConnectDeviceService. It then builds and
 * starts that service by hand, because Robolectric only records the request. A LedDeviceTcp then
 * dials in. The test waits for the message list to fill, then checks that the count ends in 1 and
 * that the single entry contains #code:1.
 */
package com.tornerex.diantu.ui.personal.connect

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.service.ConnectDeviceService
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceTcp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The connection test screen: it starts ConnectDeviceService and shows each device link and what it sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ConnectTestActivityTest {
    @Test
    fun aDeviceThatDialsInIsCountedAndItsMessagesListed() {
        val activity = Robolectric.buildActivity(ConnectTestActivity::class.java).setup().get()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(ConnectDeviceService::class.java.name, started.component!!.className)
        // Robolectric records the startService call without running the service, so the recorded
        // intent is used here to create and start it.
        val service = Robolectric.buildService(ConnectDeviceService::class.java, started).create().startCommand(0, 1)
        val tcp = LedDeviceTcp(LedDevice(id = "DT00000081"))
        try {
            // The service may not be listening yet, so connect is retried up to 100 times, 50 ms
            // apart, about 5 s in all. runCatching swallows each failure.
            for (i in 1..100) if (runCatching { tcp.connect() }.isSuccess) break else Thread.sleep(50)
            val list = activity.findViewById<RecyclerView>(R.id.rv_connect_test_messages)
            waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            // Only the end of the count text is checked, so any label before the number is
            // allowed.
            assertTrue(activity.findViewById<TextView>(R.id.tv_connect_test_count).text.endsWith("1"))
            assertTrue(activity.mAdapter.items.single().contains("#code:1"))
        } finally {
            tcp.close()
            service.destroy()
        }
    }
}
