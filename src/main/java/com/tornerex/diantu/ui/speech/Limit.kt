/*
 * Runs the limit request from mRepository on the IO dispatcher, then switches back to Main to
 * publish the Boolean result into limit or an error text into errorMessage. An HTTP 401, or an
 * error body that a_2.D matches against "401", also sets overtimeMessage. When isShowDialog is
 * true, showDialog is raised before the request and cleared in the finally block.
 */
package com.tornerex.diantu.ui.speech

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun SpeechInteractiveViewModel.limit(isShowDialog: Boolean, baseViewModel: BaseViewModel, body: UserIdRequestBody) {
    // The coroutine belongs to baseViewModel's scope, not to this view model, so it is cancelled
    // when baseViewModel is cleared.
    baseViewModel.viewModelScope.launch {
        withContext(Dispatchers.Main) {
            if (isShowDialog) {
                baseViewModel.showDialog.value = true
            }
            try {
                // Only mRepository.limit runs on IO; every state write below happens after
                // switching back to Main.
                withContext(Dispatchers.IO) {
                    val httpResponse = mRepository.limit(body)
                    withContext(Dispatchers.Main) {
                        if (httpResponse.isSuccessful) {
                            val baseResponse = httpResponse.body()
                            // A null body publishes nothing and sets no error.
                            baseResponse?.run {
                                // When success is false, the server message text goes to
                                // errorMessage and limit stays unchanged.
                                if (success) {
                                    limit.value = a_2.j(this, Boolean::class.javaObjectType) as Boolean
                                } else {
                                    errorMessage.value = message.toString()
                                }
                            }
                        } else {
                            httpResponse.code()
                            // A 401 status sets the same text on both overtimeMessage and
                            // errorMessage without checking the stored login.
                            if (401 == httpResponse.code()) {
                                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                httpResponse.errorBody()?.let {
                                    // checks the error body against "401"
                                    if (a_2.D(it, "it", baseViewModel, it, "401")) {
                                        // A non-empty stored user_info sets both messages. An
                                        // empty one sets only errorMessage, with the login prompt.
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        errorMessage.value = baseViewModel.stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it propagates and is not reported through
                // errorMessage. The finally block still runs.
                throw e
            } catch (e: Throwable) {
                // host lookup failures are not reported
                if (e.message.toString().contains("Unable to resolve host")) {
                    e.message
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                // This runs after success, failure and cancellation alike, so the dialog is never
                // left showing.
                if (isShowDialog) {
                    baseViewModel.showDialog.value = false
                }
            }
        }
    }
}
