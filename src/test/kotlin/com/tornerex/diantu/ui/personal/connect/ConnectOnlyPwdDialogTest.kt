/*
 * Tests ConnectOnlyPwdDialog, built for one device address. An accepted entry goes to the
 * listener, is saved in DataStoreUtils under connect_ap_device_pwd plus the address, and closes
 * the dialog. A 3-character entry instead raises the length hint over LiveEventBus and reaches no
 * listener.
 */
package com.tornerex.diantu.ui.personal.connect

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device password asked before a BLE-only device is connected: 8 characters, kept per device address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ConnectOnlyPwdDialogTest {
    /**
     * Null until the dialog accepts a password. onCancelClick is left empty because no test
     * cancels.
     */
    private var entered: String? = null
    private val listener = object : ConnectOnlyPwdDialog.OnConnectClickListener {
        override fun onConnectClick(devicePwd: String) { entered = devicePwd }
        override fun onCancelClick() {}
    }

    private fun show(): ConnectOnlyPwdDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The address given here is the one the saved password's key is built from.
        return ConnectOnlyPwdDialog(activity, "A4:C1:38:00:00:91", listener).apply { show() }
    }

    @Test
    fun theEnteredPasswordIsKeptForTheDevice() {
        val dialog = show()
        dialog.findViewById<EditText>(R.id.connect_et_ap_pwd).setText("abcd1234")
        dialog.findViewById<TextView>(R.id.connect_submit).performClick()
        assertEquals("abcd1234", entered)
        assertEquals("abcd1234", DataStoreUtils.readStringData("connect_ap_device_pwd" + "A4:C1:38:00:00:91"))
        // An accepted submit also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aPasswordOfAnotherLengthIsRefused() {
        var toast: Int? = null
        // A refused entry is reported as a string resource id on the dialog_toast channel, not
        // through the listener.
        LiveEventBus.get<Int>("dialog_toast").observeForever { toast = it }
        val dialog = show()
        dialog.findViewById<EditText>(R.id.connect_et_ap_pwd).setText("abc")
        dialog.findViewById<TextView>(R.id.connect_submit).performClick()
        // Idles the main looper so the bus message is delivered before toast is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.connect_hint_pwd_length, toast)
        assertNull(entered)
    }
}
