package com.android.ddat.pay

import android.graphics.Bitmap
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.app.export.share.IShareCallbackListener
import com.android.ddat.app.export.share.IShareManager
import com.android.ddat.payexport.IShareProxy
import com.android.ddat.toastexport.IToast
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tornerex.common.base.application.BaseApplication
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Link shares to WeChat through its SDK, and the listeners that hear of them (IShareProxy and
 * IShareManager, one instance; the event share dialog uses it). A share counts as
 * gone out once WeChat has taken the request (sendReq true); then each listener hears
 * ("wechat", "session" or "timeline", the link). Without the WeChat app nothing is sent and a
 * toast says so.
 */
@Service(function = [IShareProxy::class, IShareManager::class], cache = 2)
class ShareProxy : IShareProxy, IShareManager {

    private val listeners = CopyOnWriteArraySet<IShareCallbackListener>()

    override fun addShareCallbackListener(listener: IShareCallbackListener) {
        listeners.add(listener)
    }

    override fun removeShareCallbackListener(listener: IShareCallbackListener) {
        listeners.remove(listener)
    }

    override fun shareLinkToWechat(title: String, description: String, url: String, thumb: Bitmap) {
        shareLink(title, description, url, thumb, SendMessageToWX.Req.WXSceneSession, "session")
    }

    override fun shareLinkToWechatTimeline(title: String, description: String, url: String, thumb: Bitmap) {
        shareLink(title, description, url, thumb, SendMessageToWX.Req.WXSceneTimeline, "timeline")
    }

    private fun shareLink(title: String, description: String, url: String, thumb: Bitmap, scene: Int, sceneName: String) {
        val context = BaseApplication.getBaseAppContext()
        val appId = c_2.d(IEnvConfig::class.java).z()?.wxAppId().orEmpty()
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        if (!api.isWXAppInstalled) {
            c_2.d(IToast::class.java).z()?.showToast("未安装微信")
            return
        }
        val msg = WXMediaMessage(WXWebpageObject().apply { webpageUrl = url })
        msg.title = title
        msg.description = description
        msg.setThumbImage(thumb)
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene
        if (api.sendReq(req)) listeners.forEach { it.onShareSuccess("wechat", sceneName, url) }
    }
}
