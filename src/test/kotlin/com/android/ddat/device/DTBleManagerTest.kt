/*
 * Drives the V2 BLE stack against stub LED devices. An address is connected through IDTBleManager,
 * readiness is polled through IV2DeviceManager by device id, and commands sent through
 * IDeviceCommandHandler are read back from what the stub recorded. Work is asynchronous, so each
 * outcome is awaited with waitFor before it is asserted.
 */
package com.android.ddat.device

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.android.ddat.device.command.CommandFactory
import com.android.ddat.device.command.DeviceCommandHandler
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.IV2DeviceManager
import com.android.ddat.device.export.entity.NaviCommandD0Entity
import com.android.ddat.device.export.entity.Send2DeviceEntity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import locator.ImplementationLocator
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The V2 BLE module: connect, handshake (CF, AF), then commands go to the device on that link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DTBleManagerTest {

    /** The registry keeps the BLE managers with this test's linked devices: later tests start from fresh ones. */
    @After
    fun forgetLinkedDevices() {
        // The map is a static field, read with get(null) and cleared in place.
        val singletons = locator.ServiceRegistry::class.java.getDeclaredField("SINGLETONS").apply { isAccessible = true }
        (singletons.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Connects a stub device with this id and address, and returns it once the V2 manager reports
     * it connected by id; the address passed is the one LedDeviceBle exposes.
     */
    private fun link(id: String, address: String): LedDevice {
        val led = LedDevice(id = id, type = 0)
        ImplementationLocator(IDTBleManager::class.java).get().connectDevice(LedDeviceBle(led, address).address, false)
        waitFor { ImplementationLocator(IV2DeviceManager::class.java).get().isDeviceConnect(led.id) }
        return led
    }

    @Test
    fun connectsHandshakesAndSendsCommandsOnTheLink() {
        val led = LedDevice(id = "DT00000081", type = 0)
        val ble = LedDeviceBle(led, "A4:C1:38:00:00:81")
        val manager = ImplementationLocator(IDTBleManager::class.java).get()
        manager.connectDevice(ble.address, false)
        val v2 = ImplementationLocator(IV2DeviceManager::class.java).get()
        waitFor { v2.isDeviceConnect(led.id) }
        // The stub records command bytes in order, so the first two show the handshake sequence.
        assertEquals(listOf(0xCF, 0xAF), led.commands.take(2))
        // Connecting also stores a database row under the device id; the !! fails the test if no
        // row was written.
        val saved = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao.getById(led.id)!!
        assertEquals(ble.address, saved.ble_address)
        assertEquals(96, saved.w)

        val commands = ImplementationLocator(IDeviceCommandHandler::class.java).get()
        commands.sendD0EnterNaviModeCommandById(led.id, NaviCommandD0Entity(0, led.id, 0, 1))
        waitFor { led.naviFrames.isNotEmpty() }
        assertEquals(1, led.naviFrames[0][8].toInt())

        manager.disconnectDevice(ble.address)
        // This is checked without waiting, so disconnectDevice must mark the address disconnected
        // before it returns.
        assertTrue(!v2.isDeviceConnectByBleAddress(ble.address))
    }

    @Test
    fun aPasswordTypedIntoADialogTheSystemRestoredStillConnects() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val led = LedDevice(id = "DT00000084", password = "87654321", type = 0)
        val ble = LedDeviceBle(led, "A4:C1:38:00:00:84")
        ImplementationLocator(IDTBleManager::class.java).get().connectDevice(ble.address, false)
        // the stored password is refused (#code:3), so the password is asked
        waitFor { screen.get().supportFragmentManager.findFragmentByTag("InputPasswordDialogFragment") != null }

        // as after a rotation, with the dialog open
        screen.recreate()

        // recreate() replaces the activity, so screen.get() returns the new one and the dialog is
        // looked up on its fragment manager; requireView throws if the restored fragment has no
        // view.
        val dialog = screen.get().supportFragmentManager.findFragmentByTag("InputPasswordDialogFragment")!!.requireView()
        dialog.findViewById<EditText>(R.id.connect_et_ap_pwd).setText("87654321")
        dialog.findViewById<View>(R.id.connect_submit).performClick()
        waitFor { ImplementationLocator(IV2DeviceManager::class.java).get().isDeviceConnect(led.id) }
    }

    @Test
    fun aFileForAPlaylistSlotFollowsItsHeaderPacketByPacket() {
        val led = link("DT00000082", "A4:C1:38:00:00:82")
        // 5000 bytes of the repeating pattern 0, 1, … 255, 0, …, so a packet that is lost,
        // repeated or reordered changes the stored copy.
        val gif = File(RuntimeEnvironment.getApplication().cacheDir, "slot.gif").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        ImplementationLocator(IDeviceCommandHandler::class.java).get()
            .sendPlayFileListCommandById(led.id, Send2DeviceEntity(gif.path, 96, 32, 2, 5, led.id))
        // the device asks for packet 0 (#code:110), then packet 1 (#code:160), and keeps the whole file
        waitFor { led.slots.containsKey(2) }
        // The slot key 2 is the value passed in the entity, and the stored bytes must equal the
        // whole file.
        assertArrayEquals(gif.readBytes(), led.slots[2])
    }

    @Test
    fun aVisualizerFrameGoesToTheDeviceAtTheAddressItNames() {
        val led = link("DT00000083", "A4:C1:38:00:00:83")
        val levels = IntArray(19) { it }
        // The handler is used as the concrete DeviceCommandHandler to send a command built by
        // CommandFactory; the cast throws if another implementation is registered.
        val commands = ImplementationLocator(IDeviceCommandHandler::class.java).get() as DeviceCommandHandler
        commands.send(CommandFactory.send31CommandPlayVisualizer("A4:C1:38:00:00:83", levels))
        waitFor { led.visualizerLevels.isNotEmpty() }
        // The levels are 0 to 18, nineteen values, and the device is expected to keep eighteen
        // bytes, 1 to 18, so the first level is not among them.
        assertArrayEquals(ByteArray(18) { (it + 1).toByte() }, led.visualizerLevels[0])
    }
}
