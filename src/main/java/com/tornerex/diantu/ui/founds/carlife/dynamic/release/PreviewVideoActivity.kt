/*
 * Full-screen player for previewing one video whose address comes in as the "url" intent extra.
 * initData gives the view that URL and a rotate-capable controller, then starts playback. The
 * lifecycle callbacks then pause, resume and finally release the player as the screen is hidden,
 * shown and destroyed. The back icon closes the screen, while the back key is offered to the
 * player first.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.os.Bundle
import com.tornerex.diantu.databinding.ActivityPreviewVideoBinding
import com.tornerex.diantu.widgets.ScreenRotateController
import com.ixdarex.czh.common.base.view.BaseActivity

class PreviewVideoActivity : BaseActivity<ActivityPreviewVideoBinding>(
) {
    override fun getViewBiding(): ActivityPreviewVideoBinding {
        return ActivityPreviewVideoBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // let the player leave fullscreen first
        if (!mViewBiding.videoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    private fun loadVideo(videoUrl: String) {
        mViewBiding.videoView.setUrl(videoUrl)
        val controller = ScreenRotateController(this)
        controller.addDefaultControlComponent("")
        mViewBiding.videoView.setVideoController(controller)
    }

    private fun play() {
        mViewBiding.videoView.start()
    }

    private fun pause() {
        mViewBiding.videoView.pause()
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()
        mViewBiding.videoView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewBiding.videoView.release()
    }

    override fun initData() {
        // Without the extra, nothing is loaded and no player controller is attached.
        intent.getStringExtra("url")?.let {
            loadVideo(it)
            play()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
    }

    private fun seekTo(position: Long) {

    }
}
