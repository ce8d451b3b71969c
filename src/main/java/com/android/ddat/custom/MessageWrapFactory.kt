/*
 * Message wrap manager registered through DRouter whose interceptor hands every message back
 * unchanged, whatever the session id or type.
 */
package com.android.ddat.custom

import com.android.ddat.chat.export.IMessageWrapManager
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IMessageWrapManager::class])
class MessageWrapFactory : IMessageWrapManager {


    override fun interceptorMessage(
        sessionId: String,
        sessionType: Any,
        message: Any
    ): Any {
        // The same instance that came in is returned, so callers get no copy.
        return message
    }

    companion object {
        private const val TAG = "MessageWrapFactory"
    }
}
