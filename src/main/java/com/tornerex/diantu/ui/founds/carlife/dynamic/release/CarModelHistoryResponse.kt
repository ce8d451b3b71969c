/*
 * Applies a car model history response to the view models. On success, the AES-decrypted result is
 * parsed into a FindCarModelRecord list for modelHistory. When an HTTP error body contains 401 and
 * user info is stored, an overtime message is posted.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import retrofit2.Response

fun handleCarModelHistory(
    response: Response<BaseResponse>,
    baseViewModel: BaseViewModel,
    releaseViewModel: ReleaseDynamicViewModel
) {
    if (response.isSuccessful) {
        // A successful HTTP response with a null body leaves modelHistory unchanged.
        response.body()?.let {
            if (it.success) {
                releaseViewModel.modelHistory.value = JsonUtils.fromJsonList<FindCarModelRecord>(
                    AesEncode.desEncrypt(it.result),
                    FindCarModelRecord::class.java
                ) as List<FindCarModelRecord>
            } else {
                it.message
            }
        }
    } else {
        response.errorBody()?.let {
            //登录过期时的报错处理
            if (baseViewModel.stream2String(it).contains("401")) {
                // With no stored user info, a 401 sets no message.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    //如果登录信息存在代表这是处于在其他设备已登录的情况
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
            } else {
                baseViewModel.stream2String(it)
            }
        }
    }
}
