package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提交主评论执行器：负责 loading 状态管理与异常拦截的执行逻辑
 *
 * 职责：
 * - 控制 loading 显隐（showDialog 状态流管理）
 * - 在 IO 线程执行 [AddFirstCommentTask] 提交主评论
 * - 统一捕获异常并通过状态流传递错误信息
 *
 * @param isShowDialog 是否显示全局 loading 弹窗
 * @param model        基础 ViewModel，用于设置 showDialog 状态
 * @param viewModel    评论业务 ViewModel，用于发送错误信息并透传给 [AddFirstCommentTask]
 * @param body         提交主评论请求体
 */
class AddFirstCommentRunner(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val body: AddFirstCommentRequestBody
) {
    /**
     * This expects the main thread, which the launcher provides. showDialog is written before and
     * after the IO block without a switch of its own.
     */
    suspend fun run() {
        if (isShowDialog) {
            model.showDialog.value = true // 开启 loading 动画
        }
        try {
            withContext(Dispatchers.IO) { // IO 线程执行耗时操作
                val task = AddFirstCommentTask(model, viewModel, body) // 初始化耗时任务
                task.run()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) { // 异常拦截
            viewModel.errorMessage.value =
                if (e.message.toString().contains("Unable to resolve host")) { // 网络异常拦截
                    e.message
                } else {
                    e.message
                }
        } finally {
            // This runs on both success and failure, so a dialog opened above is always closed
            // when the run ends.
            if (isShowDialog) {
                model.showDialog.value = false // 关闭 loading 动画
            }
        }
    }
}
