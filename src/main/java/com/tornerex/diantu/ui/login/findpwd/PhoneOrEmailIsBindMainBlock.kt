/*
 * Entry point that switches to the Main dispatcher before starting PhoneOrEmailIsBindIoBlock. This
 * makes that block's dialog-flag and error LiveData writes happen on the main thread.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneOrEmailIsBindMainBlock(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: FindPasswordViewModel,
    private val body: PhoneOrEmailIsBindBody,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            PhoneOrEmailIsBindIoBlock(isShowDialog, baseViewModel, viewModel, body).run()
        }
    }
}
