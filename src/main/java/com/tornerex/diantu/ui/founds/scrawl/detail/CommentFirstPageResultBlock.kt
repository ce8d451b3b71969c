/*
 * Reads a Retrofit response for the first comment page. A successful HTTP reply whose BaseResponse
 * reports success fills scrawl.firstTotal and scrawl.firstCommentPageList. An HTTP failure sets
 * viewModel.overtimeMessage either for status 401, or when the error body text contains 401 and a
 * non-empty user_info entry is stored.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.FirstCommentPaggingResponse

import com.google.gson.Gson

import retrofit2.Response

class CommentFirstPageResultBlock(
    private val response: Response<*>,
    private val viewModel: BaseViewModel,
    private val scrawl: ScrawlDetailViewModel,
) {
    suspend fun invoke() {
        if (response.isSuccessful) {
            response.body()?.let {
                // This unchecked cast throws ClassCastException for any other body type, and that
                // exception propagates out to the catch in CommentFirstPageBlock.
                val resultJson = it as BaseResponse
                if (resultJson.success) {
                    // Re-map the generic payload onto the paging response type
                    val data: FirstCommentPaggingResponse =
                        Gson().fromJson(Gson().toJson(resultJson.data), FirstCommentPaggingResponse::class.java)
                    scrawl.firstTotal = data.total
                    scrawl.firstCommentPageList.value = data.records
                } else {
                    resultJson.message
                }
            }
        } else {
            val code = response.code()
            // This reads as code == 401: the single branch matches only when the status equals
            // 401.
            when (401) {
                code -> {
                    viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
                else -> {
                    response.errorBody()?.let {
                        val errorText = viewModel.stream2String(it)
                        when {
                            errorText.contains("401") -> {
                                // An empty user_info value, such as the default read here,
                                // suppresses the expiry message, so it only appears when login
                                // data is stored.
                                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                    viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                }
                            }
                            else -> {
                                errorText
                            }
                        }
                    }
                }
            }
        }
    }
}
