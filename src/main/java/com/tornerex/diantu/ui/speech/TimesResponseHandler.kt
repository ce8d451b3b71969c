/*
 * Turns a Retrofit response from a call that takes a user-id body into view-model state, with the
 * same branches as the sensitive-handle response handler but posting errors to errorMessage. On a
 * reported success it passes the result to AesEncode.desEncrypt and then asks the view model to
 * run limit with the request body this handler was built with.
 */
package com.tornerex.diantu.ui.speech

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response

class TimesResponseHandler(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: SpeechInteractiveViewModel,
    private val body: UserIdRequestBody
) {

    operator fun invoke() {
        when (response.isSuccessful) {
            true -> {
                // Same precondition as the other handler: a body that is not a BaseResponse makes
                // this cast throw.
                val baseResponse = response.body() as BaseResponse?
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        AesEncode.desEncrypt(baseResponse.result)
                        viewModel.limit(body)
                    } else {
                        viewModel.errorMessage.value = baseResponse.message.toString()
                    }
                }
            }

            false -> {
                // Only an exact 401 status sets both messages directly; other failures are
                // classified by their error body, and a missing error body leaves state unchanged.
                when (response.code().toString()) {
                    "401" -> {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    }

                    else  -> {
                        response.errorBody()?.let {
                            val errorText = baseViewModel.stream2String(it)
                            when (errorText.contains("401")) {
                                true -> {

                                    // With a non-empty stored user_info value, the failure is
                                    // reported as an expired session on both view models;
                                    // otherwise only the sign-in prompt goes to errorMessage.
                                    if (!TextUtils.isEmpty(
                                            DataStoreUtils.readStringData(
                                                "user_info", ""
                                            )
                                        )
                                    ) {
                                        baseViewModel.overtimeMessage.value =
                                            "登录过期或已在其它设备登录"
                                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                                    } else {
                                        viewModel.errorMessage.value = "请先登录"
                                    }
                                }

                                else  -> {
                                    // Any other error body is shown verbatim.
                                    viewModel.errorMessage.value = errorText
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
