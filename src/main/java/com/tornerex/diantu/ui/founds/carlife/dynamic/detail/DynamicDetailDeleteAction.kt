package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * 动态详情弹窗的“删除”按钮动作，持有 Activity 引用以触发删除请求。
 *
 * @property activity 所属 DynamicDetailActivity，用于调用 ViewModel。
 */
internal class DynamicDetailDeleteAction(private val activity: DynamicDetailActivity) :
    HisignDialogAction.ActionListener {
    
    // 点击后以当前动态 id 触发删除请求。
    override fun onClick(kprogressHUD: HisignDialog?, value: Int) {
        // Sends the current id as a string. This action does not close the dialog.
        activity.mViewModel.dynamicRemove(IdRequest((activity.mViewModel.mDynamicResponse?.id).toString()))
    }

}
