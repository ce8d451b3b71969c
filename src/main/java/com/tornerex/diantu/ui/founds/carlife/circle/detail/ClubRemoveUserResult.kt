/*
 * Maps a Retrofit response from the remove-user call onto LiveData: a successful body posts the
 * decrypted result, other failures post errorMessage, and login failures also set overtimeMessage;
 * values are assigned directly, so it must run on the main thread.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

fun clubRemoveUserResult(response: Response<*>, baseModel: BaseViewModel?, viewModel: CarCircleDetailViewModel?) {
    //请求结果
    if (response.isSuccessful) {
        // A null body posts nothing.
        val baseResponse = response.body() as BaseResponse?
        if (baseResponse != null) {
            // Only on success is the result decrypted and posted to clubRemoveUserResult.
            if (baseResponse.success) {
                (viewModel?.clubRemoveUserResult as MutableLiveData<String?>?)?.value = AesEncode.desEncrypt(baseResponse.result)
            } else {
                viewModel?.errorMessage?.value = baseResponse.message.toString()
            }
        }
    } else {
        // HTTP 401 is matched by comparing the status code as text.
        if ("401" == response.code().toString()) {
            baseModel?.overtimeMessage?.value = "登录过期或已在其它设备登录"
            viewModel?.errorMessage?.value = "登录过期或已在其它设备登录"
        } else {
            val body = response.errorBody()
            if (body != null) {
                // Other statuses read the error body as text; if it contains "401", saved
                // user_info decides between the expired-login and please-login messages, and
                // baseModel must be non-null.
                if (baseModel!!.stream2String(body).contains("401")) {
                    //已登录时返回401 说明登录过期或已在其它设备登录
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel?.errorMessage?.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel?.errorMessage?.value = "请先登录"
                    }
                } else {
                    val message = baseModel.stream2String(body)
                    viewModel?.errorMessage?.value = message
                }
            }
        }

    }
}
