/*
 * Entry point for the set-password flow: switches to the Main dispatcher and runs
 * SetPasswordIoTask there, so its dialog flag and error message are set on the main thread.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetPasswordMainTask(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel,
    private val body: SetPasswordRequestBody
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            SetPasswordIoTask(isShowDialog, baseViewModel, viewModel, body).invoke()
        }
    }
}
