package com.tornerex.diantu.ui.device.info

import android.content.Intent
import androidx.core.widget.doAfterTextChanged
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.diantu.ui.device.detail.DeviceDetailActivity
import com.tornerex.stub.device.LedDevice
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Upgrade from the device screen: the newest firmware comes from the server stand-in, is downloaded and sent to the LED (5C) whole. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceInfoActivityTest {
    private val device = ConnectedDevice(LedDevice(id = "DT00000062"))
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server

    @After
    fun tearDown() = device.stop()

    @Test
    fun upgradeDownloadsTheNewestFirmwareAndTheDeviceGetsIt() {
        val firmware = ByteArray(7000) { (it * 3).toByte() }
        server.store.all("software").forEach { server.store.remove("software", it["id"].toString()) }
        server.store.insert(
            "software", linkedMapOf(
                "deviceName" to device.led.name, "versionNo" to "1.2.3", "version" to "1.2.3", "isForce" to 0,
                "fileLink" to server.store.hold("fw.bin", firmware, null)
            )
        )
        device.start()
        val app = RuntimeEnvironment.getApplication()
        // as the user goes: the device screen (which stays open below), then Device info
        val detail = Robolectric.buildActivity(
            DeviceDetailActivity::class.java,
            Intent(app, DeviceDetailActivity::class.java).putExtra("deviceEntity", device.entity())
        ).setup()
        // the screen's own start orders (the playlist, 1A, 200 ms after it opens) are out before the upgrade's data
        waitFor { detail.get().mViewModel.softNewestResponse.value != null && 0x1A in device.led.commands }
        detail.get().mViewBiding.v.performClick()
        val intent = shadowOf(detail.get()).nextStartedActivity
        detail.pause().stop()
        val screen = Robolectric.buildActivity(DeviceInfoActivity::class.java, intent).setup()

        // the status line reads the text the services post on show_upgrade_dialog
        val status = mutableListOf<String>()
        screen.get().mViewBiding.tvUpgradeStatus.doAfterTextChanged { status += it.toString() }
        screen.get().mViewBiding.tvUpgrade.performClick()
        waitFor { device.led.firmware != null }
        assertArrayEquals(firmware, device.led.firmware)
        // the device's #code:400 (ank_upgrade_success) marks the upgrade done
        waitFor { screen.get().mViewBiding.tvUpgradeStatus.text.toString() == screen.get().getString(com.tornerex.diantu.R.string.dd_upgrade_done) }
        assertTrue(status.toString(), screen.get().getString(com.tornerex.diantu.R.string.device_upgrade_receiving) in status)
        // the device screen asked for the device's info once, not over and over
        assertTrue(device.led.commands.count { it == 0xAF } <= 2)
        screen.pause().stop().destroy()
        detail.destroy()
    }
}
