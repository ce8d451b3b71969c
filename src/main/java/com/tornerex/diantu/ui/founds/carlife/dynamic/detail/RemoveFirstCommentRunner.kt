/*
 * Calls the repository's removeFirstComment and passes its response to
 * handleRemoveFirstCommentResponse on the main thread. It returns that handler's result, which is
 * Unit or null.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DynamicDetailViewModel.runRemoveFirstComment(
    model: BaseViewModel,
    request: IdRequest
): Any? {
    return mRepository.removeFirstComment(request).run {
        withContext(Dispatchers.Main) {
            handleRemoveFirstCommentResponse(this@run, model, request)
        }
    }
}
