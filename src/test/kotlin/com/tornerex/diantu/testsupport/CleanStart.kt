package com.tornerex.diantu.testsupport

import androidx.core.content.FileProvider
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.jeremyliao.liveeventbus.utils.AppUtils
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.device.ConnectedDevice
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Run by Robolectric before every test (META-INF/services). The tests share one JVM, whose static
 * state Robolectric keeps, and no test destroys its screens, so what earlier tests left is cut off
 * here: the device services they left running are stopped (their port 8086 and their orders to the
 * stand-in devices), LiveEventBus forgets every observer (earlier screens and services hear no event
 * of this test), the list of connected devices is emptied and FileProvider forgets its folders.
 */
class CleanStart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ConnectedDevice.running.toList().forEach { runCatching { it.stop() } }
        // LiveEventBus is made on its first use, from the app of that test: until then there is nothing to clear
        if (AppUtils::class.java.getDeclaredField("sApplication").apply { isAccessible = true }.get(null) != null) {
            (LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }
                .get(LiveEventBusCore.get()) as MutableMap<*, *>).clear()
        }
        DeviceConnectingManager.tcpConnectingDeviceList.clear()
        // FileProvider keeps the folders of the first test that used it (a later test's file isn't in them)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
