/*
 * Fetches one page of fans for FollowViewModel and publishes the result into its state. The
 * extension makes the repository call on the caller's dispatcher. It then switches to Main, parses
 * a successful body's data into AttentionPaggingResponse, stores total and fansPageList, and
 * otherwise routes failures to errorMessage and overtimeMessage. The top-level wrapper toggles the
 * loading flag, runs the extension on IO and turns thrown errors into messages.
 */
package com.tornerex.diantu.ui.personal.follow

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.GosnUtils
import com.tornerex.diantu.data.bean.request.AttentionRequest
import com.tornerex.diantu.data.bean.response.AttentionPaggingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 粉丝数据-分页查询
 */
suspend fun FollowViewModel.fansPageRequest(
    baseViewModel: BaseViewModel,
    request: AttentionRequest
) {
    val fansPageResponse = mRepository.fansPage(request)
    withContext(Dispatchers.Main) {
        if (fansPageResponse.isSuccessful) {
            val body = fansPageResponse.body()
            if (body != null) {
                if (body.success) {
                    // If data is null, the let yields null and the cast throws; the wrapper's
                    // catch then turns it into an error message.
                    val attentionPaggingResponse = body.data?.let { it1 ->
                        GosnUtils.json2Bean(
                            it1,
                            AttentionPaggingResponse::class.java
                        )
                    } as AttentionPaggingResponse
                    total = attentionPaggingResponse.total
                    // Null records leave fansPageList unchanged, although total has already been
                    // overwritten.
                    attentionPaggingResponse.records?.let {
                        fansPageList.value = it
                    }
                } else {
                    errorMessage.value =body.message.toString()
                }
            }
        } else {
            fansPageResponse.code().toString()
            // An HTTP 401 is treated as an expired or displaced session and sets both
            // overtimeMessage and errorMessage.
            if (401 == fansPageResponse.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                fansPageResponse.errorBody()?.let {
                    val errorText = baseViewModel.stream2String(it)
                    // Other failures still count as auth errors when their error text contains
                    // "401". Empty stored user_info then means never logged in rather than
                    // expired.
                    if (errorText.contains("401")) {
                        if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            errorMessage.value = "请先登录"
                        } else {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        errorMessage.value = errorText
                    }
                }
            }
        }
    }

}

suspend fun fansPageRequest(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: FollowViewModel,
    request: AttentionRequest
) {
    withContext(Dispatchers.Main) {
        if (isShowDialog) model.showDialog.value = true
        try {
            // The extension suspends here for the network call and moves itself to Main for the
            // state updates.
            withContext(Dispatchers.IO) {
                viewModel.fansPageRequest(model, request)
            }
        } catch (e: Throwable) {
            // Network loss is recognised only by the "Unable to resolve host" text, which sends
            // the raw message to noNetworkMessage; anything else goes to errorMessage.
            viewModel.run {
                (if (e.message.toString()
                        .contains("Unable to resolve host")
                ) noNetworkMessage else errorMessage).value = e.message
            }
        } finally {
            if (isShowDialog) model.showDialog.value = false
        }
    }
}
