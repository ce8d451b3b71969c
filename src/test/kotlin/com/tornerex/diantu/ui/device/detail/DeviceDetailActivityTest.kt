package com.tornerex.diantu.ui.device.detail

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody
import com.tornerex.diantu.ui.personal.connect.tcp.ConnectForgotPwdActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Control one device the way the device list opens it (extra "deviceEntity"): "next" moves the LED
 * to its next playlist slot, the play mode cycles, the light button rests it and the link icon disconnects it; a shop device gets its ad into slot 1;
 * a slot ticked in the delete panel is deleted on the device; the screen's own connect switch
 * handshakes over Bluetooth and its connect form sends the Wi-Fi arguments; a registered device is not asked to
 * register again; the firmware update's success and refusal are told and close the loading dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceDetailActivityTest {
    // the LED runs firmware 1.2.0; the server holds only 1.0.1 (seed)
    private val device = ConnectedDevice(LedDevice(id = "DT00000091").apply { version = "1.2.0" })
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Before
    fun start() {
        device.led.slots[1] = ByteArray(8)
        device.led.slots[4] = ByteArray(8)
        device.start()
    }

    @After
    fun stop() = device.stop()

    @Test
    fun nextMovesToTheNextSlotThePlayModeCyclesAndTheLightButtonRestsTheDevice() {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(SCREEN) as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceEntity", device.entity())
        val controller = Robolectric.buildActivity(screen, intent).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.iv_next).performClick()
        waitFor { device.led.playing == 4 }
        // play mode cycles: list loop (1) -> single (2) -> random (3) -> list loop, on the LED and on the screen
        val mode = (activity as DeviceDetailActivity).mViewBiding.i0
        for ((led, label) in listOf(2 to 2131756085, 3 to 2131755940, 1 to 2131755606)) {
            activity.mViewBiding.E.performClick()
            waitFor { device.led.playMode == led && activity.currentLoop == led }
            assertEquals(activity.getString(label), mode.text.toString())
        }
        activity.findViewById<View>(R.id.iv_light_up).performClick()
        waitFor { device.led.screenOn == 0 }
        // the link icon's dialog disconnects (order 40, FB); the screen then offers its connect switch
        activity.mViewBiding.w.performClick()
        val ask = ShadowDialog.getShownDialogs().last { d ->
            d.isShowing && texts(d.window!!.decorView).any { it.text.startsWith(activity.getString(R.string.device_detail_is_disconnect)) }
        }
        assertEquals("Disconnect", texts(ask.window!!.decorView).last().text.toString())
        texts(ask.window!!.decorView).last().performClick()
        waitFor { 0xFB in device.led.commands && activity.mViewBiding.M.visibility == View.VISIBLE }
        controller.pause().stop().destroy()
    }

    @Test
    fun aShopDevicesNewAdIsDownloadedIntoSlotOne() {
        val ad = ByteArray(5000) { it.toByte() }
        val url = stand.server.store.hold("shop-ad.gif", ad, "image/gif")
        stand.server.store.insert("device", linkedMapOf("deviceNumber" to device.led.id, "isShop" to "YES", "renew" to "YES", "adUrl" to url))
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(SCREEN) as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceEntity", device.entity())
        val controller = Robolectric.buildActivity(screen, intent).setup()

        // no update is offered for the older 1.0.1: the screen asks to register the device, then fetches its shop ad
        val register = controller.get().getString(R.string.device_tip23)
        fun action() = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { texts(it.window!!.decorView) }.firstOrNull { it.text.toString() == register }
        waitFor { action() != null }
        assertEquals(
            listOf("Register device", "This device is not registered yet. Register it to your account?", "Cancel", "Register"),
            texts(action()!!.rootView).filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString().trim() }
        )
        action()!!.performClick()
        waitFor { device.led.slots[1]?.contentEquals(ad) == true }
        controller.pause().stop().destroy()
    }

    @Test
    fun aSlotTickedForDeletionIsDeletedOnTheDevice() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity::class.java).putExtra("deviceEntity", device.entity())
        val controller = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        assertEquals(device.led.brightness, activity.mViewBiding.L.progress) // the device reports brightness as L
        // the device's slots 1 and 4 are listed; the delete panel offers them, slot 1 is ticked
        waitFor { activity.playlistAdapter.items.count { it.is_synchronized == 1 } == 2 }
        activity.mViewBiding.G.performClick()
        val list = activity.mViewBiding.K
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.mViewBiding.T.performClick()
        texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .last { it.text.toString() == activity.getString(R.string.dd_delete_prefix) }.performClick()
        waitFor { device.led.slots.keys.toList() == listOf(4) }
        controller.pause().stop().destroy()
    }

    @Test
    fun theConnectSwitchHandshakesOverBluetoothAndItsFormSendsTheWifiArguments() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // a Wi-Fi device that is not connected, advertising over BLE
        val led = LedDevice(id = "DT00000092")
        val ble = LedDeviceBle(led, "A4:C1:38:00:00:92")
        val saved = DeviceEntity(
            led.id, 0, led.height, "1", led.width, led.name, led.version, 0, 20, 1, null, led.password,
            1, 3, 5, led.name, ble.address, 0, "96*32", "96*32", led.version, null
        )
        val intent = Intent(app, DeviceDetailActivity::class.java).putExtra("deviceEntity", saved)
        val controller = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        ble.advertise()
        shadowOf(Looper.getMainLooper()).idle()

        activity.mViewBiding.M.performClick()
        waitFor { activity.mViewBiding.e.visibility == View.VISIBLE }
        assertEquals(listOf(0xCF), led.commands.toList())
        // the form's customer service and forgot-password buttons open their screens
        activity.mViewBiding.u.performClick()
        assertEquals(CustomServiceActvity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.mViewBiding.Z.performClick()
        assertEquals(ConnectForgotPwdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // filled in, Connect sends the Wi-Fi arguments to the LED (no hotspot error is up)
        activity.mViewBiding.i.setText("HomeAP")
        activity.mViewBiding.j.setText("ap-pass-1")
        activity.mViewBiding.h.setText(led.password)
        activity.mViewBiding.P.performClick()
        waitFor { led.wifiArgs?.get("devpass")?.asString == led.password }
        controller.pause().stop().destroy()
    }

    @Test
    fun aDeviceRegisteredFromItsDialogOpensWithoutItNextTime() {
        val register = RuntimeEnvironment.getApplication().getString(R.string.device_tip23)
        val first = open()
        waitFor { shown(register) != null }
        shown(register)!!.performClick()
        waitFor { stand.server.store.where("device", "deviceNumber" to device.led.id).any { it["userId"] != null } }
        first.pause().stop().destroy()
        val before = ShadowDialog.getShownDialogs().size
        val again = open()
        waitFor { again.get().mViewModel.isEquipment.value != null }
        assertNull(shown(register, before))
        again.pause().stop().destroy()
    }

    @Test
    fun theScreensFirmwareUpdateIsToldAndLeavesNoLoadingDialog() {
        val firmware = ByteArray(7000) { it.toByte() }
        stand.server.store.insert("software", linkedMapOf("deviceName" to device.led.name, "versionNo" to "1.3.0", "version" to "1.3.0",
            "isForce" to 0, "fileLink" to stand.server.store.hold("fw.bin", firmware, null)))
        val controller = open()
        val activity = controller.get()
        waitFor { shown(activity.getString(R.string.dd_upgrade_now)) != null }
        shown(activity.getString(R.string.dd_upgrade_now))!!.performClick()
        // the LED's #code:800 puts "receiving" up; its #code:400 (ank_upgrade_success, type 10) takes it down
        waitFor { ShadowToast.showedToast(activity.getString(R.string.device_upgrade_success)) }
        assertNull(shown(activity.getString(R.string.upgrade_receive)))
        controller.pause().stop().destroy()
    }

    @Test
    fun aFirmwareFileTheDeviceRefusesIsToldAndLeavesNoLoadingDialog() {
        val controller = open()
        val activity = controller.get()
        val receiving = activity.getString(R.string.upgrade_receive)
        // the LED takes the file (#code:800), then refuses it (#code:499: ank_upgrade_error, type 12)
        device.tcp.send("""{"code":"#code:800","ID":"${device.led.id}"}""")
        waitFor { shown(receiving) != null }
        device.tcp.send("""{"code":"#code:499","ID":"${device.led.id}"}""")
        waitFor { ShadowToast.showedToast(activity.getString(R.string.device_upgrade_write_failed)) }
        assertNull(shown(receiving))
        controller.pause().stop().destroy()
    }

    @Test
    fun theDisconnectDialogNamesADeviceWithoutABluetoothName() {
        device.entity().ble_name = null // as a device added over Bluetooth has it
        val controller = open()
        val activity = controller.get()
        activity.mViewBiding.w.performClick()
        assertNotNull(shown(activity.getString(R.string.device_detail_is_disconnect) + ": " + device.led.name))
        controller.pause().stop().destroy()
    }

    @Test
    fun theMicrophoneReasonDialogReadsAsASentence() {
        val controller = open()
        val activity = controller.get()
        shadowOf(activity.packageManager).apply {
            setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
            addPermissionGroupInfo(PermissionGroupInfo().apply { name = "android.permission-group.MICROPHONE"; labelRes = R.string.sure })
        }
        activity.mViewBiding.A.performClick()
        shown(activity.getString(R.string.sure))!!.performClick()
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        // the microphone refused once: the reason dialog asks for it again
        val ask = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { shown("Diantu needs the microphone for the music visualizer. Allow it?") != null }
        controller.pause().stop().destroy()
    }

    /** Opened with Bluetooth off, the connect panel's scan button starts a scan once Bluetooth is on. */
    @Test
    fun theScanButtonStartsAScanOnceBluetoothIsTurnedOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(false)
        val controller = open()
        val activity = controller.get()
        shadowOf(adapter).setEnabled(true)
        activity.mViewBiding.t.performClick()
        assertEquals(true, shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun aFailedFileListIsToldAsAnErrorAndNotAsComplete() {
        val model = DeviceDetailViewModel()
        stand.server.stop() // no server answers
        model.viewModelScope.launch {
            DeviceFileListWithDialog(true, model, model, DeviceFileListRequestBody(device.led.id)).invoke()
        }
        waitFor { model.errorMessage.value != null && model.showDialog.value == false }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(model.successMessage.value)
    }

    private fun open() = Robolectric.buildActivity(
        DeviceDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity::class.java).putExtra("deviceEntity", device.entity())
    ).setup()

    /** The view reading [text] in a dialog that is up (of those shown after the first [after]). */
    private fun shown(text: String, after: Int = 0) = ShadowDialog.getShownDialogs().drop(after).filter { it.isShowing }
        .flatMap { texts(it.window!!.decorView) }.firstOrNull { it.text.toString() == text }

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val SCREEN = "com.tornerex.diantu.ui.device.detail.DeviceDetailActivity"
    }
}
