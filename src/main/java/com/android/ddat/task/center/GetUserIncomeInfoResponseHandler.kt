/*
 * Turns the user-income HTTP response into view-model state. A successful body is converted to
 * UserIncomeResponse and passed to getDeviceList. A failed wrapper or an error body goes to
 * errorMessage, and an HTTP 401 starts the login flow on the given model.
 */
package com.android.ddat.task.center

import android.text.TextUtils
import android.util.Log
import com.android.ddat.task.entity.response.UserIncomeResponse
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.google.gson.Gson
import retrofit2.Response

internal fun AdTaskCenterViewModel.handleUserIncomeResponse(
    response: Response<*>,
    model: BaseViewModel
) {
    if (response.isSuccessful) {
        val wrapper = response.body() as BaseResponse? ?: return
        if (wrapper.success) {
            val gson = Gson()
            // The wrapper's data has no fixed type, so it is written back to JSON and parsed again
            // as UserIncomeResponse to get a typed object.
            val userIncome = gson.fromJson(gson.toJson(wrapper.data), UserIncomeResponse::class.java)
            if (userIncome is UserIncomeResponse) {
                getDeviceList(userIncome)
            }
            return
        }
        val msg = wrapper.msg
        Log.e("HTTP RESPONSE", msg)
        errorMessage.value = msg
        return
    }
    response.code()
    if (401 == response.code()) {
        model.startLogin()
        errorMessage.value = "请先登录"
    } else {
        val errors = response.errorBody() ?: return
        val errorText = model.stream2String(errors)
        // an error body mentioning 401 means the session is no longer valid
        if (errorText
                .contains("401")
        ) {
            // If stored user_info is non-empty, a login existed and login is started again; with
            // none, only the message is set.
            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                errorMessage.value = "请先登录"
                model.startLogin()
            } else {
                errorMessage.value = "请先登录"
            }
        } else {
            // Any other error body is read into a string and shown as the error message.
            errorMessage.value = errorText
        }
    }
}
