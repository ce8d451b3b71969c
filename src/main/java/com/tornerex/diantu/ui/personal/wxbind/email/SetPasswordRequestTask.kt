/*
 * Calls the repository's setPassword with the body on the caller's dispatcher (IO when reached
 * through SetPasswordIoTask), then hands the response to SetPasswordResponseBlock on Main;
 * repository exceptions propagate to the caller.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetPasswordRequestTask(
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel,
    private val body: SetPasswordRequestBody
) {
    suspend operator fun invoke() {
        val response = viewModel.mRepository.setPassword(body)
        withContext(Dispatchers.Main) {
            SetPasswordResponseBlock(response, baseViewModel, viewModel).invoke()
        }
    }
}
