/*
 * Test screen with two buttons. Each button resolves a page-manager interface through
 * c_2.d(...).z() and asks it to open a screen: the map button passes a fixed id string, and the
 * device button passes fixed arguments.
 */
package com.tornerex.diantu.ui

import android.os.Bundle
import com.android.ddat.app.export.pagemanager.IDevicePageManager
import com.android.ddat.map.IMapPageManager
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.databinding.ActivityDebugBinding
import com.bumptech.glide.c_2

class DebugActivity : BaseActivity<ActivityDebugBinding>() {

    override fun getViewBiding(): ActivityDebugBinding {
        return ActivityDebugBinding.inflate(layoutInflater)
    }

    /**
     * Nothing is loaded here, because both buttons use only fixed values.
     */
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        mViewBiding.bt1.setOnClickListener {
            val locationIntent = c_2.d(IMapPageManager::class.java).z()
            locationIntent.startLocationInfoListActivity(this, "1889931958505480194")
        }
        mViewBiding.bt2.setOnClickListener {
            val speechIntent = c_2.d(IDevicePageManager::class.java).z()
            speechIntent.startSpeechInteractiveActivity(this, "https://www.baidu.com", 16, 16, "3")
        }
    }
}
