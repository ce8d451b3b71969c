/*
 * Runs a foreground Android service that connects to display devices over Bluetooth LE, sends them
 * commands and files, and turns their JSON replies into LiveEventBus events for the UI. UI code
 * posts requests on named LiveEventBus channels, and observers registered in onStartCommand turn
 * each request into writes on the device's write characteristic. A connection moves through
 * initBLE's callbacks: connect, MTU request, service discovery, picking the characteristics,
 * notification setup, then a connected event. Multi-step transfers (file, list, paint, delete,
 * upgrade) are driven by the device's "#code:" replies in handleText, which call the matching
 * continue method. Per-device state lives in maps keyed by BLE address, while
 * DeviceConnectingManager.tcpConnectingDeviceList is keyed by device ID.
 */
package com.tornerex.diantu.service

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.LanguageUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.DeletePlaylistEntity
import com.tornerex.diantu.data.bean.DeviceResultEntity
import com.tornerex.diantu.data.bean.PlayByNumEntity
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.Send2DevicePaintEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceBleExtEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.tornerex.diantu.ui.personal.connect.MyDevice
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangepwdEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
class BleDeviceService : LifecycleService() {
    /**
     * Toggled only by startScan and stopScan; initBluetoothScanner reads it to decide whether the
     * next call starts or stops scanning.
     */
    var isScanning = false
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var scanner: BluetoothLeScanner
    private lateinit var mBluetoothManager: BluetoothManager
    /**
     * Held weakly so that onConfigurationChanged can reach the service context without the field
     * itself keeping the service alive.
     */
    lateinit var weakServiceContext: WeakReference<Context>

    /**
     * Set just before a password write; the next onDescriptorWrite reads it, skips the
     * tcp_connected post once, and clears it.
     */
    var isFromChangePwd = false
    /**
     * onStartCommand can run many times for one service instance, so this flag keeps the
     * LiveEventBus observers from being registered more than once.
     */
    private var observersRegistered = false
    /**
     * One pending chunk write per BLE address. continueInputFile awaits the deferred;
     * onCharacteristicWrite or a disconnect completes it and removes it, so the next chunk is only
     * sent after the previous write is acknowledged.
     */
    private val pendingChunkWrites = ConcurrentHashMap<String, CompletableDeferred<Unit>>()
    /**
     * Last device accepted by addDeviceList from a scan result.
     */
    var currentBleDevice: BluetoothDevice? = null

    /**
     * BLE address to file path of the transfer in progress. Its presence gates
     * continueInputFileNew, and several error codes in handleText remove the entry to stop a
     * transfer.
     */
    var currentSendingMap = ConcurrentHashMap<String, String>()
    /**
     * Payload kept by deletePlaylist and written later by continueDeletePlaylist, once the device
     * answers #code:140.
     */
    var currentDeleteByteArray: ByteArray? = null
    /**
     * Address of the device being upgraded. onDescriptorWrite compares it to decide whether a
     * fresh connection should be dropped and made again; it is reset to "" there.
     */
    var currentUpgrading: String = ""
    /**
     * The BLE maps below are all keyed by the device's BLE address. bleGattMap gets its entry as
     * soon as connectGatt returns, before the link is up.
     */
    val bleGattMap = ConcurrentHashMap<String, BluetoothGatt>()
    /**
     * Only the first notify-capable characteristic found for an address is stored here.
     */
    val notifyCharacteristicMap = ConcurrentHashMap<String, BluetoothGattCharacteristic>()
    /**
     * The first characteristic found per address that can be written but not read; every command
     * and file chunk for that device goes through it.
     */
    val writeCharacteristicMap = ConcurrentHashMap<String, BluetoothGattCharacteristic>()
    /**
     * DeviceEntity per BLE address, filled when the device sends its identity JSON in handleText;
     * file sends look up the target device here by ID.
     */
    val deviceMap = ConcurrentHashMap<String, DeviceEntity>()

    /**
     * Chunk buffer shared by the single-file, list and paint flows. A new request clears it
     * (inputFile) or replaces it (inputFileList, inputPaintMode), so only one such transfer can be
     * staged at a time.
     */
    var syncByteArrayList: MutableList<ByteArray> = ArrayList()
    private val mForegroundNF: BLEForegroundNF by lazy { BLEForegroundNF(this@BleDeviceService) }

    /**
     * Scanned devices by address. addDeviceList returns early for any address already in this map,
     * so each device is accepted once.
     */
    var bleDeviceSet = ConcurrentHashMap<String, BluetoothDevice>()

    override fun onCreate() {
        super.onCreate()
        //启动前台服务
        mForegroundNF.startForegroundNotification()

        // Must be set before onConfigurationChanged runs, because it reads this lateinit field
        // without an isInitialized check.
        weakServiceContext = WeakReference(this)
    }

    override fun onDestroy() {
        // Shutdown order: stop scanning first, then tear down every GATT client, then drop the
        // foreground notification. The maps themselves are not cleared here.
        super.onDestroy()
        stopScan()
        bleGattMap.forEach {
            it.value.disconnect()
            it.value.close()
        }
        mForegroundNF.stopForegroundNotification()
    }

    /**
     * Called for every startService. Each call re-posts the foreground notification, connects any
     * device passed in the intent, and runs initBLEAdapter. initBLEAdapter flips scanning on or
     * off, so a second start while scanning stops the scan.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //启动前台服务
        mForegroundNF.startForegroundNotification()
        intent?.let {
            // A BluetoothDevice passed under the "device" extra is connected at once, without
            // waiting for a scan.
            it.getParcelableExtra<BluetoothDevice>("device")?.let() { devicee ->
                initBLE(devicee)
            }
        }
        initBLEAdapter()
        if (!observersRegistered) {
        observersRegistered = true
        // Observers are bound to this service's lifecycle, so they stop delivering when the
        // service is destroyed.
        LiveEventBus.get<BluetoothDevice>("connect_ble_device").observe(this) {
            initBLE(it)
        }
        // The payload is a device ID. The ID is used to find the BLE address, and the GATT client
        // plus all per-address state for that address are then torn down.
        LiveEventBus.get<String>("disconnect_ble_device").observe(this) {
            //断开设备
            val deviceEntity = DeviceConnectingManager.tcpConnectingDeviceList[it]
            val devAddr = deviceEntity?.ble_address
            if (devAddr != null) {
                bleGattMap[devAddr]?.disconnect()
                bleGattMap[devAddr]?.close()
                bleGattMap.remove(devAddr)
                notifyCharacteristicMap.remove(devAddr)
                writeCharacteristicMap.remove(devAddr)
                deviceMap.remove(devAddr)
            }
            // Runs even when no address was found, so the UI still gets tcp_disconnect_success for
            // the ID.
            DeviceConnectingManager.tcpConnectingDeviceList.remove(it.toString())
            LiveEventBus.get<String>("tcp_disconnect_success").post(it)
        }
        // Writes only when the entity's t is 0. The ready-made byte array goes to the device found
        // by deviceId, without waiting for a response.
        LiveEventBus.get<PlayByNumEntity>("send_to_device_play_by_num").observe(this) {
            //播放
            if (it.entity?.t == 0) {
                val writeType = it.byteArray

                val deviceEntity =
                    DeviceConnectingManager.tcpConnectingDeviceList[it.deviceId]
                val devAddr = deviceEntity?.ble_address
                writeCharacteristicMap[devAddr]?.writeType =
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                writeCharacteristicMap[devAddr]?.value =
                    writeType
                bleGattMap[devAddr]?.writeCharacteristic(
                    writeCharacteristicMap[devAddr]
                )
            }
        }
        // Broadcasts the same numeric order to every device with a write characteristic.
        // getOrderCode is given each address, so the bytes may differ per device.
        LiveEventBus.get<Int>("send_to_device_test").observe(this) {
            if (writeCharacteristicMap.size > 0) {
                writeCharacteristicMap.forEach { chartEntry ->
                    // 发送同一数据
                    if (bleGattMap[chartEntry.key] != null) {
                        chartEntry.value.value =
                            CodeConvertUtils.getOrderCode(it, chartEntry.key)
                        bleGattMap[chartEntry.key]?.writeCharacteristic(
                            chartEntry.value
                        )
                    }
                }
            }
        }
        // Finds the connected device whose ID equals the entity's name and writes the encoded
        // order only to it. A device without a BLE address is skipped.
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").observe(this) {
            //单设备下指令
            val deviceId = it.name
            val s = it.order

            DeviceConnectingManager.tcpConnectingDeviceList.forEach { device ->
                if (device.value.ID == deviceId) {
                    lifecycleScope.launch {
                        val address = device.value.ble_address ?: return@launch
                        writeCharacteristicMap[address]?.apply {
                            value = CodeConvertUtils.getOrderCode(s, address)
                            bleGattMap[address]?.writeCharacteristic(this)
                        }
                    }
                }
            }
        }
        // Starts the single-file flow with header prefix 5A. The chunks are sent once the device
        // answers #code:100.
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").observe(this) {
            //文件下发（单个）
            LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
            inputFile(it, "5A")
        }
        // Starts the playlist flow: the file is staged in 4096-byte chunks, then the device pulls
        // them by index through #code:110 and #code:160.
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file").observe(this) {
            //文件下发（列表）
            LiveEventBus.get<String>("show_syncing_dialog").post(resources.getString(2131756135).toString())
            inputFileList(it)
        }
        // Looks up the target by ID in deviceMap. Only the first matching device is used, because
        // of the break.
        LiveEventBus.get<DeletePlaylistEntity>("send_to_device_delete_playlist").observe(this) {
            //删除文件（列表）
            for (deviceEntry in deviceMap) {
                if (deviceEntry.value.ID == it.deviceId) {
                    LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
                    deletePlaylist(it.byteArray, deviceEntry.value)
                    break
                }
            }
        }
        // Same flow as a single file but with header prefix AE.
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_start_edit_mode").observe(this) {
            //文件下发准备（涂鸦/文字）
            LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
            inputFile(it, "AE")
        }
        LiveEventBus.get<Send2DevicePaintEntity>("send_to_device_paint").observe(this) {
            //画面编辑模式
            inputPaintMode(it)
        }
        // First half of an upgrade. The version number is sent as text in 32-byte writes, one
        // after another without waiting for acknowledgements. currentUpgrading is set so that
        // onDescriptorWrite knows to reconnect.
        LiveEventBus.get<UpgradeRequest>("send_to_device_upgrade_file").observe(this) { request ->
            val device = request.device
            LiveEventBus.get<Int>("show_upgrade_dialog").post(2131756210)
            lifecycleScope.launch {
                // the device answers with #code:600 when it is ready for the upgrade file
                val address = device?.ble_address ?: return@launch
                currentUpgrading = address
                delay(1000)
                // The string form of versionNo becomes bytes. Any string of 32 bytes or fewer goes
                // in a single write.
                val value = request.softNewestResponse.versionNo.toString().toByteArray()
                writeCharacteristicMap[address]?.let { chart ->
                    value.splitIntoChunks(32).forEach { chunk ->
                        chart.value = chunk
                        bleGattMap[address]?.writeCharacteristic(chart)
                    }
                }
            }
        }
        // The code bytes are written as they are. The flag makes the next descriptor-write
        // completion skip the tcp_connected post.
        LiveEventBus.get<DeviceChangepwdEntity>("send_to_device_change_pwd").observe(this) {
            var name = it.name
            var code = it.code
            lifecycleScope.launch {
                // The name field is used as a device-ID key into tcpConnectingDeviceList.
                val address = DeviceConnectingManager.tcpConnectingDeviceList[name]?.ble_address
                    ?: return@launch
                isFromChangePwd = true
                writeCharacteristicMap[address]?.apply {
                    writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    value = code
                    bleGattMap[address]?.writeCharacteristic(this)
                }
            }
        }
        }
        // The return value of the base LifecycleService call decides the restart behaviour.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Opens a GATT client for one device and keeps it in bleGattMap. The callback below runs the
     * connection sequence. STATE_CONNECTED asks for MTU 512; a successful MTU change starts
     * service discovery; discovery picks the characteristics and enables notifications. After a
     * descriptor write the service posts that the device is connected, and the device then
     * identifies itself through a notification.
     */
    private fun initBLE(bluetoothDevice: BluetoothDevice) {
        // autoConnect is false, so Android makes one direct connection attempt and does not keep
        // reconnecting in the background.
        val gatt = bluetoothDevice.connectGatt(
            this, false,
            object : BluetoothGattCallback() {
                //当设备所能支持的最大传输单元值发生改变时被调用
                override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
                    super.onMtuChanged(gatt, mtu, status)
                    // Services are only discovered once the MTU exchange has finished. A failed
                    // exchange closes the client, and nothing else runs for it.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        gatt?.discoverServices()
                    } else {
                        gatt?.disconnect()
                        gatt?.close()
                    }
                }

                override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
                    super.onServicesDiscovered(gatt, status)
                    // Walks every characteristic of every service. A notify-capable one is never
                    // also chosen as the write characteristic, because of the continue below.
                    gatt?.apply {
                        services?.apply {
                            for (bluetoothGattService in this) {
                                val chartList = bluetoothGattService.characteristics
                                for (chart in chartList) {
                                    val properties = chart.properties
                                    if ((properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                        // Only the first notify-capable characteristic per address
                                        // is enabled. Each of its descriptors is written with the
                                        // enable value, and each write later calls
                                        // onDescriptorWrite.
                                        if (notifyCharacteristicMap[bluetoothDevice.address] == null) {
                                            setCharacteristicNotification(chart, true)
                                            if (setCharacteristicNotification(chart, true)) {
                                                val descriptors = chart.descriptors
                                                if (!descriptors.isNullOrEmpty()) {
                                                    descriptors.forEach { descriptor ->
                                                        descriptor.value =
                                                            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                                        writeDescriptor(descriptor)
                                                    }
                                                }
                                            }
                                            notifyCharacteristicMap[bluetoothDevice.address] = chart
                                        }
                                        continue
                                    }
                                    // The write characteristic must support WRITE and must not
                                    // support READ. Only the first match per address is kept.
                                    if ((properties and BluetoothGattCharacteristic.PROPERTY_READ) <= 0
                                        && (properties and BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
                                        && writeCharacteristicMap[bluetoothDevice.address] == null
                                    ) {
                                        // The opening write waits 3 seconds on the service's
                                        // lifecycleScope, away from the GATT callback thread. Its
                                        // hex text is turned into bytes by toByteArray.
                                        this@BleDeviceService.lifecycleScope.launch {
                                            delay(3000)
                                            chart.writeType =
                                                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                                            chart.value = toByteArray("be0001", "\\s")
                                            gatt.writeCharacteristic(chart)
                                        }
                                        // Stored right away, so the delayed write above and later
                                        // requests all use the same characteristic object.
                                        writeCharacteristicMap[bluetoothDevice.address] = chart
                                    }
                                }
                            }
                        }
                    }
                }

                //当Notify特征改变时，就会调用这个函数
                override fun onCharacteristicChanged(
                    gatt: BluetoothGatt?,
                    characteristic: BluetoothGattCharacteristic?
                ) {
                    super.onCharacteristicChanged(gatt, characteristic)
                    characteristic?.apply {
                        // Notifications are decoded as GBK text before parsing. On platform
                        // versions that call the three-argument overload below, its base
                        // implementation forwards to this method.
                        handleText(String(characteristic.value, charset = Charset.forName("GBK")), gatt, gatt?.device)
                    }
                }

                override fun onConnectionStateChange(
                    gatt: BluetoothGatt?,
                    status: Int,
                    newState: Int
                ) {
                    super.onConnectionStateChange(gatt, status, newState)
                    when (newState) {
                        // On disconnect the client is closed and its characteristics are dropped.
                        // A chunk write still waiting in continueInputFile is released. If the
                        // device had identified itself, it is also removed from the connected list
                        // by ID. bleGattMap and deviceMap keep their entries for the address.
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            gatt?.disconnect()
                            gatt?.close()
                            notifyCharacteristicMap.remove(bluetoothDevice.address)
                            writeCharacteristicMap.remove(bluetoothDevice.address)
                            pendingChunkWrites.remove(bluetoothDevice.address)?.complete(Unit)
                            LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                            deviceMap[bluetoothDevice.address]?.let {
                                LiveEventBus.get<String>("tcp_disconnect_success")
                                    .post(it.ID.toString())
                                DeviceConnectingManager.tcpConnectingDeviceList.remove(it.ID.toString())
                            }
                        }
                        BluetoothProfile.STATE_CONNECTED -> {
                            // The MTU change is requested first, and onMtuChanged continues the
                            // sequence.
                            gatt?.requestMtu(512)
                        }
                    }
                }

                override fun onCharacteristicWrite(
                    gatt: BluetoothGatt?,
                    characteristic: BluetoothGattCharacteristic?,
                    status: Int
                ) {
                    characteristic?.apply {
                        value?.let {
                            bytesToHexString(it)
                        }
                    }
                    // Any write callback for this address, successful or not, releases the chunk
                    // write waiting in continueInputFile.
                    gatt?.device?.address?.let { pendingChunkWrites.remove(it)?.complete(Unit) }
                    super.onCharacteristicWrite(gatt, characteristic, status)
                }

                // Runs after each descriptor write that service discovery started. After 3 seconds
                // it either reconnects an upgrading device or announces the connection.
                // tcp_connected carries the known device entries for this address, or a single
                // placeholder map with the address and an empty guid when none exist yet.
                override fun onDescriptorWrite(
                    gatt: BluetoothGatt?,
                    descriptor: BluetoothGattDescriptor?,
                    status: Int
                ) {
                    gatt?.setCharacteristicNotification(descriptor?.characteristic, true)
                    this@BleDeviceService.lifecycleScope.launch {
                        delay(3000)
                        // Entries are matched by BLE address, because the device ID is only known
                        // after the identity notification has been handled.
                        val listByAddress = DeviceConnectingManager.tcpConnectingDeviceList.values.filter {
                            it.ble_address == bluetoothDevice.address
                        }
                        // When the address matches the upgrade in progress, this connection is
                        // closed and removed. After 2 seconds the previous entries are re-posted
                        // and initBLE opens a new connection to the same device.
                        if (currentUpgrading == bluetoothDevice.address) {
                            currentUpgrading = ""
                            gatt?.run {
                                disconnect()
                                close()
                            }
                            //重新连接
                            bleGattMap.remove(bluetoothDevice.address)
                            delay(2000)
                            LiveEventBus.get<Any>("tcp_connected").postDelay(listByAddress, 200)
                            initBLE(bluetoothDevice)
                        } else {
                            // The address is posted 200 ms later, and so are the tcp_connected
                            // posts below.
                            LiveEventBus.get<String>("ble_connect_success")
                                .postDelay(bluetoothDevice.address, 200)
                            if (!isFromChangePwd) {
                                if (listByAddress.isEmpty()) {
                                    //连接
                                    LiveEventBus.get<Any>("tcp_connected").postDelay(
                                        listOf(mutableMapOf<String, String>().apply {
                                            put(
                                                "ble_address",
                                                bluetoothDevice.address
                                            )
                                            put("guid", "")
                                        }),
                                        200
                                    )
                                } else {
                                    //重连
                                    LiveEventBus.get<Any>("tcp_connected").postDelay(
                                        listByAddress,
                                        200
                                    )
                                }
                            } else {
                                isFromChangePwd = false
                            }
                        }
                    }
                    super.onDescriptorWrite(gatt, descriptor, status)
                }

                override fun onDescriptorRead(
                    gatt: BluetoothGatt?,
                    descriptor: BluetoothGattDescriptor?,
                    status: Int
                ) {
                    super.onDescriptorRead(gatt, descriptor, status)
                }

                // Overload used on newer Android versions for descriptor reads. It only passes the
                // call on to the base class.
                override fun onDescriptorRead(
                    gatt: BluetoothGatt,
                    descriptor: BluetoothGattDescriptor,
                    status: Int,
                    value: ByteArray
                ) {
                    super.onDescriptorRead(gatt, descriptor, status, value)
                }

                override fun onCharacteristicChanged(
                    gatt: BluetoothGatt,
                    characteristic: BluetoothGattCharacteristic,
                    value: ByteArray
                ) {
                    // The base call forwards to the two-argument overload, which does the actual
                    // parsing. The String built on the next line is discarded.
                    super.onCharacteristicChanged(gatt, characteristic, value)
                    String(value)
                }
            }
        )
        // Kept even if the connection later fails, until a disconnect or error path removes it.
        bleGattMap[bluetoothDevice.address] = gatt
    }

    /**
     * Does nothing when there is no Bluetooth adapter or it is turned off.
     */
    private fun initBLEAdapter() {
        if (isOpenBluetooth()) {
            initBluetoothScanner()
        }
    }

    /**
     * Toggles scanning: it stops a running scan and otherwise starts one. A missing LE scanner
     * only shows a toast asking the user to turn Bluetooth on.
     */
    private fun initBluetoothScanner() {
        mBluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if (mBluetoothAdapter.bluetoothLeScanner == null) {
            val string = resources.getString(R.string.turn_on_bluetooth)
            toast(string)
        } else {
            scanner = mBluetoothAdapter.bluetoothLeScanner
            if (isScanning) {
                stopScan()
            } else {
                startScan()
            }
        }
    }

    /**
     * Parses one notification from the device. A message that contains ID, PN and "#code:1" is the
     * device's identity. Replies such as "#code:10" or "#code:100" also contain "#code:1", so the
     * ID and PN checks are what set them apart. Any other message is parsed as a
     * DeviceResultEntity and handled by its code. Codes not listed below are ignored.
     */
    private fun handleText(string: String, gatt: BluetoothGatt?, bluetoothDevice: BluetoothDevice?) {
        if (string.contains("ID") && string.contains("PN") && string.contains("#code:1")) {
            (JsonUtils.fromJson(string, DeviceBleExtEntity::class.java) as? DeviceBleExtEntity)?.let {
                // Builds a DeviceEntity from the identity JSON, adding the BLE name and address
                // from the connection.
                val deviceEntity = DeviceEntity().apply {
                    ID = it.ID
                    T = 1
                    H = it.H
                    S = it.S.toString()
                    W = it.W
                    N = it.N
                    V = it.V
                    M = it.M
                    P = "20"
                    C = it.C
                    L = it.L
                    B = it.B
                    PN = it.PN
                    ble_name = bluetoothDevice?.name
                    ble_address = bluetoothDevice?.address
                    // the table keeps these columns non-null
                    Table_Size = "${W}*${H}"
                    Browse_Size = "${W}*${H}"
                }
                // The device is registered under its ID in the connected list and under its
                // address in deviceMap. The raw JSON is also saved in the DataStore.
                DeviceConnectingManager.tcpConnectingDeviceList[deviceEntity.ID.toString()] = deviceEntity
                LiveEventBus.get<DeviceEntity>("tcp_connect_success").post(deviceEntity)
                deviceMap[bluetoothDevice?.address.toString()] = deviceEntity
                DataStoreUtils.putSyncData("tcp_connect_success", string)
            }
        } else {
            (JsonUtils.fromJson(string, DeviceResultEntity::class.java) as? DeviceResultEntity)?.let {
                when (it.code) {
                    "#code:10" -> {
                        //todo 写入密码成功
                        LiveEventBus.get<String>("device_pwd_change_success").post("device_pwd_change_success")
                    }
                    "#code:100" -> {
                        //todo 上传开始
                        gatt?.device?.name
                        // The device is ready for a single-file upload. The path is taken out of
                        // the map before sending, so a second #code:100 does nothing.
                        if (currentSendingMap[gatt?.device?.address] != null) {
                            val path = currentSendingMap[gatt?.device?.address].toString()
                            currentSendingMap.remove(gatt?.device?.address)
                            continueInputFile(path, gatt?.device?.address.toString())
                        }
                    }
                    "#code:110" -> {
                        //todo 更新模版列表
                        if (currentSendingMap[gatt?.device?.address] != null) {
                            // removes nothing (the keys are addresses), and must not: continueInputFileNew
                            // sends while the address is in the map and drops it after the last packet
                            currentSendingMap.remove(currentSendingMap[gatt?.device?.address])
                            // Sends the first staged chunk. The device asks for each following one
                            // with #code:160 and its index.
                            continueInputFileNew(0, gatt?.device?.address.toString())
                        }
                    }
                    "#code:12" -> {
                        //todo 修改密码
                        LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                    }
                    "#code:140" -> {
                        //todo 删除列表
                        DeviceConnectingManager.tcpConnectingDeviceList.forEach { map ->
                            if (map.value.ID == it.ID) {
                                continueDeletePlaylist(map.value)
                            }
                        }
                    }
                    "#code:160" -> {
                        //todo 循环上传流程进行中
                        val index = it.idx
                        // Sends the chunk the device asked for. An index past the end finishes the
                        // transfer in continueInputFileNew.
                        continueInputFileNew(index, gatt?.device?.address.toString())
                    }
                    "#code:18" -> {
                        //todo 清空设备保存内容
                        LiveEventBus.get<String>("get_device_code_success")
                            .post("get_device_code_success")
                    }
                    "#code:180" -> {
                        //todo 当前播放序号
                        LiveEventBus.get<DeviceResultEntity>("get_device_playing_srlnum")
                            .post(it)
                    }
                    "#code:199" -> {
                        //todo 串口写入超时
                        LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                        LiveEventBus.get<Int>("device_error_msg")
                            .post(2131755460)
                    }
                    "#code:20" -> {
                        //todo 重置成功
                    }
                    "#code:200" -> {
                        //todo 读取设备信息
                        LiveEventBus.get<String>("GOT200").post("GOT200")
                        LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                    }
                    "#code:260" -> {
                        //todo 清空成功
                        LiveEventBus.get<String>("device_delete_playlist_success").post("device_delete_playlist_success")
                    }
                    "#code:269" -> {
                        //todo 清空失败
                        LiveEventBus.get<String>("device_delete_playlist_error").post("device_delete_playlist_error")
                    }
                    "#code:279" -> {
                        //todo 清空超时
                        LiveEventBus.get<String>("device_delete_playlist_timeout").post("device_delete_playlist_timeout")
                    }
                    "#code:28" -> {
                        //todo 获取播放列表
                        LiveEventBus.get<DeviceResultEntity>("get_device_playlist_success")
                            .post(it)
                    }
                    "#code:299" -> {
                        //todo 点阵数据错误
                        LiveEventBus.get<Int>("device_error_msg")
                            .post(2131755947)
                        //移除上传列表
                        DeviceConnectingManager.tcpConnectingDeviceList.forEach { map ->
                            if (map.value.ID == it.ID) {
                                currentSendingMap.remove(map.value.ble_address)
                            }
                        }
                    }
                    "#code:3" -> {
                        //todo 密码核对错误
                        LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                        LiveEventBus.get<String>("device_password_error")
                            .post("device_password_error")
                        // A wrong password tears down everything known for this address and closes
                        // the client that delivered the message.
                        bleGattMap[gatt?.device?.address]?.disconnect()
                        bleGattMap[gatt?.device?.address]?.close()
                        bleGattMap.remove(gatt?.device?.address)
                        notifyCharacteristicMap.remove(gatt?.device?.address)
                        writeCharacteristicMap.remove(gatt?.device?.address)
                        deviceMap.remove(gatt?.device?.address)
                        // Removes every connected entry with this BLE address, whatever its ID.
                        DeviceConnectingManager.tcpConnectingDeviceList.values.removeAll { d -> d.ble_address == gatt?.device?.address }
                        gatt?.disconnect()
                        gatt?.close()
                    }
                    "#code:30" -> {
                        //todo 设置存储可视化成功
                        LiveEventBus.get<DeviceResultEntity>("visualizer_open_success")
                            .post(it)
                    }
                    "#code:300" -> {
                        //todo 串口写入失败
                        LiveEventBus.get<Int>("device_error_msg")
                            .post(2131756090)
                    }
                    "#code:32" -> {
                        //todo 关闭可视化成功
                        LiveEventBus.get<DeviceResultEntity>("visualizer_close_success")
                            .post(it)
                    }
                    "#code:35" -> {
                        LiveEventBus.get<DeviceResultEntity>("visualizer_close_success")
                            .post(it)
                    }
                    "#code:399" -> {
                        //todo 串口文件不存在
                        DeviceConnectingManager.tcpConnectingDeviceList.forEach { map ->
                            if (map.value.ID == it.ID) {
                                currentSendingMap.remove(map.value.ble_address)
                            }
                        }
                        LiveEventBus.get<Int>("device_error_msg")
                            .post(2131755395)
                    }
                    "#code:4" -> {
                        //todo 修改密码失败
                        LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                        LiveEventBus.get<String>("device_password_change_error")
                            .post("device_password_change_error")
                    }
                    "#code:40" -> {
                        //todo 信道断开
                        gatt?.disconnect()
                        val deviceEntity =
                            DeviceConnectingManager.tcpConnectingDeviceList[it.ID.toString()]
                        val devAddr = deviceEntity?.ble_address
                        if (devAddr != null) {
                            bleGattMap.remove(devAddr)
                            notifyCharacteristicMap.remove(devAddr)
                            writeCharacteristicMap.remove(devAddr)
                            deviceMap.remove(devAddr)
                        }
                        DeviceConnectingManager.tcpConnectingDeviceList.remove(it.ID.toString())
                        LiveEventBus.get<String>("tcp_disconnect_success").post("tcp_disconnect_success")
                    }
                    "#code:400" -> {
                        //todo 升级成功
                        LiveEventBus.get<Int>("ank_upgrade_success")
                            .post(2131756091)
                    }
                    "#code:499" -> {
                        //todo 串口写入失败
                        LiveEventBus.get<Int>("ank_upgrade_error").post(2131756021)
                    }
                    "#code:50" -> {
                        LiveEventBus.get<String>("get_device_code_success")
                            .post("get_device_code_success")
                    }
                    "#code:500" -> {
                        //todo 文件通道初始化成功
                        LiveEventBus.get<String>("clear_device_save_success")
                            .post("clear_device_save_success")
                    }
                    "#code:599" -> {
                        //todo 串口写入失败
                        LiveEventBus.get<Int>("ank_upgrade_error").post(2131755132)
                    }
                    "#code:60" -> {
                        //todo 断开所有信道成功
                        LiveEventBus.get<String>("get_device_code_success")
                            .post("get_device_code_success")
                    }
                    "#code:600" -> {
                        //todo 开始接收升级文件
                        LiveEventBus.get<Int>("show_upgrade_dialog").post(2131756210)
                        // The device is ready for the upgrade file. The reply's ID is used to look
                        // up where to send the next step.
                        continueUpgradeFile(it.ID)
                    }
                    "#code:699" -> {
                        //todo 升级固件正在升级中
                        LiveEventBus.get<Int>("ank_upgrade_error").post(2131756227)
                    }
                    "#code:70" -> {
                        LiveEventBus.get<String>("get_device_code_success2")
                            .post("get_device_code_success2")
                    }
                    "#code:799" -> {
                        //todo 升级失败
                        DeviceConnectingManager.tcpConnectingDeviceList.forEach { map ->
                            if (map.value.ID == it.ID) {
                                currentSendingMap.remove(map.value.ble_address)
                            }
                        }
                        LiveEventBus.get<Int>("device_error_msg")
                            .post(2131755457)
                    }
                    "#code:8" -> {
                        //todo 关闭亮度显示成功
                        DeviceConnectingManager.tcpConnectingDeviceList[it.ID.toString()]?.let { device ->
                            device.m = 0
                            AppDatabase.getInstance(this@BleDeviceService).deviceDao.insert(device)
                            DeviceConnectingManager.tcpConnectingDeviceList[it.ID.toString()] = device
                            LiveEventBus.get<DeviceEntity>("device_screen_change_success").post(device)
                        }
                    }
                    "#code:80" -> {
                        LiveEventBus.get<String>("get_device_code_success2")
                            .post("get_device_code_success2")
                    }
                    "#code:800" -> {
                        //todo 升级文件已接收
                        LiveEventBus.get<Int>("ank_upgrade_receive")
                            .post(2131756209)
                    }
                    "#code:9" -> {
                        //todo 打开亮度显示成功
                        DeviceConnectingManager.tcpConnectingDeviceList[it.ID.toString()]?.let { device ->
                            device.m = 1
                            AppDatabase.getInstance(this@BleDeviceService).deviceDao.insert(device)
                            DeviceConnectingManager.tcpConnectingDeviceList[it.ID.toString()] = device
                            LiveEventBus.get<DeviceEntity>("device_screen_change_success").post(device)
                        }
                    }
                    "#code:987" -> {
                        //todo IMEI重复
                        LiveEventBus.get<Int>("device_error_msg")
                            .post(2131755490)
                    }
                    "#code:999" -> {
                        //todo 设备存储空间容量过大
                        DeviceConnectingManager.tcpConnectingDeviceList.forEach { map ->
                            if (map.value.ID == it.ID) {
                                currentSendingMap.remove(map.value.ble_address)
                            }
                        }
                        LiveEventBus.get<Int>("device_storage_oversize").post(2131756115)
                    }
                }
            }
        }
    }

    /**
     * Formats bytes as lowercase hex with two digits per byte. For example, bytes 0x0A and 0xFF
     * give "0aff". Null or empty input gives null.
     */
    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return null
        }
        for (i in src.indices) {
            // The 0xFF mask turns a sign-extended negative byte back into 0–255, so -1 gives "ff"
            // and not "ffffffff".
            val v: Int = (src[i].toInt()) and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                // Pads single-digit values: 10 gives "a" and is written as "0a".
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

    /**
     * Second step of a playlist delete, run when the device sends #code:140. After 500 ms the
     * stored payload is written to the device's characteristic. If deletePlaylist was never
     * called, nothing is sent.
     */
    private fun continueDeletePlaylist(value: DeviceEntity) {
        //删除列表，继续
        if (currentDeleteByteArray != null) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    delay(500)
                    val deviceAddress = value.ble_address
                    writeCharacteristicMap[deviceAddress]?.apply {
                        writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                        this.value = currentDeleteByteArray
                        bleGattMap[deviceAddress]?.writeCharacteristic(
                            writeCharacteristicMap[deviceAddress]
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends one staged chunk by index, 300 ms after the device asks for it. This only happens
     * while the address is still in currentSendingMap. An index at or past the end ends the
     * transfer by removing the address. With 3 chunks, requests for 0, 1 and 2 send data and a
     * request for 3 clears the entry.
     */
    private fun continueInputFileNew(index: Int, address: String) {
        lifecycleScope.launch {
            delay(300)
            currentSendingMap[address]?.let {
                if (syncByteArrayList.size > index) {
                    val value = syncByteArrayList[index]
                    writeCharacteristicMap[address]?.apply {
                        this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                        this.value = value
                        bleGattMap[address]?.writeCharacteristic(
                            writeCharacteristicMap[address]
                        )
                    }
                } else {
                    //清空当前sending mac地址
                    currentSendingMap.remove(address)
                }
            }
        }
    }

    /**
     * Second step of a single-file send. The file is read again from its path, split into 800-byte
     * chunks, and each chunk is written only after the previous write's callback has completed its
     * deferred. For example, a 2000-byte file goes out as 800, 800 and 400 bytes.
     */
    private fun continueInputFile(path: String, address: String) {
        lifecycleScope.launch {
            delay(300)
            val bytes = withContext(Dispatchers.IO) { File(path).readBytes() }
            writeCharacteristicMap[address]?.apply {
                this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                bytes.splitIntoChunks(800).forEach { chunk ->
                    this.value = chunk
                    val written = CompletableDeferred<Unit>()
                    // The deferred is registered before the write, so a callback that arrives at
                    // once can still find and complete it.
                    pendingChunkWrites[address] = written
                    // If the write cannot be queued, the whole loop ends and the remaining chunks
                    // are not sent.
                    if (bleGattMap[address]?.writeCharacteristic(this) != true) return@apply
                    written.await()
                }
            }
        }
    }

    /**
     * First step of a playlist delete. The payload is kept so continueDeletePlaylist can send it
     * when the device answers #code:140.
     */
    private fun deletePlaylist(byteArray: ByteArray, device: DeviceEntity) {
        currentDeleteByteArray = byteArray
        lifecycleScope.launch {
            // the 2A header first; the JSON itself follows when the device answers #code:140
            deletePlaylistBlock(byteArray, device)
        }
    }

    /**
     * Runs when the device answers #code:600. The reply's ID is resolved to an address, and after
     * 1 second the ASCII text "1" is written.
     */
    private fun continueUpgradeFile(id: String) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val address = DeviceConnectingManager.tcpConnectingDeviceList[id]?.ble_address
                    ?: return@withContext
                delay(1000)
                writeCharacteristicMap[address]?.apply {
                    this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    this.value = "1".toByteArray()
                    bleGattMap[address]?.writeCharacteristic(
                        writeCharacteristicMap[address]
                    )
                }
            }
        }
    }

    /**
     * First step of a single-file or edit-mode send. The path is recorded for the address, the
     * file is staged in 800-byte chunks, and a header is written: the given prefix plus the chunk
     * count in hex. For example, 2000 bytes make 3 chunks and the header "5A03" becomes bytes 0x5A
     * and 0x03. 300 chunks give "5A012c".
     */
    private fun inputFile(it: Send2DeviceEntity, ab: String) {
        lifecycleScope.launch {
            deviceMap.values.find { device -> device.ID == it.ID }?.let { device ->
                val address = device.ble_address ?: return@let
                currentSendingMap[address] = it.filePath.toString()
                syncByteArrayList.clear()
                val bufferSize = 800
                FileInputStream(File(it.filePath)).use { fip ->
                    while (true) {
                        val chunk = ByteArray(bufferSize)
                        val read = fip.read(chunk, 0, bufferSize)
                        if (read > 0) {
                            // A short final read is copied to its real length, so no padding zeros
                            // are sent. Full reads are kept as they are.
                            if (read < bufferSize) {
                                val realBuf = chunk.copyOf(read)
                                syncByteArrayList.add(realBuf)
                            } else {
                                syncByteArrayList.add(chunk)
                            }
                        }
                        if (read == -1) {
                            break
                        }
                    }
                }
                writeCharacteristicMap[address]?.apply {
                    this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    this.value = toByteArray(ab + toHex(syncByteArrayList.size), "\\s")
                    bleGattMap[address]?.writeCharacteristic(
                        writeCharacteristicMap[address]
                    )
                }
            }
        }
    }

    /**
     * Writes only the list header: the prefix plus the index passed in, in hex. The staged chunks
     * are not touched; the device asks for them later.
     */
    private fun inputFileNew(it: Send2DeviceEntity, ab: String, index: Int) {
        lifecycleScope.launch {
            deviceMap.values.find { device -> device.ID == it.ID }?.let { device ->
                val address = device.ble_address ?: return@let
                currentSendingMap[address] = it.filePath.toString()
                writeCharacteristicMap[address]?.apply {
                    this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    this.value = toByteArray(ab + toHex(index), "\\s")
                    bleGattMap[address]?.writeCharacteristic(
                        writeCharacteristicMap[address]
                    )
                }
            }
        }
    }

    /**
     * Stages the whole file in 4096-byte chunks into a new list. It then sends the 5B header with
     * the entity's index, and the transfer continues through #code:110 and #code:160 replies.
     */
    private fun inputFileList(it: Send2DeviceEntity) {
        //生成文件列表
        syncByteArrayList = ArrayList()
        val stream = FileInputStream(File(it.filePath))
        val chunk = ByteArray(4096)
        var read: Int
        do {
            read = stream.read(chunk, 0, 4096)
            if (read > 0) {
                val realBuf = chunk.copyOf(read)
                syncByteArrayList.add(realBuf)
            }
        } while (read != -1)
        stream.close()
        inputFileNew(it, "5B", it.index)
    }

    /**
     * Starts paint mode for every connected device with the matching ID. The file is read in
     * 800-byte chunks on the IO dispatcher, the chunks become the shared staging list on Main, and
     * an FA header with the chunk count is written.
     */
    private fun inputPaintMode(it: Send2DevicePaintEntity) {
        it.toString()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                deviceMap.forEach { deviceEntry ->
                    if (deviceEntry.value.ID == it.deviceId) {
                        currentSendingMap[deviceEntry.key] = it.filePath.toString()
                        val chunks: MutableList<ByteArray> = ArrayList()
                        val bufferSize = 800
                        FileInputStream(File(it.filePath)).use { fis ->
                            while (true) {
                                val chunk = ByteArray(bufferSize)
                                val read = fis.read(chunk, 0, bufferSize)
                                if (read > 0) {
                                    if (read < bufferSize) {
                                        val realBuf = chunk.copyOf(read)
                                        chunks.add(realBuf)
                                    } else {
                                        chunks.add(chunk)
                                    }
                                }
                                if (read == -1) {
                                    break
                                }
                            }
                        }
                        // The list is replaced on the main thread, the same thread the other flows
                        // use to change it.
                        withContext(Dispatchers.Main) { syncByteArrayList = chunks }
                        writeCharacteristicMap[deviceEntry.value.ble_address]?.apply {
                            this.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                            this.value = toByteArray("FA" + toHex(syncByteArrayList.size), "\\s")
                            bleGattMap[deviceEntry.value.ble_address]?.writeCharacteristic(
                                writeCharacteristicMap[deviceEntry.value.ble_address]
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * If the scanner is not set up yet, initBluetoothScanner sets it up and then calls back into
     * startScan.
     */
    private fun startScan() {
        if (!isScanning) {
            if (::scanner.isInitialized) {
                scanner.startScan(scanCallback)
                isScanning = true
            } else {
                initBluetoothScanner()
            }
        }
    }

    /**
     * Every lateinit field is checked first, because reading an uninitialized one throws. A scan
     * is only stopped while the adapter is still enabled.
     */
    private fun stopScan() {
        if (isScanning && ::scanner.isInitialized && ::mBluetoothAdapter.isInitialized && mBluetoothAdapter.isEnabled) {
            scanner.stopScan(scanCallback)
            isScanning = false
        }
    }

    /**
     * As a side effect, this sets the manager and adapter fields that the scan code uses later.
     */
    private fun isOpenBluetooth(): Boolean {
        mBluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = mBluetoothManager.adapter ?: return false
        return mBluetoothAdapter.isEnabled
    }

    /**
     * Created once, so startScan and stopScan pass the same callback object to the scanner.
     */
    private val scanCallback: LeScanCallbackClass by lazy { LeScanCallbackClass(this) }

    companion object {
        /**
         * Holds the service only through a WeakReference, so the scan callback does not keep the
         * service alive. Results after the service is collected are dropped.
         */
        class LeScanCallbackClass(service: BleDeviceService) : ScanCallback() {
            private val mAct: WeakReference<BleDeviceService> by lazy {
                WeakReference(service)
            }

            override fun onScanResult(callbackType: Int, result: ScanResult) {
                mAct.get()?.addDeviceList(
                    MyDevice(
                        device = result.device,
                        name = result.device.name.toString(),
                    )
                )
            }
        }
    }

    /**
     * Screens a scan result. Devices without a name and addresses seen before are skipped. A
     * device is only kept when its stored record has t equal to 0 and it is not already in the
     * connected list by BLE address.
     */
    fun addDeviceList(device: MyDevice) {
        //如果deviceList不包含device，则添加
        if (device.device?.name == null) return
        val address = device.device?.address ?: return
        if (bleDeviceSet[address] != null) return
        // Runs a database lookup on whichever thread delivers scan results.
        val findByBleAddress = AppDatabase.getInstance(this@BleDeviceService).deviceDao.getBybleAddress(address)
        if (findByBleAddress?.t == 0) {
            if (DeviceConnectingManager.tcpConnectingDeviceList.size > 0) {
                val connectingAddress =
                    DeviceConnectingManager.tcpConnectingDeviceList.filter { connected ->
                        device.device?.address.equals(connected.value.ble_address)
                    }
                if (connectingAddress.isNotEmpty()) {
                    return
                }
            }
            val newDevice = device.device
            currentBleDevice = newDevice
            if (newDevice != null) {
                bleDeviceSet[newDevice.address] = newDevice
            }
        }
    }

    /**
     * Splits into consecutive pieces of at most chunkSize bytes. For example, 2000 bytes with size
     * 800 give 800, 800 and 400. An empty array gives an empty list.
     */
    fun ByteArray.splitIntoChunks(chunkSize: Int): List<ByteArray> {
        var resultList: MutableList<ByteArray> = mutableListOf()
        var startIndex = 0

        while (startIndex < this.size) {
            val endIndex = minOf(startIndex + chunkSize, this.size)
            val chunk = this.sliceArray(startIndex until endIndex)
            resultList.add(chunk)
            startIndex = endIndex
        }
        return resultList
    }

    /**
     * 字符串字节长度校验，补0直到长度为targetLen的整数倍
     * @param src 源字符串
     * @param targetLen 长度刻度
     * @param head true在头增加0，false在尾增加0
     */
    fun fillZero(src: String?, targetLen: Int, head: Boolean): String? {
        if (src == null) return null
        val sb = StringBuilder(src)
        // For example, "101" with targetLen 8 becomes "00000101", and "12c" with 2 becomes "012c".
        // A string whose length is already a multiple of targetLen is returned unchanged.
        while (sb.length % targetLen != 0) {
            if (head)
                sb.insert(0, "0")
            else
                sb.append("0")
        }
        return sb.toString()
    }

    /**
     * Binary digits padded on the left to a multiple of 8. For example, 5 gives "00000101" and 300
     * gives "0000000100101100".
     */
    fun toBinary(num: Int): String? {
        val hexStr = Integer.toBinaryString(num)
        return fillZero(hexStr, 8, true)
    }

    /**
     * 去掉分隔符后将16进制字符串转为字节数组，奇数长度时在头部补0
     */
    fun toByteArray(hexStr: String, separator: String): ByteArray {
        // The separator is treated as a regex. The callers pass "\\s", which removes all
        // whitespace. An odd length gets a leading zero, so "abc" is read as "0abc" and gives
        // bytes 0x0A and 0xBC.
        var newSrc = hexStr.replace(separator.toRegex(), "")
        if (newSrc.length % 2 != 0) {
            newSrc = "0$newSrc"
        }
        val newLen = newSrc.length / 2
        val bytes = ByteArray(newLen)
        for (index in 0 until newLen)
            bytes[index] = newSrc.substring(index * 2, index * 2 + 2).toInt(16).toByte()
        return bytes
    }

    /**
     * 10进制转16进制字符串
     */
    fun toHex(num: Int): String? {
        // Lowercase hex padded on the left to an even length. For example, 3 gives "03" and 300
        // gives "012c". Negative numbers produce the 8-digit two's-complement form.
        val hexStr = Integer.toHexString(num)
        return fillZero(hexStr, 2, true)
    }

    /**
     * Long转16进制字符串
     */
    fun toHex(num: Long): String? {
        // Same padding as the Int version, using the 64-bit hex form.
        val hexStr = java.lang.Long.toHexString(num)
        return fillZero(hexStr, 2, true)
    }

    /**
     * Long转2进制字符串
     */
    fun toBinary(num: Long): String? {
        // Same as the Int version, using the 64-bit binary form.
        val hexStr = java.lang.Long.toBinaryString(num)
        return fillZero(hexStr, 8, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the service context to LanguageUtil again after a configuration change.
        weakServiceContext.get()?.let {
            LanguageUtil.attachBaseContext(it)
        }
    }

    /**
     * 断开所有后台连接
     */
    fun disconnectAllDevices() {
        // Every gatt in bleGattMap is disconnected and closed. Each device with a GATT connection
        // also gets a new client that is disconnected and closed at once.
        bleGattMap.forEach {
            it.value.disconnect()
            it.value.close()
        }
        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        // Asks the system for every device with a GATT connection, which can include devices this
        // service never stored in bleGattMap.
        val connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)

        connectedDevices?.forEach { device ->
            val gatt = device.connectGatt(this, false, object : BluetoothGattCallback() {})
            gatt.disconnect()
            gatt.close()
        }
    }
}
