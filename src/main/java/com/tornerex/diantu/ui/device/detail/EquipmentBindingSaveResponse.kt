/*
 * Maps a binding-save Retrofit response onto view-model state on the main thread. A successful
 * HTTP response whose body has success set publishes the processed result to bindSuccess. Other
 * outcomes write the same message to errorMessage and bindFailed, and session-expiry cases also
 * set overtimeMessage on the base view model.
 */
package com.tornerex.diantu.ui.device.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal class EquipmentBindingSaveResponse(
    private val response: Response<BaseResponse>,
    private val baseViewModel: BaseViewModel,
    private var viewModel: DeviceDetailViewModel
) {
    operator fun invoke() {
        when {
            response.isSuccessful -> {
                // A successful HTTP response with a null body changes no state.
                response.body()?.let {
                    // bindSuccess is cast to MutableLiveData so it can be written; the result goes
                    // through AesEncode.desEncrypt before being published.
                    if (it.success) {
                        (viewModel.bindSuccess as MutableLiveData<String?>).value = AesEncode.desEncrypt(it.result)
                    } else {
                        val message = it.message.toString()
                        viewModel.errorMessage.value = message
                        viewModel.bindFailed.value = message
                    }
                }
            }

            else -> {
                response.code()
                // A 401 status counts as an expired session regardless of the body.
                if (401 == response.code()) {
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    viewModel.bindFailed.value = "登录过期或已在其它设备登录"
                } else {
                    // A null error body leaves all state unchanged.
                    response.errorBody()?.let {
                        val errorText = baseViewModel.stream2String(it)
                        when {
                            // A non-401 status whose error text contains "401" anywhere is treated
                            // as a login problem; whether stored user_info is empty chooses
                            // between the expired-session message and the log-in prompt.
                            errorText.contains("401") -> {
                                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                    viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                                    viewModel.bindFailed.value = "登录过期或已在其它设备登录"
                                } else {
                                    viewModel.errorMessage.value = "请先登录"
                                    viewModel.bindFailed.value = "请先登录"
                                }
                            }

                            else -> {
                                val message = errorText
                                viewModel.errorMessage.value = message
                                viewModel.bindFailed.value = message
                            }
                        }
                    }
                }
            }
        }
    }
}
