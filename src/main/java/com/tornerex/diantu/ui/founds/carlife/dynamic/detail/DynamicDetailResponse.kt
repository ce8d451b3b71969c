/*
 * Handles the dynamic-detail response. A successful body with success set is converted to
 * DynamicResponse and published to dynamicDetail. Failures that carry a body or status text write
 * a string to dynamicDetailError, so observers learn why the detail failed. When the session has
 * expired, overtimeMessage on the base view model is raised as well.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DynamicResponse
import java.net.HttpURLConnection
import retrofit2.Response

/**
 * 回调处理
 */
suspend fun dynamicDetailResponse(
    response: Response<BaseResponse>,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel
) {
    if (response.isSuccessful) {
        val baseResponse = response.body()
        baseResponse?.apply {
            if (success) {
                // A failed cast propagates to whatever caller catches exceptions around this
                // handler.
                val data = JsonUtils.convert(this, DynamicResponse::class.java) as DynamicResponse
                viewModel.dynamicDetail.value = data
            } else {
                // When message is null, toString() yields the text "null".
                viewModel.dynamicDetailError.value = message.toString()
            }
        }
    } else {
        val code = response.code()
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.dynamicDetailError.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.apply {
                // 错误内容中包含401视为登录失效
                val errorText = baseViewModel.stream2String(this)
                if (errorText.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.dynamicDetailError.value = "登录过期或已在其它设备登录"
                    } else {
                        // A 401 with no saved user info is treated as not logged in rather than as
                        // an expired session.
                        viewModel.dynamicDetailError.value = "请先登录"
                    }
                } else {
                    // Any other error body, for example a 500 page, is shown verbatim as the
                    // detail error.
                    viewModel.dynamicDetailError.value = errorText
                }
            }
        }
    }
}
