/*
 * Turns a remove-user response into LiveData updates and must run on Main, since it sets .value
 * directly. A successful body with success true publishes the result passed through
 * AesEncode.desEncrypt; a null body or null error body changes nothing, and other failures set
 * errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

class ClubRemoveUserResponseHandler(
    private val response: Response<BaseResponse>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: CarCircleSettingsViewModel
) {
    suspend fun run() {
        if (response.isSuccessful) {
            response.body()?.let {
                // A 2xx reply with success false is still a failure, and its message goes to
                // errorMessage.
                if (it.success) {
                    (viewModel.clubRemoveUserResult as MutableLiveData<String?>).value =
                        AesEncode.desEncrypt(it.result)
                } else {
                    viewModel.errorMessage.value = it.message.toString()
                }
            }
        } else {
            response.code()
            // HTTP 401 sets overtimeMessage and errorMessage to the same text without reading the
            // error body.
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    val errorText = baseViewModel.stream2String(it)
                    // An error body mentioning 401 also means the session is no longer valid
                    if (errorText.contains("401")) {
                        // Stored user_info means a session existed, so it is reported as expired;
                        // otherwise the user is asked to log in.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        // Any other error body is shown as raw text.
                        viewModel.errorMessage.value =
                            errorText
                    }
                }
            }
        }
    }

}
