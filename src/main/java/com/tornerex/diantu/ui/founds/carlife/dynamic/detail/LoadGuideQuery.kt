/*
 * Fetches guide text through the repository, then on the main thread either decrypts a successful
 * result into the guide LiveData or turns failures into error and session-expiry messages. A 401
 * status always signals expiry. An error body containing "401" signals expiry only when stored
 * user info is non-empty, and otherwise asks the user to log in.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadGuideQuery(
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    request: GuideTypeRequest
) {
    // The request runs on the caller's dispatcher, and only the result handling switches to Main,
    // where the LiveData values are set.
    val response = viewModel.mRepository.guideQuery(request)
    withContext(Dispatchers.Main) {
        if (response.isSuccessful) {
            val bean: BaseResponse? = response.body()
            // A null body is ignored, leaving guide and errorMessage unchanged.
            bean?.let {
                // An HTTP success can still carry success=false, and its message is shown instead.
                if (it.success) {
                    (viewModel.guide as MutableLiveData<String?>).value = AesEncode.desEncrypt(it.result)
                } else {
                    viewModel.errorMessage.value = it.message.toString()
                }
            }
        } else {
            response.code()
            if (response.code() == 401) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                val error = response.errorBody()
                // A null error body produces no message.
                if (error != null) {
                    val errorText = baseViewModel.stream2String(error)
                    // This is a substring check, so any error text containing "401" anywhere takes
                    // this branch.
                    if (errorText.contains("401")) {
                        // A non-empty stored "user_info" means the user had logged in and the
                        // session has lapsed, while an empty value means they never logged in.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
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
}
