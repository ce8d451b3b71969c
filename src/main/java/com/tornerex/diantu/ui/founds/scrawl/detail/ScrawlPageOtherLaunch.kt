/*
 * Entry point for loading the other doodle page. It switches to the main dispatcher and hands
 * everything to scrawlPageOtherLaunchBlock, which manages the loading dialog and runs the request.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取涂鸦列表接口
 */
suspend fun ScrawlDetailViewModel.scrawlPageOtherLaunch(
    isShowDialog: Boolean,//是否需要显示Loading对话框
    model: BaseViewModel, //页面状态viewmodel
    viewModel: ScrawlDetailViewModel,//逻辑viewmodel
    request: PaggingScrawlPageOtherRequest,//逻辑bean
) {
    withContext(Dispatchers.Main) {
        scrawlPageOtherLaunchBlock(isShowDialog, model, viewModel, request)
    }
}
