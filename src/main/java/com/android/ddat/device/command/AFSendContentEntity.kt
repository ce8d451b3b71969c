/*
 * Builds the AF command frame: a fixed 13-byte header, the password converted by
 * CodeConvertUtils.ASCToHex, then eight zero bytes and FD, returned as bytes.
 */
package com.android.ddat.device.command

import com.tornerex.diantu.utils.ToByteArrayUtil
import com.tornerex.diantu.utils.CodeConvertUtils

class AFSendContentEntity(val password: String) : BaseSendContentEntity(commandValue = "AF") {
    override fun getSendContent(): ByteArray {
        val passwordHex = CodeConvertUtils.ASCToHex(password)
        val head = "FE 00 00 00 00 AF 00 00 00 00 00 00 00 "
        val tail = "00 00 00 00 00 00 00 00 FD"
        val newStr = "$head$passwordHex$tail"
        return  ToByteArrayUtil.toByteArray(newStr, " ")!!
    }
}
