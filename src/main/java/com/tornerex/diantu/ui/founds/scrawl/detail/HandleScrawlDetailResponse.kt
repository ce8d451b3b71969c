/*
 * Maps a scrawl detail response onto view model state. A successful body whose success flag is
 * true becomes a one-item scrawlList, and other outcomes with a readable body set errorMessage.
 * Login-expiry cases also set model.overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils

import androidx.constraintlayout.core.state.a_2.D as errorBodyContains
import androidx.constraintlayout.core.state.a_2.j as convertResponseData

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ScrawlResponse

import retrofit2.Response

internal fun handleScrawlDetailResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: ScrawlDetailViewModel,
) {
    if (response.isSuccessful) {
        // A null body returns without touching any state, so observers see neither data nor an
        // error.
        val result = response.body() as BaseResponse? ?: return
        if (result.success) {
            viewModel.scrawlList.value =
                listOf(convertResponseData(result, ScrawlResponse::class.java) as ScrawlResponse)
        } else {
            viewModel.errorMessage.value = result.message.toString()
        }
    } else {
        // HTTP 401 sets the expiry message on both models without reading the error body.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let { err ->
                if (errorBodyContains(err, "it", model, err, "401")) {
                    // With no stored user_info string the user is asked to log in first. Otherwise
                    // the expiry message also goes to model.overtimeMessage.
                    viewModel.errorMessage.value = if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        "请先登录"
                    } else {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        "登录过期或已在其它设备登录"
                    }
                } else {
                    // Any other error body is turned into text and shown as the error.
                    viewModel.errorMessage.value = model.stream2String(err)
                }
            }
        }
    }
}
