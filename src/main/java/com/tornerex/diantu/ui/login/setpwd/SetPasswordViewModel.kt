/*
 * Both resets share one coroutine flow: the dialog flag goes up, the repository call runs on the
 * IO dispatcher, and the outcome goes to successMessage, errorMessage or reportFailure before the
 * flag drops.
 */
package com.tornerex.diantu.ui.login.setpwd

import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Sets the new password after a code (SetPasswordActivity): reset by phone or by email through
 * SetPasswordRepository; a successful reset publishes its decrypted result on successMessage.
 */
class SetPasswordViewModel : BaseViewModel() {
    val mRepository: SetPasswordRepository by lazy { SetPasswordRepository() }

    fun findPwdByEmail(req: FindPwdByEmailBody) = reset { mRepository.findPwdByEmail(req) }

    fun findPwdByPhone(req: FindPwdByPhoneBody) = reset { mRepository.findPwdByPhone(req) }

    /**
     * Any thrown error, a network failure included, becomes errorMessage with the exception's
     * message, which may be null; the finally block sets showDialog to false on every path.
     */
    private fun reset(block: suspend () -> Response<BaseResponse>) {
        viewModelScope.launch {
            showDialog.value = true
            try {
                val response = withContext(Dispatchers.IO) { block() }
                if (response.isSuccessful) {
                    // A successful HTTP reply with no body publishes nothing, though the dialog
                    // flag is still cleared.
                    response.body()?.let {
                        if (it.success) {
                            successMessage.value = AesEncode.desEncrypt(it.result)
                        } else {
                            errorMessage.value = it.message.toString()
                        }
                    }
                } else {
                    reportFailure(response)
                }
            } catch (e: Throwable) {
                errorMessage.value = e.message
            } finally {
                showDialog.value = false
            }
        }
    }
}
