/*
 * Interprets the like-list response. A successful HTTP call whose body has success set is
 * converted to the paged type, and its records and total are published. An HTTP 401, or an error
 * body containing "401" while stored user info is non-empty, raises the session-expired message on
 * the base view model. The list and the total are written only in the success branch.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.AdmireListPaggingResponse
import java.net.HttpURLConnection
import retrofit2.Response

/**
 * 回调处理
 */
suspend fun dynamicAdmireListResponse(
    response: Response<BaseResponse>,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel
) {
    if (response.isSuccessful) {
        val baseResponse = response.body()
        baseResponse?.apply {
            if (success) {
                // If convert yields another type, the ClassCastException propagates to the catch
                // in dynamicAdmireListIo and ends up in errorMessage.
                val data = JsonUtils.convert(this, AdmireListPaggingResponse::class.java) as AdmireListPaggingResponse
                viewModel.dynamicAdmireList.value = data.records
                val total = data.total
                // The total is assigned as a plain field, while the records go through the
                // observed value.
                viewModel.dynamicAdmireTotal = total
            } else {
                val message = baseResponse.message
            }
        }
    } else {
        val code = response.code()
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.apply {
                // 错误内容中包含401视为登录失效
                if (baseViewModel.stream2String(this).contains("401")) {
                    // For example, an error body of {"code":401} with empty user_info raises no
                    // expiry message.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    baseViewModel.stream2String(this)
                }
            }
        }
    }
}
