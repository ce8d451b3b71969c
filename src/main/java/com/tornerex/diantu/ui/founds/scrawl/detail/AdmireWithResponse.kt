/*
 * Sends an admire request through the repository and turns the HTTP outcome into observable values
 * on the main dispatcher. A successful body with its success flag set publishes the request to
 * admireSuccess and the decrypted result to errorMessage. A body whose flag is false posts its
 * server message. Non-success responses are split into a 401 status, a body text containing "401",
 * or any other error body text.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AdmireRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailViewModel.admireWithResponse(
    baseViewModel: BaseViewModel,
    requestBody: AdmireRequest
) {
    // The repository call runs on the caller's dispatcher. Only the result handling below is moved
    // to Main.
    val response = mRepository.admire(requestBody)
    withContext(Dispatchers.Main) {
        if (response.isSuccessful) {
            val responseDataBean = response.body()
            responseDataBean?.let {
                if (it.success) {
                    // desEncrypt returns Any?, so any non-String result leaves data null, and
                    // errorMessage is then set to null.
                    val readData: Any? = AesEncode.desEncrypt(it.result)
                    val data: String? = if (readData is String) {
                        readData
                    } else {
                        null
                    }
                    admireSuccess.value = requestBody
                    errorMessage.value = data
                } else {
                    errorMessage.value = it.message.toString()
                }
            }
        } else {
            response.code()
            // A 401 status always sets the expired-session message on both the shared
            // overtimeMessage and this model's errorMessage.
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()
                    ?.let {
                        if (baseViewModel.stream2String(it).contains("401")) {
                            // A non-empty stored user_info means a user was logged in, so the
                            // session is treated as expired. Otherwise the user is only asked to
                            // log in.
                            if (!TextUtils.isEmpty(
                                    DataStoreUtils.readStringData(
                                        "user_info", ""
                                    )
                                )
                            ) {
                                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                errorMessage.value = "请先登录"
                            }
                        } else {
                            errorMessage.value =
                                baseViewModel.stream2String(
                                    it
                                )
                        }
                    }
            }
        }
    }
}
