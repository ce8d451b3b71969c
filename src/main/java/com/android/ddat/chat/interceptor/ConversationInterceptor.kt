/*
 * Registers as the IConversationInterceptor service. Its item-click hook accepts every click, and
 * its page enter and leave hooks do nothing. A private helper runs a callback only for a social
 * app, judged from the environment config.
 */
package com.android.ddat.chat.interceptor

import android.content.Context
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.chat.export.IConversationInterceptor
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

/**
 * 注册会话拦截器
 *
 */
@Service(cache = 2, function = [IConversationInterceptor::class])
class ConversationInterceptor : IConversationInterceptor {
    companion object {
        private const val TAG = "ConversationInterceptor"
        private const val SYSTEM_ACCOUNT_PRE_FIX = "dt"
    }

    /**
     * Returns true for every account, even when the context is null.
     */
    override fun onClickItem(context: Context?, accountId: String): Boolean {
        return true
    }

    override fun onEnterPage(accountId: String?) {
    }
    override fun onLeavePage(accountId: String?) {
    }

    private fun clearBadge(accountId: String?) {
    }

    private fun checkIsSocialApp(callback: () -> Unit) {
        c_2.d(IEnvConfig::class.java).also {
            // The result of z() is cast to IEnvConfig, and the callback runs only when isSocial()
            // is true.
            if ((it.z() as IEnvConfig).isSocial() ) {
                callback.invoke()
            }
        }
    }
}
