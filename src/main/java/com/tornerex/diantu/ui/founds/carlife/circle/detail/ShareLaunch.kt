/*
 * Calls the repository's share endpoint for one user on IO, then handles the HTTP response on
 * Main. The optional loading dialog is shown before the call and hidden in finally. A 401 status,
 * or an error body containing "401" while stored user_info is non-empty, posts the session-expired
 * text to overtimeMessage. Unlike GuideQueryLaunch, run does not switch to Main first, so the
 * showDialog writes happen on the caller's dispatcher.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareLaunch(
    private val isShowDialog: Boolean,
    private val viewModel: BaseViewModel,
    private val carCircleViewModel: CarCircleDetailViewModel,
    private val userId: String,
) {
    suspend fun run() {
        if (isShowDialog) {
            viewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                // The network call uses the view model's mRepository and runs on IO.
                val response = carCircleViewModel.mRepository.share(userId)
                // Response handling moves back to Main so that overtimeMessage is set on the main
                // thread.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                AesEncode.desEncrypt(it.result) is String
                            } else {
                                it.message
                            }
                        }
                    } else {
                        response.code()
                        // A plain HTTP 401 counts as an expired session, whatever the stored login
                        // state.
                        if (401 == response.code()) {
                            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            // For other failing statuses, such as a 500, the error body text is
                            // read instead.
                            response.errorBody()?.let {
                                // The error body text tells whether the session has expired
                                if (viewModel.stream2String(it).contains("401")) {
                                    // The notice is posted only when user_info holds a non-empty
                                    // value, so a user with no stored login gets no expiry
                                    // message.
                                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                        viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                    }
                                } else {
                                    viewModel.stream2String(it)
                                }
                            }
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            if (throwable.message.toString().contains("Unable to resolve host")) {
                throwable.message
            } else {
                throwable.message
            }
        } finally {
            // This runs after an exception too, so the dialog does not stay up after a failed
            // share.
            if (isShowDialog) {
                viewModel.showDialog.value = false
            }
        }
    }
}
