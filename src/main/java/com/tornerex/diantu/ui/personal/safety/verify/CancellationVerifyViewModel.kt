/*
 * Drives the account-cancellation verification screen: it deletes the account and requests email
 * or SMS verification codes through CancellationVerifyRepository, reporting outcomes only through
 * LiveData fields. Each public method shows the loading dialog, runs the repository call on the IO
 * dispatcher, then switches back to the main thread to publish a success value, a server message,
 * a session-expiry notice or an exception message. All three methods share the same error routine.
 * An HTTP 401, or an error body containing "401", counts as an expired session when a stored user
 * record exists, and as a not-logged-in state otherwise. A finally block hides the dialog in every
 * outcome.
 */
package com.tornerex.diantu.ui.personal.safety.verify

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

class CancellationVerifyViewModel : BaseViewModel() {

    /**
     * Created on first use, so the repository isn't built until one of the three calls runs.
     */
    private val mRepository by lazy { CancellationVerifyRepository() }

    /**
     * Receives the decrypted result of a successful deletion; it is set to null when the decrypted
     * value is not a String.
     */
    var deleteAccountSuccess = MutableLiveData<String>()

    /**
     * Sends req unchanged; there is no return value, so callers must observe deleteAccountSuccess,
     * errorMessage or overtimeMessage to learn the outcome.
     */
    fun deleteAccount(req: DeleteAccountRequest) {
        viewModelScope.launch {
            // showDialog is set before any suspension, so the dialog is visible before the network
            // request starts.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // The repository call runs on the IO dispatcher so the network wait does not
                    // block the main thread.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.deleteAccount(req)
                        // LiveData.value may only be set on the main thread, so every result
                        // branch switches back before publishing anything.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val body = response.body()
                                // A successful HTTP response with no body publishes nothing; only
                                // the dialog is hidden afterwards.
                                body?.let {
                                    if (body.success) {
                                        val uEncryption = body.result
                                        val decrypted = AesEncode.desEncrypt(uEncryption)
                                        // as? turns a non-String decryption result into null
                                        // instead of throwing a ClassCastException.
                                        deleteAccountSuccess.value = decrypted as? String
                                    } else {
                                        // An HTTP success whose body reports success false means
                                        // the server rejected the request; its message is shown to
                                        // the user.
                                        errorMessage.value = body.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // A 401 status sets both overtimeMessage and errorMessage to the
                                // same fixed session-expired text, so observers of either field
                                // react.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // The error body is also searched for the substring "401",
                                        // so a body such as {"code":401} takes this branch even
                                        // when the HTTP status differs.
                                        if (stream2String(it).contains("401")) {
                                            // A non-empty stored "user_info" value means a user
                                            // was logged in, so the session is reported as
                                            // expired; an empty one yields the please-log-in
                                            // message instead.
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info", ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body is shown to the user as its raw
                                            // text.
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Host lookup failures are not shown to the user
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        // Any other exception, such as a timeout or a parse failure, shows its
                        // message, which can be null.
                        errorMessage.value = e.message
                    }
                } finally {
                    // Runs after success, error and exception alike, so the dialog never stays
                    // open once the request ends.
                    showDialog.value = false
                }
            }
        }
    }


    /**
     * Requests a verification code for the given email address. Success publishes a fixed sent
     * message through successMessage, and the decrypted result is not kept. Error handling follows
     * deleteAccount step for step.
     */
    fun sendEmailMsg(email: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.sendEmailMsg(email)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val body = response.body()
                                body?.let {
                                    if (body.success) {
                                        val uEncryption = body.result
                                        val decrypted = AesEncode.desEncrypt(uEncryption)
                                        decrypted is String
                                        // successMessage gets the same fixed text whatever the
                                        // decrypted result contains.
                                        successMessage.value = "发送成功"
                                    } else {
                                        // The server's rejection message is shown as given, for
                                        // example when the address is not accepted.
                                        errorMessage.value = body.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        if (stream2String(it).contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info", ""
                                                    )
                                                )
                                            ) {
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
                    // Host lookup failures are not shown to the user
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }
    }


    /**
     * Follows the same flow as sendEmailMsg for a phone number; only the repository call differs.
     */
    fun sendSMS(phone: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.sendSMS(phone)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val body = response.body()
                                body?.let {
                                    if (body.success) {
                                        val uEncryption = body.result
                                        val decrypted = AesEncode.desEncrypt(uEncryption)
                                        decrypted is String
                                        // The success text is identical to the email case, so the
                                        // UI cannot tell which channel was used from this value
                                        // alone.
                                        successMessage.value = "发送成功"
                                    } else {
                                        errorMessage.value = body.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // The 401 status and the "401" body check below behave exactly as
                                // in deleteAccount.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        if (stream2String(it).contains("401")) {
                                            // The stored "user_info" value again decides between
                                            // the session-expired and please-log-in messages.
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info", ""
                                                    )
                                                )
                                            ) {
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
                    // Host lookup failures are not shown to the user
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        // Exception messages reach errorMessage unless they match the host-lookup
                        // text above.
                        errorMessage.value = e.message
                    }
                } finally {
                    // Hides the dialog on every path, matching the other two methods.
                    showDialog.value = false
                }
            }
        }
    }


}
