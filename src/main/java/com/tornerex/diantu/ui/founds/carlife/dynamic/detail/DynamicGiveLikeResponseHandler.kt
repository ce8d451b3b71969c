/*
 * Turns a give-like Retrofit response into LiveData updates. A successful call with success set
 * decrypts result through AesEncode.desEncrypt into giveLikeResult, and every other outcome ends
 * in errorMessage. Returns Unit once handled, or null when the body or error body is absent.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import okhttp3.ResponseBody
import retrofit2.Response

internal class DynamicGiveLikeResponseHandler(
    private val apiResponse: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel
) {
    fun handle(): Any? {
        return if (apiResponse.isSuccessful) {
            (apiResponse.body() as BaseResponse?)?.run {
                if (this.success) {
                    (viewModel.giveLikeResult as MutableLiveData<String?>).value =
                        AesEncode.desEncrypt(result) as? String
                } else {
                    val message = "${message}"
                    viewModel.errorMessage.value = message
                }
                Unit
            }
        } else {
            // HTTP 401 also sets the shared overtimeMessage on baseViewModel, next to this
            // screen's errorMessage.
            if (401 == apiResponse.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                Unit
            } else {
                val errorResponse: ResponseBody? = apiResponse.errorBody()
                errorResponse?.let { it ->
                    baseViewModel.run {
                        val errorText = stream2String(it)
                        if (errorText.contains("401")) {
                            // A 401 in the error text counts as an expired session only when the
                            // stored user_info is non-empty; otherwise the user is asked to log in
                            // first.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                viewModel.errorMessage.value = "请先登录"
                            }
                        } else {
                            viewModel.errorMessage.value = errorText.toString()
                        }
                    }
                    Unit
                }
            }
        }
    }
}
