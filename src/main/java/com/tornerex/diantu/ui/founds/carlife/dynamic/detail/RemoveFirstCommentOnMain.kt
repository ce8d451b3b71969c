/*
 * Switches to Dispatchers.Main and then delegates to removeFirstCommentWithDialog. Its dialog flag
 * and message writes therefore start on the main thread, whatever dispatcher the caller runs on.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DynamicDetailViewModel.removeFirstCommentOnMain(
    isShowDialog: Boolean,
    baseModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    dynamicRequest: IdRequest,
    status: IdRequest
) {
    withContext(Dispatchers.Main) {
        viewModel.removeFirstCommentWithDialog(
            isShowDialog, baseModel, viewModel, dynamicRequest, status
        )
    }
}
