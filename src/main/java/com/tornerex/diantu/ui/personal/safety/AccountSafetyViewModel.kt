/*
 * Fetches one user's profile through AccountSafetyRepository and publishes it in userInfo, while
 * setting the inherited showDialog, errorMessage and overtimeMessage fields to report progress and
 * failures. The request runs on the IO dispatcher, and every LiveData write is switched back to
 * Main, because setting value must happen on the main thread.
 */
package com.tornerex.diantu.ui.personal.safety

import com.tornerex.common.utils.JsonUtils
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountSafetyViewModel: BaseViewModel()  {
    /**
     * Built on first use, so no repository exists until getUserinfo is first called.
     */
    private val mRepository: AccountSafetyRepository by lazy {
        AccountSafetyRepository()
    }
    var userInfo = MutableLiveData<UserInfo>()
    /**
     * A successful response whose body has success true fills userInfo. A false flag, an HTTP
     * error or a thrown exception fills errorMessage instead. A null body sets nothing.
     */
    fun getUserinfo(userId:String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Raised before the request. The finally block lowers it on every path, including
                // exceptions.
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.getUserinfo(userId)

                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The whole body object is converted through JsonUtils. If
                                        // the result is not a UserInfo, the cast throws, and the
                                        // catch below handles it.
                                        val info = JsonUtils.parseObject(it, UserInfo::class.java) as UserInfo
                                        userInfo.value = info
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        if (stream2String(it).contains("401")) {
                                            // When the error text contains 401, a stored user_info
                                            // entry selects the expired-session message. With
                                            // nothing stored, the login prompt is shown instead.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Network resolution failures are not reported to the user
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        // Passes on the message of any exception other than a failed host lookup,
                        // and that message may be null.
                        errorMessage.value = e.message
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }
    }
}
