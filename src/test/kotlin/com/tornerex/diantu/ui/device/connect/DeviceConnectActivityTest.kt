/*
 * Runs the add-device screen against an LED device emulated through LedDevice with BLE and TCP
 * sides, alongside a DeviceService started by Robolectric. Each test grants the Bluetooth
 * permissions, enables the shadow adapter, starts the service and opens the screen. It then
 * advertises the device, waits for it in the connect list, and taps and confirms it to begin the
 * handshake. The Wi-Fi test fills the connect form and checks the commands and Wi-Fi arguments the
 * LED received, the saved database row, and that the device list can then control it. The BLE-only
 * test checks that a wrong device password is reported and nothing is saved.
 */
package com.tornerex.diantu.ui.device.connect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import com.tornerex.stub.device.LedDeviceTcp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Adding a Wi-Fi device: the screen finds the stand-in over BLE, sends CF, shows the connect form on
 * #code:0, sends the FA header and the Wi-Fi arguments; the device joins and dials DeviceService on 8086.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceConnectActivityTest {
    /**
     * The password must match what the connect form's device-password field is given, since the
     * saved row is checked for "87654321".
     */
    private val led = LedDevice(id = "DT00000077", password = "87654321")
    /**
     * Built once per test instance for the same LED and closed in tearDown whether or not the test
     * reached it.
     */
    private val tcp = LedDeviceTcp(led).connectOnWifiArgs()
    /**
     * Nullable so tearDown can skip what a test never built.
     */
    private var service: ServiceController<DeviceService>? = null
    private var screen: ActivityController<DeviceConnectActivity>? = null

    @After
    fun tearDown() {
        tcp.close()
        // The screen is taken through pause, stop and destroy in lifecycle order before the
        // service is destroyed.
        screen?.pause()?.stop()?.destroy()
        service?.destroy()
    }

    /**
     * Each of up to 400 rounds advances the main looper by 100 ms so posted and delayed work runs,
     * then checks the condition; the 10 ms real sleep lets Bluetooth and socket threads move on.
     * After about 40 s of looper time it throws instead of returning.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (what()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aWifiDeviceIsFoundConnectedOverBleAndJoinsThePhone() {
        val app = RuntimeEnvironment.getApplication()
        // Both runtime permissions and an enabled adapter are set before the screen is built, so
        // the scan can start when it opens.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The list is shared and static, so it is emptied in case a device left from an earlier
        // test would be taken as already connecting.
        DeviceConnectingManager.tcpConnectingDeviceList.clear()
        // startCommand(0, 1) passes no flags and start id 1; the second test hands its later
        // intent to this same service as start id 2.
        service = Robolectric.buildService(DeviceService::class.java).create().startCommand(0, 1)
        val ble = LedDeviceBle(led)

        screen = Robolectric.buildActivity(DeviceConnectActivity::class.java).setup()
        val activity = screen!!.get()
        // Advertising starts after the screen is set up, so the scan it began can pick the device
        // up.
        ble.advertise()
        waitFor { activity.connectAdapter.itemCount == 1 }
        assertEquals(led.name, activity.connectAdapter.getItem(0)?.name)

        // tap the device, confirm
        activity.mViewBiding.rvConnect.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val ask = ShadowDialog.getLatestDialog()
        // The confirm dialog's last TextView is clicked as its confirm button.
        texts(ask.window!!.decorView).last().performClick()
        waitFor { activity.mViewBiding.layoutConnecting.visibility == View.VISIBLE }
        // CF must be the first command the LED receives after confirming.
        assertEquals(0xCF, led.commands.first())

        // the connect form: Wi-Fi name, Wi-Fi password, device password
        activity.mViewBiding.g.setText("HomeWifi")
        activity.mViewBiding.h.setText("wifi-pass")
        activity.mViewBiding.f.setText("87654321")
        activity.mViewBiding.tvConnect.performClick()

        // lastDeviceEntity is set once the device has joined, so the argument and command checks
        // wait for it.
        waitFor { activity.lastDeviceEntity != null }
        assertEquals("HomeWifi", led.wifiArgs!!.get("name").asString)
        assertEquals("wifi-pass", led.wifiArgs!!.get("psw").asString)
        // CF then FA must be the first two commands, in that order.
        assertEquals(listOf(0xCF, 0xFA), led.commands.take(2))
        assertEquals(led.id, activity.lastDeviceEntity!!.ID)
        // saved with the address and device password it was added by, so it is listed and its orders pass
        val saved = AppDatabase.getInstance(app).deviceDao.getById(led.id)
        assertEquals(ble.address, saved!!.ble_address)
        assertEquals("87654321", saved.P)
        // Built after the save so it loads the new row; tapping lightUpRest on that row must reach
        // the LED and set screenOn to 0.
        val list = Robolectric.buildActivity(DeviceListActivity::class.java).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.rv_device)
        waitFor { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.lightUpRest).performClick()
        waitFor { led.screenOn == 0 }
        list.pause().stop().destroy()
    }

    @Test
    fun aWrongPasswordForABleOnlyDeviceIsToldAndNothingIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        service = Robolectric.buildService(DeviceService::class.java).create().startCommand(0, 1)
        // type = 0 makes this a device reached only over Bluetooth, advertising at a fixed
        // address.
        val bleLed = LedDevice(id = "DT00000078", password = "33334444", type = 0)
        val ble = LedDeviceBle(bleLed, "A4:C1:38:00:00:78")

        screen = Robolectric.buildActivity(DeviceConnectActivity::class.java).setup()
        val activity = screen!!.get()
        ble.advertise()
        waitFor { activity.connectAdapter.itemCount == 1 }
        activity.mViewBiding.rvConnect.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        texts(ShadowDialog.getLatestDialog().window!!.decorView).last().performClick()
        // #code:0 with T 0: only the device password is asked
        waitFor { ShadowDialog.getLatestDialog() is ConnectOnlyPwdDialog }
        val ask = ShadowDialog.getLatestDialog()
        // "00001111" differs from the device's "33334444", so the device must refuse it.
        ask.findViewById<EditText>(R.id.connect_et_ap_pwd).setText("00001111")
        ask.findViewById<TextView>(R.id.connect_submit).performClick()
        // the screen starts DeviceService with the device, which sends AF with the password
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.hasExtra("device") }
        service!!.withIntent(start).startCommand(0, 2)
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.device_password_error) }
        // AF must be the last command the LED received, and the refused device must leave no
        // database row.
        assertEquals(0xAF, bleLed.commands.last())
        assertNull(AppDatabase.getInstance(app).deviceDao.getById(bleLed.id))
    }
}
