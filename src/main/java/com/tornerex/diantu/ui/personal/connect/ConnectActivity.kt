package com.tornerex.diantu.ui.personal.connect

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.response.ProductResponse
import com.tornerex.diantu.databinding.ActivityConnectBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.library.commondialog.HisignDialog
import kotlinx.coroutines.launch

/**
 * The older device connection screen (written from its pieces in this folder): my saved devices
 * (MyDeviceAdapter) and the BLE devices found nearby (ConnectAdapter). Tapping a device asks to connect, reconnect or disconnect
 * it (the Connect* dialog listeners); once the GATT link stands (ConnectGattCallback) the connect
 * dialog takes the Wi-Fi name, its password and the device password, which go to the device
 * (connectDialogWork, then writeConnectArgs on #code:40); #code:3 marks the device password wrong.
 */
class ConnectActivity : BaseActivity<ActivityConnectBinding>() {
    lateinit var mBluetoothAdapter: BluetoothAdapter
    lateinit var bluetoothGatt: BluetoothGatt
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    var notifyCharacteristic: BluetoothGattCharacteristic? = null

    /** True from the connect dialog's connect click until the attempt ends (success or error). */
    @set:JvmName("setConnecttingValue")
    var connectting = false
    fun isConnectting(): Boolean = connectting
    fun setConnectting(value: Boolean) {
        connectting = value
    }

    var currentDevicePwd: String = ""
    var currentName: String = ""
    var currentPWD: String = ""
    var timer: CountDownTimer? = null
    var num = 60
    var networkState = 0
    private var screenParamsDialogShow = false

    val myDeviceAdapter = MyDeviceAdapter()
    val connectAdapter = ConnectAdapter()
    /** The product type chosen; its supportMode 1 makes the connect path ask for the device password only. */
    var currentProduct = ProductResponse()

    private val networkCallback by lazy { ConnectActivityNetworkCallback(this) }
    private val networkReceiver by lazy { ConnectNetworkReceiver(this) }

    private val connectDialog: ConnectDialog by lazy {
        ConnectDialog(this, object : ConnectDialog.OnConnectClickListener {
            override fun onConnectClick(name: String, pwd: String, devicePwd: String, bleName: String) {
                currentName = name
                currentPWD = pwd
                currentDevicePwd = devicePwd
                connectting = true
                lifecycleScope.launch { connectDialogCoroutine() }
            }
        })
    }

    private val scanCallback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val device = result.device
            runOnUiThread {
                if (connectAdapter.items.none { it.device?.address == device.address }) {
                    connectAdapter.add(
                        MyDevice(device, device.name ?: "", rssi = result.rssi.toString())
                    )
                }
            }
        }
    }

    override fun getViewBiding(): ActivityConnectBinding = ActivityConnectBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        mBluetoothAdapter = (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        mViewBiding.ivBack.setOnClickListener { finish() }
        mViewBiding.tvRefresh.setOnClickListener { lifecycleScope.launch { refreshBluetoothOrWait() } }

        mViewBiding.recyclerMyDevice.layoutManager = LinearLayoutManager(this)
        mViewBiding.recyclerMyDevice.adapter = myDeviceAdapter
        myDeviceAdapter.setOnItemClickListener { _, _, position -> onMyDeviceClick(position) }
        myDeviceAdapter.setOnItemLongClickListener { _, _, position ->
            val entity = myDeviceAdapter.getItem(position) ?: return@setOnItemLongClickListener true
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.connect_delete_device_tip)
                .addAction(R.string.dialog_action_canceled, ConnectSavedDismissListener())
                .addAction(R.string.dialog_action_sure, ConnectSavedDeleteListener(this, entity, position))
                .show()
            true
        }

        mViewBiding.recyclerConnect.layoutManager = LinearLayoutManager(this)
        mViewBiding.recyclerConnect.adapter = connectAdapter
        connectAdapter.setOnItemClickListener { _, _, position -> onFoundDeviceClick(position) }

        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerDefaultNetworkCallback(networkCallback)
        registerReceiver(networkReceiver, IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"))
    }

    override fun initData() {
        loadMyDevices()
        LiveEventBus.get<String>("tcp_disconnect_success").observe(this) { loadMyDevices() }
    }

    /** My saved devices; one that DeviceService holds over TCP shows as connected (2). */
    private fun loadMyDevices() {
        val devices = AppDatabase.getInstance(this).deviceDao.getAll()
        for (device in devices) {
            if (DeviceConnectingManager.tcpConnectingDeviceList.containsKey(device.ID)) device.status = 2
        }
        myDeviceAdapter.submitList(devices)
    }

    private fun onMyDeviceClick(position: Int) {
        val entity: DeviceEntity = myDeviceAdapter.getItem(position) ?: return
        val builder = HisignDialog.MessageDialogBuilder(this)
        when (entity.status) {
            2 -> {
                val listener = when {
                    DeviceConnectingManager.tcpConnectingDeviceList.containsKey(entity.ID) ->
                        ConnectSavedItemTcpDisconnectListener(this, position)
                    currentProduct.supportMode == 1 -> ConnectSavedItemDisconnectServiceListener(this, entity)
                    else -> ConnectSavedItemDisconnectListener(this, entity)
                }
                builder.setMessage(R.string.connect_disconnect_device_tip)
                    .addAction(R.string.dialog_action_canceled, ConnectSavedItemDismissListener())
                    .addAction(R.string.disconnect, listener)
            }
            1 -> builder.setMessage(R.string.connect_reconnect_device_tip)
                .addAction(R.string.dialog_action_canceled, ConnectSavedItemReconnectDismissListener())
                .addAction(R.string.re_connect, ConnectSavedItemReconnectListener(this, entity))
            else -> builder.setMessage(R.string.connect_connect_device_tip)
                .addAction(R.string.dialog_action_canceled, ConnectSavedItemNoOpListener())
                .addAction(R.string.connect, ConnectSavedItemConnectListener(this, entity))
        }
        builder.show()
    }

    private fun onFoundDeviceClick(position: Int) {
        val item = connectAdapter.getItem(position) ?: return
        val device = item.device ?: return
        val builder = HisignDialog.MessageDialogBuilder(this)
        when (item.status) {
            2 -> builder.setMessage(R.string.connect_disconnect_device_tip)
                .addAction(R.string.dialog_action_canceled, ConnectItemDismissListener())
                .addAction(
                    R.string.disconnect,
                    if (currentProduct.supportMode == 1) ConnectItemDisconnectServiceListener(this, device)
                    else ConnectItemDisconnectListener(this, device)
                )
            1 -> builder.setMessage(R.string.connect_reconnect_device_tip)
                .addAction(R.string.dialog_action_canceled, ConnectItemNoOpListener())
                .addAction(R.string.re_connect, ConnectItemReconnectListener(this, device))
            else -> builder.setMessage(R.string.connect_connect_device_tip)
                .addAction(R.string.dialog_action_canceled, ConnectItemConnectNoOpListener())
                .addAction(R.string.connect, ConnectItemConnectListener(this, device, mViewBiding.recyclerConnect))
        }
        builder.show()
    }

    /** Opens the GATT link; ConnectGattCallback reports it back (supportMode 1: rows show "add"). */
    @SuppressLint("MissingPermission")
    fun connectGatt(device: BluetoothDevice, supportMode: Int) {
        if (this::bluetoothGatt.isInitialized) bluetoothGatt.close()
        writeCharacteristic = null
        notifyCharacteristic = null
        bluetoothGatt = device.connectGatt(this, false, ConnectGattCallback(device, this, supportMode))
    }

    /** Drops the GATT link when it leads to the device of that name. */
    @SuppressLint("MissingPermission")
    fun disconnectGatt(name: String) {
        if (this::bluetoothGatt.isInitialized && bluetoothGatt.device.name == name) {
            bluetoothGatt.disconnect()
        }
    }

    fun showConnectDialog(name: String) {
        if (!connectDialog.isShowing) connectDialog.show(name)
    }

    fun showConnectOnlyPwdDialog(bleName: String, device: BluetoothDevice) = showOnlyPwdDialog(bleName, device)

    fun showPasswordErrorDialog() {
        handlePasswordError()
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.device_password_error)
            .addAction(R.string.dialog_action_sure, DismissDialogActionListener())
            .show()
    }

    fun showWifiConnectErrorDialog() {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.personal_connect_error_tip)
            .addAction("OK", ConnectActivityWifiErrorListener(this))
            .show()
    }

    fun showTCPConnectErrorDialog() = showTcpConnectError()

    /** Restarts the 60-step wait of an attempt; when it runs out, [type] 5 or 7 names the error shown. */
    fun countDownTimer(type: Int) {
        timer?.cancel()
        num = 60
        timer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) = CountDownTickAction(this@ConnectActivity).execute()
            override fun onFinish() {
                lifecycleScope.launch { CountDownFinishAction(type, this@ConnectActivity).execute() }
            }
        }.start()
    }

    /** 0: no network, 1: hotspot on, 2: another network, 3: Wi-Fi. */
    fun networkStateChange(state: Int) {
        networkState = state
    }

    fun setScreenParamsDialogShow(show: Boolean) {
        screenParamsDialogShow = show
    }

    fun isOpenBluetooth(): Boolean = mBluetoothAdapter.isEnabled

    @SuppressLint("MissingPermission")
    fun openBluetooth() {
        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /** Empties the found list and scans again. */
    @SuppressLint("MissingPermission")
    fun refreshBleList() {
        connectAdapter.submitList(mutableListOf())
        mBluetoothAdapter.bluetoothLeScanner?.run {
            stopScan(scanCallback)
            startScan(scanCallback)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        timer?.cancel()
        mBluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
        runCatching {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(networkCallback)
        }
        runCatching { unregisterReceiver(networkReceiver) }
        if (this::bluetoothGatt.isInitialized) bluetoothGatt.close()
        super.onDestroy()
    }
}
