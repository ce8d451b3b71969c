/*
 * Shows a camera preview: initView creates the CameraXController and defers startCamera until
 * previewView is shown, then hands this activity and the preview's surface provider to
 * setUpCamera. cameraXController is assigned before the listener is registered, so it is always
 * set when startCamera runs.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.os.Bundle
import android.view.ViewTreeObserver

import com.tornerex.common.utils.CameraXController
import com.tornerex.diantu.databinding.ActivityTakePhotoBinding
import com.ixdarex.czh.common.base.view.BaseActivity

class TakePhotoActivity : BaseActivity<ActivityTakePhotoBinding>() {
    /**
     * Being lateinit, reading it before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraXController: CameraXController
    private fun startCamera() {
        cameraXController.setUpCamera(this, mViewBiding.previewView.surfaceProvider)
    }

    override fun initView(savedInstanceState: Bundle?) = mViewBiding.run {
        cameraXController = CameraXController()
        // Runs startCamera once, on the first layout pass where previewView
        // is shown.
        previewView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (previewView.isShown) {
                    previewView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    startCamera()
                }
            }
        })
    }

    override fun initData() {

    }

    override fun getViewBiding() = ActivityTakePhotoBinding.inflate(layoutInflater)
}
