package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.content.BroadcastReceiver
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.personal.connect.ConnectHistoryAdapter
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {

    var deviceEntity: DeviceEntity? = null
    var currentLoop = 1
    var connectSuccessId = ""
    var updateIsShow = false
    var currentDeleteList: MutableList<Int> = mutableListOf()
    lateinit var connectOnlyPwdDialog: ConnectOnlyPwdDialog
    var isShowConnectTips = true
    lateinit var bluetoothGatt: BluetoothGatt
    var notifyCharacteristic: BluetoothGattCharacteristic? = null
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    var isBLEConnectting = false
    var currentBleDevice: BluetoothDevice? = null
    var connectTipsDialog: HisignDialog? = null
    var clickTime = 0L
    var currentPWD = ""
    var currentName = ""
    var isConnectting = false
    private lateinit var connectivityManager: ConnectivityManager
    private val networkCallback = NetworkCallback()
    lateinit var mBroadcastReceiver: BroadcastReceiver
    lateinit var bluetoothGattCallback: BluetoothGattCallback
    var num = 0
    var currentDevicePwd: String = ""
    var isScanning = false
    lateinit var currentConnectBleName: String
    lateinit var currentConnectBleAddress: String
    var currentNetworkState: Int = 0
    lateinit var connectHistoryAdapter: ConnectHistoryAdapter
    private lateinit var playlistAdapter: PlayListAdapter
    private var timer: CountDownTimer? = null
    private lateinit var playlistdeleteAdapter: PlayListDeleteAdapter
    override fun initView(savedInstanceState: Bundle?) {
        deviceEntity = intent.getParcelableExtra("deviceEntity")
        initConnectView()
        mViewBiding.doneButton.setOnClickListener(this::onDoneClick)
        mViewBiding.connectButton.setOnClickListener(this::onConnectClick)
        // If deviceEntity is null, the name shown is the text "null".
        mViewBiding.deviceNameText.text = deviceEntity?.N.toString()
        // The mask only swallows clicks so the views below it stay untouched
        mViewBiding.maskView.setOnClickListener { _ -> }

        // registerForActivityResult must be called before the activity reaches STARTED.
        // Registering it here, once, lets the list button handler reuse the same launcher.
        val requestDataLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onRequestDataResult)
        mViewBiding.playlistRecycler.layoutManager = LinearLayoutManager(this)
        playlistAdapter = PlayListAdapter()
        playlistAdapter.setOnItemClickListener(this::onListItemClick)
        playlistAdapter.addOnItemChildClickListener(R.id.update) { adapter, view, position ->
            onListButtonClick(requestDataLauncher, adapter, view, position)
        }
        mViewBiding.playlistRecycler.adapter = playlistAdapter

        mViewBiding.playlistDeleteRecycler.layoutManager = LinearLayoutManager(this)
        playlistdeleteAdapter = PlayListDeleteAdapter()
        playlistdeleteAdapter.setOnItemClickListener { adapter, view, position ->
            onDeleteListItemClick(mViewBiding.playlistDeleteRecycler, adapter, view, position)
        }
        mViewBiding.playlistDeleteRecycler.adapter = playlistdeleteAdapter
        mViewBiding.selectAllCheckBox.setOnCheckedChangeListener(this::onSelectAllCheckedChanged)

        mViewBiding.submitButton.setOnClickListener(this::onSubmitClick)
        mViewBiding.maskPanel.setOnClickListener(this::onClick)
        mViewBiding.songCurtailButton.setOnClickListener(this::onSongCurtailClick)
        mViewBiding.songPlayNextButton.setOnClickListener(this::onSongPlayNextClick)
        mViewBiding.songPlayLastButton.setOnClickListener(this::onSongPlayLastClick)
        // All four lamp buttons share one handler, which must tell them apart by the clicked view.
        // The same holds for the two transit buttons and for the two done buttons.
        mViewBiding.lampOneButton.setOnClickListener(this::onLampClick)
        mViewBiding.lampTwoButton.setOnClickListener(this::onLampClick)
        mViewBiding.lampThreeButton.setOnClickListener(this::onLampClick)
        mViewBiding.lampFourButton.setOnClickListener(this::onLampClick)
        mViewBiding.modeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // A mode order is sent only when the drag ends, not on every progress change. The
            // progress dialog is shown before the branch, so a progress outside 1..3 shows it
            // without sending anything.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.progress
                showProgressDialog()
                // Progress 1, 2 and 3 send order codes 24, 25 and 26. The view for the chosen mode
                // is hidden and the other two are shown, so exactly one mode view is gone after a
                // match.
                when (seekBar?.progress) {

                    1 -> {
                        mViewBiding.modeOneView.visibility = View.GONE
                        mViewBiding.modeTwoView.visibility = View.VISIBLE
                        mViewBiding.modeThreeView.visibility = View.VISIBLE
                        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                            .post(
                                SingleDeviceOrderEntity(
                                    24, deviceEntity?.ID.toString(), deviceEntity
                                )
                            )
                    }

                    2 -> {
                        mViewBiding.modeOneView.visibility = View.VISIBLE
                        mViewBiding.modeTwoView.visibility = View.GONE
                        mViewBiding.modeThreeView.visibility = View.VISIBLE
                        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                            .post(
                                SingleDeviceOrderEntity(
                                    25, deviceEntity?.ID.toString(), deviceEntity
                                )
                            )
                    }

                    3 -> {
                        mViewBiding.modeOneView.visibility = View.VISIBLE
                        mViewBiding.modeTwoView.visibility = View.VISIBLE
                        mViewBiding.modeThreeView.visibility = View.GONE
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

        mViewBiding.timerSwitch.setOnCheckedChangeListener(this::onTimerCheckedChanged)
        mViewBiding.autoAdjustLampLoopButton.setOnClickListener(this::onAutoAdjustLampLoopClick)
        mViewBiding.autoSetTimeView.setOnClickListener(this::onAutoSetTimeOpenClick)


        mViewBiding.luminanceAdjustButton.setOnClickListener(this::onLuminanceAdjustClick)
        mViewBiding.luminanceWheel.setOffset(2)
        val luminanceList = mutableListOf<String>()
        // The wheel offers brightness values as the strings "1" to "99". Zero is not among them.
        for (i in 1..99) {
            luminanceList.add(i.toString())
        }
        mViewBiding.luminanceWheel.setItems(luminanceList)
        mViewBiding.transitOneButton.setOnClickListener(this::onTransitClick)
        mViewBiding.transitTwoButton.setOnClickListener(this::onTransitClick)
        mViewBiding.transitDoneButton.setOnClickListener(this::onDoneClick)
        mViewBiding.confirmLuminanceButton.setOnClickListener(this::onConfimLuminanClick)
        mViewBiding.cancelSetTimeButton.setOnClickListener(this::onCancalSetTimeClick)
        mViewBiding.resetPlaylistButton.setOnClickListener(this::onResetPlaylistClick)

    }

    override fun onDestroy() {
        super.onDestroy()
        // If deviceEntity is null, the ID string here is the text "null", because Kotlin's
        // toString on a null receiver returns that.
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(
                SingleDeviceOrderEntity(
                    59, deviceEntity?.ID.toString(), deviceEntity
                )
            )
        stopScan()
        // bluetoothGatt is lateinit and is set only once a connection is made. Reading it before
        // then would throw, so it is checked first. It is disconnected before it is closed.
        if (::bluetoothGatt.isInitialized) {
            bluetoothGatt.disconnect()
            bluetoothGatt.close()
        }
        unregisterNetworkCallback(networkCallback)
        unregisterReceiver(mBroadcastReceiver)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyCode.toString()
        // Key code 4 is KEYCODE_BACK. Each press closes only the first visible overlay, checked in
        // this order: timer, then mask, then auto-set-time. Returning true consumes the press, so
        // the activity stays open while an overlay is dismissed.
        return if (mViewBiding.timerLayout.visibility == View.VISIBLE && keyCode == 4) {
            mViewBiding.timerLayout.visibility = View.GONE
            timer?.cancel()
            // Cancelling the timer resets num to 45 and unchecks the switch. This leaves the timer
            // state consistent with the closed layout.
            num = 45
            mViewBiding.timerSwitch.isChecked = false
            true
        } else if (mViewBiding.maskView.visibility == View.VISIBLE && keyCode == 4) {
            mViewBiding.maskPanel.visibility = View.GONE
            mViewBiding.maskView.visibility = View.GONE
            true
        } else if (mViewBiding.autoSetTimeView.visibility == View.VISIBLE && keyCode == 4) {
            mViewBiding.autoSetTimeView.visibility = View.GONE
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        deviceEntity?.let { entity ->
            if (entity.TCP == 0) {
                // On the first resume the tips dialog is shown and the list is left unfilled. Each
                // later resume fills 50 placeholder entries numbered 1..50 and returns early.
                if (!isShowConnectTips) {
                    val list: MutableList<PlayListEntity> = mutableListOf()
                    for (i in 1..50) {
                        list.add(
                            PlayListEntity(
                                i, deviceId = deviceEntity?.ID.toString()
                            )
                        )
                    }
                    playlistAdapter.submitList(list)
                    return
                }
                // Clearing the flag before the dialog is built means the tips appear at most once
                // per activity instance.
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
     * connectivityManager is lateinit and must be assigned before this is called. From API 24 the
     * callback follows the default network. Below that, an empty NetworkRequest is used, which
     * leaves the request with the builder's default capabilities.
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

}
