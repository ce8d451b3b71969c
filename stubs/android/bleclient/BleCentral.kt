// Stand-in for: the in-house BLE client library's central (package bleclient: BleCentral and its
// controller of links), which no registry serves. Only the members DTBleManager calls; links are
// bleconnection.BleConnection over Android's BLE API.
package bleclient

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import blecallback.GattConnectCallback
import blescan.ScanRule
import bleconnection.BleConnection
import com.clj.fastble.data.BleDevice
import com.tornerex.common.base.application.BaseApplication

@SuppressLint("MissingPermission")
class BleCentral private constructor() {
    private var boundContext: Context? = null
    /** The application's context unless one was set. */
    var context: Context
        get() = boundContext ?: BaseApplication.baseAppContext
        set(value) {
            boundContext = value
        }
    val bluetoothAdapter: BluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()
    var scanRule = ScanRule()
    var operateTimeout: Long = 5000L
    val controller = Controller()

    fun isBlueEnable(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    fun isConnected(bleDevice: BleDevice?): Boolean =
        bleDevice != null && controller.findBluetooth(bleDevice)?.connected == true

    fun connect(bleDevice: BleDevice, callback: GattConnectCallback) {
        val connection = BleConnection(bleDevice) { controller.removeBluetooth(it) }
        controller.addBluetooth(connection)
        connection.connect(context, callback)
    }

    fun disconnect(bleDevice: BleDevice?) {
        bleDevice ?: return
        controller.findBluetooth(bleDevice)?.disconnect()
    }

    /** The links the central holds, one per device address. */
    class Controller {
        private val links = ArrayList<BleConnection>()

        @Synchronized
        fun bluetoothList(): List<BleConnection?> = ArrayList(links)

        @Synchronized
        fun addBluetooth(connection: BleConnection) {
            links.removeAll { it.bleDevice.device?.address == connection.bleDevice.device?.address }
            links.add(connection)
        }

        @Synchronized
        fun removeBluetooth(connection: BleConnection?) {
            links.remove(connection)
        }

        @Synchronized
        fun findBluetooth(bleDevice: BleDevice?): BleConnection? {
            val address = bleDevice?.device?.address ?: return null
            return links.firstOrNull { it.bleDevice.device?.address == address }
        }
    }

    companion object {
        val instance: BleCentral by lazy { BleCentral() }
    }
}
