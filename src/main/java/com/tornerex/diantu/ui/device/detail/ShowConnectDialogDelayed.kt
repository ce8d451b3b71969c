/*
 * Prepares the screen for connecting and starts a five-unit countdown. After two seconds it writes
 * one framed command over the Bluetooth GATT write characteristic, carrying the device password.
 * Nothing is written unless the GATT connection and characteristic exist and all three stored
 * credentials are non-empty. Any exception is logged and swallowed, so the calling coroutine
 * carries on.
 */
package com.tornerex.diantu.ui.device.detail

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import java.nio.charset.Charset
import kotlinx.coroutines.delay

internal suspend fun showConnectDialogDelayed(activity: DeviceDetailActivity) {
    activity.mViewBiding.h.setBackgroundResource(2131231131)
    activity.mViewBiding.i.setBackgroundResource(2131231131)
    activity.mViewBiding.j.setBackgroundResource(2131231131)
    activity.mViewBiding.W.visibility = View.GONE
    activity.showProgressDialog(activity.resources.getString(2131755259).toString())
    activity.countDownTimer(5)
    // The pause gives the GATT connection and characteristic time to be set before they are
    // checked.
    delay(2 * 1000)
    try {
        if (activity.writeCharacteristic != null) {
            if (activity.bluetoothGatt != null
                && !TextUtils.isEmpty(activity.currentDevicePwd)
                && !TextUtils.isEmpty(activity.currentName)
                && !TextUtils.isEmpty(activity.currentPWD)
                && activity.writeCharacteristic != null
                && activity.bluetoothGatt != null
            ) {
                val map = mutableMapOf<String, String>()
                map["devpass"] = activity.currentDevicePwd.toString()
                map["name"] = activity.currentName.toString()
                map["psw"] = activity.currentPWD.toString()
                // The phone's IP goes in with a fixed port of 8086.
                map["IP"] = NetWorkUtils.getIPAddress(activity).toString() + ":" + 8086
                val dData = "#arg" + JsonUtils.toJson(map)
                // payload length is measured in GBK bytes
                val dlen = dData.toByteArray(Charset.forName("GBK")).size
                // The length goes into the frame as hex padded to four digits.
                val dulen = activity.toHex(dlen)
                val t = activity.fillZero(dulen, 4, true)
                val writeCharacteristic = activity.writeCharacteristic
                if (writeCharacteristic != null) {
                    writeCharacteristic.setValue(
                        ToByteArrayUtil.toByteArray(
                            "FE " + t?.substring(2, 4) + " " + t?.substring(
                                0,
                                2
                            ) + " 00 00 FA 00 00 00 00 00 00 00 " + CodeConvertUtils.ASCToHex(activity.currentDevicePwd.toString()) + "00 00 00 00 00 00 00 00 FD",
                            " "
                        )
                    )
                    activity.bluetoothGatt.writeCharacteristic(activity.writeCharacteristic)
                }
            }
        }
    } catch (e: Exception) {
        Log.e("DeviceDetail", "Writing credential frame failed", e)
    }
}
