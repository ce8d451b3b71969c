/*
 * Turns a Retrofit response to an order address edit into LiveData updates. A successful response
 * whose body has success set publishes the result, after AesEncode.desEncrypt, to
 * orderAddressEditSuccess. Otherwise a message goes to errorMessage. For HTTP 401, or an error
 * body containing "401", a fixed session message is posted to both overtimeMessage and
 * errorMessage. If no user_info is stored, only a login prompt is shown instead.
 */
package com.tornerex.diantu.ui.shop.address

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal class OrderAddressEditResultBlock(
    private val response: Response<*>,
    private val model: BaseViewModel,
    private val viewModel: AddressViewModel
) {
    operator fun invoke() {
        if (response.isSuccessful) {
            (response as Response<BaseResponse>).body()?.let {
                if (it.success) {
                    (viewModel.orderAddressEditSuccess as MutableLiveData).value =
                        AesEncode.desEncrypt(it.result)
                } else {
                    viewModel.errorMessage.value = it.message.toString()
                }
            }
        } else {
            response.code().let {
                if (401 == response.code()) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    val responseBody = response.errorBody()
                    responseBody?.let {
                        // An error body mentioning 401 also means the session is no longer valid
                        if (model.stream2String(responseBody).contains("401")) {
                            // A non-empty stored user_info string means a user was logged in, so
                            // the 401 is treated as an expired session rather than a missing
                            // login.
                            if (!TextUtils.isEmpty(
                                    DataStoreUtils.readStringData(
                                        "user_info",
                                        ""
                                    )
                                )
                            ) {
                                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                viewModel.errorMessage.value = "请先登录"
                            }
                        } else {
                            // Any other error body is shown to the user as its raw text.
                            viewModel.errorMessage.value = model.stream2String(responseBody)
                        }
                    }
                }
            }
        }
    }
}
