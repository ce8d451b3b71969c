/*
 * Router-registered IPushSdkManager: init accepts a Context and does nothing, and both config
 * getters return null, so callers must treat their untyped results as optional.
 */
package com.android.ddat.push

import android.content.Context
import com.android.ddat.pushexport.IPushSdkManager
import com.didi.drouter.annotation.Service

@Service(function = [IPushSdkManager::class],cache = 2)
class PushSdkManager: IPushSdkManager {
    override fun init(context: Context) {
    }

    override fun getMixPushOptions(): Any? {
        return null
    }

    override fun getStatusBarNotificationConfig(): Any? {
        return null
    }
}
