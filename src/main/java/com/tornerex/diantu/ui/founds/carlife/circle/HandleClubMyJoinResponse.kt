package com.tornerex.diantu.ui.founds.carlife.circle

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.ClubResponse
import retrofit2.Response

/**
 * Fills clubMyJoinList on success; a failure's message goes to errorMessage, except a 401 body,
 * which sets overtimeMessage only when user_info is stored.
 */
fun handleClubMyJoinResponse(
    response: Response<*>,
    baseViewModel: BaseViewModel,
    mCarCircleViewModel: CarCircleViewModel
) {
    if (response.isSuccessful) {
        val baseResponse = response.body() as BaseResponse?
        if (baseResponse != null) {
            if (baseResponse.success) {
                // Decrypts the result, then parses it as a list of ClubResponse.
                val clubList = JsonUtils.fromJsonList<ClubResponse>(
                    AesEncode.desEncrypt(baseResponse.result),
                    ClubResponse::class.java
                )
                mCarCircleViewModel.clubMyJoinList.value = clubList
            } else {
                mCarCircleViewModel.errorMessage.value = baseResponse.message
            }
        }
    } else {
        val errorBody = response.errorBody()
        if (errorBody != null) {
            // The error body text carries the 401 status when the session is no longer valid
            if (baseViewModel.stream2String(errorBody).contains("401")) {
                // Without a stored user_info value, a 401 body leaves all state unchanged.
                val token = DataStoreUtils.readStringData("user_info", "")
                if (!TextUtils.isEmpty(token)) {
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
            } else {
                mCarCircleViewModel.errorMessage.value = baseViewModel.stream2String(errorBody)
            }
        }
    }
}
