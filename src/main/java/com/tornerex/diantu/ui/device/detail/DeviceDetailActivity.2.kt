package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.DeviceResultEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceExtEntity
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.personal.connect.ConnectHistoryAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.UUID

@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {
    lateinit var bluetoothGatt: BluetoothGatt
    private var currentBleDevice: BluetoothDevice? = null
    private var deviceEntity: DeviceEntity? = null
    private var isBLEConnectting = false
    private var isConnectting = false
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var currentConnectBleName: String = ""
    private var currentConnectBleAddress: String = ""
    private val scanCallback: Companion.LeScanCallbackClass by lazy { Companion.LeScanCallbackClass(this) }

    private val enableBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // A RESULT_OK result is still checked against the actual adapter state before
                // scanning starts.
                if (isOpenBluetooth()) {
                    toast(resources.getString(R.string.bluetooth_turned_on))
                    initBluetoothScanner()
                } else {
                    toast(resources.getString(R.string.bluetooth_not_turned_on))
                }
            }
        }

    private fun connectDevice() {
        showContextLoading(resources.getString(R.string.connecting))
        isBLEConnectting = true
        mViewBiding.M.isChecked = true
        // When no device is known yet, a scan is started, but connectGatt runs straight afterwards
        // with whatever currentBleDevice holds; if it is still null, only the toast is shown.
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

    private fun connectGatt(bluetoothDevice: BluetoothDevice?) {
        // Without a device, name or address no connection is attempted.
        if (bluetoothDevice == null || bluetoothDevice.name == null || bluetoothDevice.address == null) {
            toast(resources.getString(R.string.turn_on_bluetooth))
        } else {
            currentConnectBleName = bluetoothDevice.name
            currentConnectBleAddress = bluetoothDevice.address

            startServiceIfNeeded()
            bluetoothGattCallback = object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    super.onConnectionStateChange(gatt, status, newState)
                    // Any state other than connected (newState 2), or one of these status values,
                    // shows the error dialog and skips service discovery. GATT callbacks arrive
                    // off the main thread, hence runOnUiThread.
                    if (status == 8 || status == 256 || status == 59 || newState != 2) {
                        runOnUiThread { showWifiConnectErrorDialog() }
                        return
                    }
                    gatt.discoverServices()
                }

                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                    super.onServicesDiscovered(gatt, status)
                    // Only the first ffe3 characteristic found is kept, so a later rediscovery
                    // (see #code:46) does not replace it.
                    gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"))
                        ?.getCharacteristic(UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"))
                        ?.takeIf { writeCharacteristic == null }
                        ?.let { writeCharacteristic = it }
                    // setCharacteristicNotification only enables delivery locally; writing
                    // ENABLE_NOTIFICATION_VALUE to the 0x2902 descriptor makes the peripheral send
                    // notifications, without which onCharacteristicChanged never fires.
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
                    // A null value becomes an empty string rather than skipping the handler.
                    val value = characteristic.value?.let { String(it, Charset.forName("utf-8")) }
                    handleCharacteristicChanged(value.orEmpty(), bluetoothDevice)
                }
            }

            // autoConnect is false, so this is a direct connection attempt. bluetoothGatt is
            // replaced on every call.
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, bluetoothGattCallback)
        }
    }

    private fun disConnectBLE() {
        runOnUiThread {
            HisignDialog.MessageDialogBuilder(this).apply {
                setMessage(resources.getString(R.string.device_detail_is_disconnect) + ": " + deviceEntity?.ble_name)
                addAction(R.string.text_cancel, { dialog, _ ->
                    dialog.dismiss()
                })
                // Reconnect clears TCP, persists the entity, then posts its BLE address on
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

    private fun disConnectTCP() {
        HisignDialog.MessageDialogBuilder(this).apply {
            setMessage(resources.getString(R.string.device_detail_is_disconnect) + ": " + deviceEntity?.ble_name)
            addAction(R.string.text_cancel, { dialog, _ ->
                dialog.dismiss()
            })
            // Reconnect posts order 40 with the device ID and entity on
            // "send_to_single_device_order".
            addAction(0, R.string.text_reconnect, 3, { _, _ ->
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(40, deviceEntity?.ID.toString(), deviceEntity))
            })
        }.show()
    }

    private fun handleCharacteristicChanged(string: String, bluetoothDevice: BluetoothDevice) {
        // Launched in lifecycleScope so that handleConnectCode can suspend; the coroutine is
        // cancelled with the activity.
        lifecycleScope.launch {
            handleConnectCode(string)
        }
    }

    private fun handleCode0(s: String, bluetoothDevice: BluetoothDevice) {
        val entity = JsonUtils.fromJson(s, DeviceExtEntity::class.java) as? DeviceExtEntity
        if (entity != null) {
            // T 0 asks only for the device password; T 1 opens the full dialog with the entity's
            // ID and N.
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
    private suspend fun handleConnectCode(string: String) {
        // Anything that does not yield a DeviceResultEntity is ignored, and so is any code not
        // listed below; #code:35 is matched and does nothing.
        val entity = JsonUtils.fromJson(string, DeviceResultEntity::class.java) as? DeviceResultEntity
        if (entity != null) {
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
                    // Rediscovers services so that writeCharacteristic can be filled before the
                    // credentials are written below.
                    bluetoothGatt.discoverServices()
                    if (isConnectting) {
                        //验证密码
                        withContext(Dispatchers.Main) {
                            showProgressDialog(resources.getString(R.string.connecting))
                            // Suspends on Main for 2 s without blocking the UI, giving rediscovery
                            // time to finish before writeCharacteristic is checked.
                            delay(2000L)
                            if (writeCharacteristic != null) {
                                // bluetoothGatt is lateinit and is assigned only in connectGatt,
                                // so it is checked here before use.
                                if (this@DeviceDetailActivity::bluetoothGatt.isInitialized
                                    && !TextUtils.isEmpty(currentDevicePwd)
                                    && !TextUtils.isEmpty(currentName)
                                    && !TextUtils.isEmpty(currentPWD)
                                ) {
                                    countDownTimer(5)
                                    writeCharacteristic?.let {
                                        // LinkedHashMap iterates in insertion order: devpass,
                                        // name, psw, IP.
                                        val map = LinkedHashMap<String, String>()
                                        map["devpass"] = currentDevicePwd.toString()
                                        map["name"] = currentName.toString()
                                        map["psw"] = currentPWD.toString()
                                        map["IP"] = NetWorkUtils.getIPAddress(this@DeviceDetailActivity) + ":8086"
                                        // The payload is "#arg" followed directly by the JSON
                                        // object, for example
                                        // #arg{"devpass":...,"name":...,"psw":...,"IP":...}.
                                        val s = "#arg" + JsonUtils.toJson(map)
                                        // Written as GBK bytes, while incoming notifications are
                                        // decoded as UTF-8.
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
            connectHistoryAdapter.setOnItemClickListener { adapter, _, position ->
                val device = currentBleDevice ?: return@setOnItemClickListener
                // A null ble_name is passed as the string "null", because toString is called on
                // the nullable value.
                showConnectOnlyPwdDialog(adapter.getItem(position)?.ble_name.toString(), device)
            }
            adapter = connectHistoryAdapter
        }
        mViewBiding.t.setOnClickListener {
            startScan()
        }
    }
}
