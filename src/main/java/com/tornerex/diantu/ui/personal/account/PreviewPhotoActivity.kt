/*
 * Full-screen image viewer that opens the pager at the "position" extra, which defaults to 0. The
 * images come from either a single "url" extra or the "urlList" extra. The viewer closes when back
 * is tapped or when any "exit_preview_image" event arrives on LiveEventBus.
 */
package com.tornerex.diantu.ui.personal.account

import android.os.Bundle
import com.tornerex.diantu.databinding.ActivityPreviewPhotoBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class PreviewPhotoActivity : BaseActivity<ActivityPreviewPhotoBinding>() {

    override fun getViewBiding(): ActivityPreviewPhotoBinding = ActivityPreviewPhotoBinding.inflate(layoutInflater)

    override fun initData() {
        intent.getStringExtra("url")?.let {url ->
            // 执行相关操作
            mViewBiding.pager.setImages(intent.getIntExtra("position",0), listOf(url))
        }
        // If both extras are present, this setImages call runs second, so the list replaces the
        // single url.
        intent.getStringArrayListExtra("urlList")?.let {list ->
            // 执行相关操作
            mViewBiding.pager.setImages(intent.getIntExtra("position",0), list)
        }
        LiveEventBus.get<String>("exit_preview_image").observe(this) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
    }

}
