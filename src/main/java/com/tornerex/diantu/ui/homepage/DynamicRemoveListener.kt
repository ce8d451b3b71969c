/*
 * Dialog action that asks the view model to delete the dynamic it holds in mDynamicResponse.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DynamicRemoveListener(private val activity: HomePageActivity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // The clicked index and dialog are not used, because the id comes from view model state,
        // so mDynamicResponse must be set before the dialog opens.
        val dynamicResponse: DynamicResponse? =
            activity.mViewModel.mDynamicResponse
        activity.mViewModel.dynamicRemove(IdRequest(dynamicResponse?.id.toString()))
    }
}
