package com.android.ddat.app.export.share

/**
 * Who wants to hear of shares that went out (the event share dialog
 * adds its listener when shown and removes it when gone); looked up through the service registry.
 */
interface IShareManager {
    fun addShareCallbackListener(listener: IShareCallbackListener)

    fun removeShareCallbackListener(listener: IShareCallbackListener)
}
