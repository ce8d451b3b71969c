/*
 * Issues the connect screen's server requests through ConnectRepository and publishes each outcome
 * to LiveData fields that the UI observes. The coroutine requests (deviceAd, equipmentActivate,
 * guideQuery, softNewest, productList) run in viewModelScope. Most of them raise the inherited
 * showDialog flag before the call and clear it afterwards, then branch on HTTP success, the body's
 * success flag and the body's reset code. Some results are passed through AesEncode.desEncrypt and
 * accepted only if they have the expected runtime type. The two downloads use Retrofit callbacks
 * instead, stream the body into a local file and post the path when the copy is done. Login expiry
 * goes to the inherited overtimeMessage, and other failures go to per-feature error LiveData or to
 * the shared error LiveData.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import com.tornerex.diantu.data.bean.request.EquipmentActivateRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import com.tornerex.diantu.data.bean.response.DeviceAdResponse
import com.tornerex.diantu.data.bean.response.ProductResponse
import com.tornerex.diantu.data.bean.response.SoftNewestResponse
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.IOException

class ConnectViewModel : BaseViewModel() {

    /**
     * Created on first access, so every request in this ViewModel shares one repository instance.
     */
    val mRepository by lazy {
        ConnectRepository()
    }

    /**
     * Receives the decrypted activation result, and only when desEncrypt returns a String.
     */
    var equipmentActivateSuccess = MutableLiveData<String>()
    /**
     * Posts an empty string for server-side rejections and the throwable's message for request
     * failures, so observers cannot rely on the text being meaningful.
     */
    var equipmentActivateError = MutableLiveData<String>()

    //检查更新的dto
    var softNewestResponse = MutableLiveData<SoftNewestResponse>()

    /**
     * Set by downloadFile only after the whole body has been written to the given path.
     */
    var softNewestPath = MutableLiveData<String>()

    //产品类型
    var productList = MutableLiveData<List<ProductResponse>>()
    /**
     * Holds the same four shortName values that productList() uses as its filter.
     */
    var productStringList: List<String> = mutableListOf("Car Screen", "Pixel pack", "LED_BLE", "LED_WIFI")

    //引导关键字
    var guide = MutableLiveData<String>()
    /**
     * Posted with an empty string only when the decrypted product list has no elements at all, not
     * when filtering leaves nothing.
     */
    var productEmpty = MutableLiveData<String>()

    /**
     * Holds the raw result object from deviceAd. Unlike the activation and product results, it is
     * not decrypted.
     */
    var deviceAdResponse = MutableLiveData<DeviceAdResponse>()
    var deviceAdError = MutableLiveData<String>()
    /**
     * Set by downloadAdFile once the file copy finishes.
     */
    var adsoftNewestPath = MutableLiveData<String>()

    /**
     * 查询设备对应的AD引导
     */
    fun deviceAd(req: DeviceAdRequest) {
        // viewModelScope runs on the main thread, which is why showDialog.value and
        // overtimeMessage.value can be assigned directly in this block.
        viewModelScope.launch {
            runCatching {
                // The flag is raised inside runCatching. Both the onSuccess and the onFailure
                // branch lower it, so the dialog is cleared whichever way the call ends.
                showDialog.value = true
                mRepository.deviceAd(req)
            }.onSuccess {
                showDialog.value = false
                if (it.isSuccessful) {
                    if (it.body()?.success == true) {
                        deviceAdResponse.postValue(it.body()?.result)
                    } else {
                        // A reset of 1 routes to the login-expired message. Any other value,
                        // including null, falls through to an empty error.
                        when (it.body()?.reset) {
                            1 -> {
                                //需要登录
                                overtimeMessage.value = it.body()?.message
                            }

                            else -> {
                                deviceAdError.postValue("")
                            }
                        }
                    }
                } else {
                    // The error body is read on the IO dispatcher because string() consumes the
                    // response stream, and that stream can be read only once.
                    val errorJson = withContext(Dispatchers.IO) {
                        it.errorBody()?.string()
                    }
                    try {
                        val gson = Gson()
                        val type = object : TypeToken<BaseResponse<DeviceAdResponse>>(){}.type
                        // Gson returns null for a null input string, so a missing error body
                        // leaves baseResponse null and ends in the else branch.
                        val baseResponse: BaseResponse<DeviceAdResponse>? = gson.fromJson(errorJson, type)
                        when (baseResponse?.reset) {
                            1 -> {
                                //需要登录
                                overtimeMessage.value = baseResponse?.message
                            }

                            else -> {
                                deviceAdError.postValue("")
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        deviceAdError.postValue("")
                    }
                }
            }.onFailure {
                showDialog.value = false
                deviceAdError.postValue("${it.message}")
            }
        }
    }

    /**
     * Runs asynchronously through enqueue rather than in a coroutine, so the caller gets no
     * completion signal apart from softNewestPath or error.
     */
    fun downloadFile(fileUrl: String, localPath: String) {
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // With no body, for example on a non-2xx response, the method returns without
                // posting anything.
                val body = response.body() ?: return
                //把下载内容写入本地文件
                try {
                    // Opening the output stream truncates any existing file at localPath, and
                    // use() closes both streams even if copyTo throws part-way.
                    File(localPath).outputStream().use { output -> body.byteStream().use { it.copyTo(output) } }
                } catch (e: IOException) {
                    error.postValue("${e.message}")
                    return
                }
                // Reached only when the copy completed without an IOException.
                softNewestPath.postValue(localPath)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                error.postValue("${t.message}")
            }
        })
    }

    fun downloadAdFile(fileUrl: String, localPath: String) {
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // With no body, nothing is posted to either adsoftNewestPath or error.
                val body = response.body() ?: return
                //把下载内容写入本地文件
                File(localPath).outputStream().use { output -> body.byteStream().use { it.copyTo(output) } }
                // Posted after the copy completes.
                adsoftNewestPath.postValue(localPath)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                error.postValue("${t.message}")
            }
        })
    }

    fun adRenew(req: AdRenewRequest) {
        viewModelScope.launch {
            adRenewCoroutine(true, req)
        }
    }

    /**
     * The dialog is optional so that callers can renew silently. The finally block makes sure a
     * dialog that was shown is always hidden, even on an exception.
     */
    private suspend fun adRenewCoroutine(isShowDialog: Boolean, req: AdRenewRequest) {
        if (isShowDialog) {
            showDialog.value = true//开启对话框
        }
        //进行网络请求
        try {
            // The request runs on IO. Handling is switched back to Main because
            // handleAdRenewResponse assigns LiveData.value, which must happen on the main thread.
            withContext(Dispatchers.IO) {
                val response = mRepository.adRenew(req)
                withContext(Dispatchers.Main) {
                    response.let {
                        handleAdRenewResponse(it)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Every throwable is swallowed. Both branches are empty, so a failed renewal produces
            // no message and no error LiveData update.
            when {
                throwable.message.toString().contains("Unable to resolve host") -> {
                    //无法连接到服务器，不做提示
                }

                else -> {
                    //其它网络异常，不做提示
                }
            }
        } finally {
            if (isShowDialog) {
                showDialog.value = false//关闭对话框
            }
        }
    }

    /**
     * Uses an out-projected BaseResponse<*> so that any typed renewal response can be passed in.
     * Only the success flag and the result of the body are read.
     */
    private fun handleAdRenewResponse(response: Response<out BaseResponse<*>>) {
        if (response.isSuccessful) { // 请求成功
            val baseResponse = response.body()
            baseResponse?.let {
                if (it.success) {//响应数据成功
                    val dataDesString = AesEncode.desEncrypt(it.result)
                }
            }

        } else {
            val responseCode = response.code()//响应的错误码
            //返回401:token过期
            if (401 == response.code()) {
                overtimeMessage.value = "登录过期或已在其它设备登录"
            } else {
                val errorBody = response.errorBody()
                errorBody?.let {
                    val errorString = stream2String(errorBody)//获取错误信息内容
                    // This is a substring test on the error text. A body such as {"code":401}
                    // matches, and so does any body that contains those three digits anywhere.
                    if ("401" in errorString) {//出现错误码401的处理
                        //用户信息缓存
                        val userJson = DataStoreUtils.readStringData("user_info", "")
                        // TextUtils.isEmpty is true for both null and an empty string, so the
                        // expiry message appears only when a cached user_info entry exists.
                        if (!TextUtils.isEmpty(userJson)) {
                            //登录过期或已在其它设备登录
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        stream2String(errorBody)
                    }
                }
            }
        }
    }

    /**
     * Same flow as deviceAd, except that a successful result is decrypted before it is posted.
     */
    fun equipmentActivate(req: EquipmentActivateRequest) {
        viewModelScope.launch {
            runCatching {
                showDialog.value = true
                mRepository.equipmentActivate(req)
            }.onSuccess {
                showDialog.value = false
                if (it.isSuccessful) {
                    if (it.body()?.success == true) {
                        // The body is non-null here, because the success check above only passes
                        // for a non-null body.
                        val dataDesString = AesEncode.desEncrypt(it.body()!!.result)
                        dataDesString?.let {
                            // A decrypted value of any other type is dropped silently, and no
                            // success or error is posted.
                            if (it is String) {
                                equipmentActivateSuccess.postValue(it)
                            }
                        }
                    } else {
                        when (it.body()?.reset) {
                            1 -> {
                                //需要登录
                                overtimeMessage.value = it.body()?.message
                            }

                            else -> {
                                equipmentActivateError.postValue("")
                            }
                        }
                    }
                } else {
                    val errorJson = withContext(Dispatchers.IO) {
                        it.errorBody()?.string()
                    }
                    try {
                        val gson = Gson()
                        // The error body is parsed only to read reset and message. The String type
                        // argument is not used for the payload.
                        val type = object : TypeToken<BaseResponse<String>>(){}.type
                        val baseResponse: BaseResponse<String>? = gson.fromJson(errorJson, type)
                        when (baseResponse?.reset) {
                            1 -> {
                                //需要登录
                                overtimeMessage.value = baseResponse?.message
                            }

                            else -> {
                                equipmentActivateError.postValue("")
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        equipmentActivateError.postValue("")
                    }
                }
            }.onFailure {
                showDialog.value = false
                equipmentActivateError.postValue("${it.message}")
            }
        }
    }

    /**
     * Unlike the other requests, this one does no reset handling, so even a login-expiry rejection
     * is reported through the shared error LiveData.
     */
    fun guideQuery(req: GuideTypeRequest) {
        viewModelScope.launch {
            runCatching {
                showDialog.value = true
                mRepository.guideQuery(req)
            }.onSuccess {
                showDialog.value = false
                if (it.isSuccessful) {
                    if (it.body()?.success == true) {
                        val dataDesString = AesEncode.desEncrypt(it.body()!!.result)
                        if (dataDesString is String) {
                            guide.postValue(dataDesString)
                        }
                    } else {
                        error.postValue("${it.body()?.message}")
                    }
                } else {
                    // Response.message() is the HTTP status text, not the server's message field.
                    error.postValue("${it.message()}")
                }
            }.onFailure {
                showDialog.value = false
                error.postValue("${it.message}")
            }
        }
    }

    /**
     * Runs without the loading dialog, so the update check happens silently unless it fails.
     */
    fun softNewest(req: SoftNewestRequest) {
        viewModelScope.launch {
            runCatching {
                mRepository.softNewest(req)
            }.onSuccess {
                if (it.isSuccessful) {
                    if (it.body()?.success == true) {
                        softNewestResponse.postValue(it.body()?.result)
                    } else {
                        error.postValue("${it.body()?.message}")
                    }
                } else {
                    error.postValue("${it.message()}")
                }
            }.onFailure {
                error.postValue("${it.message}")
            }
        }
    }

    fun productList() {
        viewModelScope.launch {
            runCatching {
                showDialog.value = true
                mRepository.productList()
            }.onSuccess {
                showDialog.value = false
                if (it.isSuccessful) {
                    if (it.body()?.success == true) {
                        val dataDesString = AesEncode.desEncrypt(it.body()!!.result)
                        dataDesString?.let {
                            // The decrypted result must be a MutableList. Any other type, or null,
                            // leaves every LiveData untouched.
                            if (it is MutableList<*>) {
                                if (it.size > 0) {
                                    LogUtils.wtf("解析前：ad:${it}")

                                    //去对方提供的json列表数据与实现的接口shortName比较，如果同名的保留下来，并制作特定数据
                                    val productResponseList = GsonUtils.fromJson<MutableList<ProductResponse>>(
                                        GsonUtils.toJson(it),
                                        GsonUtils.getListType(ProductResponse::class.java)
                                    )
                                    //只保留应用支持的设备类型
                                    val stringList =
                                        productResponseList.filter { it.shortName == "Car Screen" || it.shortName == "Pixel pack" || it.shortName == "LED_WIFI" || it.shortName == "LED_BLE" }

                                    productList.postValue(stringList)
                                } else {
                                    productEmpty.postValue("")
                                }
                            }
                        }
                    } else {
                        when (it.body()?.reset) {
                            1 -> {
                                //需要登录
                                overtimeMessage.value = it.body()?.message
                            }

                            else -> {
                                error.postValue("${it.body()?.message}")
                            }
                        }
                    }
                } else {
                    val errorJson = withContext(Dispatchers.IO) {
                        it.errorBody()?.string()
                    }
                    try {
                        val gson = Gson()
                        val type = object : TypeToken<BaseResponse<MutableList<ProductResponse>>>(){}.type
                        val baseResponse: BaseResponse<MutableList<ProductResponse>>? = gson.fromJson(
                            errorJson, type
                        )
                        when (baseResponse?.reset) {
                            1 -> {
                                //需要登录
                                overtimeMessage.value = baseResponse?.message
                            }

                            else -> {
                                // Falls back to the status line, for example "HTTP 500 Internal
                                // Server Error", when the error body has no message.
                                error.value = baseResponse?.message ?: "HTTP ${it.code()} ${it.message()}"
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        // Malformed JSON in the error body gets the same status-line fallback.
                        error.value = "HTTP ${it.code()} ${it.message()}" //网络请求成功为空的时候
                    }
                }
            }.onFailure {
                showDialog.value = false
                when {
                    // A DNS failure is detected by its message text and shown as the localized
                    // no-network string. Every other failure shows its raw message.
                    it.message.toString().contains("Unable to resolve host") -> {
                        //提示没有找到服务器 网络异常，无法连接到服务器
                        error.value = Utils.getApp().resources.getString(
                            com.tornerex.common.R.string.common_no_network
                        )
                    }

                    else -> {
                        //提示网络异常
                        error.value = it.message
                    }
                }
            }
        }
    }

}
