package com.tornerex.diantu.app

import android.app.ActivityManager
import android.content.Context

object AppManager {
    /** Whether a service of this class name is running in the app. */
    @JvmStatic
    fun isServiceExisted(context: Context, className: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val services = manager.getRunningServices(Int.MAX_VALUE) ?: return false
        return services.any { it.service.className == className }
    }
}
