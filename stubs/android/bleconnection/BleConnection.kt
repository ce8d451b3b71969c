// Stand-in for: the in-house BLE client library's link to one device (package bleconnection:
// BleConnection and the operator its newOperator gives), which no registry serves. Only the
// members DTBleManager calls. The real work is Android's BLE API: connectGatt, service discovery,
// MTU, notification descriptor; its BluetoothGattCallback answers reach the library callbacks
// (blecallback) that DTBleManager registered on the link.
package bleconnection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import blecallback.CharacteristicNotifyCallback
import blecallback.GattConnectCallback
import blecallback.MtuChangeCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.OtherException
import java.util.UUID

@SuppressLint("MissingPermission")
class BleConnection(val bleDevice: BleDevice, private val onClosed: (BleConnection) -> Unit) {
    val notifyCallbacks: MutableMap<String, CharacteristicNotifyCallback> = HashMap()
    var mtuCallback: MtuChangeCallback? = null
    var gatt: BluetoothGatt? = null
        private set
    var connected = false
        private set
    private var connectCallback: GattConnectCallback? = null
    private var activeDisconnect = false

    /** Timeouts of the operations: 17 notify, 97 MTU (the message's obj is the callback). */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                17 -> (msg.obj as? CharacteristicNotifyCallback)?.onNotifyFailure(OtherException("timeout"))
                97 -> (msg.obj as? MtuChangeCallback)?.onSetMTUFailure(OtherException("timeout"))
            }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt?, status: Int, newState: Int) {
            handler.post {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g?.discoverServices()
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    val wasConnected = connected
                    connected = false
                    g?.close()
                    onClosed(this@BleConnection)
                    if (wasConnected) {
                        connectCallback?.onDisConnected(activeDisconnect, bleDevice, g, status)
                    } else {
                        connectCallback?.onConnectFail(bleDevice, OtherException("connect fail, status $status"))
                    }
                }
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt?, status: Int) {
            handler.post {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true
                    connectCallback?.onConnectSuccess(bleDevice, g, status)
                } else {
                    g?.disconnect()
                }
            }
        }

        override fun onMtuChanged(g: BluetoothGatt?, mtu: Int, status: Int) {
            handler.post {
                handler.removeMessages(97)
                val callback = mtuCallback ?: return@post
                if (status == BluetoothGatt.GATT_SUCCESS) callback.onMtuChanged(mtu)
                else callback.onSetMTUFailure(OtherException("mtu status $status"))
            }
        }

        override fun onDescriptorWrite(g: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            val key = descriptor?.characteristic?.uuid?.toString() ?: return
            handler.post {
                handler.removeMessages(17)
                val callback = notifyCallbacks[key] ?: return@post
                if (status == BluetoothGatt.GATT_SUCCESS) callback.onNotifySuccess()
                else callback.onNotifyFailure(OtherException("descriptor write status $status"))
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(g: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            val key = characteristic?.uuid?.toString() ?: return
            @Suppress("DEPRECATION")
            val data = characteristic.value?.copyOf()
            handler.post { notifyCallbacks[key]?.onCharacteristicChanged(data) }
        }
    }

    fun connect(context: Context, callback: GattConnectCallback) {
        connectCallback = callback
        activeDisconnect = false
        callback.onStartConnect()
        val device = bleDevice.device
        if (device == null) {
            callback.onConnectFail(bleDevice, OtherException("no device"))
            return
        }
        gatt = device.connectGatt(context, false, gattCallback)
    }

    fun disconnect() {
        activeDisconnect = true
        gatt?.disconnect()
    }

    fun newOperator(): BleConnectionOperator = BleConnectionOperator(this)
}

/** One operation on a link: the characteristic it works on, the link's GATT and its timeout handler. */
class BleConnectionOperator(val connection: BleConnection) {
    var characteristic: BluetoothGattCharacteristic? = null
        private set
    val handler: Handler get() = connection.handler
    val gatt: BluetoothGatt? get() = connection.gatt

    fun selectCharacteristic(serviceUuid: String, characteristicUuid: String): BleConnectionOperator {
        val service = runCatching { gatt?.getService(UUID.fromString(serviceUuid)) }.getOrNull()
        characteristic = runCatching { service?.getCharacteristic(UUID.fromString(characteristicUuid)) }.getOrNull()
        return this
    }

    fun clearNotifyTimeout() {
        handler.removeMessages(17)
    }
}
