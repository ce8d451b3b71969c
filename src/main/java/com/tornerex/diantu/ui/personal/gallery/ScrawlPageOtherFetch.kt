/*
 * Calls the scrawlPageOther repository request on the caller's dispatcher and hands the response
 * to scrawlPageOtherResponse on the main dispatcher. It shows no dialog and catches nothing, so
 * any thrown error reaches the caller.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询他人的涂鸦列表
 *
 * @param baseViewModel 接收登录过期提示的ViewModel
 * @param viewModel 接收结果的ViewModel
 * @param request 分页请求体
 */
suspend inline fun GalleryViewModel.scrawlPageOtherFetch(
    baseViewModel: BaseViewModel,
    viewModel: GalleryViewModel,
    request: PaggingScrawlPageOtherRequest
){
    val response = viewModel.mRepository.scrawlPageOther(request)

    withContext(Dispatchers.Main) {
        scrawlPageOtherResponse(response, baseViewModel, viewModel)
    }

}
