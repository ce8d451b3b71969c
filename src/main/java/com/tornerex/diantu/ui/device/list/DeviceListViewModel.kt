/*
 * Runs a guide query through DeviceListRepository and publishes the outcome through LiveData.
 * guideQuery raises showDialog on Main, calls the repository on IO, then switches back to Main to
 * set guide or the error fields. showDialog is cleared in finally, so it resets after success,
 * HTTP errors and thrown exceptions alike.
 */
package com.tornerex.diantu.ui.device.list

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceListViewModel : BaseViewModel() {
    /**
     * Built lazily, so the repository is created on the first guideQuery call.
     */
    private val mRepository: DeviceListRepository by lazy {
        DeviceListRepository()
    }

    /**
     * Receives the decrypted result; it becomes null when AesEncode.desEncrypt returns something
     * other than a String.
     */
    var guide = MutableLiveData<String>()

    fun guideQuery(req: GuideTypeRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.guideQuery(req)
                        // LiveData.value may only be set on the main thread, hence the switch back
                        // before any field is assigned.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                // A successful response with a null body sets neither guide nor
                                // errorMessage; only the dialog flag is cleared.
                                response.body()?.let {
                                    if (it.success) {
                                        guide.value = AesEncode.desEncrypt(it.result) as? String
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // An HTTP 401 sets both session messages and leaves the inner
                                // block early, skipping error-body parsing, while finally still
                                // runs.
                                if (code == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                    return@withContext
                                }
                                // The error body may also carry "401" when the session is no longer valid
                                response.errorBody()?.let {
                                    when (stream2String(it)) {
                                        "401" -> {
                                            // A "401" body counts as an expired session only when
                                            // stored user_info is non-empty; otherwise just
                                            // errorMessage gets the login prompt and
                                            // overtimeMessage is left unchanged.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData(
                                                    "user_info", ""
                                                ))
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        }
                                        else -> {
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Host-resolution failures leave errorMessage unchanged; every other
                    // throwable's message is published.
                    if (t.message.toString().contains("Unable to resolve host")) {
                        t.message
                    } else {
                        errorMessage.value = t.message
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }
    }
}
