/*
 * Runs one BLE connection for the device list and mirrors each step into the activity's adapter
 * rows. A connect event asks for a 512-byte MTU. A successful MTU change starts service discovery
 * and marks the row 2. Discovery enables notifications, writes their descriptors one at a time,
 * and picks the write characteristic. Notifications are decoded as GBK and handed to the activity.
 * State is shared through the activity's bluetoothGatt, notifyCharacteristic, writeCharacteristic
 * and isConnectting fields, and row changes are posted with runOnUiThread.
 */
package com.tornerex.diantu.ui.device.connect

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.R
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.launch
import java.nio.charset.Charset

class DeviceConnectGattCallback(
    private val device: BluetoothDevice,
    private val activity: DeviceConnectActivity
) : BluetoothGattCallback() {

    companion object {
        /**
         * Sets the first row whose name equals the device name to newState and redraws it; later
         * rows with the same name are untouched. Both names may be null, so a nameless device
         * matches the first nameless row. Example: rows [A(2), B(4)], device B, newState 0 → B
         * stays 4 and nothing is redrawn.
         */
        private fun updateStatusByName(activity: DeviceConnectActivity, device: BluetoothDevice, newState: Int) {
            for (i in activity.connectAdapter.items.indices) {
                if (device.name != activity.connectAdapter.getItem(i)?.name) {
                    continue
                }
                // a device in status 4 keeps its status
                if (activity.connectAdapter.getItem(i)?.status != 4) {
                    activity.connectAdapter.getItem(i)?.status = newState
                    activity.connectAdapter.notifyItemChanged(i)
                }
                break
            }
        }

        /**
         * Stores rssi as text on the first row with the device's name, so -67 becomes "-67".
         */
        private fun updateRssiByName(activity: DeviceConnectActivity, device: BluetoothDevice, rssi: Int) {
            for (i in activity.connectAdapter.items.indices) {
                if (device.name != activity.connectAdapter.getItem(i)?.name) {
                    continue
                }
                activity.connectAdapter.getItem(i)?.rssi = rssi.toString()
                activity.connectAdapter.notifyItemChanged(i)
                break
            }
        }

        /**
         * Writes 2, the value of BluetoothProfile.STATE_CONNECTED, to the first row matched by
         * name, with the same status 4 guard as updateStatusByName.
         */
        private fun setDeviceConnectedByName(activity: DeviceConnectActivity, device: BluetoothDevice) {
            for (i in activity.connectAdapter.items.indices) {
                if (device.name != activity.connectAdapter.getItem(i)?.name) {
                    continue
                }
                // a device in status 4 keeps its status
                if (activity.connectAdapter.getItem(i)?.status != 4) {
                    activity.connectAdapter.getItem(i)?.status = 2
                    activity.connectAdapter.notifyItemChanged(i)
                }
                break
            }
        }

        /**
         * Matches by MAC address, so it finds the row even when the device reports no name, and it
         * has no status 4 guard, so a row in 4 is reset to 0 too.
         */
        private fun resetDeviceStatusByAddress(activity: DeviceConnectActivity, device: BluetoothDevice) {
            for (i in activity.connectAdapter.items.indices) {
                if (device.address != activity.connectAdapter.getItem(i)?.device?.address) {
                    continue
                }
                activity.connectAdapter.getItem(i)?.status = 0
                activity.connectAdapter.notifyItemChanged(i)
                break
            }
        }

        private fun showConnectingProgress(activity: DeviceConnectActivity) {
            activity.showProgressDialog(activity.resources.getString(R.string.connecting_progress))
        }

        private fun showDisconnectError133(activity: DeviceConnectActivity) {
            activity.cancelLoadingDialog()
            activity.toast(activity.resources.getString(R.string.disconnect_status_133))
        }

        private fun showDisconnectError62(activity: DeviceConnectActivity) {
            activity.cancelLoadingDialog()
            activity.toast(activity.resources.getString(R.string.disconnect_status_62))
        }

        private fun hideLoadingView(activity: DeviceConnectActivity) {
            activity.mViewBiding.layoutLoading.visibility = View.GONE
        }

        private fun clearDeviceStatusByAddress(activity: DeviceConnectActivity, device: BluetoothDevice) {
            for (i in activity.connectAdapter.items.indices) {
                if (device.address != activity.connectAdapter.getItem(i)?.device?.address) {
                    continue
                }
                activity.connectAdapter.getItem(i)?.status = 0
                activity.connectAdapter.notifyItemChanged(i)
                break
            }
        }
    }


    /**
     * FIFO of descriptors still to write. The head is the write in flight and leaves only when its
     * onDescriptorWrite arrives or when writeDescriptor refuses it.
     */
    private val pendingDescriptors = ArrayDeque<BluetoothGattDescriptor>()

    /**
     * writeDescriptor returns false when it cannot start a write, for instance while another GATT
     * operation is pending. A refused head is dropped and the next is tried; an accepted one stays
     * queued until its callback. A null gatt drops every entry. Example: [d1, d2], d1 refused, d2
     * accepted → queue [d2].
     */
    private fun writeNextDescriptor(gatt: BluetoothGatt?) {
        while (pendingDescriptors.isNotEmpty()) {
            if (gatt?.writeDescriptor(pendingDescriptors.first()) == true) return
            pendingDescriptors.removeFirst()
        }
    }

    /**
     * Only connected and disconnected states are handled. requestMtu goes to
     * activity.bluetoothGatt, so that field must already hold this connection's gatt.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        val name = device.name

        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                //请求协商mtu为512
                activity.bluetoothGatt?.requestMtu(512)
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                when (status) {
                    // Notification is turned off on the old characteristic while the gatt is still
                    // open; close comes last because the gatt can't be used after it.
                    62 -> {
                        activity.runOnUiThread { showDisconnectError62(activity) }
                        if (activity.notifyCharacteristic != null) {
                            activity.bluetoothGatt?.setCharacteristicNotification(activity.notifyCharacteristic, false)
                            activity.notifyCharacteristic = null
                        }
                        if (activity.writeCharacteristic != null) {
                            activity.writeCharacteristic = null
                        }
                        activity.isConnectting = false
                        activity.bluetoothGatt?.disconnect()
                        activity.bluetoothGatt?.close()
                        activity.runOnUiThread { resetDeviceStatusByAddress(activity, device) }
                    }
                    133 -> {
                        activity.runOnUiThread { showDisconnectError133(activity) }
                        if (activity.notifyCharacteristic != null) {
                            activity.bluetoothGatt?.setCharacteristicNotification(activity.notifyCharacteristic, false)
                            activity.notifyCharacteristic = null
                        }
                        if (activity.writeCharacteristic != null) {
                            activity.writeCharacteristic = null
                        }
                        activity.isConnectting = false
                        activity.bluetoothGatt?.disconnect()
                        activity.bluetoothGatt?.close()
                        activity.runOnUiThread { clearDeviceStatusByAddress(activity, device) }
                    }
                    else -> {
                        if (activity.notifyCharacteristic != null) {
                            activity.bluetoothGatt?.setCharacteristicNotification(activity.notifyCharacteristic, false)
                            activity.notifyCharacteristic = null
                        }
                        if (activity.writeCharacteristic != null) {
                            activity.writeCharacteristic = null
                        }
                        // Every other status closes without calling disconnect first. Only status 0
                        // hides the loading view.
                        activity.bluetoothGatt?.close()
                        if (status == 0) {
                            activity.runOnUiThread { hideLoadingView(activity) }
                        }
                        // isConnectting is read before it is cleared, so the progress dialog shows
                        // only if a connect was flagged as in progress.
                        if (activity.isConnectting) {
                            activity.runOnUiThread { showConnectingProgress(activity) }
                        }
                        activity.isConnectting = false
                    }
                }
                // Runs for every disconnect status. It sets the
                // row to STATE_DISCONNECTED (0) unless the row is in status 4. For 62 and 133 it
                // is queued after the reset above, so it runs after it.
                activity.runOnUiThread { updateStatusByName(activity, device, newState) }
            }
        }
    }

    /**
     *                       服务发现 (Discovered Services)
     * discoverServices           BluetoothGatt#discoverServices
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)
        // Services are read from activity.bluetoothGatt, not the gatt argument; once the activity
        // has dropped its gatt, results are ignored.
        if (activity.bluetoothGatt == null) {
            return
        }
        // Drops descriptors left from an earlier discovery.
        pendingDescriptors.clear()
        val gattServices = activity.bluetoothGatt!!.services
        for (gattService in gattServices) {
            val gattCharacteristics: List<BluetoothGattCharacteristic> = if (gattService.characteristics != null) {
                gattService.characteristics
            } else {
                continue
            }
            for (gattCharacteristic in gattCharacteristics) {
                //收通知
                if (gattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                    // Every notify characteristic is enabled, but the field keeps only the last
                    // one, so the disconnect paths turn notification off for that one alone.
                    activity.notifyCharacteristic = gattCharacteristic
                    val enabled = activity.bluetoothGatt!!.setCharacteristicNotification(activity.notifyCharacteristic, true)
                    if (enabled) {
                        val descriptors = gattCharacteristic.descriptors
                        if (descriptors != null && descriptors.size > 0) {
                            // Captured before adding. If a write is still queued from an earlier
                            // characteristic, its onDescriptorWrite carries the chain on. Example:
                            // the first characteristic queues d1 and writes it; the second finds
                            // d1 queued, appends d2 and d3, and waits.
                            val idle = pendingDescriptors.isEmpty()
                            for (descriptor in descriptors) {
                                // The one-argument writeDescriptor sends the value stored on the
                                // descriptor.
                                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                pendingDescriptors.addLast(descriptor)
                            }
                            if (idle) {
                                writeNextDescriptor(activity.bluetoothGatt)
                            }
                        }
                    }
                    activity.notifyCharacteristic?.uuid.toString()
                } else if (gattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ <= 0 &&
                    gattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0
                ) {
                    //发数据
                    activity.writeCharacteristic = gattCharacteristic
                    // Only a writable, non-readable characteristic is chosen, and the last match
                    // wins. writeAfterServicesDiscovered is launched once per match, and only
                    // while isConnectting is false.
                    if (!activity.isConnectting) {
                        activity.lifecycleScope.launch {
                            activity.writeAfterServicesDiscovered()
                        }
                    }
                    activity.writeCharacteristic?.uuid.toString()
                }
            }
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        characteristic?.value?.apply {
            activity.bytesToHexString(this)
        }
        super.onCharacteristicWrite(gatt, characteristic, status)
    }

    override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        super.onDescriptorRead(gatt, descriptor, status)
    }

    override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) {
        super.onDescriptorRead(gatt, descriptor, status, value)
    }

    //监听到模块发送数据给安卓手机
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        // The bytes are decoded as GBK and handled on the activity's lifecycleScope, off the GATT
        // callback thread, so nothing runs once that scope is cancelled.
        val encode = Charset.forName("GBK")
        val str = String(value, encode)
        activity.lifecycleScope.launch { activity.handleCharacteristicChanged(str, device) }
    }

    /**
     * Reads characteristic.value instead of a parameter; a null characteristic or value skips
     * handling.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        characteristic?.value?.apply {
            val encode = Charset.forName("GBK")
            val str = String(this, encode)
            activity.lifecycleScope.launch { activity.handleCharacteristicChanged(str, device) }
        }
        super.onCharacteristicChanged(gatt, characteristic)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        gatt?.setCharacteristicNotification(descriptor?.characteristic, true)
        super.onDescriptorWrite(gatt, descriptor, status)
        // The queue advances only for its head, and status is not checked, so a failed write still
        // moves on to the next.
        if (descriptor != null && pendingDescriptors.firstOrNull() == descriptor) {
            pendingDescriptors.removeFirst()
            writeNextDescriptor(gatt)
        }
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        // Only successful reads update the row.
        when (status) {
            //读取设备信号强度
            BluetoothGatt.GATT_SUCCESS -> {
                activity.runOnUiThread { updateRssiByName(activity, device, rssi) }
            }
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        // discoverServices is called on activity.bluetoothGatt, not on the gatt argument.
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                activity.bluetoothGatt?.discoverServices()
                activity.runOnUiThread { setDeviceConnectedByName(activity, device) }
            }
            else -> {
                // On failure only the gatt argument is torn down; the characteristic fields and
                // the row's status are left as they are.
                gatt?.disconnect()
                gatt?.close()
                activity.isConnectting = false
            }
        }
    }
}
