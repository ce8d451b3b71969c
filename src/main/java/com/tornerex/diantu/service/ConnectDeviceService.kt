/*
 * Runs as a foreground lifecycle service that accepts device TCP connections. It keeps one
 * ConnectingDeviceEntity per remote address in socketMap and turns each device reply into database
 * updates, bus events or the next step of a transfer. onCreate starts the notification and the
 * server socket, then subscribes ten LiveEventBus channels. The companion's static handlers turn
 * those requests into work on the links whose device ID matches. handleText is the return path: a
 * registration reply adds the link, and coded replies continue or end transfers through
 * currentSendingMap and currentPackageList. onDestroy closes the server and every link.
 */
package com.tornerex.diantu.service

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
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
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * The older, TCP-only device service (started by the ui/personal/connect screens): the phone listens on
 * port 8086, the port those screens tell the device in `#arg`, and each Wi-Fi device connects to it. Its
 * body stands in the extension functions beside it (InputFileSender, TestCodeSend, SingleDeviceCodeSend,
 * DeletePlaylist, UpgradeFileSend ...); the observers route through ConnectDeviceEventObserver.
 */
class ConnectDeviceService : LifecycleService() {
    /** TCP links, keyed by the remote address ("/ip:port"). */
    val socketMap = ConcurrentHashMap<String, ConnectingDeviceEntity>()
    /**
     * Maps a remote address to the file path of a transfer in progress on that link. handleText
     * takes the path out on #code:100 to continue sending, and drops it on #code:200 or an error
     * code.
     */
    val currentSendingMap = ConcurrentHashMap<String, String>()
    /**
     * Holds the packages of the current list transfer, which handleText reads by index. It is one
     * list for the whole service, not one per link.
     */
    var currentPackageList: MutableList<ByteArray> = ArrayList()
    var currentUpgrading: String = ""
    /**
     * Holds the byte payload of the latest delete request. onDeletePlaylist stores it before
     * launching the deletes.
     */
    var currentDeleteByteArray: ByteArray? = null

    /** Milliseconds between two 4096-byte chunks. */
    val speed = Ref.IntRef().apply { element = 100 }
    /**
     * startServer sets this once from onCreate, and onDestroy closes it. It is null before
     * startServer runs.
     */
    private var serverSocket: ServerSocket? = null
    /**
     * Lazy, so onCreate, onStartCommand and onDestroy all share the same ForegroundNF instance.
     */
    private val mForegroundNF: ForegroundNF by lazy { ForegroundNF(this) }

    override fun onCreate() {
        super.onCreate()
        // The notification starts before the server socket and the bus subscriptions.
        // onStartCommand repeats the same call for every later start.
        mForegroundNF.startForegroundNotification()
        startServer()
        // Each channel gets its own selector, 0 to 9 in this order. observer casts without a
        // check, so the selector given to a channel must suit that channel's payload type. The
        // service is the lifecycle owner of every subscription.
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").observe(this, observer(0))
        LiveEventBus.get<Int>("send_to_device_test").observe(this, observer(1))
        LiveEventBus.get<PlayByNumEntity>("send_to_device_play_by_num").observe(this, observer(2))
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").observe(this, observer(3))
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file").observe(this, observer(4))
        LiveEventBus.get<DeletePlaylistEntity>("send_to_device_delete_playlist").observe(this, observer(5))
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_start_edit_mode").observe(this, observer(6))
        LiveEventBus.get<Send2DevicePaintEntity>("send_to_device_paint").observe(this, observer(7))
        LiveEventBus.get<UpgradeRequest>("send_to_device_upgrade_file").observe(this, observer(8))
        LiveEventBus.get<DeviceChangepwdEntity>("send_to_device_change_pwd").observe(this, observer(9))
    }

    /** The Java dispatcher (ConnectDeviceEventObserver) routes each event to its static handler below. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> observer(selector: Int): Observer<T> = ConnectDeviceEventObserver(this, selector) as Observer<T>

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called again on each start command. The lazy property means the same notification object
        // is reused each time.
        mForegroundNF.startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // runCatching keeps a failing close from skipping the link cleanup and the notification
        // stop that follow.
        runCatching { serverSocket?.close() }
        // ConcurrentHashMap's key view is weakly consistent, so iterating it while disconnectTCP
        // changes the map raises no ConcurrentModificationException.
        socketMap.keys.forEach { disconnectTCP(it) }
        mForegroundNF.stopForegroundNotification()
    }

    private fun startServer() {
        // Keeps the returned ServerSocket for onDestroy. The lambda builds a SocketReaderTask for
        // each socket it is given, tied to this service.
        serverSocket = listenForDevices("connect-device") { SocketReaderTask(it, this) }
    }

    /** Closes a TCP link and forgets its device. */
    fun disconnectTCP(remote: String) = closeTcpLink(socketMap, remote)

    fun bytesToHexString(src: ByteArray?): String? {
        // Returns null for a null or empty array, and otherwise two lowercase hex digits per byte.
        // For example, bytes 0x0A and 0xFF give "0aff". Masking with 0xFF turns the signed byte -1
        // into 255, so it prints "ff" rather than "ffffffff".
        if (src == null || src.isEmpty()) return null
        val sb = StringBuilder()
        for (b in src) {
            val hv = Integer.toHexString(b.toInt() and 0xFF)
            if (hv.length < 2) sb.append(0)
            sb.append(hv)
        }
        return sb.toString()
    }

    /** 10 -> "0a": two hex digits a byte, the first padded. */
    fun toHex(num: Int): String? = fillZero(Integer.toHexString(num), 2, true)

    /**
     * Long counterpart of toHex(Int). Long.toHexString treats negatives as unsigned, so -1 gives
     * sixteen f digits.
     */
    fun toHex(num: Long): String? = fillZero(java.lang.Long.toHexString(num), 2, true)

    fun fillZero(src: String?, targetLen: Int, head: Boolean): String? =
        ToByteArrayUtil.fillZero(src, targetLen, head)

    fun toByteArray(hexStr: String, separator: String): ByteArray? = ToByteArrayUtil.toByteArray(hexStr, separator)

    /** Handles one JSON answer of the device on this socket. */
    fun handleText(text: String, socket: Socket) {
        // Uses the same "/ip:port" form as the socketMap keys, so this string is the key for every
        // map change below.
        val address = socket.remoteSocketAddress.toString()
        // A registration reply is recognised by the plain substrings "ID", "PN" and "#code:1". If
        // such text does not parse as DeviceBleExtEntity, handling ends here without falling
        // through to the result codes.
        if (text.contains("ID") && text.contains("PN") && text.contains("#code:1")) {
            val ext = JsonUtils.fromJson(text, DeviceBleExtEntity::class.java) as? DeviceBleExtEntity ?: return
            val dao = AppDatabase.getInstance(this).deviceDao
            // Reuses the stored row for this ID when one exists, so the null checks below leave
            // stored values untouched. The reply then overwrites the copied columns, and T and TCP
            // are set to 1.
            val entity = (dao.getById(ext.ID) ?: DeviceEntity()).apply {
                ID = ext.ID
                T = 1
                TCP = 1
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
            // the table keeps these columns non-null
            if (P == null) P = DataStoreUtils.readStringData("connect_ap_device_pwd" + ble_address, "12345678")
            // Filled only when null, from W and H. For example, W 64 and H 32 give "64*32".
            if (Table_Size == null) Table_Size = "${W}*${H}"
            if (Browse_Size == null) Browse_Size = "${W}*${H}"
            }
            // The link is registered under its address, and the device under its ID in the table
            // and in DeviceConnectingManager. All of this happens before the reply is saved and
            // tcp_connect_success is posted, so listeners find the device already in place.
            socketMap[address] = ConnectingDeviceEntity(entity, socket)
            dao.insert(entity)
            DeviceConnectingManager.tcpConnectingDeviceList[entity.ID] = entity
            DataStoreUtils.saveSyncStringData("tcp_connect_success", text)
            LiveEventBus.get<DeviceEntity>("tcp_connect_success").post(entity)
            return
        }
        // Any other reply is read as DeviceResultEntity, and text that does not parse as one is
        // dropped.
        val it = JsonUtils.fromJson(text, DeviceResultEntity::class.java) as? DeviceResultEntity ?: return
        when (it.code) {
            "#code:3" -> {
                LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                LiveEventBus.get<String>("device_password_error").post("device_password_error")
                disconnectTCP(address)
            }
            "#code:40" -> disconnectTCP(address)
            "#code:100" -> {
                // remove both reads and clears the pending path, so only the first #code:100 for a
                // link continues the file. The continuation runs on the main thread and receives
                // the shared speed box.
                val path = currentSendingMap.remove(address) ?: return
                lifecycleScope.launch { continueInputFile(path, speed, socket) }
            }
            "#code:110", "#code:160" -> {
                // #code:110 always starts at package 0, while #code:160 sends the package the
                // device asks for. For example, idx 2 with four packages sends the third package,
                // and idx 4 sends nothing.
                val index = if (it.code == "#code:110") 0 else it.idx
                if (index < currentPackageList.size) {
                    lifecycleScope.launch { continueInputFileNew(currentPackageList[index], socket) }
                }
            }
            "#code:140" -> lifecycleScope.launch { continueDeletePlaylist(speed, socket) }
            "#code:200" -> {
                // On success, the pending path is dropped, then GOT200 and the loading-dialog hide
                // are posted.
                currentSendingMap.remove(address)
                LiveEventBus.get<String>("GOT200").post("GOT200")
                LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
            }
            "#code:299", "#code:399", "#code:799", "#code:999" -> {
                // Each failure first clears the pending path, so a later #code:100 cannot resume
                // the failed file.
                currentSendingMap.remove(address)
                // #code:999 goes to its own device_storage_oversize channel, and the other three
                // codes share device_error_msg.
                when (it.code) {
                    "#code:299" -> LiveEventBus.get<Int>("device_error_msg").post(2131755947)
                    "#code:399" -> LiveEventBus.get<Int>("device_error_msg").post(2131755395)
                    "#code:799" -> LiveEventBus.get<Int>("device_error_msg").post(2131755457)
                    else -> LiveEventBus.get<Int>("device_storage_oversize").post(2131756115)
                }
            }
            "#code:600" -> {
                // The dialog event is posted first, then the file continuation runs on the IO
                // dispatcher.
                LiveEventBus.get<Int>("show_upgrade_dialog").post(2131756210)
                lifecycleScope.launch(Dispatchers.IO) { continueUpgradeFile(socket) }
            }
            else -> postDeviceResult(this, it)
        }
    }

    companion object {
        @JvmStatic
        fun onSingleDeviceOrder(service: ConnectDeviceService, order: SingleDeviceOrderEntity) {
            service.lifecycleScope.launch {
                // Every link whose device ID equals order.name gets the code, one after another in
                // one main-thread coroutine. With no match, nothing is sent.
                service.socketMap.values.filter { it.deviceEntity.ID == order.name }.forEach {
                    service.sendSingleDeviceCode(it, order.order)
                }
            }
        }

        @JvmStatic
        fun onIntegerEvent(service: ConnectDeviceService, code: Int) {
            service.lifecycleScope.launch(Dispatchers.IO) { service.sendTestCode(code) }
        }

        @JvmStatic
        fun onPlayByNum(service: ConnectDeviceService, entity: PlayByNumEntity) {
            service.lifecycleScope.launch(Dispatchers.IO) {
                // The entries are filtered by device ID, and writeBytesToSocketByKey receives each
                // matching address key rather than the link object.
                service.socketMap.filter { it.value.deviceEntity.ID == entity.deviceId }.keys.forEach {
                    writeBytesToSocketByKey(service, it, entity.byteArray)
                }
            }
        }

        @JvmStatic
        fun onFirstSend2Device(service: ConnectDeviceService, entity: Send2DeviceEntity) {
            // "send_to_device_single_file"
            LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
            // Uses the same sender as onThirdSend2Device, passing "5A" where that handler passes
            // "AE". The loading dialog is posted before the IO work starts.
            service.lifecycleScope.launch(Dispatchers.IO) { service.inputFileSender(entity, "5A") }
        }

        /**
         * Unlike the single-file path, this handler posts no loading dialog and passes
         * entity.index to inputFileNewSender.
         */
        @JvmStatic
        fun onSecondSend2Device(service: ConnectDeviceService, entity: Send2DeviceEntity) {
            // "send_to_device_list_file"
            service.lifecycleScope.launch(Dispatchers.IO) { service.inputFileNewSender(entity, "5B", entity.index) }
        }

        @JvmStatic
        fun onDeletePlaylist(service: ConnectDeviceService, entity: DeletePlaylistEntity) {
            // The payload is stored before the coroutine starts, so currentDeleteByteArray is
            // already set when the first delete goes out.
            service.currentDeleteByteArray = entity.byteArray
            LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
            service.lifecycleScope.launch {
                service.socketMap.values.filter { it.deviceEntity.ID == entity.deviceId }.forEach {
                    service.deletePlaylist(entity.byteArray, it)
                }
            }
        }

        @JvmStatic
        fun onThirdSend2Device(service: ConnectDeviceService, entity: Send2DeviceEntity) {
            // "send_to_device_start_edit_mode"
            LiveEventBus.get<String>("show_loading_dialog").post("show_loading_dialog")
            service.lifecycleScope.launch(Dispatchers.IO) { service.inputFileSender(entity, "AE") }
        }

        /**
         * Calls sendPaintMode directly on the calling thread, without launching a coroutine.
         */
        @JvmStatic
        fun onSend2DevicePaint(service: ConnectDeviceService, entity: Send2DevicePaintEntity) =
            service.sendPaintMode(entity)

        @JvmStatic
        fun onUpgradeRequest(service: ConnectDeviceService, request: UpgradeRequest) {
            // Shows the upgrade dialog, then runs sendUpgradeFile in lifecycleScope on the main
            // thread. A later #code:600 continues the file on IO.
            LiveEventBus.get<Int>("show_upgrade_dialog").post(2131756210)
            service.lifecycleScope.launch { sendUpgradeFile(request, service) }
        }

        @JvmStatic
        fun onChangePassword(service: ConnectDeviceService, entity: DeviceChangepwdEntity) {
            service.lifecycleScope.launch {
                // Walks every entry and pushes the code and new password to each link whose device
                // ID equals entity.name, in one main-thread coroutine.
                for (entry in service.socketMap.entries) {
                    if (entry.value.deviceEntity.ID == entity.name) {
                        pushCodeToEntry(entry, entity.code, entity.newDevPass, service)
                    }
                }
            }
        }
    }
}

/** The upgrade header to the requested device (UpgradeFileSend); the file follows on #code:600. */
internal fun writeUpgradeFile(upgradeRequest: UpgradeRequest, service: ConnectDeviceService) =
    service.sendUpgradeFile(upgradeRequest)
