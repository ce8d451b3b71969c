/*
 * Turns the Retrofit response of the second-comment request into view model updates. A successful
 * result is converted to SecondCommentResponse and posted to addSecondCommentResult, and failures
 * go to errorMessage and sometimes overtimeMessage. A 2xx response with a null body, or a failure
 * with no error body, posts nothing.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.utils.ResponseHelper
import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * 提交次评论结果处理类
 *
 * 职责：
 * - 解析 Retrofit 接口返回的 Response 对象
 * - 成功时解析次评论数据并通过 addSecondCommentResult 发送结果
 * - 失败时统一处理 401 过期、业务错误场景
 *
 * @param response Retrofit 返回的网络响应
 * @param model    基础 ViewModel，用于发送登录过期消息与读取错误内容
 * @param viewModel 评论业务 ViewModel，用于发送评论结果与错误信息
 */
class AddSecondCommentResultHandler(
    private val response: Response<*>,
    private val model: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel
) {

    fun handle() {
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                // This cast assumes the response body is a BaseResponse; any other type throws
                // here.
                val httpData: BaseResponse = data as BaseResponse
                // HTTP success and business success are checked separately, so a 2xx body with
                // success false reports its message.
                if (httpData.success) {
                    val secondCommentResponse: SecondCommentResponse =
                        ResponseHelper.convert(httpData, SecondCommentResponse::class.java) as SecondCommentResponse
                    viewModel.addSecondCommentResult.value = secondCommentResponse
                } else {
                    viewModel.errorMessage.value = httpData.message.toString()
                }
            }
        } else {
            response.code()
            // A 401 status alone sets both messages and returns before the error body is read.
            if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                return
            }
            response.errorBody()?.let {
                // The error body is also checked for an unauthorized marker when the status code
                // is something else.
                if (ResponseHelper.isUnauthorizedBody(
                        it,
                        "it", model, it, HttpURLConnection.HTTP_UNAUTHORIZED.toString()
                    )
                ) {
                    // When user_info is stored, both messages are set; when it is empty, only the
                    // sign-in prompt is shown.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    // Other error bodies are converted to text by stream2String.
                    viewModel.errorMessage.value = model.stream2String(it)
                }
            }
        }
    }
}
