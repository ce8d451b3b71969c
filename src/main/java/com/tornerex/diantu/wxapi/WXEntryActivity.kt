/*
 * Receives the WeChat Open SDK's callbacks after a WeChat login attempt and passes the result on.
 * onCreate and onNewIntent hand the launching intent to the SDK, which calls onReq or onResp. On
 * success, the authorization code is posted on the "wechat_openid" LiveEventBus channel for
 * observers elsewhere. Otherwise a toast shows why login failed. Each callback and onResume end in
 * finish(), so the activity does not stay open.
 */
package com.tornerex.diantu.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tornerex.diantu.R
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    lateinit var wxApi: IWXAPI
    var APP_ID: String = "YOUR_WECHAT_APP_ID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this,APP_ID,true)
        wxApi.registerApp(APP_ID)
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() matching the newest delivery when this instance is reused
        // rather than recreated.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        resp?.let {
            when (it.errCode) {
                BaseResp.ErrCode.ERR_OK -> {

                    // The code string from the login response is what observers of this channel
                    // receive.
                    var code = (it as SendAuth.Resp).code
                    LiveEventBus.get<String>("wechat_openid").post(code)
                    finish()
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {//用户取消
                    toast(resources.getString(R.string.cancel_login))
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {//用户拒绝授权
                    toast(resources.getString(R.string.authorization_error))
                }
                else -> {
                    toast(it.errStr)
                }
            }
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Finishing here closes the activity as soon as it is visible, whether or not a callback
        // has arrived.
        finish()
    }
}
