/*
 * Turns the Retrofit response of the group list call into view-model state. On success, the
 * decrypted result is parsed as a list of GroupListResponse and set on groupList. A false success
 * flag or a failed call with an error body puts a message on errorMessage instead.
 */
package com.tornerex.diantu.ui.founds.search

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.GroupListResponse
import retrofit2.Response

internal class GroupListResponseHandler(
    private val response: Response<*>,
    private val model: BaseViewModel,
    private val viewModel: SearchResultViewModel,
) {
    fun handle() {
        if (response.isSuccessful) {
            val baseResponse = response.body() as? BaseResponse
            baseResponse?.let {
                if (it.success) {
                    /**
                     * 解密
                     */
                    val data = AesEncode.desEncrypt(it.result)
                    val movieLists = JsonUtils.fromJsonList<GroupListResponse>(data, GroupListResponse::class.java) as List<GroupListResponse>
                    viewModel.groupList.value = movieLists
                } else {
                    // If message is null, toString yields the text "null".
                    viewModel.errorMessage.value = it.message.toString()
                }
            }
        } else {
            response.errorBody()?.let {
                // Only the error body text decides the 401 branch here, and the HTTP status code
                // is not checked.
                if (model.stream2String(it).contains("401")) {
                    // Stored user info separates an expired session, which sets both messages,
                    // from a user who never logged in and is asked to log in first.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }

                } else {
                    viewModel.errorMessage.value = model.stream2String(it)
                }
            }

        }
    }
}
