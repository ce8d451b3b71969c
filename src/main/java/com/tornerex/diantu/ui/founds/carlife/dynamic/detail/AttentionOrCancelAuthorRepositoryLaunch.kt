/*
 * Sends the attention-or-cancel request on the caller's dispatcher. It then hands the Retrofit
 * response and the list position to the response handler on the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttentionOrCancelAuthorRepositoryLaunch(
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: AttentionOrCancelAuthorRequest,
    private val position: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        //1.进行网络请求
        val response = viewModel.mRepository.attentionOrCancelAuthor(request)
        //2.切换到主线程处理请求结果
        withContext(
            Dispatchers.Main,
            AttentionOrCancelAuthorResponseHandler(response, baseViewModel, viewModel, position)
        )
    }
}
