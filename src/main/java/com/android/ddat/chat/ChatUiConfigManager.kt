/*
 * initUiConfig runs conversation, contact and chat UI setup in that fixed order, with each step in
 * its own private method.
 */
package com.android.ddat.chat

object ChatUiConfigManager {

    private const val TAG: String = "ChatUiConfigManager"

    fun initUiConfig() {
        initConversationUi()
        initContactUi()
        initChatUi()
    }

    private fun initConversationUi() {
    }

    private fun initContactUi() {
    }

    private fun initChatUi() {
    }
}
