/*
 * Fetches guide HTML for the splash screen. guideQuery asks SplashRepository for a guide entry and
 * decodes its result with AesEncode.desEncrypt into a URL. It passes that URL to downloadHtmlFile,
 * which saves the body at localPath and publishes the path on rulesHtml or rules2Html, depending
 * on the guide type. Progress and failures go out through the inherited showDialog, errorMessage
 * and overtimeMessage.
 */
package com.tornerex.diantu.ui.splash

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class SplashViewModel:BaseViewModel() {

    /**
     * The repository is created on first use and then shared by both requests.
     */
    private val mRepository by lazy {
        SplashRepository()
    }

    /**
     * Receives localPath after a successful download of a type 4 guide.
     */
    var rulesHtml: MutableLiveData<String> = MutableLiveData()
    /**
     * Receives localPath after a successful download of any guide type other than 4.
     */
    var rules2Html: MutableLiveData<String> = MutableLiveData()

    /**
     * 下载指引文件
     */
    fun downloadHtmlFile(
        fileUrl: String,
        localPath: String,
        type: Int
    )  {
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                errorMessage.postValue(t.message)
                showDialog.postValue(false)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    if (!response.isSuccessful) {
                        errorMessage.postValue("${response.code()} ${response.message()}")
                        return
                    }
                    val responseBody = response.body()
                    // bytes() reads the whole body into memory; a null body ends up as an empty
                    // file.
                    val writtenToDisk = responseBody?.bytes()
                    // replace any existing file at localPath
                    if (File(localPath).exists()) {
                        File(localPath).delete()
                    }
                    // writeBytes creates or truncates the file; the parent directory must already
                    // exist, or the exception is caught below.
                    File(localPath).writeBytes(writtenToDisk ?: ByteArray(0))
                    // For example, guideType 4 publishes localPath on rulesHtml, while guideType 3
                    // publishes it on rules2Html.
                    if (4 == type) {
                        // setValue is only allowed on the main thread, so this relies on Retrofit
                        // delivering the callback there, as it does on Android by default.
                        rulesHtml.value = localPath
                    } else {
                        rules2Html.value = localPath
                    }
                } catch (e: Exception) {
                    errorMessage.postValue(e.message)
                    e.printStackTrace()
                } finally {
                    // This also runs after the early return on an unsuccessful response, so the
                    // dialog is hidden on every path through onResponse.
                    showDialog.postValue(false)
                }
            }
        })
    }

    fun guideQuery(req: GuideTypeRequest, localPath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // Only the network call runs on IO; the results are handled back on Main
                    // because the LiveData updates use setValue.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.guideQuery(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        val url = AesEncode.desEncrypt(it.result)
                                        // If desEncrypt returns null, nothing is downloaded and no
                                        // error is shown.
                                        url?.let { it1 ->
                                            downloadHtmlFile(
                                                it1, localPath, req.guideType
                                            )
                                        }
                                    } else {
                                        errorMessage.value = "${it.message}"
                                    }
                                }
                            } else {
                                val errorCode = response.code()
                                // An HTTP 401 always reports an expired session, whether or not a
                                // user is cached.
                                if (401 == errorCode) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value =
                                        "登录过期或已在其它设备登录"
                                } else {
                                    // Other error codes read the error body text, which decides
                                    // between the session messages and showing the raw text.
                                    response.errorBody()?.let {
                                        val error = stream2String(it)
                                        //token过期
                                        if (error.contains("401")) {
                                            //手机存在登录缓存用户才显示过期
                                            val userJsonString: String =
                                                DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(userJsonString)) {
                                                overtimeMessage.value =
                                                    "登录过期或已在其它设备登录"
                                                errorMessage.value =
                                                    "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value =
                                                    "请先登录"
                                            }
                                        } else {
                                            errorMessage.value =
                                                error
                                        }
                                    }

                                }
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    // Rethrowing keeps coroutine cancellation working instead of turning it into
                    // an error message.
                    throw e
                } catch (e: Throwable) {
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }
    }
}
