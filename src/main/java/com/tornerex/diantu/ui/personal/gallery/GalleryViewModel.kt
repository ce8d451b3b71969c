/*
 * Loads gallery pages for the signed-in user, for another user or for bought items, downloads an
 * image to a local path and optionally passes it on for sending to a device, and sends like
 * requests. scrawlPage picks one of three request paths, and each path launches a coroutine in
 * viewModelScope that hands the request to a helper along with this view model. The download uses
 * a Retrofit enqueue callback and wraps it in showDialog. giveLike runs the request on IO and
 * switches to Main to set successMessage, errorMessage or overtimeMessage, which come from
 * BaseViewModel.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.request.SearchKeywordRequestBody
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GalleryViewModel : BaseViewModel() {

    /**
     * Built lazily, so no repository exists until a request or download first needs one.
     */
    val mRepository: GalleryRepository by lazy { GalleryRepository() }

    /**
     * scrawlPage sets this to an empty list, and sets total to 0, whenever there is no user to
     * load for.
     */
    var scrawlList = MutableLiveData<List<ScrawlResponse>>()
    var deleteSuccessId = MutableLiveData<String>()
    /**
     * Set only by downloadPicture, and only when isSendToDevice and isNeedToPNG2GIF are both true;
     * it carries the local path with width and height.
     */
    var png2gifPath = MutableLiveData<Send2DeviceEntity>()

    var total = 0

    fun scrawlPage(
        loginUserId: String? = null, pageNum: Int, pageSize: Int, userId: String = "",
        isMe: Boolean, isBuy: Boolean = false
    ) {
        // isMe requires a stored user_id; without one the list is cleared and no request is made,
        // whatever loginUserId holds.
        if (isMe && TextUtils.isEmpty(DataStoreUtils.readStringData("user_id"))) {
            total = 0
            scrawlList.value = mutableListOf()
            return
        }
        // Routing example: userId "" with loginUserId "a" and isBuy false calls
        // scrawlPageMe(PaggingRequestBody("a", pageNum, pageSize)). A non-empty userId always goes
        // to scrawlPageOther, even when loginUserId is null.
        if (TextUtils.isEmpty(userId)) {
            // 未登录时清空列表
            if (TextUtils.isEmpty(loginUserId)) {
                total = 0
                scrawlList.value = mutableListOf()
                return
            }
            if (isBuy) {
                scrawlBuyList(SearchKeywordRequestBody(pageNum, pageNum, pageSize))
            } else {
                scrawlPageMe(PaggingRequestBody(loginUserId, pageNum, pageSize))
            }
        } else {
            scrawlPageOther(PaggingScrawlPageOtherRequest(userId, loginUserId, pageNum, pageSize))
        }

    }

    /**
     * Each of these loaders runs in viewModelScope, so its work is cancelled when the view model
     * is cleared.
     */
    fun scrawlPageOther(req: PaggingScrawlPageOtherRequest) {
        viewModelScope.launch {
            scrawlPageOtherMain(true, this@GalleryViewModel, this@GalleryViewModel, req)
        }
    }

    fun scrawlPageMe(req: PaggingRequestBody) {
        viewModelScope.launch {
            scrawlPageMeLaunch(true, this@GalleryViewModel, this@GalleryViewModel, req)
        }
    }

    fun scrawlBuyList(req: SearchKeywordRequestBody) {
        viewModelScope.launch {
            scrawlBuyListWithCompose(true, this@GalleryViewModel, req)
        }
    }

    /**
     * The same IdRequest is passed as both of the helper's request arguments.
     */
    fun scrawlBuyRemove(req: IdRequest) {
        viewModelScope.launch {
            scrawlBuyRemove(true, this@GalleryViewModel, req, req)
        }
    }

    /**
     * 下载涂鸦url
     */
    fun downloadPicture(fileUrl: String, localPath: String, isSendToDevice: Boolean = false,
                        isNeedToPNG2GIF:Boolean=false,width:Int=16,height:Int =16) {
        // The dialog is shown before the call. Every callback path hides it again: onFailure does
        // so directly, and onResponse does so in its finally block, which also covers the early
        // return.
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
                        errorMessage.postValue(response.message())
                        return
                    }
                    com.bumptech.glide.d_2.w(localPath)
                    // If the response has no body, null is passed in place of the bytes.
                    com.bumptech.glide.d_2.B(
                        localPath,
                        response.body()?.bytes()
                    )
                    // Sending happens only after the file steps finish without throwing.
                    // isNeedToPNG2GIF chooses between setting png2gifPath and posting on the
                    // "send_to_device_single_file" event key. Width and height default to 16 by
                    // 16.
                    if (isSendToDevice) {
                        if(isNeedToPNG2GIF){
                            png2gifPath.value=(Send2DeviceEntity(localPath,width, height))
                        }else{
                            LiveEventBus.get<Any>("send_to_device_single_file")
                                .post(Send2DeviceEntity(localPath,width, height))
                        }
                    }
                } catch (e: Exception) {
                    // An exception thrown while reading the body or during the file steps ends up
                    // here, so nothing is sent.
                    errorMessage.postValue(e.message)
                    e.printStackTrace()
                }finally {
                    showDialog.postValue(false)
                }

            }

        })
    }

    /**
     * On success the list position comes back as successMessage text, for example position 3 gives
     * "3", so the caller can update that item.
     */
    fun giveLike(req: GiveLikeRequest, position: Int) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.giveLike(req)
                    // LiveData.value may only be set on the main thread, so the response is
                    // handled after switching back to Main.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.run {
                                if (success) {
                                    AesEncode.desEncrypt(result)
                                    successMessage.value = position.toString()
                                } else
                                    errorMessage.value = message.toString()
                            }
                        } else {
                            response.code()
                            // A 401 status sets both overtimeMessage and errorMessage to the
                            // expired-login text.
                            if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    // 错误内容含401表示登录失效
                                    val errorText = stream2String(it)
                                    // The error body is also checked for "401". A stored non-empty
                                    // user_info means a session existed, so it is reported as
                                    // expired. Otherwise the user is asked to log in.
                                    if (errorText.contains("401")) {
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
            } catch (e: Throwable) {
                // 无网络时不提示错误
                if (e.message.toString().contains("Unable to resolve host")) {
                    e.message
                } else {
                    // Any other failure, including a network error that is not a host lookup
                    // failure, shows its message.
                    errorMessage.value = e.message
                }
            }
        }
    }
}
