/*
 * Runs the phone side of the device links as a foreground LifecycleService. onCreate starts the
 * notification and binds the TCP listener. It then registers thirteen LiveEventBus observers, each
 * routed by a selector number to one of the companion's static handlers. Each JSON answer from a
 * device, over BLE or TCP, goes through handleText. An info answer goes to onDeviceInfo, which
 * files the link in socketMap or deviceMap and in DeviceConnectingManager. Other codes either
 * resume a pending transfer from shared state (currentSendingMap, currentPackageList,
 * syncByteArrayList) or post screen events through postDeviceResult.
 */
package com.tornerex.diantu.service

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.base.application.BaseAppConstant
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.data.bean.DeletePlaylistEntity
import com.tornerex.diantu.data.bean.DeviceResultEntity
import com.tornerex.diantu.data.bean.PlayByNumEntity
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.Send2DevicePaintEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceBleExtEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangepwdEntity
import com.tornerex.diantu.ui.device.detail.DeviceRepository
import com.tornerex.diantu.utils.CodeConvertUtils
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * The main device service: keeps the links to the LED devices, over BLE (the phone is the GATT client)
 * and over TCP (the phone listens on BaseAppConstant.DEVICE_SEVER_PORT, 8086, and each Wi-Fi device
 * connects to it), and relays the UI's LiveEventBus requests to them. Its body stands in the extension
 * functions beside it (SendInputFile, SendInputFileNew, TestCodeToAll, SingleDeviceCode ...); the
 * observers route through DeviceEventObserver to the static handlers below.
 */
@SuppressLint("MissingPermission")
class DeviceService : LifecycleService() {
    /** TCP links, keyed by the remote address ("/ip:port"). */
    val socketMap = ConcurrentHashMap<String, ConnectingDeviceEntity>()

    /** BLE devices that answered with their info, keyed by BLE address. */
    val deviceMap = ConcurrentHashMap<String, DeviceEntity>()
    /**
     * One GATT client per BLE address. initBLE puts it here, and every BLE disconnect path below
     * removes it together with both characteristic entries for the same address.
     */
    val bleGattMap = ConcurrentHashMap<String, BluetoothGatt>()
    /**
     * Keyed by BLE address and cleared alongside bleGattMap whenever a BLE link is dropped in this
     * class.
     */
    val notifyCharacteristicMap = ConcurrentHashMap<String, BluetoothGattCharacteristic>()
    /**
     * writeBle and the chunked BLE sender look up the write characteristic here by address; an
     * address with no entry gets no write.
     */
    val writeCharacteristicMap = ConcurrentHashMap<String, BluetoothGattCharacteristic>()
    val bleDeviceSet = ConcurrentHashMap<String, BluetoothDevice>()
    /**
     * BLE devices whose connection is still pending. initBLE adds them, and they are removed when
     * their info answer arrives or when the overtime event fires.
     */
    val connecttingBLEMap = ConcurrentHashMap<String, BluetoothDevice>()

    /** The file being sent, keyed by remote address (TCP) or BLE address. */
    val currentSendingMap = ConcurrentHashMap<String, String>()
    /**
     * Packets of the playlist file being sent, indexed by the device's request. #code:110 asks for
     * packet 0 and #code:160 for packet idx. The TCP path skips any index at or beyond the list
     * size.
     */
    var currentPackageList: MutableList<ByteArray> = ArrayList()
    /**
     * BLE copy of currentPackageList, taken in onSecondSend2Device. Null slots and out-of-range
     * indexes are skipped by continueInputFileNewBleChunks, which sends a slot in 400-byte chunks.
     */
    var syncByteArrayList: MutableList<ByteArray?> = ArrayList()
    var currentUpgrading: String = ""
    /**
     * Set by onDeletePlaylist before any delete command is written.
     */
    var currentDeleteByteArray: ByteArray? = null
    var fromChangePwd = false

    /** Milliseconds between two 4096-byte chunks on TCP. */
    var speed = 100
    val mRepository: DeviceRepository by lazy(DeviceServiceRepositoryFactory)
    /**
     * Null when port 8086 could not be bound; onDestroy closes it through runCatching, so a null
     * or failing close is ignored.
     */
    private var serverSocket: ServerSocket? = null
    private val mForegroundNF: ForegroundNF by lazy { ForegroundNF(this) }

    /**
     * The notification is started before the server and the observers. All observers are bound to
     * this service's lifecycle, so they stop receiving when it is destroyed.
     */
    override fun onCreate() {
        super.onCreate()
        mForegroundNF.startForegroundNotification()
        startServer()
        // Selectors 0 to 12 follow the registration order below. Each number picks the handler in
        // DeviceEventObserver, so renumbering one sends that event to a different handler.
        LiveEventBus.get<String>("disconnect_ble_device").observe(this, observer(0))
        LiveEventBus.get<Send2DevicePaintEntity>("send_to_device_paint").observe(this, observer(1))
        LiveEventBus.get<UpgradeRequest>("send_to_device_upgrade_file").observe(this, observer(2))
        LiveEventBus.get<DeviceChangepwdEntity>("send_to_device_change_pwd").observe(this, observer(3))
        LiveEventBus.get<BluetoothDevice>("connect_ble_device").observe(this, observer(4))
        LiveEventBus.get<String>("connect_ble_device_overtime").observe(this, observer(5))
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").observe(this, observer(6))
        LiveEventBus.get<Int>("send_to_device_test").observe(this, observer(7))
        LiveEventBus.get<PlayByNumEntity>("send_to_device_play_by_num").observe(this, observer(8))
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").observe(this, observer(9))
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file").observe(this, observer(10))
        LiveEventBus.get<DeletePlaylistEntity>("send_to_device_delete_playlist").observe(this, observer(11))
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_start_edit_mode").observe(this, observer(12))
    }

    /** The Java dispatcher (DeviceEventObserver) routes each event to its static handler below. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> observer(selector: Int): Observer<T> = DeviceEventObserver(this, selector) as Observer<T>

    /**
     * The foreground notification is restarted on every start command. An intent carrying a
     * "device" extra also opens a BLE connection to that device.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mForegroundNF.startForegroundNotification()
        intent?.getParcelableExtra<BluetoothDevice>("device")?.let { initBLE(it) }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Closing the server socket first ends the accept loop, and the listener thread prints nothing
     * because the socket is closed. Iterating socketMap keys while disconnectTCP removes entries
     * does not throw, because ConcurrentHashMap iterators are weakly consistent. GATTs are
     * disconnected and closed, but their map entries are left in place.
     */
    override fun onDestroy() {
        super.onDestroy()
        runCatching { serverSocket?.close() }
        socketMap.keys.forEach { disconnectTCP(it) }
        bleGattMap.values.forEach {
            it.disconnect()
            it.close()
        }
        mForegroundNF.stopForegroundNotification()
    }

    /** Listens on port 8086; each device that connects gets a SocketReader thread. */
    private fun startServer() {
        // The reader lambda receives an ObjectRef holding the accepted socket and builds the
        // Runnable for that connection's thread.
        serverSocket = listenForDevices("device") { SocketReader(it, this) }
    }

    /**
     * Any earlier GATT for the same address is disconnected and closed before reconnecting, so at
     * most one client per address stays in bleGattMap. autoConnect is false, so this is a direct
     * connection attempt. BleGattCallback gets both the device and this service.
     */
    fun initBLE(device: BluetoothDevice) {
        connecttingBLEMap[device.address] = device
        bleGattMap.remove(device.address)?.let {
            it.disconnect()
            it.close()
        }
        val gatt = device.connectGatt(this, false, BleGattCallback(device, this))
        bleGattMap[device.address] = gatt
    }

    /** Closes a TCP link and forgets its device. */
    fun disconnectTCP(remote: String) = closeTcpLink(socketMap, remote)

    /**
     * Writes the new password code to one TCP link; onChangePassword calls this through
     * writeChangedPasswordIo.
     */
    fun writeChangedPassword(
        entry: MutableMap.MutableEntry<String, ConnectingDeviceEntity>,
        code: Ref.ObjectRef<ByteArray>,
        newPass: Ref.ObjectRef<String>
    ) = writeCodeToSocket(entry, code, newPass, this)

    /**
     * Sends raw bytes to one BLE device as a write without response. It returns silently when no
     * write characteristic is stored for the address.
     */
    private fun writeBle(address: String?, bytes: ByteArray) {
        val chart = writeCharacteristicMap[address] ?: return
        chart.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        chart.value = bytes
        bleGattMap[address]?.writeCharacteristic(chart)
    }

    /**
     * Handles one JSON answer of a device. type 0 = BLE (address = BLE address, gatt), 1 = TCP
     * (address = remote socket address, socket).
     */
    fun handleText(text: String, type: Int, address: String, socket: Socket? = null, gatt: BluetoothGatt? = null) {
        // An answer counts as device info only if it contains all three markers "ID", "PN" and
        // "#code:1". If it does not parse as DeviceBleExtEntity, it is dropped.
        if (text.contains("ID") && text.contains("PN") && text.contains("#code:1")) {
            val ext = JsonUtils.fromJson(text, DeviceBleExtEntity::class.java) as? DeviceBleExtEntity ?: return
            onDeviceInfo(ext, type, address, socket, text)
            return
        }
        // Text that does not parse as a DeviceResultEntity is ignored; otherwise the code string
        // picks the branch.
        val it = JsonUtils.fromJson(text, DeviceResultEntity::class.java) as? DeviceResultEntity ?: return
        when (it.code) {
            "#code:3" -> {
                LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                LiveEventBus.get<String>("device_password_error").post("device_password_error")
                if (type == 1) disconnectTCP(address) else {
                    bleGattMap.remove(address)?.let { g -> g.disconnect(); g.close() }
                    notifyCharacteristicMap.remove(address)
                    writeCharacteristicMap.remove(address)
                    deviceMap.remove(address)?.let { d -> DeviceConnectingManager.tcpConnectingDeviceList.remove(d.ID) }
                }
            }
            "#code:40" -> {
                // On BLE this branch disconnects the gatt passed in and removes the global entry
                // by the answer's own ID, not by the deviceMap entry.
                if (type == 1) disconnectTCP(address) else {
                    gatt?.disconnect()
                    bleGattMap.remove(address)
                    notifyCharacteristicMap.remove(address)
                    writeCharacteristicMap.remove(address)
                    deviceMap.remove(address)
                    DeviceConnectingManager.tcpConnectingDeviceList.remove(it.ID)
                    LiveEventBus.get<String>("tcp_disconnect_success").post(it.ID)
                }
            }
            "#code:100" -> {
                // Removing the path consumes the pending send, so a repeated #code:100 does
                // nothing until a new path is stored. TCP with a socket resends with the speed
                // delay; any other case goes through continueInputFile by address.
                val path = currentSendingMap.remove(address) ?: return
                lifecycleScope.launch {
                    if (type == 1 && socket != null) sendInputFile(path, speed, socket)
                    else continueInputFile(path, address)
                }
            }
            "#code:110", "#code:160" -> {
                // For example, #code:160 with idx 3 sends currentPackageList[3] over TCP, or
                // syncByteArrayList[3] over BLE.
                val index = if (it.code == "#code:110") 0 else it.idx
                lifecycleScope.launch {
                    if (type == 1 && socket != null) {
                        if (index < currentPackageList.size) continueInputFileNewTcp(currentPackageList[index], socket)
                    } else continueInputFileNewBle(index, this@DeviceService, address)
                }
            }
            "#code:140" -> lifecycleScope.launch {
                // TCP continues the playlist delete on the socket. BLE writes the delete entry for
                // the device stored at this address, and nothing is sent if none is stored.
                if (type == 1 && socket != null) continueDeletePlaylist(speed, socket)
                else deviceMap[address]?.let { d -> writeDeleteEntry(d) }
            }
            "#code:200" -> {
                // The transfer finished, so the pending path for this address is dropped and the
                // screens are told.
                currentSendingMap.remove(address)
                LiveEventBus.get<String>("GOT200").post("GOT200")
                LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
            }
            "#code:299" -> {
                currentSendingMap.remove(address)
                // Each error branch clears the pending send and posts an Int message id for the
                // screens to show.
                LiveEventBus.get<Int>("device_error_msg").post(2131755947)
            }
            "#code:399" -> {
                currentSendingMap.remove(address)
                LiveEventBus.get<Int>("device_error_msg").post(2131755395)
            }
            "#code:600" -> {
                // The device accepted an upgrade. The rest of the file goes over the socket for
                // TCP, or is written for the device ID for BLE, off the main thread.
                LiveEventBus.get<Int>("show_upgrade_dialog").post(2131756210)
                lifecycleScope.launch(Dispatchers.IO) {
                    if (type == 1 && socket != null) continueUpgradeFileSend(this@DeviceService, socket)
                    else continueUpgradeFileWrite(this@DeviceService, it.ID)
                }
            }
            "#code:799" -> {
                currentSendingMap.remove(address)
                LiveEventBus.get<Int>("device_error_msg").post(2131755457)
            }
            "#code:999" -> {
                currentSendingMap.remove(address)
                LiveEventBus.get<Int>("device_storage_oversize").post(2131756115)
            }
            else -> postDeviceResult(this, it)
        }
    }

    /** A device's info answer: it is now connected; it is saved and reported (tcp_connect_success). */
    private fun onDeviceInfo(ext: DeviceBleExtEntity, type: Int, address: String, socket: Socket?, text: String) {
        // A saved row is reused so that its own fields (P, Table_Size, Browse_Size) survive. Every
        // field carried by the answer overwrites the saved value.
        val dao = AppDatabase.getInstance(this).deviceDao
        val saved = dao.getById(ext.ID)
        val entity = (saved ?: DeviceEntity()).apply {
            ID = ext.ID
            // T and TCP both record the transport: 1 for TCP, 0 for BLE.
            T = if (type == 1) 1 else 0
            TCP = type
            C = ext.C
            N = ext.N
            W = ext.W
            H = ext.H
            S = ext.S.toString()
            V = ext.V
            M = ext.M
            L = ext.L
            B = ext.B
            PN = ext.PN
            // Only a BLE link sets ble_address; a TCP link keeps whatever the saved row had.
            if (type == 0) ble_address = address
            // the table keeps these columns non-null
            if (P == null) P = DataStoreUtils.readStringData("connect_ap_device_pwd" + ble_address, "12345678")
            // For example, W 64 and H 32 give "64*32" when no size was saved.
            if (Table_Size == null) Table_Size = "${W}*${H}"
            if (Browse_Size == null) Browse_Size = "${W}*${H}"
        }
        // TCP links are keyed by remote address together with their socket. A BLE device is keyed
        // by its address, and its pending entry is cleared.
        if (type == 1 && socket != null) {
            socketMap[address] = ConnectingDeviceEntity(entity, socket)
        } else {
            deviceMap[address] = entity
            connecttingBLEMap.remove(address)
        }
        // The row is written before the global list and the events, so screens reacting to the
        // event can read it from the database.
        dao.insert(entity)
        // The global list is keyed by device ID. A device reached over both transports has one
        // entry, and the latest info answer replaces it.
        DeviceConnectingManager.tcpConnectingDeviceList[entity.ID] = entity
        // The raw info text is stored under the same key as the posted event.
        DataStoreUtils.saveSyncStringData("tcp_connect_success", text)
        LiveEventBus.get<DeviceEntity>("tcp_connect_success").post(entity)
    }

    companion object {
        @JvmStatic
        fun onFirstStringEvent(service: DeviceService, idOrAddress: String) {
            // "disconnect_ble_device": by device ID or by BLE address
            val address = DeviceConnectingManager.tcpConnectingDeviceList[idOrAddress]?.ble_address ?: idOrAddress
            // For example, a known device ID resolves to its ble_address. Any other string is used
            // as the address itself.
            service.bleGattMap.remove(address)?.let { it.disconnect(); it.close() }
            service.notifyCharacteristicMap.remove(address)
            service.writeCharacteristicMap.remove(address)
            // The global list is updated and the disconnect event posted only if this address had
            // a BLE device that answered with its info.
            service.deviceMap.remove(address)?.let {
                DeviceConnectingManager.tcpConnectingDeviceList.remove(it.ID)
                LiveEventBus.get<String>("tcp_disconnect_success").post(it.ID)
            }
        }

        @JvmStatic
        fun onSend2DevicePaint(service: DeviceService, entity: Send2DevicePaintEntity) =
            service.sendPaintModeToAll(entity)

        @JvmStatic
        fun onUpgradeRequest(service: DeviceService, request: UpgradeRequest) {
            // The TCP upgrade starts first. Each BLE device in deviceMap with the requested ID
            // then gets its own performUpgrade coroutine.
            LiveEventBus.get<Int>("show_upgrade_dialog").post(2131756210)
            service.sendUpgradeFile(request)
            service.deviceMap.values.filter { it.ID == request.device.ID }.forEach {
                service.lifecycleScope.launch { performUpgrade(request, service, it) }
            }
        }

        @JvmStatic
        fun onChangePassword(service: DeviceService, entity: DeviceChangepwdEntity) {
            // The values are wrapped in ObjectRefs because the password writers take Ref
            // parameters.
            val code = Ref.ObjectRef<ByteArray>().apply { element = entity.code }
            val name = Ref.ObjectRef<String>().apply { element = entity.name }
            val newPass = Ref.ObjectRef<String>().apply { element = entity.newDevPass }
            service.lifecycleScope.launch {
                // Each TCP link of the named device is written in turn; notifyChangedPassword runs
                // once after the loop.
                for (entry in service.socketMap.entries) {
                    if (entry.value.deviceEntity.ID == entity.name) service.writeChangedPasswordIo(entry, code, newPass)
                }
                service.notifyChangedPassword(name, code)
            }
        }

        @JvmStatic
        fun onBluetoothDevice(service: DeviceService, device: BluetoothDevice) = service.initBLE(device)

        @JvmStatic
        fun onSecondStringEvent(service: DeviceService, address: String) {
            // "connect_ble_device_overtime": the pending BLE link is given up
            service.connecttingBLEMap.remove(address)
            // An overtime only tears down the GATT if the device never sent its info; a device
            // that already answered keeps its link.
            if (service.deviceMap[address] == null) {
                service.bleGattMap.remove(address)?.let { it.disconnect(); it.close() }
            }
        }

        @JvmStatic
        fun onSingleDeviceOrder(service: DeviceService, order: SingleDeviceOrderEntity) {
            // TCP links of the named device are handled before BLE ones. A BLE device with no
            // ble_address is skipped.
            service.lifecycleScope.launch {
                service.socketMap.values.filter { it.deviceEntity.ID == order.name }.forEach {
                    service.sendSingleDeviceCode(it, order.order)
                }
                service.deviceMap.values.filter { it.ID == order.name }.forEach {
                    val address = it.ble_address ?: return@forEach
                    service.writeBle(address, CodeConvertUtils.getOrderCode(order.order, address))
                }
            }
        }

        @JvmStatic
        fun onIntegerEvent(service: DeviceService, code: Int) {
            // Runs on IO. The test code goes to every TCP device first, then to each BLE address
            // that has a write characteristic, encoded per address.
            service.lifecycleScope.launch(Dispatchers.IO) {
                service.sendTestCodeToAll(code)
                service.writeCharacteristicMap.keys.forEach {
                    service.writeBle(it, CodeConvertUtils.getOrderCode(code, it))
                }
            }
        }

        @JvmStatic
        fun onPlayByNum(service: DeviceService, entity: PlayByNumEntity) {
            service.lifecycleScope.launch(Dispatchers.IO) {
                // The same byte array goes to every TCP link and every BLE device with the given
                // device ID.
                service.socketMap.filter { it.value.deviceEntity.ID == entity.deviceId }.keys.forEach {
                    service.playByNumWrite(it, entity.byteArray)
                }
                service.deviceMap.values.filter { it.ID == entity.deviceId }.forEach {
                    service.writeBle(it.ble_address, entity.byteArray)
                }
            }
        }

        @JvmStatic
        fun onFirstSend2Device(service: DeviceService, entity: Send2DeviceEntity) {
            // "send_to_device_single_file"
            LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
            // Sends the single file with the "5A" marker on IO.
            service.lifecycleScope.launch(Dispatchers.IO) { service.sendInputFile(entity, "5A") }
        }

        @JvmStatic
        fun onSecondSend2Device(service: DeviceService, entity: Send2DeviceEntity) {
            // "send_to_device_list_file": the file goes into one playlist slot, chunk by chunk
            service.lifecycleScope.launch(Dispatchers.IO) {
                // The copy is taken after sendInputFileNew returns. BLE continuation then reads a
                // separate list object that holds the same byte arrays.
                service.sendInputFileNew(entity, entity.index, "5B")
                service.syncByteArrayList = service.currentPackageList.toMutableList()
            }
        }

        @JvmStatic
        fun onDeletePlaylist(service: DeviceService, entity: DeletePlaylistEntity) {
            // Stored before the coroutine starts, then each TCP link and each BLE address of the
            // device gets the delete.
            service.currentDeleteByteArray = entity.byteArray
            LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
            service.lifecycleScope.launch {
                // TCP links run the delete through deletePlaylistOnIo; BLE devices go through
                // sendPlaylistCode by their address key.
                service.socketMap.values.filter { it.deviceEntity.ID == entity.deviceId }.forEach {
                    service.deletePlaylistOnIo(entity.byteArray, it)
                }
                service.deviceMap.filter { it.value.ID == entity.deviceId }.keys.forEach {
                    service.sendPlaylistCode(entity, it)
                }
            }
        }

        @JvmStatic
        fun onThirdSend2Device(service: DeviceService, entity: Send2DeviceEntity) {
            // "send_to_device_start_edit_mode"
            LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
            // Same send path as the single file, but with the "AE" marker.
            service.lifecycleScope.launch(Dispatchers.IO) { service.sendInputFile(entity, "AE") }
        }
    }
}

/**
 * The device answers that only update state and tell the screens (LiveEventBus), alike for every
 * transport and for both device services.
 */
internal fun postDeviceResult(context: Context, it: DeviceResultEntity) {
    // Codes with no branch here are ignored. No branch touches a link; each one only posts events
    // or updates stored state.
    when (it.code) {
        "#code:4" -> {
            LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
            LiveEventBus.get<String>("device_password_change_error").post("device_password_change_error")
        }
        "#code:8", "#code:9" -> {
            // Only a device still in the global list is updated. #code:9 sets m to 1 and #code:8
            // sets it to 0, then the row is saved and the change posted.
            DeviceConnectingManager.tcpConnectingDeviceList[it.ID]?.let { device ->
                device.m = if (it.code == "#code:9") 1 else 0
                AppDatabase.getInstance(context).deviceDao.insert(device)
                LiveEventBus.get<DeviceEntity>("device_screen_change_success").post(device)
            }
        }
        "#code:10" -> LiveEventBus.get<String>("device_pwd_change_success").post("device_pwd_change_success")
        "#code:12" -> LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
        "#code:18", "#code:50", "#code:60" ->
            LiveEventBus.get<String>("get_device_code_success").post("get_device_code_success")
        "#code:70", "#code:80" ->
            LiveEventBus.get<String>("get_device_code_success2").post("get_device_code_success2")
        "#code:28" -> LiveEventBus.get<DeviceResultEntity>("get_device_playlist_success").post(it)
        "#code:180" -> LiveEventBus.get<DeviceResultEntity>("get_device_playing_srlnum").post(it)
        "#code:30" -> LiveEventBus.get<DeviceResultEntity>("visualizer_open_success").post(it)
        "#code:32", "#code:35" -> LiveEventBus.get<DeviceResultEntity>("visualizer_close_success").post(it)
        "#code:38" -> LiveEventBus.get<DeviceResultEntity>("get_adtype_success").post(it)
        "#code:220" -> LiveEventBus.get<String>("GOT220").post("GOT220")
        "#code:199" -> {
            // The dialog is hidden before the error message id is posted.
            LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
            LiveEventBus.get<Int>("device_error_msg").post(2131755460)
        }
        "#code:260" -> LiveEventBus.get<String>("device_delete_playlist_success").post("device_delete_playlist_success")
        "#code:269" -> LiveEventBus.get<String>("device_delete_playlist_error").post("device_delete_playlist_error")
        "#code:279" -> LiveEventBus.get<String>("device_delete_playlist_timeout").post("device_delete_playlist_timeout")
        "#code:300" -> LiveEventBus.get<Int>("device_error_msg").post(2131756090)
        "#code:400" -> LiveEventBus.get<Int>("ank_upgrade_success").post(2131756091)
        "#code:499" -> LiveEventBus.get<Int>("ank_upgrade_error").post(2131756021)
        "#code:500" -> LiveEventBus.get<String>("clear_device_save_success").post("clear_device_save_success")
        "#code:599" -> LiveEventBus.get<Int>("ank_upgrade_error").post(2131755132)
        "#code:699" -> LiveEventBus.get<Int>("ank_upgrade_error").post(2131756227)
        "#code:800" -> LiveEventBus.get<Int>("ank_upgrade_receive").post(2131756209)
        "#code:987" -> LiveEventBus.get<Int>("device_error_msg").post(2131755490)
    }
}
