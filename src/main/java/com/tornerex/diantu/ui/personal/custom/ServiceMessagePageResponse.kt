/*
 * Interprets a paging response on the main thread. On success, the body's data is turned into a
 * page that updates total and the list. Failures set errorMessage, and session-expiry cases also
 * set overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.custom

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ServiceMessagePaggingResponse
import com.google.gson.Gson
import retrofit2.Response

/**
 * 处理服务消息分页的响应
 */
class ServiceMessagePageResponse constructor(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val customViewModel: CustomViewModel
) {
    suspend operator fun invoke() {
        if (response.isSuccessful) {
            // A successful response with a null body changes no state.
            if (response.body() != null) {
                val baseResponse = response.body() as BaseResponse?
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        // 将响应数据转换为分页结果
                        val page: ServiceMessagePaggingResponse =
                            Gson().fromJson(
                                Gson().toJson(baseResponse.data),
                                ServiceMessagePaggingResponse::class.java
                            )
                        // total changes even when records is null, so the list can keep its
                        // previous page.
                        customViewModel.total = page.total
                        if (page.records != null) {
                            customViewModel.serviceMessageResponseList.value = page.records
                        }
                    } else {
                        customViewModel.errorMessage.value = baseResponse.message.toString()
                    }
                }
            }
        } else {
            // HTTP 401 puts the same expiry text in both overtimeMessage and errorMessage.
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                customViewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                // For other codes the error body is read as text, and a missing error body reports
                // nothing.
                response.errorBody()?.let {
                    val errorText = baseViewModel.stream2String(it)
                    // Text containing "401", for example from a 500 response, counts as an expired
                    // session only when stored user_info is non-empty. Otherwise the user is asked
                    // to log in.
                    if (errorText.contains("401")) {
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            customViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            customViewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        customViewModel.errorMessage.value = errorText
                    }
                }
            }
        }
    }
}
