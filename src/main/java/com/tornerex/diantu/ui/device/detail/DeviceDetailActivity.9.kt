package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.BluetoothLeScanner
import android.content.BroadcastReceiver
import android.content.Intent
import android.net.ConnectivityManager
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.ui.personal.connect.ConnectHistoryAdapter
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog
import com.tornerex.diantu.ui.personal.connect.MyDevice
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bluetooth calls in this class assume the runtime permissions were already granted.
 */
@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var mViewModel: DeviceDetailViewModel
    lateinit var bluetoothGattCallback: BluetoothGattCallback
    lateinit var mBroadcastReceiver: BroadcastReceiver
    private var isBLEConnectting = false
    var currentNetworkState: Int = 0
    lateinit var networkCallback: ConnectivityManager.NetworkCallback
    lateinit var bluetoothGatt: BluetoothGatt
    var currentBleDevice: BluetoothDevice? = null
    lateinit var connectOnlyPwdDialog: ConnectOnlyPwdDialog
    var currentLoop = 1
    var connectTipsDialog: HisignDialog? = null
    var currentDeleteList: MutableList<Int> = ArrayList()
    var deviceEntity: DeviceEntity? = null
    private var timer: CountDownTimer? = null
    var currentPWD: String = ""
    var currentDevicePwd: String = ""
    lateinit var currentConnectBleName: String
    lateinit var currentConnectBleAddress: String
    var connectSuccessId: String = ""
    private var scanner: BluetoothLeScanner? = null
    private var isScanning = false
    var clickTime = 0L
    lateinit var connectHistoryAdapter: ConnectHistoryAdapter
    lateinit var enableBluetooth: ActivityResultLauncher<Intent>
    var num = 0
    var updateIsShow = false
    var currentName: String = ""
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    var notifyCharacteristic: BluetoothGattCharacteristic? = null
    fun showShopDeviceFirstPlace(){
        if (deviceEntity?.isShop == "YES" && !TextUtils.isEmpty(mViewModel.deviceAdResponse.value?.adUrl)) {
            // localPlaylist must hold at least one entry, since index 0 is overwritten.
            mViewModel.localPlaylist[0].file_url= mViewModel.deviceAdResponse.value?.adUrl
        }
    }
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
            // This switches to the main thread, so the dialog can be requested from any thread.
            withContext(Dispatchers.Main) {
                showTcpConnectErrorBody(this@DeviceDetailActivity)
            }
        }
    }

    fun showWifiConnectErrorDialog() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                showWifiConnectErrorBody(this@DeviceDetailActivity)
            }
        }
    }

    private fun startScan() {
        if (!isScanning) {
            // 开始扫描设备
            if (scanner != null) {
                scanner!!.startScan(getScanCallback())
                isScanning = true
            } else {
                // With no scanner yet, this call only sets one up and does not start a scan.
                initBluetoothScanner()
            }
        }
    }

    private fun startServiceIfNeeded() {
        AppManager.isServiceExisted(applicationContext, DeviceService::class.java.name).toString()
        // The service is restarted only when it is not already running.
        if (!AppManager.isServiceExisted(applicationContext, DeviceService::class.java.name)) {
            stopService(Intent(applicationContext, DeviceService::class.java))
            startService(Intent(applicationContext, DeviceService::class.java))
        }
    }

    private fun stopScan() {
        if (isScanning && scanner != null) {
            // The scan is stopped only while the adapter is on; otherwise isScanning stays true.
            if (::mBluetoothAdapter.isInitialized && mBluetoothAdapter.isEnabled) {
                scanner!!.stopScan(getScanCallback())
                isScanning = false
            }
        }
    }

    fun addDeviceList(device: MyDevice) {
        device.device?.let {
            val deviceName = it.name
            if (deviceName != null) {
                deviceEntity?.ble_name
                if (deviceName == deviceEntity?.ble_name.toString()) {
                    currentBleDevice = device.device
                    stopScan()
                    // A matched device is connected only while a connection is pending. The flag
                    // is cleared afterwards, so later matches only stop the scan.
                    if (isBLEConnectting) {
                        connectDevice()
                    }
                    isBLEConnectting = false
                }
            }
        }
    }

    fun countDownTimer(type: Int) {
        // Any running countdown is cancelled first, so only one timer drives the ticks at a time.
        timer?.cancel()
        num = if (type == 9) {
            30
        } else {
            45
        }
        // The timer runs one second longer than num, ticking each second. Type 9 gives 31000 ms,
        // any other type 45000 + 1000 ms.
        timer = object : CountDownTimer(1000L * (num + 1), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The tick and finish work waits until the activity is resumed, so it is deferred
                // while the screen is in the background.
                lifecycleScope.launchWhenResumed {
                    countDownTick(this@DeviceDetailActivity)
                }
            }

            override fun onFinish() {
                lifecycleScope.launchWhenResumed {
                    countDownFinished(type, this@DeviceDetailActivity)
                }
                timer?.cancel()
                // num is reset to the non-type-9 length after finishing.
                num = 45
            }
        }
        timer?.start()
    }

    // 在头部或尾部补 "0",直到长度为 targetLen 的整数倍
    fun fillZero(src: String?, targetLen: Int, head: Boolean): String? {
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
}
