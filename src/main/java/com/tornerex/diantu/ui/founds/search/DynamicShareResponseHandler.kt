/*
 * Turns the Retrofit response of the dynamic share call into view-model state. A BaseResponse body
 * with success set has its result decrypted and parsed into DynamicShareResponse, which is posted
 * to shareResponse. An HTTP failure sets the expired-login message on model.overtimeMessage in two
 * cases: for status 401, or when the error body text contains 401 while user info is stored.
 */
package com.tornerex.diantu.ui.founds.search

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import java.net.HttpURLConnection
import retrofit2.Response

internal class DynamicShareResponseHandler(
    private val response: Response<*>,
    private val model: BaseViewModel,
    private val viewModel: SearchResultViewModel,
) {
    fun handle() {
        if (response.isSuccessful) {
            // A null body, or one that is not a BaseResponse, gives null, and nothing is
            // published.
            val baseResponse = response.body() as? BaseResponse
            baseResponse?.let {
                if (it.success) {
                    // The result is encrypted JSON
                    val response = JsonUtils.fromJson(
                        AesEncode.desEncrypt(it.result),
                        DynamicShareResponse::class.java
                    ) as DynamicShareResponse
                    viewModel.shareResponse.postValue(response)
                } else {
                    it.message
                }
            }
        } else {
            response.code()
            if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    // This is a substring check, so a non-401 status whose body mentions 401
                    // anywhere still counts as an expired login.
                    if (model.stream2String(it).contains("401")) {
                        // The warning is given only when saved user info is non-empty, meaning
                        // someone had logged in.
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
