/*
 * Reacts to a text message read from a Bluetooth LE characteristic while a device is being set up.
 * On the main thread it first routes exact error codes to dialogs. A message containing "#code:40"
 * makes it rediscover GATT services, restart ConnectDeviceService when no TCP connections are
 * listed, and then call writeConnectArgs. A message containing "Led_Request" writes the same
 * "#arg" payload at once. Both write paths act only while the activity reports it is connecting.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Intent
import android.text.TextUtils
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.service.ConnectDeviceService
import com.tornerex.diantu.service.DeviceConnectingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.charset.Charset
import java.util.LinkedHashMap

internal suspend fun handleCharacteristicChanged(receiveContent: String, activity: ConnectActivity) {
    withContext(Dispatchers.Main) {
        showCharacteristicError(receiveContent, activity)
    }

    // This is a substring test, unlike the exact comparisons in showCharacteristicError, so any
    // message containing this text takes this branch.
    if (receiveContent.contains("#code:40")) {
        activity.bluetoothGatt.discoverServices()
        if (activity.isConnectting()) {
            // The service is restarted (stopped, then started) only when the TCP connecting list
            // is empty.
            if (DeviceConnectingManager.tcpConnectingDeviceList.size == 0) {
                BaseApplication.baseAppContext.stopService(Intent(BaseApplication.baseAppContext, ConnectDeviceService::class.java))
                BaseApplication.baseAppContext.startService(Intent(BaseApplication.baseAppContext, ConnectDeviceService::class.java))
            }
            // writeConnectArgs shows a dialog, so it runs on Main, and it waits 2 s before
            // writing.
            withContext(Dispatchers.Main) {
                writeConnectArgs(activity)
            }
        }
    } else if (receiveContent.contains("Led_Request")) {
        //发送应该发送的参数
        if (activity.isConnectting()) {
            if (!TextUtils.isEmpty(activity.currentDevicePwd)
                && !TextUtils.isEmpty(activity.currentName)
                && !TextUtils.isEmpty(activity.currentPWD)
            ) {
                activity.currentDevicePwd
                activity.currentName
                activity.currentPWD
                val ip = NetWorkUtils.getIPAddress(activity)
                val writeCharacteristic = activity.writeCharacteristic
                // This returns from the whole handler, so no write or timer happens without a
                // characteristic.
                if (writeCharacteristic == null) return
                activity.countDownTimer(5)
                // LinkedHashMap keeps insertion order, so the keys go out as devpass, name, psw,
                // IP, the same as in writeConnectArgs.
                val args: MutableMap<String, String> = LinkedHashMap()
                args["devpass"] = activity.currentDevicePwd.trim()
                args["name"] = activity.currentName.trim()
                args["psw"] = activity.currentPWD.trim()
                args["IP"] = NetWorkUtils.getIPAddress(activity) + ":8086"
                val content = "#arg" + JsonUtils.toJson(args)
                // The payload is GBK-encoded, so non-ASCII names become GBK bytes rather than
                // UTF-8.
                val charset = Charset.forName("GBK")
                writeCharacteristic.setValue(content.toByteArray(charset))
                activity.bluetoothGatt.writeCharacteristic(activity.writeCharacteristic)
            }
        }
    }
}
