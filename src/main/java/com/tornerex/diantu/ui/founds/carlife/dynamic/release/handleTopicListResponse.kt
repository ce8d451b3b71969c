/*
 * Turns a topic-search response into view-model state on the main thread. A successful HTTP reply
 * whose body has its success flag set fills topicAllList with the page records. An HTTP 401, or an
 * error body whose text contains "401", posts the login-expired message to the base view model's
 * overtimeMessage. Other failures, a null body and success-false bodies change no state.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DynamicTopicPaggingResponse
import retrofit2.Response

internal fun handleTopicListResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: ReleaseDynamicViewModel
) {
    when {
        response.isSuccessful -> {
            val body = response.body() as BaseResponse?
            body?.let {
                if (it.success) {
                    val data = it.dataR<DynamicTopicPaggingResponse>() as DynamicTopicPaggingResponse
                    viewModel.topicAllList.value = data.records
                } else {
                    it.message
                }
            }
        }

        else -> {
            response.code()
            when {
                401 == response.code() -> {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                }

                else -> {
                    response.errorBody()?.let {
                        if (model.stream2String(it).contains("401")) {
                            // Only users with saved user_info get the expiry message, so a "401"
                            // error body while logged out stays silent.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                            }
                        } else {
                            model.stream2String(it)
                        }
                    }
                }
            }
        }
    }
}
