/*
 * Turns a retrofit response into view-model state. When both the HTTP call and the wrapped
 * BaseResponse succeed, the data payload becomes an AreaResponse and its area is written to city.
 * Any other outcome writes a message to errorMessage. Login failures (an HTTP 401, or an error
 * body mentioning 401) also set overtimeMessage on the base model when stored user_info is
 * non-empty.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.AreaResponse

import com.google.gson.Gson

import retrofit2.Response

internal fun handleLocateIpResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: ReleaseDynamicViewModel
) {
    if (response.isSuccessful) {
        // A missing body ends handling silently, leaving city and errorMessage untouched.
        if (response.body() == null) return
        val baseResponse = response.body() as BaseResponse?
        if (baseResponse == null) return
        if (baseResponse.success) {
            // Re-serialize the plain payload (data) and read it back as the area bean
            val tDance =
                Gson().fromJson(Gson().toJson(baseResponse.data), AreaResponse::class.java) as AreaResponse
            viewModel.city.value = tDance.area
        } else {
            viewModel.errorMessage.value = baseResponse.message.toString()
        }
    } else {
        response.code()
        // A 401 status is reported and returns before the error body is read.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            return
        }
        if (response.errorBody() == null) return
        val errorBody = response.errorBody()!!
        val errorText = model.stream2String(errorBody)
        // This is a plain substring test, so a body containing code 4010 also takes this branch.
        if (errorText.contains("401")) {
            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                viewModel.errorMessage.value = "请先登录"
            }
        } else {
            val string = errorText
            viewModel.errorMessage.value = string
        }
    }
}
