/*
 * Sends the second-level removal through mRepository on the caller's dispatcher, then passes the
 * response to handleRemoveSecondComment on Dispatchers.Main.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DynamicDetailViewModel.removeSecondCommentRequest(
    baseModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    dynamicRequest: IdRequest,
    status: IdRequest
) {
    // Exceptions from this call are not caught here and propagate to the caller.
    val response = mRepository.removeSecondComment(dynamicRequest)
    withContext(Dispatchers.Main) {
        handleRemoveSecondComment(
            response, baseModel, viewModel, status
        )
    }
}
