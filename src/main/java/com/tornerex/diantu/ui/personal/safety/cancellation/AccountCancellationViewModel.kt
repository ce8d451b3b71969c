/*
 * Runs the two account-cancellation steps, a pre-check and the deletion itself, and reports their
 * outcomes through LiveData for the screen to observe. Each call sets showDialog, sends the
 * request through the repository on the IO dispatcher, and switches back to Main to read the
 * response. A successful business result is decrypted with AesEncode and posted to that call's own
 * success LiveData. Every failure from either call goes to the shared deleteAccountError, with
 * session expiry also setting overtimeMessage. Host-resolution exceptions go to errorMessage
 * instead, and showDialog is cleared after every outcome.
 */
package com.tornerex.diantu.ui.personal.safety.cancellation

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.DeleteAccountRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 账号注销
 */
class AccountCancellationViewModel : BaseViewModel() {

    /**
     * Built on the first call to deleteCheck or deleteAccount, then reused for later requests.
     */
    private val mRepository: AccountCancellationRepository by lazy {
        AccountCancellationRepository()
    }

    /**
     * Receives the decrypted pre-check result, which may be null.
     */
    var deleteCheckSuccess = MutableLiveData<String>()
    var deleteAccountSuccess = MutableLiveData<String>()
    /**
     * Shared by deleteCheck and deleteAccount, so an observer cannot tell from this value alone
     * which request failed.
     */
    var deleteAccountError = MutableLiveData<String>()


    /**
     * 注销检查
     */
    fun deleteCheck() {
        viewModelScope.launch {
            // Main is needed because LiveData.value may only be set on the main thread, and every
            // assignment in this block, including the dialog flag, uses it.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                // Catches exceptions from the request, from decryption and from the String? cast
                // below, and routes them all to onFailure.
                kotlin.runCatching {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.deleteCheck()
                        // Back to Main so that the LiveData writes that follow are allowed.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                //请求成功走这里
                                val baseResponse = response.body()
                                // A null body posts nothing, so only the dialog closes.
                                baseResponse?.let {
                                    if (it.success) {
                                        // If desEncrypt returns something that is not a String,
                                        // the cast throws and the error ends up in
                                        // deleteAccountError through onFailure.
                                        val result = AesEncode.desEncrypt(it.result)
                                        deleteCheckSuccess.value = result as String?
                                    } else {
                                        //业务异常
                                        deleteAccountError.value = it.message.toString()
                                    }
                                }
                            } else {
                                //请求失败
                                val code = response.code()
                                // Matches the constant against the HTTP code. For example, 401
                                // takes the expiry branch and 500 falls through to parsing the
                                // error body.
                                when (401) {
                                    code -> {
                                        // 登录过期
                                        overtimeMessage.value = "登录过期或已在其它设备登录"
                                        deleteAccountError.value = "登录过期或已在其它设备登录"
                                    }

                                    else -> {
                                        // A null error body posts nothing.
                                        response.errorBody()?.let {
                                            val errorText = stream2String(it)
                                            // Any body text containing "401", such as a JSON code
                                            // field, is treated as an authentication failure even
                                            // though the HTTP status was different.
                                            if (errorText.contains("401")) {
                                                //登录过期
                                                //判断是否登录过，如果登录了，属于登录过期
                                                if (!TextUtils.isEmpty(
                                                        DataStoreUtils.readStringData(
                                                            "user_info",
                                                            ""
                                                        )
                                                    )
                                                ) {
                                                    // A non-empty stored user_info means the user had
                                                    // logged in, so the session is reported as expired.
                                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                                    deleteAccountError.value = "登录过期或已在其它设备登录"
                                                } else {
                                                    // No stored user_info means the user never logged
                                                    // in.
                                                    deleteAccountError.value = "请先登录"
                                                }
                                            } else {
                                                // Any other server error text is shown to the user
                                                // without changes.
                                                deleteAccountError.value = errorText
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onFailure { e ->
                    if (e.message.toString().contains("Unable to resolve host")) {
                        // A null exception message becomes the text "null", which fails this test,
                        // so deleteAccountError is then set to null.
                        errorMessage.value = e.message
                    } else {
                        deleteAccountError.value = e.message
                    }
                }.also {
                    // Runs after both success and failure, on Main, so the loading dialog never
                    // stays open.
                    showDialog.value = false
                }

            }
        }
    }


    /**
     * 注销账号
     */
    fun deleteAccount(req: DeleteAccountRequest) {
        // Same flow as deleteCheck. Only the request sent and the success LiveData differ.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                kotlin.runCatching {
                    withContext(Dispatchers.IO) {
                        // Sends the caller's request unchanged. The error handling below matches
                        // deleteCheck, including the same LiveData targets.
                        val response = mRepository.deleteAccount(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                //请求成功走这里
                                val baseResponse = response.body()
                                baseResponse?.let {
                                    if (it.success) {
                                        val result = AesEncode.desEncrypt(it.result)
                                        // Only a success flag of true from the server reaches
                                        // here. The decrypted text, which may be null, is posted
                                        // for the screen to act on.
                                        deleteAccountSuccess.value = result as String?
                                    } else {
                                        //业务异常
                                        deleteAccountError.value = it.message.toString()
                                    }
                                }
                            } else {
                                //请求失败
                                val code = response.code()
                                // Identical HTTP 401 handling to deleteCheck.
                                when (401) {
                                    code -> {
                                        // 登录过期
                                        overtimeMessage.value = "登录过期或已在其它设备登录"
                                        deleteAccountError.value = "登录过期或已在其它设备登录"
                                    }

                                    else -> {
                                        response.errorBody()?.let {
                                            val errorText = stream2String(it)
                                            // Error-body text containing "401" counts as an
                                            // expired session only when user_info is non-empty.
                                            if (errorText.contains("401")) {
                                                //登录过期
                                                //判断是否登录过，如果登录了，属于登录过期
                                                if (!TextUtils.isEmpty(
                                                        DataStoreUtils.readStringData(
                                                            "user_info",
                                                            ""
                                                        )
                                                    )
                                                ) {
                                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                                    deleteAccountError.value = "登录过期或已在其它设备登录"
                                                } else {
                                                    deleteAccountError.value = "请先登录"
                                                }
                                            } else {
                                                deleteAccountError.value = errorText
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onFailure { e ->
                    if (e.message.toString().contains("Unable to resolve host")) {
                        // Only DNS-style failures go to errorMessage. Timeouts and other
                        // exceptions go to deleteAccountError.
                        errorMessage.value = e.message
                    } else {
                        deleteAccountError.value = e.message
                    }
                }.also {
                    // Clears the dialog on every path, matching the true set at the start.
                    showDialog.value = false
                }

            }
        }
    }
}
