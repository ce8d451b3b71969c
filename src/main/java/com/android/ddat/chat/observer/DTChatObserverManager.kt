/*
 * Serves as a single service object behind both the observer-registration and the notify
 * interfaces. It keeps separate listener sets for unread counts and for IM account changes, plus
 * the latest account state. The registration, removal and notify methods leave those sets and that
 * state unchanged.
 */
package com.android.ddat.chat.observer

import com.android.ddat.chat.export.IDTChatObserverManager
import com.android.ddat.chat.export.IImAccountChangeListener
import com.android.ddat.chat.export.IUnreadCountListener
import com.android.ddat.chat.export.entity.ImAccountState
import com.didi.drouter.annotation.Service

/**
 * IM SDK 监听管理类
 *
 */
@Service(cache = 2, function = [IDTChatObserverManager::class, IDTChatNotifyManager::class])
class DTChatObserverManager: IDTChatObserverManager, IDTChatNotifyManager {

    /**
     * Because this is a set, adding a listener that is already present does not create a duplicate
     * entry.
     */
    private val mUnreadCountListeners = mutableSetOf<IUnreadCountListener>()
    private val mImAccountChangeListeners = mutableSetOf<IImAccountChangeListener>()
    /**
     * Callers can read it through the interface, but only this class can assign it, and it stays
     * null until then.
     */
    public override var imAccountState: ImAccountState? = null
        private set

    override fun addUnreadCountObserver(listener: IUnreadCountListener) {

    }
    override fun removeUnreadCountObserver(listener: IUnreadCountListener) {

    }

    override fun registerAccountObserver(listener: IImAccountChangeListener) {

    }

    override fun removeAccountObserver(listener: IImAccountChangeListener) {

    }

    override fun notifyUnreadCountChanged(unreadCount: Int, allConversationUnreadCount: Int, allUnreadSystemCount: Int) {

    }

    private fun notifyUnreadCountChanged() {

    }

    override fun notifyAccountStateChanged(state: ImAccountState) {

    }

}
