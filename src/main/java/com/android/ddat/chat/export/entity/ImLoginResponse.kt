package com.android.ddat.chat.export.entity

/** The outcome of a chat login: code 0 is success, msg says why otherwise. */
data class ImLoginResponse(val code: Int, val msg: String)
