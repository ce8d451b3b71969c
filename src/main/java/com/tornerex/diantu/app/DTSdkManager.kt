package com.tornerex.diantu.app

import android.content.Context
import com.android.ddat.chat.export.IChatSdkManager
import com.android.ddat.pushexport.IPushSdkManager
import com.bumptech.glide.c_2

/**
 * Called by SocialGuideFragment once the guide is finished: starts the SDKs that the app registers as services and that nothing else starts,
 * the push SDK and the chat (IM) SDK, with the application context.
 */
object DTSdkManager {
    fun initSdk(context: Context) {
        c_2.d(IPushSdkManager::class.java).get().init(context)
        c_2.d(IChatSdkManager::class.java).get().init(context)
    }
}
