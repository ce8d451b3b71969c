/*
 * Handles the connect-password dialog's buttons for one Bluetooth device shown in
 * DeviceDetailActivity. Cancel resets the binding's checked state and dismisses both loading
 * indicators. Connect shows a progress dialog and posts the device on the "connect_ble_device"
 * event.
 */
package com.tornerex.diantu.ui.device.detail

import android.bluetooth.BluetoothDevice
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog
import com.jeremyliao.liveeventbus.LiveEventBus

internal class DeviceDetailConnectClickListener(
    private val activity: DeviceDetailActivity,
    private val device: BluetoothDevice,
) : ConnectOnlyPwdDialog.OnConnectClickListener {

    override fun onCancelClick() {
        activity.mViewBiding.M.isChecked = false
        activity.cancelLoadingDialogNow()
        activity.cancelContextLoadingNow()
    }

    override fun onConnectClick(devicePwd: String) {
        // The progress dialog is queued on the UI thread, but the event is posted right away from
        // the calling thread.
        activity.runOnUiThread { showConnectingProgress(activity) }
        LiveEventBus.get<BluetoothDevice>("connect_ble_device").post(device)
    }

    companion object {
        /**
         * Shared so other callers show the same connecting progress text, taken from a string
         * resource id.
         */
        fun showConnectingProgress(activity: DeviceDetailActivity) {
            activity.showProgressDialog(activity.resources.getString(2131755259).toString())
        }
    }
}
