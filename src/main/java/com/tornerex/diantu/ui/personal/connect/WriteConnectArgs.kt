/*
 * Sends the connection arguments over Bluetooth LE after showing a progress dialog and pausing for
 * two seconds. It returns without writing if the characteristic, GATT or any of the three
 * credential fields is missing. It builds the "#arg" JSON payload with the trimmed fields and
 * IP:8086, encodes it in GBK and writes it. It shows a dialog, so callers run it on Main.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import kotlinx.coroutines.delay
import java.nio.charset.Charset

internal suspend fun writeConnectArgs(activity: ConnectActivity) {
    activity.showProgressDialog(activity.resources.getString(R.string.dd_connecting_device))
    delay(2000)
    if (activity.writeCharacteristic == null) return
    if (activity.bluetoothGatt == null) return
    if (TextUtils.isEmpty(activity.currentDevicePwd)) return
    if (TextUtils.isEmpty(activity.currentName)) return
    if (TextUtils.isEmpty(activity.currentPWD)) return
    activity.countDownTimer(5)
    val writeCharacteristic = activity.writeCharacteristic ?: return
    // mutableMapOf creates a LinkedHashMap, so the JSON key order matches the Led_Request path.
    val map = mutableMapOf<String, String>()
    var content: String
    val charset: Charset
    map["devpass"] = activity.currentDevicePwd.trim()
    map["name"] = activity.currentName.trim()
    map["psw"] = activity.currentPWD.trim()
    map["IP"] = NetWorkUtils.getIPAddress(activity) + ":8086"
    content = "#arg" + JsonUtils.toJson(map)
    charset = Charset.forName("GBK")
    writeCharacteristic.value = content.toByteArray(charset)
    activity.bluetoothGatt.writeCharacteristic(activity.writeCharacteristic)
}
