/*
 * Holds the state of a car circle detail screen and starts its network actions, each in a
 * viewModelScope coroutine that is cancelled when the view model is cleared. Most public methods
 * hand the request, and this view model, to a top-level helper, so results come back through the
 * MutableLiveData fields rather than return values. Only attentionOrCancelAuthor makes its call
 * inline: it catches IOException, then on the main thread sorts the response into success, an HTTP
 * 401, or an error body, and writes the errorMessage or overtimeMessage inherited from
 * BaseViewModel.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class CarCircleDetailViewModel : BaseViewModel() {

    /**
     * Created on first access; it is public, so any code holding this view model can reach the
     * same instance.
     */
    val mRepository: CarCircleDetailRepository by lazy { CarCircleDetailRepository() }

    var dynamicList = MutableLiveData<List<DynamicResponse>>()
    var total: Int = 0
    var giveLikePosition = MutableLiveData<Int?>()
    var clubRemoveUserResult = MutableLiveData<String?>()
    var clubInfoResponse = MutableLiveData<ClubResponse?>()
    var guide = MutableLiveData<String?>()
    var mDynamicResponse: DynamicResponse? = null
    /**
     * Set to the position passed to attentionOrCancelAuthor, and only after the server reports
     * success, so observers know which list item changed.
     */
    var attentionPosition = MutableLiveData<Int?>()
    var dynamicEveryoneEeeResult = MutableLiveData<String?>()
    var dynamicRemoveResult = MutableLiveData<String?>()
    var shareUserId = ""
    var shareId = ""
    var shareResponse = MutableLiveData<DynamicShareResponse?>()

    /**
     * Like the other launcher methods, this returns at once; any outcome arrives later through the
     * helper.
     */
    fun clubAddUser(req: IdRequest) {
        viewModelScope.launch {
            ClubAddUserMainLaunch(true, this@CarCircleDetailViewModel, this@CarCircleDetailViewModel, req)
        }
    }

    fun clubInfo(req: IdRequest) {
        viewModelScope.launch {
            ClubInfoIoLaunch(false, this@CarCircleDetailViewModel, this@CarCircleDetailViewModel, req)
        }
    }

    fun clubRemoveUser(req: IdRequest) {
        viewModelScope.launch {
            clubRemoveUserLaunch(true, this@CarCircleDetailViewModel, this@CarCircleDetailViewModel, req)
        }
    }

    fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest) {
        viewModelScope.launch {
            dynamicEveryoneEeeLoad(true, this@CarCircleDetailViewModel, this@CarCircleDetailViewModel, req)
        }
    }

    fun dynamicGiveLike(req: DynamicGiveLikeRequestBody, position: Int) {
        viewModelScope.launch {
            dynamicGiveLikeLaunch(false, this@CarCircleDetailViewModel, req, position)
        }
    }

    fun dynamicPage(req: PaggingDynamicRequestBody) {
        viewModelScope.launch {
            requestDynamicPage(this@CarCircleDetailViewModel, false, req)
        }
    }

    fun dynamicRemove(req: IdRequest) {
        viewModelScope.launch {
            dynamicRemoveLauncher(true, this@CarCircleDetailViewModel, req)
        }
    }

    fun dynamicShare(req: DynamicShareRequestBody) {
        viewModelScope.launch {
            dynamicShareLaunch(false, this@CarCircleDetailViewModel, req)
        }
    }

    fun guideQuery(req: GuideTypeRequest) {
        viewModelScope.launch {
            guideQueryFetch(this@CarCircleDetailViewModel, req)
        }
    }

    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, position: Int) {
        viewModelScope.launch {
            // An IOException posts its message and ends the coroutine; other exception types are
            // not caught here.
            val response = try {
                mRepository.attentionOrCancelAuthor(req)
            } catch (e: IOException) {
                // e.message is nullable, so a missing message becomes the text "null".
                errorMessage.value = e.message.toString()
                return@launch
            }
            // LiveData.value may only be set on the main thread, so every result write below
            // happens inside this block.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val userInfoResponse = response.body()
                    // A null body emits nothing: no position and no error.
                    userInfoResponse?.run {
                        // The body's success flag decides the outcome even when the HTTP status is
                        // 2xx.
                        if (success) {
                            // decrypted result is not used
                            AesEncode.desEncrypt(result)
                            attentionPosition.value = position
                        } else {
                            errorMessage.value = userInfoResponse.message.toString()
                        }
                    }
                } else if (401 == response.code()) {
                    // The same text goes into both overtimeMessage and errorMessage, so observers
                    // of either field react.
                    overtimeMessage.value = "登录过期或已在其它设备登录"
                    errorMessage.value = overtimeMessage.value
                } else {
                    response.code()
                    // With no error body, nothing is reported.
                    response.errorBody()?.run {
                        val errorText = stream2String(this)
                        // This is a substring test on the error text, so a non-401 status whose
                        // body contains "401" anywhere is also treated as a login problem.
                        if (errorText.contains("401")) {
                            // Stored user_info means the user had logged in, so the session is
                            // reported as expired; empty means they never logged in and are asked
                            // to log in.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = overtimeMessage.value
                            } else {
                                errorMessage.value = "请先登录"
                            }
                        } else {
                            // Any other failure shows the raw error body text.
                            errorMessage.value = errorText
                        }
                    }

                }
            }
        }
    }

    fun share(userId: String) {
        viewModelScope.launch {
            // The helper object is built and its run() called inside the coroutine, so the call
            // happens off the caller's stack.
            ShareLaunch(false, this@CarCircleDetailViewModel, this@CarCircleDetailViewModel, userId).run()
        }
    }

}
