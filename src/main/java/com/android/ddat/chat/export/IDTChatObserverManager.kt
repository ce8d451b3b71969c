/*
 * Exposes the current IM account state, which may be null, and paired add and remove calls for
 * unread-count listeners and account-state listeners.
 */
package com.android.ddat.chat.export

import com.android.ddat.chat.export.entity.ImAccountState

interface IDTChatObserverManager {
    val imAccountState: ImAccountState?
    fun addUnreadCountObserver(listener: IUnreadCountListener)
    fun removeUnreadCountObserver(listener: IUnreadCountListener)
    fun registerAccountObserver(listener: IImAccountChangeListener)
    fun removeAccountObserver(listener: IImAccountChangeListener)
}
