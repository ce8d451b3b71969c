/*
 * Sends a share request for a user id and reports the outcome through LiveData on the base and
 * detail view models. The loading flag is shown before the request and cleared in finally. The
 * repository call runs on the IO dispatcher, and result handling returns to Main. A failed
 * business result sets errorMessage. HTTP 401, or an error body containing 401, sets
 * overtimeMessage. A thrown error sets errorMessage from the exception.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun DynamicDetailViewModel.launchShare(
    needLoadingDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    userId: String,
) = viewModelScope.launch(Dispatchers.Main) {
    withContext(Dispatchers.Main) {
        if (needLoadingDialog) baseViewModel.showDialog.value = true
        try {
            // 在IO线程中执行分享请求
            withContext(Dispatchers.IO) {
                val response = viewModel.mRepository.share(userId)

                // 返回主线程处理请求结果
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val responseBase = response.body()
                        if (responseBase != null) {
                            if (responseBase.success) {
                                AesEncode.desEncrypt(responseBase.result) is String
                            } else {
                                viewModel.errorMessage.value = responseBase.message
                            }
                            return@withContext Unit
                        }
                    } else {
                        response.code()
                        // A 401 status alone triggers the expiry message, whatever the stored
                        // login state.
                        if (401 == response.code()) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            return@withContext Unit
                        }
                        val errorBody = response.errorBody()
                        if (errorBody != null) {
                            // 错误内容中包含401时, 已登录用户提示登录过期
                            if (baseViewModel.stream2String(errorBody).contains("401")) {
                                // The expiry message is posted only when stored user_info is
                                // non-empty. Otherwise a 401 inside the error body posts nothing.
                                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                }
                            } else {
                                baseViewModel.stream2String(errorBody)
                            }
                            return@withContext Unit
                        }
                    }
                    // This is reached when a successful response has a null body or a failed
                    // response has no error body. Nothing is posted in either case.
                    null
                }
            }
        } catch (e: Throwable) {
            // Any exception from the request or the result handling, including coroutine
            // cancellation, is caught here.
            viewModel.errorMessage.value = e.message
        } finally {
            if (needLoadingDialog) baseViewModel.showDialog.value = false
        }
    }
}
