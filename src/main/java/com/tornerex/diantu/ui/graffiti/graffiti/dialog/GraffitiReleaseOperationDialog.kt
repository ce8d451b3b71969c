/*
 * Shows a menu of release targets and reports the chosen one to releaseOperationListener as a
 * string key. onCreate binds the layout, sets the send-to-device label from send2DevTitle and
 * attaches a handler to each item. Every handler except cancel calls the listener once and then
 * dismisses. Cancel only dismisses, so the listener never hears of it.
 */
package com.tornerex.diantu.ui.graffiti.graffiti.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.tornerex.diantu.R
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiModeDialog

/**
 * 发布操作弹窗
 */
class GraffitiReleaseOperationDialog(
    context: Context,
    var releaseOperationListener: OnReleaseOperationDialogListener,
    val send2DevTitle: String
) : GraffitiModeDialog(context) {

    /**
     * Called with one of "local", "gallery", "localAndGallery", "release" or "sendDevice"; no call
     * is made for cancel.
     */
    interface OnReleaseOperationDialogListener {
        fun onReleaseOperation(operation: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.graffiti_dialog_release_operation_mode)
        val local = findViewById<TextView>(R.id.local)
        val gallery = findViewById<TextView>(R.id.gallery)
        val localGallery = findViewById<TextView>(R.id.localGallery)
        val releaseCropPic = findViewById<TextView>(R.id.releaseCropPic)
        val sendDevice = findViewById<TextView>(R.id.sendDevice)
        // This label comes from the caller and overrides the layout's text.
        sendDevice.text = send2DevTitle
        val cancel = findViewById<TextView>(R.id.cancel)


        local.setOnClickListener {
            onLocalClick()
        }
        gallery.setOnClickListener {
            onGalleryClick()
        }
        localGallery.setOnClickListener {
            onLocalAndGalleryClick()
        }
        releaseCropPic.setOnClickListener {
            onReleaseClick()
        }
        sendDevice.setOnClickListener {
            onSendDeviceClick()
        }
        cancel.setOnClickListener {
            onCancelClick()
        }
    }

    private fun onLocalClick() {
        releaseOperationListener.onReleaseOperation("local")
        dismiss()
    }

    private fun onGalleryClick() {
        releaseOperationListener.onReleaseOperation("gallery")
        dismiss()
    }

    private fun onLocalAndGalleryClick() {
        releaseOperationListener.onReleaseOperation("localAndGallery")
        dismiss()
    }

    private fun onReleaseClick() {
        releaseOperationListener.onReleaseOperation("release")
        dismiss()
    }

    private fun onSendDeviceClick() {
        releaseOperationListener.onReleaseOperation("sendDevice")
        dismiss()
    }

    /**
     * Closes with no callback, so for the caller a cancel looks the same as the dialog being
     * dismissed any other way.
     */
    private fun onCancelClick() {
        dismiss()
    }

}
