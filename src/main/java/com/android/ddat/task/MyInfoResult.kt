/*
 * Applies one Retrofit response for the current user's info to SocialTaskCenterViewModel. On a
 * successful body with its success flag set, the a_2.j result becomes _myUserInfo. Failures take
 * two routes: an HTTP 401 status calls startLogin at once, and any other status passes the error
 * body through a_2.A before either logging in or calling stream2String.
 */
package com.android.ddat.task

import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.android.ddat.app.export.entity.UserInfo
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import java.net.HttpURLConnection
import retrofit2.Response

class MyInfoResult(
    private val httpResponse: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val socialTaskCenterViewModel: SocialTaskCenterViewModel
) {

    fun execute(): Any? {

        return if (httpResponse.isSuccessful) {
            var response = httpResponse.body() as BaseResponse?
            if (response != null) {
                if (response.success) {
                    // as? gives null instead of throwing when the result is not a UserInfo, so
                    // _myUserInfo can end up null.
                    val data = a_2.j(response, UserInfo::class.java) as? UserInfo
                    socialTaskCenterViewModel._myUserInfo.value = data
                } else {

                    a_2.s(response, "HTTP RESPONSE")
                }
                Unit
            } else {
                null
            }
        } else {
            httpResponse.code()
            // The status is checked before errorBody is read. A 401 therefore never reaches
            // stream2String and returns Unit even when there is no error body.
            if (HttpURLConnection.HTTP_UNAUTHORIZED == httpResponse.code()) {
                baseViewModel.startLogin()
                Unit
            } else {
                var response = httpResponse.errorBody()
                if (response != null) {
                    // Even after a_2.A returns true, login starts only when "user_info" reads back
                    // as non-empty text.
                    if (a_2.A(response, "it", baseViewModel, response, "401")) {
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.startLogin()
                        }
                    } else {
                        baseViewModel.stream2String(response)
                    }
                    Unit
                } else {
                    null
                }
            }

        }
    }

}
