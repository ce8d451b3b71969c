/*
 * Dialog action that starts a connection to one Bluetooth device. On the UI thread, it first
 * resets list rows with status 2 back to 0 and shows a progress dialog. It then calls connectGatt
 * when the activity's adapter exists and is enabled. Otherwise it calls openBluetooth.
 */
package com.tornerex.diantu.ui.device.connect

import android.bluetooth.BluetoothDevice
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DeviceConnectActivityConnectListener(
    private val activity: DeviceConnectActivity,
    private val device: BluetoothDevice,
    private val view: RecyclerView
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.runOnUiThread { resetDevicesAndShowProgress(activity, view) }
        // mBluetoothAdapter is lateinit and may not be set yet
        val bluetoothAdapter = try {
            activity.mBluetoothAdapter
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // A null adapter, whether unset or caught as uninitialized, falls to the else branch, the
        // same as a disabled adapter.
        when (bluetoothAdapter?.isEnabled) {
            true -> {
                activity.connectGatt(device)
            }
            else -> {
                activity.openBluetooth()
            }
        }
    }
    companion object {
        /**
         * Only rows whose status is exactly 2 are changed and redrawn; the progress dialog is
         * shown even when no row matched.
         */
        fun resetDevicesAndShowProgress(activity: DeviceConnectActivity, view: RecyclerView) {
            val connectAdapter = activity.connectAdapter
            for (i in 0 until connectAdapter.items.size) {
                val item = activity.connectAdapter.getItem(i)
                if (item?.status == 2) {
                    activity.connectAdapter.getItem(i)?.status = 0
                    activity.connectAdapter.notifyItemChanged(i)
                }
            }
            activity.showProgressDialog(view.resources.getString(R.string.connect_setting_dev))
        }
    }
}
