/*
 * Adds three unread-count getters and a change trigger to the plugin's init.
 */
package com.android.ddat.chat.export

interface IMessageChatPlugin : IChatPlugin {
    fun getAllUnreadCount(): Int
    fun getAllConversationUnreadCount(): Int
    fun getUnreadSystemCount(): Int
    fun notifyUnreadCountChanged()
}
