package com.tornerex.common.base.model

/**
 * The envelope of every ApiService answer. result holds the AES-encrypted JSON of the payload
 * (read it with AesEncode.desEncrypt); on failure success is false and message says why.
 */
data class BaseResponse(
    var success: Boolean = false,
    var code: Int = 0,
    var message: String = "",
    var msg: String = "",
    var result: String = "",
    var data: Any? = null,
    var timestamp: Long = 0
) : BaseEntity
