/*
 * Tests DeviceChangpwdActivity against a ConnectedDevice wrapping a LedDevice, started before each
 * test and stopped after it. open() builds the screen with the device's name, address and id, and
 * enter() types the old and new passwords and confirms. One test starts from DeviceDetailActivity,
 * checks that the device and DataStoreUtils both hold the new password, then sends another order
 * from the detail screen. The other tests check that a wrong old password leaves the device's
 * password alone and that a wrong length sends nothing.
 */
package com.tornerex.diantu.ui.personal.connect.changepwd

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.diantu.ui.device.detail.DeviceDetailActivity
import com.tornerex.stub.device.LedDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Change the device password, as the device settings screen opens it, with the stand-in device on Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceChangpwdActivityTest {
    private val address = "A4:C1:38:00:00:61"
    /**
     * A fresh device for each test instance. Its led is the object whose password and commands the
     * tests read.
     */
    private val device = ConnectedDevice(LedDevice(id = "DT00000061"), address)
    private val led = device.led

    @Before
    fun setUp() {
        device.start()
    }

    /** Screens opened by a test, closed after it (a screen left open would still take the device's answers). */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // Each screen is paused, stopped and destroyed before the device itself stops.
        screens.forEach { it.pause().stop().destroy() }
        device.stop()
    }

    /**
     * The default intent carries name, address and deviceId, but a test may pass in the intent
     * another screen started instead. Every controller built here is kept in screens, so tearDown
     * closes it.
     */
    private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), DeviceChangpwdActivity::class.java)
        .putExtra("name", led.name).putExtra("address", address).putExtra("deviceId", led.id)) =
        Robolectric.buildActivity(DeviceChangpwdActivity::class.java, intent).setup().also { screens.add(it) }.get()

    private fun DeviceChangpwdActivity.enter(old: String, new: String) {
        findViewById<EditText>(R.id.et_changepwd_old).setText(old)
        findViewById<EditText>(R.id.et_changepwd_new).setText(new)
        findViewById<TextView>(R.id.tv_changepwd_confirm).performClick()
    }

    @Test
    fun theNewPasswordReachesTheDeviceAndIsKept() {
        // as the user goes: the device screen's "Change device password", on a device whose password is 11223344
        led.password = "11223344"
        // The app keeps a device password under connect_ap_device_pwd plus the address. Here it is
        // set to the device's own value before any screen opens.
        DataStoreUtils.putSyncData("connect_ap_device_pwd$address", "11223344")
        val app = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(
            DeviceDetailActivity::class.java,
            Intent(app, DeviceDetailActivity::class.java).putExtra("deviceEntity", device.entity())
        ).setup()
        detail.get().mViewBiding.O.performClick()
        // The intent the detail screen started on that click is the one the password screen is
        // built from.
        val opened = shadowOf(detail.get()).nextStartedActivity
        // The detail screen is paused and stopped while the password screen runs, as when it is
        // covered. It is resumed later to send the second order.
        detail.pause().stop()
        val activity = open(opened)
        activity.enter("11223344", "55667788")
        waitFor { activity.isFinishing }
        // Success shows as a toast with the edit_pwd_success text.
        assertEquals(activity.getString(R.string.edit_pwd_success), ShadowToast.getTextOfLatestToast())
        assertEquals("55667788", led.password)
        // The new password is now held both by the device and by the stored copy under the same
        // key.
        assertEquals("55667788", DataStoreUtils.readStringData("connect_ap_device_pwd$address"))
        // the next order goes with the new password and the device takes it
        detail.start().resume()
        detail.get().findViewById<android.view.View>(R.id.iv_light_up).performClick()
        // The wait ends when the device's screenOn value becomes 0 after the light-up click.
        waitFor { led.screenOn == 0 }
        // The detail controller is added this late so tearDown still closes it.
        screens.add(detail)
    }

    @Test
    fun aWrongOldPasswordIsRefusedByTheDevice() {
        val activity = open()
        activity.enter("00000000", "abcd1234")
        // A showing dialog marks the device's refusal reaching the screen. The password must still
        // be 12345678, the value the test expects the device to start with, and the screen must
        // stay open.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("12345678", led.password)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aPasswordOfAnotherLengthIsNotSent() {
        val activity = open()
        activity.enter("12345678", "abc")
        // The length check happens before anything is sent. Idling the looper lets the toast
        // appear.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.please_enter_device_pwd), ShadowToast.getTextOfLatestToast())
        // 0xBF must not be among the commands the device received.
        assertTrue(0xBF !in led.commands)
    }
}
