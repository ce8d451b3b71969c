package com.tornerex.diantu.ui.personal.connect.settings

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangpwdActivity
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceTcp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Device settings: test patterns, brightness test, clearing the storage, the device password list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ConnectSettingsActivityTest {
    private val led = LedDevice(id = "DT00000071")
    private val tcp = LedDeviceTcp(led)
    private lateinit var service: ServiceController<DeviceService>

    @Before
    fun setUp() {
        DeviceConnectingManager.tcpConnectingDeviceList.clear()
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao.insert(
            DeviceEntity(
                led.id, 0, 32, "1", 96, led.name, "1.0.0", 0, 20, 1, null, "12345678",
                1, 3, 5, led.name, "A4:C1:38:00:00:71", 0, "96*32", "96*32", "1.0.0", null
            )
        )
        service = Robolectric.buildService(DeviceService::class.java).create().startCommand(0, 1)
        for (i in 1..100) if (runCatching { tcp.connect() }.isSuccess) break else Thread.sleep(50)
        waitFor { DeviceConnectingManager.tcpConnectingDeviceList.containsKey(led.id) }
    }

    @After
    fun tearDown() {
        tcp.close()
        service.destroy()
    }

    @Test
    fun testPatternsBrightnessAndClearingReachTheDevice() {
        val activity = Robolectric.buildActivity(ConnectSettingsActivity::class.java).setup().get()
        activity.findViewById<RadioButton>(R.id.rb_settings_mode2).isChecked = true
        activity.findViewById<View>(R.id.cv_settings_color3).performClick()
        waitFor { led.testPattern == 0x7D03 }
        activity.findViewById<View>(R.id.cv_settings_test3).performClick()
        waitFor { led.testPattern == 0xFC03 }
        led.slots[1] = byteArrayOf(1)
        activity.findViewById<View>(R.id.tv_settings_clear_storage).performClick()
        waitFor { led.slots.isEmpty() && ShadowToast.getTextOfLatestToast() == activity.getString(R.string.device_storage_cleared) }
    }

    @Test
    fun theConnectedDeviceOpensItsPasswordScreen() {
        val activity = Robolectric.buildActivity(ConnectSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_settings_device_pwd)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.change_pwd_btn).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceChangpwdActivity::class.java.name, started.component!!.className)
        assertEquals(led.id, started.getStringExtra("deviceId"))
    }
}
