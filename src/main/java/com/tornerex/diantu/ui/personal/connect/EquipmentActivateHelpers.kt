/*
 * Runs a device-activation request for the connect screen. The public entry switches to Main, the
 * flow raises showDialog, makes the repository call on IO and clears the flag in finally, and the
 * request step posts the decrypted result to equipmentActivateSuccess or a message to
 * equipmentActivateError.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.EquipmentActivateRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/** 在主线程中发起设备激活请求 */
suspend fun BaseViewModel.equipmentActivateMain(
    isShowDialog: Boolean,
    viewModel: ConnectViewModel,
    equipmentActivateRequest: EquipmentActivateRequest,
) {
    // Keeps the direct showDialog writes in the flow on the main thread.
    withContext(Dispatchers.Main) {
        equipmentActivateFlow(isShowDialog, viewModel, equipmentActivateRequest)
    }
}


private suspend fun BaseViewModel.equipmentActivateFlow(
    isShowDialog: Boolean,
    viewModel: ConnectViewModel,
    equipmentActivateRequest: EquipmentActivateRequest
) {
    if (isShowDialog) this.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            equipmentActivateRequest(this@equipmentActivateFlow, viewModel, equipmentActivateRequest)
        }
    } catch (e: Throwable) {
        // Exceptions whose message mentions host resolution are not posted; a null message fails
        // the == true test and is posted.
        if (e.message?.contains("Unable to resolve host") == true) {
            e.message
        } else {
            val errorMessage = e.message
            viewModel.equipmentActivateError.postValue(errorMessage)
        }
    } finally {
        // Runs after success, a caught error or cancellation, so a raised flag is always cleared.
        if (isShowDialog) this.showDialog.value = false
    }
}

private suspend fun equipmentActivateRequest(
    baseViewModel: BaseViewModel,
    viewModel: ConnectViewModel,
    equipmentActivateRequest: EquipmentActivateRequest
) {
        val response  = viewModel.mRepository.equipmentActivate(equipmentActivateRequest)
    // Back on Main so the overtimeMessage assignments run on the main thread, while postValue
    // works from any thread.
    withContext(Dispatchers.Main) {
        if (response.isSuccessful) {
            //相应成功
            val baseResponse = response.body()
            // A successful status with a null body posts nothing.
            if (baseResponse != null) {
                if (baseResponse.success) {
                    // Observers of equipmentActivateSuccess receive the text after
                    // AesEncode.desEncrypt, not the raw result.
                    val resultDES = AesEncode.desEncrypt(baseResponse.result)
                    viewModel.equipmentActivateSuccess.postValue(resultDES)
                } else {
                    val message = baseResponse.message.toString()
                    viewModel.equipmentActivateError.postValue(message)
                }
            }
        } else {
            val code = response.code()
            // A 401 sets overtimeMessage on the base view model as well as posting the error.
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.equipmentActivateError.postValue("登录过期或已在其它设备登录")
            } else {
                val errorBody = response.errorBody()
                // With no error body nothing is posted.
                if (errorBody != null) {
                    //登录已过期
                    if (a_2.D(errorBody, "it", baseViewModel, errorBody, "401")) {
                        // The saved user_info separates the two cases: non-empty gives the
                        // expired-session message, empty asks the user to log in.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.equipmentActivateError.postValue("登录过期或已在其它设备登录")
                        } else {
                            val string = "请先登录"
                            viewModel.equipmentActivateError.postValue(string)
                        }
                    } else {
                        //其它错误
                        val string = baseViewModel.stream2String(errorBody)
                        // Any other error posts the body text produced by stream2String.
                        viewModel.equipmentActivateError.postValue(string)
                    }
                }
            }
        }
    }
}
