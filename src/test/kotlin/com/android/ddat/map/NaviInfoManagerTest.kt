/*
 * Drives car navigation through to an LED device: the page opened by
 * INaviInfoManager.startNaviActivity toggles the navi light, and navigator updates come out as
 * frames in led.naviFrames. Each step waits for the frame count to grow, then checks bytes from
 * offset 5 with u. The light on the switch sends a 0xD0 frame. A turn update sends a 0xD0 frame
 * with the icon and a 0xD1 frame with the distance, and switching off sends 0xD2. The device runs
 * from start() inside the test until tearDown stops it.
 */
package com.android.ddat.map

import android.Manifest
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.enums.IconType
import com.amap.api.navi.model.NaviInfo
import com.android.ddat.amap.navi.DianTuNaviRouterV2Activity
import com.android.ddat.map.amap.R
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import locator.ImplementationLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Car navigation on the LED: the navi page switches the device's navi light on, turns go to it as D0/D1, and off sends D2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NaviInfoManagerTest {
    /**
     * One device per test instance; tearDown stops it after every test, so no run leaves it
     * running for the next.
     */
    private val device = ConnectedDevice(LedDevice(id = "DT00000071"))
    private val led = device.led

    @After
    fun tearDown() = device.stop()

    /**
     * Reads byte i as unsigned, 0 to 255, so a stored -48 reads as 208, which is 0xD0, and
     * compares equal to the hex literals.
     */
    private fun u(frame: ByteArray, i: Int) = frame[i].toInt() and 0xFF

    @Test
    fun naviLightOnTurnsAndOff() {
        val app = RuntimeEnvironment.getApplication()
        // The location permissions are granted before the device starts and the page opens, so the
        // page does not stop to ask for them.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_SETTINGS
        )
        device.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = ImplementationLocator(INaviInfoManager::class.java).get()
        // The manager only starts an activity; the test then takes that intent from the host's
        // shadow and builds the page from it.
        manager.startNaviActivity(host, led.id, 1)
        val started = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(DianTuNaviRouterV2Activity::class.java, started).setup().get()
        val switch = page.findViewById<TextView>(R.id.tvSwitchNavi)
        // Before any click the switch offers to open the navi light.
        assertEquals(page.getString(R.string.amap_open_navi_light), switch.text.toString())

        switch.performClick()
        waitFor { led.naviFrames.size == 1 }
        val enter = led.naviFrames[0]
        // Opening the light sends exactly one frame: 0xD0 at byte 5 followed by 0, 1, 0. After it
        // the switch offers to close the light.
        assertEquals(listOf(0xD0, 0, 1, 0), listOf(u(enter, 5), u(enter, 6), u(enter, 7), u(enter, 8)))
        assertEquals(page.getString(R.string.amap_close_navi_light), switch.text.toString())

        // the navigator reports a right merge 300 m ahead, then the same step at 120 m
        val navi = AMapNavi.getInstance(app)
        // toList() loops over a copy, so the loop does not depend on the listener list staying the
        // same while the callbacks run.
        navi.listeners.toList().forEach {
            it.onNaviInfoUpdate(NaviInfo().apply { iconType = IconType.MERGE_RIGHT; curStepRetainDistance = 300 })
        }
        // One update yields two frames, so the count goes from 1 to 3.
        waitFor { led.naviFrames.size == 3 }
        // The merge-right icon from the navigator is expected on the device as
        // IconType.RIGHT_FRONT.
        assertEquals(listOf(0xD0, IconType.RIGHT_FRONT), listOf(u(led.naviFrames[1], 5), u(led.naviFrames[1], 6)))
        // The distance is written low byte first: 300 is 0x012C, so byte 6 is 44 (0x2C) and byte 7
        // is 1.
        assertEquals(listOf(0xD1, 300 and 0xFF, 300 shr 8), (5..7).map { u(led.naviFrames[2], it) })
        navi.listeners.toList().forEach {
            it.onNaviInfoUpdate(NaviInfo().apply { iconType = IconType.MERGE_RIGHT; curStepRetainDistance = 120 })
        }
        waitFor { led.naviFrames.size == 4 }
        // The same step at 120 m adds one frame only, a 0xD1 with 120 in byte 6; 120 fits in one
        // byte, so only bytes 5 and 6 are checked.
        assertEquals(listOf(0xD1, 120), (5..6).map { u(led.naviFrames[3], it) })

        switch.performClick()
        waitFor { led.naviFrames.size == 5 }
        // The second click sends 0xD2, and the manager reports MODE_DEFAULT for this LED again.
        assertEquals(0xD2, u(led.naviFrames[4], 5))
        assertEquals(INaviInfoManager.MODE_DEFAULT, manager.getCurrentMode(led.id))
    }
}
