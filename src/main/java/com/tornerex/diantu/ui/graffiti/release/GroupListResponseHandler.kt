/*
 * Turns a Retrofit group-list response into view-model updates on the main thread. A successful
 * response flagged success has its result decrypted and parsed into groupList. Otherwise the
 * server message or the error-body text goes to errorMessage. Error text containing "401" is split
 * by whether user info is stored.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.GroupListResponse
import retrofit2.Response

class GroupListResponseHandler(
    private val response: Response<*>,
    private val model: BaseViewModel,
    private val viewModel: ReleaseViewModel
) {
    fun handle() {
        if (response.isSuccessful) {
            // A null body leaves every value unchanged.
            val body = response.body() as BaseResponse?
            if (body != null) {
                if (body.success) {
                    // The result arrives encrypted and is decrypted, then parsed as a list of
                    // GroupListResponse.
                    val decodeStr = AesEncode.desEncrypt(body.result)
                    val groupListResponse: MutableList<GroupListResponse> =
                        JsonUtils.fromJsonList(decodeStr, GroupListResponse::class.java)
                    viewModel.groupList.value = groupListResponse
                } else {
                    viewModel.errorMessage.value = body.message.toString()
                }
            }
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                val errorText = model.stream2String(errorBody)
                // This is a substring check, so any "401" anywhere in the text takes this path.
                if (errorText.contains("401")) {
                    // Stored user info means the session expired, so overtimeMessage is also set;
                    // otherwise only a log-in-first prompt is shown.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    viewModel.errorMessage.value = errorText
                }
            }
        }
    }
}
