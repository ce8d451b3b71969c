/*
 * Turns a Retrofit response from the share call into view-model state. When the body is a
 * BaseResponse with success set, its result is passed to AesEncode.desEncrypt; an HTTP failure may
 * set overtimeMessage, either directly for code 401 or after reading the error body.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

// 请求结果处理
internal class ShareResponseBlock(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
) {
    suspend fun run() {
        if (response.isSuccessful) {
            // The safe cast yields null for a missing body or a body of another type, and that
            // case takes no action.
            val result = response.body() as? BaseResponse
            if (result != null) {
                if (result.success) {
                    val decString = AesEncode.desEncrypt(result.result)
                    if (decString is String) {
                    }
                } else {
                    result.message
                }
            }
        } else {
            when (response.code()) {
                401 -> baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                else -> response.errorBody()?.let {
                    // An error body mentioning 401 means the session has expired
                    if (baseViewModel.stream2String(it).contains("401")) {
                        // The session-expired message is raised only when a stored user_info entry
                        // reads as non-empty, so nothing is shown when that entry is empty.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        baseViewModel.stream2String(it)
                    }
                }
            }
        }
    }
}
