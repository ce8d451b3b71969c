package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提交主评论任务：在 IO 线程调用网络接口提交评论，并在主线程处理结果
 *
 * 职责：
 * - 通过 ViewModel 调用仓库层提交主评论网络请求
 * - 在主线程委托 [AddFirstCommentResultHandler] 处理响应结果
 *
 * @param model    基础 ViewModel，透传给结果处理器
 * @param viewModel 评论业务 ViewModel，提供仓库访问与结果回传入口
 * @param body     提交主评论请求体
 */
class AddFirstCommentTask(
    private val model: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val body: AddFirstCommentRequestBody
) {
    /**
     * This runs inside the runner's IO context, so the request executes off the main thread. The
     * response is handled only after switching to Main.
     */
    suspend fun run() {
        val repoResponse =
            viewModel.mRepository.addFirstComment(body) // IO 线程执行网络请求

        // The handler writes the view model's value fields, so it must run on Main rather than on
        // the IO thread.
        withContext(Dispatchers.Main) { // 主线程处理结果
            val handler = AddFirstCommentResultHandler(repoResponse, model, viewModel)
            handler.handle()
        }
    }
}
