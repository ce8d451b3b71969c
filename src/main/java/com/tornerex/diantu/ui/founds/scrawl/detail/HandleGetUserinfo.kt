/*
 * Saves the user's profile from the Retrofit response of a user-info call. A successful
 * BaseResponse is parsed into UserInfo and written through DataStoreUtils under 'user_id',
 * 'nickname' and 'user_info', the last as JSON. The other handlers in this package read
 * 'user_info' to decide whether an unauthorized error body should start login. HTTP errors take
 * the same 401 and unauthorized-body path.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import androidx.recyclerview.widget.ResponseHelper
import com.android.ddat.app.export.entity.UserInfo
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

fun handleGetUserinfo(
    httpResponse: Response<*>,
    baseModel: BaseViewModel
): Unit? {
    return if (httpResponse.isSuccessful()) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (it.success) {
                val run: UserInfo? =
                    ResponseHelper.parseBody(it, UserInfo::class.java) as? UserInfo
                // Nothing is written when parsing yields null or a non-UserInfo, so values stored
                // earlier stay as they were.
                run?.let {
                    DataStoreUtils.putSyncData("user_id", run.id)
                    DataStoreUtils.putSyncData("nickname", run.nickname)
                    DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(run))
                }
            } else {
                ResponseHelper.reportError(it, "HTTP RESPONSE")
            }
            Unit
        }
    } else {
        httpResponse.code()
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    // With no stored 'user_info' this branch does nothing, so an unauthorized body
                    // seen before any profile was saved starts no login.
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
                Unit
            }
        }
    }
}
