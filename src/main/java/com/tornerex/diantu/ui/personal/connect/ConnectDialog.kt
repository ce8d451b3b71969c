/*
 * Collects a Wi-Fi or hotspot name, its password and a device password, validates them, and hands
 * them to an OnConnectClickListener. The caller opens it with show(name), which shows the dialog
 * and then loads the device password stored under that device name. onCreate fills the fields
 * either from the remembered values or from the current Wi-Fi SSID or the hotspot device name,
 * adding a hint when no name is found. Closing by either the connect or the close button goes
 * through closeDialog, which saves or wipes the remembered name and password depending on the
 * checkbox.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.tornerex.common.utils.APUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiModeDialog
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 输入连接Wi-Fi的密码框
 */
class ConnectDialog(
    context: Context,
    var connectClickListener: OnConnectClickListener
) : GraffitiModeDialog(context) {
    /**
     * These views are assigned in onCreate, which runs during the first show(), so they must not
     * be touched before the dialog has been shown.
     */
    lateinit var etName: EditText
    lateinit var etPassword: EditText
    lateinit var etDevicePassword: EditText
    lateinit var cbRemember: CheckBox
    lateinit var ivClose: ImageView
    /**
     * Suffix of the stored device-password key, so each device keeps its own password; it stays
     * empty until show(name) sets it.
     */
    var deviceName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.tornerex.diantu.R.layout.personal_connect_dialog)
        etName = findViewById(com.tornerex.diantu.R.id.et_name)
        etPassword = findViewById(com.tornerex.diantu.R.id.et_password)
        etDevicePassword = findViewById(com.tornerex.diantu.R.id.et_device_password)
        cbRemember = findViewById(com.tornerex.diantu.R.id.cb_remember)
        ivClose = findViewById(com.tornerex.diantu.R.id.iv_close)
        // When remembering is on, the device password read here uses whatever deviceName is held
        // at this moment, which on the first show is still empty; show(name) reloads it
        // afterwards.
        if (DataStoreUtils.readBooleanData("connect_ap_remember")) {
            cbRemember.isChecked = true
            etName.setText(DataStoreUtils.readStringData("connect_ap_name"))
            etPassword.setText(DataStoreUtils.readStringData("connect_ap_pwd"))
            etDevicePassword.setText(
                DataStoreUtils.readStringData(
                    "connect_ap_device_pwd$deviceName"
                )
            )
        } else {
            cbRemember.isChecked = false
            var hint = ""
            var name = ""
            // With Wi-Fi connected the SSID is preferred; if it is null the name stays empty and
            // the Wi-Fi name hint is used.
            if (NetWorkUtils.isWifiConnected(context)) {
                hint =
                    context.resources.getString(com.tornerex.diantu.R.string.enter_wifi_name)
                val connectWifiSsid = APUtils.getConnectWifiSsid()
                connectWifiSsid?.let {
                    // An SSID containing "unknown ssid" is treated as unusable, so the hotspot
                    // state decides: an open hotspot fills in the system device name, otherwise
                    // the hint asks the user to open the hotspot.
                    if (connectWifiSsid.contains("unknown ssid")) {
                        if (APUtils.isWifiApOpen()) {
                            name = Settings.Global.getString(
                                context.contentResolver,
                                Settings.Global.DEVICE_NAME
                            ) ?: ""
                            hint = context.resources.getString(
                                com.tornerex.diantu.R.string.enter_ap_name
                            )
                        } else {
                            hint =
                                context.resources.getString(com.tornerex.diantu.R.string.open_ap)
                        }
                    } else {
                        name = connectWifiSsid
                        hint =
                            context.resources.getString(com.tornerex.diantu.R.string.enter_wifi_name)
                    }
                }
            } else {
                // Without Wi-Fi the same hotspot check decides the name and hint.
                if (APUtils.isWifiApOpen()) {
                    name = Settings.Global.getString(
                        context.contentResolver,
                        Settings.Global.DEVICE_NAME
                    ) ?: ""
                    hint = context.resources.getString(
                        com.tornerex.diantu.R.string.enter_ap_name
                    )
                } else {
                    hint =
                        context.resources.getString(com.tornerex.diantu.R.string.open_ap)
                }
            }
            // The hint is set only when no name could be filled in.
            if (TextUtils.isEmpty(name)) {
                etName.hint = hint
            }
            etName.setText(name)
            etPassword.setText("")
            etDevicePassword.setText("")
        }

        // Checks run in this order and stop at the first failure, posting a string resource id to
        // the "dialog_toast" event.
        findViewById<TextView>(com.tornerex.diantu.R.id.tv_connect).setOnClickListener {
            if (TextUtils.isEmpty(etName.text)) {
                LiveEventBus.get<Int>("dialog_toast")
                    .post(com.tornerex.diantu.R.string.personal_connect_name_tip)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etPassword.text)) {
                LiveEventBus.get<Int>("dialog_toast")
                    .post(com.tornerex.diantu.R.string.personal_connect_pwd_tip)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etDevicePassword.text)) {
                LiveEventBus.get<Int>("dialog_toast")
                    .post(com.tornerex.diantu.R.string.personal_connect_device_pwd_tip)
                return@setOnClickListener
            }
            // The device password needs at least 8 characters, e.g. a 7-character entry is
            // rejected here.
            if (etDevicePassword.text.length < 8) {
                LiveEventBus.get<Int>("dialog_toast")
                    .post(com.tornerex.diantu.R.string.personal_dialog_update_device_pwd_error)
                return@setOnClickListener
            }
            // The listener is called before anything is saved, with the values as entered and the
            // current device name.
            connectClickListener.onConnectClick(
                etName.text.toString(),
                etPassword.text.toString(),
                etDevicePassword.text.toString(),
                deviceName
            )

            // The device password is saved under this device name whatever the checkbox says, so
            // the next show(name) for the same device can prefill it.
            DataStoreUtils.putSyncData(
                "connect_ap_device_pwd$deviceName",
                etDevicePassword.text.toString()
            )
            // Saves or clears the remembered fields, then dismisses.
            closeDialog()
        }
        ivClose.setOnClickListener {
            closeDialog()
        }
    }

    /**
     * 关闭窗口 判断是否记住密码
     */
    private fun closeDialog() {
        // Only the network name and its password follow the checkbox; the per-device password key
        // is not touched here.
        if (cbRemember.isChecked) {
            DataStoreUtils.putSyncData("connect_ap_remember", true)
            DataStoreUtils.putSyncData("connect_ap_name", etName.text.toString())
            DataStoreUtils.putSyncData("connect_ap_pwd", etPassword.text.toString())
        } else {
            // Clearing the fields makes a later show of this same dialog start empty, after which
            // show(name) refills the device password.
            cbRemember.isChecked = false
            etName.setText("")
            etPassword.setText("")
            etDevicePassword.setText("")
            DataStoreUtils.putSyncData("connect_ap_remember", false)
            DataStoreUtils.putSyncData("connect_ap_name", "")
            DataStoreUtils.putSyncData("connect_ap_pwd", "")
        }
        dismiss()
    }

    /**
     * Show.
     *
     * @param name 蓝牙设备名称，根据这个名称获取之前保存的设备密码，避免始终输入密码
     */
    fun show(name: String) {
        // show() must come first because it runs onCreate on the first call, which creates the
        // views used below; setting deviceName afterwards means onCreate saw the previous name.
        show()
        this.deviceName = name
        etDevicePassword.setText(
            DataStoreUtils.readStringData(
                "connect_ap_device_pwd${this.deviceName}"
            )
        )
    }

    /**
     * Implemented by the caller to receive the validated input, once for each connect click that
     * passes every check.
     */
    interface OnConnectClickListener {
        /**
         * On connect click.
         *
         * @param name      Wi-Fi 热点名称
         * @param pwd       Wi-Fi 热点密码
         * @param devicePwd 蓝牙设备密码
         * @param bleName   蓝牙设备名称
         */
        fun onConnectClick(name: String, pwd: String, devicePwd: String, bleName: String)
    }
}
