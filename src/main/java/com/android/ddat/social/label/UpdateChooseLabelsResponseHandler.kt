/*
 * Turns the label update's Retrofit response into two view model values: _updateLabelsResult,
 * which the activity closes on, and errorMessage. Success sets the result to true. Every failure
 * path sets it to false and sets a message, either the login prompt "请先登录" or text taken from the
 * response.
 */
package com.android.ddat.social.label

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.ResponseHelper
import retrofit2.Response

/** Processes the HTTP response for updating the user's selected labels. */
internal fun handleUpdateChooseLabelsResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: ChooseLabelViewModel
) {
    if (response.isSuccessful) {
        // A null body on a successful response emits nothing, so the activity stays open.
        val data = response.body() as BaseResponse?
        data?.let {
            if (it.success) {
                AesEncode.desEncrypt(it.result)
                viewModel._updateLabelsResult.value = true
            } else {
                val errorMsg = ResponseHelper.describeError(it, "HTTP RESPONSE")
                viewModel._updateLabelsResult.value = false
                viewModel.errorMessage.value = errorMsg
            }
        }
    } else {
        response.code()
        // A 401 status is handled before the error body is read, so login starts here whatever
        // user_info holds.
        if (401 == response.code()) {
            model.startLogin()
            viewModel._updateLabelsResult.value = false
            viewModel.errorMessage.value = "请先登录"
        } else {
            response.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", model, it, "401")) {
                    // Both branches report false with the login prompt; only starting login
                    // depends on stored user_info being non-empty.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        viewModel._updateLabelsResult.value = false
                        viewModel.errorMessage.value = "请先登录"
                        model.startLogin()
                    } else {
                        viewModel._updateLabelsResult.value = false
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    // The error body's text becomes errorMessage for any case not treated as 401.
                    val errorMsg = model.stream2String(it)
                    viewModel._updateLabelsResult.value = false
                    viewModel.errorMessage.value = errorMsg
                }
            }
        }
    }
}
