/*
 * Message filter plugin registered through DRouter under both plugin interfaces; it never filters
 * team messages or abandons forwarding, because both checks always return false.
 */
package com.android.ddat.chat.plugin

import com.android.ddat.chat.export.IChatPlugin
import com.android.ddat.chat.export.IMessageFilterPlugin
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IChatPlugin::class, IMessageFilterPlugin::class])
class ChatMessageFilterPlugin : IMessageFilterPlugin {
    override fun init() {
    }

    override fun isNeedFilterTeamMessage(message: Any): Boolean {
        return false
    }

    override fun isBeAbandonForward(bean: Any): Boolean {
        return false
    }
}
