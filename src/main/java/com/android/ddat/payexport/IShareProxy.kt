package com.android.ddat.payexport

import android.graphics.Bitmap

/**
 * Shares a link to WeChat (written from its caller, the event share dialog): to a chat or to the
 * moments timeline, with a title, a description and a thumbnail; looked up through the service
 * registry.
 */
interface IShareProxy {
    fun shareLinkToWechat(title: String, description: String, url: String, thumb: Bitmap)

    fun shareLinkToWechatTimeline(title: String, description: String, url: String, thumb: Bitmap)
}
