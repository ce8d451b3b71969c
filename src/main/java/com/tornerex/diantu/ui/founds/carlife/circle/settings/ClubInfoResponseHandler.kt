/*
 * Turns a club-info HTTP response into state on the settings view model, and also on the base view
 * model when the session fails. ClubInfoRequest runs it on Main because every branch assigns
 * LiveData .value. A body marked as success fills clubInfoResponse. A refused body, a 401 status
 * or an error body each set errorMessage, and session failures also set overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import android.text.TextUtils

import androidx.constraintlayout.core.state.a_2

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ClubResponse

import retrofit2.Response

internal class ClubInfoResponseHandler(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val settingsViewModel: CarCircleSettingsViewModel
) {
    /**
     * Declared as invoke so callers write handler(), as ClubInfoRequest does.
     */
    operator fun invoke() {
        // A successful response with a null body leaves every LiveData value unchanged.
        if (this.response.isSuccessful) {
            val baseResponse = this.response.body() as BaseResponse?
            if (baseResponse != null) {
                if (baseResponse.success) {
                    // The success body and ClubResponse's class go to a_2.j, and its result is
                    // cast to ClubResponse before it is published.
                    val clubResponse = a_2.j(baseResponse, ClubResponse::class.java) as ClubResponse
                    this.settingsViewModel.clubInfoResponse.value = clubResponse
                } else {
                    this.settingsViewModel.errorMessage.value = baseResponse.message.toString()
                }
            }
        } else if (401 != this.response.code()) {
            val responseBody = this.response.errorBody()
            if (responseBody != null) {
                // errorText is compared whole below, so only a body of exactly "401" counts,
                // unlike ClubRemoveUserResponseHandler, which uses contains.
                val errorText = this.baseViewModel.stream2String(responseBody)
                // The error body itself may carry the "401" marker
                if (errorText == "401"
                ) if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    // Stored user_info means someone was signed in, so both LiveData fields get
                    // the expired-session text.
                    this.baseViewModel.overtimeMessage
                        .value = "登录过期或已在其它设备登录"
                    this.settingsViewModel.errorMessage
                        .value = "登录过期或已在其它设备登录"
                } else {
                    // Without stored user_info, only the login prompt is set and overtimeMessage
                    // stays untouched.
                    this.settingsViewModel.errorMessage
                        .value = "请先登录"
                } else {
                    // Any other error body is shown as is; a non-401 failure with no error body
                    // sets nothing.
                    this.settingsViewModel.errorMessage
                        .value = errorText
                }
            }
        } else {
            // A 401 status always reports an expired session, whether or not user info is stored.
            this.baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            this.settingsViewModel.errorMessage
                .value = "登录过期或已在其它设备登录"
        }
    }
}
