/*
 * Chat plugin registered through DRouter that reports unread counts; the total adds the system and
 * conversation counts, and both of those return 0, so every reported count is 0.
 */
package com.android.ddat.chat.plugin

import com.android.ddat.chat.export.IChatPlugin
import com.android.ddat.chat.export.IMessageChatPlugin
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IChatPlugin::class, IMessageChatPlugin::class])
class ChatMessagePlugin : IMessageChatPlugin {
    override fun getAllUnreadCount(): Int {
        return getUnreadSystemCount() + getAllConversationUnreadCount()
    }

    //会话未读数量
    override fun getAllConversationUnreadCount(): Int {
        return 0
    }

    //系统消息未读数量
    override fun getUnreadSystemCount(): Int {
        return 0
    }

    /**
     * Initialization only registers the unread-count observer, whose body is empty.
     */
    override fun init() {
        registerUnreadCountObserver()
    }

    private fun registerUnreadCountObserver() {

    }

    override fun notifyUnreadCountChanged() {

    }
}
