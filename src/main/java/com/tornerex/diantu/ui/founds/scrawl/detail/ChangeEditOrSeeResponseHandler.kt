/*
 * Turns a change-edit-or-see HTTP response into view-model state. On success it publishes position
 * to editSeeSuccess or to editSaveSuccess, depending on isSee. On failure it sets errorMessage,
 * and for expired sessions it also sets overtimeMessage. It writes these values directly and is
 * called on the main dispatcher by changeEditOrSeeWithResponse.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun handleChangeEditOrSeeResponse(
    it: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailViewModel,
    isSee: Boolean,
    position: Int
) {
    // For a successful response with a null body, nothing is set. A non-null body is cast to
    // BaseResponse, so a body of any other type throws ClassCastException.
    if (it.isSuccessful) {
        (it.body() as BaseResponse?)?.apply {
            if (this.success) {
                //修改成功
                val aesEncode = AesEncode.desEncrypt(result)
                if (aesEncode is String) {
                    //result是String
                    if (isSee) {
                        scrawlViewModel.editSeeSuccess.value = position
                    } else {
                        scrawlViewModel.editSaveSuccess.value = position
                    }
                } else {
                    //result虽然有值，但是是json对象
                    if (isSee) {
                        scrawlViewModel.editSeeSuccess.value = position
                    } else {
                        scrawlViewModel.editSaveSuccess.value = position
                    }
                }
            } else {
                scrawlViewModel.errorMessage.value = "${this.message}"
            }
        }
    } else {
        it.code()
        // A 401 status is handled as an expired session without reading the error body.
        if (401 == it.code()) {
            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            scrawlViewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            // If the error body contains "401", an empty stored user_info means the user never
            // logged in, and a non-empty one means the session expired.
            it.errorBody()?.let {
                //以下都是根据格式自定义的...
                if (viewModel.stream2String(it).contains("401")) {
                    //判断是否有缓存的登录数据
                    val userInfoString: String =
                        DataStoreUtils.readStringData("user_info", "")
                    if (!TextUtils.isEmpty(userInfoString)) {
                        viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        scrawlViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        scrawlViewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    scrawlViewModel.errorMessage.value =
                        viewModel.stream2String(it)
                }
            }
        }
    }
}
