/*
 * Builds a "#arg" message from the stored credentials and this phone's IP address, encodes it as
 * GBK, and writes it to the device.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils

internal suspend fun DeviceConnectActivity.writeDeviceInfo(): Boolean? {
    // Returns null, without writing, when no write characteristic is available.
    val characteristic = (writeCharacteristic ?: return null)
    val hashMap: HashMap<String, String> = LinkedHashMap()
    hashMap["devpass"] = currentDevicePwd.toString()
    hashMap["name"] = currentName.toString()
    hashMap["psw"] = currentPWD.toString()
    hashMap["IP"] = NetWorkUtils.getIPAddress(this) + ":8086"
    val value = ("#arg" + JsonUtils.toJson(hashMap)).toByteArray(charset("GBK"))
    characteristic.value = value
    // The result is whatever writeCharacteristic reports on the GATT connection.
    return bluetoothGatt.writeCharacteristic(writeCharacteristic)
}
