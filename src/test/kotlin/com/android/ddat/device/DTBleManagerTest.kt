package com.android.ddat.device

import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.IV2DeviceManager
import com.android.ddat.device.export.entity.NaviCommandD0Entity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import locator.ImplementationLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The V2 BLE module: connect, handshake (CF, AF), then commands go to the device on that link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DTBleManagerTest {

    @Test
    fun connectsHandshakesAndSendsCommandsOnTheLink() {
        val led = LedDevice(id = "DT00000081", type = 0)
        val ble = LedDeviceBle(led, "A4:C1:38:00:00:81")
        val manager = ImplementationLocator(IDTBleManager::class.java).get()
        manager.connectDevice(ble.address, false)
        val v2 = ImplementationLocator(IV2DeviceManager::class.java).get()
        waitFor { v2.isDeviceConnect(led.id) }
        assertEquals(listOf(0xCF, 0xAF), led.commands.take(2))
        val saved = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao.getById(led.id)!!
        assertEquals(ble.address, saved.ble_address)
        assertEquals(96, saved.w)

        val commands = ImplementationLocator(IDeviceCommandHandler::class.java).get()
        commands.sendD0EnterNaviModeCommandById(led.id, NaviCommandD0Entity(0, led.id, 0, 1))
        waitFor { led.naviFrames.isNotEmpty() }
        assertEquals(1, led.naviFrames[0][8].toInt())

        manager.disconnectDevice(ble.address)
        assertTrue(!v2.isDeviceConnectByBleAddress(ble.address))
    }
}
