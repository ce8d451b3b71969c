/*
 * Builds the BLE connect frame for the module and writes it. The frame header carries the GBK byte
 * length of "#arg" plus a JSON map holding the passwords, name and this phone's IP on port 8086.
 * The frame body carries the device password as hex. Returns null when no write characteristic is
 * set.
 */
package com.tornerex.diantu.ui.device.connect

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import java.nio.charset.Charset

/**
 * 发送连接指令
 * 蓝牙发送给模块的连接指令 注意GBK编码
 */
@SuppressLint("MissingPermission")
suspend fun DeviceConnectActivity.sendConnectCommand(): Boolean? {
    val data: MutableMap<String, String> = mutableMapOf(
        "devpass" to "$currentDevicePwd",
        "name" to "$currentName",
        "psw" to "$currentPWD",
        "IP" to NetWorkUtils.getIPAddress(this) + ":8086"
    )
    val bleWBSB: String = "#arg" + JsonUtils.toJson(data)
    // The length is counted on the GBK bytes, not on characters, because the module expects GBK.
    val hex: String = toHex(bleWBSB.toByteArray(Charset.forName("GBK")).size)
    val lengthHex: String? = fillZero(hex, 4, true)
    val characteristic: BluetoothGattCharacteristic? = writeCharacteristic
    if (characteristic != null) {
        // The length is sent low byte first. With lengthHex "012C", the low byte is "2C" and the
        // high byte is "01".
        val lowByte: String? = lengthHex?.substring(2, 4)
        val highByte: String? = lengthHex?.substring(0, 2)
        characteristic.setValue(
            (ToByteArrayUtil.toByteArray(
                "FE " + lowByte + " " + highByte + " 00 00 FA 00 00 00 00 00 00 00 " +
                        CodeConvertUtils.ASCToHex("$currentDevicePwd") +
                        "00 00 00 00 00 00 00 00 FD", " "
            ))
        )
        // Returns whether BluetoothGatt accepted the write request.
        return bluetoothGatt.writeCharacteristic(writeCharacteristic)
    }
    return null
}
