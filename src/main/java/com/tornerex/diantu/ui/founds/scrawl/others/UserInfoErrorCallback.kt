package com.tornerex.diantu.ui.founds.scrawl.others

/**
 * 用户信息错误回调
 */
data class UserInfoErrorCallback(val message: String? = null)
