// Stand-in for the chat SDK's conversation-list page (com.android.ddat.message.ChatEntranceMessageFragment,
// NetEase YunXin UI), which no registry serves: a plain empty Fragment, only getInstance() as ChatPageManager calls it.
package com.android.ddat.message

import androidx.fragment.app.Fragment

class ChatEntranceMessageFragment : Fragment() {
    companion object {
        fun getInstance(): ChatEntranceMessageFragment = ChatEntranceMessageFragment()
    }
}
