/*
 * Turns the Retrofit response of a follow or unfollow request into view-model state. On success it
 * posts a FollowUnFollowCallback to _attentionPosition, which the list observes to update one row.
 * On failure it sets errorMessage, and on a 401 it may also start the login flow.
 */
package com.android.ddat.activity.search

import android.text.TextUtils
import com.android.ddat.activity.callback.FollowUnFollowCallback
import com.android.ddat.activity.request.FollowUnFollowRequest
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

internal inline fun SearchResultUserViewModel.attentionOrCancelAuthorResult(
    response: Response<Any>,
    baseViewModel: BaseViewModel,
    mViewModel: SearchResultUserViewModel,
    request: FollowUnFollowRequest
) {
    if (response.isSuccessful) {
        // When the body is missing or is not a BaseResponse, the function returns without setting
        // either LiveData.
        val body = response.body() as? BaseResponse ?: return
        if (body.success) {
            AesEncode.desEncrypt(body.result)
            // The callback is built from the request's type and author id, not from the server's
            // result.
            mViewModel._attentionPosition.value = FollowUnFollowCallback(request.type,request.authorUserId)
        } else {
            mViewModel.errorMessage.value = body.message
        }
    } else {
        response.code()
        if ("401" == response.code().toString()) {
            //需要登录
            baseViewModel.startLogin()
            mViewModel.errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
        } else {
            // When there is no error body, no message is set.
            response.errorBody()?.let { responseBody ->
                // checks the error body against the "401" code
                if (androidx.constraintlayout.core.state.a_2.A(responseBody, "it", baseViewModel, responseBody, "401")) {
                    // Every branch shows the same message, but login is started only when stored
                    // user_info is non-empty.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        mViewModel.errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                        baseViewModel.startLogin()
                    } else {
                        mViewModel.errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                    }
                } else {
                    // For any other error, the raw error body text becomes the message.
                    mViewModel.errorMessage.value = baseViewModel.stream2String(responseBody)
                }
            }
        }
    }
}
