/*
 * Hosts the AMap navigation view for one device and adds two controls, one that toggles the
 * device's navi light mode and one that starts or stops AMap voice guidance. The device id and
 * color invert type come from the arguments set by getInstance. Voice state is cached in
 * mOpenSpeak, persisted under "NAVI_VOICE_OPEN", and reapplied on resume and whenever the fragment
 * becomes visible. The fragment registers as a navi mode listener in initView and unregisters in
 * onDestroy, which also stops navigation and exits navi mode if it is still open.
 */
package com.android.ddat.amap.navi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviViewOptions
import com.android.ddat.amap.navi.listener.AbsAMapNaviViewListener
import com.android.ddat.app.export.device.IDeviceInfoManager
import com.android.ddat.map.INaviInfoManager
import com.android.ddat.map.amap.R
import com.android.ddat.map.amap.databinding.NaviFragmentNaviBinding
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.base.view.BaseFragment

class DianTuNaviFragment : BaseFragment<NaviFragmentNaviBinding>(), IDeviceInfoManager.INaviModeListener {


    companion object {
        private const val TAG = "DianTuNaviFragment"
        private const val DEVICE_ID = "DEVICE_ID"
        private const val COLOR_INVERT_TYPE = "COLOR_INVERT_TYPE"

        /**
         * The fragment must be created through this factory, because the lazy fields below read
         * these arguments.
         */
        fun getInstance(deviceId: String, deviceColorInvertType: Int): Fragment {
            return DianTuNaviFragment().apply {
                arguments = Bundle().also {
                    it.putString(DEVICE_ID, deviceId)
                    it.putInt(COLOR_INVERT_TYPE, deviceColorInvertType)
                }
            }
        }
    }

    private val mDeviceId: String by lazy {
        // Falls back to an empty id when arguments are absent.
        arguments?.getString(DEVICE_ID) ?: ""
    }

    private val mViewModel: NaviBridgeViewModel by lazy {
        // The view model is scoped to the activity, so the hosting activity and this fragment
        // share the instance that exitNavi is called on.
        ViewModelProvider(requireActivity())[NaviBridgeViewModel::class.java]
    }

    private val mDeviceColorInvertType: Int by lazy {
        // A missing key also yields 0, because getInt defaults to 0.
        arguments?.getInt(COLOR_INVERT_TYPE) ?: 0
    }

    /**
     * Stays null until the stored flag is first read; after that, this in-memory value takes
     * precedence over storage.
     */
    private var mOpenSpeak: Boolean? = null

    private val mAMapNavi: AMapNavi by lazy {
        AMapNavi.getInstance(requireActivity().applicationContext)
    }

    /**
     * When mOpenSpeak is null, the stored flag is read with a default of true and cached. For
     * example, on a first start with nothing stored, isOpen is true, so speech starts and the
     * opened icon is shown. The engine and the icon are then always set to match isOpen.
     */
    private fun restoreNaviSpeakState() {
        CLog.d(TAG, "changeNaviSpeakState")
        //true：开启；false：关闭
        val isOpen = (mOpenSpeak ?: DataStoreUtils.getSyncData(
            "NAVI_VOICE_OPEN",
            true
        ).also {
            mOpenSpeak = it
        })!!
        if (isOpen) {
            mAMapNavi.startSpeak()
            mViewBiding.ivNaviVoice.setImageResource(R.drawable.navi_icon_navi_voice_opened)
        } else {
            mAMapNavi.stopSpeak()
            mViewBiding.ivNaviVoice.setImageResource(R.drawable.navi_icon_navi_voice_closed)
        }
    }

    private fun saveNaviVoiceCache(openOrNot: Boolean) {
        // Memory and storage are updated together, so a later restore reads the same value.
        mOpenSpeak = openOrNot
        DataStoreUtils.saveSyncBooleanData(
            "NAVI_VOICE_OPEN",
            openOrNot
        )
    }



    override fun initView(savedInstanceState: Bundle?) {

        // The map view needs the fragment's lifecycle calls, and onCreate must come before its
        // options are changed.
        mViewBiding.amapNaviView.onCreate(savedInstanceState)
        val options: AMapNaviViewOptions = mViewBiding.amapNaviView.viewOptions
        options.isSettingMenuEnabled = false
        // The options are assigned back to the view after editing so that the hidden settings menu
        // takes effect.
        mViewBiding.amapNaviView.viewOptions = options

        mViewBiding.amapNaviView.setAMapNaviViewListener(object : AbsAMapNaviViewListener() {

            override fun onNaviCancel() {
                super.onNaviCancel()
                val naviManager = c_2.d(INaviInfoManager::class.java).z() as INaviInfoManager
                // On cancel, the manager is told this device left the navi page, then the shared
                // view model exits navigation.
                naviManager.leaveNaviPage(mDeviceId)
                mViewModel.exitNavi()
            }
        })
        val naviManager = c_2.d(INaviInfoManager::class.java).z() as INaviInfoManager
        // mode 0 means the navi light mode is open
        onNaviModeChange(mDeviceId, naviManager.getCurrentMode(mDeviceId) == 0)

        mViewBiding.tvSwitchNavi.setOnClickListener {
            val naviInfoManager = c_2.d(INaviInfoManager::class.java).z() as INaviInfoManager
            naviInfoManager.getCurrentMode(mDeviceId)
            val isNaviModeClosed = naviManager.getCurrentMode(mDeviceId) != 0
            // Any mode other than 0 counts as closed. Entering navi mode passes the stored color
            // invert type, and the label is updated immediately instead of waiting for a listener
            // callback.
            if (isNaviModeClosed) {
                naviManager.enterNaviMode(mDeviceId, mDeviceColorInvertType)
                onNaviModeChange(mDeviceId, true)
            } else {
                naviManager.exit(mDeviceId)
                onNaviModeChange(mDeviceId, false)
            }
        }

        c_2.d(IDeviceInfoManager::class.java).z().registerNaviModeListener(this)

        restoreNaviSpeakState()
        //切换导航语音播放状态
        mViewBiding.ivNaviVoice.setOnClickListener {
            // restoreNaviSpeakState has already set mOpenSpeak, so a click toggles from the
            // current state and persists the new one.
            if (true == mOpenSpeak) {
                mAMapNavi.stopSpeak()
                mViewBiding.ivNaviVoice.setImageResource(R.drawable.navi_icon_navi_voice_closed)
                saveNaviVoiceCache(false)
            } else {
                mAMapNavi.startSpeak()
                mViewBiding.ivNaviVoice.setImageResource(R.drawable.navi_icon_navi_voice_opened)
                saveNaviVoiceCache(true)
            }
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Navigation is stopped and the map view destroyed whenever this fragment is destroyed.
        mAMapNavi.stopNavi()
        mViewBiding.amapNaviView.onDestroy()

        val naviManager = c_2.d(INaviInfoManager::class.java).z() as INaviInfoManager
        // Exits navi mode only if it is still open (mode 0).
        if (naviManager.getCurrentMode(mDeviceId) == 0) {
            naviManager.exit(mDeviceId)
        }
        c_2.d(IDeviceInfoManager::class.java).z().unRegisterNaviModeListener(this)
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            CLog.d(TAG, "onFragmentVisibleChange")
            // Reapplies the voice state whenever the fragment becomes visible again.
            restoreNaviSpeakState()
        }
    }

    override fun onNaviModeChange(deviceId: String, isNaviModeOpen: Boolean) {
        if (deviceId != mDeviceId) return
        mViewBiding.run {
            if (isNaviModeOpen) {
                // The label names the action the button will perform, so an open mode shows the
                // close text.
                tvSwitchNavi.text = getString(R.string.amap_close_navi_light)
            } else {
                tvSwitchNavi.text = getString(R.string.amap_open_navi_light)
            }
        }
    }

    /**
     * Speed mode changes do not affect this page.
     */
    override fun onSpeedModeChange(deviceId: String, isSpeedOn: Boolean) {
    }

    override fun onPause() {
        super.onPause()
        mViewBiding.amapNaviView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mViewBiding.amapNaviView.onResume()
        // Runs after the map view resumes, so the voice setting is reapplied each time the page
        // returns.
        restoreNaviSpeakState()
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): NaviFragmentNaviBinding {
        return NaviFragmentNaviBinding.inflate(inflater, container, attachToParent)
    }
}
