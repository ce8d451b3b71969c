/*
 * Sends club edit and club notice requests through one repository and turns each HTTP outcome into
 * values on the message fields inherited from BaseViewModel. Both methods follow the same path.
 * Each launches in viewModelScope, runs the repository call on the IO dispatcher, then switches
 * back to Main to write results. Observers tell outcomes apart by field: successMessage for
 * success, errorMessage for failures, and overtimeMessage when the session has lapsed.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.edit

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import com.tornerex.diantu.data.bean.request.ClubSaveNoticeRequestBody
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarCircleEditViewModel : BaseViewModel() {

    /**
     * Built on first use by either method and then shared by both for the ViewModel's lifetime.
     */
    private val mRepository: CarCircleEditRepository by lazy {
        CarCircleEditRepository()
    }

    /**
     * Outcomes: a 2xx response with success true sets successMessage. A 2xx with success false
     * sets errorMessage. A 2xx with a null body sets nothing. Status 401 sets overtimeMessage and
     * errorMessage. Other statuses inspect the error body, and a thrown exception sets
     * errorMessage.
     */
    fun clubEdit(req: ClubEditRequestBody) {
        val isShowDialog = false
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    // Any exception thrown by the repository call or by the nested Main block
                    // leaves withContext and reaches the catch below, which runs on Main.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubEdit(req)
                        withContext(Dispatchers.Main) {
                            // Retrofit's isSuccessful is true for status codes 200 through 299, so
                            // a 204 with no body takes this branch and then sets nothing.
                            if (response.isSuccessful) {
                                val data = response.body()
                                if (data != null) {
                                    if (data.success) {
                                        // The as? cast yields null when the returned value is not
                                        // a String, so successMessage is set to null instead of
                                        // throwing.
                                        successMessage.value =
                                            AesEncode.desEncrypt(data.result) as? String
                                    } else {
                                        // toString turns a null server message into the text
                                        // "null" rather than leaving errorMessage null.
                                        errorMessage.value = data.message.toString()
                                    }
                                }
                            } else {
                                // overtimeMessage is written before errorMessage, so its observers
                                // are notified first.
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // When errorBody is null, no field changes and the caller gets
                                    // no signal at all.
                                    response.errorBody()?.let {
                                        // The server may also report an expired session inside the error body
                                        val errorText = stream2String(it)
                                        // This is a substring check, so the branch is taken
                                        // whenever "401" appears anywhere in the body text.
                                        if (errorText.contains("401")) {
                                            // A non-empty stored user_info counts as a logged-in
                                            // user whose session lapsed. An empty value, the ""
                                            // default, counts as never logged in, so only the
                                            // log-in prompt is shown and overtimeMessage is left
                                            // unchanged.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = errorText
                                        }

                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // errorMessage receives the exception's message, which is null for exceptions
                    // created without one.
                    errorMessage.value =
                        if (e.message.toString().contains("Unable to resolve host")) {
                            e.message
                        } else {
                            e.message
                        }
                } finally {
                    // The finally block runs after success, failure and cancellation alike.
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }

    /**
     * Same flow and field mapping as clubEdit, so a message on these fields does not by itself
     * show which of the two requests produced it.
     */
    fun clubSaveNotice(req: ClubSaveNoticeRequestBody) {
        val isShowDialog = false
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    withContext(Dispatchers.IO) {
                        // As in clubEdit, a failure here or in the Main block below is caught on
                        // Main by the outer try.
                        val response = mRepository.clubSaveNotice(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val data = response.body()
                                if (data != null) {
                                    if (data.success) {
                                        successMessage.value =
                                            AesEncode.desEncrypt(data.result) as? String
                                    } else {
                                        errorMessage.value = data.message.toString()
                                    }
                                }
                            } else {
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // The server may also report an expired session inside the error body
                                        val errorText = stream2String(it)
                                        // The stored user_info value decides between the
                                        // session-expired text and the log-in prompt, exactly as
                                        // in clubEdit.
                                        if (errorText.contains("401")) {
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = errorText
                                        }

                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    errorMessage.value =
                        if (e.message.toString().contains("Unable to resolve host")) {
                            e.message
                        } else {
                            e.message
                        }
                } finally {
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }
}
