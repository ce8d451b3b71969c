/*
 * Handles the "my scrawls" page response. On success it decrypts result with AesEncode.desEncrypt,
 * parses the text with Gson into ScrawlPaggingResponse and stores total and records on the view
 * model. An HTTP 401, or an error body containing 401 while user_info is stored, sets
 * overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.google.gson.Gson
import retrofit2.Response

fun handleScrawlPageMeResponse(
    response: Response<*>,
    baseViewModel: BaseViewModel,
    viewModel: GalleryViewModel
) {
    // 检查响应代码
    if (response.isSuccessful) {
        // 我的涂鸦分页请求
        val baseResponse = response.body() as BaseResponse?
        if (baseResponse != null) {
            // The decrypted result must be JSON matching ScrawlPaggingResponse; if the text is
            // malformed, Gson throws and the exception propagates out of this handler.
            if (baseResponse.success) {
                // result 对象解析
                val paggingResponse =
                    Gson().fromJson(
                        AesEncode.desEncrypt(baseResponse.result),
                        ScrawlPaggingResponse::class.java
                    ) as ScrawlPaggingResponse
                // total is a plain field assigned before scrawlList's value, so observers reacting
                // to the new list can read the matching total.
                viewModel.total = paggingResponse.total
                viewModel.scrawlList.value = paggingResponse.records
            } else {
                // 错误信息处理
                baseResponse.message
            }
        }
    } else {
        // 非成功状态处理
        response.code()
        // 401 token过期
        if (401 == response.code()) {
            // An HTTP 401 returns before the error body is read.
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            return
        }
        // 处理错误体（errorBody）
        response.errorBody()?.let { errorBody ->
            if (baseViewModel.stream2String(errorBody).contains("401")) {
                // token过期
                if (!TextUtils.isEmpty(
                        DataStoreUtils.readStringData(
                            "user_info", ""
                        )
                    )
                ) {
                    // When no user_info is stored, a 401 in the error body leaves overtimeMessage
                    // unchanged.
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
            } else {
                baseViewModel.stream2String(errorBody)
            }
        }
    }
}
