/*
 * Drives DeviceService through LiveEventBus events sent to a ConnectedDevice, then waits on the
 * main looper until the device or the service shows the result. setUp starts the device: it
 * inserts the device's row, starts the service and connects over TCP. tearDown stops it. The tests
 * cover deleting playlist slots, a password mismatch dropping the TCP link, and a second device
 * joining over BLE and then carrying out an order.
 */
package com.tornerex.diantu.service

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.DeletePlaylistEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import android.bluetooth.BluetoothDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** DeviceService against the stand-in LED device on its Wi-Fi link (the device dials the phone's 8086). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceServiceTest {
    // the device was added over BLE before: its row knows its BLE address
    private val address = "A4:C1:38:00:00:42"
    /**
     * The row that start() inserts carries this address, and the password test keys its stored
     * password with the same address.
     */
    private val device = ConnectedDevice(LedDevice(id = "DT00000042"), address)
    private val led = device.led
    /**
     * This is a getter because device.service is lateinit and is set only when start() runs in
     * setUp.
     */
    private val service get() = device.service

    @Before
    fun setUp() {
        device.start()
    }

    @After
    fun tearDown() = device.stop()

    @Test
    fun deletingSlotsSendsTheHeaderThenTheListOnCode140() {
        // Two slots are filled so that deleting slot 2 must leave exactly slot 5. The slot
        // contents do not matter.
        led.slots[2] = byteArrayOf(1)
        led.slots[5] = byteArrayOf(2)
        var deleted = false
        // The observer is registered before the delete is posted, so the success event can set the
        // flag.
        LiveEventBus.get<String>("device_delete_playlist_success").observeForever { deleted = true }
        // The payload is GBK-encoded JSON that names slot 2, addressed by the device's id.
        LiveEventBus.get<DeletePlaylistEntity>("send_to_device_delete_playlist")
            .post(DeletePlaylistEntity("{\"DelFileList\":[2]}".toByteArray(charset("GBK")), led.id))
        waitFor { deleted }
        assertEquals(listOf(5), led.slots.keys.toList())
        assertEquals(0x2A, led.commands.last())
    }

    @Test
    fun aWrongDevicePasswordDropsTheLink() {
        // Stores 87654321 as the device password under connect_ap_device_pwd followed by the row's
        // BLE address.
        DataStoreUtils.saveSyncStringData("connect_ap_device_pwd$address", "87654321")
        var passwordError = false
        LiveEventBus.get<String>("device_password_error").observeForever { passwordError = true }
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(SingleDeviceOrderEntity(55, led.id, null))
        // Waits for both the error event and the device's removal from the connected list, so
        // socketMap is checked only after the link has been dropped.
        waitFor { passwordError && !DeviceConnectingManager.tcpConnectingDeviceList.containsKey(led.id) }
        assertTrue(service.get().socketMap.isEmpty())
    }

    @Test
    fun aBleDeviceIsAskedForItsInfoWithItsPasswordAndObeys() {
        // This second device never dials port 8086. It reaches the connected list only through the
        // connect_ble_device event.
        val bleLed = LedDevice(id = "DT00000043", type = 0)
        val ble = LedDeviceBle(bleLed, "A4:C1:38:00:00:43")
        LiveEventBus.get<BluetoothDevice>("connect_ble_device").post(ble.bluetoothDevice)
        waitFor { DeviceConnectingManager.tcpConnectingDeviceList.containsKey(bleLed.id) }
        // Exactly one command, 0xAF, must have reached the BLE device by the time it is listed.
        assertEquals(listOf(0xAF), bleLed.commands.toList())
        // deviceMap holds only the BLE device, keyed by its address. The Wi-Fi device from setUp
        // is not in it.
        assertEquals("A4:C1:38:00:00:43", service.get().deviceMap.keys.single())
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(SingleDeviceOrderEntity(56, bleLed.id, null))
        // waitFor throws "timed out" if order 56 never sets screenOn to 0.
        waitFor { bleLed.screenOn == 0 }
    }
}
