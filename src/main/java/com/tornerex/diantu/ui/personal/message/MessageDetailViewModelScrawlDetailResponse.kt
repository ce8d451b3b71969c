/*
 * Turns an already completed scrawl-detail response into MessageDetailViewModel state, with no
 * thread switching or loading flag of its own. A body with success set is parsed into
 * ScrawlResponse for scrawlDetail. Failures follow the same 401 rules as the message-page loader.
 */
package com.tornerex.diantu.ui.personal.message

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.google.gson.Gson
import retrofit2.Response

fun scrawlDetailResponse(response:Response<BaseResponse>,baseViewModel:BaseViewModel,viewModel:MessageDetailViewModel){
    if (response.isSuccessful) {
        response.body()?.let {
            if (it.success) {
                // Re-serialize the response payload into the typed bean
                val scrawlResponse = Gson().fromJson(Gson().toJson(it.data), ScrawlResponse::class.java) as ScrawlResponse
                viewModel.scrawlDetail.value = scrawlResponse
            } else {
                viewModel.errorMessage.value = it.message.toString()
            }
        }
    } else {
        val code = response.code()
        if (401 == code) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            return
        } else {
            response.errorBody()?.let {
                val errorText = baseViewModel.stream2String(it)
                // A "401" in the error text means an expired session only if stored user_info is
                // non-empty; otherwise the other fixed message is used.
                if (errorText.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else
                        viewModel.errorMessage.value = "请先登录"
                } else {
                    viewModel.errorMessage.value = errorText
                }
            }
        }
    }
}
