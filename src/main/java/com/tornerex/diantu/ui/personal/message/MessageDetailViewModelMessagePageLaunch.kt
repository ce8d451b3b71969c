/*
 * Loads one page of messages for MessageDetailViewModel and publishes the outcome through its
 * observable fields. The repository call runs on the IO dispatcher, and every field write hops
 * back to Main. A body with success set fills total and messageList. Other outcomes go to
 * errorMessage, noNetworkMessage or the base view model's overtimeMessage. The loading flag is
 * raised before the call and cleared in finally, so it also resets when an exception is thrown.
 */
package com.tornerex.diantu.ui.personal.message

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.MessagePaggingRequest
import com.tornerex.diantu.data.bean.response.MessagePaggingResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun messagePageLaunch(isShowDialog:Boolean,baseViewModel:BaseViewModel,viewModel:MessageDetailViewModel,request:MessagePaggingRequest){
    withContext(Dispatchers.Main) {
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                // Exceptions from this call, such as a failed host lookup, leave both withContext
                // blocks and reach the catch below.
                val response = viewModel.mRepository.messagePage(request)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A successful HTTP status with a null body sets nothing, so observers see
                        // no change.
                        response.body()?.let {
                            if (it.success) {
                                // Re-serialize the response payload into the typed bean
                                val page = Gson().fromJson(
                                    Gson().toJson(it.data),
                                    MessagePaggingResponse::class.java
                                )
                                viewModel.total = page.total
                                viewModel.messageList.value = page.records
                            } else {
                                viewModel.errorMessage.value = it.message.toString()
                            }
                        }
                    } else {
                        val code = response.code()
                        // An HTTP 401 sets the same fixed text on both overtimeMessage and
                        // errorMessage, then leaves the Main block.
                        if (401 == code) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                            return@withContext
                        } else {
                            response.errorBody()?.let {
                                val errorText = baseViewModel.stream2String(it)
                                if (errorText.contains("401")) {
                                    // A "401" inside the error text counts as an expired session
                                    // only when stored user_info is non-empty; otherwise the user
                                    // gets a different fixed message.
                                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                                    } else {
                                        viewModel.errorMessage.value = "请先登录"
                                    }
                                } else {
                                    viewModel.errorMessage.value = errorText
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // A null exception message becomes the text "null", which fails this check, so the
            // null goes to errorMessage.
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.noNetworkMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
