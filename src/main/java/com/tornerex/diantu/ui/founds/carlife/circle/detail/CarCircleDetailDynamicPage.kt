/*
 * Fetches one page of dynamic records for the car circle detail view model and publishes the
 * result through its observable fields. The repository call runs on the IO dispatcher, and every
 * field update switches back to Main. When asked, a loading dialog on the passed model is shown
 * before the request and hidden afterwards. A successful page sets total and dynamicList, while
 * failures go to errorMessage, overtimeMessage or noNetworkMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.response.DynamicPaggingResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CarCircleDetailViewModel.requestDynamicPage(
    model: BaseViewModel,
    isShowDialog: Boolean,
    req: PaggingDynamicRequestBody
) {
    // The outer Main context lets the dialog flag and the catch and finally branches set values on
    // the main thread.
    return withContext(Dispatchers.Main) {
        if (isShowDialog) model.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                val response = mRepository.dynamicPage(req)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                // The data object is serialised back to JSON and parsed again, so
                                // whatever shape the body holds becomes a typed
                                // DynamicPaggingResponse.
                                val page = Gson().fromJson(Gson().toJson(it.data), DynamicPaggingResponse::class.java) as DynamicPaggingResponse
                                total = page.total
                                // If records is null, dynamicList keeps its previous value even
                                // though total has already been updated.
                                page.records?.let {
                                    dynamicList.value = it
                                }
                            } else {
                                errorMessage.value = it.message.toString()
                            }
                        }
                    } else {
                        response.code()
                        // A 401 status sets the same session message on the model's
                        // overtimeMessage and on this errorMessage.
                        if (response.code() == 401) {
                            model.overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            response.errorBody()?.let {
                                // The server may also report an expired session inside the error body
                                val errorText = model.stream2String(it)
                                if (errorText.contains("401")) {
                                    // A non-empty stored user_info selects the expired-session
                                    // text for both fields; otherwise only errorMessage gets the
                                    // other text.
                                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                        errorMessage.value = "登录过期或已在其它设备登录"
                                    } else {
                                        errorMessage.value = "请先登录"
                                    }
                                } else {
                                    errorMessage.value = errorText
                                }
                            }

                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Host-resolution failures go to noNetworkMessage, and any other throwable's message
            // goes to errorMessage.
            if (e.message.toString().contains("Unable to resolve host")) {
                noNetworkMessage.value = e.message
            } else {
                errorMessage.value = e.message
            }
        } finally {
            // Running in finally hides the dialog on success, on error responses and on
            // exceptions.
            if (isShowDialog) model.showDialog.value = false
        }
    }
}
