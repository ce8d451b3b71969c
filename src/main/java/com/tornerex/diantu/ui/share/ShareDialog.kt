/*
 * Shows a bottom sheet with two share options and reports the chosen one to the listener as an int
 * code, 0 for the tv_share_wx view and 1 for tv_share_link, then dismisses itself. onCreate
 * inflates the layout and caches the root container. show() calls the base show and then animates
 * that container up.
 */
package com.tornerex.diantu.ui.share

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornerex.diantu.R
import com.tornerex.module_graffiti.business.speech.view.dialog.BaseBottomDialog

/**
 * 分享弹窗
 */
class ShareDialog(context: Context, var onShareSelectedListener: OnShareSelectedListener) :
    BaseBottomDialog(context) {

    /**
     * Set in onCreate, which Android runs inside the first super.show() call, so show() can read
     * it afterwards.
     */
    lateinit var clParent: ConstraintLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_share)

        clParent = findViewById(R.id.cl_parent)
        findViewById<TextView>(R.id.tv_share_wx).setOnClickListener {
            onShareSelectedListener.onShareSelected(0)
            dismiss()
        }

        // 设置第二个选项点击事件
        findViewById<TextView>(R.id.tv_share_link).setOnClickListener {
            // 处理第二个选项点击事件
            onShareSelectedListener.onShareSelected(1)
            // 关闭对话框
            dismiss()
        }
    }

    override fun show() {
        super.show()
        animateUp(clParent)
    }

    /**
     * This dialog only ever passes 0 or 1 as the type.
     */
    interface OnShareSelectedListener {
        fun onShareSelected(type: Int)
    }
}
