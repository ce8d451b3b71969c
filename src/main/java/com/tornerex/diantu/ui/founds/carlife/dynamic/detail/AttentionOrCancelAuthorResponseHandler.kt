/*
 * Reads the Retrofit response of the attention-or-cancel call and publishes the outcome. A
 * successful call sets attentionPosition, a failure sets errorMessage, and an apparent expired
 * login also sets overtimeMessage; a null body on a successful response changes nothing.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class AttentionOrCancelAuthorResponseHandler(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val position: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (response.isSuccessful) {
            val data = response.body() as BaseResponse?
            if (data != null) {
                if (data.success) {
                    val result = AesEncode.desEncrypt(data.result)
                    val status = result is String

                    // This is set whenever data.success is true, whatever the decrypted result
                    // holds.
                    viewModel.attentionPosition.value = position


                } else {
                    viewModel.errorMessage.value = data.message.toString()
                }
            }
        } else {
            response.code()
            // HTTP 401 is checked first: both message fields get the login-expired text, and the
            // error body is never read.
            if (401 == response.code()) {
                //登录超时
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                return
            }else{
                //其它异常
                response.errorBody()?.let {
                    val errorText = baseViewModel.stream2String(it)
                    // A non-401 status whose error text contains "401" is still treated as an auth
                    // failure. If the stored user_info string is empty, the user is asked to log
                    // in rather than told the session expired.
                    if (errorText.contains("401")) {
                        if (TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            viewModel.errorMessage.value = "请先登录"
                        } else {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        // Any other error body text is shown as it is, and a null errorBody leaves
                        // every field untouched.
                        viewModel.errorMessage.value =
                            errorText
                    }
                }
            }
        }
    }
}
