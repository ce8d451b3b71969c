package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * 动态详情弹窗的“取消”按钮动作，负责关闭对话框。
 */
internal class DynamicDetailDismissAction : HisignDialogAction.ActionListener {
    
    // 点击后直接关闭弹窗，不做额外处理。
    override fun onClick(kprogressHUD: HisignDialog?, value: Int) {
        // A null dialog is ignored, and the click value does not change the result.
        kprogressHUD?.dismiss()
    }

}
