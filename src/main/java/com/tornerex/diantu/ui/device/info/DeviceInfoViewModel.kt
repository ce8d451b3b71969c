/*
 * Fetches the newest software information and downloads a file to local storage, publishing the
 * results through LiveData for the UI. Both request methods turn on the inherited showDialog
 * before the work starts and turn it off when it ends. Problems are reported through errorMessage,
 * and softNewest also sets overtimeMessage when the session has expired. downloadFile uses a
 * Retrofit callback and publishes with postValue. softNewest runs the request on the IO dispatcher
 * inside viewModelScope and switches to Main to set values directly.
 */
package com.tornerex.diantu.ui.device.info

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import com.bumptech.glide.d_2
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeviceInfoViewModel : BaseViewModel() {
    /**
     * Lazy, so the repository is created on first use by either request method.
     */
    private val mRepository by lazy {
        DeviceInfoRepository()
    }
    var softNewestResponse = MutableLiveData<SoftNewestResponse>()
    var softNewestPath = MutableLiveData<String>()
    /**
     * Writes the body to localPath only on a 2xx response. The finally block clears showDialog on
     * every path through onResponse, even after the early return for an unsuccessful response.
     */
    fun downloadFile(fileUrl: String, localPath: String) {
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                errorMessage.postValue(t.message)
                showDialog.postValue(false)
            }

            override fun onResponse(
                call: Call<ResponseBody>, response: Response<ResponseBody>
            ) {
                try {
                    if (!response.isSuccessful) {
                        errorMessage.postValue(response.message())
                        return
                    }
                    // Replace any previous file at the target path
                    if (d_2.w(localPath)) {
                        d_2.o(localPath)
                    }
                    // The whole body is read into memory at once; a null body leaves bytes null,
                    // and that null is passed on unchanged.
                    val bytes: ByteArray? = response.body()?.bytes()
                    d_2.B(localPath, bytes)
                    softNewestPath.postValue(localPath)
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
     * Each call launches its own coroutine. The dialog is shown on Main before the request starts.
     */
    fun softNewest(req: SoftNewestRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                runCatching {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.softNewest(req)
                        withContext(Dispatchers.Main) {
                            // A 2xx response whose success flag is false reports the body's
                            // message instead; a null body publishes nothing.
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        softNewestResponse.value =
                                            a_2.j(it, SoftNewestResponse::class.java) as SoftNewestResponse
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                // HTTP 401 is treated as an expired session and sets both
                                // overtimeMessage and errorMessage to the same fixed text.
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        if (a_2.D(it, "it", this@DeviceInfoViewModel, it, "401")) {
                                            // A non-empty stored user_info means the user had
                                            // logged in, so an expired-session message is shown;
                                            // otherwise a login-required message is shown.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body is converted to a string and
                                            // shown as it is.
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onFailure {
                    // Host resolution failures are not reported to the user
                    if (it.message.toString().contains("Unable to resolve host")) {
                        it.message
                    } else {
                        errorMessage.value = it.message
                    }
                }.run {
                    // run executes after onFailure whether the request succeeded or threw, so the
                    // dialog is always hidden.
                    showDialog.value = false
                }
            }
        }
    }
}
