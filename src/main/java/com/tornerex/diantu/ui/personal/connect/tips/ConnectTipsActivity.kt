/*
 * Inflates ActivityConnectTipsBinding as this screen's view binding and loads no data; tapping
 * imageView finishes the activity.
 */
package com.tornerex.diantu.ui.personal.connect.tips

import android.os.Bundle
import com.tornerex.diantu.databinding.ActivityConnectTipsBinding
import com.ixdarex.czh.common.base.view.BaseActivity

class ConnectTipsActivity : BaseActivity<ActivityConnectTipsBinding>() {
    override fun getViewBiding(): ActivityConnectTipsBinding {
        return ActivityConnectTipsBinding.inflate(layoutInflater)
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
