/*
 * Backs a device detail screen by turning repository calls into LiveData updates that the screen
 * observes. Most requests go through the base class launch helpers. Each helper gets a repository
 * call plus a success lambda, and for some a failure lambda, and these write into a matching
 * LiveData field. adRenew instead runs its own coroutine: the call runs on the IO dispatcher, and
 * it switches to Main before touching LiveData. The two download methods use Retrofit callbacks,
 * stream the body into a local file and publish the path with postValue.
 */
package com.tornerex.diantu.ui.device.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import com.tornerex.diantu.data.bean.request.DeviceConnectLog
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import com.tornerex.diantu.data.bean.request.EquipmentBindingSaveRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import com.tornerex.diantu.data.bean.response.DeviceAdResponse
import com.tornerex.diantu.data.bean.response.DeviceFileListResponse
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeviceDetailViewModel : BaseViewModel() {

    internal val mRepository: DeviceRepository by lazy {
        DeviceRepository()
    }

    /**
     * Atomic counter starting at zero, so reads and updates from different threads see consistent
     * values.
     */
    var isPlayingNum = AtomicInteger(0)
    var localPlaylist: MutableList<PlayListEntity> = mutableListOf()
    var carScreenList: List<Int> = listOf()

    /**
     * Replaced wholesale by deviceFileList with the list it receives, so observers get the new
     * list rather than a merge.
     */
    var deviceFileList = MutableLiveData<List<DeviceFileListResponse>>()


    /**
     * Receives the local path only after downloadVersionFile has fully written the file;
     * adsoftNewestPath plays the same role for downloadAdFile.
     */
    var softNewestPath: MutableLiveData<String> = MutableLiveData()
    var adsoftNewestPath: MutableLiveData<String> = MutableLiveData()
    var guide: MutableLiveData<String> = MutableLiveData()
    /**
     * Set by softNewest: the parsed response on success, while the failure string goes to
     * noNewVersion instead.
     */
    var softNewestResponse: MutableLiveData<SoftNewestResponse> = MutableLiveData()
    var noNewVersion: MutableLiveData<String> = MutableLiveData()

    //绑定成功
    var bindSuccess: MutableLiveData<String> = MutableLiveData()
    /**
     * Receives the failure string from equipmentBindingSave, the counterpart of bindSuccess.
     */
    var bindFailed: MutableLiveData<String> = MutableLiveData()

    //是否拥有设备
    var isEquipment: MutableLiveData<Int> = MutableLiveData()

    //设备广告模板信息
    var deviceAdResponse: MutableLiveData<DeviceAdResponse> = MutableLiveData()
    /**
     * Shows the dialog and runs the renewal call on the IO dispatcher. It then handles the result
     * on Main, because the branches assign LiveData with .value, which must happen on the main
     * thread. runCatching catches a thrown exception, so execution still reaches the line that
     * hides the dialog.
     */
    fun adRenew(req: AdRenewRequest) {
        viewModelScope.launch {
            showDialog.value = true
            runCatching {
                withContext(Dispatchers.IO) {
                    val response = mRepository.adRenew(req)
                    withContext<Unit>(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.run {
                                if (success) {
                                    // On success the result field is decrypted with AesEncode
                                    // before its type is checked.
                                    val msg = AesEncode.desEncrypt(result)
                                    if (msg is String) {

                                    } else {

                                    }
                                } else {
                                    message
                                }
                            }
                        } else {
                            // An HTTP 401 sets the expired-login message directly; for other codes
                            // the error body is read as text, and a body of exactly 401 is handled
                            // the same way.
                            when (response.code()) {
                                401 -> overtimeMessage.value = "登录过期或已在其它设备登录"
                                else -> {
                                    response.errorBody()?.let { ResponseBody ->
                                        if (stream2String(ResponseBody) == "401") {
                                            //本地存在登录信息
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info", ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                            }
                                        } else {
                                            stream2String(ResponseBody)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }.onFailure {
                if (it.message.toString().contains("Unable to resolve host")) {
                    it.message
                } else {
                    it.message
                }
            }
            // Placed after runCatching, so the dialog is hidden after success, an HTTP error or a
            // thrown exception alike.
            showDialog.value = false
        }
    }

    /**
     * 设备广告模板
     */
    fun deviceAd(
        req: DeviceAdRequest,
    ) {
        // The success value arrives as a JSON string and is parsed with Gson into DeviceAdResponse
        // before being published.
        launchWithComposeWithBaseResponse<String>(true, { mRepository.deviceAd(req) }, {
            deviceAdResponse.value = Gson().fromJson(it, DeviceAdResponse::class.java)
        })
    }


    /**
     * 上传设备连接日志
     */
    fun deviceConnectLog(req: DeviceConnectLog) {
        launchWithComposeWithBaseResponse<String>(true, { mRepository.deviceConnectLog(req) }, {})
    }

    /**
     * 设备文件列表
     */
    fun deviceFileList(req: DeviceFileListRequestBody) {
        // Passes false as the first helper argument, where deviceAd, deviceConnectLog and
        // guideQuery pass true; the delivered list replaces deviceFileList.
        launchWithComposeWithBaseResponseList(false, { mRepository.deviceFileList(req) }, {
            deviceFileList.value = it
        })
    }

    /**
     * 下载广告模板文件
     * @param fileUrl 远程url地址
     * @param localPath 本地存储地址
     */
    fun downloadAdFile(fileUrl: String, localPath: String) = run {
        // enqueue is asynchronous, so this returns at once, and the file at localPath is complete
        // only once onResponse finishes copying.
        mRepository.downloadFile(fileUrl)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        // Retrofit gives a null body for a non-2xx response, in which case nothing
                        // is written or posted. use closes the stream even if the copy throws, and
                        // postValue works from any thread.
                        response.body()?.let { body ->
                            File(localPath).outputStream().use { out -> body.byteStream().copyTo(out) }
                            adsoftNewestPath.postValue(localPath)
                        }
                    } catch (e: IOException) {
                        // An IOException mid-copy can leave a partial file, so it is deleted, and
                        // no path is posted.
                        File(localPath).delete()
                    }
                }

                // A network failure leaves adsoftNewestPath unchanged.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
    }

    /**
     * 下载版本文件
     * @param fileUrl 远程url地址
     * @param localPath 本地存储地址
     */
    fun downloadVersionFile(fileUrl: String, localPath: String) = run {
        // Shown before the request and hidden in both onResponse and onFailure, so it closes
        // whether the request completes or not.
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        response.body()?.let { body ->
                            File(localPath).outputStream().use { out -> body.byteStream().copyTo(out) }
                            softNewestPath.postValue(localPath)
                        }
                    } catch (e: IOException) {
                        File(localPath).delete()
                    }
                    // Reached after the try/catch, so the dialog is also hidden for a null body or
                    // a copy that threw IOException.
                    showDialog.postValue(false)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    showDialog.postValue(false)
                }
            })
    }

    /**
     * 获取最新版本
     */
    fun softNewest(req: SoftNewestRequest) {
        // Uses the overload with named isShowDialog = false; the success JSON becomes a
        // SoftNewestResponse, and the failure string goes to noNewVersion.
        launchWithComposeWithBaseResponse<String>({ mRepository.softNewest(req) }, {
            softNewestResponse.value = Gson().fromJson(it, SoftNewestResponse::class.java)
        }, {
            noNewVersion.value = it
        }, isShowDialog = false)
    }

    /**
     *查询设备是否存在
     */
    fun equipmentBindingCheck(req: DeviceNumberRequest) {
        // the answer is an EquipmentBindingCheckResponse, as EquipmentBindingCheckResponseHandler reads it
        viewModelScope.launch { EquipmentBindingCheckStart(true, this@DeviceDetailViewModel, this@DeviceDetailViewModel, req)() }
    }

    fun equipmentBindingSave(req: EquipmentBindingSaveRequest) {
        // Success and failure strings go to separate LiveData so the screen can react to each
        // outcome on its own, with the dialog shown during the call.
        launchWithComposeWithBaseResponse<String>({ mRepository.equipmentBindingSave(req) }, {
            bindSuccess.value = it
        }, {
            bindFailed.value = it
        }, isShowDialog = true)
    }

    fun guideQuery(req: GuideTypeRequest) {
        // The guide text is published exactly as returned, without parsing.
        launchWithComposeWithBaseResponse<String>(true, { mRepository.guideQuery(req) }, {
            guide.value = it
        })
    }

}
