/*
 * Switches to the main dispatcher and runs FindPasswordViewModelSendEmailMsgIo there, so its
 * dialog and error updates happen on the main thread while that class moves only the request to
 * IO.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送邮箱验证码
 */
internal class FindPasswordViewModelSendEmailMsgMain(
    private val dialog: Boolean,
    private val baseModel: BaseViewModel,
    private val viewModel: FindPasswordViewModel,
    private val email: String
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            FindPasswordViewModelSendEmailMsgIo(
                dialog,
                baseModel,
                viewModel,
                email
            ).run()
        }
    }
}
