/*
 * Turns a pixel-list HTTP response into view-model state: when the body reports success, the
 * AES-decrypted result is parsed as a ScrawlSizeBean list into pixelList; otherwise an error text
 * goes to errorMessage.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.utils.ResponseHelper
import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import retrofit2.Response

suspend fun handlePixelListResponse(
    response: Response<*>,
    model: BaseViewModel,
    sViewModel: SearchResultViewModel
) {
    if (response.isSuccessful) {
        (response.body() as BaseResponse?)?.let {
            if (it.success) {
                (JsonUtils.fromJsonList<ScrawlSizeBean>(AesEncode.desEncrypt(it.result), ScrawlSizeBean::class.java) as List<ScrawlSizeBean>)
                    ?.let { list ->
                        sViewModel.pixelList.value = list
                    }
            } else {
                sViewModel.errorMessage.value = it.message.toString()
            }
        }
    } else {
        response.errorBody()?.let {
            // On a 401, the message depends on whether user_info holds saved data: non-empty means
            // an earlier login, so the expiry text also goes to overtimeMessage.
            if (ResponseHelper.isUnauthorized(model, it, "401")) {
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    sViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    sViewModel.errorMessage.value = "请先登录"
                }
            } else {
                // Any other error status shows the error body converted to text.
                sViewModel.errorMessage.value = model.stream2String(it)
            }
        }
    }
}
