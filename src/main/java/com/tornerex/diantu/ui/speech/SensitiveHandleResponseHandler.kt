/*
 * Turns a Retrofit response from the sensitive-handle call into view-model state. A successful
 * HTTP response whose body reports success posts the reply text to successMessage; other outcomes
 * post a message to sensitiveErrorMsg, and authorization failures also set the shared
 * overtimeMessage. A successful response with a null body, or a non-401 failure with no error
 * body, changes nothing.
 */
package com.tornerex.diantu.ui.speech

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.SpeechInteractiveResponse
import com.google.gson.Gson
import retrofit2.Response

class SensitiveHandleResponseHandler(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: SpeechInteractiveViewModel
) {
    operator fun invoke() {
        when (response.isSuccessful) {
            true -> {
                // The body is expected to be a BaseResponse; a body of another type makes this
                // cast throw.
                val baseResponse = response.body() as BaseResponse?
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        // Re-map the untyped result onto the response bean
                        val speechInteractiveResponse =
                            Gson().fromJson(
                                Gson().toJson(baseResponse.result),
                                SpeechInteractiveResponse::class.java
                            ) as SpeechInteractiveResponse
                        viewModel.successMessage.value = speechInteractiveResponse.context
                    } else {
                        viewModel.sensitiveErrorMsg.value = baseResponse.message.toString()
                    }
                }
            }

            false -> {
                // The status is compared as text, so only a code of exactly 401 takes the first
                // branch; for example 403 falls through to reading the error body.
                when (response.code().toString()) {
                    "401" -> {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.sensitiveErrorMsg.value = "登录过期或已在其它设备登录"
                    }

                    else  -> {
                        response.errorBody()?.let {
                            val errorText = baseViewModel.stream2String(it)
                            // Any error body containing the substring 401 counts as an
                            // authorization failure, so text mentioning 4010 would match too.
                            when (errorText.contains("401")) {
                                true -> {

                                    // If the stored user_info value is non-empty, the session is
                                    // treated as expired and overtimeMessage is raised as well;
                                    // otherwise only the sign-in prompt is posted.
                                    if (!TextUtils.isEmpty(
                                            DataStoreUtils.readStringData(
                                                "user_info", ""
                                            )
                                        )
                                    ) {
                                        baseViewModel.overtimeMessage.value =
                                            "登录过期或已在其它设备登录"
                                        viewModel.sensitiveErrorMsg.value =
                                            "登录过期或已在其它设备登录"
                                    } else {
                                        viewModel.sensitiveErrorMsg.value = "请先登录"
                                    }
                                }

                                else  -> {
                                    viewModel.sensitiveErrorMsg.value = errorText
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
