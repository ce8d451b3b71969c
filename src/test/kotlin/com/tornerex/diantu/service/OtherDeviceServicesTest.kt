/*
 * Starts ConnectDeviceService and BleDeviceService directly through Robolectric's service
 * controller instead of through ConnectedDevice. Each test connects an LedDevice over TCP or BLE,
 * waits until the service lists it in DeviceConnectingManager.tcpConnectingDeviceList, and then
 * checks that the service carries out an event posted on LiveEventBus. Each test destroys its
 * service in a finally block, and the TCP test also closes its link there, so a failed assertion
 * does not leave either running for later tests.
 */
package com.tornerex.diantu.service

import android.bluetooth.BluetoothDevice
import android.content.Intent
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import com.tornerex.stub.device.LedDeviceTcp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The two other device services (TCP-only ConnectDeviceService, BLE-only BleDeviceService) with the stand-in device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OtherDeviceServicesTest {
    /**
     * The list lives in a singleton that outlives each test. Clearing it means the containsKey
     * waits can succeed only for this test's device.
     */
    @Before
    fun setUp() = DeviceConnectingManager.tcpConnectingDeviceList.clear()

    @Test
    fun connectDeviceServiceTakesTheDeviceAndSendsItAPicture() {
        val led = LedDevice(id = "DT00000051")
        val tcp = LedDeviceTcp(led)
        // the device was added over BLE before: its row knows its BLE address
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao.insert(
            DeviceEntity(
                led.id, 0, 32, "1", 96, led.name, "1.0.0", 0, 20, 1, null, "12345678",
                1, 3, 5, led.name, "A4:C1:38:00:00:51", 0, "96*32", "96*32", "1.0.0", null
            )
        )
        // The service must be started before the device dials, because connect() needs the
        // service's listening socket.
        val service = Robolectric.buildService(ConnectDeviceService::class.java).create().startCommand(0, 1)
        try {
            // Tries to connect up to 100 times, 50 ms apart (about 5 s), because the socket may
            // not be open right after startCommand. runCatching swallows each failure; if all 100
            // fail, the waitFor below times out.
            for (i in 1..100) if (runCatching { tcp.connect() }.isSuccess) break else Thread.sleep(50)
            waitFor { DeviceConnectingManager.tcpConnectingDeviceList.containsKey(led.id) }
            // The values count 0 to 255 and wrap (index 300 holds 44), so any dropped or reordered
            // chunk changes the compared array.
            val bytes = ByteArray(5000) { it.toByte() }
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "one.gif").apply { writeBytes(bytes) }
            LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                .post(Send2DeviceEntity(file.path, 96, 32, ID = led.id))
            // The device sets singleFile once the whole file has arrived, and the next line
            // compares it byte for byte.
            waitFor { led.singleFile != null }
            assertArrayEquals(bytes, led.singleFile)
        } finally {
            // Closing the link before destroying the service ends the device's side first.
            tcp.close()
            service.destroy()
        }
    }

    @Test
    fun bleDeviceServiceGreetsTheDeviceAndSendsItsOrders() {
        val led = LedDevice(id = "DT00000052", type = 0)
        val ble = LedDeviceBle(led, "A4:C1:38:00:00:52")
        // BleDeviceService receives the BluetoothDevice as the "device" extra of its start intent,
        // not through an event.
        val intent = Intent(RuntimeEnvironment.getApplication(), BleDeviceService::class.java)
            .putExtra("device", ble.bluetoothDevice)
        val service = Robolectric.buildService(BleDeviceService::class.java, intent).create().startCommand(0, 1)
        try {
            // There is no TCP link in this test. The service lists the device from the BLE
            // connection alone.
            waitFor { DeviceConnectingManager.tcpConnectingDeviceList.containsKey(led.id) }
            // Only the first command is checked, so later commands sent while greeting the device
            // do not break the test.
            assertEquals(0xBE, led.commands.first())
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(SingleDeviceOrderEntity(56, led.id, null))
            // Order 56 must reach the device over BLE and set its screenOn to 0.
            waitFor { led.screenOn == 0 }
        } finally {
            service.destroy()
        }
    }
}
