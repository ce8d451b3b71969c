/*
 * Implements IChatSdkManager and is registered for that interface through the @Service annotation.
 * The status queries return fixed values: isImLogin gives true, while isImNetError, shouldReLogin
 * and isForbidden give false. suspendLogin returns ImLoginResponse(0, "") whatever arguments it
 * receives. Per-user credentials are stored through DataStoreUtils under keys made by appending a
 * fixed suffix to userId.
 */
package com.android.ddat.chat

import android.content.Context

import com.android.ddat.chat.export.IChatSdkManager
import com.android.ddat.chat.export.entity.ImLoginResponse
import com.tornerex.common.utils.DataStoreUtils
import com.didi.drouter.annotation.Service

@Service(function = [IChatSdkManager::class], cache = 2)
class ChatSdkManager : IChatSdkManager {

    companion object {
        private const val LOGIN_FORBIDDEN_ERROR_CODE = 422
        private const val TAG: String = "ChatSdkManager"
    }

    private var loginErrorCode: Int = 0

    override fun init(context: Context) {
    }

    override fun initUiAndRouter() {
    }

    override fun logout(userId: String) {
    }

    override fun isImLogin(): Boolean {
        return true
    }

    override fun isImNetError(): Boolean {
        return false
    }

    override fun shouldReLogin(): Boolean {
        return false
    }

    override fun isForbidden(): Boolean {
        return false
    }

    private fun insertServiceMessage() {
    }

    private fun observerOnlineState() {
    }


    private fun initPlugins() {
    }


    /**
     * 清除该用户保存的 accId 和 token
     */
    private fun clearLoginInfo(userId: String) {
        // Writes to the same two keys as saveLoginInfo, so it overwrites those entries rather than
        // removing them; keys are plain concatenation, e.g. userId "42" gives "42_YUN_XIN_ACC_ID".
        DataStoreUtils.saveSyncStringData(userId + "_YUN_XIN_ACC_ID", "")
        DataStoreUtils.saveSyncStringData(userId + "_YUN_XIN_TOKEN", "")
    }


    /**
     * 存储accId和token
     */
    private fun saveLoginInfo(userId: String, accId: String, token: String) {
        // Writes accId first and then token, each under its own userId-prefixed key, so entries
        // for different userIds stay apart.
        DataStoreUtils.saveSyncStringData(userId + "_YUN_XIN_ACC_ID", accId)
        DataStoreUtils.saveSyncStringData(userId + "_YUN_XIN_TOKEN", token)
    }

    override suspend fun suspendLogin(
        userId: String,
        accId: String,
        token: String
    ): ImLoginResponse? {
        return ImLoginResponse(0, "")
    }
}
