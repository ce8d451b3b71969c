/*
 * Runs the speech screen's server requests and holds its current text-style settings. Each request
 * calls the repository on the IO dispatcher, then switches to Main to publish results or errors
 * through LiveData. launchRequest is the shared path for sensitiveHandle, limit and times.
 * guideQueryBody repeats the same steps but passes its result through AesEncode.desEncrypt into
 * guide. times chains into limit, so a successful times call is followed by a second request whose
 * Boolean lands in limit.
 */
package com.tornerex.diantu.ui.speech

import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.constraintlayout.core.state.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.diantu.data.bean.response.SpeechInteractiveResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.SensitiveHandleRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

@Suppress("PrivatePropertyName", "LocalVariableName", "FunctionName")
class SpeechInteractiveViewModel : BaseViewModel() {
    /**
     * Receives the boxed Boolean from limit(); it can be set to null when a successful response
     * carries no payload.
     */
    var limit = MutableLiveData<Boolean>()

    /**
     * Callers read and write this text-style state directly. The colors are ARGB ints from
     * Color.parseColor, so "#F83901" becomes the opaque value 0xFFF83901.
     */
    var currentTextSize: Int = 24
    var currentIsGradient: Boolean = true
    var currentTextColorDirection: Int = 2
    var currentGradientTextStartColor: Int = Color.parseColor("#F83901")
    var currentGradientTextEndColor: Int = Color.parseColor("#F9CF24")
    var currentTextType: String = "IPix"
    var currentFontDirection: String = ""
    var currentTextColor: Int = Color.parseColor("#FFFFFF")

    /**
     * Built on the first request and then reused for the life of the view model.
     */
    internal val mRepository: SpeechInteractiveRepository by lazy {
        SpeechInteractiveRepository()
    }

    var sensitiveErrorMsg = MutableLiveData<String>()
    fun sensitiveHandle(req: SensitiveHandleRequest) {
        // Shows the dialog. The checked text (the result's context) reaches successMessage only
        // when success is true.
        launchRequest(true, { mRepository.sensitiveHandle(req) }, SpeechInteractiveResponse::class.java) {
            successMessage.value = it?.context
        }
    }

    var guide = MutableLiveData<String>()
    fun guideQuery(req: GuideTypeRequest) {
        viewModelScope.launch { guideQueryBody(req) }
    }

    fun limit(req: UserIdRequestBody) {
        // javaObjectType gives java.lang.Boolean instead of the primitive boolean class, so the
        // value handed on and cast to T? is a boxed, nullable Boolean.
        launchRequest(false, { mRepository.limit(req) }, Boolean::class.javaObjectType) { limit.value = it }
    }

    fun times(req: UserIdRequestBody) {
        launchRequest(
            false,
            { mRepository.times(req) },
            Any::class.java
        ) {
            // The times payload is ignored; only its success triggers a fresh limit request with
            // the same user id body.
            limit(req)
        }
    }

    private suspend fun guideQueryBody(req: GuideTypeRequest) {
        // Unlike launchRequest, this path always shows the dialog, and the finally block always
        // hides it.
        showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                val response = mRepository.guideQuery(req)
                // LiveData values are set with .value, which must run on the main thread, so
                // handling moves back to Main after the network call.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A null body publishes nothing, so the user sees no result and no error,
                        // and the dialog is still hidden.
                        response.body()?.let {
                            if (it.success) {
                                guide.value = AesEncode.desEncrypt(it.result)
                            } else {
                                errorMessage.value = it.message.toString()
                            }
                        }
                    } else {
                        response.code()
                        if (401 == response.code()) {
                            // 更新 UI 或执行其他操作,这里登录过期
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            response.errorBody()?.let {
                                val errorText = stream2String(it)
                                // If the error body is not JSON or has no "code" key, JSONObject
                                // throws here, and the catch below reports that exception's
                                // message instead of errorText.
                                if ("401".contentEquals(JSONObject(errorText).getString("code"))) {
                                    //提示登录过期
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
                                    errorMessage.value = errorText
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine, for example when viewModelScope is
            // cleared, ends quietly instead of being shown as an error.
            throw e
        } catch (e: Throwable) {
            // A DNS failure is dropped without a message; only the finally block runs.
            if (e.message.toString().contains("Unable to resolve host")) {
                // 无法解析域名时不提示
            } else {
                errorMessage.value = e.message
            }
        } finally {
            showDialog.value = false
        }
    }

    // 在 IO 线程请求,回到主线程处理结果和错误
    private fun <T> launchRequest(
        isShowDialog: Boolean,
        request: suspend () -> Response<BaseResponse>,
        cls: Class<T>,
        success: (T?) -> Unit
    ) {
        // viewModelScope is cancelled when the view model is cleared, which cancels any request
        // still running here.
        viewModelScope.launch {
            if (isShowDialog) {
                showDialog.value = true
            }
            try {
                withContext(Dispatchers.IO) {
                    val response = request()
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // result is the AES-encrypted JSON of the payload
                                    @Suppress("UNCHECKED_CAST")
                                    success(a_2.j(it, cls) as T?)
                                } else {
                                    errorMessage.value = it.message.toString()
                                }
                            }
                        } else {
                            if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    val errorText = stream2String(it)
                                    if ("401".contentEquals(JSONObject(errorText).getString("code"))) {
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
                                        errorMessage.value = errorText
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (e.message.toString().contains("Unable to resolve host")) {
                    // 无法解析域名时不提示
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                // This runs on every exit, including errors and cancellation, but only hides a
                // dialog this call actually showed.
                if (isShowDialog) {
                    showDialog.value = false
                }
            }
        }
    }
}
