/*
 * Calls the repository's phoneOrEmailIsBind with the body on the caller's dispatcher, which is IO
 * when reached from PhoneOrEmailIsBindIoBlock. It then switches to Main so
 * PhoneOrEmailIsBindResponseHandler can publish the result. Exceptions from the call reach the
 * caller.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneOrEmailIsBindRepoBlock(
    private val baseViewModel: BaseViewModel,
    private val viewModel: FindPasswordViewModel,
    private val body: PhoneOrEmailIsBindBody,
) {
    suspend fun run() {
        viewModel.mRepository.phoneOrEmailIsBind(body).let { response ->
            withContext(Dispatchers.Main) {
                PhoneOrEmailIsBindResponseHandler(response, baseViewModel, viewModel).run()
            }
        }
    }
}
