package com.android.ddat.device.command

import com.tornerex.diantu.utils.CodeConvertUtils

/** A plain order (light up 55, rest 56, previous 70 ...): its frame is CodeConvertUtils' order code for the device. */
class SingleOrderSendContentEntity(val order: Int, val deviceAddress: String) :
    BaseSendContentEntity(order.toString()) {
    override fun getSendContent(): ByteArray = CodeConvertUtils.getOrderCode(order, deviceAddress)
}
