/*
 * Fetches a user's profile and sends a sign-in request through MeRepository, then publishes the
 * results as LiveData for the screen to observe. Both methods take the same path. They start on
 * Main, switch to IO for the repository call, and return to Main to read the response and set
 * LiveData values. A body with its success flag set has its result decrypted with AesEncode. A 401
 * status, or a 401 in the error body while user_info is stored, posts the overtime message.
 */
package com.tornerex.diantu.ui.personal.me

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeViewModel : BaseViewModel() {

    /**
     * Built on first use, so the repository is created only when one of the two requests runs.
     */
    private val mRepository: MeRepository by lazy { MeRepository() }
    /**
     * Replaced only after a fully successful answer, so it keeps its previous profile on every
     * failure path.
     */
    var userInfo = MutableLiveData<UserInfo>()

    /**
     * Example: a 200 response whose body has success true is decrypted to JSON, parsed into
     * UserInfo and set on userInfo. A 200 response with success false publishes nothing.
     */
    fun getUserinfo(userId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // The repository call runs on IO so the network wait stays off the main
                    // thread.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.getUserinfo(userId)
                        // Switches back to Main because LiveData values set with .value must be
                        // set on the main thread.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val body: BaseResponse? = response.body()
                                // A null body skips all handling, so nothing is published.
                                body?.run {
                                    if (success) {
                                        // The result arrives encrypted, as the other readers of
                                        // this answer (TaskCenterViewModel) decrypt it.
                                        val jsonStr: String = AesEncode.desEncrypt(result)
                                        // If fromJson returns null, the cast to the non-null
                                        // UserInfo throws, which is caught below and leaves
                                        // userInfo unchanged.
                                        userInfo.value =
                                            JsonUtils.fromJson(jsonStr, UserInfo::class.java) as UserInfo
                                    } else {
                                        message
                                    }
                                }
                            } else {
                                response.code()
                                // An HTTP 401 posts the overtime message whether or not a user is
                                // stored.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // For other error statuses the error body text is searched
                                        // for 401. The message is posted only when user_info holds
                                        // a non-empty value, so a client with no saved user gets
                                        // no expiry notice.
                                        if (stream2String(it).contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) overtimeMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any Throwable from the request, decryption, parsing or cast ends here, and
                    // no LiveData is set.
                    if ("${e.message}".contains("Unable to resolve host")) {
                        e.message
                    } else {
                        e.message
                    }
                }
            }
        }
    }

    /**
     * Sends the sign-in for req and, on success, publishes the decrypted result through
     * successMessage. Its error handling matches getUserinfo step for step.
     */
    fun signIn(req: UserIdRequestBody) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // Runs the network call on IO, as in getUserinfo.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.signIn(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val body: BaseResponse? = response.body()
                                // With a null body nothing is published, not even an error.
                                body?.run {
                                    if (success) {
                                        // The sign-in result arrives encrypted; it is decrypted
                                        // and published as the success message.
                                        successMessage.value = AesEncode.desEncrypt(result)
                                    } else {
                                        message
                                    }
                                }
                            } else {
                                response.code()
                                // A 401 status always posts the overtime message here too.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        if (stream2String(it).contains("401")) {
                                            // The same stored-user check applies: a 401 found only
                                            // in the error body is reported only while user_info
                                            // is non-empty.
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) overtimeMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Failures anywhere in the request or decryption end here without touching
                    // successMessage.
                    if ("${e.message}".contains("Unable to resolve host")) {
                        e.message
                    } else {
                        e.message
                    }
                }
            }
        }
    }

}
