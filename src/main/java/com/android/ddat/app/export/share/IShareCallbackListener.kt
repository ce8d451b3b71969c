package com.android.ddat.app.export.share

/**
 * Hears that a share went out (the event share dialog): [channel] is where
 * it went (wechat), [scene] which part of it (session, timeline), [content] what was shared.
 */
interface IShareCallbackListener {
    fun onShareSuccess(channel: String, scene: String, content: String)
}
