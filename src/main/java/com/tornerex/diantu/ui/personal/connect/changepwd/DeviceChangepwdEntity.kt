package com.tornerex.diantu.ui.personal.connect.changepwd

/**
 * 修改密码
 */
data class DeviceChangepwdEntity(
    val name: String,
    val code: ByteArray,
    val newDevPass: String
)
