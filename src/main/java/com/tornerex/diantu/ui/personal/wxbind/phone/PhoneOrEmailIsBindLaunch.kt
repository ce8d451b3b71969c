/*
 * Wraps one phone-or-email binding check in a coroutine. On the main thread it optionally raises
 * the shared loading flag, runs the view model's request on the IO dispatcher, and sends failure
 * messages to phoneOrEmailIsBindFalse. The flag is cleared in finally, so it drops whether the
 * request returns or throws.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查 手机号/邮箱 是否绑定 协程封装
 */
class PhoneOrEmailIsBindLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindPhoneViewModel,
    private val req: PhoneOrEmailIsBindBody,
    private val isNeedToSend: Boolean,
    private val resultBody: PhoneOrEmailIsBindBody
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            if (isShowDialog)
                baseViewModel.showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    viewModel.phoneOrEmailIsBindRequest(
                        baseViewModel,
                        req,
                        isNeedToSend,
                        resultBody
                    )
                }
            } catch (e: Throwable) {
                // 无网络时不提示
                if (e.message.toString().contains("Unable to resolve host")) {
                    e.message
                } else {
                    // Any other failure posts its message. A throwable with a null message also
                    // lands here, because "null" does not contain the host text.
                    viewModel.phoneOrEmailIsBindFalse.value = e.message
                }
            } finally {
                if (isShowDialog)
                    baseViewModel.showDialog.value = false
            }
        }
    }
}
