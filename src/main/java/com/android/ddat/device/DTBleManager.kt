/*
 * Runs the BLE side of the app: scanning, connecting, and a post-connect handshake whose events go
 * out to registered listeners. A connect request gets a GattConnectCallback from
 * createConnectCallback. On success, that callback picks notify and write characteristics, then
 * setMTU runs, then openNotify, and on notify success the device is registered and CF is sent.
 * Every CF or AF send goes through startCountDown. That puts an entry in
 * waitingCode1ResponseDevice and polls it every 2.5 s, resending or timing out until a
 * response-code method clears the entry. inputPasswordDevice blocks duplicate password dialogs,
 * and disconnectDeviceByUserSet suppresses the disconnect toast for manual disconnects.
 */
package com.android.ddat.device

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

import androidx.annotation.StringRes
import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.android.ddat.device.connect.IConnectCallback
import com.android.ddat.device.entity.DeviceBleExtEntity
import com.android.ddat.device.entity.DeviceBridgeEntity
import com.android.ddat.device.entity.MyDevice
import com.android.ddat.device.entity.WaitingPoolEntity
import com.android.ddat.device.export.IDeviceCallbackListener
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.db.IDeviceDBManager
import com.android.ddat.device.ui.connect.InputPasswordDialogFragment
import com.android.ddat.toastexport.IToast
import com.tornerex.common.DTActivityManager
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.exception.OtherException
import com.didi.drouter.annotation.Service
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.UUID

import bleclient.BleCentral

import bleconnection.BleConnection

import blecallback.CharacteristicNotifyCallback
import blecallback.DeviceScanCallback
import blecallback.GattConnectCallback
import blecallback.MtuChangeCallback

import blescan.ScanPresenter
import blescan.ScanRule
import blescan.ScanTask
import blescan.ScannerHolder

@Service(function = [IDTBleManager::class], cache = 2)
class DTBleManager : IDTBleManager {

    private var connectTipsDialog: HisignDialog? = null
    /**
     * Holds the most recently shown password dialog so checkAFTimeOutOrNot can dismiss it on
     * timeout; it is set only when the current activity is a FragmentActivity.
     */
    private var inputPasswordDialog: DialogFragment? = null
    /**
     * An ArraySet, so a listener added twice is stored once and notified once per scan event.
     */
    private val scanListener = ArraySet<IDTBleManager.BleScanListener>()
    /**
     * Turns library scan events into listener calls; startScan hands this object to
     * ScanPresenter.prepare.
     */
    private val scanCallback = object : DeviceScanCallback() {
        override fun onScanFinished(scanResultList: List<BleDevice>?) {
            // A null result list becomes an empty list, so listeners always get a list; a device
            // without a name gets an empty name.
            val devices = scanResultList?.map { bleDevice ->
                MyDevice(
                    bleDevice.device, bleDevice.device?.name ?: "", 0, 0,
                    null, "${bleDevice.rssi}", bleDevice
                )
            } ?: emptyList()
            scanListener.forEach {
                it.onScanFinished(devices)
            }
        }

        override fun onScanStarted(success: Boolean) {
            scanListener.forEach {
                it.onScanStarted(success)
            }
        }

        override fun onScanning(bleDevice: BleDevice?) {
            scanListener.forEach {
                it.onScanning(bleDevice)
            }
        }
    }
    /**
     * Keyed by BLE address; a second connect to the same address replaces the earlier callback.
     */
    private val connectCallbackMap = mutableMapOf<String, GattConnectCallback>()
    /**
     * Addresses the user disconnected on purpose. onDisConnected checks this to skip the toast and
     * then removes the address; onConnectSuccess also clears it.
     */
    internal val disconnectDeviceByUserSet = ArraySet<String>()

    /**
     * Per-address listeners; getDeviceCallbackListeners merges them with the global set on the
     * next field.
     */
    private val mDeviceCallbackListenerSetMap: MutableMap<String, ArraySet<IDeviceCallbackListener>> =
        mutableMapOf()
    private val mDeviceCallbackListenerSet: ArraySet<IDeviceCallbackListener> =
        ArraySet<IDeviceCallbackListener>()

    internal val mDeviceFileUploadListenerSet =
        mutableSetOf<IDTBleManager.IDeviceFileUploadListener>()
    /**
     * Addresses whose password dialog is open; showInputPwdDialog returns early for these, and
     * cancel or confirm removes the address again.
     */
    internal val inputPasswordDevice = ArraySet<String>()
    /**
     * Bound to the main looper, so every delayed checkAFTimeOutOrNot run happens on the main
     * thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Pending CF/AF handshakes. There is at most one entry per address, because startCountDown
     * adds only when none exists. Response codes, password confirm and timeout remove it.
     */
    internal val waitingCode1ResponseDevice = ArraySet<WaitingPoolEntity>()

    override fun addDeviceCallbackListener(bleAddress: String, listener: IDeviceCallbackListener) {
        // add returns a non-null Boolean, so the elvis branch runs only when no set exists yet for
        // this address.
        mDeviceCallbackListenerSetMap[bleAddress]?.add(listener)
            ?: run {
                mDeviceCallbackListenerSetMap[bleAddress] = arraySetOf(listener)
            }
    }

    override fun addDeviceFileUploadListener(listener: IDTBleManager.IDeviceFileUploadListener) {
        mDeviceFileUploadListenerSet.add(listener)
    }

    override fun addScanListener(listener: IDTBleManager.BleScanListener) {
        scanListener.add(listener)
    }

    override fun cachePassword(bleAddress: String, password: String) {
        // The key is a fixed prefix plus the address, so a new password for the same address
        // overwrites the old one.
        DataStoreUtils.saveSyncStringData("connect_ap_device_pwd$bleAddress", password)
    }

    /**
     * Prunes dead connections, returns if the address is already connected or empty, and otherwise
     * starts a connection with a fresh callback. Requires a non-null controller, since the list is
     * read with !! below.
     */
    override fun connectDevice(bleAddress: String, needShowPwdDialog: Boolean) {
        // 先清理已断开的连接，再收集仍连接的设备
        val bleDeviceList =
            BleCentral.instance.controller?.let {
                // Locking the controller makes the pruning pass and the collection pass see the
                // same connection list.
                synchronized(it) {
                    val builder = it.bluetoothList()
                    for (i in builder.indices) {
                        val bleDevice = builder[i] as BleConnection
                        if (!BleCentral.instance.isConnected(bleDevice.bleDevice)) {
                            it.removeBluetooth(bleDevice)
                        }
                    }
                    val connectedDevices = ArrayList<BleDevice?>()
                    // Null slots are skipped, so only live connections left after pruning are
                    // compared against bleAddress.
                    for (connection in it.bluetoothList()) {
                        if (connection != null) {
                            connectedDevices.add((connection as BleConnection).bleDevice)
                        }
                    }
                    return@let connectedDevices
                }
            }
        // Prevents a second GATT connection to a device that is already connected.
        for (item in bleDeviceList!!) {
            if (item != null && item.device.address == bleAddress) {
                return
            }
        }
        if (bleAddress.isEmpty()) {
            return
        }
        // needShowPwdDialog travels through setMTU and openNotify into the CF countdown entry,
        // where onDeviceResponseCode0 reads it.
        val callback = createConnectCallback(null, needShowPwdDialog)
        connectCallbackMap[bleAddress] = callback
        val bleManager = BleCentral.instance
        // Builds a new BleDevice from the adapter's remote device rather than reusing a scanned
        // one.
        bleManager.connect(
            BleDevice(bleManager.bluetoothAdapter.getRemoteDevice(bleAddress), 0, null, 0L),
            callback
        )
    }

    /**
     * Does not mark the address in disconnectDeviceByUserSet, so the later onDisConnected still
     * shows the disconnect toast.
     */
    override fun disconnectDevice(bleDevice: BleDevice) {
        BleCentral.instance.disconnect(bleDevice)
        mDeviceFileUploadListenerSet.forEach {
            it.onDeviceDisconnect(bleDevice.device.address)
        }
    }

    override fun enableBluetooth() {
        BleCentral.instance.bluetoothAdapter?.enable()
    }

    override fun getConnectedDevices(): List<String> {
        return emptyList()
    }

    override fun getDeviceCallbackListeners(bleAddress: String): Set<IDeviceCallbackListener> {
        // Set.plus returns a new set, so callers iterate a snapshot; a listener registered both
        // globally and per address appears once.
        return (mDeviceCallbackListenerSetMap[bleAddress] ?: setOf()) + mDeviceCallbackListenerSet
    }

    override fun getDeviceFileUploadListeners(): Set<IDTBleManager.IDeviceFileUploadListener> {
        // Returns the live backing set typed as read-only, so later adds and removes show through.
        return mDeviceFileUploadListenerSet
    }

    override fun inWaitingInputPwd(bleAddress: String): Boolean {
        return inputPasswordDevice.contains(bleAddress)
    }

    override fun isBlueEnable(): Boolean {
        return BleCentral.instance.isBlueEnable()
    }

    override fun isSupportBle(): Boolean {
        // Checks the system feature flag only; it says nothing about whether Bluetooth is
        // currently on.
        return BleCentral.instance.context.applicationContext.packageManager.hasSystemFeature(
            PackageManager.FEATURE_BLUETOOTH_LE
        )
    }

    /**
     * Code 0 answers CF. The pool entry is taken and removed, then AF is sent unless both the
     * device and the entry ask for a password. Example: the device needs a password but the entry
     * was created with needPassword false, as on the confirm path. The condition is then true, so
     * AF goes out with no dialog. A missing entry also leads to AF.
     */
    override fun onDeviceResponseCode0(
        bleAddress: String,
        deviceBleExtEntity: DeviceBleExtEntity
    ) {
        var mWaitingPoolEntity =
            waitingCode1ResponseDevice.firstOrNull { it.bleAddress == bleAddress }
        waitingCode1ResponseDevice.removeIf { it.bleAddress == bleAddress }
        if (!deviceBleExtEntity.needPassword() || mWaitingPoolEntity?.needPassword != true) {
            sendAF(bleAddress, false)
        } else {
            showInputPwdDialog(bleAddress)
        }
    }

    /**
     * Code 1 finishes the handshake: it hides loading and drops the pool entry so no retry or
     * timeout follows.
     */
    override fun onDeviceResponseCode1(bleAddress: String) {
        hideLoadingDialog()
        cancelCountDown(bleAddress)
    }

    /**
     * The entry is removed first so the running poll neither resends nor times out while the user
     * types.
     */
    override fun onDeviceResponseCode3(bleAddress: String) {
        waitingCode1ResponseDevice.removeIf { it.bleAddress == bleAddress }
        showInputPwdDialog(bleAddress)
    }

    override fun removeDeviceCallbackListener(listener: IDeviceCallbackListener) {
        // Removes the listener from every per-address set; the global set is left unchanged, and
        // emptied sets stay in the map.
        mDeviceCallbackListenerSetMap.forEach {
            it.value.remove(listener)
        }
    }

    override fun removeDeviceFileUploadListener(listener: IDTBleManager.IDeviceFileUploadListener) {
        mDeviceFileUploadListenerSet.remove(listener)
    }

    override fun removeScanListener(listener: IDTBleManager.BleScanListener) {
        scanListener.remove(listener)
    }

    /**
     * Sets an unfiltered rule with a 3000 ms timeout, then starts the scan directly against
     * ScannerHolder under its lock.
     */
    override fun startScan() {
        BleCentral.instance.scanRule = ScanRule().apply {
            serviceUuids = null
            deviceNames = null
            deviceMac = null
            autoConnect = false
            fuzzy = false
            scanTimeout = 3000L
        }
        val bleManager = BleCentral.instance
        val scanCallback: DeviceScanCallback? = scanCallback
        if (scanCallback == null) {
            throw IllegalArgumentException("BleScanCallback can not be Null!")
        }
        // With Bluetooth off, listeners get onScanStarted(false) and nothing is scheduled.
        if (!bleManager.isBlueEnable()) {
            scanCallback.onScanStarted(false)
        } else {
            val settings = bleManager.scanRule
            val serviceUuids = settings.serviceUuids
            val deviceNames = settings.deviceNames
            val deviceMac = settings.deviceMac
            val fuzzy = settings.fuzzy
            val timeout = settings.scanTimeout
            val scanner = ScannerHolder.instance
            // Locking the scanner makes the idle check and the state change atomic for other code
            // that locks on it.
            synchronized(scanner) {
                val idleState = BleScanState.STATE_IDLE
                // A scan already in progress is reported as a failed start instead of starting a
                // second one.
                if ((scanner.scanState as BleScanState) != idleState) {
                    scanCallback.onScanStarted(false)
                } else {
                    (scanner.scanPresenter as ScanPresenter).prepare(
                        deviceNames, deviceMac, fuzzy, timeout,
                        scanCallback
                    )
                    // serviceUuids is null here, so the platform scan applies no service filter.
                    val success =
                        bleManager.bluetoothAdapter.startLeScan(serviceUuids, scanner.scanPresenter as ScanPresenter)
                    scanner.scanState = if (success) BleScanState.STATE_SCANNING else idleState
                    val presenter = scanner.scanPresenter as ScanPresenter
                    // Found devices and pending handler work are cleared, so results or a timeout
                    // left over from an earlier scan cannot leak into this one.
                    presenter.foundDevices.clear()
                    presenter.mainHandler.removeCallbacksAndMessages(null)
                    presenter.workHandler.removeCallbacksAndMessages(null)
                    val handler = presenter.mainHandler
                    if (success) {
                        // For example, the 3000 ms timeout posts the stop task 3 s after the
                        // start; a timeout of 0 posts nothing and the scan runs until stopScan.
                        val scanTimeout = presenter.scanTimeout
                        // 扫描超时后停止扫描
                        if (scanTimeout > 0L) {
                            handler.postDelayed(ScanTask(presenter, 1), scanTimeout)
                        }
                    }
                    handler.post { presenter.onScanStarted(success) }
                }
            }
        }
    }

    override fun stopScan() {
        ScannerHolder.instance.stopScan()
    }

    override fun addDeviceCallbackListener(listener: IDeviceCallbackListener) {
        mDeviceCallbackListenerSet.add(listener)
    }

    /**
     * Returns silently when the manager does not know the address or has no BleDevice for it.
     * Otherwise it disconnects, removes the device, uploads a stop log and notifies upload
     * listeners.
     */
    override fun disconnectDevice(bleAddress: String, manual: Boolean) {
        val deviceEntity =
            c_2.d(IDeviceManager::class.java).z().getDeviceByBleAddress(
                bleAddress
            ) ?: return
        val bleDevice = deviceEntity.bleDevice ?: return
        // Marking before disconnect matters: onDisConnected reads the set to decide whether to
        // show the toast.
        if (manual) {
            disconnectDeviceByUserSet.add(bleAddress)
        }
        BleCentral.instance.disconnect(bleDevice)
        c_2.d(IDeviceManager::class.java).z().removeDeviceByBleAddress(bleAddress)
        // An entity without an ID uploads an empty string.
        DeviceLogUpload.uploadDeviceStop(deviceEntity.deviceEntity?.ID ?: "")
        mDeviceFileUploadListenerSet.forEach {
            it.onDeviceDisconnect(bleAddress)
        }
    }

    /**
     * Needs item.bleDevice, and does nothing when that device is already connected.
     */
    override fun connectDevice(
        item: MyDevice,
        needShowPwdDialog: Boolean,
        callback: IConnectCallback?
    ) {
        val bleDevice = item.bleDevice ?: return
        if (BleCentral.instance.isConnected(bleDevice)) {
            return
        }
        val mCallback = createConnectCallback(callback, needShowPwdDialog)
        // A device with a null address is stored under the empty key.
        connectCallbackMap[bleDevice.device?.address.orEmpty()] = mCallback
        BleCentral.instance.connect(bleDevice, mCallback)
    }

    /**
     * The check already posted still runs later but finds no entry for this address.
     */
    private fun cancelCountDown(bleAddress: String) {
        waitingCode1ResponseDevice.removeIf { it.bleAddress == bleAddress }
    }

    /**
     * Each run visits every pending entry. An entry older than 5000 ms that has been retried at
     * least once times out; any other entry gets its retry count raised and its command resent.
     * Example: CF at t=0, then checks at 2.5 s (retry 1, resend), 5.0 s (5000 is not > 5000, so
     * retry 2, resend), and 7.5 s, which times out. startTimeStamp is never reset by a resend.
     */
    private fun checkAFTimeOutOrNot() {
        val now = System.currentTimeMillis()
        waitingCode1ResponseDevice.toList().forEach {
            if (now - it.startTimeStamp > 5000L && it.retryTime >= 1) {
                onDeviceCode1Timeout(it.bleAddress)
                // 隐藏密码输入框
                if (inputPasswordDevice.remove(it.bleAddress)) {
                    inputPasswordDialog?.dismiss()
                }
                // return@forEach acts as continue: the timed-out entry is skipped and the loop
                // moves to the next one.
                return@forEach
            }
            it.retryTime += 1
            // An entry with any other command only gets its counter raised, and no further check
            // is posted for it.
            if (it.command == "AF") {
                sendAF(it.bleAddress, it.needPassword)
            } else if (it.command == "CF") {
                sendCF(it.bleAddress, it.needPassword)
            }
        }
    }

    /**
     * Each connect gets its own callback. The optional IConnectCallback is called first, then the
     * internal handling runs.
     */
    private fun createConnectCallback(
        callback: IConnectCallback?,
        needShowPwdDialog: Boolean
    ): GattConnectCallback {
        return object : GattConnectCallback() {
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                CLog.d(TAG, "onConnectFail ${exception?.description}")
                callback?.onConnectFail(bleDevice, exception)

                val bleAddress = bleDevice?.device?.address.orEmpty()
                // When the exception is null, a fixed Chinese retry message is passed to
                // listeners.
                val reason = exception?.description ?: "连接失败，请重试"
                getDeviceCallbackListeners(bleAddress).forEach {
                    it.onConnectFail(bleAddress, reason)
                }
                val dao = c_2.d(IDeviceDBManager::class.java).z() as IDeviceDBManager
                // Marks the address as failed in the DB before the loading dialog is hidden.
                dao.updateBleDeviceConnectFail(bleAddress)
                hideLoadingDialog()
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                CLog.d(TAG, "onConnectSuccess 设备连接成功")
                // A missing device yields an empty address, which matches no per-address
                // listeners.
                val bleAddress = bleDevice?.device?.address.orEmpty()
                // 连接上了就不再标记是用户手动断开
                disconnectDeviceByUserSet.remove(bleAddress)
                val deviceEntity = DeviceBridgeEntity(
                    bleDevice, gatt, null,
                    null, null, null, null
                )
                // Every characteristic of every service is checked, and later matches overwrite
                // earlier ones. Example: if A notifies and a later B both writes and notifies,
                // notify and write both end up as B.
                gatt?.services?.forEach { // 服务allCharacteristics
                    it.characteristics.forEach { chart ->
                        val supportNotifyProperty =
                            (chart.properties and 0x10) > 0
                        val supportWriteProperty =
                            (chart.properties and 8) > 0
                        val supportWriteNoRspProperty =
                            (chart.properties and 4) > 0
                        if (supportNotifyProperty) {
                            deviceEntity.notify = chart
                        }
                        if (supportWriteProperty) {
                            deviceEntity.write = chart
                        }
                        if (supportWriteNoRspProperty) {
                            deviceEntity.writeNoResponse = chart
                        }
                    }
                }

                // Starts the MTU, notify and CF chain; the caller's onConnectSuccess fires right
                // after it starts, not after the handshake ends.
                setMTU(deviceEntity, needShowPwdDialog)
                callback?.onConnectSuccess(bleDevice, gatt, status)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                val bleAddress = device?.device?.address.orEmpty()
                CLog.d(TAG, "onDisConnected $bleAddress isActiveDisConnected $isActiveDisConnected status $status")
                callback?.onDisConnected(isActiveDisConnected, device, gatt, status)

                val deviceEntity = (c_2.d(IDeviceManager::class.java)
                    .z() as IDeviceManager).getDeviceByBleAddress(
                    bleAddress
                )
                // The name is read before the device is removed from the manager and then passed
                // to showDisconnectTipsDialog.
                val deviceName = deviceEntity?.deviceEntity?.n
                (c_2.d(IDeviceManager::class.java)
                    .z() as IDeviceManager)
                    .removeDeviceByBleAddress(bleAddress)
                getDeviceCallbackListeners(bleAddress).forEach {
                    it.onDisConnected(bleAddress)
                }

                // The manual-disconnect flag applies to one disconnect only: it is checked here
                // and cleared on the next line.
                if (!disconnectDeviceByUserSet.contains(bleAddress)) {
                    showDisconnectTipsDialog(bleAddress, deviceName)
                }
                disconnectDeviceByUserSet.remove(bleAddress)
                mDeviceFileUploadListenerSet.forEach {
                    it.onDeviceDisconnect(bleAddress)
                }
            }

            /**
             * Shows the connecting loading dialog; later steps hide it and show it again.
             */
            override fun onStartConnect() {
                CLog.d(TAG, "onStartConnect")
                callback?.onStartConnect()
                showLoadingDialog(R.string.connecting)
            }
        }
    }

    /**
     * Disconnects through the address-based overload, hides loading and drops the pool entry so
     * later checks skip it.
     */
    private fun onDeviceCode1Timeout(bleAddress: String) {
        disconnectDevice(bleAddress)
        hideLoadingDialog()
        waitingCode1ResponseDevice.removeIf { it.bleAddress == bleAddress }
    }

    /**
     * Enables notifications on deviceEntity.notify through the library operator. It registers the
     * callback under the notify UUID, arms a timeout, calls setCharacteristicNotification and
     * writes the client configuration descriptor. If notify is null, serviceUuid is empty and
     * notifyUuid is the text "null".
     */
    private fun openNotify(deviceEntity: DeviceBridgeEntity, needShowPwdDialog: Boolean) {
        val bleManager = BleCentral.instance
        val bleDevice = deviceEntity.bleDevice
        val serviceUuid = deviceEntity.notify?.service?.uuid?.toString() ?: ""
        val notifyUuid = "${deviceEntity.notify?.uuid}"
        val notifyCallback = object : CharacteristicNotifyCallback() {
            // Every notification payload goes to IDeviceResponseHandler together with the bridge
            // entity.
            override fun onCharacteristicChanged(data: ByteArray?) {
                c_2.d(IDeviceResponseHandler::class.java).z().onDeviceResponse(
                    deviceEntity,
                    data
                )
            }

            // The device is not added and CF is not sent; loading is hidden, listeners get
            // onConnectFail and the device is disconnected.
            override fun onNotifyFailure(exception: BleException?) {
                CLog.d(TAG, "onNotifyFailure ${exception?.description}")
                hideLoadingDialog()
                val bleAddress = bleDevice?.device?.address.orEmpty()
                val reason = exception?.description ?: "连接失败，请重试"
                getDeviceCallbackListeners(bleAddress).forEach {
                    it.onConnectFail(bleAddress, reason)
                }
                BleCentral.instance.disconnect(bleDevice)
            }

            // The device is added to the manager only once notifications work, and CF starts the
            // handshake countdown.
            override fun onNotifySuccess() {
                hideLoadingDialog()
                CLog.d(TAG, "onNotifySuccess")
                c_2.d(IDeviceManager::class.java).z().addDevice(deviceEntity)
                sendCF(deviceEntity.bleDevice?.device?.address ?: "", needShowPwdDialog)
            }
        }
        val connection = bleManager.controller.findBluetooth(bleDevice)
        if (connection == null) {
            notifyCallback.onNotifyFailure(OtherException("This device not connect!"))
        } else {
            val operator = connection.newOperator()
            operator.selectCharacteristic(serviceUuid, notifyUuid)
            val characteristic = operator.characteristic as BluetoothGattCharacteristic?
            if (characteristic != null && (characteristic.properties and 0x10) > 0) {
                // 注册通知回调，并发送超时消息
                operator.clearNotifyTimeout()
                notifyCallback.setKey(notifyUuid)
                notifyCallback.setHandler(operator.handler as Handler)
                val bluetooth = operator.connection as BleConnection
                synchronized(bluetooth) {
                    // Stored under the notify UUID that was also given to setKey, so incoming
                    // changes for that UUID reach this callback.
                    bluetooth.notifyCallbacks.put(notifyUuid, notifyCallback)
                }
                val handler = operator.handler as Handler
                // The timeout message carries the callback. Every synchronous failure below clears
                // it first, so a failure is not reported twice.
                handler.sendMessageDelayed(handler.obtainMessage(17, notifyCallback), bleManager.operateTimeout)
                val gatt = operator.gatt as BluetoothGatt?
                val target = operator.characteristic as BluetoothGattCharacteristic?
                if (gatt != null && target != null) {
                    if (!gatt.setCharacteristicNotification(target, true)) {
                        operator.clearNotifyTimeout()
                        notifyCallback.onNotifyFailure(OtherException("gatt setCharacteristicNotification fail"))
                    } else {
                        val descriptor =
                            target.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                        if (descriptor == null) {
                            operator.clearNotifyTimeout()
                            notifyCallback.onNotifyFailure(OtherException("descriptor equals null"))
                        } else {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                            // A true result only means the write was queued; success arrives later
                            // through the library.
                            if (!gatt.writeDescriptor(descriptor)) {
                                operator.clearNotifyTimeout()
                                notifyCallback.onNotifyFailure(OtherException("gatt writeDescriptor fail"))
                            }
                        }
                    }
                } else {
                    operator.clearNotifyTimeout()
                    notifyCallback.onNotifyFailure(OtherException("gatt or characteristic equal null"))
                }
            } else {
                notifyCallback.onNotifyFailure(OtherException("this characteristic not support notify!"))
            }
        }
    }

    /**
     * Hiding and then showing loading resets the dialog. After the AF command is sent, the
     * countdown starts the retry and timeout polling.
     */
    internal fun sendAF(bleAddress: String, needShowPwdDialog: Boolean) {
        hideLoadingDialog()
        showLoadingDialog(R.string.connecting)
        c_2.d(IDeviceCommandHandler::class.java).z().sendAFCommandToDevice(bleAddress)
        startCountDown(bleAddress, "AF", needShowPwdDialog)
    }

    /**
     * CF is the first command after notify succeeds; the code-0 reply leads to AF or the password
     * dialog.
     */
    private fun sendCF(bleAddress: String, needShowPwdDialog: Boolean) {
        hideLoadingDialog()
        showLoadingDialog(R.string.connecting)
        c_2.d(IDeviceCommandHandler::class.java).z().sendCFCommandToDevice(bleAddress)
        startCountDown(bleAddress, "CF", needShowPwdDialog)
    }

    /**
     * Requests an MTU of 512 with a timeout. Success and failure both continue to openNotify, so a
     * refused MTU does not stop the connection.
     */
    internal fun setMTU(deviceEntity: DeviceBridgeEntity, needShowPwdDialog: Boolean) {
        val bleManager = BleCentral.instance
        val bleDevice = deviceEntity.bleDevice
        val mtuCallback = object : MtuChangeCallback() {
            override fun onMtuChanged(mtu: Int) {
                CLog.d(TAG, "onMtuChanged $mtu")
                openNotify(deviceEntity, needShowPwdDialog)
            }

            override fun onSetMTUFailure(exception: BleException?) {
                CLog.d(TAG, "onSetMTUFailure")
                openNotify(deviceEntity, needShowPwdDialog)
            }
        }
        val connection = bleManager.controller.findBluetooth(bleDevice)
        if (connection == null) {
            mtuCallback.onSetMTUFailure(OtherException("This device is not connected!"))
        } else {
            val operator = connection.newOperator()
            // 注册MTU回调，并发送超时消息后请求MTU
            (operator.handler as Handler).removeMessages(97)
            mtuCallback.setHandler(operator.handler as Handler)
            val bluetooth = operator.connection as BleConnection
            synchronized(bluetooth) {
                bluetooth.mtuCallback = mtuCallback
            }
            val handler = operator.handler as Handler
            handler.sendMessageDelayed(handler.obtainMessage(97, mtuCallback), bleManager.operateTimeout)
            // When requestMtu returns false, the timeout is withdrawn and openNotify runs at once
            // through onSetMTUFailure.
            if (!(operator.gatt as BluetoothGatt).requestMtu(512)) {
                (operator.handler as Handler).removeMessages(97)
                mtuCallback.onSetMTUFailure(OtherException("gatt requestMtu fail"))
            }
        }
    }

    internal fun showDisconnectTipsDialog(bleAddress: String, deviceName: String?) {
        // Uses the current activity to resolve the generic disconnected text, then shows it as a
        // toast.
        val activity = DTActivityManager.getInstance().currentActivity
        c_2.d(IToast::class.java).z().showToast((activity ?: BleCentral.instance.context).getString(R.string.device_device_was_disconnected))
    }

    private fun showInputPwdDialog(bleAddress: String) {
        CLog.d(TAG, "showInputPwdDialog $bleAddress")
        // Opens at most one dialog per address; the address stays marked until cancel or confirm.
        if (inputPasswordDevice.contains(bleAddress)) {
            return
        }
        inputPasswordDevice.add(bleAddress)
        val dialogFragment = InputPasswordDialogFragment.Companion.getInstance(bleAddress,
            object : InputPasswordDialogFragment.IPasswordInputCallback {
                // Cancel hides loading, disconnects the device if the manager has it, and clears
                // the guard.
                override fun onClickCancel() {
                    hideLoadingDialog()
                    val mEntity =
                        (c_2.d(IDeviceManager::class.java)
                            .z() as IDeviceManager).getDeviceByBleAddress(
                            bleAddress
                        )
                    BleCentral.instance.disconnect(mEntity?.bleDevice)
                    inputPasswordDevice.remove(bleAddress)
                }

                override fun onClickConfirm(password: String) {
                    // The password is saved under the cachePassword key before AF is sent.
                    cachePassword(bleAddress, password)
                    waitingCode1ResponseDevice.removeIf { it.bleAddress == bleAddress }
                    inputPasswordDevice.remove(bleAddress)
                    val mEntity =
                        (c_2.d(IDeviceManager::class.java)
                            .z() as IDeviceManager).getDeviceByBleAddress(
                            bleAddress
                        )
                    // Both paths pass false. A reconnect therefore creates a CF entry with
                    // needPassword false, and the next code 0 sends AF instead of opening the
                    // dialog again.
                    if (BleCentral.instance.isConnected(mEntity?.bleDevice)) {
                        sendAF(
                            bleAddress,
                            false
                        )
                    } else {
                        connectDevice(
                            bleAddress,
                            false
                        )
                    }
                }
            })
        val activity = DTActivityManager.getInstance().currentActivity
        if (activity is FragmentActivity) {
            dialogFragment.show(
                activity.supportFragmentManager,
                "InputPasswordDialogFragment"
            )
            inputPasswordDialog = dialogFragment
        }
    }

    /**
     * Any UI observing this LiveEventBus key closes its loading dialog.
     */
    internal fun hideLoadingDialog() {
        // 隐藏Loading
        LiveEventBus.get<String>("CANCEL_DEVICE_LOADING_DIALOG")
            .post("CANCEL_DEVICE_LOADING_DIALOG")
    }

    /**
     * Posts the string resource id for the observer to display.
     */
    internal fun showLoadingDialog(@StringRes text: Int) {
        // 显示Loading
        LiveEventBus.get<Int>("SHOW_DEVICE_LOADING_DIALOG")
            .post(text)
    }

    /**
     * An entry is added only if none exists, so resends keep the first timestamp, command and
     * retry count. Response handlers remove the entry before sending AF, so AF gets a fresh one. A
     * check is always posted 2.5 s later.
     */
    private fun startCountDown(bleAddress: String, type: String, needShowPwdDialog: Boolean) {
        var mWaitingPoolEntity =
            waitingCode1ResponseDevice.firstOrNull { it.bleAddress == bleAddress }
        if (mWaitingPoolEntity == null) {
            waitingCode1ResponseDevice.add(
                WaitingPoolEntity(
                    bleAddress, type, System.currentTimeMillis(), 0,
                    needShowPwdDialog
                )
            )
        }
        // 2.5秒后检查设备是否应答超时
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            checkAFTimeOutOrNot()
        }, 2500L)
    }

    companion object {
        private const val TAG = "DTBleManager"
    }
}
