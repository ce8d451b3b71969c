/*
 * Maps a remove response onto view-model state. A 2xx body with success true publishes the removed
 * id, and a 2xx body with success false publishes its message. An HTTP error becomes an expiry
 * notice, a login prompt or the raw error text.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.IdRequest
import retrofit2.Response

fun handleScrawlBuyRemoveResponse(
    response: Response<*>,
    baseViewModel: BaseViewModel,
    viewModel: GalleryViewModel,
    req: IdRequest
) {
    if (response.isSuccessful) {
        val baseResponse = response.body() as BaseResponse?
        if (baseResponse == null) {
            return
        }
        if (baseResponse.success) {
            AesEncode.desEncrypt(baseResponse.result)
            // The id comes from the caller's resultReq, not from the request that was sent, so
            // callers choose which id observers of deleteSuccessId receive.
            viewModel.deleteSuccessId.value = req.id
        } else {
            viewModel.errorMessage.value = baseResponse.message.toString()
        }
        return
    }

    response.code()
    if (401 == response.code()) {
        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        return
    }

    // A non-2xx, non-401 response without an error body returns here and sets nothing.
    val errorBody = response.errorBody() ?: return
    val errorText = baseViewModel.stream2String(errorBody)
    if (errorText.contains("401")) {
        // A 401 in the body counts as expiry only when user_info is stored; with nothing stored
        // the user is asked to log in.
        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            viewModel.errorMessage.value = "请先登录"
        }
        return
    } else {
        viewModel.errorMessage.value = errorText
        return
    }
}
