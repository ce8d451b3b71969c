/*
 * Runs the login screen's network work: password login, WeChat login and a guide query go through
 * LoginRepository, and their outcomes reach the screen through LiveData. Each suspend request
 * follows the same steps: the loading flag is raised on the main thread, the repository call runs
 * on Dispatchers.IO, the response is handled back on Main, and the flag is lowered in finally. A
 * successful login stores the token and publishes userInfo. A successful guide query decrypts its
 * result and passes it to downloadHtmlFile as the download URL, and the saved file's local path is
 * published. Failures go to errorMessage, and sessions judged expired also set overtimeMessage.
 */
package com.tornerex.diantu.ui.login.login

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.WeChatLoginRequest
import com.tornerex.diantu.data.bean.response.LoginResponse
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State is limited to the three LiveData fields and the lazily built repository, so calling a
 * request again overwrites earlier LiveData values.
 */
class LoginViewModel : BaseViewModel() {
    /**
     * Set only after a successful password or WeChat login whose response carries user info; a
     * response without it leaves the previous value in place.
     */
    var userInfo: MutableLiveData<UserInfo> = MutableLiveData<UserInfo>() //用户信息
    /**
     * Receives the local file path, not the HTML text, after a download with type 4.
     */
    var rulesHtml: MutableLiveData<String> = MutableLiveData<String>()
    var rules2Html: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Created on first use, so constructing the ViewModel creates no repository until a request is
     * made.
     */
    private val mRepository: LoginRepository by lazy {
        LoginRepository()
    }

    /**
     * Uses Retrofit's enqueue instead of a coroutine, so this returns at once and the result
     * arrives in the callback; localPath names the target file and type picks which LiveData
     * receives it.
     */
    fun downloadHtmlFile(
        fileUrl: String,
        localPath: String,
        type: Int
    ) {
        // Posted rather than set, so when guideQuery calls this, the true arrives after
        // guideQuery's finally has set false, and the loading indicator stays up until this
        // callback posts false.
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Transport failures such as no connection or a timeout end here, with the
                // throwable's message shown.
                errorMessage.postValue(t.message)
                showDialog.postValue(false)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    // bytes() reads the whole body into memory; Retrofit gives a null body for
                    // non-2xx responses, whose content sits in errorBody instead.
                    val bs: ByteArray? = response.body()?.bytes()
                    if (null == bs) {
                        errorMessage.postValue("${response.code()} ${response.message()}")
                        // The early return still runs the finally block, so the dialog is hidden
                        // on this path too.
                        return
                    }
                    // The path check and the write both go through d_2 with localPath; anything
                    // they throw lands in the catch below and is reported through errorMessage.
                    if (d_2.w(localPath)) {
                        d_2.o(localPath)
                    }
                    // 写入文件
                    d_2.B(localPath, bs)

                    // Example: guideType 4 goes to rulesHtml, while 1 or 5 go to rules2Html.
                    // Setting value directly needs the main thread, and Retrofit on Android
                    // delivers enqueue callbacks there.
                    if (4 == type) {
                        rulesHtml.value = localPath
                    } else {
                        rules2Html.value = localPath
                    }
                } catch (e: Exception) {
                    errorMessage.postValue(e.message)
                    e.printStackTrace()
                } finally {
                    showDialog.postValue(false)
                }
            }
        })
    }

    /**
     * localPath is only passed on to downloadHtmlFile, and req.guideType later decides which
     * LiveData gets the path.
     */
    fun guideQuery(req: GuideTypeRequest, localPath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true // Show loading before launching
                try {
                    //withContext(Dispatchers.IO) will create a new coroutine (with new or sharing existing thread) to execute and wait until it finished
                    withContext(Dispatchers.IO) {
                        // Only this call runs on IO; its Response is then handled on Main so
                        // LiveData can be set with value instead of posted.
                        val response = mRepository.guideQuery(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val data: BaseResponse? = response.body()
                                if (null == data) {
                                } else {
                                    if (data.success) {
                                        // The decrypted result is used as the download URL; if
                                        // decryption gives null, nothing is downloaded and no
                                        // error is shown, and the finally still hides the dialog.
                                        val password = AesEncode.desEncrypt(data.result)
                                        if (null != password) {
                                            downloadHtmlFile(password, localPath, req.guideType)
                                        }
                                    } else {
                                        // Interpolated in a template, so a null message shows as
                                        // the text "null".
                                        errorMessage.value = "${data.message}"
                                    }
                                }
                            } else {
                                response.code()
                                // HTTP 401 is treated as an expired or displaced session: both
                                // overtimeMessage and errorMessage get the same text, so observers
                                // of either react.
                                if (response.code() == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // Other failures are checked with a_2.D on the error body;
                                        // when it returns true, the stored "user_info" string
                                        // picks the message, empty meaning the login-required text
                                        // and non-empty meaning the expired-session text.
                                        if (a_2.D(it, "it", this@LoginViewModel, it, "401")) {
                                            if (TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                errorMessage.value = "请先登录"
                                            } else {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            }
                                        } else {
                                            // Otherwise the error body, turned into text by
                                            // stream2String, is shown as is.
                                            errorMessage.value = stream2String(it)
                                        }
                                    }

                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Catches anything thrown by the repository call or the handling above,
                    // including I/O errors, and shows its message, which may be null.
                    errorMessage.value = e.message
                } finally {
                    // Runs on Main after the IO block returns or throws, so the flag is lowered
                    // once per call.
                    showDialog.value = false // Hide loading after launching
                }
            }
        }
    }

    /**
     * Same flow as guideQuery; username and password go straight to the repository without checks,
     * so empty strings are sent as they are.
     */
    fun login(username: String, password: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true // Show loading before launching
                try {
                    //withContext(Dispatchers.IO) will create a new coroutine (with new or sharing existing thread) to execute and wait until it finished
                    withContext(Dispatchers.IO) {
                        val response = mRepository.login(username, password)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val data: BaseResponse? = response.body()
                                if (null == data) {
                                } else {
                                    if (data.success) {
                                        val loginResponse: LoginResponse =
                                            a_2.j(data, LoginResponse::class.java) as LoginResponse
                                        val token = loginResponse.token
                                        // The token is saved before userInfo is set, so an
                                        // observer reacting to userInfo runs after the save call
                                        // has returned. A null token leaves any stored token
                                        // untouched.
                                        token?.let {
                                            DataStoreUtils.saveSyncStringData("token", it)
                                        }
                                        // When the response lacks user info, userInfo keeps its
                                        // old value and no error is raised, so the screen gets no
                                        // signal from this login.
                                        loginResponse.userInfo?.let {
                                            userInfo.value = it
                                        }
                                    } else {
                                        errorMessage.value = "${data.message}"
                                    }
                                }
                            } else {
                                response.code()
                                if (response.code() == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        if (a_2.D(it, "it", this@LoginViewModel, it, "401")) {
                                            if (TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                errorMessage.value = "请先登录"
                                            } else {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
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
                    errorMessage.value = e.message
                } finally {
                    showDialog.value = false // Hide loading after launching
                }
            }
        }
    }

    /**
     * Mirrors login except for the request object; success stores the token and userInfo the same
     * way, so both login paths leave the same state behind.
     */
    fun weChatLogin(req: WeChatLoginRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true // Show loading before launching
                try {
                    //withContext(Dispatchers.IO) will create a new coroutine (with new or sharing existing thread) to execute and wait until it finished
                    withContext(Dispatchers.IO) {
                        val response = mRepository.weChatLogin(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val data: BaseResponse? = response.body()
                                if (null == data) {
                                } else {
                                    if (data.success) {
                                        val loginResponse: LoginResponse =
                                            a_2.j(data, LoginResponse::class.java) as LoginResponse
                                        val token = loginResponse.token
                                        token?.let {
                                            // Same "token" key as the password login, so whichever
                                            // login succeeds last decides the stored token.
                                            DataStoreUtils.saveSyncStringData("token", it)
                                        }
                                        loginResponse.userInfo?.let {
                                            userInfo.value = it
                                        }
                                    } else {
                                        errorMessage.value = "${data.message}"
                                    }
                                }
                            } else {
                                response.code()
                                if (response.code() == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        if (a_2.D(it, "it", this@LoginViewModel, it, "401")) {
                                            if (TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                errorMessage.value = "请先登录"
                                            } else {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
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
                    errorMessage.value = e.message
                } finally {
                    showDialog.value = false // Hide loading after launching
                }
            }
        }
    }
}
