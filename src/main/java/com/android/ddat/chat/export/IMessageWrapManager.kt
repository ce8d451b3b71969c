/*
 * Passes a message with its session ID and type and returns an untyped result.
 */
package com.android.ddat.chat.export

interface IMessageWrapManager {
    fun interceptorMessage(sessionId: String, sessionType: Any, message: Any): Any
}
