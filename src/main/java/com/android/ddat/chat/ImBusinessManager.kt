/*
 * Turns friend-relationship actions into repository calls and wraps each server reply in a
 * FriendShipCallback. The four public actions differ only in the type string they pass to the
 * private friend method. friend sends one FriendRequest through the lazily created repository and
 * reads the code in the response body. The relationship and blacklist queries return false for
 * every account, and the listener methods keep no listeners.
 */
package com.android.ddat.chat

import com.android.ddat.chat.export.IImBusinessManager
import com.android.ddat.chat.export.callback.FriendShipCallback
import com.android.ddat.chat.request.FriendRequest
import com.tornerex.common.base.model.BaseResponse
import com.didi.drouter.annotation.Service

/**
 * 管理添加好友、同意/拒绝好友申请、删除好友等操作
 */
@Service(function = [IImBusinessManager::class], cache = 2)
class ImBusinessManager : IImBusinessManager {

    /**
     * Built by createRepo on first access, so no repository exists until the first friend action
     * runs.
     */
    private val mRepo: ChatRepository by lazy { createRepo() }

    override suspend fun addFriend(userId: String, imAccountId: String, message: String): FriendShipCallback? {
        // This is the only action that passes a message; the other actions leave it at the default
        // null.
        return friend(userId, imAccountId, "add", message)
    }

    override suspend fun agreeVerifyAddFriend(userId: String, imAccountId: String): FriendShipCallback? {
        return friend(userId, imAccountId, "agree")
    }

    override suspend fun disagreeVerifyAddFriend(
        userId: String,
        imAccountId: String
    ): FriendShipCallback? {
        return friend(userId, imAccountId, "refuse")
    }

    override suspend fun deleteFriend(userId: String, imAccountId: String): FriendShipCallback? {
        return friend(userId, imAccountId, "delete")
    }

    override fun isFriend(account: String): Boolean {
        return false
    }

    override fun isInBlackList(account: String): Boolean {
        return false
    }

    override fun addMessageChangeListener(listener: IImBusinessManager.IMessageChangeListener) {
    }

    override fun removeMessageChangeListener(listener: IImBusinessManager.IMessageChangeListener) {
    }

    override fun addFriendChangeListener(listener: IImBusinessManager.IFriendChangeListener) {
    }

    override fun removeFriendChangeListener(listener: IImBusinessManager.IFriendChangeListener) {
    }

    override fun updateRedEnvelopeMessageState(messageId: String, state: Int) {
    }

    private suspend fun friend(
        userId: String,
        imAccountId: String,
        type: String,
        message: String? = null
    ): FriendShipCallback {
        // The request carries message, type and userId; imAccountId is not sent and appears only
        // in the callback. A null body stays null through the nullable cast, and any exception
        // from the call propagates to the suspending caller.
        val body = mRepo.friend(FriendRequest(message, type, userId)).body() as BaseResponse?
        return if (body?.code == 200) {
            // Only a code of exactly 200 counts as success, so a reply with code 201 takes the
            // failure branch.
            FriendShipCallback(userId, type, imAccountId, success = true, code = body.code)
        } else {
            // A missing body yields code 0 and a null message, e.g. an empty response gives a
            // callback with isSuccess = false and code = 0.
            val code = body?.code ?: 0
            FriendShipCallback(userId, type, imAccountId, errorMessage = body?.message, success = false, code = code)
        }
    }
}
