/*
 * Initialises a push SDK and exposes its untyped option objects.
 */
package com.android.ddat.pushexport

import android.content.Context

interface IPushSdkManager {
    fun init(context: Context)
    fun getMixPushOptions(): Any?
    fun getStatusBarNotificationConfig(): Any?
}
