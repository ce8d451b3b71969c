package com.tornerex.diantu.ui.speech

import android.os.Bundle
import com.ixdarex.czh.common.base.view.BaseActivity
import com.tornerex.diantu.databinding.ActivitySpeechInteractiveBinding

/**
 * The voice-control screen the home page's floating menu opens (after the login and
 * RECORD_AUDIO checks). Smallest version of the missing class: the screen with its robot and its
 * prompt, and back. The speech job itself (wake word, recognition, pixel text sent to the
 * device) is in this package's pieces, which are not joined to it yet.
 */
class SpeechInteractiveActivity : BaseActivity<ActivitySpeechInteractiveBinding>() {

    override fun getViewBiding(): ActivitySpeechInteractiveBinding =
        ActivitySpeechInteractiveBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
