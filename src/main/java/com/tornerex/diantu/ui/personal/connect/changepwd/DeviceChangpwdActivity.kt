/*
 * Runs a screen that sends a device password change request over an event bus and waits for the
 * result. initView reads the name, address and deviceId extras and sets up the buttons. A confirm
 * click runs validateInput; if it passes, a DeviceChangepwdEntity is posted on
 * "send_to_device_change_pwd". Observers registered in initData then react to a success or error
 * event. On success, the text of b is stored under a key built from address, so address must
 * already be set by initView.
 */
package com.tornerex.diantu.ui.personal.connect.changepwd

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.FormatUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityDeviceChangepwdBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * DeviceChangpwdActivity - 修改设备密码界面
 */
class DeviceChangpwdActivity : BaseActivity<ActivityDeviceChangepwdBinding>() {

    /**
     * These three fields are filled only in initView; the success observer reads address later to
     * build its storage key.
     */
    var name: String = ""
    var address: String = ""
    var deviceId: String = ""

    /**
     * Both observers use observe(this), so they are bound to this activity's lifecycle and only
     * react to events posted after registration.
     */
    override fun initData() {
        // 修改密码错误
        LiveEventBus.get<String>("device_password_change_error")
            .observe(this) {
                // The error event only shows the message dialog; the screen stays open so the user
                // can try again.
                showPasswordErrorDialog()
            }
        // 密码修改成功
        LiveEventBus.get<String>("device_pwd_change_success")
            .observe(this) {
                // Keys are per address, for example address "X1" gives the key
                // "connect_ap_device_pwdX1". The value is read from b at the moment the event
                // arrives, not the value that was sent.
                DataStoreUtils.putSyncData(
                    "connect_ap_device_pwd$address",
                    mViewBiding.b.text.toString()
                )
                toast(resources.getString(R.string.edit_pwd_success))
                cancelLoadingDialog()
                finish()
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, Color.WHITE)

        // A missing extra becomes the literal string "null", because calling toString on a null
        // String? returns "null".
        name = (intent.getStringExtra("name") as String?).toString()
        address = (intent.getStringExtra("address") as String?).toString()
        deviceId = (intent.getStringExtra("deviceId") as String?).toString()

        mViewBiding.f.text = resources.getString(R.string.deviceSetting_text) + name
        // 返回
        mViewBiding.d.setOnClickListener {
            finish()
        }
        // 确认按钮点击
        mViewBiding.e.setOnClickListener {
            // The progress dialog and the post happen only after every check passes; the loading
            // dialog is closed again in the success observer.
            if (validateInput()) {
                showProgressDialog()
                // The entity carries deviceId, the code built from the texts of c and b in that
                // order, and b's plain text.
                LiveEventBus.get<DeviceChangepwdEntity>("send_to_device_change_pwd")
                    .post(
                        DeviceChangepwdEntity(
                            deviceId,
                            CodeConvertUtils.getChangePwdCode(
                                mViewBiding.c.text.toString(),
                                mViewBiding.b.text.toString()
                            ),
                            mViewBiding.b.text.toString()
                        )
                    )
            }
        }


        // Any language other than "en" or "ja", including an empty or unknown value, falls through
        // to the Chinese text.
        when (currentLanguage) {
            "en" -> {
                mViewBiding.g.text =
                    "1.Please enter an 8-digit password consisting of letters or numbers.\n2.If you forget the device password, long press the device reset button to restore the factory Settings."
            }

            "ja" -> {
                mViewBiding.g.text =
                    "1.英数字で構成された8ビットのパスワードを入力してください。\n2.デバイスパスワードを忘れた場合は、デバイスリセットボタンを長押しして出荷時の設定に戻してください。"
            }

            else -> {
                mViewBiding.g.text =
                    "1.请输入8位由字母或数字组成的密码。\n2.如果忘记设备密码,请长按设备重置按钮，恢复出厂设置。"
            }
        }

    }

    /**
     * 重写getViewBinding()
     */
    override fun getViewBiding(): ActivityDeviceChangepwdBinding {
        return ActivityDeviceChangepwdBinding.inflate(layoutInflater)
    }

    /**
     * 显示密码错误弹窗
     */
    private fun showPasswordErrorDialog() {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(com.tornerex.common.R.string.device_password_error)
            .addAction("OK", object : HisignDialogAction.ActionListener {
                override fun onClick(dialog: HisignDialog?, index: Int) {
                    dialog?.dismiss()
                }
            }).show()
    }

    /**
     * 校验输入内容
     */
    private fun validateInput(): Boolean {
        // Checks run in order, and the first failure shows its toast and returns false. With no
        // entry in the connection list, no input is examined at all.
        if (DeviceConnectingManager.tcpConnectingDeviceList.size == 0) {
            toast(resources.getString(R.string.device_not_connected))
            return false
        }
        if (TextUtils.isEmpty(mViewBiding.c.text)) {
            toast(resources.getString(R.string.please_enter_device_pwd))
            return false
        }
        if (TextUtils.isEmpty(mViewBiding.b.text)) {
            toast(resources.getString(R.string.please_enter_device_pwd))
            return false
        }
        // Length must be exactly 8; "abc1234", with 7 characters, is rejected here.
        if (mViewBiding.c.text.length != 8) {
            toast(resources.getString(R.string.please_enter_device_pwd))
            return false
        }
        if (mViewBiding.b.text.length != 8) {
            toast(resources.getString(R.string.please_enter_device_pwd))
            return false
        }

        // The character format check runs only on inputs that already have exactly 8 characters.
        if (!FormatUtil.isPassword(mViewBiding.c.text.toString())) {
            toast(resources.getString(R.string.enter_leter_or_number))
            return false
        }
        if (!FormatUtil.isPassword(mViewBiding.b.text.toString())) {
            toast(resources.getString(R.string.enter_leter_or_number))
            return false
        }
        return true
    }
}
