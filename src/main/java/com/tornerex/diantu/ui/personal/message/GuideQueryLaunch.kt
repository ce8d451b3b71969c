/*
 * Runs one guide query as a suspend call, switching between the main and IO dispatchers and
 * reporting each outcome through MessageDetailViewModel's LiveData. The dialog flag may be raised
 * first. The repository call runs on IO, and every result is written back on Main. A body with
 * success true is decrypted into guide; other outcomes set errorMessage, and 401 cases also set
 * overtimeMessage. Cancellation is rethrown, any other throwable becomes an error message, and the
 * dialog flag is lowered in finally if it was raised.
 */
package com.tornerex.diantu.ui.personal.message

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuideQueryLaunch(
    private val isShowDialog: Boolean,
    private val mViewModel: MessageDetailViewModel,
    private val request: GuideTypeRequest
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            if (isShowDialog)
                mViewModel.showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    val response = mViewModel.mRepository.guideQuery(request)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A null body sets nothing, so the only visible effect is the dialog
                            // closing.
                            val body = response.body() as BaseResponse?
                            if (body != null) {
                                if (body.success) {
                                    // If result is not a String, the cast throws and the catch
                                    // below reports its message.
                                    val de =
                                        AesEncode.desEncrypt(body.result as String?)
                                    (mViewModel.guide as MutableLiveData<String?>).value = de
                                } else {
                                    mViewModel.errorMessage.value = body.message.toString()
                                }
                            }
                        } else {
                            val code: Int = response.code()
                            // An HTTP 401 status sets both the overtime and error messages to the
                            // same text, whatever login data is stored.
                            if (code == 401) {
                                mViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                mViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                val errorBody = response.errorBody()
                                errorBody?.let {
                                    // error body reports "401"
                                    if (a_2.D(it, "it", mViewModel, it, "401")) {
                                        // If user_info is non-empty, the 401 is treated as an
                                        // expired session; if nothing is saved, the user is asked
                                        // to log in instead.
                                        if (!TextUtils.isEmpty(
                                                DataStoreUtils.readStringData(
                                                    "user_info",
                                                    ""
                                                )
                                            )
                                        ) {
                                            mViewModel.overtimeMessage.value =
                                                "登录过期或已在其它设备登录"
                                            mViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            mViewModel.errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        // Any other error body is turned into text by
                                        // stream2String and shown as the error.
                                        mViewModel.errorMessage.value =
                                            mViewModel.stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine can stop; otherwise the catch below
                // would swallow it as an error.
                throw e
            } catch (e: Throwable) {
                if (e.message.toString().contains("Unable to resolve host")) {
                    mViewModel.errorMessage.value = e.message
                } else {
                    mViewModel.errorMessage.value = e.message
                }
            } finally {
                if (isShowDialog)
                    mViewModel.showDialog.value = false
            }
        }
    }

}
