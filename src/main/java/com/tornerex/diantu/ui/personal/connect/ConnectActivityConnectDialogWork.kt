/*
 * Resets the connect form's error styling and shows progress. After a two-second pause, it writes
 * a command frame that carries the device password to the GATT write characteristic.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.tornerex.diantu.R
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import kotlinx.coroutines.delay

suspend fun ConnectActivity.connectDialogWork(){
    mViewBiding.etName.setBackgroundResource(R.drawable.connect_bg)
    mViewBiding.etPwd.setBackgroundResource(R.drawable.connect_bg)
    mViewBiding.etDevicePwd.setBackgroundResource(R.drawable.connect_bg)
    mViewBiding.tvPwdError.visibility = View.GONE
    showProgressDialog(resources.getString(R.string.timeout).toString())
    countDownTimer(5)
    // Suspends for two seconds without blocking the main thread, then the write follows.
    delay(2000L)
    try {
        // The write happens only when the characteristic, the GATT handle and all three entered
        // fields are present. Otherwise the function returns with the progress dialog still shown.
        if (writeCharacteristic != null && bluetoothGatt != null && !TextUtils.isEmpty(
                currentDevicePwd
            )
            && !TextUtils.isEmpty(currentName) && !TextUtils.isEmpty(currentPWD)
            && writeCharacteristic != null && bluetoothGatt != null
        ) {
            val characteristic = writeCharacteristic
            if (characteristic != null) {
                val cutPwd = currentDevicePwd!!.trim()
                //FE 00 00 00 00 FB 00 00 00 00 00 00 00 pwd 00 00 00 00 00 00 00 00 FD
                val cmdString = "FE" + " 00 00 00 00 FB 00 00 00 00 00 00 00 "
                    .plus(CodeConvertUtils.ASCToHex(cutPwd)) + "00 00 00 00 00 00 00 00 FD"
                // The frame is a space-separated hex string with the ASCII-hex form of the trimmed
                // password spliced in. Splitting it on spaces turns it into the bytes that are
                // sent.
                val value = ToByteArrayUtil.toByteArray(cmdString, " ")
                characteristic.setValue(value)
                bluetoothGatt!!.writeCharacteristic(writeCharacteristic)
            }
        }
    } catch (e: Exception) {
        Log.e("ConnectActivity", "Device password write failed", e)
    }
}
