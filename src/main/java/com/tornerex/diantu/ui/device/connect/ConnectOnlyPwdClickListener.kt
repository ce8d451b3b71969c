/*
 * Handles the two buttons of the password-only connect dialog. Cancel closes the loading dialog.
 * Connect shows it, starts a countdown for the device address and requests a connection.
 */
package com.tornerex.diantu.ui.device.connect

import android.bluetooth.BluetoothDevice
import android.content.Intent
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog
import com.jeremyliao.liveeventbus.LiveEventBus

class ConnectOnlyPwdClickListener(
    private val activity: DeviceConnectActivity,
    private val device: BluetoothDevice
) : ConnectOnlyPwdDialog.OnConnectClickListener {
    companion object {
        fun showConnectingDialog(activity: DeviceConnectActivity) {
            activity.showProgressDialog(activity.resources.getString(R.string.skin_data_load_tips))
        }
    }

    override fun onCancelClick() {
        activity.cancelLoadingDialog()
    }

    override fun onConnectClick(devicePwd: String) {
        // runOnUiThread makes sure the dialog is shown on the main thread even if this callback
        // fires elsewhere.
        activity.runOnUiThread { showConnectingDialog(activity) }
        activity.countDownTimer(9,device.address.toString())
        // If the service is already running, it is reached through the connect_ble_device event.
        // Otherwise starting the service passes the device as the device extra.
        if (!AppManager.isServiceExisted(activity, DeviceService::class.java.name)) {
            activity.startService(
                Intent(activity.applicationContext, DeviceService::class.java)
                    .putExtra("device", device)
            )
        } else {
            LiveEventBus.get<BluetoothDevice>("connect_ble_device").post(device)
        }
    }
}
