/*
 * Sends a follow or unfollow request for an author through mRepository, then turns the HTTP
 * response into LiveData updates on the main thread. A successful body fills attentionResult, and
 * a failed body or HTTP error fills errorMessage. Session failures also set overtimeMessage on the
 * given BaseViewModel. Exceptions from the request are not caught here and reach the caller.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 关注作者
 */

suspend fun DynamicDetailViewModel.attentionOrCancelAuthor(
    model: BaseViewModel,
    request: AttentionOrCancelAuthorRequest
){
    // The request runs on the caller's dispatcher, and only the result handling moves to Main,
    // where LiveData values are set.
    mRepository.attentionOrCancelAuthor(request).let {
        withContext(Dispatchers.Main) {
            if (it.isSuccessful) {
                it.body()?.apply {
                    // On success, result is decrypted with AesEncode, and a non-String outcome
                    // makes attentionResult null.
                    if (success) {
                        (attentionResult as MutableLiveData<String?>).value = AesEncode.desEncrypt(result) as? String
                    } else {
                        errorMessage.value = message.toString()
                    }
                }
            } else {
                it.code()
                // An HTTP 401 always counts as an expired or replaced session, whatever the stored
                // login state is.
                if (401 == it.code()) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    // If there is no error body, errorMessage is left unchanged.
                    it.errorBody()?.let { error ->
                        val errorText = model.stream2String(error)
                        if (errorText.contains("401")) {
                            // A non-empty stored user_info means the user was logged in, so the
                            // session has expired; otherwise they are asked to log in.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                errorMessage.value = "请先登录"
                            }
                        } else {
                            // Any other error body text is shown as it is.
                            errorMessage.value = errorText
                        }
                    }
                }
            }
        }
    }
}
