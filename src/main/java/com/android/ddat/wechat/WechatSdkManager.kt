package com.android.ddat.wechat

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tornerex.diantu.app.AppApplication

/**
 * The WeChat
 * API of the app. It is the one AppApplication registers at first start; until then one is made
 * for the same app id.
 */
object WechatSdkManager {
    fun getWxApi(): IWXAPI {
        if (!isApiReady()) {
            AppApplication.wxApi = WXAPIFactory.createWXAPI(AppApplication.appContext, AppApplication.APP_ID, true)
        }
        return AppApplication.wxApi
    }

    private fun isApiReady(): Boolean = runCatching { AppApplication.wxApi }.isSuccess
}
