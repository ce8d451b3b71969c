/*
 * Starts the service-message paging chain. It switches to the main dispatcher and passes its four
 * arguments to ServiceMessagePageDialog, so showDialog and the message values are first written on
 * the main thread.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程中发起服务消息分页请求
 */
class ServiceMessagePageLaunch constructor(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val customViewModel: CustomViewModel,
    private val request: PaggingRequestBody
) {
    suspend operator fun invoke() {
        // Suspends until the dialog, the request and the response handling have all finished.
        withContext(Dispatchers.Main) {
            ServiceMessagePageDialog(
                isShowDialog,
                baseViewModel,
                customViewModel,
                request
            ).invoke()
        }
    }
}
