/*
 * Turns a guide query response into view-model state: a successful body flagged success has its
 * result decrypted with AesEncode.desEncrypt into guide, and every other outcome becomes
 * errorMessage text, with session-expiry cases also setting the model's overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun CarCircleDetailViewModel.guideQueryResult(response: Response<*>, model: BaseViewModel) {
    if (response.isSuccessful) {
        // A null body skips every update, so neither guide nor errorMessage changes.
        val baseResponse = response.body() as BaseResponse?
        baseResponse?.let {
                if (baseResponse.success) {
                    (guide as MutableLiveData<String?>).value = AesEncode.desEncrypt(baseResponse.result)
                } else {
                    errorMessage.value = baseResponse.message.toString()
                }
            }
    } else {

        // An HTTP 401 is treated as an expired session without the error body being read.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            //获取错误信息
            response.errorBody()?.let {
                val body = model.stream2String(it)
                // Any error text containing "401" counts as a session failure, and stored
                // user_info decides between expiry and not logged in.
                if (body.contains("401")) {
                    //已经登录，过期了
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        //未登录
                        errorMessage.value = "请先登录"
                    }
                } else {
                    // Other failures show the raw error body text, and a null errorBody leaves
                    // state unchanged.
                    val error = body
                    errorMessage.value = error
                }
            }


        }
    }
}
