/*
 * Inflates ActivityConnectTcpBinding as this screen's view binding and loads no data; tapping
 * imageView finishes the activity.
 */
package com.tornerex.diantu.ui.personal.connect.tcp

import android.os.Bundle
import com.tornerex.diantu.databinding.ActivityConnectTcpBinding
import com.ixdarex.czh.common.base.view.BaseActivity

class ConnectForgotPwdActivity : BaseActivity<ActivityConnectTcpBinding>() {
    override fun getViewBiding(): ActivityConnectTcpBinding {
        return ActivityConnectTcpBinding.inflate(layoutInflater)
    }

    /**
     * Left empty because the screen has nothing to fetch or restore.
     */
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.imageView.setOnClickListener { finish() }
    }
}
