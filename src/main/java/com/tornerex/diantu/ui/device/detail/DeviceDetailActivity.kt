package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.BroadcastReceiver
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.CountDownTimer
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.personal.connect.ConnectHistoryAdapter
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionMediator
import android.bluetooth.BluetoothGattDescriptor
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.data.bean.DeviceResultEntity
import com.tornerex.diantu.data.bean.database.DeviceExtEntity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import com.tornerex.diantu.utils.ToByteArrayUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.UUID
import android.content.Context
import android.content.IntentFilter
import android.net.Network
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.tornerex.diantu.data.bean.ConnectEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.database.dao.PlayListDao
import com.tornerex.diantu.ui.personal.connect.tcp.ConnectForgotPwdActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.chad.library.adapter4.BaseQuickAdapter
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.DeletePlaylistEntity
import com.tornerex.diantu.data.bean.PlayByNumEntity
import com.tornerex.diantu.ui.device.animations.AddAnimationsActivity
import com.tornerex.diantu.ui.device.info.DeviceInfoActivity
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangpwdActivity
import com.tornerex.diantu.utils.CodeConvertUtils
import java.util.ArrayList
import com.tornerex.common.utils.APUtils
import com.tornerex.diantu.data.bean.request.EquipmentBindingSaveRequest
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.ui.personal.connect.MyDevice
import android.os.Environment
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import java.io.File
import android.net.ConnectivityManager.NetworkCallback
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.SeekBar
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.tornerex.diantu.ui.device.WheelView
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import java.lang.ref.WeakReference

/**
 * Lint's missing-permission check is off for the whole class, so every scan, connect and GATT call
 * below assumes the Bluetooth runtime permissions were granted before this screen uses them.
 */
@SuppressLint("MissingPermission")
class DeviceDetailActivity :
    BaseActivity<ActivityDeviceDetailBinding>() {
    /**
     * openBluetooth launches this with the system enable-Bluetooth request. On RESULT_OK only
     * startServiceIfNeeded runs, and any other result leaves the screen as it was. It is created
     * as a field initializer, so it is registered before the activity starts, which the Activity
     * Result API requires.
     */
    val enableBluetooth: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                startServiceIfNeeded()
            }
        }

    /**
     * registerNetworkCallback in initConnectView and unregisterNetworkCallback in onDestroy share
     * this one instance. ConnectivityManager matches callbacks by object, so both calls must
     * receive the same one.
     */
    val networkCallback: ConnectivityManager.NetworkCallback = DeviceDetailNetworkCallback(this)

    /**
     * Lazy, so startScan and stopScan get the same ScanCallback object;
     * BluetoothLeScanner.stopScan only stops a scan that was started with that very callback.
     */
    private val scanCallback: LeScanCallbackClass by lazy {
        LeScanCallbackClass(this)
    }

    /**
     * initData assigns this first. Touching it earlier throws
     * UninitializedPropertyAccessException, and several spans, click handlers and observers read
     * its LiveData values directly.
     */
    lateinit var mViewModel: DeviceDetailViewModel

    /**
     * Filled from the "deviceEntity" intent extra in initView. onDeviceConnected and
     * onDeviceInfoUpdated replace it when the reported ID matches. Most uses go through ?. and
     * toString(), so a null entity sends the text "null" as the device ID in orders and in
     * DataStore keys.
     */
    var deviceEntity: DeviceEntity? = null

    var clickTime = 0L

    lateinit var mBroadcastReceiver: BroadcastReceiver

    /**
     * True from a successful startScan until stopScan runs with Bluetooth enabled; while it is
     * set, startScan returns without doing anything.
     */
    var isScanning = false

    /**
     * connectDevice sets this; it is cleared after addDeviceList matches the device or when M is
     * unchecked. While it is true, a matching scan result calls connectDevice again.
     */
    var isBLEConnectting = false

    /**
     * The three credential strings (currentName, currentPWD and currentDevicePwd below) come from
     * the i, j and h fields when P passes its checks. The "#code:46" branch writes them to the
     * device, saveNetworkInfo stores them, and clearPWD blanks them.
     */
    var currentName = ""

    var currentPWD = ""

    /**
     * Set only on the first service discovery of a link, through the takeIf guard, and nulled when
     * M is unchecked, so the next connection sets it again and repeats the delayed first write.
     */
    var writeCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Only onConnectCheckedChanged reads this; it switches notifications off for it before
     * disconnecting, then nulls it.
     */
    var notifyCharacteristic: BluetoothGattCharacteristic? = null

    private lateinit var scanner: BluetoothLeScanner

    private lateinit var mBluetoothAdapter: BluetoothAdapter

    private lateinit var mBluetoothManager: BluetoothManager

    private lateinit var playlistdeleteAdapter: PlayListDeleteAdapter

    lateinit var playlistAdapter: PlayListAdapter

    /**
     * The scanned BluetoothDevice whose name equals deviceEntity.ble_name; addDeviceList sets it
     * and connectDevice passes it to connectGatt.
     */
    var currentBleDevice: BluetoothDevice? = null

    /**
     * At most one countdown exists: countDownTimer cancels the previous timer before creating a
     * new one, and every close path cancels it and resets num to 45.
     */
    var timer: CountDownTimer? = null

    /**
     * Play mode 1, 2 or 3. changePlayMode cycles it, onDeviceConnected restores it from the
     * device's b value with 1 as the default, and initDeviceInfo draws it.
     */
    var currentLoop: Int = 1

    /**
     * Slot numbers checked in the delete panel. onDeleteClick rebuilds the list,
     * deletePlaylistConfirmed sends it, onDeleteFilesSuccess rewrites those slots, and
     * onDeleteStopped empties it.
     */
    var currentDeleteList: MutableList<Int> = mutableListOf()

    /**
     * Gates the credential write in the "#code:46" branch. It is set when M is checked or when P
     * accepts the form, and cleared by clearPWD or when M is unchecked.
     */
    var isConnectting = false

    /**
     * Makes the network save and the software check in onDeviceConnected happen only once per
     * activity instance, even if the device reports a connection again.
     */
    var updateIsShow = false

    /**
     * ID of the device that has already received order 38 from the deviceAdResponse observer, so
     * repeated ad responses for that device send the order only once.
     */
    var connectSuccessId = ""

    var currentDevicePwd = ""

    /**
     * The last state passed to networkStateChange, from 0 to 3. saveNetworkInfo and
     * showConnectDialog treat 1 as the saved access point and 3 as the current Wi-Fi.
     */
    var currentNetworkState = 0

    /**
     * onDeviceConnected checks isInitialized before dismissing this, because it may still be unset
     * when a connection is reported.
     */
    lateinit var connectOnlyPwdDialog: ConnectOnlyPwdDialog

    lateinit var connectHistoryAdapter: ConnectHistoryAdapter

    /**
     * True until onResume shows the tips dialog once for a device without TCP; later resumes skip
     * the dialog and only show empty slots.
     */
    var isShowConnectTips = true

    /**
     * Kept so onDeviceConnected can dismiss the tips if the device connects while they are
     * showing.
     */
    var connectTipsDialog: HisignDialog? = null

    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Only connectGatt assigns this; onConnectCheckedChanged and onDestroy check isInitialized
     * before disconnecting and closing it.
     */
    lateinit var bluetoothGatt: BluetoothGatt

    lateinit var bluetoothGattCallback: BluetoothGattCallback

    var currentConnectBleName: String = ""

    var currentConnectBleAddress: String = ""

    /**
     * Seconds for the connect countdown. countDownTimer sets 30 for type 9 and 45 for any other
     * type, and every close path resets it to 45.
     */
    var num = 45

    // Cycles the play mode 1 -> 2 -> 3 -> 1 and sends the matching order to the device
    private fun changePlayMode() {
        // The posted order belongs to the new mode. From 1 the mode becomes 2 and order 61 goes
        // out; from 2 it becomes 3 with order 62; from 3 it returns to 1 with order 63. A
        // currentLoop outside 1 to 3 matches no branch, so nothing changes and no order is sent.
        when (currentLoop) {
            1 -> {
                currentLoop = 2
                mViewBiding.E.setImageResource(2131558567)
                mViewBiding.i0.setText(2131756085)
                mViewBiding.l0.setText(2131756085)
                mViewBiding.l0
                    .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(2131558568), null, null, null)
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(61, deviceEntity?.ID.toString(), deviceEntity))
            }
            2 -> {
                currentLoop = 3
                mViewBiding.E.setImageResource(2131558569)
                mViewBiding.i0.setText(2131755940)
                mViewBiding.l0.setText(2131755940)
                mViewBiding.l0
                    .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(2131558570), null, null, null)
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(62, deviceEntity?.ID.toString(), deviceEntity))
            }
            3 -> {
                currentLoop = 1
                mViewBiding.E.setImageResource(2131558566)
                mViewBiding.i0.setText(2131755606)
                mViewBiding.l0.setText(2131755606)
                mViewBiding.l0
                    .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(2131558714), null, null, null)
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(63, deviceEntity?.ID.toString(), deviceEntity))
            }
        }
    }

    /**
     * Width and height fall back to 0 when the entity or its sizes are null, and the device ID
     * falls back to the text "null".
     */
    internal fun checkAdDevice() {
        mViewModel.deviceAd(
            DeviceAdRequest(deviceEntity?.ID.toString(), deviceEntity?.w ?: 0, deviceEntity?.h ?: 0)
        )
    }

    /**
     * When RECORD_AUDIO is already granted, VisualizerActivity opens at once with the entity.
     * Otherwise an explanation dialog comes first, and only its confirm action starts the
     * PermissionX request. A refusal leads to a second dialog that can open this app's system
     * settings page.
     */
    private fun checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                BaseApplication.getBaseAppContext(),
                "android.permission.RECORD_AUDIO"
            ) == 0
        ) {
            startActivity(Intent(this, VisualizerActivity::class.java).putExtra("deviceEntity", deviceEntity))
        } else {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(2131755675)
                .addAction(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .addAction(R.string.sure) { _, _ ->
                    val fileDir: MutableList<String> = ArrayList<String>()
                    fileDir.add("android.permission.RECORD_AUDIO")
                    if (fileDir.isNotEmpty()) {
                        // PermissionX calls onExplainRequestReason with the still-denied
                        // permissions and shows a reason dialog made of the app name plus the
                        // camera_contain text. request then reports whether every permission was
                        // granted.
                        PermissionMediator(this)
                            .permissions(fileDir)
                            .onExplainRequestReason { scope, deniedList ->
                                scope.showRequestReasonDialog(
                                    deniedList,
                                    resources.getString(com.tornerex.common.R.string.app_name) +
                                        resources.getString(R.string.camera_contain),
                                    resources.getString(R.string.ok),
                                    resources.getString(R.string.refuse)
                                )
                            }
                            .request { allGranted, _, _ ->
                                if (allGranted) {
                                    startActivity(
                                        Intent(this, VisualizerActivity::class.java).putExtra(
                                            "deviceEntity",
                                            deviceEntity
                                        )
                                    )
                                } else {
                                    HisignDialog.MessageDialogBuilder(this)
                                        .setMessage(R.string.permission_deny_audio)
                                        .addAction(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                                        .addAction(R.string.sure) { _, _ ->
                                            // Open this app's system settings page so the permission can be granted
                                            val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            val uri: Uri = Uri.parse("package:" + packageName)
                                            intent.data = uri
                                            startActivity(intent)
                                        }
                                        .show()
                                }
                            }
                    }
                }
                .show()
        }
    }

    /**
     * Blanks the three credential strings and the i, j and h fields, and clears isConnectting.
     * onDeviceConnected calls this last, after saveNetworkInfo has read the strings.
     */
    private fun clearPWD() {
        currentPWD = ""
        currentDevicePwd = ""
        currentName = ""
        mViewBiding.i.setText("")
        mViewBiding.j.setText("")
        mViewBiding.h.setText("")
        isConnectting = false
    }

    /**
     * Shows the connecting loader and marks a Bluetooth link as wanted. For T 0, a missing device
     * starts a scan, and connectGatt runs on the main thread shortly after with whatever
     * currentBleDevice holds by then. With no device it only shows the turn-on-Bluetooth toast,
     * and the scan result comes back here through addDeviceList because isBLEConnectting is now
     * true. For T 1, DeviceService is started if absent and connectGatt runs only for an already
     * known device; any other T only shows the loader.
     */
    private fun connectDevice() {
        showContextLoading(resources.getString(R.string.connecting))
        isBLEConnectting = true
        // If M was unchecked, this assignment fires onConnectCheckedChanged. That sets
        // isConnectting, starts the 30-second countdown and enters connectDevice once more before
        // the rest of this call runs. If M was already checked, nothing fires.
        mViewBiding.M.isChecked = true
        if (deviceEntity?.T == 0) {
            if (currentBleDevice == null) {
                startScan()
            }
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    connectGatt(currentBleDevice)
                }
            }
        } else if (deviceEntity?.T == 1) {
            startServiceIfNeeded()
            currentBleDevice?.let { connectGatt(it) }
        }
    }

    /**
     * Needs a device with both a name and an address. Those are kept in currentConnectBleName and
     * currentConnectBleAddress, DeviceService is started if absent, and a new callback is built on
     * each call, so each connection gets its own closure over bluetoothDevice.
     */
    private fun connectGatt(bluetoothDevice: BluetoothDevice?) {
        if (bluetoothDevice == null || bluetoothDevice.name == null || bluetoothDevice.address == null) {
            toast(resources.getString(R.string.turn_on_bluetooth))
        } else {
            currentConnectBleName = bluetoothDevice.name
            currentConnectBleAddress = bluetoothDevice.address

            startServiceIfNeeded()
            // GATT callbacks arrive on a Binder thread, not the main thread, which is why every UI
            // step inside goes through runOnUiThread or lifecycleScope.
            bluetoothGattCallback = object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    super.onConnectionStateChange(gatt, status, newState)
                    // Status 8, 256 or 59, or any newState other than 2, shows
                    // showWifiConnectErrorDialog and stops here; only the remaining case goes on
                    // to discover services.
                    if (status == 8 || status == 256 || status == 59 || newState != 2) {
                        runOnUiThread { showWifiConnectErrorDialog() }
                        return
                    }
                    // Service discovery must finish before getService can find the ffe0 service in
                    // onServicesDiscovered.
                    gatt.discoverServices()
                }

                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                    super.onServicesDiscovered(gatt, status)
                    // The ffe3 write characteristic is taken only while writeCharacteristic is
                    // null. A later discovery on the same link, such as the one "#code:46"
                    // triggers, therefore neither replaces it nor repeats the delayed first write,
                    // which goes through the bluetoothGatt field that connectGatt has assigned by
                    // then.
                    gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"))
                        ?.getCharacteristic(UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"))
                        ?.takeIf { writeCharacteristic == null }
                        ?.let {
                            writeCharacteristic = it
                            // The handshake (CF) goes out 2 s after the first discovery, as the other
                            // version of this callback (DeviceDetailGattCallback) sends it.
                            lifecycleScope.launch {
                                delay(2000)
                                it.value = ToByteArrayUtil.toByteArray(
                                    "FE 00 00 00 00 CF 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 FD",
                                    " "
                                )
                                bluetoothGatt.writeCharacteristic(it)
                            }
                        }
                    // Notifications on ffe1 are switched on in two steps:
                    // setCharacteristicNotification enables local delivery, and writing
                    // ENABLE_NOTIFICATION_VALUE to the standard 2902 client configuration
                    // descriptor asks the remote side to send them.
                    gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"))
                        ?.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"))
                        ?.also { characteristic ->
                            gatt.setCharacteristicNotification(characteristic, true)
                            characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                                ?.also { descriptor ->
                                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                    gatt.writeDescriptor(descriptor)
                                }
                        }
                }

                override fun onCharacteristicChanged(
                    gatt: BluetoothGatt,
                    characteristic: BluetoothGattCharacteristic
                ) {
                    super.onCharacteristicChanged(gatt, characteristic)
                    // The bytes are decoded as UTF-8, and a null value becomes the empty string
                    // before it is passed on.
                    val value = characteristic.value?.let { String(it, Charset.forName("utf-8")) }
                    handleCharacteristicChanged(value.orEmpty(), bluetoothDevice)
                }
            }

            // autoConnect is false, so Android makes one direct connection attempt instead of
            // waiting for the device to appear. The returned client replaces any earlier one held
            // in bluetoothGatt.
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, bluetoothGattCallback)
        }
    }

    /**
     * The dialog is built on the UI thread. The message names the device by ble_name, or by N when
     * ble_name is null.
     */
    private fun disConnectBLE() {
        runOnUiThread {
            HisignDialog.MessageDialogBuilder(this).apply {
                setMessage(resources.getString(R.string.device_detail_is_disconnect) + ": " + (deviceEntity?.ble_name ?: deviceEntity?.N))
                addAction(R.string.text_cancel, { dialog, _ ->
                    dialog.dismiss()
                })
                // Disconnect clears TCP, persists the entity, then posts its BLE address on
                // "disconnect_ble_device".
                addAction(0, R.string.text_reconnect, 3, { _, _ ->
                    deviceEntity?.TCP = 0
                    deviceEntity?.let {
                        AppDatabase.getInstance(this@DeviceDetailActivity).getDeviceDao().insert(it)
                    }
                    val observable: Observable<String> = LiveEventBus.get("disconnect_ble_device")
                    observable.post(deviceEntity?.ble_address.toString())
                })
            }.show()
        }
    }

    /**
     * Unlike disConnectBLE, the confirm action here neither changes TCP nor writes the database;
     * it only posts order 40.
     */
    private fun disConnectTCP() {
        HisignDialog.MessageDialogBuilder(this).apply {
            setMessage(resources.getString(R.string.device_detail_is_disconnect) + ": " + (deviceEntity?.ble_name ?: deviceEntity?.N))
            addAction(R.string.text_cancel, { dialog, _ ->
                dialog.dismiss()
            })
            // Disconnect posts order 40 with the device ID and entity on
            // "send_to_single_device_order".
            addAction(0, R.string.text_reconnect, 3, { _, _ ->
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(40, deviceEntity?.ID.toString(), deviceEntity))
            })
        }.show()
    }

    /**
     * lifecycleScope runs handleCharacteristicOnMain on the main thread, away from the GATT Binder
     * thread, and drops the work once the activity is destroyed.
     */
    internal fun handleCharacteristicChanged(string: String, bluetoothDevice: BluetoothDevice) {
        lifecycleScope.launch {
            handleCharacteristicOnMain(string, bluetoothDevice)
        }
    }

    /**
     * The text is parsed as a DeviceExtEntity. T 0 opens the password-only dialog with the device
     * address; T 1 opens the full connect form with the address, ID and N. Text that does not
     * parse, or any other T, does nothing.
     */
    internal fun handleCode0(s: String, bluetoothDevice: BluetoothDevice) {
        val entity = JsonUtils.fromJson(s, DeviceExtEntity::class.java) as? DeviceExtEntity
        if (entity != null) {
            if (entity.T == 0) {
                showConnectOnlyPwdDialog(bluetoothDevice.address, bluetoothDevice)
            } else if (entity.T == 1) {
                showConnectDialog(bluetoothDevice.address, entity.ID.toString(), entity.N.toString())
            }
        }
    }

    /**
     * 命令执行响应
     * description: 响应实例：#code:1  -> code == "#code:1"
     */
    internal suspend fun handleConnectCode(string: String) {
        // Text that does not parse as a DeviceResultEntity, or a code not listed, is ignored;
        // "#code:35" also does nothing.
        val entity = JsonUtils.fromJson(string, DeviceResultEntity::class.java) as? DeviceResultEntity
        if (entity != null) {
            // Code 3 shows the password error toast and dialog, 5 the Wi-Fi error dialog, 7 the
            // TCP error dialog, 33 a parameter-error toast, 48 the connecting dialog, and 49
            // closes the loader with a Bluetooth error toast.
            when (entity.code) {
                "#code:3" -> {
                    runOnUiThread {
                        toast(resources.getString(com.tornerex.common.R.string.device_password_error))
                    }
                    showPasswordErrorDialog()
                }
                "#code:5" -> {
                    showWifiConnectErrorDialog()
                }
                "#code:7" -> {
                    showTCPConnectErrorDialog()
                }
                "#code:33" -> {
                    runOnUiThread { toast(resources.getString(R.string.connect_param_error)) }
                }
                "#code:35" -> {
                }
                "#code:46" -> {
                    // A new service discovery starts first, and onServicesDiscovered keeps the
                    // existing writeCharacteristic. The credentials follow only while
                    // isConnectting is set, after a 2-second wait on the main thread with the
                    // connecting dialog shown.
                    bluetoothGatt.discoverServices()
                    if (isConnectting) {
                        //验证密码
                        withContext(Dispatchers.Main) {
                            showProgressDialog(resources.getString(R.string.connecting))
                            delay(2000L)
                            // The write characteristic, the GATT client and all three credential
                            // strings must be present; if any is missing, nothing is written and
                            // no countdown starts.
                            if (writeCharacteristic != null) {
                                if (this@DeviceDetailActivity::bluetoothGatt.isInitialized
                                    && !TextUtils.isEmpty(currentDevicePwd)
                                    && !TextUtils.isEmpty(currentName)
                                    && !TextUtils.isEmpty(currentPWD)
                                ) {
                                    // Type 5 is not 9, so this countdown runs for 45 seconds.
                                    countDownTimer(5)
                                    writeCharacteristic?.let {
                                        // LinkedHashMap iterates in insertion order, so a
                                        // serializer walking it emits devpass, name, psw and IP in
                                        // that order. The result reads #arg{"devpass":"<device
                                        // password>","name":"<Wi-Fi name>","psw":"<Wi-Fi
                                        // password>","IP":"<phone IP>:8086"}.
                                        val map = LinkedHashMap<String, String>()
                                        map["devpass"] = currentDevicePwd.toString()
                                        map["name"] = currentName.toString()
                                        map["psw"] = currentPWD.toString()
                                        // The phone's own IP from NetWorkUtils, with port 8086
                                        // appended.
                                        map["IP"] = NetWorkUtils.getIPAddress(this@DeviceDetailActivity) + ":8086"
                                        val s = "#arg" + JsonUtils.toJson(map)
                                        // The string is encoded as GBK rather than UTF-8, so
                                        // non-ASCII names reach the device as GBK bytes; the whole
                                        // string goes out in a single characteristic write.
                                        it.value = s.toByteArray(Charset.forName("GBK"))
                                        bluetoothGatt.writeCharacteristic(writeCharacteristic)
                                    }
                                }
                            }
                        }
                    }
                }
                "#code:48" -> {
                    runOnUiThread { showProgressDialog(resources.getString(R.string.connecting)) }
                }
                "#code:49" -> {
                    runOnUiThread {
                        cancelLoadingDialog()
                        toast(resources.getString(R.string.ble_connect_error))
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        mViewBiding.I.run {
            val manager = LinearLayoutManager(this@DeviceDetailActivity)
            layoutManager = manager
            connectHistoryAdapter = ConnectHistoryAdapter()
            // The saved networks fill the name and password fields of the connect form.
            connectHistoryAdapter.setOnItemClickListener { adapter, view, position ->
                onConnectItemClick(adapter, view, position)
            }
            adapter = connectHistoryAdapter
        }
        // Tapping t starts a scan; while a scan is already running, startScan does nothing.
        mViewBiding.t.setOnClickListener {
            startScan()
        }
    }

    /**
     * initData calls this when Bluetooth is on, and startScan calls it when no scanner exists yet.
     * A null LE scanner, as when the adapter is off, only shows a toast. With a scanner it
     * toggles: a running scan stops, otherwise startScan runs, and because scanner is now set,
     * that call starts scanning instead of coming back here.
     */
    private fun initBluetoothScanner() {
        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        if (mBluetoothAdapter.bluetoothLeScanner == null) {
            val message = resources.getString(R.string.turn_on_bluetooth)
            toast(message)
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
     * Builds the connect form once: the history adapter, the close and help buttons, the password
     * visibility toggles, the link texts, and the Wi-Fi receiver and network callback that
     * onDestroy later unregisters.
     */
    private fun initConnectView() {
        initAdapter()
        // Closing the form also cancels the countdown, resets num and unchecks M; unchecking M
        // disconnects the GATT client through onConnectCheckedChanged.
        mViewBiding.p.setOnClickListener {     //取消连接
            mViewBiding.e.visibility = View.GONE
            timer?.cancel()
            num = 45
            mViewBiding.M.isChecked = false
        }
        mViewBiding.t0.setOnClickListener {
        }
        mViewBiding.e0.setOnClickListener {
            lifecycleScope.launch {
            }
        }
        mViewBiding.u.setOnClickListener { //联系客服
            startActivity(Intent(this, CustomServiceActvity::class.java))
        }
        mViewBiding.Z.setOnClickListener {     //忘记Wi-Fi密码
            startActivity(Intent(this, ConnectForgotPwdActivity::class.java))
        }
        // d switches the j field, and c the h field, between plain and hidden text; the
        // transformation changes only what is displayed, not the stored text.
        mViewBiding.d.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mViewBiding.j.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()      //显示密码
            } else {
                mViewBiding.j.transformationMethod =
                    PasswordTransformationMethod.getInstance()       //隐藏密码
            }
        }
        mViewBiding.c.setOnCheckedChangeListener { buttonView, isChecked ->//隐藏显示密码
            if (isChecked) {
                mViewBiding.h.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()      //显示密码
            } else {
                mViewBiding.h.transformationMethod =
                    PasswordTransformationMethod.getInstance()       //隐藏密码
            }
        }

        //忘记密码
        val forgetPas = resources.getString(R.string.personal_forget_password).toString()
        // The span covers the last 8 characters, so personal_forget_password must be at least 8
        // characters long, or setSpan throws. It recolours that text in the primary colour without
        // an underline and is not clickable, because Q gets no movement method.
        val spaForgetPas = SpannableString(forgetPas)
        spaForgetPas.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.colorPrimary)
                ds.linkColor = resources.getColor(R.color.colorPrimary)
                ds.bgColor = 0
                ds.isUnderlineText = false
            }
        }, forgetPas.length - 8, forgetPas.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mViewBiding.Q.text = spaForgetPas

        val customerTv =
            resources.getString(R.string.device_customer) + "  " + resources.getString(R.string.what_is_2_4) //什么是2.4G
        val spaCustomerTv = SpannableString(customerTv)
        // The start is the full length minus the what_is_2_4 length, so the span covers exactly
        // that suffix: with a 10-character suffix in a 20-character text it covers 10 to 20. A tap
        // calls guideQuery(9), and the guide observer in initData passes whatever text arrives to
        // showGuide.
        spaCustomerTv.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mViewModel.guideQuery(GuideTypeRequest(9))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
            }
        }, customerTv.length - resources.getString(R.string.what_is_2_4).length, customerTv.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spaCustomerTv.setSpan(object : UnderlineSpan() {//下划线
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.colorPrimary)
                ds.linkColor = resources.getColor(R.color.colorPrimary)
                ds.bgColor = 0
                ds.isUnderlineText = true
            }
        }, customerTv.length - resources.getString(R.string.what_is_2_4).length, customerTv.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod lets a TextView deliver taps to a ClickableSpan; R and S get it, Q
        // does not.
        mViewBiding.R.movementMethod = LinkMovementMethod.getInstance()
        mViewBiding.R.text = spaCustomerTv

        val useTv =
            resources.getString(R.string.device_use) + "  " //使用教程
        val spaUseTv = SpannableString(useTv)
        // The clickable and underlined range runs from index 2 to the end, including the two
        // appended spaces. For a 5-character device_use the text is 7 characters long and the
        // range is 2 to 7. A tap calls guideQuery(1).
        spaUseTv.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mViewModel.guideQuery(GuideTypeRequest(1))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
            }
        }, 2, useTv.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spaUseTv.setSpan(object : UnderlineSpan() {//下划线
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.colorPrimary)
                ds.linkColor = resources.getColor(R.color.colorPrimary)
                ds.bgColor = 0
                ds.isUnderlineText = true
            }
        }, 2, useTv.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mViewBiding.S.movementMethod = LinkMovementMethod.getInstance()
        mViewBiding.S.text = spaUseTv

        //注册broadcaseReceiver
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // onReceive is empty. The receiver is registered for WIFI_AP_STATE_CHANGED here, and
        // onDestroy unregisters it, so onDestroy relies on this method having run.
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        registerReceiver(mBroadcastReceiver, intentFilter)
        registerNetworkCallback(networkCallback)
    }

    //连接信息列表点击，填入所选网络名与密码
    private fun onConnectItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The chosen entry's name and password fill i and j, and g is hidden; a null item puts the
        // text "null" in both fields.
        mViewBiding.i.setText((adapter.getItem(position) as ConnectEntity?)?.name.toString())
        mViewBiding.j.setText((adapter.getItem(position) as ConnectEntity?)?.password.toString())
        mViewBiding.g.visibility = View.GONE
    }

    //关闭连接信息列表
    private fun onConnectListClose(view: View) {
        mViewBiding.g.visibility = View.GONE
    }

    //设备蓝牙地址匹配时显示连接中
    fun onBleConnecting(s: String) {
        // Only a matching BLE address shows the connecting dialog. The comparison uses toString(),
        // so a null address compares as "null".
        if (s == deviceEntity?.ble_address.toString()) {
            runOnUiThread {
                showProgressDialog(resources.getString(R.string.device_connected_connect))
            }
        }
    }

    //设备断开连接
    fun onBleDisconnected(s: String) {
        // Unchecking M here also disconnects and closes the GATT client through
        // onConnectCheckedChanged.
        runOnUiThread {
            cancelLoadingDialogNow()
            cancelContextLoadingNow()
            val message = resources.getString(R.string.disconnect_status_133)
            toast(message)
            mViewBiding.M.isChecked = false
        }
    }

    //设备广告数据
    fun onAdInfoReceived(s: String) {
        // Slot 1 receives the ad from the last deviceAdResponse value. With no response yet, every
        // field taken from it is null and the adRenew request carries "null" as its URL. The
        // database insert runs on the calling thread.
        val playListDao: PlayListDao =
            AppDatabase.getInstance(BaseApplication.baseAppContext).playListDao
        playListDao.insert(
            PlayListEntity(
                1,
                mViewModel.deviceAdResponse.value?.adUrl,
                "shopAdPic",
                mViewModel.deviceAdResponse.value?.wide,
                mViewModel.deviceAdResponse.value?.hide,
                mViewModel.deviceAdResponse.value?.playNum,
                mViewModel.deviceAdResponse.value?.deviceId,
                1,
                false,
                false,
            )
        )
        mViewModel.adRenew(
            AdRenewRequest(
                mViewModel.deviceAdResponse.value?.adUrl.toString(),
                deviceEntity?.ID.toString()
            )
        )
        refreshPlaylist()
    }

    //设备返回结果
    fun onDeviceResult(deviceResultEntity: DeviceResultEntity) {
        // adType 0 asks the server for the ad; any other value only rebuilds the playlist.
        if (deviceResultEntity.adType == 0) {
            lifecycleScope.launch {//获取设备广告信息
                mViewModel.deviceAd(
                    DeviceAdRequest(deviceEntity?.ID.toString(), deviceEntity?.w ?: 0, deviceEntity?.h ?: 0)
                )
            }
        } else {
            refreshPlaylist()
        }
    }

    //连接失败密码错误
    fun onPasswordError(s: String) {
        showPasswordErrorDialog()
        val message = resources.getString(com.tornerex.common.R.string.device_password_error)
        toast(message)
    }

    //连接失败重置状态密码错误
    fun onPasswordErrorReset(s: String) {
        // Unlike onPasswordError, no dialog appears: both loaders close at once, and unchecking M
        // tears the GATT client down.
        mViewBiding.M.isChecked = false
        cancelLoadingDialogNow()
        cancelContextLoadingNow()
        val message = resources.getString(com.tornerex.common.R.string.device_password_error)
        toast(message)
    }

    //密码错误提示
    fun onPasswordErrorNotify(s: String) {
        runOnUiThread {
            val message = resources.getString(com.tornerex.common.R.string.device_password_error)
            toast(message)
        }
    }

    // The files were deleted on the device
    fun onDeleteFilesSuccess(s: String) {
        // The toast and the loader close are posted to the UI thread, while the database writes
        // and view changes after them run on the calling thread.
        runOnUiThread {
            toast(resources.getString(R.string.successfully_deleted))
            cancelLoadingDialogNow()
        }
        // Each deleted slot number is written back as a bare PlayListEntity holding only its
        // number and device ID, the same shape refreshPlaylist uses for an empty slot.
        if (currentDeleteList.size > 0) {
            for (fileNum in currentDeleteList) {
                AppDatabase.getInstance(this).getPlayListDao()
                    .insert(PlayListEntity(fileNum, device_id = deviceEntity?.ID))
            }
        }
        // k and l swap back and m0 gets its list title, leaving delete mode; currentDeleteList
        // keeps its numbers until the next onDeleteClick.
        mViewBiding.k.visibility = View.GONE
        mViewBiding.l.visibility = View.VISIBLE
        mViewBiding.m0.setText(2131755106)
        refreshPlaylist()
    }

    fun onDeleteFilesFailed(s: String) {
        toast(resources.getString(R.string.delete_failed))
    }

    fun onDeleteFilesOvertime(s: String) {
        toast(resources.getString(R.string.delete_overtime))
    }

    // Updated information of the shown device; the shop flag is kept from the current entity
    fun onDeviceInfoUpdated(device: DeviceEntity) {
        // isShop is read before the swap because the incoming entity replaces the field. A device
        // with another ID leaves the screen unchanged and only closes the loader.
        val shop = deviceEntity?.isShop ?: ""
        if (device.ID == deviceEntity?.ID) {
            deviceEntity = device
            device.isShop = shop
            initDeviceInfo(device)
        }
        runOnUiThread {
            cancelLoadingDialog()
        }
    }

    /**
     * Order 58 is posted first, then FileList becomes carScreenList. A non-empty list asks the
     * server about those files; an empty one shows the placeholder picture and, for a shop device,
     * puts the ad URL into the first local slot.
     */
    fun onDeviceFileList(entity: DeviceResultEntity) {
        runOnUiThread {
            cancelLoadingDialog()
        }
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(SingleDeviceOrderEntity(58, deviceEntity?.ID.toString(), deviceEntity))
        mViewModel.carScreenList = entity.FileList
        if (entity.FileList.size > 0) {
            mViewModel.deviceFileList(
                DeviceFileListRequestBody(deviceEntity?.ID.toString(), entity.FileList)
            )
        } else {
            mViewBiding.F.setImageResource(2131558559)
            showShopDeviceFirstPlace()
        }
    }

    /**
     * With m 0 the reported SrlNum becomes the playing slot; any other m paints F black.
     */
    fun onPlayingNum(entity: DeviceResultEntity) {
        if (deviceEntity?.m == 0) {
            setPlayingNum(entity.SrlNum)
        } else {
            mViewBiding.F
                .setImageResource(com.tornerex.library.commondialog.R.color.black)
        }
    }

    // The device answered over the connection: take over its data and check for updates once
    fun onDeviceConnected(device: DeviceEntity) {
        // The reported entity replaces deviceEntity only when its ID matches. The BLE name and
        // address and isShop are copied from the old entity, and TCP is forced to 1 before
        // initDeviceInfo redraws the screen.
        val shop = deviceEntity?.isShop ?: ""
        if (device.ID == deviceEntity?.ID) {
            if (this::connectOnlyPwdDialog.isInitialized) {
                connectOnlyPwdDialog.dismissIfIsShowing()
            }
            runOnUiThread {
                if (mViewBiding.e.visibility == View.VISIBLE) {
                    mViewBiding.e.visibility = View.GONE
                }
                timer?.cancel()
                num = 45
                cancelLoadingDialog()
            }
            device.ble_address = deviceEntity?.ble_address
            device.ble_name = deviceEntity?.ble_name
            deviceEntity = device
            device.isShop = shop
            connectTipsDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            // A missing b restores play mode 1.
            currentLoop = device.b ?: 1
            deviceEntity?.let { entity ->
                entity.TCP = 1
                initDeviceInfo(entity)
            }
            // Runs once per activity: saveNetworkInfo records the credentials that just worked,
            // and the newest-software request goes out only for m 0.
            if (!updateIsShow) {
                updateIsShow = true
                saveNetworkInfo()
                if (device.m == 0) {
                    mViewModel.softNewest(
                        SoftNewestRequest(
                            device.n.toString(),
                            device.v.toString(),
                            device.w.toString(),
                            device.h.toString(),
                            device.s.toString()
                        )
                    )
                }
            }
            lifecycleScope.launch {
                refreshPlaylist()
            }
            // Must stay after saveNetworkInfo, which reads the strings this clears.
            clearPWD()
        }
    }

    /**
     * launchWhenResumed holds the toast until the activity is resumed, so a message posted while
     * paused appears when the screen returns.
     */
    private fun showMessageWhenResumed(s: String) {
        lifecycleScope.launchWhenResumed {
            toast(s)
        }
    }

    private fun showTipsWhenResumed(s: String) {
        lifecycleScope.launchWhenResumed {
            cancelLoadingDialog()
            toast(s)
        }
    }

    /**
     * The argument is ignored; the same order 20 as showProgressAndSendOrder20 goes out, but
     * without the progress dialog.
     */
    fun sendDeviceOrder(s: String) {
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(SingleDeviceOrderEntity(20, deviceEntity?.ID.toString(), deviceEntity))
    }

    fun onCancelLoading(s: String) {
        runOnUiThread {
            cancelLoadingDialog()
        }
    }

    /**
     * value is ignored; the context loader shows the upgrade_receive text.
     */
    fun onUpgradeReceive(value: Int) {
        runOnUiThread {
            showContextLoading(resources.getString(R.string.upgrade_receive))
        }
    }

    /**
     * value is used as a string resource ID for the loader text.
     */
    fun onUpgradeProgress(value: Int) {
        lifecycleScope.launch {
            showContextLoading(resources.getString(value))
        }
    }

    // the upgrade's success (10) and error (12): both loading dialogs close and the device's answer is told;
    // posted as showContextLoading posts its dialog, so it follows the receive's (9) one
    fun onUpgradeResult(value: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            cancelContextLoadingNow()
            cancelLoadingDialog()
            toast(value)
        }
    }

    private fun onShowFirstPlace(value: Int) {
        lifecycleScope.launch {
            showShopDeviceFirstPlace()
        }
    }

    /**
     * Leaves delete mode and empties currentDeleteList without touching the database.
     */
    fun onDeleteStopped(value: Int) {
        lifecycleScope.launch {
            cancelLoadingDialog()
            mViewBiding.k.visibility = View.GONE
            mViewBiding.l.visibility = View.VISIBLE
            currentDeleteList.clear()
        }
    }

    private fun onPlaylistChanged(value: Int) {
        lifecycleScope.launch {
            cancelLoadingDialog()
            refreshPlaylist()
        }
    }

    // 设置设备信息
    internal fun initDeviceInfo(deviceEntity: DeviceEntity) {
        // The parameter shadows the field: views are drawn from the parameter, while order 58
        // below carries this.deviceEntity. The callers here pass the field itself or the entity
        // they have just stored in it, so both name the same object.
        mViewBiding.u0.visibility = View.VISIBLE
        // Any TCP other than 0 counts as connected: T picks the icon and the disconnect handler
        // for w (Bluetooth for T 0, TCP otherwise), M hides and y appears. TCP 0 dims the controls
        // to 0.4, leaves w without an action, and makes u0 ask the user to connect first.
        if (deviceEntity.TCP != 0) {
            if (deviceEntity.T != 0) {
                mViewBiding.w.setImageResource(2131558972)
                mViewBiding.w.setOnClickListener { onTcpDisconnectClick(this, it) }
            } else {
                mViewBiding.w.setImageResource(2131558471)
                mViewBiding.w.setOnClickListener { onBluetoothDisconnectClick(this, it) }
            }
            mViewBiding.M.visibility = View.INVISIBLE
            mViewBiding.y.visibility = View.VISIBLE
            if (deviceEntity.m == 0) {
                // 开灯
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").post(
                    SingleDeviceOrderEntity(
                        58,
                        this.deviceEntity?.ID.toString(),
                        this.deviceEntity
                    )
                )
                mViewBiding.y.setImageResource(2131558562)
                mViewBiding.n0.setText(2131755985)
                mViewBiding.u0.visibility = View.GONE
                viewsChangeAlpha(1.0f)
                // isPlayingNum 0 means no slot is playing, and F shows the placeholder. Otherwise
                // the matching slot is flagged and its file is loaded, as a GIF when the URL ends
                // in ".gif".
                if (mViewModel.isPlayingNum.get() == 0) {
                    mViewBiding.F.setImageResource(2131558559)
                } else {
                    val isPlayingId = mViewModel.isPlayingNum.get()
                    playlistAdapter.items.forEach {
                        it.isPlaying = false
                        if (isPlayingId == it.ID) {
                            it.isPlaying = true
                            if ("${it.file_url}".endsWith(".gif")) {
                                Glide.with(this).asGif().load(it.file_url)
                                    .into(mViewBiding.F)
                            } else {
                                Glide.with(this).load(it.file_url)
                                    .into(mViewBiding.F)
                            }

                        }
                    }
                    // Every row is redrawn because any row may have lost its playing flag.
                    playlistAdapter.notifyItemRangeChanged(0, playlistAdapter.itemCount)
                }
            } else {
                // With m other than 0, the controls dim to 0.4, F turns black, and tapping u0
                // shows the lighting_up_first toast.
                mViewBiding.y.setImageResource(2131558563)
                mViewBiding.n0.setText(2131755600)
                mViewBiding.u0.visibility = View.VISIBLE
                mViewBiding.u0.setOnClickListener { onLightUpClick(this, it) }
                viewsChangeAlpha(0.4f)
                mViewBiding.F.setImageResource(com.tornerex.library.commondialog.R.color.black)
            }
        } else {
            mViewBiding.u0.setOnClickListener { onInfoUnavailableClick(this, it) }
            if (deviceEntity.T != 0) {
                mViewBiding.w.setImageResource(2131558971)
            } else {
                mViewBiding.w.setImageResource(2131558470)
            }
            mViewBiding.w.setOnClickListener { }
            mViewBiding.M.setBackgroundResource(2131231116)
            mViewBiding.M.visibility = View.VISIBLE
            mViewBiding.y.visibility = View.GONE
            mViewBiding.n0.setText(2131756088)
            mViewBiding.F.setImageResource(2131558559)
            viewsChangeAlpha(0.4f)
        }
        mViewBiding.j0.text = deviceEntity.PN.toString()
        val deviceBright = deviceEntity.l ?: 1
        deviceBright.toString()
        // A null level shows as 1. Levels 1 to 3 hide q, r or s respectively and show the other
        // two, so level 2 leaves q and s visible; a level outside 1 to 3 keeps their previous
        // visibility.
        mViewBiding.L.progress = deviceEntity.l ?: 1
        when (mViewBiding.L.progress) {
            1 -> {
                mViewBiding.q.visibility = View.GONE
                mViewBiding.r.visibility = View.VISIBLE
                mViewBiding.s.visibility = View.VISIBLE
            }
            2 -> {
                mViewBiding.q.visibility = View.VISIBLE
                mViewBiding.r.visibility = View.GONE
                mViewBiding.s.visibility = View.VISIBLE
            }
            3 -> {
                mViewBiding.q.visibility = View.VISIBLE
                mViewBiding.r.visibility = View.VISIBLE
                mViewBiding.s.visibility = View.GONE
            }
        }
        // The same drawing as changePlayMode, but without posting an order; a currentLoop outside
        // 1 to 3 draws nothing.
        when (currentLoop) {
            1 -> {
                currentLoop = 1
                mViewBiding.E.setImageResource(2131558566)
                mViewBiding.i0.setText(2131755606)
                mViewBiding.l0.setText(2131755606)
                mViewBiding.l0.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(2131558714),
                    null,
                    null,
                    null
                )
            }
            2 -> {
                currentLoop = 2
                mViewBiding.E.setImageResource(2131558567)
                mViewBiding.i0.setText(2131756085)
                mViewBiding.l0.setText(2131756085)
                mViewBiding.l0.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(2131558568),
                    null,
                    null,
                    null
                )
            }
            3 -> {
                currentLoop = 3
                mViewBiding.E.setImageResource(2131558569)
                mViewBiding.i0.setText(2131755940)
                mViewBiding.l0.setText(2131755940)
                mViewBiding.l0.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(2131558570),
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * A confirmation dialog; only its OK action goes on to onDeleteDeviceConfirmed.
     */
    private fun onDeleteDeviceClick(activity: DeviceDetailActivity, v: View) {
        HisignDialog.MessageDialogBuilder(activity)
            .setMessage(activity.resources.getString(R.string.device_detail_msg_11))
            .addAction(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .addAction(
                0,
                R.string.ok,
                3
            ) { dialog, which -> onDeleteDeviceConfirmed(activity, dialog, which) }
            .show()
    }

    /**
     * t 0 posts order 59 and then sends both the ID and the BLE address on
     * "disconnect_ble_device"; any other t posts order 40. In both cases the database row is
     * deleted before showProgressThenFinish.
     */
    private fun onDeleteDeviceConfirmed(activity: DeviceDetailActivity, dialog: HisignDialog, which: Int) {
        if (activity.deviceEntity?.t == 0) {
            // t == 0: the device is also dropped from the BLE connections
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        59,
                        activity.deviceEntity?.ID.toString(),
                        activity.deviceEntity
                    )
                )
            LiveEventBus.get<String>("disconnect_ble_device").post(activity.deviceEntity?.ID.toString())
            LiveEventBus.get<String>("disconnect_ble_device").post(activity.deviceEntity?.ble_address.toString())
        } else {
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        40,
                        activity.deviceEntity?.ID.toString(),
                        activity.deviceEntity
                    )
                )
        }
        AppDatabase.getInstance(activity).getDeviceDao().delete(activity.deviceEntity)
        activity.lifecycleScope.launch {
            activity.showProgressThenFinish()
        }
    }

    /**
     * Only RESULT_OK is handled, and a missing "index" extra means slot 1.
     */
    private fun onRequestDataResult(activity: DeviceDetailActivity, it: ActivityResult) {
        if (it.resultCode == RESULT_OK) {
            val index = it.data?.getIntExtra("index", 1) ?: 1
            activity.lifecycleScope.launch {
                setPlayingNumAfterDelay(activity) { index }
            }
        }
    }

    private fun hideTimesPicker(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.H.visibility =
            View.GONE
    }

    /**
     * Opening the picker selects the current count: the text "5" selects wheel index 4, matching
     * the "1" to "99" list built in initView. j0 must hold a whole number, or toInt throws.
     */
    private fun toggleTimesPicker(activity: DeviceDetailActivity, v: View) {
        if (activity.mViewBiding.H.visibility == View.VISIBLE) {
            activity.mViewBiding.H.visibility =
                View.GONE
        } else {
            activity.mViewBiding.H.visibility =
                View.VISIBLE
            activity.mViewBiding.x0.setSeletion(activity.mViewBiding.j0.text.toString().toInt() - 1)
        }
    }

    private fun cancelTimesPicker(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.H.visibility =
            View.GONE
    }

    /**
     * The chosen count is stored under "send_to_device_times" plus the device ID (for example
     * "send_to_device_times12"), written into j0, and sent through CodeConvertUtils.editPlayTimes
     * together with the BLE address.
     */
    private fun onTimesConfirmed(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        val key = "send_to_device_times" + activity.deviceEntity?.ID
        DataStoreUtils.putSyncData(
            key,
            activity.mViewBiding.x0.seletedItem.toInt()
        )

        activity.mViewBiding.j0.text =
            activity.mViewBiding.x0.seletedItem
        activity.mViewBiding.H.visibility =
            View.GONE
        LiveEventBus.get<PlayByNumEntity>("send_to_device_play_by_num")
            .post(
                PlayByNumEntity(
                    CodeConvertUtils.editPlayTimes(
                        activity.mViewBiding.x0.seletedItem.toInt(),
                        activity.deviceEntity?.ble_address.toString()
                    ),
                    activity.deviceEntity?.ID.toString(),
                    activity.deviceEntity
                )
            )
    }

    /**
     * Every extra is a string, so missing values arrive as "null".
     */
    private fun openChangePassword(activity: DeviceDetailActivity, v: View) {
        activity.startActivity(
            Intent(
                activity,
                DeviceChangpwdActivity::class.java
            )
                .putExtra("name", activity.deviceEntity?.ble_name.toString())
                .putExtra("address", activity.deviceEntity?.ble_address.toString())
                .putExtra("deviceId", activity.deviceEntity?.ID.toString())
        )
    }

    /**
     * Checking starts a 30-second countdown and calls connectDevice. Unchecking clears both
     * connect flags and, if a GATT client exists, turns notifications off and forgets both
     * characteristics so the next discovery takes them again, then disconnects and closes the
     * client.
     */
    private fun onConnectCheckedChanged(activity: DeviceDetailActivity, v: CompoundButton, checked: Boolean) {
        if (checked) {
            activity.isConnectting = true
            activity.countDownTimer(9)
            activity.connectDevice()
        } else {
            activity.isBLEConnectting = false
            activity.isConnectting = false
            if (activity::bluetoothGatt.isInitialized) {
                if (activity.notifyCharacteristic != null) {
                    activity.bluetoothGatt
                        .setCharacteristicNotification(activity.notifyCharacteristic, false)
                }
                activity.notifyCharacteristic = null
                activity.writeCharacteristic = null
                // close releases the client, but the lateinit field keeps the closed object, so
                // isInitialized stays true afterwards.
                activity.bluetoothGatt.disconnect()
                activity.bluetoothGatt.close()
            }
        }
    }

    /**
     * lightUpOrRest receives m: m 0 sends order 56, and any other value, including null, sends 55.
     */
    private fun onLightClick(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        activity.lightUpOrRest(activity.deviceEntity?.m, activity.deviceEntity?.ID.toString())
    }

    /**
     * All three play-mode views behave alike: each advances the mode one step, whichever one was
     * tapped.
     */
    private fun onPlayModeOne(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        activity.changePlayMode()
    }

    private fun onPlayModeTwo(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        activity.changePlayMode()
    }

    private fun onPlayModeThree(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        activity.changePlayMode()
    }

    private fun sendOrder70(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(
                SingleDeviceOrderEntity(
                    70,
                    activity.deviceEntity?.ID.toString(),
                    activity.deviceEntity
                )
            )
    }

    private fun sendOrder80(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(
                SingleDeviceOrderEntity(
                    80,
                    activity.deviceEntity?.ID.toString(),
                    activity.deviceEntity
                )
            )
    }

    /**
     * needToUpgrade is true whenever softNewestResponse holds any value.
     */
    private fun openDeviceInfo(activity: DeviceDetailActivity, v: View) {
        activity.startActivity(
            Intent(
                activity,
                DeviceInfoActivity::class.java
            )
                .putExtra("deviceEntity", activity.deviceEntity)
                .putExtra("needToUpgrade", activity.mViewModel.softNewestResponse.value != null)
        )
    }

    private fun showDeleteView(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.v0.visibility =
            View.VISIBLE
        activity.mViewBiding.f.visibility =
            View.VISIBLE
    }

    private fun hideDeleteView(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.v0.visibility =
            View.GONE
        activity.mViewBiding.f.visibility =
            View.GONE
    }

    /**
     * For slots 3 and 7 this sends {"DelFileList":[3,7]} as GBK bytes, together with the device
     * ID.
     */
    private fun deletePlaylistConfirmed(activity: DeviceDetailActivity, dialog: HisignDialog, which: Int) {
        val map: LinkedHashMap<String?, Any?> = LinkedHashMap()
        map["DelFileList"] = activity.currentDeleteList
        LiveEventBus.get<DeletePlaylistEntity>("send_to_device_delete_playlist").post(
            DeletePlaylistEntity(
                JsonUtils.toJson(map).toByteArray(charset("GBK")),
                activity.deviceEntity?.ID.toString()
            )
        )
        // If b was checked, unchecking it fires onSelectAllChanged, which clears every checkbox in
        // the delete list; if it was already unchecked, nothing fires.
        activity.mViewBiding.b.isChecked = false
    }

    /**
     * Swaps l for k and fills the delete list with synchronized slots only.
     */
    private fun showDeletePanel(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.l.visibility =
            View.GONE
        activity.mViewBiding.k.visibility =
            View.VISIBLE
        activity.mViewBiding.m0.setText(R.string.device_detail_msg_6)
        val array: List<PlayListEntity> =
            activity.playlistAdapter.items
        // A shop device skips its first row, since slot 1 holds the ad; subList then needs at
        // least one row, or it throws.
        val dataPlayListArray = if (activity.deviceEntity?.isShop.equals("YES")) {
            array.subList(1, activity.playlistAdapter.itemCount)
        } else {
            array
        }
        // Only rows with is_synchronized 1 can be deleted; an empty result submits an empty list.
        val data = dataPlayListArray.filter {
            it.is_synchronized == 1
        }

        if (data.isNotEmpty()) {
            activity.playlistdeleteAdapter.submitList(data)
        } else {
            activity.playlistdeleteAdapter.submitList(arrayListOf())
        }

    }

    private fun hideDeletePanel(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.b.isChecked = false
        activity.mViewBiding.l.visibility =
            View.VISIBLE
        activity.mViewBiding.k.visibility =
            View.GONE
        activity.mViewBiding.m0.setText(R.string.device_detail_msg_2)
    }

    private fun onPlaylistItemClick(
        activity: DeviceDetailActivity,
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
        activity.lifecycleScope.launch {
            handlePlayItemClick(activity, adapter as BaseQuickAdapter<PlayListEntity, *>, position)
        }
    }

    /** The device has not reported its size yet: ask to connect it first. */
    private fun showDeviceSizeTip(activity: DeviceDetailActivity) {
        HisignDialog.MessageDialogBuilder(activity)
            .setMessage(R.string.connect_device_fist)
            .addAction(R.string.btn_ok) { dialog, _ -> dialog?.dismiss() }
            .show()
    }

    private fun onPlaylistItemEdit(
        activity: DeviceDetailActivity,
        requestDataLauncher: ActivityResultLauncher<Intent>,
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
        activity.deviceEntity?.h
        activity.deviceEntity?.w
        // Only an explicit 0 blocks editing: with a null entity both comparisons are false, so
        // AddAnimationsActivity opens without an entity.
        if (activity.deviceEntity?.h == 0 || activity.deviceEntity?.w == 0) {
            activity.runOnUiThread {
                showDeviceSizeTip(activity)
            }
        } else {
            requestDataLauncher.launch(
                Intent(
                    activity,
                    AddAnimationsActivity::class.java
                )
                    .putExtra("from", "deviceDetail")
                    .putExtra("deviceId", (adapter.getItem(position) as PlayListEntity?)?.device_id.toString())
                    .putExtra("index", (adapter.getItem(position) as PlayListEntity?)?.ID)
                    .putExtra("deviceEntity", activity.deviceEntity)
            )
        }
    }

    private fun showProgressAndSendOrder20() {
        showProgressDialog()
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(
                SingleDeviceOrderEntity(
                    20,
                    deviceEntity?.getID().toString(), deviceEntity
                )
            )
    }

    /**
     * Also stores the manager and the adapter; a device without an adapter returns false, which
     * initData treats as Bluetooth being off.
     */
    private fun isOpenBluetooth(): Boolean {
        mBluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = mBluetoothManager.adapter ?: return false
        return mBluetoothAdapter.isEnabled
    }

    //region network
    // state 0 means disconnected, the other states show the connection panel
    fun networkStateChange(state: Int) {
        // Each state sets currentNetworkState and the connect panel: 1 shows ap_connected without
        // rlName, 2 shows ble_connected with rlName, and 3 shows "Wi-Fi" with the Wi-Fi hints and
        // icon. Any other value leaves both the state and the views unchanged.
        when (state) {
            0 -> {
                currentNetworkState = 0
                mViewBiding.n.visibility = View.VISIBLE
                mViewBiding.layoutConnected.visibility = View.GONE
            }
            1 -> {
                currentNetworkState = 1
                mViewBiding.n.visibility = View.GONE
                mViewBiding.layoutConnected.visibility = View.VISIBLE
                mViewBiding.d0.text =
                    resources.getString(R.string.connected) + resources.getString(R.string.ap_connected)
                mViewBiding.rlName.visibility = View.GONE
                mViewBiding.i.hint = resources.getString(R.string.name_hint)
                mViewBiding.j.hint = resources.getString(R.string.password_hint)
                mViewBiding.B.setImageResource(R.drawable.ic_wifi_24dp)
            }
            2 -> {
                currentNetworkState = 2
                mViewBiding.n.visibility = View.GONE
                mViewBiding.layoutConnected.visibility = View.VISIBLE
                mViewBiding.d0.text =
                    resources.getString(R.string.connected) + resources.getString(R.string.ble_connected)
                mViewBiding.rlName.visibility = View.VISIBLE
                mViewBiding.i.hint = resources.getString(R.string.name_hint)
                mViewBiding.j.hint = resources.getString(R.string.password_hint)
                mViewBiding.B.setImageResource(R.drawable.ic_wifi_24dp)

            }
            3 -> {
                currentNetworkState = 3
                mViewBiding.n.visibility = View.GONE
                mViewBiding.layoutConnected.visibility = View.VISIBLE
                mViewBiding.d0.text = resources.getString(R.string.connected) + "Wi-Fi"
                mViewBiding.rlName.visibility = View.GONE
                mViewBiding.i.hint = resources.getString(R.string.name_from_wifi)
                mViewBiding.j.hint = resources.getString(R.string.password_from_wifi)
                mViewBiding.B.setImageResource(R.drawable.ic_network_wifi_24dp)
            }
        }
    }

    //endregion

    private fun onConnectDialogCancel() {
        mViewBiding.M.isChecked = false
        cancelContextLoadingNow()
        cancelLoadingDialogNow()
    }

    private fun onConnectDialogConfirm() {
        connectDevice()
    }

    private fun openBluetooth() {
        enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /**
     * Clears the playing slot, reloads localPlaylist from the database on the calling thread, and
     * shows 50 empty slots numbered 1 to 50. Order 57 is posted after 200 ms. The rows shown are
     * placeholders, not the database rows.
     */
    fun refreshPlaylist() {
        mViewModel.isPlayingNum.set(0)
        val playlistDao = AppDatabase.getInstance(this).getPlayListDao()
        mViewModel.localPlaylist = (
            playlistDao.getAllByDeviceId(
                deviceEntity?.getID().toString()
            ).toMutableList()
        )
        runOnUiThread {
            // 50 empty slots for this device
            val list = ArrayList<PlayListEntity>()
            for (i in 1..50) {
                list.add(PlayListEntity(i, device_id = deviceEntity?.getID().toString()))
            }
            playlistAdapter.submitList(list)
        }
        lifecycleScope.launch {
            delay(200)
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        57, deviceEntity?.getID().toString(), deviceEntity
                    )
                )
        }
    }

    /**
     * Needs both a name and a password. State 1 updates the first saved access point or inserts
     * one, state 3 rewrites the Wi-Fi history, and states 0 and 2 save nothing.
     */
    private fun saveNetworkInfo() {
        if (!TextUtils.isEmpty(currentName) && !TextUtils.isEmpty(currentPWD)) {
            if (currentNetworkState == 1) {
                val ap = AppDatabase.getInstance(this).getConnectDao().getAp()
                if (ap != null && ap.size > 0) {
                    val entity = ap[0]
                    entity.type = 1
                    entity.name = currentName
                    entity.password = currentPWD
                    AppDatabase.getInstance(this).getConnectDao().insert(entity)
                } else {
                    AppDatabase.getInstance(this).getConnectDao()
                        .insert(ConnectEntity(type = 1, name = currentName, password = currentPWD))
                }
            } else if (currentNetworkState == 3) {
                var wifi: MutableList<ConnectEntity> = AppDatabase.getInstance(this).getConnectDao().getWifi().toMutableList()
                var entity: ConnectEntity? = null
                var index = -1
                if (wifi.size > 0) {
                    // Every stored Wi-Fi row is deleted while the loop looks for one whose name
                    // equals currentName; if several match, the last one wins.
                    for (i in 0 until wifi.size) {
                        AppDatabase.getInstance(this).getConnectDao().delete(wifi[i])
                        if (wifi[i].name.equals(currentName)) {
                            entity = wifi[i]
                            index = i
                        }
                    }
                }
                // A known name is updated in place, so [A, B, C] with B gives [A, B', C], while a
                // new name D gives [A, B, D]. Every row is then inserted again, and the same list
                // feeds the history adapter.
                if (entity != null) {
                    entity.type = 0
                    entity.name = currentName
                    entity.password = currentPWD
                    wifi[index] = entity
                } else {
                    // keep at most two older entries besides the new one
                    if (wifi.size > 2) {
                        wifi = wifi.take(2).toMutableList()
                    }
                    wifi.add(ConnectEntity(type = 0, name = currentName, password = currentPWD))
                }
                for (item in wifi) {
                    AppDatabase.getInstance(this).getConnectDao().insert(item)
                }
                connectHistoryAdapter.submitList(wifi)
            }
        }
    }

    @SuppressLint("SetTextI18n")

    private fun lightUpOrRest(isRest: Int? = 0, id: String?) {
        // Only 0 sends order 56; null and every other value send 55. The default 0 applies only
        // when the argument is left out.
        if (isRest == 0) {
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").post(
                SingleDeviceOrderEntity(
                    56,
                    id.toString(), deviceEntity
                )
            )
        } else {
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").post(
                SingleDeviceOrderEntity(55, id.toString(), deviceEntity)
            )
        }
    }

    /**
     * Runs only while the activity is resumed and waits otherwise. Every row's flag is reset and
     * the row whose ID equals srlNum is flagged; with m 0 its file loads into F, otherwise F turns
     * black.
     */
    fun setPlayingNum(srlNum: Int) {
        srlNum.toString()
        lifecycleScope.launchWhenResumed {


            val oldPlayingNum = mViewModel.isPlayingNum.get()
            mViewModel.isPlayingNum.set(srlNum)

            playlistAdapter.items.forEach { s ->
                s.isPlaying = false
                if (srlNum == s.ID) {
                    s.isPlaying = true
                    if (deviceEntity?.getM() == 0) {
                        if (s.file_url.toString().contains(".gif")) {
                            Glide.with(mViewBiding.F).asGif().load(s.file_url)
                                .placeholder(2131558559).into(mViewBiding.F)
                        } else {
                            Glide.with(mViewBiding.F).load(s.file_url)
                                .placeholder(2131558559).into(mViewBiding.F)
                        }
                    } else {
                        mViewBiding.F.setImageResource(com.tornerex.library.commondialog.R.color.black)
                    }
                }
            }

            // Slot N sits at adapter position N minus 1, so moving from slot 3 to slot 5 redraws
            // positions 2 and 4, and srlNum 0 redraws only the old row.
            if (oldPlayingNum == 0) {
                if (srlNum > 0) {
                    playlistAdapter.notifyItemChanged(srlNum - 1)
                }
            } else if (oldPlayingNum > 0) {
                playlistAdapter.notifyItemChanged(oldPlayingNum - 1)
                if (srlNum > 0) {
                    playlistAdapter.notifyItemChanged(srlNum - 1)
                }
            }

        }


    }

    /**
     * Shows the full connect form e over the screen. Taps on e itself are swallowed, and p now
     * closes the form through onConnectDialogButtonClicked.
     */
    private fun showConnectDialog(address: String, id: String, name: String) {
        cancelLoadingDialog()
        mViewBiding.e.visibility=View.VISIBLE
        mViewBiding.e.setOnClickListener { }
        mViewBiding.p.setOnClickListener {
            onConnectDialogButtonClicked(it)
        }
        mViewBiding.V.text = resources.getString(R.string.device_tip9) + ": " + name
        mViewBiding.f0.text = resources.getString(R.string.device_tip7) + id
        mViewBiding.h.setBackgroundResource(R.drawable.bg_btn_calendar2)
        mViewBiding.W.visibility = View.GONE
        // While i has focus in state 3 and already holds text, the saved Wi-Fi list opens in g;
        // with no saved rows or with empty text, g hides.
        mViewBiding.i.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (currentNetworkState == 3) {
                        if ((mViewBiding.i.text?.length ?: 0) > 0) {
                            val wifi = AppDatabase.getInstance(this).connectDao.getWifi()
                            if (wifi != null && wifi.size > 0) {
                                mViewBiding.g.visibility = View.VISIBLE
                                connectHistoryAdapter.submitList(wifi)
                            } else {
                                mViewBiding.g.visibility = View.GONE
                            }
                        } else {
                            mViewBiding.g.visibility = View.GONE
                        }
                    }
                    mViewBiding.i.setBackgroundResource(R.drawable.bg_btn_calendar3)

                } else {
                    mViewBiding.i.setBackgroundResource(R.drawable.bg_btn_calendar2)
                }
            }
        mViewBiding.j.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mViewBiding.j.setBackgroundResource(R.drawable.bg_btn_calendar3)
                } else {
                    mViewBiding.j.setBackgroundResource(R.drawable.bg_btn_calendar2)
                }
            }
        // Leaving h with fewer than 8 characters opens the password error dialog, while exactly 8
        // characters hides W.
        mViewBiding.h.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mViewBiding.h.setBackgroundResource(R.drawable.bg_btn_calendar3)
                mViewBiding.W.visibility = View.GONE
            } else {
                mViewBiding.h.setBackgroundResource(R.drawable.bg_btn_calendar2)
                if (mViewBiding.h.text.length < 8) {
                    showPasswordErrorDialog()
                } else if (mViewBiding.h.text.length == 8) {
                    mViewBiding.h.setBackgroundResource(R.drawable.bg_btn_calendar2)
                    mViewBiding.W.visibility = View.GONE
                }
                val pwd = mViewBiding.h.text.length.toString()

            }

        }
        // h is refilled with the device password remembered in DataStore for this address; an
        // unknown address gives an empty field.
        var first = DataStoreUtils.getSyncData("connect_ap_device_pwd${address}", "")
        mViewBiding.h.setText(first)

        // State 1 fills name and password from the first saved access point. State 3 uses the
        // current SSID: an "unknown ssid" answer falls back to the first saved Wi-Fi entry,
        // otherwise the password of the saved entry with that name is filled in, the last match
        // winning. A null SSID changes nothing.
        if (currentNetworkState == 1) {
            val ap = AppDatabase.getInstance(this@DeviceDetailActivity).connectDao.getAp()
            if (ap != null) {
                if (ap.isNotEmpty()) {
                    mViewBiding.i.setText(ap[0].name.toString())
                    mViewBiding.j.setText(ap[0].password.toString())
                }
            }
        } else if (currentNetworkState == 3) {
            val connectWifiSsid = APUtils.getConnectWifiSsid()
            if (connectWifiSsid != null) {
                if (connectWifiSsid.contains("unknown ssid")) {
                    mViewBiding.i.setText("")
                    mViewBiding.j.setText("")
                    val wifi =
                        AppDatabase.getInstance(this@DeviceDetailActivity).connectDao.getWifi()
                    if (wifi != null) {
                        if (wifi.size > 0) {
                            mViewBiding.i.setText(wifi[0].name.toString())
                            mViewBiding.j.setText(wifi[0].password.toString())
                        }

                    }
                } else {
                    mViewBiding.i.setText(connectWifiSsid)
                    val wifi =
                        AppDatabase.getInstance(this@DeviceDetailActivity).connectDao.getWifi()
                    if (wifi != null) {
                        for (data in wifi) {
                            if (data.name == (this@DeviceDetailActivity.mViewBiding.i.text.toString())
                            ) {
                                this@DeviceDetailActivity.mViewBiding.j.setText(data.password.toString())

                            }
                        }
                    }
                }
            }
        }
        // The checks run in order, and the first failure stops with a toast: h0 visible, empty
        // Wi-Fi name, empty Wi-Fi password, empty device password, device password shorter than 8.
        // For example, "1234567" is rejected and "12345678" accepted.
        mViewBiding.P.setOnClickListener {
            mViewBiding.g.visibility = View.GONE
            if (mViewBiding.h0.visibility == View.VISIBLE) {
                toast(resources.getString(R.string.open_ap_error_tips))
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(mViewBiding.i.text)) {
                currentName = mViewBiding.i.text.toString()
            } else {
                toast(resources.getString(R.string.wifi_name_not_null))
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(mViewBiding.j.text)) {
                currentPWD = mViewBiding.j.text.toString()
            } else {
                toast(resources.getString(R.string.wifi_pwd_not_null))
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(mViewBiding.h.text)) {
                if (mViewBiding.h.text.length < 8) {
                    toast(resources.getString(R.string.please_enter_device_pwd))
                    showPasswordErrorDialog()
                    return@setOnClickListener
                } else {
                    // Only a passing form sets currentDevicePwd and isConnectting, stores the
                    // remember flag, the names and the device password in DataStore, and starts
                    // showConnectDialogOnMain.
                    currentDevicePwd = mViewBiding.h.text.toString()
                    isConnectting = true
                    DataStoreUtils.putSyncData("connect_ap_remember", true)
                    DataStoreUtils.putSyncData(
                        "connect_ap_name",
                        mViewBiding.i.text.toString()
                    )
                    DataStoreUtils.putSyncData(
                        "connect_ap_pwd",
                        mViewBiding.j.text.toString()
                    )
                    DataStoreUtils.putSyncData(
                        "connect_ap_device_pwd${address}",
                        mViewBiding.h.text.toString()
                    )
                    lifecycleScope.launch {
                        showConnectDialogOnMain(this@DeviceDetailActivity)
                    }
                    DataStoreUtils.putSyncData(
                        "connect_ap_device_pwd${address}",
                        mViewBiding.h.text.toString()
                    )
                }
            } else {
                toast(resources.getString(R.string.device_pwd_not_null))
                return@setOnClickListener
            }
        }
    }

    /**
     * Closes the form the same way p does in initConnectView: hides e, stops the countdown, resets
     * num to 45 and unchecks M, which disconnects the GATT client.
     */
    private fun onConnectDialogButtonClicked(view: View) {
        mViewBiding.e.visibility=View.GONE
        timer?.cancel()
        num = 45
        mViewBiding.M.isChecked=false
    }

    /**
     * The dialog work runs in lifecycleScope on the main thread, so this can be called from a GATT
     * callback; handleCode0 passes the device address as bleName.
     */
    internal fun showConnectOnlyPwdDialog(bleName: String, device: BluetoothDevice) {
        try {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    showConnectOnlyPwdDialogAction(bleName, device)
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Cancel only closes the dialog. The other action saves the binding with "Bluetooth" for t 0
     * and "WiFi" otherwise, followed by n, ID, height and width.
     */
    private fun showEquipmentDialog(){
        val builder = HisignDialog.MessageDialogBuilder(this)
        builder.setTitle(R.string.device_tip21)
        builder.setMessage(R.string.device_tip22)
        builder.addAction(R.string.device_tip28) { dialog, _ ->
            dialog.dismiss()
        }
        builder.addAction(R.string.device_tip23) { _, _ ->
            mViewModel.equipmentBindingSave(
                EquipmentBindingSaveRequest(
                    if (deviceEntity?.t == 0) "Bluetooth" else "WiFi",
                    deviceEntity?.n.toString(),
                    deviceEntity?.ID.toString(),
                    deviceEntity?.h ?: 0,
                    deviceEntity?.w ?: 0
                )
            )
        }
        builder.show()
    }

    /**
     * Any text containing "http" or ".html" is opened as a page in AdWebviewActivity; any other
     * text becomes the message of a dialog.
     */
    private fun showGuide(it:String){
        if (it.contains("http") || it.contains(".html")) {
            startActivity(
                Intent(
                    this@DeviceDetailActivity,
                    AdWebviewActivity::class.java
                ).putExtra("url", it)
            )
        } else {
            val builder = HisignDialog.MessageDialogBuilder(this)
            builder.setMessage(it)
            builder.addAction("OK") { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }
    }

    /**
     * Like the TCP and Wi-Fi variants below, this switches to the main thread, so callers on a
     * GATT or other worker thread can use it.
     */
    private fun showPasswordErrorDialog(){
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                showPasswordErrorDialogAction()
            }
        }
    }

    /**
     * Writes the ad URL into the first local row only for a shop device with a non-empty ad URL;
     * localPlaylist must then hold at least one row, or the index throws.
     */
    fun showShopDeviceFirstPlace(){
        if (deviceEntity?.isShop == "YES" && !TextUtils.isEmpty(mViewModel.deviceAdResponse.value?.adUrl)) {
            mViewModel.localPlaylist[0].file_url= mViewModel.deviceAdResponse.value?.adUrl
        }
    }

    /**
     * initDeviceInfo uses 1.0 for an active device and 0.4 otherwise, and all these views are
     * dimmed together.
     */
    private fun viewsChangeAlpha(alpha: Float) {
        mViewBiding.E.alpha = alpha
        mViewBiding.i0.alpha = alpha
        mViewBiding.x.alpha = alpha
        mViewBiding.D.alpha = alpha
        mViewBiding.z.alpha = alpha
        mViewBiding.N.alpha = alpha
        mViewBiding.c0.alpha = alpha
        mViewBiding.b0.alpha = alpha
        mViewBiding.w0.alpha = alpha
        mViewBiding.L.alpha = alpha
        mViewBiding.q.alpha = alpha
        mViewBiding.r.alpha = alpha
        mViewBiding.s.alpha = alpha
        mViewBiding.k0.alpha = alpha
        mViewBiding.j0.alpha = alpha
        mViewBiding.O.alpha = alpha
        mViewBiding.A.alpha = alpha
    }

    fun showTCPConnectErrorDialog() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                showTcpConnectErrorDialogAction()
            }
        }
    }

    fun showWifiConnectErrorDialog() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                showWifiConnectErrorDialogAction()
            }
        }
    }

    /**
     * A first call without a scanner goes through initBluetoothScanner, which sets scanner and
     * calls back in here to start scanning.
     */
    private fun startScan() {
        if (!isScanning) {
            // 开始扫描设备
            if (::scanner.isInitialized) {
                scanner!!.startScan(scanCallback)
                isScanning = true
            } else {
                initBluetoothScanner()
            }
        }
    }

    /**
     * DeviceService is stopped and started again only when AppManager reports it absent; a service
     * that is already running is left alone.
     */
    private fun startServiceIfNeeded() {
        AppManager.isServiceExisted(applicationContext, DeviceService::class.java.name).toString()
        if (!AppManager.isServiceExisted(applicationContext, DeviceService::class.java.name)) {
            stopService(Intent(applicationContext, DeviceService::class.java))
            startService(Intent(applicationContext, DeviceService::class.java))
        }
    }

    /**
     * Stops only while Bluetooth is enabled; otherwise isScanning keeps its current value.
     */
    private fun stopScan() {
        if (isScanning && scanner != null) {
            if (::mBluetoothAdapter.isInitialized && mBluetoothAdapter.isEnabled) {
                scanner!!.stopScan(scanCallback)
                isScanning = false
            }
        }
    }

    /**
     * Devices without a name are ignored. The first one whose name equals ble_name as text becomes
     * currentBleDevice, ends the scan and, if a connection was requested, calls connectDevice; the
     * request flag is cleared afterwards.
     */
    fun addDeviceList(device: MyDevice) {
        device.device?.let {
            val deviceName = it.name
            if (deviceName != null) {
                deviceEntity?.ble_name
                if (deviceName == deviceEntity?.ble_name.toString()) {
                    currentBleDevice = device.device
                    stopScan()
                    if (isBLEConnectting) {
                        connectDevice()
                    }
                    isBLEConnectting = false
                }
            }
        }
    }

    /**
     * Any running countdown is cancelled first. Type 9 gives 30 seconds and any other type 45; the
     * timer runs for num plus 1 seconds (31000 ms for type 9) and ticks every second. Tick and
     * finish handling wait for the resumed state, and the finish resets num to 45.
     */
    fun countDownTimer(type: Int) {
        timer?.cancel()
        num = if (type == 9) {
            30
        } else {
            45
        }
        timer = object : CountDownTimer(1000L * (num + 1), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                lifecycleScope.launchWhenResumed {
                    onCountDownTick()
                }
            }

            override fun onFinish() {
                lifecycleScope.launchWhenResumed {
                    handleCountDownFinish(type)
                }
                timer?.cancel()
                num = 45
            }
        }
        timer?.start()
    }

    // 在头部或尾部补 "0",直到长度为 targetLen 的整数倍
    fun fillZero(src: String?, targetLen: Int, head: Boolean): String? {
        // Examples: "abc" with targetLen 2 and head true gives "0abc", "ab" stays "ab", and ""
        // stays "". A targetLen of 0 makes the modulo throw ArithmeticException.
        if (src == null) {
            return null
        }
        val sb = StringBuilder(src)
        while (sb.length % targetLen != 0) {
            if (head) {
                sb.insert(0, "0")
            } else {
                sb.append("0")
            }
        }
        return sb.toString()
    }

    /**
     * mViewModel is set first because every observer below reads it. The "ble_connecting" key uses
     * observeSticky, so a value posted before this screen subscribed is still delivered.
     */
    override fun initData() {
        mViewModel = getViewModel(DeviceDetailViewModel::class.java)
        //accept ble connect error
        LiveEventBus.get<Any>("ble_connecting").observeSticky(this, DeviceDetailObserver(this, 0))

        //connect device err 11
        LiveEventBus.get<Any>("device_connect_error_msg").observe(this, DeviceDetailObserver(this, 11))

        // With Bluetooth on, the scanner is built and a scan starts at once; with it off, the
        // system is asked to enable it.
        if (isOpenBluetooth()) {
            initBluetoothScanner()
        } else {
            openBluetooth()
        }

        // Draws the device from the intent and, for TCP 1 with m 0, requests the newest software
        // at once. initDeviceInfo needs playlistAdapter, so initView must already have run.
        deviceEntity?.let {
            initDeviceInfo(it)
            if (it.TCP == 1 && it.m == 0) {
                it.run {
                    mViewModel.softNewest(
                        SoftNewestRequest(
                            n.toString(),
                            v.toString(),
                            w.toString(),
                            h.toString(),
                            s.toString()
                        )
                    )
                }
            }
        }

        //得到商用屏数据
        mViewModel.deviceAdResponse.observe(this) { response ->
            cancelLoadingDialogNow()
            // Both loaders close on any ad response; isShop is copied into the entity, and the
            // entity is saved before anything else happens.
            cancelContextLoadingNow()
            deviceEntity?.isShop = response.isShop
            deviceEntity?.let { AppDatabase.getInstance(this).deviceDao.insert(it) }
            // Only a shop device with an ad URL goes further: the ad is stored as slot 1 and
            // localPlaylist is reloaded. A non-shop answer stops after isShop is saved.
            if (response.isShop == "YES" && !TextUtils.isEmpty(response.adUrl)) {
                //保存广告数据
                AppDatabase.getInstance(BaseApplication.baseAppContext).playListDao.insert(
                    PlayListEntity(
                        ID = 1,
                        file_url = response.adUrl,
                        file_name = "shopAdPic",
                        width = response.wide,
                        height = response.hide,
                        times = response.playNum,
                        device_id = response.deviceId
                    )
                )

                with(mViewModel) {
                    localPlaylist = (
                        AppDatabase.getInstance(this@DeviceDetailActivity).playListDao
                            .getAllByDeviceId(deviceEntity?.ID.toString()).toMutableList()
                    )
                }

                //需要更新  判断尺寸
                if (response.renew == "YES" && response.wide <= deviceEntity?.w ?: 0 && response.hide <= deviceEntity?.h ?: 0) {
                    //广告资源有更新
                    //如果尺寸小或等于屏规格 要检查资源 大于提示错误
                    val items = response.adUrl.split("/")
                    // The file name is the URL's last path segment, so ".../ads/pic.jpg" is
                    // downloaded to "<app downloads dir>/pic.jpg". The size check reads as wide <=
                    // (w ?: 0), so a 1920 by 1080 ad fits a 1920 by 1080 screen, and a missing
                    // screen size only fits a 0 by 0 ad.
                    val picName = items[items.size - 1]
                    val fullPath = "${getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}${picName}"
//                ank下载资源文件推给远端
                    lifecycleScope.launch {
                        startAdDownload(response, fullPath)
                    }
                } else {
                    //尺寸对屏幕来说太大 toast 提示
                    if (response.renew == "YES" && (response.wide > deviceEntity?.w ?: 0 || response.hide > deviceEntity?.h ?: 0)) {
                        // A renewal larger than the screen in either dimension only shows a toast
                        // and stops, so order 38 is not sent for it.
                        toast(resources.getString(R.string.picture_oversize))
                        return@observe
                    }
                    //没有不需要处理 播放广告

                    if (connectSuccessId.isNotEmpty() && connectSuccessId == deviceEntity?.ID.toString()) {
                        return@observe
                    }
                    connectSuccessId = deviceEntity?.ID.toString()
                    LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                        .post(SingleDeviceOrderEntity(38, deviceEntity?.ID.toString(), deviceEntity))

                }
            }
        }

        // the server's files for the slots the device reported (#code:28) mark those slots synced
        mViewModel.deviceFileList.observe(this) { DeviceDetailPlaylistRefresh(this).invoke("") }

        //获取到广告临时文件地址
        mViewModel.adsoftNewestPath.observe(this) {
            //发布事件 给设备列表中获取的
            lifecycleScope.launch {
                DeviceDetailPlaylistRefresh(this@DeviceDetailActivity).invoke(it)
            }
            //给设备
            LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file")
                .post(
                    Send2DeviceEntity(
                        it,
                        deviceEntity?.w ?: 0,
                        deviceEntity?.h ?: 0,
                        0,
                        mViewModel.deviceAdResponse.value?.playNum ?: 0,
                        deviceEntity?.ID.toString(),
                    )
                )
        }

        LiveEventBus.get<Any>("GOT220").observe(this, DeviceDetailObserver(this, 15))
        //广告支持类型获取
        LiveEventBus.get<Any>("get_adtype_success").observe(this, DeviceDetailObserver(this, 16))


        //判断机器型号
        mViewModel.isEquipment.observe(this) { isSuccess ->
            if (isSuccess == null || isSuccess != 2) {
                // A null value or any value other than 2 offers binding first; only 2 goes
                // straight to checkAdDevice.
                showEquipmentDialog()
            } else {
                checkAdDevice()
            }
        }

        //判断设备绑定情况
        mViewModel.bindSuccess.observe(this, BindSuccessObserver(this))
        // A failed binding save still continues to checkAdDevice.
        mViewModel.bindFailed.observe(this) {
            checkAdDevice()
        }

        //设备密码错误
        LiveEventBus.get<Any>("device_password_error").observe(this, DeviceDetailObserver(this, 17))

        //设备密码错误 ble
        LiveEventBus.get<Any>("device_password_error_ble").observe(this, DeviceDetailObserver(this, 18))

        //修改设备密码错误
        LiveEventBus.get<Any>("device_password_change_error").observe(this, DeviceDetailObserver(this, 19))

        //删除节目单 success 20
        LiveEventBus.get<Any>("device_delete_playlist_success").observe(this, DeviceDetailObserver(this, 20))

        //删除节目单 error 21
        LiveEventBus.get<Any>("device_delete_playlist_error").observe(this, DeviceDetailObserver(this, 21))

        //删除节目单 time out 22
        LiveEventBus.get<Any>("device_delete_playlist_timeout").observe(this, DeviceDetailObserver(this, 22))

        //修改设备分辨率成功
        LiveEventBus.get<Any>("device_screen_change_success").observe(this, DeviceDetailObserver(this, 1))

        LiveEventBus.get<Any>("get_device_playlist_success").observe(this, DeviceDetailObserver(this, 2))

        //获取设备当前播放内容
        LiveEventBus.get<Any>("get_device_playing_srlnum").observe(this, DeviceDetailObserver(this, 3))

        //TCP连接成功
        LiveEventBus.get<Any>("tcp_connect_success").observe(this, DeviceDetailObserver(this, 4))

        //TCP连接断开
        LiveEventBus.get<Any>("tcp_disconnect_success").observe(this, DeviceDetailObserver(this, 5))

        //BLE连接断开
        LiveEventBus.get<Any>("disconnect_ble_device").observe(this, DeviceDetailObserver(this, 6))

        mViewModel.successMessage.observe(this, SuccessMessageObserver(this)
        )

        //指南状态
        mViewModel.guide.observe(this) {
            showGuide(it)
        }

        //得到设备码
        LiveEventBus.get<Any>("get_device_code_success").observe(this, DeviceDetailObserver(this, 7))
        //得到设备码
        LiveEventBus.get<Any>("get_device_code_success2").observe(this, DeviceDetailObserver(this, 8))

        //newest software version info
        mViewModel.softNewestResponse.observe(this) {
            //choose upgrade way
            mViewBiding.C.visibility = View.VISIBLE
            // C becomes visible as soon as a newer version is reported. The dialog appears only
            // with m 0; otherwise a toast shows lighting_up_first. isForce 2 makes the dialog
            // impossible to cancel, with a single download action.
            val device = deviceEntity
            if (device != null && device.m == 0) {
                if (it.isForce == 2) {
                    //forced upgrade
                    HisignDialog.MessageDialogBuilder(this@DeviceDetailActivity)
                        .setMessage(2131755742)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addAction(2131756208, ForcedVersionDownloadListener(it, this@DeviceDetailActivity))
                        .show()
                } else {
                    HisignDialog.MessageDialogBuilder(this@DeviceDetailActivity)
                        .setMessage(2131755744)
                        .addAction(R.string.cancel, ShowGuideListener())
                        .addAction(2131756207, OptionalVersionDownloadListener(it, this@DeviceDetailActivity))
                        .show()
                }
            } else {
                toast(resources.getString(R.string.lighting_up_first))
            }
        }

        //已经是最新的
        mViewModel.noNewVersion.observe(this) {
            // noNewVersion hides C and continues with the binding check.
            mViewBiding.C.visibility = View.GONE
            mViewModel.equipmentBindingCheck(DeviceNumberRequest(deviceEntity?.ID.toString()))
        }

        //return path file
        mViewModel.softNewestPath.observe(this) { it ->
            showProgressDialog(resources.getString(R.string.prepare_upload))
            // Both deviceEntity and softNewestResponse must be non-null here; otherwise the !!
            // operators throw.
            LiveEventBus.get<UpgradeRequest>("send_to_device_upgrade_file").post(
                UpgradeRequest(
                    deviceEntity!!,
                    mViewModel.softNewestResponse.value!!,
                    it
                )
            )
        }

        //device about to receive upgrade 9
        LiveEventBus.get<Any>("ank_upgrade_receive").observe(this, DeviceDetailObserver(this, 9))

        //device upgrade success 10
        LiveEventBus.get<Any>("ank_upgrade_success").observe(this, DeviceDetailObserver(this, 10))

        //device upgrade error 12
        LiveEventBus.get<Any>("ank_upgrade_error").observe(this, DeviceDetailObserver(this, 12))

        //set upgrade dialog show msg 13
        LiveEventBus.get<Any>("show_upgrade_dialog").observe(this, DeviceDetailObserver(this, 13))

        //delete device file 14
        LiveEventBus.get<Any>("show_deleting").observe(this, DeviceDetailObserver(this, 14))

    }

    /**
     * initConnectView registers the Wi-Fi receiver and the network callback here, so onDestroy can
     * count on both existing.
     */
    override fun initView(savedInstanceState: Bundle?) {
        deviceEntity = intent.getParcelableExtra("deviceEntity")
        initConnectView()
        // The title shows the device name; a null deviceEntity shows the text "null".
        mViewBiding.o0.text = deviceEntity?.N.toString()
        // The shadow behind the playlist panel closes the panel.
        mViewBiding.v0.setOnClickListener { hideDeleteView(this, it) }

        // Registered during setup, because the Activity Result API needs registration before the
        // activity starts; its result goes to onRequestDataResult.
        val requestDataLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onRequestDataResult(this, it) }
        mViewBiding.J.layoutManager = LinearLayoutManager(this)
        playlistAdapter = PlayListAdapter()
        // Tapping a row goes to handlePlayItemClick, and tapping the "update" child view opens the
        // editor through the launcher above.
        playlistAdapter.setOnItemClickListener { adapter, view, position ->
            onPlaylistItemClick(this, adapter, view, position)
        }
        playlistAdapter.addOnItemChildClickListener(R.id.update) { adapter, view, position ->
            onPlaylistItemEdit(this, requestDataLauncher, adapter, view, position)
        }
        mViewBiding.J.adapter = playlistAdapter

        mViewBiding.K.layoutManager = LinearLayoutManager(this)
        playlistdeleteAdapter = PlayListDeleteAdapter()
        // This uses the companion overload that takes the RecyclerView; it toggles the row's check
        // and refreshes the T button.
        playlistdeleteAdapter.setOnItemClickListener { adapter, view, position ->
            onPlaylistItemClick(this, mViewBiding.K, adapter, view, position)
        }
        mViewBiding.K.adapter = playlistdeleteAdapter
        // b checks or clears every row, and T collects the checked rows for deletion.
        mViewBiding.b.setOnCheckedChangeListener { v, checked -> onSelectAllChanged(this, v, checked) }
        mViewBiding.T.setOnClickListener { onDeleteClick(this, it) }
        // The panel swallows taps so they don't reach the shadow behind it.
        mViewBiding.f.setOnClickListener { }
        mViewBiding.z.setOnClickListener { showDeleteView(this, it) }
        mViewBiding.G.setOnClickListener { showDeletePanel(this, it) }
        mViewBiding.Y.setOnClickListener { hideDeletePanel(this, it) }
        mViewBiding.E.setOnClickListener { onPlayModeOne(this, it) }
        mViewBiding.i0.setOnClickListener { onPlayModeTwo(this, it) }
        mViewBiding.l0.setOnClickListener { onPlayModeThree(this, it) }
        mViewBiding.x.setOnClickListener { sendOrder70(this, it) }
        mViewBiding.D.setOnClickListener { sendOrder80(this, it) }
        mViewBiding.y.setOnClickListener { onLightClick(this, it) }
        mViewBiding.o.setOnClickListener { onBackClick(this, it) }
        mViewBiding.A.setOnClickListener { onAudioPermissionClick(this, it) }
        mViewBiding.v.setOnClickListener { openDeviceInfo(this, it) }
        mViewBiding.O.setOnClickListener { openChangePassword(this, it) }
        mViewBiding.U.setOnClickListener { onDeleteDeviceClick(this, it) }
        mViewBiding.L.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Only releasing the seek bar sends an order: level 1, 2 or 3 posts order 24, 25 or 26
            // and updates q, r and s the same way initDeviceInfo does. The progress dialog opens
            // for any level, but a level outside 1 to 3 posts nothing.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.progress
                showProgressDialog()
                when (seekBar?.progress) {

                    1 -> {
                        mViewBiding.q.visibility = View.GONE
                        mViewBiding.r.visibility = View.VISIBLE
                        mViewBiding.s.visibility = View.VISIBLE
                        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                            .post(
                                SingleDeviceOrderEntity(
                                    24, deviceEntity?.ID.toString(), deviceEntity
                                )
                            )
                    }

                    2 -> {
                        mViewBiding.q.visibility = View.VISIBLE
                        mViewBiding.r.visibility = View.GONE
                        mViewBiding.s.visibility = View.VISIBLE
                        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                            .post(
                                SingleDeviceOrderEntity(
                                    25, deviceEntity?.ID.toString(), deviceEntity
                                )
                            )
                    }

                    3 -> {
                        mViewBiding.q.visibility = View.VISIBLE
                        mViewBiding.r.visibility = View.VISIBLE
                        mViewBiding.s.visibility = View.GONE
                        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                            .post(
                                SingleDeviceOrderEntity(
                                    26, deviceEntity?.ID.toString(), deviceEntity
                                )
                            )
                    }
                }
            }

        })

        // Every programmatic change that flips M's checked state also passes through this
        // listener, so code that checks or unchecks M also connects or disconnects.
        mViewBiding.M.setOnCheckedChangeListener { v, checked -> onConnectCheckedChanged(this, v, checked) }
        mViewBiding.j0.setOnClickListener { toggleTimesPicker(this, it) }
        mViewBiding.k0.setOnClickListener { toggleTimesPicker(this, it) }
        mViewBiding.H.setOnClickListener { }
        mViewBiding.x0.setOffset(2)
        val timesList = mutableListOf<String>()
        // The wheel offers play counts as the strings "1" to "99". Zero is not among them.
        for (i in 1..99) {
            timesList.add(i.toString())
        }
        mViewBiding.x0.setItems(timesList)
        mViewBiding.p0.setOnClickListener { cancelTimesPicker(this, it) }
        mViewBiding.q0.setOnClickListener { onTimesConfirmed(this, it) }

    }

    /**
     * Teardown runs in order: order 59 is posted, the scan stops, the countdown is cancelled, the
     * GATT client (if one was made) is disconnected and closed, and then the network callback and
     * the Wi-Fi receiver from initConnectView are removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(
                SingleDeviceOrderEntity(
                    59, deviceEntity?.ID.toString(), deviceEntity
                )
            )
        stopScan()
        timer?.cancel()
        if (::bluetoothGatt.isInitialized) {
            bluetoothGatt.disconnect()
            bluetoothGatt.close()
        }
        unregisterNetworkCallback(networkCallback)
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * Only keyCode 4 is intercepted: the first visible overlay among e, v0 and H closes and the
     * event is consumed, and closing e also stops the countdown and unchecks M. Every other key
     * goes to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyCode.toString()
        return if (mViewBiding.e.visibility == View.VISIBLE && keyCode == 4) {
            mViewBiding.e.visibility = View.GONE
            timer?.cancel()
            num = 45
            mViewBiding.M.isChecked = false
            true
        } else if (mViewBiding.v0.visibility == View.VISIBLE && keyCode == 4) {
            mViewBiding.f.visibility = View.GONE
            mViewBiding.v0.visibility = View.GONE
            true
        } else if (mViewBiding.H.visibility == View.VISIBLE && keyCode == 4) {
            mViewBiding.H.visibility = View.GONE
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * For a device without TCP, the first resume shows the unsaved-device tips and does not fill
     * the list; later resumes show 50 empty slots and return. Any other TCP value rebuilds the
     * playlist on every resume.
     */
    override fun onResume() {
        super.onResume()
        deviceEntity?.let { entity ->
            if (entity.TCP == 0) {
                if (!isShowConnectTips) {
                    val list: MutableList<PlayListEntity> = mutableListOf()
                    for (i in 1..50) {
                        list.add(
                            PlayListEntity(
                                i, device_id = deviceEntity?.ID.toString()
                            )
                        )
                    }
                    playlistAdapter.submitList(list)
                    return
                }
                isShowConnectTips = false
                connectTipsDialog =
                    HisignDialog.MessageDialogBuilder(this).setMessage(R.string.direct_connect_unsave_device_tips)
                        .addAction(R.string.commen_cancel) { _, _ ->
                            connectTipsDialog?.dismiss()
                        }.addAction(R.string.commen_confirm) { _, _ ->
                            connectTipsDialog?.dismiss()
                        }.show()
            } else {
                refreshPlaylist()
            }
        }
    }

    /**
     * From API 24 the callback follows the default network; older versions register a
     * NetworkRequest with the builder's default capabilities.
     */
    fun registerNetworkCallback(networkCallback: NetworkCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 在API 24及以上版本中使用
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            // 在API 24以下版本中使用
            val networkRequest: NetworkRequest = NetworkRequest.Builder().build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    /**
     * Integer.toHexString gives lowercase two's-complement text, which is then padded to an even
     * length: 10 gives "0a", 255 gives "ff", 4095 gives "0fff", and -1 gives "ffffffff".
     */
    fun toHex(num: Int): String? {
        return fillZero(Integer.toHexString(num), 2, true)
    }

    fun unregisterNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun getViewBiding(): ActivityDeviceDetailBinding {
        // The root is inflated without a parent and must be a ConstraintLayout, or the cast below
        // throws ClassCastException.
        val view = layoutInflater.inflate(2131492933, null, false)

        // Looks up a child view that the layout must contain; the first missing one aborts the binding
        fun <T : View> required(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Views that must exist but are not kept in the binding are checked in layout order
        // inside the run blocks, ahead of the view that is passed on.
        return ActivityDeviceDetailBinding(
            view as ConstraintLayout,
            required<CheckBox>(2131296423),
            required<CheckBox>(2131296430),
            required<CheckBox>(2131296449),
            run {
                required<ConstraintLayout>(2131296509)
                required<ConstraintLayout>(2131296510)
            },
            run {
                required<ConstraintLayout>(2131296512)
                required<ConstraintLayout>(2131296528)
            },
            required<CardView>(2131296588),
            required<EditText>(2131296651),
            required<EditText>(2131296655),
            required<EditText>(2131296662),
            required<Group>(2131296733),
            required<Group>(2131296734),
            required<Group>(2131296736),
            required<Group>(2131296750),
            required<ImageView>(2131296826),
            required<ImageView>(2131296828),
            required<ImageView>(2131296836),
            required<ImageView>(2131296837),
            required<ImageView>(2131296838),
            required<ImageView>(2131296849),
            required<ImageView>(2131296865),
            run {
                required<ImageView>(2131296870)
                required<TextView>(2131296871)
            },
            required<ImageView>(2131296913),
            required<TextView>(2131296917),
            required<ImageView>(2131296921),
            required<TextView>(2131296923),
            required<TextView>(2131296932),
            required<ImageView>(2131296933),
            required<ImageView>(2131296935),
            required<TextView>(2131296936),
            run {
                required<ImageView>(2131296938)
                required<ImageView>(2131296959)
            },
            required<ImageView>(2131296960),
            required<ImageView>(2131296961),
            required<LinearLayout>(2131297102),
            required<RecyclerView>(2131297394),
            required<RecyclerView>(2131297412),
            required<RecyclerView>(2131297413),
            required<SeekBar>(2131297441),
            required<Switch>(2131297522),
            required<TextView>(2131297647),
            required<TextView>(2131297658),
            required<TextView>(2131297685),
            run {
                required<TextView>(2131297690)
                required<TextView>(2131297691)
            },
            run {
                required<TextView>(2131297692)
                required<TextView>(2131297693)
                required<TextView>(2131297694)
            },
            required<TextView>(2131297695),
            required<TextView>(2131297723),
            required<TextView>(2131297724),
            run {
                required<TextView>(2131297731)
                required<TextView>(2131297732)
            },
            required<TextView>(2131297735),
            required<TextView>(2131297736),
            required<TextView>(2131297784),
            required<TextView>(2131297792),
            required<TextView>(2131297827),
            required<TextView>(2131297861),
            required<TextView>(2131297885),
            required<TextView>(2131297897),
            run {
                required<TextView>(2131297898)
                required<TextView>(2131297905)
            },
            required<TextView>(2131297907),
            required<TextView>(2131297909),
            required<TextView>(2131297925),
            required<TextView>(2131297926),
            required<TextView>(2131297927),
            required<TextView>(2131297928),
            required<TextView>(2131297929),
            run {
                required<TextView>(2131297955)
                required<TextView>(2131298037)
            },
            required<TextView>(2131298093),
            run {
                required<TextView>(2131298098)
                required<TextView>(2131298148)
            },
            required<TextView>(2131298149),
            required<View>(2131298202),
            required<View>(2131298204),
            run {
                required<ImageView>(2131298205)
                required<ImageView>(2131298206)
                required<ImageView>(2131298207)
                required<TextView>(2131298208)
                required<View>(2131298266)
            },
            required<View>(2131298267),
            required<View>(2131298271),
            required<View>(2131298282),
            required<WheelView>(2131298340)
        )
    }

    /**
     * The Long version works the same way: 10L gives "0a", and -1L gives sixteen "f" characters.
     */
    fun toHex(num: Long): String? {
        return fillZero(java.lang.Long.toHexString(num), 2, true)
    }

    /**
     * The handlers here receive the activity as a parameter and can use its private members,
     * because a companion object has access to them.
     */
    companion object {
        // 以下为点击事件监听
        private fun onInfoUnavailableClick(activity: DeviceDetailActivity, view: View) {
            activity.toast(activity.resources.getString(R.string.connect_device_fist))
        }

        /**
         * Order 59 is posted before the dialog opens, so it goes out even if the user then
         * cancels; the TCP variant below does the same.
         */
        private fun onBluetoothDisconnectClick(activity: DeviceDetailActivity, view: View) {
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        59,
                        activity.deviceEntity?.ID.toString(),
                        activity.deviceEntity
                    )
                )
            activity.disConnectBLE()
        }

        private fun onTcpDisconnectClick(activity: DeviceDetailActivity, view: View) {
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        59,
                        activity.deviceEntity?.ID.toString(),
                        activity.deviceEntity
                    )
                )
            activity.disConnectTCP()
        }

        private fun onLightUpClick(activity: DeviceDetailActivity, view: View) {
            activity.toast(activity.resources.getString(R.string.lighting_up_first))
        }

        private fun onBackClick(activity: DeviceDetailActivity, view: View) {
            activity.finish()
        }

        private fun onAudioPermissionClick(activity: DeviceDetailActivity, view: View) {
            activity.checkAudioPermission()
        }

        private fun onPlaylistItemClick(
            activity: DeviceDetailActivity,
            view: RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            itemView: View,
            position: Int
        ) {
            (adapter.getItem(position) as PlayListEntity?)?.apply {
                // The row's check flag flips, and the row is written back into the delete adapter
                // and redrawn.
                isChecked = !isChecked
                activity.playlistdeleteAdapter[position] = this
                activity.playlistdeleteAdapter.notifyItemChanged(position)
            }
            // T shows the checked count between two string resources, joined by spaces when
            // currentLanguage is "en" and without spaces otherwise. With nothing checked, T
            // returns to its idle text, background and colour.
            val isPlayingList = activity.playlistdeleteAdapter.items.filter {
                it.isChecked
            }
            val isPlayingSize = isPlayingList.size
            if (isPlayingSize > 0) {
                activity.mViewBiding.T.setBackgroundResource(2131231084)
                activity.mViewBiding.T.setTextColor(view.resources.getColor(2131100410))
                if (activity.currentLanguage == "en") {
                    activity.mViewBiding.T.text =
                        view.resources.getString(2131755299) + " " + isPlayingSize + " " + view.resources.getString(
                            2131755301
                        )
                } else {
                    activity.mViewBiding.T.text =
                        view.resources.getString(2131755299) + isPlayingSize.toString() + view.resources.getString(
                            2131755301
                        )
                }
            } else {
                activity.mViewBiding.T.setText(2131755300)
                activity.mViewBiding.T.setBackgroundResource(2131231087)
                activity.mViewBiding.T.setTextColor(view.resources.getColor(2131100421))
            }
        }

        /**
         * Sets every row to the new state, redraws all rows, then updates T exactly as a single
         * tap does.
         */
        private fun onSelectAllChanged(
            activity: DeviceDetailActivity,
            view: CompoundButton,
            isChecked: Boolean
        ) {
            if (isChecked) {
                activity.playlistdeleteAdapter.items.forEach {
                    it.isChecked = true
                }
            } else {
                activity.playlistdeleteAdapter.items.forEach {
                    it.isChecked = false
                }
            }
            activity.playlistdeleteAdapter.notifyItemRangeChanged(
                0, activity.playlistdeleteAdapter.itemCount
            )

            val isPlayingList = activity.playlistdeleteAdapter.items.filter {
                it.isChecked
            }
            val isPlayingSize = isPlayingList.size
            if (isPlayingSize > 0) {
                activity.mViewBiding.T.setBackgroundResource(2131231084)
                activity.mViewBiding.T.setTextColor(activity.resources.getColor(2131100410))
                if (activity.currentLanguage == "en") {
                    activity.mViewBiding.T.text =
                        activity.resources.getString(2131755299) + " " + isPlayingSize + " " + activity.resources.getString(
                            2131755301
                        )
                } else {
                    activity.mViewBiding.T.text =
                        activity.resources.getString(2131755299) + isPlayingSize.toString() + activity.resources.getString(
                            2131755301
                        )
                }
            } else {
                activity.mViewBiding.T.setText(2131755300)
                activity.mViewBiding.T.setBackgroundResource(2131231087)
                activity.mViewBiding.T.setTextColor(activity.resources.getColor(2131100421))
            }
        }

        /**
         * currentDeleteList is replaced with the IDs of the checked rows; with none checked, a
         * toast asks for a selection. The confirm action sends the list through
         * deletePlaylistConfirmed and closes the dialog.
         */
        private fun onDeleteClick(activity: DeviceDetailActivity, view: View) {
            activity.currentDeleteList = mutableListOf()
            activity.playlistdeleteAdapter.items.forEach {
                if (it.isChecked) {
                    activity.currentDeleteList.add(it.ID)
                }
            }
            if (activity.currentDeleteList.size > 0) {
                HisignDialog.MessageDialogBuilder(activity)
                    .setMessage("${activity.resources.getString(2131755248)} ${activity.currentDeleteList.size} ${activity.resources.getString(
                        2131755301
                    )}")
                    .addAction(
                        2131755180
                    ) { dialog, _ -> dialog.dismiss() }
                    .addAction(
                        0,
                        2131755299,
                        3
                    ) { dialog, which -> activity.deletePlaylistConfirmed(activity, dialog, which); dialog.dismiss() }.show()
            } else {
                activity.toast(activity.resources.getString(R.string.select_delete_anim))
            }
        }
    



        /**
         * 将 BLE 扫描结果在主线程中交给 DeviceDetailActivity
         */
        class LeScanCallbackClass(activity: DeviceDetailActivity) : ScanCallback() {

            /**
             * 使用弱引用持有 DeviceDetailActivity
             */
            private val mAct: WeakReference<DeviceDetailActivity> by lazy { WeakReference(activity) }

            /**
             * Each result is posted to the UI thread, where the activity is looked up again
             * because it may be gone by then. A device without a name is passed with the name text
             * "null".
             */
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val activity = mAct.get() ?: return
                activity.runOnUiThread {
                    mAct.get()?.addDeviceList(MyDevice(result.device, result.device.name.toString()))
                }
            }
        }
    }
}

// Device detail screen: initData wires live-data and event-bus observers to ad, upgrade,
// bind and device-state handling.
