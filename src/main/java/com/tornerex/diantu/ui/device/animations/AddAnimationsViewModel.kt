/*
 * Backs the add-animation screen: it uploads a file for a device, downloads a picture to a local
 * path and fetches a page of scrawl records, all through one lazily created
 * AddAnimationsRepository. Results reach the UI only through LiveData: scrawlList and total for
 * paging, downloadSuccess for a finished download, and the inherited successMessage, errorMessage,
 * overtimeMessage, noNetworkMessage and showDialog for status. Paging runs its request on the IO
 * dispatcher and switches back to Main for every LiveData write, while the download uses a
 * Retrofit callback instead of a coroutine.
 */
package com.tornerex.diantu.ui.device.animations

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.bumptech.glide.d_2
import androidx.constraintlayout.core.state.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 添加动画
 */
class AddAnimationsViewModel : BaseViewModel() {
    /**
     * Created on first use, and the same instance then serves all three requests.
     */
    private val mRepository: AddAnimationsRepository by lazy { AddAnimationsRepository() }
    /**
     * Record count from the last successful page reply; it stays 0 until one arrives and is left
     * unchanged by a failed request.
     */
    var total = 0
    /**
     * Each page's records replace the previous value rather than being appended; a reply whose
     * records are null leaves the old list in place.
     */
    var scrawlList = MutableLiveData<List<ScrawlResponse>>()
    var downloadSuccess = MutableLiveData<GraffitiEntity>()
    /**
     * Each of the three callbacks passed sets successMessage to "1", so observers get the same
     * value whichever one launchWithCompose runs.
     */
    fun deviceFileSave(file: MultipartBody.Part, deviceId: String, num: Int) {
        launchWithCompose({
            mRepository.deviceFileSave(file, deviceId, num)
        }, {
            successMessage.value = "1"
        }, {
            successMessage.value = "1"
        }, {
            successMessage.value = "1"
        })
    }

    /**
     * 下载图片
     */
    fun downloadPicture(
        fileUrl: String,
        localPath: String,
        width: Int = 16,
        height: Int = 16,
    ) {
        // enqueue runs the request asynchronously: transport failures reach onFailure and HTTP
        // replies reach onResponse. Status updates use postValue, which may be called from any
        // thread.
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                errorMessage.postValue(t.message)
                showDialog.postValue(false)
            }

            // Retrofit calls onResponse for any HTTP status. For a non-2xx reply body() is null,
            // so such a reply is reported as an error before the write below.
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>,
            ) {
                try {
                    if (!response.isSuccessful || response.body() == null) {
                        errorMessage.postValue(response.message())
                        showDialog.postValue(false)
                        return
                    }
                    d_2.w(localPath)
                    val bs: ByteArray? = response.body()?.bytes()
                    d_2.B(localPath, bs)
                    // Uses setValue, unlike the postValue calls around it, so this line must run
                    // on the main thread. With the default size the entity carries localPath with
                    // width 16 and height 16.
                    downloadSuccess.value = GraffitiEntity(compressPath = localPath, width = width, height = height)
                } catch (e: Exception) {
                    errorMessage.postValue(e.message)
                    showDialog.postValue(false)
                    e.printStackTrace()
                }
            }
        })
    }

    public fun scrawlPage(req: PaggingScrawRequestBody) {
        var isShowDialog = false
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    // The request runs on IO, and the inner switch back to Main is needed because
                    // every LiveData write below uses setValue.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.scrawlPage(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.run {
                                    if (this.success) {
                                        val scrawlPaggingResponse =
                                            a_2.j(this, ScrawlPaggingResponse::class.java) as ScrawlPaggingResponse
                                        total = scrawlPaggingResponse.total
                                        scrawlPaggingResponse.records?.run {
                                            scrawlList.value = this
                                        }
                                    } else {
                                        errorMessage.value = this.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // A plain 401 status always counts as an expired session and sets
                                // both overtimeMessage and errorMessage.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.run {
                                        // error body reports an expired login ("401")
                                        if (a_2.D(this, "it", this@AddAnimationsViewModel, this, "401")) {
                                            // A non-empty stored user_info means a session existed
                                            // and has lapsed. An empty one means nobody is logged
                                            // in, so only the please-log-in message is sent.
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body is read with stream2String and
                                            // its text becomes the error message.
                                            val stream2String = stream2String(this)
                                            errorMessage.value = stream2String
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (e: Throwable) {
                    // Exceptions thrown inside the nested contexts land here. A message mentioning
                    // an unresolved host goes to noNetworkMessage. Everything else goes to
                    // errorMessage, and a null message becomes the text "null", which never
                    // matches that check.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }
}
