/*
 * Turns the Retrofit response of a second-level comment removal into writes on the view model's
 * fields. On success, with the body's success flag set, it publishes the id carried by status.
 * Otherwise it picks an error text from the HTTP code, the error body and whether stored user_info
 * exists.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.IdRequest
import java.net.HttpURLConnection
import retrofit2.Response

/**
 * removeSecondCommentRequest calls this inside Dispatchers.Main. Results go to the viewModel
 * argument and to baseModel, not to the receiver.
 */
internal suspend fun DynamicDetailViewModel.handleRemoveSecondComment(
    response: Response<*>,
    baseModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    status: IdRequest
) {
    if (response.isSuccessful) {
        response.body()?.let {
            // The cast is unchecked, so a body of another type throws ClassCastException out to
            // the caller.
            val baseResponse = it as BaseResponse
            if (baseResponse.success) {
                val baseResult = AesEncode.desEncrypt(baseResponse.result)
                // The id comes from the status request, not from the response body.
                viewModel.removeSecondCommentResult.value = status.id
            } else {
                viewModel.errorMessage.value = "${baseResponse.message}"
            }
        }
    } else {
        response.code()
        // An HTTP 401 sets overtimeMessage and errorMessage to the same fixed text.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            // A null error body leaves both messages unchanged.
            response.errorBody()?.let {
                val errorText = baseModel.stream2String(it)
                // The text is matched anywhere in the error body. For example, an HTTP 500 whose
                // body mentions 401 still takes this branch.
                if (errorText.contains("401")) {
                    // Empty user_info sets only errorMessage, with a different fixed text.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    val errorBody = errorText
                    viewModel.errorMessage.value = errorBody
                }
            }
        }
    }
}
