/*
 * Shows one page of a first-run guide picked by position. On the last page, a click saves a
 * first-install flag, starts the app's third-party SDKs and opens the home page. That click
 * handler drives the whole sequence in order: it stores the flag, then calls initSDK, then calls
 * checkPermissions, which leaves the guide.
 */
package com.tornerex.diantu.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.crash.CrashHandler
import com.tornerex.common.utils.crash.SysLogBiz
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.databinding.FragmentGuideBinding
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.ixdarex.czh.common.base.view.BaseFragment
import com.iflytek.cloud.SpeechUtility
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

/**
 * position defaults to 2, so a fragment built without arguments shows the final page with its
 * click handler. Any value other than 1 or 2 leaves the inflated layout as it is.
 */
class GuideFragment(val position: Int? = 2) : BaseFragment<FragmentGuideBinding>() {

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentGuideBinding {
        return run { FragmentGuideBinding.inflate(inflater, container, b) }
    }

    override fun initData() {
        getViewModel(BaseViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Only position 2 registers a click handler, so earlier pages offer no way forward from
        // this fragment itself.
        when (position) {
            1 -> {
                mViewBiding.b.setImageResource(R.drawable.guide_2_bg)
                mViewBiding.d.setText(R.string.guide_2_des)
                mViewBiding.c.visibility = View.GONE
            }

            2 -> {
                mViewBiding.b.setImageResource(R.drawable.guide_3_bg)
                mViewBiding.d.setText(R.string.guide_3_des)
                mViewBiding.c.visibility = View.VISIBLE
                mViewBiding.c.setOnClickListener {
                    run {
                        // The flag is written before the SDKs start, so it stays stored even if a
                        // later step throws.
                        DataStoreUtils.putSyncData("first_time_install", "true")
                        initSDK()
                        checkPermissions()
                    }
                }

            }

        }
    }

    private fun checkPermissions() {
        jumpToHomepage()
    }

    private fun initSDK() {
        // The API object is kept on AppApplication, so other code can reach the registered
        // instance.
        AppApplication.wxApi =
            WXAPIFactory.createWXAPI(AppApplication.appContext, AppApplication.APP_ID, true)
        // 注册APPI
        AppApplication.wxApi.registerApp(AppApplication.APP_ID)
        // getExternalFilesDir returns null when external storage is unavailable, and then the
        // crash handler receives a null path.
        CrashHandler.getInstance(BaseApplication.baseAppContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS + File.separator + "Crash")?.absolutePath)
            .init(
                BaseApplication.baseAppContext
            )
        SysLogBiz.intPath(
            BaseApplication.baseAppContext.getExternalFilesDir(
                Environment.DIRECTORY_DOCUMENTS + File.separator
            )?.absolutePath
        )
        // Sets the process-wide player config, so video views created later use the IJK player.
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .build()
        )
        SpeechUtility.createUtility(AppApplication.appContext, "appid=<IFLYTEK_APP_ID>")
    }

    /**
     * Finishing the hosting activity keeps Back from returning to the guide.
     */
    private fun jumpToHomepage() {
        startActivity(Intent(getActivity(), HomePageActivity::class.java))
        activity?.finish()
    }
}
