/*
 * Reacts to a text notification from the BLE device. A value containing "#code:40" starts service
 * discovery and, while connecting, restarts ConnectDeviceService if no TCP connection is pending,
 * then runs writeDevicePassword on the main dispatcher. A value containing "Led_Request" instead
 * writes the same "#arg" JSON command directly, without the two-second wait. Both paths rely on
 * bluetoothGatt, writeCharacteristic and the three credential fields being set beforehand.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Intent
import android.text.TextUtils
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.service.ConnectDeviceService
import com.tornerex.diantu.service.DeviceConnectingManager
import util.PathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.charset.Charset

suspend fun ConnectActivity.handleCharacteristicNotification(
    value: String
) {
    // This check comes first, so a value containing both markers never reaches the Led_Request
    // branch.
    if (value.contains("#code:40")) {
        bluetoothGatt.discoverServices()
        if (isConnectting()) {
            // The service is stopped and started again only when tcpConnectingDeviceList is empty,
            // so no restart happens while that list holds a device.
            if (DeviceConnectingManager.tcpConnectingDeviceList.size == 0) {
                BaseApplication.baseAppContext.stopService(
                    Intent(
                        BaseApplication.baseAppContext,
                        ConnectDeviceService::class.java,
                    ),
                )
                BaseApplication.baseAppContext.startService(
                    Intent(
                        BaseApplication.baseAppContext,
                        ConnectDeviceService::class.java,
                    ),
                )
            }
            // Switching to Main lets writeDevicePassword show its progress dialog; its two-second
            // delay suspends rather than blocking that thread.
            withContext(Dispatchers.Main) {
                writeDevicePassword()
            }
        }
    } else {
        if (value.contains("Led_Request")) {
            if (isConnectting() &&
                !TextUtils.isEmpty(currentDevicePwd) &&
                !TextUtils.isEmpty(currentName) &&
                !TextUtils.isEmpty(currentPWD)
            ) {
                currentDevicePwd
                currentName
                currentPWD
                NetWorkUtils.getIPAddress(this)
                writeCharacteristic?.apply {
                    // Here the countdown starts only when writeCharacteristic is non-null, since
                    // it runs inside apply.
                    countDownTimer(5)
                    val args = mutableMapOf<String, Any>().apply {
                        this["devpass"] = currentDevicePwd.trim()
                        this["name"] = currentName.trim()
                        this["psw"] = currentPWD.trim()
                        this["IP"] = NetWorkUtils.getIPAddress(this@handleCharacteristicNotification).toString() + ":8086"

                    }
                    val msg = PathUtils.buildCommand("#arg", JsonUtils.toJson(args))
                    // The command text is encoded as GBK, so non-ASCII names or passwords go out
                    // in that charset.
                    setValue(msg.toByteArray(Charset.forName("GBK")))
                    bluetoothGatt.writeCharacteristic(writeCharacteristic)
                }
            }
        }
    }
}
