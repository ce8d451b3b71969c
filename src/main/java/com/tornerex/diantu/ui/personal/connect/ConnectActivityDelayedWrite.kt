/*
 * Shows a sending dialog and waits two seconds. If the device password, name and password fields
 * are all non-empty, it starts a five-second countdown and writes an "#arg" JSON command to the
 * write characteristic. That command carries the three fields and the phone's IP with port 8086,
 * encoded as GBK.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import util.PathUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import kotlinx.coroutines.delay
import java.nio.charset.Charset

suspend fun ConnectActivity.writeDevicePassword() {
    showProgressDialog(resources.getString(R.string.label_file_sending))
    delay(2000)
    if (
        !TextUtils.isEmpty(currentDevicePwd)
        && !TextUtils.isEmpty(currentName)
        && !TextUtils.isEmpty(currentPWD)
    ) {
        // Unlike the Led_Request path, the countdown starts even when writeCharacteristic is null
        // and nothing gets written.
        countDownTimer(5)
        writeCharacteristic?.apply {
            val args = mutableMapOf<String, Any>().apply {
                this["devpass"] = currentDevicePwd.trim()
                this["name"] = currentName.trim()
                this["psw"] = currentPWD.trim()
                this["IP"] = NetWorkUtils.getIPAddress(this@writeDevicePassword).toString() + ":8086"
            }
            val msg = PathUtils.buildCommand("#arg", JsonUtils.toJson(args))
            setValue(msg.toByteArray(Charset.forName("GBK")))
            // 向需要写下的Characteristic中添加数据
            bluetoothGatt.writeCharacteristic(writeCharacteristic)
        }
    }
}
