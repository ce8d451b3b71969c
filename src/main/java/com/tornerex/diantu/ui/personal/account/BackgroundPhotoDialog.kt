/*
 * Shows a menu for the user's background photo with three choices: preview, new photo and cancel.
 * The preview choice is offered only when previewUrl is non-empty. A pick is reported to the
 * listener as the exact string "Preview" or "New", and the dialog then dismisses itself. Cancel
 * only dismisses and never calls the listener.
 */
package com.tornerex.diantu.ui.personal.account

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tornerex.diantu.R
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiModeDialog

class BackgroundPhotoDialog(context: Context, val previewUrl: String, var backgroundPhotoOperationListener: OnBackgroundPhotoOperationListener ): GraffitiModeDialog(context) {

    /**
     * Receives only the strings "Preview" or "New", so implementations must compare against these
     * exact values.
     */
    interface OnBackgroundPhotoOperationListener{
        fun onBackgroundPhotoOperation(operation: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_background_photo)
        val mPreviewPhotoTv = findViewById<TextView>(R.id.backgroundPhotoOperationDialog_preview_tv)
        val mPreviewDivider = findViewById<View>(R.id.backgroundPhotoOperationDialog_preview_divider)
        val mNewPhotoOperationTv = findViewById<TextView>(R.id.backgroundPhotoOperationDialog_new_photo_operation_tv)
        val mCancelOperationTv = findViewById<TextView>(R.id.backgroundPhotoOperationDialog_cancel_operation_tv)

        // The divider is hidden or shown together with the preview text, so no stray separator
        // line is left when the preview row is gone.
        if (TextUtils.isEmpty(previewUrl)){
            //没有背景图片,不提供查看背景图预览
            mPreviewPhotoTv.visibility = View.GONE
            mPreviewDivider.visibility = View.GONE
        }else{
            //提供查看背景图预览
            mPreviewPhotoTv.visibility = View.VISIBLE
            mPreviewDivider.visibility = View.VISIBLE
        }

        //监听操作
        mPreviewPhotoTv.setOnClickListener {
            //预览背景图
            backgroundPhotoOperationListener.onBackgroundPhotoOperation("Preview")
            // The listener runs before dismiss, so its work starts while the dialog is still on
            // screen.
            dismiss()
        }
        mNewPhotoOperationTv.setOnClickListener {
            //新背景图
            backgroundPhotoOperationListener.onBackgroundPhotoOperation("New")
            dismiss()
        }
        mCancelOperationTv.setOnClickListener {
            //取消操作
            dismiss()
        }


    }
}
