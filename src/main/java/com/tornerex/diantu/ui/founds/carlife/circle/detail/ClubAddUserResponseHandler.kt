/*
 * Maps a Retrofit response for joining a club onto LiveData fields, so it must run on the main
 * thread. A reply whose body is flagged success has its result decrypted into successMessage, and
 * a body not flagged success sends the server message to errorMessage. A failed HTTP reply becomes
 * an expired-session text, a please-log-in text or the raw error body.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

/**
 * 俱乐部加入
 */
class ClubAddUserResponseHandler(private val response: Response<*>,private val baseViewModel: BaseViewModel,private val viewModel: CarCircleDetailViewModel) {
    fun run() {
        response.let { response1 ->
            if (response1.isSuccessful) {
                (response1.body() as BaseResponse?)?.apply {
                    // success and result come from the BaseResponse body; a null body posts
                    // nothing at all.
                    if (success) {
                        // successMessage is cast to MutableLiveData<Any?> so that null can be
                        // posted when decryption yields no String.
                        val decrypted = AesEncode.desEncrypt(result)
                        (viewModel.successMessage as MutableLiveData<Any?>).value =
                            if (decrypted is String) decrypted else null
                    } else {
                        viewModel.errorMessage.value = message.toString()
                    }
                }
            } else {
                response1.code()
                // A 401 status sets both overtimeMessage and errorMessage to the expired-session
                // text.
                if (401 == response1.code()) {
                    baseViewModel.overtimeMessage.value =
                        "登录过期或已在其它设备登录"
                    viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    response1.errorBody()?.apply {
                        val errorText = baseViewModel.stream2String(this)
                        // Any other status whose body text contains "401" also counts as an auth
                        // failure; a saved user_info entry selects the expired-session text,
                        // otherwise the user is asked to log in.
                        if (errorText.contains("401")) {
                            if (!TextUtils.isEmpty(
                                    DataStoreUtils.readStringData(
                                        "user_info",
                                        ""
                                    )
                                )
                            ) {
                                baseViewModel.overtimeMessage.value =
                                    "登录过期或已在其它设备登录"
                                viewModel.errorMessage.value =
                                    "登录过期或已在其它设备登录"
                            } else {
                                viewModel.errorMessage.value = "请先登录"
                            }
                        } else {
                            viewModel.errorMessage.value = errorText
                        }
                    }
                }
            }
        }
    }
}
