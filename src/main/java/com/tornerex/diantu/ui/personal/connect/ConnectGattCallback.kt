/*
 * Handles GATT events for one Bluetooth device on behalf of ConnectActivity, keeping the
 * activity's shared connection fields and its two device lists in step with the link. A connect
 * event requests service discovery and marks the matching list rows. onServicesDiscovered then
 * stores the notify and write characteristics on the activity; it depends on that earlier
 * discoverServices call. A disconnect event undoes this: it turns notification off, clears both
 * characteristics, resets connectting, closes the shared BluetoothGatt and resets the rows.
 * Incoming notifications are decoded as UTF-8 text, checked for error codes and handed to the
 * activity.
 */
package com.tornerex.diantu.ui.personal.connect

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityConnectBinding
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * supportMode decides how a connect is shown: 1 marks the matching rows with status 4 and shows no
 * dialog, while any other value stores the profile state in the rows and opens the connect dialog.
 */
class ConnectGattCallback(
    private val bluetoothDevice: BluetoothDevice,
    private val connectActivity: ConnectActivity,
    private val supportMode: Int
) : BluetoothGattCallback() {

    companion object {
        /**
         * Casts the activity's mViewBiding, so a binding of any other type throws
         * ClassCastException when first used.
         */
        private inline val ConnectActivity.binding: ActivityConnectBinding
            get() = mViewBiding as ActivityConnectBinding

        /**
         * Called only after a disconnect whose status is GATT_SUCCESS; the other disconnect
         * statuses leave binding.e as it is.
         */
        private fun hideStatusView(activity: ConnectActivity) {
            activity.binding.e.visibility = View.GONE
        }

        private fun showConnectDialogForDevice(activity: ConnectActivity, device: BluetoothDevice) {
            activity.showConnectDialog(device.name.toString())
        }

        /**
         * Both toast helpers run on the UI thread and dismiss the loading dialog before showing
         * the message for their status.
         */
        private fun showDisconnect62Toast(activity: ConnectActivity) {
            activity.cancelLoadingDialog()
            activity.toast(activity.resources.getString(R.string.disconnect_status_62))
        }

        private fun showDisconnect133Toast(activity: ConnectActivity) {
            activity.cancelLoadingDialog()
            activity.toast(activity.resources.getString(R.string.disconnect_status_133))
        }
    }

    /**
     * The framework calls this on a Binder thread, not the main thread, so every view or adapter
     * change below goes through runOnUiThread or lifecycleScope, whose default dispatcher is Main.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        bluetoothDevice.name
        //提示连接状态
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            //连接成功，进行服务查找
            connectActivity.bluetoothGatt.discoverServices()
            // Discovery is requested before the list work, and its result arrives later in
            // onServicesDiscovered; the row updates run separately on the UI thread.
            connectActivity.runOnUiThread {
                var findFlag = false
                var size = connectActivity.myDeviceAdapter.items.size
                // Only the first row whose ble_name equals the device name is looked at; the loop
                // breaks there even when that row already has status 4, so a later row with the
                // same name is never updated.
                for (index in 0 until size) {
                    if (bluetoothDevice.name == (connectActivity.myDeviceAdapter.getItem(index)?.ble_name)) {
                        // A row already at status 4 is left unchanged and does not set findFlag.
                        // Example: with supportMode 1 the row becomes 4; with supportMode 0 it
                        // becomes newState, which is STATE_CONNECTED (2).
                        if (connectActivity.myDeviceAdapter.getItem(index)?.status != 4) {
                            if (supportMode == 1) {
                                connectActivity.myDeviceAdapter.getItem(index)?.status = 4

                            } else {
                                connectActivity.myDeviceAdapter.getItem(index)?.status = newState
                            }

                            connectActivity.myDeviceAdapter.notifyItemChanged(index)
                            findFlag = true
                        }
                        break
                    }
                }
                size = connectActivity.connectAdapter.items.size
                // Same rule for connectAdapter, matched on name rather than ble_name; findFlag
                // ends up true if either list changed a row.
                for (index in 0 until size) {
                    if (bluetoothDevice.name == (connectActivity.connectAdapter.getItem(index)?.name)) {
                        if (connectActivity.connectAdapter.getItem(index)?.status != 4) {
                            if (supportMode == 1) {
                                connectActivity.connectAdapter.getItem(index)?.status = 4

                            } else {
                                connectActivity.connectAdapter.getItem(index)?.status = newState
                            }
                            connectActivity.connectAdapter.notifyItemChanged(index)
                            findFlag = true
                        }
                        break
                    }
                }
                // The connect dialog opens only when some row took a new status and supportMode is
                // not 1; if the device name is in neither list, the loading dialog stays up. The
                // inner runOnUiThread runs at once, since this block already runs on the UI
                // thread.
                if (findFlag == true && supportMode != 1) {
                    connectActivity.cancelLoadingDialog()
                    connectActivity.runOnUiThread {
                        showConnectDialogForDevice(connectActivity, bluetoothDevice)
                    }
                }
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Statuses 62 and 133 each show their own toast, then do the same teardown as every
            // other status.
            if (status == 62) {
                connectActivity.runOnUiThread {
                    showDisconnect62Toast(connectActivity)
                }
                // Notification is switched off before the characteristic field is cleared, because
                // the call needs the characteristic; close() then releases this BluetoothGatt,
                // which cannot be reused afterwards.
                if (connectActivity.notifyCharacteristic != null) {
                    connectActivity.bluetoothGatt.setCharacteristicNotification(
                        connectActivity.notifyCharacteristic,
                        false
                    )
                    connectActivity.notifyCharacteristic = null
                }
                if (connectActivity.writeCharacteristic != null) {
                    connectActivity.writeCharacteristic = null
                }
                connectActivity.connectting = false
                connectActivity.bluetoothGatt.close()
            } else if (status == 133) {
                connectActivity.runOnUiThread {
                    showDisconnect133Toast(connectActivity)
                }
                if (connectActivity.notifyCharacteristic != null) {
                    connectActivity.bluetoothGatt.setCharacteristicNotification(
                        connectActivity.notifyCharacteristic,
                        false
                    )
                    connectActivity.notifyCharacteristic = null
                }
                if (connectActivity.writeCharacteristic != null) {
                    connectActivity.writeCharacteristic = null
                }
                connectActivity.connectting = false
                connectActivity.bluetoothGatt.close()
            } else {
                // This is the only branch that can hide binding.e, and only when status is
                // GATT_SUCCESS (0); statuses 62 and 133 show their toasts instead.
                if (connectActivity.notifyCharacteristic != null) {
                    connectActivity.bluetoothGatt.setCharacteristicNotification(
                        connectActivity.notifyCharacteristic,
                        false
                    )
                    connectActivity.notifyCharacteristic = null
                }
                if (connectActivity.writeCharacteristic != null) {
                    connectActivity.writeCharacteristic = null
                }
                connectActivity.connectting = false
                connectActivity.bluetoothGatt.close()
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connectActivity.runOnUiThread {
                        hideStatusView(connectActivity)
                    }
                }
            }
            //断开后更新列表中设备的状态
            connectActivity.lifecycleScope.launch {
                // Runs on Main through lifecycleScope, and not at all once the activity's
                // lifecycle is destroyed. Unlike the connect path, the first matching row is set
                // to newState, STATE_DISCONNECTED (0), even if it held status 4.
                for (index in 0 until connectActivity.myDeviceAdapter.items.size) {
                    if (bluetoothDevice.name == (connectActivity.myDeviceAdapter.getItem(index)?.ble_name)) {
                        connectActivity.myDeviceAdapter.getItem(index)?.status = newState
                        connectActivity.myDeviceAdapter.notifyItemChanged(index)
                        break
                    }
                }
                for (index in 0 until connectActivity.connectAdapter.items.size) {
                    if (bluetoothDevice.name == (connectActivity.connectAdapter.getItem(index)?.name)) {
                        connectActivity.connectAdapter.getItem(index)?.status = newState
                        connectActivity.connectAdapter.notifyItemChanged(index)
                        break
                    }
                }
            }
        }
    }

    /**
     * Looks up service fff0, then picks the notify characteristic (fff1 if present, otherwise
     * fff3) and takes fff2 as the write characteristic. If fff2 is absent, writeCharacteristic
     * keeps its previous value, which is null after a teardown. setCharacteristicNotification only
     * routes notifications to this callback on the Android side; this method writes no descriptor.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)
        //找出对应的Service
        val bluetoothGattService = connectActivity.bluetoothGatt.getService(
            UUID.fromString(
                "0000fff0-0000-1000-8000-00805f9b34fb"
            )
        )

        //获取notify的服务
        val bluetoothGattCharacteristicN =
            bluetoothGattService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"))
        if (bluetoothGattCharacteristicN != null) {
            connectActivity.notifyCharacteristic = bluetoothGattCharacteristicN
            connectActivity.bluetoothGatt.setCharacteristicNotification(
                connectActivity.notifyCharacteristic,
                true
            )
            bluetoothGattCharacteristicN.uuid.toString()
            bluetoothGattCharacteristicN.properties
        }

        if (bluetoothGattCharacteristicN == null) {
            //没有fff1时，在同一Service中找fff3作为notify特征
            val fff3 =
                bluetoothGattService.getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"))
            if (fff3 != null) {
                connectActivity.notifyCharacteristic = fff3
                connectActivity.bluetoothGatt.setCharacteristicNotification(
                    connectActivity.notifyCharacteristic,
                    true
                )
                fff3.uuid.toString()
                fff3.properties
            }
        }

        //获取写特征
        val writeFFF2 = bluetoothGattService.getCharacteristic(
            UUID.fromString(
                "0000fff2-0000-1000-8000-00805f9b34fb"
            )
        )

        if (writeFFF2 != null) {
            connectActivity.writeCharacteristic = writeFFF2
            writeFFF2.uuid.toString()
            writeFFF2.properties
        }

    }

    /**
     * The payload is decoded as UTF-8 and compared as a whole, so "#code:3" matches, but
     * "#code:3\r\n" or "#code:30" reaches only handleCharacteristicNotification. Code 3 shows the
     * password error through a coroutine, while codes 5 and 7 call the activity's dialog methods
     * directly from this callback.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("MissingPermission")
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        val txt = String(value, Charsets.UTF_8)
        when (txt) {
            "#code:3" -> {
                connectActivity.lifecycleScope.launch {
                    showPasswordErrorOnMain(connectActivity)
                }
            }

            "#code:5" -> {
                connectActivity.showWifiConnectErrorDialog()
            }

            "#code:7" -> {
                connectActivity.showTCPConnectErrorDialog()
            }
        }
        // Every payload, the three codes included, is also passed to handleCharacteristicNotification.
        connectActivity.lifecycleScope.launch {
            connectActivity.handleCharacteristicNotification(txt)
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("MissingPermission")
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        // This older two-argument overload reads characteristic.value and only forwards it to
        // handleCharacteristicChanged, which matches the error codes itself.
        val value = characteristic?.value
        if (value != null) {
            val txt = String(value, Charsets.UTF_8)
            connectActivity.lifecycleScope.launch {
                handleCharacteristicChanged(txt, connectActivity)
            }
        }
        super.onCharacteristicChanged(gatt, characteristic)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("MissingPermission")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, value, status)
        String(characteristic.value, Charsets.UTF_8)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("MissingPermission")
    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
        value: ByteArray
    ) {
        super.onDescriptorRead(gatt, descriptor, status, value)
        descriptor.value.toString(Charsets.UTF_8)
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        val value = characteristic?.value
        if (value != null) {
            val txt = String(value, charset("GBK"))
        }
        super.onCharacteristicWrite(gatt, characteristic, status)
    }


}
