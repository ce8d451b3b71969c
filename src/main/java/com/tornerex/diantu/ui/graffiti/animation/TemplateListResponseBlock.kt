/*
 * Turns a template list response into view model state or a login-expired message. It follows the
 * same steps as the template image list handler but writes total and templateList. A body that is
 * null, or one not flagged success, leaves state unchanged.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.TemplatePaggingResponse
import retrofit2.Response

suspend fun templateListResponseBlock(
    response: Response<BaseResponse<TemplatePaggingResponse>>,
    model: BaseViewModel,
    viewModel: GraffitiAnimationViewModel
) {
    model.apply {
        if (response.isSuccessful) {
            val data = response.body() //获取请求的数据
            if (data != null) {
                if (data.success) {
                    val response =
                        a_2.j(data, TemplatePaggingResponse::class.java) as TemplatePaggingResponse
                    viewModel.total = response.total
                    viewModel.templateList.value = response.records
                }else{
                    data.message
                }
            }
        } else {
            response.code()
            //401表示登录过期
            if (401 == response.code()) {
                overtimeMessage.value = "登录过期或已在其它设备登录"
            } else {
                val responseBody = response.errorBody()
                if (responseBody != null) {
                    if (a_2.D(responseBody, "it", model, responseBody, "401")) {
                        //判断是否有本地用户信息
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        stream2String(responseBody)
                    }
                }
            }
        }
    }
}
