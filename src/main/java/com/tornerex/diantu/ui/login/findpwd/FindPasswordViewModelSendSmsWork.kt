/*
 * Calls the repository's sendSMS on the caller's dispatcher (IO when started by
 * FindPasswordViewModelSendSmsIo). It then switches to Main so FindPasswordViewModelSendSmsResult
 * writes the messages there.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FindPasswordViewModelSendSmsWork(
    private val baseModel: BaseViewModel,
    private val phone: String,
    private val viewModel: FindPasswordViewModel
) {
    suspend fun run() {
        val response = viewModel.mRepository.sendSMS(phone)
        withContext(Dispatchers.Main) {
            FindPasswordViewModelSendSmsResult(
                response,
                baseModel,
                viewModel
            ).run()
        }
    }
}
