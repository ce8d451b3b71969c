/*
 * Covers ConnectActivity, the screen listing devices saved in the local database. One test stores
 * a device, clicks it, confirms connect in the pop-up and fills ConnectDialog, then checks that
 * the LedDevice received the Wi-Fi name and password. The other puts the screen into a connecting
 * state with the progress dialog up, then checks that OK on the Wi-Fi error message clears both.
 * Views inside dialogs are found by their text through find(). The waitFor used here is the
 * ConnectedDevice companion's.
 */
package com.tornerex.diantu.ui.personal.connect

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.core.LoadingDialog
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The older connect screen: a saved device is linked over BLE and takes the device password and the Wi-Fi settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ConnectActivityTest {
    @get:Rule val stand = ServerRule()

    /**
     * Searches every text view that texts finds under view. Returns the first whose text equals
     * text exactly, or null if none does.
     */
    private fun find(view: View, text: String): View? = texts(view).firstOrNull { it.text.toString() == text }

    @Test
    fun aSavedDeviceTakesTheWifiSettings() {
        val led = LedDevice(id = "DT00000091", name = "DT-LED-91")
        // The BLE side of the same LedDevice, at the address the saved row below also uses, so the
        // screen's link reaches this object.
        val ble = LedDeviceBle(led, "A4:C1:38:00:00:91", legacy = true)
        val app = RuntimeEnvironment.getApplication()
        // Writing the row straight into AppDatabase puts the device in the screen's list before
        // the screen is built. Its id, name, version and password come from led and ble, so they
        // match the device the test checks.
        AppDatabase.getInstance(app).deviceDao.insert(
            DeviceEntity(
                led.id, 0, led.height, "1", led.width, led.name, led.version, 0, 20, 1, null, led.password,
                1, 3, 5, led.name, ble.address, 0, "96*32", "96*32", led.version, null
            )
        )
        val activity = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        val list = activity.mViewBiding.recyclerMyDevice
        // Measures and lays out the list so position 0 has a view holder to click. Without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The item click opens a dialog, and its view whose text is the connect string is clicked
        // to start the link.
        find(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.connect))!!.performClick()

        // Polls until the newest dialog is a ConnectDialog that is showing.
        waitFor { ShadowDialog.getLatestDialog() is ConnectDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as ConnectDialog
        // Once the dialog is up, the first row's status must read 2.
        assertEquals(2, activity.myDeviceAdapter.getItem(0)!!.status)
        dialog.findViewById<EditText>(R.id.et_name).setText("HomeWifi")
        dialog.findViewById<EditText>(R.id.et_password).setText("wifi-pass")
        dialog.findViewById<EditText>(R.id.et_device_password).setText(led.password)
        dialog.findViewById<View>(R.id.tv_connect).performClick()

        // wifiArgs stays null until the device receives the settings, so this wait marks their
        // arrival. Its name and psw fields must then match what was typed.
        waitFor { led.wifiArgs != null }
        assertEquals("HomeWifi", led.wifiArgs!!.get("name").asString)
        assertEquals("wifi-pass", led.wifiArgs!!.get("psw").asString)
        // Runs all pending main-looper work so nothing the screen queued is left over after the
        // test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun okOnTheWifiErrorMessageEndsTheAttempt() {
        val activity = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // an attempt is under way: connecting, with the loader up
        activity.setConnectting(true)
        activity.showProgressDialog("Connecting")
        activity.showWifiConnectErrorMessage()
        // Clicks OK on the newest dialog, the error message just shown.
        find(ShadowDialog.getLatestDialog().window!!.decorView, "OK")!!.performClick()

        // LoadingDialog is read through its static accessor. The wait ends once there is no dialog
        // or it is not showing, and by then the connecting flag must be false.
        waitFor { LoadingDialog.getmLoadingDialog()?.isShowing != true }
        assertFalse(activity.isConnectting())
    }
}
