/*
 * Handles the connect button of a dialog for a scanned Bluetooth device in ConnectActivity. When
 * the activity's current product has supportMode 1, onClick stops BleDeviceService and passes the
 * device address to the password-only connect dialog. For any other mode it first clears the
 * status-2 marks in both device lists and shows a progress dialog on the UI thread, then starts a
 * GATT connection using that mode.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothDevice
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.service.BleDeviceService
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectItemConnectListener(private val activity: ConnectActivity, private val device: BluetoothDevice, private val view: RecyclerView) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // In mode 1 the list reset and the GATT call are both skipped, and the password dialog
        // takes over.
        if (activity.currentProduct.supportMode == 1) {
            activity.stopService(Intent(activity, BleDeviceService::class.java))
            activity.showConnectOnlyPwdDialog(device.getAddress().toString(), device)
        } else {
            // The reset touches the adapters, so it is posted to the UI thread. connectGatt on the
            // next line runs right after the post is made, not after the reset has finished.
            activity.runOnUiThread { resetConnectedRowsAndShowProgress(activity, view) }
            activity.connectGatt(device, activity.currentProduct.supportMode)
        }
    }

    companion object {
        /**
         * Walks both adapters by index, sets status 2 back to 0 and redraws only the rows that
         * changed. For example, statuses [0, 2, 1] become [0, 0, 1], and only index 1 is notified.
         */
        fun resetConnectedRowsAndShowProgress(activity: ConnectActivity, view: RecyclerView) {
            val itemCount: Int = activity.myDeviceAdapter.items.size
            for (i in 0 until itemCount) {
                // 将我的设备列表中状态为 2 的设备重置为 0
                if (activity.myDeviceAdapter.getItem(i)?.status == 2) {
                    activity.myDeviceAdapter.getItem(i)?.status = 0
                    activity.myDeviceAdapter.notifyItemChanged(i)
                }
            }

            // 将搜索到的设备列表中状态为 2 的设备重置为 0
            val activeDeviceItemCount: Int = activity.connectAdapter.items.size
            for (i in 0 until activeDeviceItemCount) {
                if (activity.connectAdapter.getItem(i)?.status == 2) {
                    activity.connectAdapter.getItem(i)?.status = 0
                    activity.connectAdapter.notifyItemChanged(i)
                }
            }
            activity.showProgressDialog(view.getResources().getString(R.string.d_HanReverseVerifyPassword))
        }
    }
}
