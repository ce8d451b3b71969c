/*
 * Turns the Retrofit response into view model state. A body whose success flag is set is converted
 * to ScrawlPaggingResponse to update total and the list, and other bodies become error messages. A
 * 401 status, or an error body containing 401, is reported as an expired login; whether user_info
 * is stored decides between expiry and a login prompt.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse

import com.tornerex.common.utils.ResponseHelper
import retrofit2.Response

fun scrawlPageOtherResponseBlock(
    response: Response<BaseResponse>,
    model: BaseViewModel, //页面状态viewmodel
    viewModel: ScrawlDetailViewModel,//逻辑viewmodel
) {
    response.apply {
        if (isSuccessful) {
            response.body()?.apply {
                if (success) {
                    val scrawlPaggingResponse = ResponseHelper.convert(this, ScrawlPaggingResponse::class.java) as ScrawlPaggingResponse
                    viewModel.total = scrawlPaggingResponse.total
                    // A null records list leaves scrawlList unchanged, but total is still updated.
                    scrawlPaggingResponse.records?.let {
                        viewModel.scrawlList.value = it
                    }
                } else {
                    viewModel.errorMessage.value = "${response.body()?.message}"
                }
            }

        } else {
            val code = response.code()
            // A 401 status returns before the error body is read.
            if (401 == code) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                return
            }
            response.errorBody()?.apply {
                val errorText = model.stream2String(this)
                if (errorText.contains("401")) {
                    val userInfo = DataStoreUtils.readStringData("user_info", "")
                    // An empty stored user_info means no login exists, so the user is asked to log
                    // in instead of being told the session expired.
                    if (!TextUtils.isEmpty(userInfo)) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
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
