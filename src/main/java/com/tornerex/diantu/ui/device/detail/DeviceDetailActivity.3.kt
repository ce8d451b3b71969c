package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.ConnectEntity
import com.tornerex.diantu.data.bean.DeviceResultEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.database.dao.PlayListDao
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.personal.connect.tcp.ConnectForgotPwdActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.launch

/**
 * Bluetooth calls in this class assume the permissions are already granted. Lint's check for that
 * is suppressed class-wide.
 */
@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {


    private var deviceEntity: DeviceEntity? = null
    internal lateinit var mViewModel: DeviceDetailViewModel

    private lateinit var scanner: BluetoothLeScanner //蓝牙扫描对象
    private var isScanning = false
    private lateinit var mBluetoothAdapter: BluetoothAdapter //本地蓝牙适配器

    private lateinit var connectivityManager: ConnectivityManager

    internal var timer: CountDownTimer? = null
    private var num = 45

    private fun initBluetoothScanner() {
        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        // The LE scanner is null while Bluetooth is off, so the user is asked to turn it on and no
        // scan starts.
        if (mBluetoothAdapter.bluetoothLeScanner == null) {
            val message = resources.getString(R.string.turn_on_bluetooth)
            toast(message)
        } else {
            scanner = mBluetoothAdapter.bluetoothLeScanner
            // Each call toggles the scan: stops it if one is running, otherwise starts one.
            if (isScanning) {
                stopScan()
            } else {
                startScan()
            }
        }
    }

    private fun initConnectView() {
        initAdapter()
        mViewBiding.p.setOnClickListener {     //取消连接
            mViewBiding.e.visibility = View.GONE
            timer?.cancel()
            // Restores the same starting value as the field, so the next countdown begins again
            // from 45.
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
        val spaForgetPas = SpannableString(forgetPas)
        spaForgetPas.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.colorPrimary)
                ds.linkColor = resources.getColor(R.color.colorPrimary)
                // Clears any background highlight so just the text colour changes.
                ds.bgColor = 0
                ds.isUnderlineText = false
            }
        }, forgetPas.length - 8, forgetPas.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mViewBiding.Q.text = spaForgetPas

        val customerTv =
            resources.getString(R.string.device_customer) + "  " + resources.getString(R.string.what_is_2_4) //什么是2.4G
        val spaCustomerTv = SpannableString(customerTv)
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
        // Without LinkMovementMethod the ClickableSpan draws but never receives taps.
        mViewBiding.R.movementMethod = LinkMovementMethod.getInstance()
        mViewBiding.R.text = spaCustomerTv

        val useTv =
            resources.getString(R.string.device_use) + "  " //使用教程
        val spaUseTv = SpannableString(useTv)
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
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        registerReceiver(mBroadcastReceiver, intentFilter)
        registerNetworkCallback(networkCallback)
    }

    // 定义 NetworkCallback 实例
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                // 网络断开连接时的操作
                timer?.cancel()
                // Same reset as the cancel button: stop the countdown, hide the panel, uncheck the
                // switch and drop any loading UI.
                num = 45
                mViewBiding.e.visibility = View.GONE
                mViewBiding.M.isChecked = false
                cancelLoadingDialogNow()
                cancelContextLoadingNow()
                val message = resources.getString(R.string.device_connected_failed)
                toast(message)
            }
        }

    //连接信息列表点击，填入所选网络名与密码
    private fun onConnectItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item or a null field becomes the literal text "null".
        mViewBiding.i.text = (adapter.getItem(position) as ConnectEntity?)?.name.toString()
        mViewBiding.j.text = (adapter.getItem(position) as ConnectEntity?)?.password.toString()
        mViewBiding.g.visibility = View.GONE
    }

    //关闭连接信息列表
    private fun onConnectListClose(view: View) {
        mViewBiding.g.visibility = View.GONE
    }

    //设备蓝牙地址匹配时显示连接中
    private fun onBleConnecting(s: String) {
        // If deviceEntity is null, the comparison is against the text "null".
        if (s == deviceEntity?.ble_address.toString()) {
            runOnUiThread {
                showProgressDialog(resources.getString(R.string.device_connected_connect))
            }
        }
    }

    //设备断开连接
    private fun onBleDisconnected(s: String) {
        // Posted to the UI thread so the dialog, toast and switch are touched there whichever
        // thread calls this.
        runOnUiThread {
            cancelLoadingDialogNow()
            cancelContextLoadingNow()
            val message = resources.getString(R.string.disconnect_status_133)
            toast(message)
            mViewBiding.M.isChecked = false
        }
    }

    //设备广告数据
    private fun onAdInfoReceived(s: String) {
        // All fields come from the current deviceAdResponse value. When that is null, the row gets
        // null fields and the renew request carries "null" as the URL.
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
    private fun onDeviceResult(deviceResultEntity: DeviceResultEntity) {
        // Only adType 0 goes on to fetch ad info. Any other value just refreshes the playlist.
        if (deviceResultEntity.adType == 0) {
            lifecycleScope.launch {//获取设备广告信息
                // These calls run one after another inside the coroutine: clear, check, then
                // request with the adUrl read at this point.
                mViewModel.clearAdData()
                mViewModel.hasAdInfo(deviceEntity?.ID.toString())
                mViewModel.getDeviceAdInfo(
                    AdRenewRequest(
                        mViewModel.deviceAdResponse.value?.adUrl.toString(),
                        deviceEntity?.ID.toString()
                    )
                )
            }
        } else {
            refreshPlaylist()
        }
    }

    //连接失败密码错误
    private fun onPasswordError(s: String) {
        showPasswordErrorDialog()
        val message = resources.getString(com.tornerex.common.R.string.device_password_error)
        toast(message)
    }

    //连接失败重置状态密码错误
    private fun onPasswordErrorReset(s: String) {
        // Unlike onPasswordError, this resets the switch and loading state and shows no dialog.
        mViewBiding.M.isChecked = false
        cancelLoadingDialogNow()
        cancelContextLoadingNow()
        val message = resources.getString(com.tornerex.common.R.string.device_password_error)
        toast(message)
    }

    //密码错误提示
    private fun onPasswordErrorNotify(s: String) {
        // Only shows the message, posted to the UI thread; the connection state is left as it is.
        runOnUiThread {
            val message = resources.getString(com.tornerex.common.R.string.device_password_error)
            toast(message)
        }
    }
}
