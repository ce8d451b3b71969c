/*
 * Turns a finished product-list response into view model updates. It switches no threads and
 * catches nothing, so decrypt or parse exceptions reach the caller. productEmpty is set to "empty"
 * when the server reports failure, when there is an error body, or when the decrypted list is
 * empty.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.ProductResponse
import retrofit2.Response

/**
 * A successful status with a null body updates nothing.
 */
internal fun productListResponseLambda(value: Response<BaseResponse<String>?>, baseViewModel: BaseViewModel, connectViewModel: ConnectViewModel) {
    when (value.isSuccessful) {
        true -> {
            val baseResponse = value.body()
            baseResponse?.let {
                when (it.success) {
                    true -> {
                        val str = AesEncode.desEncrypt(it.result)
                        // The cast to List<ProductResponse> is unchecked, so element types are not
                        // verified here.
                        val products = JsonUtils.fromJsonList(str, ProductResponse::class.java) as List<ProductResponse>
                        // productList is set before the emptiness check, so observers receive even
                        // an empty or null list.
                        connectViewModel.productList.value = products
                        //列表为空
                        if (products.isNullOrEmpty()) {
                            connectViewModel.productEmpty.value = "empty"
                        }
                    }
                    false -> {
                        connectViewModel.errorMessage.value = it.message.toString()
                        connectViewModel.productEmpty.value = "empty"
                    }
                }
            }
        }
        false -> {
            value.errorBody()?.let {
                val errorText = baseViewModel.stream2String(it)
                // This is the same login rule as the guide query: an empty stored user_info means
                // "please log in" rather than an expired session.
                if (errorText.contains("401")) {
                    if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        connectViewModel.errorMessage.value = "请先登录"
                    } else {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        connectViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    connectViewModel.errorMessage.value = errorText
                }
                // Every error body marks the list empty. A null error body leaves both
                // productEmpty and errorMessage untouched.
                connectViewModel.productEmpty.value = "empty"
            }
        }
    }
}
