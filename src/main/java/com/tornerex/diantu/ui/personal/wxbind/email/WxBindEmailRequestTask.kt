/*
 * Calls the repository's wxBindEmail on the caller's dispatcher, then passes the raw response to
 * WxBindEmailResponseHandler on Main, where view-model messages are set; any exception from the
 * repository propagates to the caller.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.WxBindEmailRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WxBindEmailRequestTask(
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel,
    private val request: WxBindEmailRequest
) {
    suspend operator fun invoke() {
        val response = viewModel.mRepository.wxBindEmail(request)
        withContext(Dispatchers.Main) {
            WxBindEmailResponseHandler(response, baseViewModel, viewModel).invoke()
        }
    }
}
