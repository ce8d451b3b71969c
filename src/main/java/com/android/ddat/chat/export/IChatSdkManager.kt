package com.android.ddat.chat.export

import android.content.Context
import com.android.ddat.chat.export.entity.ImLoginResponse

/** The chat (IM) SDK: start-up, login state and logout; looked up through the service registry. */
interface IChatSdkManager {
    fun init(context: Context)
    fun initUiAndRouter()
    fun logout(userId: String)
    fun isImLogin(): Boolean
    fun isImNetError(): Boolean
    fun shouldReLogin(): Boolean
    fun isForbidden(): Boolean
    suspend fun suspendLogin(userId: String, accId: String, token: String): ImLoginResponse?
}
