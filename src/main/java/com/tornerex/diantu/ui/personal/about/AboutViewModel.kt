/*
 * Serves an About screen through three request flows that show the inherited showDialog flag while
 * they run and report failures through the inherited errorMessage and overtimeMessage. newVersion
 * fetches version data on a coroutine and publishes an object cast to NewVersionResponse.
 * guideQuery fetches guide data and passes its result through AesEncode.desEncrypt. When that
 * yields a String, guideQuery hands it to downloadHtmlFile as a URL. downloadHtmlFile writes the
 * downloaded bytes to localPath and publishes that path in rulesHtml or rules2Html, so observers
 * receive a file path rather than HTML text.
 */
package com.tornerex.diantu.ui.personal.about

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ApptypeRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.response.NewVersionResponse
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutViewModel : BaseViewModel() {

    /**
     * Created on first access and shared by all three request flows.
     */
    internal val mRepository: AboutRepository by lazy {
        AboutRepository()
    }

    /**
     * Set only on the main thread, and only after a successful HTTP response whose body has
     * success set to true.
     */
    var newVersionResponse = MutableLiveData<NewVersionResponse>()
    /**
     * Receives localPath when the download type is 4.
     */
    var rulesHtml = MutableLiveData<String>()
    /**
     * Receives localPath for any type other than 4, for example 3 or 5.
     */
    var rules2Html = MutableLiveData<String>()

    /**
     * Enqueues the request and returns immediately. Retrofit calls either onFailure or onResponse,
     * and each of them clears showDialog, so the flag set just below is reset once per download.
     */
    fun downloadHtmlFile(fileUrl: String, localPath: String, type: Int) {
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    errorMessage.postValue(t.message)
                    showDialog.postValue(false)

                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        // Returning here still runs the finally block, so the dialog is cleared
                        // for a non-2xx status as well.
                        if (!response.isSuccessful) {
                            errorMessage.postValue(response.message())
                            return
                        }
                        // bs is null when the response has no body, and it is handed on unchanged.
                        val bs = response.body()?.bytes()
                        // Replace any existing file at the target path
                        if (d_2.w(localPath)) {
                            d_2.o(localPath)
                        }
                        d_2.B(localPath, bs)
                        // setValue must run on the main thread, where Retrofit delivers Android
                        // callbacks by default. With guideType 4 the path goes to rulesHtml; with
                        // guideType 2 it goes to rules2Html.
                        if (4 == type) rulesHtml.value = localPath else rules2Html.value = localPath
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
     * The guideType of req becomes the download type, so it decides which LiveData field later
     * receives localPath.
     */
    fun guideQuery(req: GuideTypeRequest, localPath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // The repository call runs on the IO dispatcher, then control switches back to
                    // Main because the LiveData fields below are assigned with value.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.guideQuery(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    // When success is false the server message is converted with
                                    // toString, so a null message shows as the text "null".
                                    if (it.success) {
                                        (AesEncode.desEncrypt(it.result) as? String)?.let { s ->
                                            downloadHtmlFile(s, localPath, req.guideType)
                                        }
                                    } else errorMessage.value = it.message.toString()
                                }
                            } else {
                                response.code()
                                // A 401 status sets overtimeMessage and errorMessage to the same
                                // fixed text.
                                if (401 == response.code()) {
                                    overtimeMessage.value =
                                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    errorMessage.value =
                                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                } else {
                                    response.errorBody()?.let {
                                        // For other error statuses, the result of a_2.D decides
                                        // the message. If it is true and the stored "user_info"
                                        // string is non-empty, the same fixed pair as for 401 is
                                        // set. If it is true and that string is empty, a different
                                        // fixed message is shown. Otherwise the error body is read
                                        // with stream2String.
                                        if (a_2.D(it, "it", this@AboutViewModel, it, "401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value =
                                                    "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                                errorMessage.value =
                                                    "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                            } else {
                                                errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                                            }
                                        } else {
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    // Any throwable raised by the request or the handling above ends up here, and
                    // its message, possibly null, becomes the error.
                    errorMessage.value = if (throwable.message.toString().contains("Unable to resolve host")
                    ) throwable.message else throwable.message
                } finally {
                    // Runs on Main after the inner blocks finish, so the dialog closes on success,
                    // on error and on exception alike.
                    showDialog.value = false
                }
            }
        }
    }


    /**
     * Follows the same status and error handling as guideQuery, but a successful result fills
     * newVersionResponse instead of starting a download.
     */
    fun newVersion(req: ApptypeRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.newVersion(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // If the value from a_2.j is not a NewVersionResponse, the
                                        // as cast throws ClassCastException. The catch block below
                                        // then turns it into an error message.
                                        newVersionResponse.value =
                                            a_2.j(it, NewVersionResponse::class.java) as NewVersionResponse
                                    } else errorMessage.value = it.message.toString()
                                }
                            } else {
                                response.code()
                                if (401 == response.code()) {
                                    overtimeMessage.value =
                                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    errorMessage.value =
                                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                } else {
                                    response.errorBody()?.let {
                                        if (a_2.D(it, "it", this@AboutViewModel, it, "401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value =
                                                    "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                                errorMessage.value =
                                                    "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                            } else {
                                                errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                                            }
                                        } else {
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    errorMessage.value = if (throwable.message.toString().contains("Unable to resolve host")
                    ) throwable.message else throwable.message
                } finally {
                    showDialog.value = false
                }
            }
        }
    }
}
