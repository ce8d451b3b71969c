/*
 * Sends the follow-or-unfollow author request on the IO dispatcher, then returns to the main
 * dispatcher to publish the outcome. On success it sets attentionPosition to position; otherwise
 * it sets errorMessage, and for login failures it also sets overtimeMessage. The optional loading
 * dialog is raised before the request and cleared in finally, so it is hidden after success, after
 * error responses and after thrown exceptions. The catch and finally run on the caller's context,
 * which attentionOrCancelAuthorDispatch sets to Main.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun attentionOrCancelAuthorInlined(
    isShowDialog: Boolean, viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailViewModel,
    request: AttentionOrCancelAuthorRequest,
    position: Int
) {
    if (isShowDialog) {
        viewModel.showDialog.value = true
    }
    scrawlViewModel.run {
        try {
            // Only the network call and the result handling inside it are wrapped in the IO and
            // Main contexts, so exceptions from either one reach the catch below.
            withContext(Dispatchers.IO) {
                mRepository.attentionOrCancelAuthor(request).let {
                    withContext(Dispatchers.Main) {
                        if (it.isSuccessful) {
                            if (it.body()?.success == true) {
                                //修改成功
                                attentionPosition.value = position
                            } else {
                                errorMessage.value = "${it.body()?.message}"
                            }
                        } else if (401 == it.code()) {
                            // HTTP 401 counts as an expired session or a login on another device,
                            // so the shared overtimeMessage and this screen's errorMessage get the
                            // same text.
                            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            // For other failing codes the error body text decides the case. If the
                            // text contains "401" anywhere, the stored user_info string separates
                            // an expired session (non-empty) from a user who never logged in
                            // (empty). Any other text is shown as it is.
                            it.errorBody()?.apply {
                                //以下都是根据格式自定义的...
                                if (viewModel.stream2String(this@apply).contains("401")) {
                                    //判断是否有缓存的登录数据
                                    val userInfoString: String =
                                        DataStoreUtils.readStringData("user_info", "")
                                    if (!TextUtils.isEmpty(userInfoString)) {
                                        viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                        errorMessage.value = "登录过期或已在其它设备登录"
                                    } else {
                                        errorMessage.value = "请先登录"
                                    }
                                } else {
                                    errorMessage.value = viewModel.stream2String(this@apply)
                                }
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Any thrown exception, including a host-resolution failure, has its message published
            // as errorMessage.
            errorMessage.value = if ("${t.message}".contains("Unable to resolve host")) {
                t.message
            } else {
                t.message
            }
        } finally {
            // Runs even when the request throws, so the dialog shown above is always hidden when
            // isShowDialog is true.
            if (isShowDialog) {
                viewModel.showDialog.value = false
            }
        }
    }
}
