/*
 * Processes the Retrofit response of a dynamic-share call using only baseModel, so no view model
 * is updated. A successful BaseResponse is parsed by ResponseHelper.parseBody into a
 * DynamicShareResponse, and a failed one goes to ResponseHelper.reportError. HTTP errors fall into
 * the 401 and unauthorized-body checks, where login starts unless 'user_info' is empty.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import androidx.recyclerview.widget.ResponseHelper
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

fun handleDynamicShare(
    httpResponse: Response<*>,
    baseModel: BaseViewModel
): Unit? {
    return if (httpResponse.isSuccessful()) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (it.success) {
                val run: DynamicShareResponse? =
                    ResponseHelper.parseBody(it, DynamicShareResponse::class.java) as? DynamicShareResponse
            } else {
                ResponseHelper.reportError(it, "HTTP RESPONSE")
            }
            // The explicit Unit makes the let block yield Unit, so any BaseResponse body returns
            // Unit and a failed cast returns null.
            Unit
        }
    } else {
        httpResponse.code()
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    if (TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                    } else {
                        baseModel.startLogin()
                    }
                } else {
                    baseModel
                        .stream2String(it)

                }
                // The result is null only when the error response carries no error body.
                Unit
            }
        }
    }
}
