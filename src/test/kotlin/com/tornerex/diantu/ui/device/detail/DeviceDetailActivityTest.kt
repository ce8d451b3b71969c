package com.tornerex.diantu.ui.device.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Control one device the way the device list opens it (extra "deviceEntity"): "next" moves the LED
 * to its next playlist slot and the light button rests it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceDetailActivityTest {
    private val device = ConnectedDevice(LedDevice(id = "DT00000091"))
    @get:Rule val stand = ServerRule()

    @Before
    fun start() {
        device.led.slots[1] = ByteArray(8)
        device.led.slots[4] = ByteArray(8)
        device.start()
    }

    @After
    fun stop() = device.stop()

    @Test
    fun nextMovesToTheNextSlotAndTheLightButtonRestsTheDevice() {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(SCREEN) as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceEntity", device.entity())
        val controller = Robolectric.buildActivity(screen, intent).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.iv_next).performClick()
        waitFor { device.led.playing == 4 }
        activity.findViewById<View>(R.id.iv_light_up).performClick()
        waitFor { device.led.screenOn == 0 }
        controller.pause().stop().destroy()
    }

    private companion object {
        const val SCREEN = "com.tornerex.diantu.ui.device.detail.DeviceDetailActivity"
    }
}
