/*
 * Opens the visualizer screen for a device connected through ConnectedDevice, with microphone
 * permission granted. It taps the start control twice: the first tap must switch the LED's
 * visualizer on and stream level frames, and the second must switch it off. tearDown stops the
 * device whatever the test's outcome.
 */
package com.tornerex.diantu.ui.device.detail

import android.Manifest
import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The music visualizer: order 30 01 turns it on, then the level frames (31) stream to the LED. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VisualizerActivityTest {
    private val device = ConnectedDevice(LedDevice(id = "DT00000061"))

    @After
    fun tearDown() = device.stop()

    @Test
    fun startStreamsLevelsToTheDeviceAndStopTurnsItOff() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the screen is built and tapped, so the start tap is not met by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        device.start()
        val intent = Intent(app, VisualizerActivity::class.java).putExtra("deviceEntity", device.entity())
        val screen = Robolectric.buildActivity(VisualizerActivity::class.java, intent).setup()
        val activity = screen.get()

        activity.mViewBiding.tvStart.performClick()
        // Waiting for at least two frames shows that levels keep streaming rather than arriving
        // once.
        waitFor { device.led.visualizer == 1 && device.led.visualizerLevels.size >= 2 }
        // Each level frame must carry 18 values.
        assertEquals(18, device.led.visualizerLevels.first().size)

        // The same control toggles, so a second tap must send the order that turns the visualizer
        // off.
        activity.mViewBiding.tvStart.performClick()
        waitFor { device.led.visualizer == 0 }
        screen.pause().stop().destroy()
    }
}
