/*
 * Declares friendship work and chat-side listeners. The four friend-request calls suspend and may
 * return a null FriendShipCallback. The friend and blacklist checks answer at once for an account.
 * Message and friend changes reach listeners through paired add and remove calls.
 */
package com.android.ddat.chat.export

import com.android.ddat.chat.export.callback.FriendShipCallback

interface IImBusinessManager {
    suspend fun addFriend(userId: String, imAccountId: String, message: String): FriendShipCallback?
    suspend fun agreeVerifyAddFriend(userId: String, imAccountId: String): FriendShipCallback?
    suspend fun disagreeVerifyAddFriend(userId: String, imAccountId: String): FriendShipCallback?
    suspend fun deleteFriend(userId: String, imAccountId: String): FriendShipCallback?
    fun isFriend(account: String): Boolean
    fun isInBlackList(account: String): Boolean
    fun addMessageChangeListener(listener: IMessageChangeListener)
    fun removeMessageChangeListener(listener: IMessageChangeListener)
    fun addFriendChangeListener(listener: IFriendChangeListener)
    fun removeFriendChangeListener(listener: IFriendChangeListener)
    fun updateRedEnvelopeMessageState(messageId: String, state: Int)

    /**
     * Gets the IDs of the changed messages as one list per call.
     */
    interface IMessageChangeListener {
        fun onMessageChange(messageIdList: List<String>)
    }

    /**
     * Gets the account IDs of the changed friends as one list.
     */
    interface IFriendChangeListener {
        fun onFriendChange(accountIdList: List<String>)
    }
}
