package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取我的涂鸦列表
 *
 * @param isShowDialog 是否显示加载框
 * @param baseViewModel 控制加载框的ViewModel
 * @param viewModel 接收结果的ViewModel
 * @param body 分页请求体
 */
suspend inline fun GalleryViewModel.scrawlPageMeLaunch(
    isShowDialog:Boolean,
    baseViewModel:BaseViewModel,
    viewModel:GalleryViewModel,
    body:PaggingRequestBody,
){
    // Enters Main so showDialog changes happen there; only the network part inside
    // scrawlPageMeCatch moves to IO.
    withContext(Dispatchers.Main){
        scrawlPageMeCatch(isShowDialog, baseViewModel, viewModel, body)
    }
}
