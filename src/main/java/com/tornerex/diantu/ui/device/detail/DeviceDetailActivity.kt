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

/**
 * Lint's missing-permission warning is silenced for every Bluetooth call in this class.
 */
@SuppressLint("MissingPermission")
class DeviceDetailActivity :
    BaseActivity<ActivityDeviceDetailBinding>() {

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity reaches STARTED. Only RESULT_OK starts the BLE service; a declined or cancelled
     * enable request does nothing.
     */
    private val enableBluetooth: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                startBleService()
            }
        }

    /**
     * Built during construction with a reference to this activity, before onCreate runs.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = DeviceDetailNetworkCallback(this)

    /**
     * Created on first access and then reused for the life of the activity.
     */
    private val scanCallback: LeScanCallbackClass by lazy {
        LeScanCallbackClass(this)
    }

    private lateinit var mViewModel: DeviceDetailViewModel
    private var deviceEntity: DeviceEntity? = null
    private var clickTime = 0L
    lateinit var mBroadcastReceiver: BroadcastReceiver
    private var isScanning = false
    private var isBLEConnectting = false
    private var currentName = ""
    private var currentPWD = ""
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private lateinit var scanner: BluetoothLeScanner
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var mBluetoothManager: BluetoothManager
    private lateinit var playlistdeleteAdapter: PlayListDeleteAdapter
    private lateinit var playlistAdapter: PlayListAdapter
    private var currentBleDevice: BluetoothDevice? = null
    private var timer: CountDownTimer? = null
    /**
     * Starts at 1, the first branch of changePlayMode; each call advances it by one step.
     */
    private var currentLoop: Int = 1
    private var currentDeleteList: MutableList<Int> = mutableListOf()
    private var isConnectting = false
    private var updateIsShow = false
    private var connectSuccessId = ""
    private var currentDevicePwd = ""
    private var currentNetworkState = 0
    lateinit var connectOnlyPwdDialog: ConnectOnlyPwdDialog
    lateinit var connectHistoryAdapter: ConnectHistoryAdapter
    private var isShowConnectTips = true
    private var connectTipsDialog: HisignDialog? = null
    private lateinit var connectivityManager: ConnectivityManager
    lateinit var bluetoothGatt: BluetoothGatt
    lateinit var bluetoothGattCallback: BluetoothGattCallback
    private var currentConnectBleName: String = ""
    private var currentConnectBleAddress: String = ""
    private var num = 45

    // Cycles the play mode 1 -> 2 -> 3 -> 1 and sends the matching order to the device
    private fun changePlayMode() {
        // Only values 1 to 3 are handled; any other value changes nothing and sends no order.
        // Entering mode 2 sends order 61, mode 3 sends 62, and returning to mode 1 sends 63.
        when (currentLoop) {
            1 -> {
                currentLoop = 2
                mViewBiding.ivPlayMode.setImageResource(2131558567)
                mViewBiding.tvPlayMode.setText(2131756085)
                mViewBiding.tvPlayModeText.setText(2131756085)
                mViewBiding.tvPlayModeText
                    .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(2131558568), null, null, null)
                // If deviceEntity is null, the ID string becomes "null" and the entity passed is
                // null.
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(61, deviceEntity?.ID.toString(), deviceEntity))
            }
            2 -> {
                currentLoop = 3
                mViewBiding.ivPlayMode.setImageResource(2131558569)
                mViewBiding.tvPlayMode.setText(2131755940)
                mViewBiding.tvPlayModeText.setText(2131755940)
                mViewBiding.tvPlayModeText
                    .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(2131558570), null, null, null)
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(62, deviceEntity?.ID.toString(), deviceEntity))
            }
            3 -> {
                currentLoop = 1
                mViewBiding.ivPlayMode.setImageResource(2131558566)
                mViewBiding.tvPlayMode.setText(2131755606)
                mViewBiding.tvPlayModeText.setText(2131755606)
                mViewBiding.tvPlayModeText
                    .setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(2131558714), null, null, null)
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(63, deviceEntity?.ID.toString(), deviceEntity))
            }
        }
    }

    private fun checkAdDevice() {
        // With no deviceEntity, the request carries the ID "null" and a width and height of 0.
        mViewModel.deviceAd(
            DeviceAdRequest(deviceEntity?.ID.toString(), deviceEntity?.w ?: 0, deviceEntity?.h ?: 0)
        )
    }

    private fun checkAudioPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED, so an already granted permission skips straight
        // to the visualizer.
        if (ContextCompat.checkSelfPermission(
                BaseApplication.getBaseAppContext(),
                "android.permission.RECORD_AUDIO"
            ) == 0
        ) {
            startActivity(Intent(this, VisualizerActivity::class.java).putExtra("deviceEntity", deviceEntity))
        } else {
            // Without the permission, an explanation dialog comes first, and the system request
            // starts only after the user confirms.
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(2131755675)
                .addAction(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .addAction(R.string.sure) { _, _ ->
                    val fileDir: MutableList<String> = ArrayList<String>()
                    // The list holds exactly this one entry, so the check below always passes.
                    fileDir.add("android.permission.RECORD_AUDIO")
                    if (fileDir.isNotEmpty()) {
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
                                    // If any permission stays denied, the user is offered this
                                    // app's settings page instead of another request.
                                    HisignDialog.MessageDialogBuilder(this)
                                        .setMessage(R.string.permission_deny_audio)
                                        .addAction(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                                        .addAction(R.string.sure) { _, _ ->
                                            // Open this app's system settings page so the permission can be granted
                                            val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            // The "package:" URI tells the settings screen which
                                            // app's details to open.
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
     * Wipes both stored passwords, the name and the three input fields together, and clears the
     * connecting flag so the screen no longer counts a connection as in progress.
     */
    private fun clearPWD() {
        currentPWD = ""
        currentDevicePwd = ""
        currentName = ""
        mViewBiding.etWifiName.setText("")
        mViewBiding.etWifiPwd.setText("")
        mViewBiding.etDevicePwd.setText("")
        isConnectting = false
    }
}
