/*
 * Turns a Retrofit response from the remove call into LiveData updates. A successful HTTP response
 * posts either the result, passed through AesEncode.desEncrypt, to dynamicRemoveResult or the
 * server message to errorMessage. A failed response is sorted into an expired-session case, a
 * missing-login case or raw error text. It assigns .value directly, so it must run on Main.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import java.net.HttpURLConnection

import retrofit2.Response

suspend fun DynamicDetailViewModel.handleRemoveResponse(httpResponse: Response<*>, baseViewModel: BaseViewModel, mDynamicViewModel: DynamicDetailViewModel) {
    if (httpResponse.isSuccessful) {
        // A null body, like a null errorBody further down, changes no LiveData at all.
        httpResponse.body()?.let {
            // This is an unchecked cast, so a body of another type throws ClassCastException, and
            // the caller's catch turns that into errorMessage.
            it as BaseResponse
            // as? String yields null when desEncrypt returns a non-String, so observers of
            // dynamicRemoveResult can receive null.
            if (it.success) {
                (mDynamicViewModel.dynamicRemoveResult as MutableLiveData<String?>).value =
                    AesEncode.desEncrypt(it.result) as? String
            } else {
                mDynamicViewModel.errorMessage.value =
                    it.message.toString()
            }
        }
    } else {
        httpResponse.code()
        // A 401 status sets overtimeMessage on the shared baseViewModel as well as this screen's
        // errorMessage.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == httpResponse.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            mDynamicViewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            httpResponse.errorBody()?.let {
                val errorText = baseViewModel.stream2String(it)
                // A non-401 status whose error text is exactly "401" is handled here: non-empty
                // stored user_info also sets overtimeMessage, while empty user_info sets only
                // errorMessage.
                if (TextUtils.equals(errorText, "401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        mDynamicViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        mDynamicViewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error text is shown unchanged.
                    mDynamicViewModel.errorMessage.value = errorText
                }
            }
        }
    }
}
