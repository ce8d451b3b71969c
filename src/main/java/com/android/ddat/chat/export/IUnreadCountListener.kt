/*
 * Receives the total, conversation and system unread counts together in one callback.
 */
package com.android.ddat.chat.export

interface IUnreadCountListener {
    fun onUnreadCountChanged(unreadCount: Int, allConversationUnreadCount: Int, allUnreadSystemCount: Int)
}
