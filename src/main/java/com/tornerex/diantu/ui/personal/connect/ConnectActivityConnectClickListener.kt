/*
 * Handles the password dialog's buttons for one Bluetooth device. A connect click shows the
 * progress dialog on the UI thread and starts BleDeviceService with the device as the "device"
 * extra. Cancel does nothing.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothDevice
import android.content.Intent
import com.tornerex.diantu.R
import com.tornerex.diantu.service.BleDeviceService

class ConnectActivityConnectClickListener(
    private val mActivity: ConnectActivity,
    private val device: BluetoothDevice
) : ConnectOnlyPwdDialog.OnConnectClickListener {
    override fun onConnectClick(devicePwd: String) {
        mActivity.runOnUiThread { notifyConnectClick(mActivity) }
        mActivity.startService(
            Intent(mActivity, BleDeviceService::class.java)
                .putExtra("device", device)
        )
    }

    override fun onCancelClick() {

    }

    companion object {
        /**
         * Static, so Java callers can show the same progress dialog without a listener instance.
         */
        @JvmStatic
        fun notifyConnectClick(activity: ConnectActivity) {
            activity.showProgressDialog(activity.resources.getString(R.string.timeout).toString())
        }
    }
}
