/*
 * Runs ConnectSettingsActivity with a ConnectedDevice started before each test and stopped after
 * it. The first test picks a mode, a colour and a test pattern, then clears storage, waiting for
 * each change to land on the LedDevice. The second clicks the change-password button in the first
 * row of the device password list. It then checks that the started DeviceChangpwdActivity intent
 * carries the device id.
 */
package com.tornerex.diantu.ui.personal.connect.settings

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangpwdActivity
import com.tornerex.stub.device.LedDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Device settings: test patterns, brightness test, clearing the storage, the device password list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ConnectSettingsActivityTest {
    private val device = ConnectedDevice(LedDevice(id = "DT00000071"), "A4:C1:38:00:00:71")
    private val led = device.led

    @Before
    fun setUp() {
        device.start()
    }

    @After
    fun tearDown() = device.stop()

    @Test
    fun testPatternsBrightnessAndClearingReachTheDevice() {
        val activity = Robolectric.buildActivity(ConnectSettingsActivity::class.java).setup().get()
        // The mode is set before the colour is clicked. After that click the wait expects
        // testPattern to read 0x7D03, and after the test click, 0xFC03.
        activity.findViewById<RadioButton>(R.id.rb_settings_mode2).isChecked = true
        activity.findViewById<View>(R.id.cv_settings_color3).performClick()
        waitFor { led.testPattern == 0x7D03 }
        activity.findViewById<View>(R.id.cv_settings_test3).performClick()
        waitFor { led.testPattern == 0xFC03 }
        // A slot is filled by hand so the clear has something to remove. The wait needs both empty
        // slots and the device_storage_cleared toast.
        led.slots[1] = byteArrayOf(1)
        activity.findViewById<View>(R.id.tv_settings_clear_storage).performClick()
        waitFor { led.slots.isEmpty() && ShadowToast.getTextOfLatestToast() == activity.getString(R.string.device_storage_cleared) }
    }

    @Test
    fun theConnectedDeviceOpensItsPasswordScreen() {
        val activity = Robolectric.buildActivity(ConnectSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_settings_device_pwd)
        // Measured and laid out so row 0 has a view holder to click into.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.change_pwd_btn).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceChangpwdActivity::class.java.name, started.component!!.className)
        // The deviceId extra must be the id of the device started in setUp.
        assertEquals(led.id, started.getStringExtra("deviceId"))
    }
}
