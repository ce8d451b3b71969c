/*
 * Takes a device from BLE scan to a saved record, with one set of mutable fields shared by the
 * activity, its scan callback, and the dialog listeners and tasks it hands itself to. Scan results
 * reach addDeviceList through LeScanCallbackClass. A tap goes through onDeviceItemClick to a
 * listener, and connectGatt opens the single BluetoothGatt, replacing any earlier one; handleCode0
 * and handleConnectCode take the device's answers. At most one CountDownTimer guards each waiting
 * step. After tcp_connect_success, lastDeviceEntity is what the view model's ad and firmware
 * observers act on.
 */
package com.tornerex.diantu.ui.device.connect

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.data.bean.DeviceResultEntity
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceExtEntity
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.tornerex.diantu.databinding.ActivityDeviceConnectBinding
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.ui.device.detail.DeviceDetailViewModel
import com.tornerex.diantu.ui.personal.connect.ConnectAdapter
import com.tornerex.diantu.ui.personal.connect.MyDevice
import com.tornerex.library.commondialog.HisignDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Adds a device: scans for LED devices over BLE, connects the chosen one and sends it the CF frame.
 * The device answers #code:0 with its type: a BLE-only device (T 0) asks for the device password and is
 * handed to DeviceService; a Wi-Fi device (T 1) gets the connect form (Wi-Fi or hotspot name and
 * password, device password), then the FA header and, on #code:46, the `#arg` text that makes it join
 * the network and dial the phone's port 8086, where DeviceService takes it (tcp_connect_success).
 * Opened by DeviceListActivity.
 */
class DeviceConnectActivity : BaseActivity<ActivityDeviceConnectBinding>() {
    /**
     * Set in initData; the ad, firmware and guide observers all read it, so it must not be used
     * before initData.
     */
    lateinit var mViewModel: DeviceDetailViewModel

    /**
     * Holds the scanned rows. Rows are found by BLE address (by name in disconnectGatt), their
     * status is changed in place, and notifyItemChanged redraws that row.
     */
    lateinit var connectAdapter: ConnectAdapter

    /**
     * Assigned only by isOpenBluetooth, so that must have returned true before refreshBleList
     * starts a scan.
     */
    lateinit var mBluetoothAdapter: BluetoothAdapter

    /**
     * At most one link at a time: connectGatt disconnects and closes the previous one before
     * assigning, and onDestroy closes the last one.
     */
    lateinit var bluetoothGatt: BluetoothGatt

    /**
     * Cleared by connectGatt and disconnectGatt, so no characteristic from an earlier link carries
     * over to the next.
     */
    var notifyCharacteristic: BluetoothGattCharacteristic? = null

    var writeCharacteristic: BluetoothGattCharacteristic? = null

    /** True from the connect form's submit until the device has answered or the attempt ended. */
    var isConnectting = false

    /**
     * While true, a further tcp_connect_success skips the screen-parameters panel and the
     * connected dialog; the panel's OK clears it.
     */
    var screenParamsDialogShow = false

    /**
     * The one running countdown. countDownTimer cancels the earlier one before starting; answers,
     * the close button and onDestroy also cancel it.
     */
    var timer: CountDownTimer? = null

    /**
     * Seconds for the countdown: 30 for a GATT connect (type 9), 45 otherwise. It is reset to 45
     * whenever a countdown is stopped or finishes.
     */
    var num = 45

    /**
     * Wi-Fi or hotspot name taken from the connect form.
     */
    var currentName = ""

    /**
     * Password for that network, from the connect form.
     */
    var currentPWD = ""

    /**
     * Device password from the form; it is accepted only at 8 or more characters. It is also
     * written into a Wi-Fi device's record on tcp_connect_success.
     */
    var currentDevicePwd = ""

    /** 0 no network, 1 hotspot on, 2 other network, 3 Wi-Fi (DeviceConnectNetworkCallback). */
    var currentNetworkState = 0

    /** The device that connected last (tcp_connect_success). */
    var lastDeviceEntity: DeviceEntity? = null

    /**
     * Fetched from mBluetoothAdapter on each refreshBleList; when it is null, no scan starts.
     */
    private var scanner: BluetoothLeScanner? = null

    /**
     * Lets stopScan skip the system call when no scan is running; every stopScan sets it back to
     * false.
     */
    private var isScanning = false

    /**
     * Lazy, so a single instance serves both startScan and stopScan; a scan is stopped by passing
     * the same callback object.
     */
    private val scanCallback: LeScanCallbackClass by lazy { LeScanCallbackClass(this) }

    /**
     * The same instance is registered as the default-network callback in initView and unregistered
     * in onDestroy.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = DeviceConnectNetworkCallback(this)

    /**
     * Registered in initView for hotspot state broadcasts and unregistered in onDestroy with the
     * same instance.
     */
    private val wifiApStateReceiver: WifiApStateReceiver = WifiApStateReceiver(this)

    /**
     * Registered while the activity is constructed, as result launchers must be before it starts;
     * openBluetooth launches the system enable request through it.
     */
    private val enableBluetooth: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only an accepted enable request starts a scan; a refusal leaves the list as it
                // is.
                lifecycleScope.launch { scanBleDevices() }
            }
        }

    override fun getViewBiding(): ActivityDeviceConnectBinding {
        return ActivityDeviceConnectBinding.inflate(layoutInflater)
    }

    /**
     * Wires the list, the buttons and the system listeners. The receiver and network callback
     * registered here are matched by the unregister calls in onDestroy.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
        mViewBiding.rvConnect.layoutManager = LinearLayoutManager(this)
        connectAdapter = ConnectAdapter()
        // A tap goes by position to onDeviceItemClick, where the row's status decides which dialog
        // appears.
        connectAdapter.setOnItemClickListener { _, _, position ->
            onDeviceItemClick(position)
        }
        mViewBiding.rvConnect.adapter = connectAdapter
        mViewBiding.ivRefresh.setOnClickListener {
            lifecycleScope.launch { scanBleDevices() }
        }
        // Closing the form stops the countdown and resets num and isConnectting, so a late
        // #code:46 no longer sends the Wi-Fi arguments.
        mViewBiding.ivCloseConnect.setOnClickListener {
            mViewBiding.layoutConnecting.visibility = View.GONE
            timer?.cancel()
            num = 45
            isConnectting = false
        }
        // Hides the screen-parameters panel and clears its flag, so the next tcp_connect_success
        // shows the panel again.
        mViewBiding.tvScreenParamsOk.setOnClickListener {
            mViewBiding.i.visibility = View.GONE
            screenParamsDialogShow = false
        }
        registerReceiver(wifiApStateReceiver, IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"))
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerDefaultNetworkCallback(networkCallback)
    }

    /**
     * Every observer here uses this activity as its lifecycle owner. The service is started and
     * the first scan launched only after all observers are in place.
     */
    override fun initData() {
        mViewModel = getViewModel(DeviceDetailViewModel::class.java)
        // The device joined the network and connected to DeviceService (or DeviceService linked the
        // BLE-only device): it is saved, so the screen shows its parameters and asks for its ad type.
        LiveEventBus.get<DeviceEntity>("tcp_connect_success").observe(this) { device ->
            // A Wi-Fi device reports no BLE address over TCP: it is saved with the address and the
            // device password this screen connected it by (the device screen carries the address
            // over the same way), under which its orders look the password up.
            if (TextUtils.isEmpty(device.ble_address) && ::bluetoothGatt.isInitialized) {
                device.ble_address = bluetoothGatt.device.address
                device.ble_name = bluetoothGatt.device.name
                device.P = currentDevicePwd
                // The record is saved before the rows are matched below; that match compares row
                // addresses with device.ble_address, which is filled in just above.
                AppDatabase.getInstance(this).deviceDao.insert(device)
            }
            // The attempt is over. The countdown stops and num resets, and clearing isConnectting
            // keeps a later #code:46 from sending the arguments again.
            timer?.cancel()
            num = 45
            isConnectting = false
            // The ad and firmware observers below act on this device and do nothing while it is
            // null.
            lastDeviceEntity = device
            cancelLoadingDialog()
            mViewBiding.layoutConnecting.visibility = View.GONE
            // Every row with this address gets status 4, which onDeviceItemClick answers with the
            // dialog that uses DisconnectDeviceListener.
            for (i in connectAdapter.items.indices) {
                if (connectAdapter.items[i].device?.address == device.ble_address) {
                    connectAdapter.items[i].status = 4
                    connectAdapter.notifyItemChanged(i)
                }
            }
            // One panel at a time. For example, a device with w 64 and h 32 shows the
            // dc_screen_params text followed by " 64 x 32".
            if (!screenParamsDialogShow) {
                showScreenParamsDialog(R.string.dc_screen_params)
                mViewBiding.y.text =
                    resources.getString(R.string.dc_screen_params) + " " + device.w + " x " + device.h
                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(resources.getString(R.string.device_connected_connect))
                    .addAction(R.string.btn_ok, ScreenParamsDialogListener(this, device))
                    .show()
            }
            // Launched on every success, even when the panel was already showing.
            lifecycleScope.launch { showProgressThenPostLastDevice() }
        }
        LiveEventBus.get<String>("device_password_error").observe(this) {
            // DeviceService's link (a BLE-only device, or a device that dialled in) refused the password
            toast(resources.getString(R.string.device_password_error))
            lifecycleScope.launch { PasswordErrorDialogTask(this@DeviceConnectActivity).run() }
        }
        // The device's ad type (order 38): a shop device (0) gets its ad template.
        LiveEventBus.get<DeviceResultEntity>("get_adtype_success").observe(this) { result ->
            val device = lastDeviceEntity ?: return@observe
            cancelLoadingDialog()
            // Only adType 0 requests the ad template, sized by the device's w and h; any other
            // type just closes the loading dialog.
            if (result.adType == 0) {
                mViewModel.deviceAd(DeviceAdRequest(device.ID.toString(), device.w, device.h))
            }
        }
        // The template answer starts the download. Its playNum is read again when the downloaded
        // file is posted.
        mViewModel.deviceAdResponse.observe(this) { data ->
            lifecycleScope.launch { downloadAdWithProgress(data) }
        }
        // The downloaded ad file is posted on send_to_device_list_file with the device's w and h,
        // 0, the template's playNum (0 when no template answer is held) and the device ID. Nothing
        // is posted without lastDeviceEntity.
        mViewModel.adsoftNewestPath.observe(this) { path ->
            cancelLoadingDialog()
            val device = lastDeviceEntity ?: return@observe
            LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file")
                .post(
                    Send2DeviceEntity(
                        path, device.w, device.h, 0,
                        mViewModel.deviceAdResponse.value?.playNum ?: 0, device.ID.toString()
                    )
                )
        }
        // A newer firmware: the user may download it (isForce 2 leaves no choice).
        mViewModel.softNewestResponse.observe(this) { response ->
            if (response.isForce == 2) {
                // Forced update: there is no cancel button, and back or an outside touch cannot
                // close the dialog, so OK is the only way out.
                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.device_upgrade)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addAction(R.string.btn_ok, DownloadUpdateSecondListener(response, this))
                    .show()
            } else {
                // Optional update: cancel only closes the dialog.
                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.device_upgrade)
                    .addAction(R.string.cancel, UpgradeCancelListener())
                    .addAction(R.string.btn_ok, DownloadUpdateListener(response, this))
                    .show()
            }
        }
        // Both the device and the firmware answer must be held, or the downloaded path is dropped.
        // The request carries the device, the firmware answer and the file path.
        mViewModel.softNewestPath.observe(this) { path ->
            val device = lastDeviceEntity ?: return@observe
            val response = mViewModel.softNewestResponse.value ?: return@observe
            showProgressDialog(resources.getString(R.string.device_upgrade_begin))
            LiveEventBus.get<UpgradeRequest>("send_to_device_upgrade_file")
                .post(UpgradeRequest(device, response, path))
        }
        mViewModel.guide.observe(this) { guide ->
            HisignDialog.MessageDialogBuilder(this).setMessage(guide)
                .addAction("OK", GuideDismissListener()).show()
        }
        // Started before the first scan; connectGatt starts it again if it has stopped in the
        // meantime.
        startServiceIfNeeded()
        lifecycleScope.launch { scanBleDevices() }
    }

    /**
     * Undoes what this screen started: the countdown, the scan, the GATT link and both system
     * registrations.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        stopScan()
        if (::bluetoothGatt.isInitialized) {
            bluetoothGatt.disconnect()
            bluetoothGatt.close()
        }
        unregisterReceiver(wifiApStateReceiver)
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .unregisterNetworkCallback(networkCallback)
    }

    /** A found device: connect it, or offer to drop the link when it is connected already. */
    private fun onDeviceItemClick(position: Int) {
        // Rows without a BluetoothDevice are ignored.
        val item = connectAdapter.getItem(position) ?: return
        val device = item.device ?: return
        // Status 4 (set on tcp_connect_success) goes to DisconnectDeviceListener with the row
        // position. Status 2 goes to DeviceConnectActivityDisconnectListener with the
        // BluetoothDevice. Every other status asks whether to connect.
        if (item.status == 4) {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(resources.getString(R.string.device_detail_is_disconnect) + ": " + item.name)
                .addAction(R.string.cancel, DisconnectCancelListener())
                .addAction(R.string.btn_ok, DisconnectDeviceListener(this, position))
                .show()
        } else if (item.status == 2) {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(resources.getString(R.string.device_detail_is_disconnect) + ": " + item.name)
                .addAction(R.string.cancel, DisconnectCancelListener())
                .addAction(R.string.btn_ok, DeviceConnectActivityDisconnectListener(this, device))
                .show()
        } else {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(resources.getString(R.string.dc_connect_ask) + " " + item.name)
                .addAction(R.string.cancel, ConnectCancelListener())
                .addAction(R.string.btn_ok, DeviceConnectActivityConnectListener(this, device, mViewBiding.rvConnect))
                .show()
        }
    }

    /**
     * Order matters. The scan stops, the old characteristics are dropped, matching rows show
     * status 1, and a 30-second countdown starts (type 9, with the address for the overtime task).
     * Only then is the old GATT closed and a new one opened, with autoConnect false, which asks
     * for a direct connection.
     */
    @SuppressLint("MissingPermission")
    fun connectGatt(device: BluetoothDevice) {
        stopScan()
        startServiceIfNeeded()
        notifyCharacteristic = null
        writeCharacteristic = null
        for (i in connectAdapter.items.indices) {
            if (connectAdapter.items[i].device?.address == device.address) {
                connectAdapter.items[i].status = 1
                connectAdapter.notifyItemChanged(i)
            }
        }
        countDownTimer(9, device.address.toString())
        if (::bluetoothGatt.isInitialized) {
            bluetoothGatt.disconnect()
            bluetoothGatt.close()
        }
        bluetoothGatt = device.connectGatt(this, false, DeviceConnectGattCallback(device, this))
    }

    /** Drops the BLE link to the device of this name. */
    @SuppressLint("MissingPermission")
    fun disconnectGatt(name: String?) {
        // Only the current link is dropped, and only when its device has this name; notifications
        // are turned off before the link closes. Rows with this name are reset to 0 whether or not
        // a link matched.
        if (::bluetoothGatt.isInitialized && bluetoothGatt.device?.name == name) {
            if (notifyCharacteristic != null) {
                bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, false)
            }
            notifyCharacteristic = null
            writeCharacteristic = null
            bluetoothGatt.disconnect()
            bluetoothGatt.close()
        }
        for (i in connectAdapter.items.indices) {
            if (connectAdapter.items[i].name == name) {
                connectAdapter.items[i].status = 0
                connectAdapter.notifyItemChanged(i)
            }
        }
    }

    /** Asks the Wi-Fi device to close its TCP link (order 40). */
    fun disConnectTCP(device: DeviceEntity) {
        // The order travels on send_to_single_device_order, carrying the device and its ID.
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(SingleDeviceOrderEntity(40, device.ID.toString(), device))
    }

    /**
     * The device's answer #code:0 to CF: T 0 is a BLE-only device (device password only), T 1 a Wi-Fi
     * device (the connect form).
     */
    fun handleCode0(s: String, bluetoothDevice: BluetoothDevice?) {
        // A reply that does not parse as DeviceExtEntity, or a null device, ends here with nothing
        // shown.
        val entity = JsonUtils.fromJson(s, DeviceExtEntity::class.java) as? DeviceExtEntity ?: return
        val device = bluetoothDevice ?: return
        // For T 0 the countdown stops before the password-only dialog. For T 1, showConnectDialog
        // stops it. Any other T does nothing, so the countdown keeps running.
        if (entity.T == 0) {
            timer?.cancel()
            cancelLoadingDialog()
            ConnectOnlyPwdDialogTask(this, device.address, device).run()
        } else if (entity.T == 1) {
            showConnectDialog(device.address)
        }
    }

    /** The device's answers while the Wi-Fi arguments are sent. */
    suspend fun handleConnectCode(string: String) {
        // Answers that do not parse, and codes not listed below, are ignored.
        val entity = JsonUtils.fromJson(string, DeviceResultEntity::class.java) as? DeviceResultEntity ?: return
        when (entity.code) {
            "#code:3" -> {
                toast(resources.getString(R.string.device_password_error))
                PasswordErrorDialogTask(this).run()
            }
            "#code:5" -> showWifiConnectErrorDialog()
            "#code:7" -> showTCPConnectErrorDialog()
            "#code:33" -> toast(resources.getString(R.string.connect_param_error))
            "#code:46" -> {
                // The device took the FA header: services are found again, then the arguments follow.
                bluetoothGatt.discoverServices()
                // Acts only while a form submit is pending. After the progress dialog and a
                // 2-second pause, the arguments are written under a 45-second countdown (type 5),
                // but only if the name, the Wi-Fi password and the device password are all
                // non-empty.
                if (isConnectting) {
                    showProgressDialog(resources.getString(R.string.connecting))
                    delay(2000L)
                    if (!TextUtils.isEmpty(currentDevicePwd) && !TextUtils.isEmpty(currentName) &&
                        !TextUtils.isEmpty(currentPWD)
                    ) {
                        countDownTimer(5)
                        writeDeviceInfo()
                    }
                }
            }
            "#code:48" -> showProgressMessage(R.string.device_connect_joining_network)
            "#code:49" -> {
                cancelLoadingDialog()
                toast(resources.getString(R.string.ble_connect_error))
            }
        }
    }

    /** The connect form for a Wi-Fi device, filled from what was saved for it. */
    private fun showConnectDialog(address: String) {
        // The countdown started for the CF answer stops here, since the user now has the form.
        timer?.cancel()
        cancelLoadingDialog()
        mViewBiding.layoutConnecting.visibility = View.VISIBLE
        mViewBiding.x.visibility = View.GONE
        // The device password is stored per BLE address, while the network name and password are
        // stored once for all devices. A second device therefore gets the same Wi-Fi filled in but
        // its own device password.
        mViewBiding.f.setText(DataStoreUtils.getSyncData("connect_ap_device_pwd$address", ""))
        mViewBiding.g.setText(DataStoreUtils.getSyncData("connect_ap_name", ""))
        mViewBiding.h.setText(DataStoreUtils.getSyncData("connect_ap_pwd", ""))
        // Each call replaces the listener, so a submit saves under the address of the latest form.
        mViewBiding.tvConnect.setOnClickListener {
            // Checks run in order: name, Wi-Fi password, device password, length. The first
            // failure shows its toast and stops, and fields already read stay in currentName and
            // currentPWD.
            if (!TextUtils.isEmpty(mViewBiding.g.text)) {
                currentName = mViewBiding.g.text.toString()
            } else {
                toast(resources.getString(R.string.wifi_name_not_null))
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(mViewBiding.h.text)) {
                currentPWD = mViewBiding.h.text.toString()
            } else {
                toast(resources.getString(R.string.wifi_pwd_not_null))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mViewBiding.f.text)) {
                toast(resources.getString(R.string.device_pwd_not_null))
                return@setOnClickListener
            }
            // A device password of, for example, 7 characters is rejected and also opens the
            // password-error dialog; 8 or more passes.
            if (mViewBiding.f.text.length < 8) {
                toast(resources.getString(R.string.please_enter_device_pwd))
                lifecycleScope.launch { PasswordErrorDialogTask(this@DeviceConnectActivity).run() }
                return@setOnClickListener
            }
            // Only after every check passes is the attempt marked as running and all three values
            // saved, before ConnectDialogLauncher starts the send.
            currentDevicePwd = mViewBiding.f.text.toString()
            isConnectting = true
            DataStoreUtils.putSyncData("connect_ap_name", currentName)
            DataStoreUtils.putSyncData("connect_ap_pwd", currentPWD)
            DataStoreUtils.putSyncData("connect_ap_device_pwd$address", currentDevicePwd)
            lifecycleScope.launch { ConnectDialogLauncher(this@DeviceConnectActivity).run() }
        }
    }

    /**
     * Type 9 gives num 30 and any other type 45. The timer lasts num+1 seconds and ticks each
     * second, for example 31000 ms for type 9. On finish, num returns to 45 and the type and
     * address go to DeviceConnectOvertimeTask.
     */
    fun countDownTimer(type: Int, address: String = "") {
        timer?.cancel()
        num = if (type == 9) 30 else 45
        timer = object : CountDownTimer(1000L * (num + 1), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tickCountDown()
            }

            override fun onFinish() {
                num = 45
                DeviceConnectOvertimeTask(type, this@DeviceConnectActivity, address).run()
            }
        }
        timer?.start()
    }

    /**
     * The countdown is cancelled first, so its overtime task does not also run after the error
     * dialog.
     */
    fun showWifiConnectErrorDialog() {
        timer?.cancel()
        lifecycleScope.launch { WifiConnectErrorDialogTask(this@DeviceConnectActivity).run() }
    }

    /**
     * The countdown is cancelled first, so its overtime task does not also run after the error
     * dialog.
     */
    fun showTCPConnectErrorDialog() {
        timer?.cancel()
        lifecycleScope.launch { TcpConnectErrorDialogTask(this@DeviceConnectActivity).run() }
    }

    fun networkStateChange(state: Int) {
        currentNetworkState = state
    }

    /**
     * Also assigns mBluetoothAdapter, which refreshBleList and stopScan use. Without an adapter it
     * returns false and leaves the field unassigned.
     */
    fun isOpenBluetooth(): Boolean {
        val manager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = manager.adapter ?: return false
        return mBluetoothAdapter.isEnabled
    }

    /**
     * The answer comes back to enableBluetooth, which scans only on success.
     */
    fun openBluetooth() {
        enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /** Empties the list and scans again. */
    @SuppressLint("MissingPermission")
    fun refreshBleList() {
        // Stops any running scan and empties the rows before scanning again with the same
        // callback. The header shows the scanning text until addDeviceList finds a device.
        stopScan()
        connectAdapter.submitList(mutableListOf())
        mViewBiding.G.setText(R.string.device_connect_scanning)
        // When the adapter gives no scanner, nothing starts and isScanning stays false.
        scanner = mBluetoothAdapter.bluetoothLeScanner
        scanner?.let {
            it.startScan(scanCallback)
            isScanning = true
        }
    }

    @SuppressLint("MissingPermission")
    private fun stopScan() {
        // The system scanner is told to stop only when a scan is running and Bluetooth is on; the
        // flag is cleared in every case.
        if (isScanning && ::mBluetoothAdapter.isInitialized && mBluetoothAdapter.isEnabled) {
            scanner?.stopScan(scanCallback)
        }
        isScanning = false
    }

    /** A device found by the scan: listed once, its signal strength kept up to date. */
    @SuppressLint("MissingPermission")
    fun addDeviceList(device: MyDevice) {
        // Devices are keyed by address. A repeat updates that row's rssi and returns; a new device
        // is appended and the header changes to the select prompt.
        val address = device.device?.address ?: return
        for (i in connectAdapter.items.indices) {
            if (connectAdapter.items[i].device?.address == address) {
                connectAdapter.items[i].rssi = device.rssi
                connectAdapter.notifyItemChanged(i)
                return
            }
        }
        connectAdapter.add(device)
        mViewBiding.G.setText(R.string.device_select_device)
    }

    private fun startServiceIfNeeded() {
        // Starts the service only when AppManager does not find it running, so repeated calls
        // start it once.
        if (!AppManager.isServiceExisted(applicationContext, DeviceService::class.java.name)) {
            startService(Intent(applicationContext, DeviceService::class.java))
        }
    }

    /**
     * Two upper-case hex digits per byte, separated by spaces, with the trailing space trimmed:
     * bytes 0x0A and 0xFF give "0A FF".
     */
    fun bytesToHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02X ", b))
        }
        return sb.toString().trim()
    }

    /**
     * Pads to an even length: 10 gives "0a", 255 gives "ff" and 256 gives "0100".
     * Integer.toHexString writes lower case, and a negative number comes out as eight digits.
     */
    fun toHex(num: Int): String {
        return fillZero(Integer.toHexString(num), 2, true).toString()
    }

    // 在头部或尾部补 "0",直到长度为 targetLen 的整数倍
    fun fillZero(src: String?, targetLen: Int, head: Boolean): String? {
        if (src == null) {
            return null
        }
        val sb = StringBuilder(src)
        // Pads until the length is a multiple of targetLen: "abc" with 2 becomes "0abc" at the
        // head or "abc0" at the tail.
        while (sb.length % targetLen != 0) {
            if (head) {
                sb.insert(0, "0")
            } else {
                sb.append("0")
            }
        }
        return sb.toString()
    }

    companion object {
        /** Hands each BLE scan result to the activity on the main thread. */
        class LeScanCallbackClass(activity: DeviceConnectActivity) : ScanCallback() {
            /**
             * Held weakly, so the scanner keeping this callback does not keep a finished activity
             * alive; results after that are dropped.
             */
            private val mAct: WeakReference<DeviceConnectActivity> = WeakReference(activity)

            @SuppressLint("MissingPermission")
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val activity = mAct.get() ?: return
                // Devices that report no name are never listed.
                val name = result.device.name ?: return
                activity.runOnUiThread {
                    // The reference is read again on the UI thread, since the activity may be gone
                    // by the time the posted block runs.
                    mAct.get()?.addDeviceList(
                        MyDevice(result.device, name, rssi = result.rssi.toString())
                    )
                }
            }
        }
    }
}

/**
 * Sends the FA header (length of the Wi-Fi arguments and the device password); the device answers
 * #code:46 and the arguments follow (handleConnectCode).
 */
internal suspend fun connectDeviceTask(activity: DeviceConnectActivity) {
    activity.sendConnectCommand()
}
