/*
 * Shows one page of a two-page guide, chosen by position. Page 1 shows its images with the start
 * button hidden. Page 2 adds a button that records the first install, initializes the SDK and
 * opens the home page. Any other position leaves the layout's default images and button state. The
 * home page is reached through SplashActivity when that hosts the fragment; otherwise it goes
 * through the main page manager, and the host activity is then finished.
 */
package com.tornerex.diantu.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.ddat.app.export.pagemanager.IMainPageManager
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.R
import com.tornerex.diantu.app.DTSdkManager
import com.tornerex.diantu.databinding.SocialFragmentGuideBinding
import com.tornerex.common.utils.DataStoreUtils
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.base.view.BaseFragment

/**
 * position defaults to 2, so a fragment built without arguments shows the final page with its
 * start button.
 */
class SocialGuideFragment(val position: Int? = 2) :
    BaseFragment<SocialFragmentGuideBinding>() {

    override fun initData() {
        getViewModel(BaseViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        when (position) {
            1 -> {
                mViewBiding.ivBg.setImageResource(R.drawable.socialmatch_guide_image_1)
                mViewBiding.ivImage.setImageResource(R.drawable.socialmatch_guide_img_text_1)
                mViewBiding.startHomepageBtn.visibility = View.GONE
            }

            2 -> {
                mViewBiding.ivBg.setImageResource(R.drawable.socialmatch_guide_image_2)
                mViewBiding.ivImage.setImageResource(R.drawable.socialmatch_guide_img_text_2)
                mViewBiding.startHomepageBtn.visibility = View.VISIBLE
                mViewBiding.startHomepageBtn.visibility = View.VISIBLE
                mViewBiding.startHomepageBtn.setOnClickListener {
                    // The flag is written before the SDK starts and before the guide is left.
                    DataStoreUtils.putSyncData("first_time_install", "true")
                    initSDK()
                    jumpToHomepage()
                }
            }
        }
    }

    /**
     * 初始化SDK
     */
    private fun initSDK() {
        // Initialization is skipped when the fragment is detached and has no context.
        context?.applicationContext?.let { DTSdkManager.initSdk(it) }
    }

    private fun jumpToHomepage() {
        val topActivity = requireActivity()
        if (topActivity is SplashActivity) {
            topActivity.jumpToHomepage()
        } else {
            val iHomePageManager =
                c_2.d(IMainPageManager::class.java).z()
            iHomePageManager.startHomePageActivity(requireContext())
            activity?.finish()
        }
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attacheToRoot: Boolean
    ): SocialFragmentGuideBinding {
        return SocialFragmentGuideBinding.inflate(inflater, parent, attacheToRoot)
    }
}
