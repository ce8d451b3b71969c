/*
 * Takes the same arguments as IUnreadCountListener and IImAccountChangeListener, to push unread
 * counts or an account state.
 */
package com.android.ddat.chat.observer

import com.android.ddat.chat.export.entity.ImAccountState

interface IDTChatNotifyManager {
    fun notifyUnreadCountChanged(unreadCount: Int, allConversationUnreadCount: Int, allUnreadSystemCount: Int)
    fun notifyAccountStateChanged(state: ImAccountState)
}
