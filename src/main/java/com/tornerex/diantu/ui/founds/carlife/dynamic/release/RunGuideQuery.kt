/*
 * Runs the guide query and publishes its decrypted result. runGuideQuery raises showDialog on the
 * main thread and fetches through the repository on IO. It then returns to main so
 * handleGuideResponse can write guide or errorMessage. A thrown error becomes errorMessage, and
 * the dialog is lowered last. Status handling follows the same 401 and user_info rules as the area
 * response handler.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

internal suspend fun runGuideQuery(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: ReleaseDynamicViewModel,
    request: GuideTypeRequest
) {
    withContext(Dispatchers.Main) {
        if (isShowDialog) {
            model.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                val response = viewModel.mRepository.guideQuery(request)
                // The response is handled on Main, the same context that set showDialog.
                withContext(Dispatchers.Main) { handleGuideResponse(response, model, viewModel) }
            }
        } catch (e: Throwable) {
            when {
                e.message.toString().contains("Unable to resolve host") ->
                    viewModel.errorMessage.value = e.message
                else -> viewModel.errorMessage.value = e.message
            }
        } finally {
            // Runs after success or failure alike, so a dialog raised above is always cleared.
            if (isShowDialog) {
                model.showDialog.value = false
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun handleGuideResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: ReleaseDynamicViewModel
) {
    if (response.isSuccessful) {
        val baseResponse = response.body() as BaseResponse? ?: return
        when {
            baseResponse.success -> {
                // The payload is read from result, not data; if decryption yields anything other
                // than a String, guide is set to null.
                val decrypt = AesEncode.desEncrypt(baseResponse.result)
                (viewModel.guide as MutableLiveData<String?>).value = decrypt as? String
            }
            else -> viewModel.errorMessage.value = baseResponse.message.toString()
        }
    } else {
        response.code()
        when {
            401 == response.code() -> {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            }
            else -> response.errorBody()?.let {
                val body = model.stream2String(it)
                when {
                    // Substring match, so any 401 anywhere in the text counts.
                    body.contains("401") -> {
                        when {
                            !TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", "")) -> {
                                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                            }
                            else -> viewModel.errorMessage.value = ("请先登录")
                        }
                    }
                    else -> {
                        val string = body
                        viewModel.errorMessage.value = string
                    }
                }
            }
        }
    }
}
