/*
 * Value holder for a chat session's id and type, both required; equality compares both fields.
 */
package com.android.ddat.pushexport.entity

data class InAppChatNotificationEntity(
    val sessionId:String,
    val sessionType:Int
)
