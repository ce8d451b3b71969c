// Stand-in for: the in-house BLE client library's callback classes (package blecallback:
// GattConnectCallback, MtuChangeCallback, CharacteristicNotifyCallback, DeviceScanCallback), which
// no registry serves. Only the members DTBleManager calls; BleCentral and BleConnection (the same
// stand-in) call them from Android's BluetoothGattCallback.
package blecallback

import android.bluetooth.BluetoothGatt
import android.os.Handler
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

abstract class GattConnectCallback {
    abstract fun onStartConnect()
    abstract fun onConnectFail(bleDevice: BleDevice?, exception: BleException?)
    abstract fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int)
    abstract fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int)
}

abstract class MtuChangeCallback {
    var handler: Handler? = null
        private set

    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    abstract fun onSetMTUFailure(exception: BleException?)
    abstract fun onMtuChanged(mtu: Int)
}

abstract class CharacteristicNotifyCallback {
    var key: String? = null
        private set
    var handler: Handler? = null
        private set

    fun setKey(key: String) {
        this.key = key
    }

    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    abstract fun onNotifySuccess()
    abstract fun onNotifyFailure(exception: BleException?)
    abstract fun onCharacteristicChanged(data: ByteArray?)
}

abstract class DeviceScanCallback {
    abstract fun onScanStarted(success: Boolean)
    abstract fun onScanning(bleDevice: BleDevice?)
    abstract fun onScanFinished(scanResultList: List<BleDevice>?)
}
