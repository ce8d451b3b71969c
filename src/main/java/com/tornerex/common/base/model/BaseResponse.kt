package com.tornerex.common.base.model

/**
 * The server's reply envelope: success and code say how the call went, message/msg why it
 * failed, result carries the payload as AES-encrypted JSON text (AesEncode.desEncrypt), data is
 * unused (null).
 */
data class BaseResponse(
    val success: Boolean = false,
    val code: Int = 0,
    val message: String? = null,
    val msg: String? = null,
    val result: String = "",
    val data: Any? = null,
) : BaseEntity
