package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on IO. req is sent to the server, and resultReq only reaches the handler.
 */
internal suspend fun requestScrawlBuyRemove(
    viewModel: GalleryViewModel,
    baseViewModel: BaseViewModel,
    req: IdRequest,
    resultReq: IdRequest
) {
    val response = viewModel.mRepository.scrawlBuyRemove(req)
    //只要代码执行到了这里，说明已经访问网络成功，至于访问的结果是成功还是失败，这里不管
    withContext(Dispatchers.Main) {
        // The handler writes observable values, so it runs on Main.
        handleScrawlBuyRemoveResponse(response, baseViewModel, viewModel, resultReq)
    }
}
