/*
 * Implements IChatPageManager and is registered for that interface through the @Service
 * annotation, so callers obtain it by interface. Only getMessageFragment produces a result, and it
 * delegates to ChatEntranceMessageFragment.getInstance(). The chat, group, contact, conversation
 * and verify-list launchers return without using the given context, so none of them starts an
 * activity.
 */
package com.android.ddat.chat

import android.content.Context

import androidx.fragment.app.Fragment

import com.android.ddat.chat.export.IChatPageManager
import com.android.ddat.message.ChatEntranceMessageFragment
import com.didi.drouter.annotation.Service

@Service(function = [IChatPageManager::class])
class ChatPageManager : IChatPageManager {

    /**
     * Returns whatever getInstance() supplies; that method, not this one, decides whether each
     * call yields a new fragment.
     */
    override fun getMessageFragment(): Fragment {
        return ChatEntranceMessageFragment.getInstance()
    }

    override fun startChatPageActivity(
        context: Context,
        sessionId: String,
        sessionType: Int,
        extraMap: Map<String, String>?
    ) {
    }

    override fun startChatPageActivity(
        context: Context,
        accId: String,
        extraMap: Map<String, String>?
    ) {
    }

    override fun startChatPageActivityFromShareActivity(
        context: Context,
        sessionId: String,
        sessionType: Int,
        activityId: String
    ) {
    }

    override fun startContactActivityForShareActivity(
        context: Context,
        activityId: String,
        activityName: String,
        activityImage: String,
        activityDesc: String,
        requestCode: Int?
    ) {
    }

    override fun startConversationActivity(context: Context) {
    }

    override fun startGroupPageActivity(
        context: Context,
        groupId: String,
        extraMap: Map<String, String>?
    ) {
    }

    override fun startVerifyListActivity(context: Context, accountId: String) {
    }


}
