/*
 * Switches to the Main dispatcher before starting the remove flow, so the dialog flag and
 * errorMessage are set on the main thread while the request itself runs on IO.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleDetailViewModel.dynamicRemoveLauncher(
    isShowDialog: Boolean, baseViewModel: BaseViewModel, idRequest: IdRequest
) {
    withContext(Dispatchers.Main) {
        dynamicRemoveWithErrorHandling(isShowDialog, baseViewModel, idRequest)
    }
}
