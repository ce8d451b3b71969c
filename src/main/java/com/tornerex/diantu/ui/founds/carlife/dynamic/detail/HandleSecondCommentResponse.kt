/*
 * Turns a second-level comment HTTP response into view model updates: src() builds a lambda that
 * commentSecondPageRequest invokes on the main dispatcher with both view models. A body with a
 * true success flag publishes its records to secondCommentPageList, authorization failures set
 * overtimeMessage, and other outcomes leave all state unchanged.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.data.bean.response.SecondCommentPaggingResponse

import retrofit2.Response

/**
 * 评论接口的返回值处理
 * @receiver 请求结果
 * @param [baseViewModel] 基础vm
 * @param [detailViewModel] 详情页vm
 */
internal fun Response<*>.src() = { baseViewModel: BaseViewModel, detailViewModel: DynamicDetailViewModel ->
    if (isSuccessful) {
        // A null body, such as an empty 200 response, is ignored; a body of any other type makes
        // this cast throw.
        when (val baseResponse = body() as BaseResponse?) {
            null -> {

            }
            else -> {
                if (baseResponse.success) {
                    val secondCommentPaggingResponse = JsonUtils.convert(
                        baseResponse,
                        SecondCommentPaggingResponse::class.java
                    ) as SecondCommentPaggingResponse
                    detailViewModel.secondCommentPageList.value = secondCommentPaggingResponse.records
                } else {
                    baseResponse.message
                }
            }
        }
    } else {
        code()
        // An HTTP 401 always sets the expiry message, whether or not user info is stored.
        if (code()==401) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
        }else {
            when (val it = errorBody()) {
                null -> {

                }
                else -> {
                    when {
                        baseViewModel.stream2String(it).contains("401") -> {
                            // If the error body under another status mentions 401, for example a
                            // 500 whose body contains it, the message is set only when the stored
                            // user_info is non-empty.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                //登录失效
                                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            }
                        }
                        else -> {
                            baseViewModel.stream2String(it)
                        }
                    }
                }
            }
        }
    }
}
