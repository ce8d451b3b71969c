/*
 * Declares hooks for conversation item clicks, with a Boolean result, and for page entry and exit,
 * keyed by account ID.
 */
package com.android.ddat.chat.export

import android.content.Context

interface IConversationInterceptor {
    fun onClickItem(context: Context?, accountId: String): Boolean
    fun onEnterPage(accountId: String?)
    fun onLeavePage(accountId: String?)
}
