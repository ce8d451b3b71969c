/*
 * Sends a like request for a circle dynamic through the view model's repository and reports the
 * outcome through observable values. The network call runs on the IO dispatcher, while all value
 * updates happen on Main, with an optional loading dialog shown first and hidden in finally. On
 * success the liked item's position is published; otherwise an error message is set, and
 * authentication failures also set the passed model's overtime message.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * position is not sent with the request; it is only published to giveLikePosition after a
 * successful reply.
 */
internal suspend fun CarCircleDetailViewModel.dynamicGiveLikeLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: DynamicGiveLikeRequestBody,
    position: Int
) {
    withContext(Dispatchers.Main) {
        if (isShowDialog) model.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                val response = mRepository.dynamicGiveLike(body)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val entity = response.body() as BaseResponse?
                        entity?.let {
                            // A successful HTTP reply can still carry success false, in which case
                            // the server message becomes the error; a null body sets nothing.
                            if (entity.success) {
                                // The decrypted result is not used.
                                AesEncode.desEncrypt(entity.result)

                                giveLikePosition.value = position
                            } else {
                                errorMessage.value = entity.message.toString()
                            }
                        }
                    } else {
                        response.code()
                        // An HTTP 401 is reported as an expired or displaced session on both the
                        // model's overtime message and this view model's error message.
                        if (401 == response.code()) {
                            model.overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            response.errorBody()?.let { it ->
                                // An error body mentioning 401 means the session is no longer valid.
                                if (model.stream2String(it).toString().contains("401")) {
                                    // A stored user_info string means the user was logged in, so
                                    // the session is reported as expired; without it the user is
                                    // asked to log in first.
                                    if (!TextUtils.isEmpty(
                                            DataStoreUtils.readStringData(
                                                "user_info", ""
                                            )
                                        )
                                    ) {
                                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                        errorMessage.value = "登录过期或已在其它设备登录"
                                    } else {
                                        errorMessage.value = "请先登录"
                                    }
                                } else {
                                    // Any other error body is shown as the error message text.
                                    errorMessage.value = model.stream2String(it).toString()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Exceptions from the request, such as host resolution failures, become error text
            // instead of propagating to the caller.
            errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message.toString()
            }
        } finally {
            // The dialog is hidden even after an exception, but only when this call showed it.
            if (isShowDialog) model.showDialog.value = false
        }
    }
}
