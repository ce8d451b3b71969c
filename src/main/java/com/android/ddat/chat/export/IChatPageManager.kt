/*
 * Opens chat screens for other modules. A session is named by an id and a type, or by an account
 * id, and a map of extras can be added.
 */
package com.android.ddat.chat.export

import android.content.Context
import androidx.fragment.app.Fragment

interface IChatPageManager {
    fun getMessageFragment(): Fragment

    fun startChatPageActivity(
        context: Context,
        sessionId: String,
        sessionType: Int,
        extraMap: Map<String, String>? = null
    )

    /**
     * Opens a chat with one account. The overload above takes a session id and type instead.
     */
    fun startChatPageActivity(context: Context, accId: String, extraMap: Map<String, String>? = null)

    fun startChatPageActivityFromShareActivity(
        context: Context,
        sessionId: String,
        sessionType: Int,
        activityId: String
    )

    /**
     * The requestCode is null by default, so callers that need no result can leave it out.
     */
    fun startContactActivityForShareActivity(
        context: Context,
        activityId: String,
        activityName: String,
        activityImage: String,
        activityDesc: String,
        requestCode: Int? = null
    )

    fun startConversationActivity(context: Context)

    fun startGroupPageActivity(context: Context, groupId: String, extraMap: Map<String, String>? = null)

    fun startVerifyListActivity(context: Context, accountId: String)
}
