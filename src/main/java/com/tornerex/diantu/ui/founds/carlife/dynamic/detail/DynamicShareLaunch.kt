/*
 * Sends a share request for a dynamic post and routes the result into view-model state. On the
 * main thread it sets showDialog if asked, calls the repository on the IO dispatcher, and then
 * reads the response back on Main. A body whose success flag is true is parsed into
 * DynamicShareResponse and posted to shareResponse. A false flag sends its message to
 * errorMessage. An HTTP failure that points to a 401 sets overtimeMessage. Any thrown error goes
 * to errorMessage, and the dialog flag is cleared at the end.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dynamicShareLaunch(
    isShowDialog: Boolean, viewModel: BaseViewModel, dynamicViewModel: DynamicDetailViewModel, requestBody: DynamicShareRequestBody
) {
    // The outer Main context keeps the direct .value assignments on the main thread, and the
    // finally block runs there too.
    withContext(Dispatchers.Main) {
        if (isShowDialog) viewModel.showDialog.value = true
        try {
            // Only the repository call runs on IO; withContext suspends until the nested Main
            // block has finished, so the dialog is cleared only after the outcome is published.
            withContext(Dispatchers.IO) {
                val response = dynamicViewModel.mRepository.dynamicShare(requestBody)

                withContext(Dispatchers.Main) {

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            @Suppress("UNCHECKED_CAST") val apiResult = response.body() as BaseResponse?
                            if (apiResult!!.success) {
                                // parseObject converts the whole BaseResponse, and the cast is
                                // unchecked; a failed cast throws, and the catch below reports it
                                // through errorMessage.
                                val data = JsonUtils.parseObject(apiResult, DynamicShareResponse::class.java) as DynamicShareResponse
                                dynamicViewModel.shareResponse.postValue(data)
                            } else {
                                dynamicViewModel.errorMessage.value = apiResult.message
                            }
                        }
                    } else {
                        response.code()
                        // A 401 status sets overtimeMessage directly, without checking for a
                        // stored login.
                        if (response.code() == 401) {
                            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            response.errorBody()?.let {
                                // The error body text tells whether the session was rejected
                                if (viewModel.stream2String(it).contains("401")) {
                                    // For other statuses, a "401" in the error body counts only if
                                    // a non-empty user_info string is stored, meaning someone was
                                    // signed in.
                                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                } else viewModel.stream2String(it)
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Host-resolution failures and other exceptions both reach errorMessage.
            dynamicViewModel.errorMessage.value = e.message
        } finally {
            // Mirrors the earlier check, so the flag is cleared only when this call set it, even
            // after an exception.
            if (isShowDialog) viewModel.showDialog.value = false
        }
    }
}
