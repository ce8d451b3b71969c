/*
 * Fetches the club purview over the network and turns the outcome into view-model state: a typed
 * ClubPurviewResponse on success, or an error or session-expiry message otherwise. The call runs
 * on IO, then switches to Main so every value write happens there. The optional loading dialog is
 * shown first and cleared in finally.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import android.text.TextUtils

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ClubPurviewResponse
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun purviewClubWithErrorHandling(
    isShowDialog: Boolean,
    baseModel: BaseViewModel,
    viewModel: CarCircleViewModel
) {
    // Shown before the IO hop, while the caller is still on its own dispatcher.
    if (isShowDialog) {
        baseModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            val response = viewModel.mRepository.purviewClub()

            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val purviewClubResponseResponse = response.body()
                    // A missing body ends the inner block with no message set; only the dialog is
                    // cleared.
                    if (null == purviewClubResponseResponse) {
                        return@withContext
                    }
                    // The success flag decides between publishing the converted payload and
                    // publishing the server's message.
                    if (purviewClubResponseResponse.success) {
                        // Convert the generic response payload into the typed response
                        val purviewClubResponse = Gson().fromJson(
                            Gson().toJson(purviewClubResponseResponse.data),
                            ClubPurviewResponse::class.java
                        ) as ClubPurviewResponse
                        viewModel.purviewClubResponse.value = purviewClubResponse
                    } else {
                        viewModel.errorMessage.value =
                            purviewClubResponseResponse.message.toString()
                    }
                } else {
                    response.code()
                    // An HTTP 401 sets both overtimeMessage and errorMessage to the login-expired
                    // text and skips reading the error body.
                    if (401 == response.code()) {
                        baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        return@withContext
                    }
                    // If there is no error body, nothing is reported.
                    val errorBodyResponse = response.errorBody() ?: return@withContext
                    val errorText = baseModel.stream2String(errorBodyResponse)
                    // Any error text containing "401" counts as an auth failure: stored user_info
                    // means the session expired, otherwise the user is asked to log in first.
                    if (errorText.contains("401")) {
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        // Any other error body is shown as its raw text.
                        viewModel.errorMessage.value = errorText
                    }
                }
            }
        }
    } catch (e: Throwable) {
        // Any exception, including a failure to resolve the host, has its message published as
        // errorMessage.
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        // Clears the dialog on every path, including the early returns and thrown errors.
        if (isShowDialog) {
            baseModel.showDialog.value = false
        }
    }
}
