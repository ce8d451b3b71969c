/*
 * Loads guide content for an ad web view and exposes it through LiveData. guideQuery fetches guide
 * data on IO, switches to Main, and either decrypts the result into guide or reports errors
 * through the inherited errorMessage and overtimeMessage. downloadHtmlFile saves a remote HTML
 * file to a local path and publishes that path in guideHtml. Both methods set showDialog to true
 * before the request and to false when it ends.
 */
package com.tornerex.diantu.ui.founds.ad

import java.io.File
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
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdWebviewViewModel : BaseViewModel() {

    private val mRepository: AdWebviewRepository by lazy {
        AdWebviewRepository()
    }
    /**
     * Holds the decrypted result of the last successful guideQuery.
     */
    var guide = MutableLiveData<String>()
    /**
     * Holds the local file path written by downloadHtmlFile.
     */
    var guideHtml = MutableLiveData<String>()

    fun guideQuery(req: GuideTypeRequest) {
        viewModelScope.launch {
            // The outer Main context lets showDialog and the other LiveData be set with value;
            // only the repository call runs on IO.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.guideQuery(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                // A null body sets no LiveData here, but finally still hides the
                                // dialog.
                                response.body()?.let { baseResponse ->
                                    if (baseResponse.success) {
                                        guide.value = AesEncode.desEncrypt(baseResponse.result)
                                    } else {
                                        errorMessage.value = baseResponse.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                // An HTTP 401 status sets both the overtime and error messages to
                                // the same fixed text.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // For other non-success codes the error body text decides the
                                    // outcome. Text containing "401" is treated as a login problem
                                    // and is split on whether stored user_info is empty. Any other
                                    // text is shown as the error.
                                    val responseBody = response.errorBody()
                                    responseBody?.let {
                                        val errorText = stream2String(it)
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
                    // The else covers only the assignment below. So host-resolution failures set
                    // no error, while every other throwable posts its message.
                    if (e.message.toString().contains("Unable to resolve host")){
                        e.message
                    }else
                    errorMessage.value = e.message
                } finally {
                    // Runs after success, failure or exception, so the dialog is always dismissed.
                    showDialog.value = false
                }
            }
        }
    }


    /**
     * description 下载 HTML 文件到本地路径（已存在则不覆盖）
     */
    fun downloadHtmlFile(fileUrl: String, localPath: String) {
        // postValue is used because it is safe from any thread, unlike setting value.
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (!response.isSuccessful) {
                        errorMessage.postValue(response.message())
                        return
                    }
                    val byteArray = response.body()?.bytes()
                    // An existing file is kept as it is. A null body writes an empty file.
                    if (!File(localPath).exists()) {
                        File(localPath).writeBytes(byteArray ?: ByteArray(0))
                    }
                    // The path is published whether the file was just written or already existed.
                    guideHtml.value = localPath
                } catch (e: Exception) {
                    errorMessage.postValue(e.message)
                    e.printStackTrace()
                } finally {
                    showDialog.postValue(false)
                }
            }

            // Transport failures such as no connection end here, report the message and hide the
            // dialog.
            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                errorMessage.postValue(throwable.message)
                showDialog.postValue(false)
            }
        })
    }

}
