/*
 * Shows a static rules screen whose back button closes the activity; initData does nothing.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.rules

import android.os.Bundle

import com.tornerex.diantu.databinding.ActivityCarcircleRulesBinding
import com.ixdarex.czh.common.base.view.BaseActivity

class CarCircleRulesActivity : BaseActivity<ActivityCarcircleRulesBinding>() {
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
    }

    override fun getViewBiding(): ActivityCarcircleRulesBinding {
        return ActivityCarcircleRulesBinding.inflate(layoutInflater)
    }
}
