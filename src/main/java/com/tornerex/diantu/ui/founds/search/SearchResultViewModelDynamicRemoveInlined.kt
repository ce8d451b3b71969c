/*
 * Removes an item through the repository's dynamicRemove call and reports the outcome through
 * LiveData. The body runs on the main dispatcher, moves to IO only for the network call, then
 * returns to main to set values. A decrypted success result goes to dynamicRemoveResult, and most
 * failures go to errorMessage. A 401 also sets overtimeMessage on the base model, but only when a
 * stored user_info shows a user is logged in. When isShowDialog is true, the dialog flag is raised
 * first and cleared in finally, so it is lowered on every path.
 */
package com.tornerex.diantu.ui.founds.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend inline fun SearchResultViewModelDynamicRemoveInlined(
    isShowDialog: Boolean,
    model: BaseViewModel,
    request: IdRequest,
    viewModel: SearchResultViewModel
): Unit = withContext(
    context = Dispatchers.Main,
    block = {
        if (isShowDialog) {
            // Setting this before the try means even an exception thrown by the request still
            // reaches the finally that clears it.
            model.showDialog.value = true
        }
        try {
            // The network call runs on IO, and the nested switch back to Main is needed because
            // LiveData.value may only be set on the main thread.
            withContext(
                context = Dispatchers.IO,
                block = {
                    val response = viewModel.mRepository.dynamicRemove(request)
                    withContext(
                        context = Dispatchers.Main,
                        block = {
                            if (response.isSuccessful) {
                                val baseResponse = response.body()
                                // An HTTP success with an empty body sets neither the result nor
                                // an error, so observers see no change.
                                if (baseResponse != null) {
                                    if (baseResponse.success) {
                                        // If the decrypted value is not a String, the safe cast
                                        // posts null to dynamicRemoveResult rather than throwing.
                                        val decrypted = AesEncode.desEncrypt(baseResponse.result)
                                        (viewModel.dynamicRemoveResult as MutableLiveData<String?>).value =
                                            decrypted as? String
                                    } else {
                                        viewModel.errorMessage.value = baseResponse.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                // A plain 401 status always counts as an expired session, without
                                // checking whether a user is stored.
                                if (401 == response.code()) {
                                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                    viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    val errorBody = response.errorBody()
                                    if (errorBody != null) {
                                        // An error body mentioning 401 also means the session is no longer valid
                                        val errorString = model.stream2String(errorBody)
                                        if (errorString.contains("401")) {
                                            // A non-empty stored user_info means someone was
                                            // logged in, so the 401 is treated as expiry;
                                            // otherwise the user is asked to log in first.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                viewModel.errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body text is shown to the user
                                            // unchanged.
                                            viewModel.errorMessage.value = errorString
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            )
        } catch (e: Throwable) {
            viewModel.errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
        } finally {
            // This only clears the flag when this call set it, so another request's dialog is left
            // alone.
            if (isShowDialog) {
                model.showDialog.value = false
            }
        }
    }
)
