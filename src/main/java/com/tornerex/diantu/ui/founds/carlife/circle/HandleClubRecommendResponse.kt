/*
 * Turns a club-recommendation HTTP response into view-model state. On success, the result is
 * decrypted and parsed into a paged response, whose total and records are stored. Other outcomes
 * set message fields instead. An expired session is detected either by an HTTP 401 code or by
 * "401" appearing in the error body text.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.ClubPaggingResponse
import retrofit2.Response

fun handleClubRecommendResponse(
    response: Response<*>,
    baseViewModel: BaseViewModel,
    mCarCircleViewModel: CarCircleViewModel
) {
    if (response.isSuccessful) {
        val baseResponse = response.body() as BaseResponse?
        if (baseResponse != null) {
            if (baseResponse.success) {
                // The result field is AES-decrypted before it is parsed as JSON.
                val clubPaggingResponse = JsonUtils.fromJson(
                    AesEncode.desEncrypt(baseResponse.result),
                    ClubPaggingResponse::class.java
                ) as ClubPaggingResponse
                mCarCircleViewModel.total = clubPaggingResponse.total
                mCarCircleViewModel.clubRecommendList.value = clubPaggingResponse.records
            } else {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                mCarCircleViewModel.errorMessage.value = java.lang.String.valueOf(baseResponse.message)
            }
        }
    } else {
        response.code()
        // A 401 status sets both overtimeMessage and errorMessage without reading the error body.
        if (response.code() == 401) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            mCarCircleViewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            val errorBody = response.errorBody()
            // If there is no error body, no message is set at all.
            if (errorBody != null) {
                val errorText = baseViewModel.stream2String(errorBody)
                // The error body text carries the 401 status when the session is no longer valid
                if (errorText.contains("401")) {
                    val token = DataStoreUtils.readStringData("user_info", "")
                    // A non-empty stored user_info treats the 401 as an expired session. With none
                    // stored, the user is told to log in first.
                    if (!TextUtils.isEmpty(token)) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        mCarCircleViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        mCarCircleViewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    mCarCircleViewModel.errorMessage.value =
                        errorText
                }
            }
        }
    }
}
