/*
 * Starts a ConnectedDevice and opens DeviceDetailActivity with its entity. A click on the
 * binding's Z member must start ConnectForgotPwdActivity. That screen is then built from the
 * recorded intent, and a click on its imageView must finish it. The device is stopped in finally
 * whether or not an assertion fails.
 */
package com.tornerex.diantu.ui.personal.connect.tcp

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.detail.DeviceDetailActivity
import com.tornerex.stub.device.LedDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "Forgot the Wi-Fi password" on a device's screen opens the help page; its back arrow closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ConnectForgotPwdActivityTest {
    @get:Rule val stand = ServerRule()

    @Test
    fun opensFromTheDeviceScreenAndBackCloses() {
        // start() returns the device, so it is created and started in one expression.
        val device = ConnectedDevice(LedDevice(id = "DT00000098")).start()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity::class.java)
                .putExtra("deviceEntity", device.entity())
            val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).setup().get()
            detail.getMViewBiding().Z.performClick()
            val next = shadowOf(detail).nextStartedActivity
            assertEquals(ConnectForgotPwdActivity::class.java.name, next.component!!.className)

            // Built from the recorded intent, as the system would start it.
            val help = Robolectric.buildActivity(ConnectForgotPwdActivity::class.java, next).setup().get()
            help.getMViewBiding().imageView.performClick()
            // isFinishing is checked right after the click with no wait, so the finish must happen
            // on the click itself.
            assertTrue(help.isFinishing)
        } finally {
            device.stop()
        }
    }
}
