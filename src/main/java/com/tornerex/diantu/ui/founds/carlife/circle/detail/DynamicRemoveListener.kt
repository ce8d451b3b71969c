/*
 * Dialog button action that asks the detail screen's view model to delete the dynamic it currently
 * holds, no matter which button index fired.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * 动态删除
 */
class DynamicRemoveListener(val activity: CarCircleDetailActivity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.mViewModel.dynamicRemove(IdRequest(activity.mViewModel.mDynamicResponse?.id.toString()))
    }
}
