package com.android.ddat.chat.export

import com.android.ddat.chat.export.entity.DTRecentContact

/** Receives the chat's recent contacts (the event share dialog). */
interface IRecentContactListener {
    fun onGetRecentContacts(recentContactList: List<DTRecentContact>)
}
