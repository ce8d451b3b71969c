package com.android.ddat.chat.export.entity

/**
 * 最近会话联系人信息
 *
 * */
data class DTRecentContact(
    val contactId: String? = null,
    val sessionType: Int? = null,
    val name: String? = null,
    val avatar: String? = null
)
