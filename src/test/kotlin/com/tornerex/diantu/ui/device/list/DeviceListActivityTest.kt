/*
 * Drives the device list screen under Robolectric against one LedDevice wrapped in
 * ConnectedDevice, which @Before starts and @After stops. The screen class is never referenced
 * directly: each test loads it by name from SCREEN and builds it through Class.forName. The first
 * test checks the row's ID text, flips the on/off switch twice while watching both the LED and the
 * saved database row, then taps the row. The second test lays the row out on a fixed-size screen
 * and compares its on-screen rectangles.
 */
package com.tornerex.diantu.ui.device.list

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * My devices: the saved device connected over Wi-Fi is listed, its on/off switch rests it and
 * lights it again, and a tap opens its control screen; its ID reads clear of its buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceListActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh device with this
     * id.
     */
    private val device = ConnectedDevice(LedDevice(id = "DT00000081"))

    @Before
    fun start() {
        device.start()
    }

    @After
    fun stop() {
        // runCatching turns a failed Class.forName into a failure result, so device.stop() runs
        // only when SCREEN can be loaded.
        if (runCatching { Class.forName(SCREEN) }.isSuccess) device.stop()
    }

    /**
     * Reads the stored row for the LED's id from the app database. The !! throws if no row is
     * stored for that id.
     */
    private fun saved() = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao.getById(device.led.id)!!

    @Test
    fun theDeviceIsListedSwitchedOffAndOnAndOpened() {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(SCREEN) as Class<Activity>
        val controller = Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen)).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_device)
        // Rows arrive asynchronously, so the test polls until the list shows exactly one row, the
        // single saved device.
        waitFor { list.childCount == 1 }
        val row = list.getChildAt(0)
        // The expected text is the localized label_device_id string, a colon and a space, then the
        // raw id, for example "<label>: DT00000081".
        assertEquals("${activity.getString(R.string.label_device_id)}: ${device.led.id}",
            row.findViewById<TextView>(R.id.tv_device_id).text.toString())

        row.findViewById<android.view.View>(R.id.lightUpRest).performClick()
        // Waits for both sides of the switch: the LED must report screenOn 0 and the saved row's m
        // must read 1. The second tap expects the opposite pair.
        waitFor { device.led.screenOn == 0 && saved().m == 1 }
        // The row is fetched again through getChildAt(0) instead of reusing row, so the check
        // reads whichever view the list shows now.
        waitFor { list.getChildAt(0).findViewById<TextView>(R.id.tv_state).text == activity.getString(R.string.state_false) }
        list.getChildAt(0).findViewById<android.view.View>(R.id.lightUpRest).performClick()
        waitFor { device.led.screenOn == 1 && saved().m == 0 }

        // A tap on the row itself, not on its switch, must start the detail screen. The check
        // compares only the started component's class name string.
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.tornerex.diantu.ui.device.detail.DeviceDetailActivity", opened.component!!.className)
        controller.pause().stop().destroy()
    }

    /**
     * A fixed 360x640 dp xxhdpi screen with native graphics gives the views real sizes and real
     * global visible rectangles.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRowsIdReadsClearOfItsButtons() {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(SCREEN) as Class<Activity>
        val controller = Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen)).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_device)
        waitFor { list.childCount == 1 }
        val row = list.getChildAt(0)
        // Returns the part of the view that is visible on screen, in global coordinates. A clipped
        // view yields a rectangle narrower than its width.
        fun seen(id: Int) = Rect().also { row.findViewById<View>(id).getGlobalVisibleRect(it) }
        // Equal widths mean the ID text is not clipped.
        assertEquals(row.findViewById<View>(R.id.tv_device_id).width, seen(R.id.tv_device_id).width())
        // The ID's visible rectangle must not overlap any of the three buttons.
        for (button in listOf(R.id.lightUp, R.id.rest, R.id.lightUpRest)) assertFalse(Rect.intersects(seen(R.id.tv_device_id), seen(button)))
        controller.pause().stop().destroy()
    }

    private companion object {
        /**
         * Fully qualified name of the screen, loaded by reflection in both tests and in stop().
         */
        const val SCREEN = "com.tornerex.diantu.ui.device.list.DeviceListActivity"
    }
}
