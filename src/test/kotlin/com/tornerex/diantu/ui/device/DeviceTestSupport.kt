/*
 * ConnectedDevice inserts an LedDevice's row into the app database, starts DeviceService, connects
 * the device's TCP link to it and waits until the service lists the device. stop() undoes this.
 * start() must come before entity() or stop(), because service is lateinit. The companion's
 * running list lets CleanStart stop what a failed test left behind. Its waitFor runs the main
 * looper while the service and the device work on other threads.
 */
package com.tornerex.diantu.ui.device

import android.os.Looper
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.service.DeviceService
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceTcp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/** A Wi-Fi stand-in device that was added before and is connected to DeviceService on 8086. */
class ConnectedDevice(val led: LedDevice, val address: String = "A4:C1:38:00:00:51") {
    /**
     * The link is created with the object but connects only in start().
     */
    val tcp = LedDeviceTcp(led)
    /**
     * This is set in start(). Calling stop() before start() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: ServiceController<DeviceService>

    fun start(): ConnectedDevice {
        // Clearing the list first means the wait below cannot succeed on an entry left by an
        // earlier device with the same id.
        DeviceConnectingManager.tcpConnectingDeviceList.clear()
        // The row carries the device's own password and size plus the given address, so the
        // service can recognise the device when it connects.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao.insert(
            DeviceEntity(
                led.id, 0, led.height, "1", led.width, led.name, led.version, 0, 20, 1, null, led.password,
                1, 3, 5, led.name, address, 0, "96*32", "96*32", led.version, null
            )
        )
        service = Robolectric.buildService(DeviceService::class.java).create().startCommand(0, 1)
        // The device is registered right after the service starts, so a failure in connecting or
        // waiting still leaves it for CleanStart to stop.
        running.add(this)
        // Retries up to 100 times, 50 ms apart, until the service accepts the connection. If every
        // attempt fails, the waitFor below times out.
        for (i in 1..100) if (runCatching { tcp.connect() }.isSuccess) break else Thread.sleep(50)
        waitFor { DeviceConnectingManager.tcpConnectingDeviceList.containsKey(led.id) }
        return this
    }

    /** The device as DeviceService keeps it while connected. */
    fun entity(): DeviceEntity = DeviceConnectingManager.tcpConnectingDeviceList[led.id]!!

    /**
     * The device is removed from running first, so CleanStart does not stop it a second time.
     */
    fun stop() {
        running.remove(this)
        tcp.close()
        service.destroy()
    }

    companion object {
        /** Started and not stopped (a test that failed in between): CleanStart stops them before the next test. */
        val running = mutableListOf<ConnectedDevice>()

        /**
         * Each round advances the main looper by 50 ms and sleeps 20 ms of real time. 1500 rounds
         * therefore give 75 s of looper time and at least 30 s of real time before it throws.
         * Unlike testsupport's waitFor, it throws instead of returning false.
         */
        fun waitFor(what: () -> Boolean) {
            repeat(1500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (what()) return
                Thread.sleep(20)
            }
            throw AssertionError("timed out")
        }
    }
}
