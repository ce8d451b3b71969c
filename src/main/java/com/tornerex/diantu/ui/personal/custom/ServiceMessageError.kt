/*
 * Sends a service-message request and routes the outcome into the view model's observable values.
 * The repository call runs on IO, and the dialog flag and all results are set on Main. A reply
 * whose success flag is true goes to messageResent; other failures post text to errorMessage, and
 * a 401 also sets overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.custom

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import com.tornerex.diantu.data.bean.response.AddMessageResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomViewModel.serviceMessageError(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: CustomViewModel,
    requestBody: ServiceMessageRequestBody,
    pos: Int
) {
    // The finally clause clears the progress flag on every exit path, including a thrown error,
    // but only when isShowDialog raised it.
    withContext(Dispatchers.Main) {
        //显示进度弹窗
        if (isShowDialog) model.showDialog.value = true
        try {
            // The network call is moved to the IO dispatcher so it stays off the main thread; its
            // result is handled back on Main.
            val response = withContext(Dispatchers.IO) {
                viewModel.mRepository.serviceMessage(requestBody)
            }
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val body = response.body()

                    // A successful response with a null body publishes nothing.
                    if (body != null) {
                        // body.data is untyped, so it is serialized back to JSON and parsed as
                        // AddMessageResponse, which then carries pos as its position.
                        if (body.success) {
                            //请求成功，将返回数据转换为消息模型
                            val addMessageResponse = Gson().fromJson(
                                Gson().toJson(body.data),
                                AddMessageResponse::class.java
                            ) as AddMessageResponse
                            viewModel.messageResent.value = addMessageResponse.apply {
                                position = pos
                            }
                        } else {
                            //错误提示
                            body.message.toString().let {
                                viewModel.errorMessage.value = it
                            }
                        }
                    }
                } else {
                    //参数错误 404，或者其他原因
                    when (response.code()) {
                        // An HTTP 401 status posts the expiry text to both overtimeMessage and
                        // errorMessage.
                        401 -> {
                            model.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        }
                        else -> {
                            response.errorBody()?.let {
                                if (model.stream2String(it).contains("401")) {
                                    // A non-empty stored user_info means a session existed, so the
                                    // 401 is reported as expired; otherwise the user is asked to
                                    // log in.
                                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                                    } else {
                                        viewModel.errorMessage.value = "请先登录"
                                    }
                                } else {
                                    viewModel.errorMessage.value = model.stream2String(it)
                                }
                                return@withContext
                            }
                        }
                    }
                }
            }

        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            //关闭进度弹窗
            if (isShowDialog) model.showDialog.value = false
        }
    }
}
