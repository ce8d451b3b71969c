/*
 * Reports a download or edit of a scrawl through the repository, shows a loading dialog around the
 * call when asked, and turns the outcome into LiveData updates. The outer block runs on Main so
 * values can be set directly; only the repository call moves to IO, and its result is handled back
 * on Main. On success, the request type decides which position LiveData receives the position.
 * HTTP failures become error messages, and a 401 also sets the overtime message on the base view
 * model; a thrown error sets the error message, and the finally block hides the dialog it showed.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

internal suspend fun downloadOrEditNumInlined(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: ScrawlDetailViewModel,
    downloadOrEditNumRequest: DownloadOrEditNumRequest,
    typeRequest: DownloadOrEditNumRequest,
    position: Int,
) {
    // Running on Main makes the direct .value assignments below legal, whatever dispatcher the
    // caller uses.
    withContext(Dispatchers.Main) {
        if (isShowDialog == true) {
            baseViewModel.showDialog.value = true
        }

        // The try covers both the IO call and the Main result handling, so a throw in either
        // reaches the catch and the finally still hides the dialog.
        try {
            withContext(Dispatchers.IO) {
                val response = viewModel.mRepository.downloadOrEditNum(downloadOrEditNumRequest)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            // This flag in the body is separate from HTTP success; a null body
                            // falls through with no position or message change.
                            if (result.success) {
                                val cipherText = result.result
                                val plainText01 = AesEncode.desEncrypt(cipherText)
                                val isDataReady = plainText01 as? String != null
                                // The branch reads typeRequest, not the request that was sent:
                                // type 1 with position 3 sets downloadPosition to 3, type 2 sets
                                // editPosition, and any other type changes nothing.
                                when (typeRequest.type) {
                                    1 -> {
                                        viewModel.downloadPosition.value = position
                                    }

                                    2 -> {
                                        viewModel.editPosition.value = position
                                    }

                                    else -> {
                                    }
                                }
                            } else {
                                viewModel.errorMessage.value = result.message.toString()
                            }

                        }
                    } else {
                        response.code()
                        // A direct 401 status always counts as an expired session, whatever user
                        // data is stored, and the same text goes to both overtime and error
                        // messages.
                        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                            val keyMessage = "登录过期或已在其它设备登录"
                            baseViewModel.overtimeMessage.value = keyMessage
                            viewModel.errorMessage.value = keyMessage
                        } else {
                            val errorBody = response.errorBody()
                            if (errorBody != null) {
                                val errorText = baseViewModel.stream2String(errorBody)
                                // For other status codes the error body text is searched for
                                // "401", and the stored user_info then decides the message:
                                // non-empty means an existing session expired, empty means no
                                // login.
                                if (errorText.contains("401")) {
                                    val userInfo =
                                        DataStoreUtils.readStringData(
                                            "user_info",
                                            ""
                                        )
                                    if (!TextUtils.isEmpty(userInfo)) {
                                        // 登录过期或已在其它设备登录
                                        val keyMessage = "登录过期或已在其它设备登录"
                                        baseViewModel.overtimeMessage.value = keyMessage
                                        viewModel.errorMessage.value = keyMessage
                                    } else {
                                        // 未登录
                                        viewModel.errorMessage.value = "请先登录"
                                    }
                                } else {
                                    val content = errorText
                                    // Any other error body is shown as is; a null error body
                                    // leaves errorMessage unchanged.
                                    viewModel.errorMessage.value = content
                                }
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            if (t.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = t.message
            } else {
                viewModel.errorMessage.value = t.message
            }
        } finally {
            // Hidden only when this call showed it, so a caller-owned dialog stays visible.
            if (isShowDialog == true) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
