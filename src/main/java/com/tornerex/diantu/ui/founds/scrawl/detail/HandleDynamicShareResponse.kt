/*
 * Reads a dynamic share response into model. A successful HTTP result is cast to BaseResponse and,
 * when success is true, converted to DynamicShareResponse through a_2.j. An unsuccessful one
 * either sets the login-expired text in overtimeMessage or hands the error body to stream2String.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import java.net.HttpURLConnection
import retrofit2.Response

internal fun handleDynamicShareResponse(response: Response<*>, model: BaseViewModel) {
    if (response.isSuccessful) {
        // The cast throws ClassCastException for a body of any other non-null type, and a null
        // body skips all handling.
        val baseResponse = response.body() as BaseResponse?
        if (baseResponse != null) {
            if (baseResponse.success) {
                val dynamicShareResponse = a_2.j(baseResponse, DynamicShareResponse::class.java) as DynamicShareResponse
            } else {
                baseResponse.message
            }
        }
    } else {
        response.code()
        // A 401 status sets the message unconditionally, without checking the stored user info.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // Otherwise a_2.D is given the error body and "401" as text. If it returns true,
                // the message appears only when user_info in DataStoreUtils is non-empty.
                if (a_2.D(errorBody, "it", model, errorBody, HttpURLConnection.HTTP_UNAUTHORIZED.toString())) {
                    val value = DataStoreUtils.readStringData("user_info", "")
                    if (!TextUtils.isEmpty(value)) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    model.stream2String(errorBody)
                }
            }
        }
    }
}
