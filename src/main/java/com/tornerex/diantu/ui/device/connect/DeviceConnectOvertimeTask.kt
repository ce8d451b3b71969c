/*
 * Runs the timeout action that kind selects when run is called. Kinds 5 and 7 close the connecting
 * UI and show the Wi-Fi or TCP error dialog. Kind 9 tears down the BLE gatt, posts the address on
 * the "connect_ble_device_overtime" LiveEventBus channel and resets that device's row. Any other
 * kind does nothing.
 */
package com.tornerex.diantu.ui.device.connect

import android.view.View
import com.tornerex.diantu.R
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

class DeviceConnectOvertimeTask(private val kind: Int, private val activity: DeviceConnectActivity, private val address: String) {

    companion object {
        /**
         * Sets the first row whose device address equals mac to 0, with no status 4 guard; rows
         * with no device never match.
         */
        private fun resetOvertimeDevice(activity: DeviceConnectActivity, mac: String) {
            activity.cancelLoadingDialogNow()
            activity.cancelContextLoadingNow()
            for (i in activity.connectAdapter.items.indices) {
                if (!mac.equals(activity.connectAdapter.getItem(i)?.device?.address)) {
                    continue
                }
                activity.connectAdapter.getItem(i)?.status = 0
                activity.connectAdapter.notifyItemChanged(i)
                break
            }
            activity.toast(activity.resources.getString(R.string.connect_overtime))
        }
    }

    /**
     * Kinds 5 and 7 change views directly, so run must then be called on the main thread.
     */
    fun run() {
        when (kind) {
            5 -> {
                activity.mViewBiding.layoutConnecting.visibility = View.GONE
                activity.cancelLoadingDialog()
                activity.showWifiConnectErrorDialog()
            }
            7 -> {
                activity.mViewBiding.layoutConnecting.visibility = View.GONE
                activity.cancelLoadingDialog()
                activity.showTCPConnectErrorDialog()
            }
            9 -> {
                if (activity.notifyCharacteristic != null) {
                    activity.bluetoothGatt?.setCharacteristicNotification(activity.notifyCharacteristic, false)
                    activity.notifyCharacteristic = null
                }
                if (activity.writeCharacteristic != null) {
                    activity.writeCharacteristic = null
                }
                activity.isConnectting = false
                // Same order as the GATT callback's disconnect paths: notifications off, then
                // disconnect before close.
                activity.bluetoothGatt?.disconnect()
                activity.bluetoothGatt?.close()
                LiveEventBus.get<String>("connect_ble_device_overtime").post(address)
                activity.runOnUiThread { resetOvertimeDevice(activity, address) }
            }
        }
    }
}
