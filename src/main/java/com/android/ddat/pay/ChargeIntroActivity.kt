/*
 * Shows a fixed explanation of how diamonds are charged, built from the app name, with a tappable
 * customer-service link at the end. initView assembles the text, colours it grey and appends the
 * link, which opens the customer service screen; initData does nothing.
 */
package com.android.ddat.pay

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod

import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.library.ui.R.color
import com.android.ddat.pay.databinding.PayActivityChargeIntroBinding
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.span.SpanBuilderHelper
import com.bumptech.glide.c_2

class ChargeIntroActivity : BaseActivity<PayActivityChargeIntroBinding>() {
    private fun jumpToCustomService() {
        (c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager)
            .startCustomServiceActivity(this)
    }

    override fun getViewBiding(): PayActivityChargeIntroBinding {
        return PayActivityChargeIntroBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The app name is inserted four times into the four numbered points below.
        val appName = (c_2.d(IEnvConfig::class.java).z() as IEnvConfig).appName
        val text = "1.钻石可用于直接购买$appName APP 内的虚拟产品，且充值后无法退款、提现、转赠他人。\n\n" +
                "2. ${appName}没有和任何第三方进行充值合作，充值前请谨防诈骗。\n\n" +
                "3.若充值钻石没有及时到账，请完全退出${appName}App 后重新打开$appName App 查看。\n\n" +
                "4. 充值遇到问题"
        val builder = SpannableStringBuilder()
        // The whole explanation gets a grey span first, and then the accent-coloured clickable
        // text is appended after point 4.
        SpanBuilderHelper.addSpan(builder, "#999999", text)
        SpanBuilderHelper.addClickSpan(builder, color.c_fc7f01, this, "联系客服", true) {
            jumpToCustomService()
        }
        mViewBiding.tvChargeIntro.run {
            this.text = builder
            // Without LinkMovementMethod the TextView would not pass taps to the click span, so
            // the link would do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
