/*
 * Runs removeFirstCommentWithDialog on the main dispatcher, so its dialog-flag and error-message
 * writes happen there. That function moves the request itself onto the IO dispatcher.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeFirstCommentOnMain(
    showDialog: Boolean,
    baseViewModel: BaseViewModel,
    scrawlDetailViewModel: ScrawlDetailViewModel,
    idRequest: IdRequest,
    model: IdRequest
) {
    withContext(Dispatchers.Main) {
        removeFirstCommentWithDialog(
            showDialog,
            baseViewModel,
            scrawlDetailViewModel,
            idRequest,
            model
        )
    }
}
