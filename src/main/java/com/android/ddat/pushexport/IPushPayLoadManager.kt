/*
 * Builds a platform push payload map from the given message fields.
 */
package com.android.ddat.pushexport

interface IPushPayLoadManager {
    fun buildPlatformPushPayload(
        ac: Int,
        at: String,
        nickname: String,
        messageContent: String,
        appName: String
    ): Map<String, Any>
}
