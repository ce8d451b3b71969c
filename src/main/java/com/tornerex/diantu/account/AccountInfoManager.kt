/*
 * Keeps the login state in DataStoreUtils under the keys user_info, user_id, nickname and token,
 * and tells registered listeners about login and logout. A user counts as logged in while the
 * stored user_info string is non-empty. Clearing writes empty strings to all four keys, and only
 * the full logout also signs out of the chat SDK and calls onLogout.
 */
package com.tornerex.diantu.account

import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.chat.export.IChatSdkManager
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IAccountInfoManager::class])
class AccountInfoManager : IAccountInfoManager {

    /**
     * A set, so adding the same listener twice registers it once and it is notified once.
     */
    private val mLoginListeners = mutableSetOf<IAccountInfoManager.ILoginListener>()

    override fun addLoginListener(listener: IAccountInfoManager.ILoginListener) {
        mLoginListeners.add(listener)
    }

    override fun clearUserInfoAndLogoutIm() {
        CLog.d("AccountInfoManager", "clearUserInfoAndLogoutIm")
        // Read before clearing, since the clear blanks user_id and the chat logout needs the old
        // id.
        val currentUserId = getLoginUserId()
        clearUserInfoWithoutLogoutIm()
        (c_2.d(IChatSdkManager::class.java).z() as IChatSdkManager).logout(currentUserId)
        onLogout()
    }

    /**
     * Notifies no listeners, so callers that need onLogout must call it themselves.
     */
    override fun clearUserInfoWithoutLogoutIm() {
        CLog.d("AccountInfoManager", "clearUserInfoWithoutLogoutIm")
        DataStoreUtils.putSyncData("user_info", "")
        DataStoreUtils.putSyncData("user_id", "")
        DataStoreUtils.putSyncData("nickname", "")
        DataStoreUtils.putSyncData("token", "")
    }

    override fun getLoginUserId(): String {
        return DataStoreUtils.readStringData("user_id")
    }

    override fun getUserInfo(): UserInfo? {
        val userInfo = DataStoreUtils.readStringData("user_info")
        return JsonUtils.fromJsonT(userInfo, UserInfo::class.java)
    }

    override fun updateUserInfo(userInfo: String) {
    }

    override fun isLogin(): Boolean {
        val userInfo = DataStoreUtils.readStringData("user_info")
        CLog.d("AccountInfoManager", "isLogin: userInfo $userInfo")
        return userInfo.isNotEmpty()
    }

    override fun onLogin() {
        mLoginListeners.forEach {
            it.onLoginSuccess()
        }
    }

    override fun onLogout() {
        mLoginListeners.forEach {
            it.onLogout()
        }
    }

    override fun removeLoginListener(listener: IAccountInfoManager.ILoginListener) {
        mLoginListeners.remove(listener)
    }
}
