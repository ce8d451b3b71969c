// Stand-in for: the in-house BLE client library's scanner (package blescan: ScanRule, ScanPresenter,
// ScanTask, ScannerHolder), which no registry serves. Only the members DTBleManager calls; the
// scan itself is Android's BluetoothAdapter.startLeScan, which reports to ScanPresenter.
package blescan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import blecallback.DeviceScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import java.util.UUID

class ScanRule {
    var serviceUuids: Array<UUID>? = null
    var deviceNames: Array<String>? = null
    var deviceMac: String? = null
    var autoConnect: Boolean = false
    var fuzzy: Boolean = false
    var scanTimeout: Long = 10000L
}

/** Collects what one LE scan finds (filtered by name / address) and reports it to the scan callback. */
class ScanPresenter : BluetoothAdapter.LeScanCallback {
    val foundDevices: MutableList<BleDevice> = ArrayList()
    val mainHandler = Handler(Looper.getMainLooper())
    val workHandler: Handler by lazy { Handler(HandlerThread("ble-scan").apply { start() }.looper) }
    var scanTimeout: Long = 0L
        private set
    private var names: Array<String>? = null
    private var mac: String? = null
    private var fuzzy = false
    private var callback: DeviceScanCallback? = null

    fun prepare(names: Array<String>?, mac: String?, fuzzy: Boolean, timeout: Long, callback: DeviceScanCallback) {
        this.names = names
        this.mac = mac
        this.fuzzy = fuzzy
        this.scanTimeout = timeout
        this.callback = callback
    }

    override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
        device ?: return
        if (mac != null && !mac.equals(device.address, ignoreCase = true)) return
        val wanted = names
        if (!wanted.isNullOrEmpty()) {
            val name = device.name ?: return
            if (wanted.none { if (fuzzy) name.contains(it) else name == it }) return
        }
        mainHandler.post {
            if (foundDevices.any { it.device?.address == device.address }) return@post
            val bleDevice = BleDevice(device, rssi, scanRecord, System.nanoTime())
            foundDevices.add(bleDevice)
            callback?.onScanning(bleDevice)
        }
    }

    fun onScanStarted(success: Boolean) {
        callback?.onScanStarted(success)
    }

    fun onScanFinished() {
        callback?.onScanFinished(foundDevices.toList())
    }
}

/** The scan's timeout task: stops the scan (what 1 selects) and reports what was found. */
class ScanTask(private val presenter: ScanPresenter, private val what: Int) : Runnable {
    override fun run() {
        if (what == 1) ScannerHolder.instance.stopScan()
    }
}

class ScannerHolder private constructor() {
    var scanState: BleScanState = BleScanState.STATE_IDLE
    val scanPresenter = ScanPresenter()

    @Suppress("DEPRECATION")
    @Synchronized
    fun stopScan() {
        if (scanState != BleScanState.STATE_SCANNING) return
        BluetoothAdapter.getDefaultAdapter()?.stopLeScan(scanPresenter)
        scanState = BleScanState.STATE_IDLE
        scanPresenter.mainHandler.removeCallbacksAndMessages(null)
        scanPresenter.onScanFinished()
    }

    companion object {
        val instance: ScannerHolder by lazy { ScannerHolder() }
    }
}
