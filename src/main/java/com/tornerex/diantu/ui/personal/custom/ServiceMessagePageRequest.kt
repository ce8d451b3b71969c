/*
 * Fetches one page through the view model's repository and hands the raw Retrofit response to
 * ServiceMessagePageResponse on the main dispatcher.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 请求服务消息分页，并在主线程处理响应
 */
class ServiceMessagePageRequest constructor(
    private val baseViewModel: BaseViewModel,
    private val customViewModel: CustomViewModel,
    private val request: PaggingRequestBody
) {
    suspend operator fun invoke() {
        // Runs on the caller's dispatcher, which is IO when reached through
        // ServiceMessagePageDialog. Exceptions thrown here reach that class's catch block.
        val response = customViewModel.mRepository.serviceMessagePage(request)
        withContext(Dispatchers.Main) {
            ServiceMessagePageResponse(response, baseViewModel, customViewModel).invoke()
        }
    }
}
