/*
 * Handles a share response. A successful body with success set has its data payload converted into
 * a DynamicShareResponse and posted to shareResponse. HTTP failures only set overtimeMessage,
 * either for a 401 status or for an error body that mentions 401 while user info is stored. Other
 * outcomes publish nothing.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import com.google.gson.Gson
import retrofit2.Response

// 分享文章处理响应
internal fun CarCircleDetailViewModel.dynamicShareHandleResponse(
    response: Response<*>, baseViewModel: BaseViewModel
) {
    if (response.isSuccessful) {
        (response.body() as BaseResponse?)?.also {
            if (it.success) {
                // Round-tripping the plain payload (data) through JSON gives a
                // DynamicShareResponse.
                val convert =
                    Gson().fromJson(Gson().toJson(it.data), DynamicShareResponse::class.java) as DynamicShareResponse
                // postValue may be called off the main thread; observers receive the value later
                // on the main thread.
                shareResponse.postValue(convert)
            } else {
                it.message
            }
        }
    } else {
        response.code()
        if (401 == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            //其他异常
            response.errorBody()?.also {
                if (baseViewModel.stream2String(it).contains("401")) {
                    //判空
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    baseViewModel.stream2String(it)
                }
            }
        }
    }
}
