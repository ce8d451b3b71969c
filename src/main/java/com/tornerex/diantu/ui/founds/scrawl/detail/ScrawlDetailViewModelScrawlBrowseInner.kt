/*
 * Handles the Retrofit response of a scrawl browse request. If the body is present and success is
 * true, it passes the result to AesEncode.desEncrypt and then asks the view model for a detail
 * reload through scrawlDetailEdit. An unsuccessful HTTP response becomes either a login-expired
 * message on overtimeMessage or is handed to stream2String.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import retrofit2.Response

internal class ScrawlDetailViewModelScrawlBrowseInner(
    private val response: Response<BaseResponse>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val req: ScrawlBrowseRequest
) {

    fun run() {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                if (body.success) {
                    val result = body.result
                    AesEncode.desEncrypt(result)
                    // The detail request reuses currentLoginUserId and browseObjectId from the
                    // browse request, so the reload is for the same user and object.
                    viewModel.scrawlDetailEdit(
                        ScrawlDetailRequest(
                            req.currentLoginUserId,
                            req.browseObjectId,
                        )
                    )
                } else {
                    //业务错误
                    body.message
                }
            }
        } else {
            response.code()
            //处理session过期
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            } else {
                //返回自定义错误信息
                response.errorBody()?.let {
                    // For other status codes, a_2.D is called with the error body, baseViewModel
                    // and "401"; when it returns true the expiry path is taken, and otherwise the
                    // body goes to stream2String.
                    if (a_2.D(it, "it", baseViewModel, it, "401")) {
                        // The expiry text is set only when user_info in DataStoreUtils is
                        // non-empty; with an empty value, overtimeMessage is left unchanged.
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
}
