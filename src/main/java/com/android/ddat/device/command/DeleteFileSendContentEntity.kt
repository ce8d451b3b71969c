package com.android.ddat.device.command

/**
 * 2A: delete playlist slots. The header frame is sent first; the JSON list ({"DelFileList":[..]})
 * follows once the device answers #code:140.
 */
class DeleteFileSendContentEntity(
    commandValue: String,
    private val headBytes: ByteArray?,
    val deleteBytes: ByteArray,
) : BaseSendContentEntity(commandValue) {
    override fun getSendContent(): ByteArray = headBytes ?: ByteArray(0)
}
