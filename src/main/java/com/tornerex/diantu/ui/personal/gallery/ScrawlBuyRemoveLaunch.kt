/*
 * Switches to the Main dispatcher before delegating to scrawlBuyRemoveIo. Its showDialog and
 * errorMessage assignments therefore start on the main thread.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GalleryViewModel.scrawlBuyRemove(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    req: IdRequest,
    resultReq: IdRequest
) {
    withContext(Dispatchers.Main) {
        scrawlBuyRemoveIo(
            isShowDialog,
            this@scrawlBuyRemove,
            baseViewModel,
            req,
            resultReq
        )
    }
}
