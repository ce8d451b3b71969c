package com.android.ddat.app.export.share

/**
 * Who wants to hear of shares that went out (written from its caller, the event share dialog, which
 * adds its listener when shown and removes it when gone); looked up through the service registry.
 */
interface IShareManager {
    fun addShareCallbackListener(listener: IShareCallbackListener)

    fun removeShareCallbackListener(listener: IShareCallbackListener)
}
