/*
 * Mirrors the first-comment handler for replies. A successful response with the success flag set
 * is re-parsed as a SecondCommentResponse and posted to addSecondCommentResult. Failures reach
 * errorMessage, and a 401 status or a 401 inside the error text may also set overtimeMessage on
 * the base view model. Results are written straight to .value, so the caller decides which thread
 * this runs on.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.google.gson.Gson
import retrofit2.Response
import java.net.HttpURLConnection

fun handleAddSecondCommentResponse(
    addSecondComment: Response<BaseResponse>,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel
) {
    if (addSecondComment.isSuccessful) {
        val toJson = addSecondComment.body()
        // A successful status with a null body leaves both view models untouched.
        if (toJson != null) {
            if (toJson.success) {
                //将返回数据转换为二级评论
                val json = Gson().toJson(toJson.data)
                // The JSON round trip rebuilds data as a SecondCommentResponse by matching field
                // names; missing fields stay at their defaults.
                val jBean1 = Gson().fromJson(json, SecondCommentResponse::class.java) as SecondCommentResponse
                viewModel.addSecondCommentResult.value = jBean1
            } else {
                // A null message turns into the string "null" through toString.
                val errorMessage = toJson.message.toString()
                viewModel.errorMessage.value = errorMessage
            }
        }

    } else {
        val code = addSecondComment.code()
        // An HTTP 401 ends handling here and raises overtimeMessage without checking user_info.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == addSecondComment.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            return
        }
        // A non-401 failure without an error body reports nothing.
        val errorBody = addSecondComment.errorBody()
        if (errorBody != null) {
            //异常信息单独处理401
            val errorText = baseViewModel.stream2String(errorBody)
            // The substring check matches "401" anywhere in the text, so a 500 body quoting 401
            // also counts; stored user_info then decides between the expiry message and the
            // please-log-in message.
            if (errorText.contains("401")) {
                if (!TextUtils.isEmpty(
                        DataStoreUtils.readStringData(
                            "user_info",
                            ""
                        )
                    )
                ) {
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    viewModel.errorMessage.value = "请先登录"
                }
            } else {
                val errorMessage = errorText
                viewModel.errorMessage.value = errorMessage
            }
        }
    }
}
