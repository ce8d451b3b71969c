/*
 * Holds one friend-relation event result and decides whether it succeeded.
 */
package com.android.ddat.chat.export.callback

/**
 * 好友关系回调对象
 *
 * */
data class FriendShipCallback(
    val userId: String, // 用户ID
    val type: String, // 事件类型
    val imAccountId: String, // IM账号id
    val errorMessage: String? = null, // 错误提示
    val success: Boolean, // 是否成功
    val code: Int // 响应码
) {
    /**
     * Either the flag or the code is enough, so success=false with code 201 still returns true.
     */
    fun isSuccess(): Boolean = this.success || this.code == 200 || this.code == 201
}
