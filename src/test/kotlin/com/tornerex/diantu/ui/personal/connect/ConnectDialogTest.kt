/*
 * Tests ConnectDialog directly on a bare Activity. The listener records the four strings the
 * dialog hands back. One test checks those strings and what DataStoreUtils keeps when remember is
 * ticked. The other checks that a short device password raises a toast over LiveEventBus and never
 * reaches the listener.
 */
package com.tornerex.diantu.ui.personal.connect

import android.app.Activity
import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Wi-Fi/hotspot credentials and device password handed to a Wi-Fi device while it is added. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ConnectDialogTest {
    /**
     * Stays null until onConnectClick runs, so null after a click means the dialog refused the
     * input.
     */
    private var got: List<String>? = null
    private val listener = object : ConnectDialog.OnConnectClickListener {
        override fun onConnectClick(name: String, pwd: String, devicePwd: String, bleName: String) {
            got = listOf(name, pwd, devicePwd, bleName)
        }
    }

    private fun show(): ConnectDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The name given to show comes back as the fourth listener value, and it is also appended
        // to the stored password's key.
        return ConnectDialog(activity, listener).apply { show("DT-LED") }
    }

    @Test
    fun theCredentialsGoToTheListenerAndAreRemembered() {
        val dialog = show()
        dialog.etName.setText("home")
        dialog.etPassword.setText("wifi-pass")
        dialog.etDevicePassword.setText("12345678")
        dialog.cbRemember.isChecked = true
        dialog.findViewById<android.view.View>(R.id.tv_connect).performClick()
        assertEquals(listOf("home", "wifi-pass", "12345678", "DT-LED"), got)
        // The device password is kept under connect_ap_device_pwd plus the name passed to show,
        // one entry per device name. The network name is kept under a single key.
        assertEquals("12345678", DataStoreUtils.readStringData("connect_ap_device_pwdDT-LED"))
        assertEquals("home", DataStoreUtils.readStringData("connect_ap_name"))
    }

    @Test
    fun aShortDevicePasswordIsRefused() {
        var toast: Int? = null
        // The dialog reports refusals as a string resource id on the dialog_toast channel.
        // observeForever catches it without a lifecycle owner.
        LiveEventBus.get<Int>("dialog_toast").observeForever { toast = it }
        val dialog = show()
        dialog.etName.setText("home")
        dialog.etPassword.setText("wifi-pass")
        dialog.etDevicePassword.setText("1234")
        dialog.findViewById<android.view.View>(R.id.tv_connect).performClick()
        // Bus posts reach observers through the main looper, so the looper is run until idle
        // before toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.personal_dialog_update_device_pwd_error, toast)
        assertNull(got)
    }
}
