/*
 * Receives GATT events for one BluetoothDevice and writes the results into DeviceDetailActivity's
 * shared fields: bluetoothGatt, notifyCharacteristic, writeCharacteristic and isConnectting. A
 * connect starts service discovery, and discovery then picks the notify and write characteristics.
 * Incoming notification bytes are decoded as GBK and handed to handleCharacteristicChanged. On
 * disconnect both characteristics are dropped and the GATT is closed, while UI reactions are
 * queued on the main thread as DeviceDetailRunnable codes. The companion functions are UI resets
 * that take the activity as an argument.
 */
package com.tornerex.diantu.ui.device.detail

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.ixdarex.czh.common.ext.toast

import java.nio.charset.Charset

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 蓝牙设备 GATT 回调实现，供 DeviceDetailActivity 连接设备时使用
 */
class DeviceDetailGattCallback(
    private val bluetoothDevice: BluetoothDevice,
    private val activity: DeviceDetailActivity
) : BluetoothGattCallback() {

    /**
     * These touch views, so they must be called on the main thread.
     */
    companion object {

        /**
         * Closes both loading indicators at once, toasts disconnect_status_62 and unchecks M;
         * unlike onDisconnectWhenHidden it leaves isConnectting unchanged.
         */
        fun onDisconnectStatus62(activity: DeviceDetailActivity) {
            activity.cancelLoadingDialogNow()
            activity.cancelContextLoadingNow()
            val msg = activity.resources.getString(R.string.disconnect_status_62)
            activity.toast(msg)
            activity.mViewBiding.M.isChecked = false
        }

        /**
         * Does nothing unless e is already GONE; only in that case does it also clear
         * isConnectting, reusing the disconnect_status_62 text.
         */
        fun onDisconnectWhenHidden(activity: DeviceDetailActivity) {
            if (activity.mViewBiding.e.visibility == View.GONE) {
                activity.mViewBiding.M.isChecked = false
                activity.isConnectting = false
                val msg = activity.resources.getString(R.string.disconnect_status_62)
                activity.toast(msg)
                activity.cancelLoadingDialogNow()
                activity.cancelContextLoadingNow()
            }
        }

        fun hideConnectingView(activity: DeviceDetailActivity) {
            activity.mViewBiding.e.visibility = View.GONE
        }

        /**
         * Same steps as onDisconnectStatus62, with the disconnect_status_133 text.
         */
        fun onDisconnectStatus133(activity: DeviceDetailActivity) {
            activity.cancelLoadingDialogNow()
            activity.cancelContextLoadingNow()
            val msg = activity.resources.getString(R.string.disconnect_status_133)
            activity.toast(msg)
            activity.mViewBiding.M.isChecked = false
        }

        fun noOp() {}
    }

    /**
     * Branches on newState first and on status only for disconnects; any other state, such as
     * connecting, takes no action.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        bluetoothDevice.name
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                // Uses the activity's bluetoothGatt rather than the gatt argument, so that field
                // must already hold this connection; results arrive in onServicesDiscovered.
                activity.bluetoothGatt.discoverServices()
                // UI work is queued because GATT callbacks arrive on a binder thread, not the main
                // thread.
                activity.runOnUiThread(DeviceDetailGattRunnable())
            }

            // All three branches turn notifications off, drop both characteristics and close the
            // GATT; they differ in the runnable code posted and in whether isConnectting is
            // cleared here.
            BluetoothProfile.STATE_DISCONNECTED -> when (status) {
                62 -> {
                    // Queued before the cleanup below, so the UI reaction may run while these
                    // fields are still set or after they are null.
                    activity.runOnUiThread(DeviceDetailRunnable(activity, 17))
                    if (activity.notifyCharacteristic != null) {
                        activity.bluetoothGatt.setCharacteristicNotification(
                            activity.notifyCharacteristic,
                            false
                        )
                        activity.notifyCharacteristic = null
                    }
                    if (activity.writeCharacteristic != null) {
                        activity.writeCharacteristic = null
                    }
                    activity.isConnectting = false
                    // A closed BluetoothGatt cannot be reused; reconnecting needs a new
                    // connectGatt call.
                    activity.bluetoothGatt.close()
                }

                133 -> {
                    activity.runOnUiThread(DeviceDetailRunnable(activity, 18))
                    if (activity.notifyCharacteristic != null) {
                        activity.bluetoothGatt.setCharacteristicNotification(
                            activity.notifyCharacteristic,
                            false
                        )
                        activity.notifyCharacteristic = null
                    }
                    if (activity.writeCharacteristic != null) {
                        activity.writeCharacteristic = null
                    }
                    activity.isConnectting = false
                    activity.bluetoothGatt.close()
                }

                else -> {
                    // Unlike the 62 and 133 branches, this one does not clear isConnectting
                    // itself.
                    if (activity.notifyCharacteristic != null) {
                        activity.bluetoothGatt.setCharacteristicNotification(
                            activity.notifyCharacteristic,
                            false
                        )
                        activity.notifyCharacteristic = null
                    }
                    if (activity.writeCharacteristic != null) {
                        activity.writeCharacteristic = null
                    }
                    activity.bluetoothGatt.close()
                    // Every status but 8 resets the switch and the connecting flag, as 0 does.
                    if (status != 8) {
                        activity.runOnUiThread(DeviceDetailRunnable(activity, 19))
                    }
                    // newState is always STATE_DISCONNECTED here, so only status 0 matters. Code
                    // 20 is queued only when deviceEntity is non-null with TCP equal to 0, since a
                    // null entity makes the comparison false. For status 0, code 19 is queued
                    // first, then code 20.
                    if (status == 0 && newState == BluetoothProfile.STATE_DISCONNECTED) {
                        val conn: Boolean =
                            activity.deviceEntity?.TCP == 0
                        if (conn) {
                            activity.runOnUiThread(DeviceDetailRunnable(activity, 20))
                        }
                    }
                }
            }
        }
    }

    /**
     * Older overload: reads the bytes from characteristic.value and skips silently when either is
     * null.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        val data = characteristic?.value
        data?.let {
            // A multi-byte GBK character split across two notifications decodes as replacement
            // characters.
            val value = String(data, Charset.forName("GBK"))
            activity.handleCharacteristicChanged(value, bluetoothDevice)
        }
        super.onCharacteristicChanged(gatt, characteristic)
    }

    /**
     * The Android 13+ overload delivers the bytes directly and decodes them the same way, so
     * handleCharacteristicChanged sees the same text on both paths.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        val s = String(value, Charset.forName("GBK"))
        activity.handleCharacteristicChanged(s, bluetoothDevice)
    }

    /**
     * Ignores the status argument and scans every characteristic of every service; each match
     * overwrites the activity field, so the last qualifying characteristic of each kind is kept.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)
        if (activity.bluetoothGatt != null) {
            activity.bluetoothGatt.services.forEach { service ->
                val characteristics = service.characteristics
                if (characteristics != null) {
                    characteristics.forEach { characteristic ->
                        characteristic.properties
                        // The when gives each characteristic one role: one that can notify is
                        // never taken as the write channel, even if it is also writable.
                        when {
                            characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0 -> {
                                activity.notifyCharacteristic = characteristic
                                // Descriptors are written only if the local notification switch
                                // succeeded; every descriptor of the characteristic gets
                                // ENABLE_NOTIFICATION_VALUE.
                                if (activity.bluetoothGatt.setCharacteristicNotification(
                                        activity.notifyCharacteristic,
                                        true
                                    )
                                ) {
                                    val descriptors = characteristic.descriptors
                                    if (descriptors != null && descriptors.size > 0) {
                                        descriptors.forEach { descriptor ->
                                            descriptor.value =
                                                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                            activity.bluetoothGatt.writeDescriptor(descriptor)
                                        }
                                    }
                                }
                            }

                            // 不可读但可写的特征作为写入通道
                            characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ <= 0 &&
                                    characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0 -> {
                                activity.writeCharacteristic = characteristic
                                // The frame is sent only if isConnectting is false at discovery
                                // time; the 2-second wait runs in lifecycleScope, so it is
                                // cancelled if the activity is destroyed first.
                                if (!activity.isConnectting) {
                                    activity.lifecycleScope.launch {
                                        delay(2000)
                                        characteristic.value = ToByteArrayUtil.toByteArray(
                                            """FE 00 00 00 00 CF 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 FD""",
                                            " "
                                        )
                                        // The single-argument write sends whatever value is stored
                                        // on the passed characteristic object when it is called.
                                        activity.bluetoothGatt.writeCharacteristic(activity.writeCharacteristic)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Android 13+ read overload; it only forwards to the base class and passes nothing to the
     * activity.
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, value, status)
        String(characteristic.value, Charsets.UTF_8)
    }

    /**
     * Write completions, failures included, go only to the base class; the activity is not told
     * the status.
     */
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        val data = characteristic?.value
        data?.let {
            String(data, Charset.forName("GBK"))
        }
        super.onCharacteristicWrite(gatt, characteristic, status)
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
        value: ByteArray
    ) {
        super.onDescriptorRead(gatt, descriptor, status, value)
        String(descriptor.value, Charsets.UTF_8)
    }
}
