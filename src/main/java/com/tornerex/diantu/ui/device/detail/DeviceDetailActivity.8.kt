package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.APUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.EquipmentBindingSaveRequest
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {


    private lateinit var mViewModel: DeviceDetailViewModel
    private var deviceEntity:DeviceEntity?=null

    private var currentDevicePwd=""

    private var currentName=""
    private var currentPWD=""
    private var isConnectting=false

    private var currentNetworkState=0


    private var num = 0

    private var timer: CountDownTimer? = null

    private fun showConnectDialog(address: String, id: String, name: String) {
        cancelLoadingDialog()
        mViewBiding.e.visibility=View.VISIBLE
        // An empty listener makes the overlay consume clicks so they don't reach the views behind
        // it.
        mViewBiding.e.setOnClickListener { }
        mViewBiding.p.setOnClickListener {
            onConnectDialogButtonClicked(it)
        }
        mViewBiding.V.text = resources.getString(R.string.device_tip9) + ": " + name
        mViewBiding.f0.text = resources.getString(R.string.device_tip7) + id
        mViewBiding.h.setBackgroundResource(R.drawable.bg_btn_calendar2)
        mViewBiding.W.visibility = View.GONE
        mViewBiding.i.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The saved network history under g is offered only in state 3, with text in
                    // the name field and at least one saved wifi entry. Otherwise it stays hidden.
                    if (currentNetworkState == 3) {
                        if ((mViewBiding.i.text?.length ?: 0) > 0) {
                            val wifi = AppDatabase.getInstance(this).connectDao.wifi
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
        mViewBiding.h.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mViewBiding.h.setBackgroundResource(R.drawable.bg_btn_calendar3)
                mViewBiding.W.visibility = View.GONE
            } else {
                mViewBiding.h.setBackgroundResource(R.drawable.bg_btn_calendar2)
                // Leaving the device password field with fewer than 8 characters shows the error
                // dialog. Exactly 8 hides the W hint, and longer input changes nothing here.
                if (mViewBiding.h.text.length < 8) {
                    showPasswordErrorDialog()
                } else if (mViewBiding.h.text.length == 8) {
                    mViewBiding.h.setBackgroundResource(R.drawable.bg_btn_calendar2)
                    mViewBiding.W.visibility = View.GONE
                }
                val pwd = mViewBiding.h.text.length.toString()

            }

        }
        // The device password is stored per device address, so each device keeps its own saved
        // value and this prefills the field with it.
        var first = DataStoreUtils.getSyncData("connect_ap_device_pwd${address}", "")
        mViewBiding.h.setText(first)

        // State 1 fills name and password from the first saved ap entry, if one exists.
        if (currentNetworkState == 1) {
            val ap = AppDatabase.getInstance(this@DeviceDetailActivity).connectDao.ap
            if (ap != null) {
                if (ap.isNotEmpty()) {
                    mViewBiding.i.setText(ap[0].name.toString())
                    mViewBiding.j.setText(ap[0].password.toString())
                }
            }
        } else if (currentNetworkState == 3) {
            val connectWifiSsid = APUtils.getConnectWifiSsid()
            if (connectWifiSsid != null) {
                // When the SSID cannot be read, both fields are cleared and then filled from the
                // first saved wifi entry, if any.
                if (connectWifiSsid.contains("unknown ssid")) {
                    mViewBiding.i.setText("")
                    mViewBiding.j.setText("")
                    val wifi =
                        AppDatabase.getInstance(this@DeviceDetailActivity).connectDao.wifi
                    if (wifi != null) {
                        if (wifi.size > 0) {
                            mViewBiding.i.setText(wifi[0].name.toString())
                            mViewBiding.j.setText(wifi[0].password.toString())
                        }

                    }
                } else {
                    mViewBiding.i.setText(connectWifiSsid)
                    val wifi =
                        AppDatabase.getInstance(this@DeviceDetailActivity).connectDao.wifi
                    if (wifi != null) {
                        // Every saved entry is checked, so if several share the SSID, the last
                        // match sets the password.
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
        // Checks run in order and stop at the first failure: the h0 error view, then the name, the
        // network password, and a device password of at least 8 characters.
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
                    currentDevicePwd = mViewBiding.h.text.toString()
                    isConnectting = true
                    // Network name and password are stored under fixed keys shared by all devices.
                    // Only the device password is keyed by address.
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
                        showConnectDialogCoroutine()
                    }
                    // This writes the same key and value as the write before the launch.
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

    private fun onConnectDialogButtonClicked(view: View) {
        mViewBiding.e.visibility=View.GONE
        timer?.cancel()
        // Cancels the countdown and sets num back to 45 so the next attempt starts from the full
        // count.
        num = 45
        mViewBiding.M.isChecked=false
    }

    internal fun showConnectOnlyPwdDialog(bleName: String, device: BluetoothDevice) {
        try {
            // The try only wraps starting the coroutine. Exceptions thrown inside the launched
            // block are not caught here.
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    showConnectOnlyPwdDialogOnMain(bleName, device)
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    private fun showEquipmentDialog(){
        val builder2 = HisignDialog.MessageDialogBuilder(this)
        builder2.setTitle(R.string.device_tip21)
        builder2.setMessage(R.string.device_tip22)
        builder2.addAction(R.string.device_tip28) { dialog, _ ->
            dialog.dismiss()
        }
        builder2.addAction(R.string.device_tip23) { _, _ ->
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
        builder2.show()
    }

    private fun showGuide(it:String){
        // Any text containing "http" or ".html" opens in the web view. Anything else is shown as a
        // plain message.
        if (it.contains("http") || it.contains(".html")) {
            startActivity(
                Intent(
                    this@DeviceDetailActivity,
                    AdWebviewActivity::class.java
                ).putExtra("url", it)
            )
        } else {
            val builder2 = HisignDialog.MessageDialogBuilder(this)
            builder2.setMessage(it)
            builder2.addAction("OK") { dialog, _ ->
                dialog.dismiss()
            }
            builder2.show()
        }
    }

    private fun showPasswordErrorDialog(){
        // Runs the dialog on the main thread, so it can be requested from the focus listener and
        // the connect button alike.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                showPasswordErrorOnMain()
            }
        }
    }
}
