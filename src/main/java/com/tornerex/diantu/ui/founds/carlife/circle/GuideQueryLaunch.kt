/*
 * Fetches guide data from the repository and, back on the main thread, decrypts a successful
 * result into guide or turns failures into messages. HTTP 401, and error bodies that mention 401,
 * set overtimeMessage and errorMessage. Whether a saved user_info string is non-empty decides
 * between the expired-login text and the please-log-in prompt.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleViewModel.launchGuideQuery(
    baseViewModel: BaseViewModel,
    request: GuideTypeRequest
) {
    // The repository call runs on the caller's dispatcher; only the handling of the response is
    // moved to Main.
    val response = mRepository.guideQuery(request)
    withContext(Dispatchers.Main) {
        if (response.isSuccessful) {
            val responseBody: BaseResponse? = response.body()
            // A successful HTTP reply with a null body sets nothing.
            if (responseBody != null) {
                //开始处理响应的状态
                if (responseBody.success) {
                    // The decrypted result is written through a cast of guide to MutableLiveData.
                    val aa = AesEncode.desEncrypt(responseBody.result)
                    (guide as MutableLiveData<String?>).value = aa
                } else {
                    //业务失败时，直接返回给UI，可以在各自界面判断

                    errorMessage.value = responseBody.message.toString()
                }
            }
        } else {
            response.code()
            if (401 == response.code()) {
                //登录失效
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    val errorText = baseViewModel.stream2String(it)
                    // Codes other than 401 still check the error text for "401". Any other text is
                    // passed to errorMessage unchanged.
                    if (errorText.contains("401")) {
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"

                        } else {
                            errorMessage.value = "请先登录"
                        }
                    } else {
                        errorMessage.value = errorText
                    }

                }
            }


        }
    }

}
