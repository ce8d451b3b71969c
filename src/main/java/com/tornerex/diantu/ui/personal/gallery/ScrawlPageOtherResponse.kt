/*
 * Reads a Retrofit response for another user's scrawl page. A successful HTTP reply whose body has
 * success set is converted to a ScrawlPaggingResponse, and its total and records update the view
 * model. An HTTP 401, or an error body that checkErrorBody flags, sets overtimeMessage instead.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.utils.JsonUtils
import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import retrofit2.Response

/**
 * 查询他人的涂鸦信息
 *
 * @param response 接口返回结果
 * @param baseViewModel 接收登录过期提示的ViewModel
 * @param viewModel 接收涂鸦列表的ViewModel
 */
suspend inline fun GalleryViewModel.scrawlPageOtherResponse(
    response: Response<*>,
    baseViewModel: BaseViewModel,
    viewModel: GalleryViewModel
){
    if (response.isSuccessful) {
        val baseResponse = response.body() as BaseResponse?
        if (baseResponse != null) {
            if (baseResponse.success) {
                val resp = JsonUtils.convert(baseResponse, ScrawlPaggingResponse::class.java) as ScrawlPaggingResponse
                viewModel.total = resp.total
                // A null records list keeps the previous scrawlList value, though total has
                // already been updated.
                resp.records?.let { viewModel.scrawlList.value = it }
            } else {
                val reason = baseResponse.message
            }
        }
    } else {
        // A 401 status returns here, so the error body is never read.
        if (401 == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            return
        }
        response.errorBody()?.let {
            if (JsonUtils.checkErrorBody(it, baseViewModel, "401")){
                // The expiry message is set only when the stored user_info string is non-empty, so
                // a user with no saved info sees no prompt.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info",""))){
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
            }else {
                val json = baseViewModel.stream2String(it)

            }

        }
    }
}
