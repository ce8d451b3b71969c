package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提交主评论启动器：切换到主线程调度后启动执行流程
 *
 * 职责：
 * - 切换到主线程调度
 * - 委托 [AddFirstCommentRunner] 完成 loading 控制与实际提交逻辑
 *
 * @param isShowDialog 是否显示全局 loading 弹窗
 * @param model        基础 ViewModel，透传给 [AddFirstCommentRunner]
 * @param viewModel    评论业务 ViewModel，透传给 [AddFirstCommentRunner]
 * @param body         提交主评论请求体
 */
class AddFirstCommentLauncher(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val body: AddFirstCommentRequestBody
) {
    /**
     * The switch to Main lets the runner's showDialog and errorMessage writes happen on the main
     * thread, whatever dispatcher the caller uses.
     */
    suspend fun run() {
        withContext(Dispatchers.Main) {
            val worker =
                AddFirstCommentRunner(isShowDialog, model, viewModel, body)
            worker.run()
        }
    }
}
