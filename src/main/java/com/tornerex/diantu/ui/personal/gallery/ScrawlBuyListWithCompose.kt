/*
 * Runs scrawlBuyListWithDialog from the main dispatcher, so the dialog toggling and error messages
 * happen on Main while the fetch itself moves to IO.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SearchKeywordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryViewModel.scrawlBuyListWithCompose(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: SearchKeywordRequestBody
) =
    withContext(Dispatchers.Main) {
        this@scrawlBuyListWithCompose.scrawlBuyListWithDialog(isShowDialog, model, body)
    }
