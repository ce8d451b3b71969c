/*
 * Loads the list of users who liked a dynamic and publishes it to DynamicDetailViewModel. The
 * repository call runs on IO, and the response is handled on Main. A successful body with success
 * set fills dynamicGiveLikeList and giveLikeTotal, and a body with success false goes to
 * errorMessage. A 401 leads to overtimeMessage, and an unresolvable host leads to
 * noNetworkMessage. The dialog flag is raised first and cleared in finally.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.GiveLikeListRequestBody
import com.tornerex.diantu.data.bean.response.DynamicGiveLikePaggingResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicGiveLikeListLoader(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val body: GiveLikeListRequestBody,
) {
    /**
     * There is no switch to Main around this method, so showDialog is written on whatever
     * dispatcher the caller uses.
     */
    suspend operator fun invoke() {
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                val response = viewModel.mRepository.dynamicGiveLikeList(body)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        responseBody?.apply {
                            // A null body is skipped. When the body is non-null, its success flag
                            // decides between filling the list and setting errorMessage.
                            if (success) {
                                // Re-serialize the generic payload into the concrete paging type
                                val bean = Gson().fromJson(
                                    Gson().toJson(data),
                                    DynamicGiveLikePaggingResponse::class.java
                                ) as DynamicGiveLikePaggingResponse
                                viewModel.dynamicGiveLikeList.value = bean.records
                                viewModel.giveLikeTotal = bean.total
                            } else {
                                viewModel.errorMessage.value = this.message
                            }
                        }
                    } else {
                        response.code()
                        // A plain HTTP 401 raises the expiry message without checking user_info,
                        // unlike the error-body path below.
                        if (response.code() == 401) {
                            //重新登录
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            //其它错误码
                            val error = response.errorBody()
                            error?.apply {
                                val errorBean = this
                                //登录过期401
                                if (baseViewModel.stream2String(errorBean).contains("401")) {
                                    // A 401 found in the error body raises overtimeMessage only
                                    // when the stored user_info is non-empty. If no user is saved,
                                    // nothing is shown.
                                    if (!TextUtils.isEmpty(
                                            DataStoreUtils.readStringData(
                                                "user_info",
                                                ""
                                            )
                                        )
                                    ) {
                                        //过期
                                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                    }
                                } else {
                                    baseViewModel.stream2String(errorBean)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Only the unresolvable-host case sets a message, and it uses noNetworkMessage, not
            // errorMessage.
            if (e.message.toString().contains("Unable to resolve host")) {
                //没网络
                viewModel.noNetworkMessage.value = e.message
            } else {
                e.message
            }
        } finally {
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
