/*
 * Runs the club settings screen's requests: editing the club, uploading its image, loading its
 * details, removing a member and dissolving the club. Each request runs through the repository on
 * the IO dispatcher, and results are written to LiveData on the main thread. A successful body's
 * result field is passed through AesEncode.desEncrypt before use. Editing and image upload both
 * finish by calling clubInfo with the same id, so clubInfoResponse is refreshed after a change.
 * handleResponse is the shared place where a server reply becomes a success callback or an
 * errorMessage or overtimeMessage value.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

class CarCircleSettingsViewModel : BaseViewModel() {
    /**
     * Created on first use, so no repository exists until the first request.
     */
    val mRepository: CarCircleSettingsRepository by lazy { CarCircleSettingsRepository() }

    /**
     * Set only by clubInfo, to the decrypted result parsed by Gson into ClubResponse.
     */
    var clubInfoResponse: MutableLiveData<ClubResponse> = MutableLiveData()
    /**
     * Holds the decrypted result, or null when the decrypted value is not a String.
     */
    var clubRemoveUserResult: MutableLiveData<String> = MutableLiveData()
    var clubRemoveResult: MutableLiveData<String> = MutableLiveData()


    /**
     * 修改圈子
     */
    fun clubEdit(req: ClubEditRequestBody) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only IOException is caught here. Its message is posted on Main, and
                // return@withContext skips handleResponse for that call.
                val response = try {
                    mRepository.clubEdit(req)
                } catch (e: IOException) {
                    withContext(Dispatchers.Main) { errorMessage.value = e.message }
                    return@withContext
                }
                withContext(Dispatchers.Main) {
                    handleResponse(response) {
                        successMessage.value = AesEncode.desEncrypt(it.result) as? String
                        // Runs only inside the success callback, so the details are reloaded only
                        // after the server confirms the edit.
                        clubInfo(IdRequest(req.id))
                    }
                }
            }
        }
    }

    fun clubImage(id: String, filePath: File) {
        // A mutable holder that carries the decrypted upload result from the first map stage into
        // the flatMapConcat stage.
        val verifyObject = Ref.ObjectRef<String>()
        verifyObject.element = ""
        viewModelScope.launch {
            launchFlow({ clubImageUpload(filePath, this@CarCircleSettingsViewModel) })
                .map {
                    // Stores the value as a side effect. This map emits Unit, so the next stage
                    // reads the value from verifyObject, not from its input.
                    verifyObject.element = AesEncode.desEncrypt(it.result)
                }
                .catch { error ->
                    errorMessage.value = error.message
                    // catch emits nothing after a failed upload, so the second request and the
                    // refresh are both skipped.
                    showDialog.value = false
                }
                .flatMapConcat {
                    // Starts the second request only after the first has emitted, and passes it
                    // the stored value and the club id.
                    clubImageFlow(this@CarCircleSettingsViewModel, verifyObject, id)
                }
                .map {
                }
                .catch { error ->
                    error.printStackTrace()
                    errorMessage.value = error.message
                    // Catches failures from the second request, which run after the first catch
                    // and so are not handled by it.
                    showDialog.value = false
                }
                .onStart {
                    // The dialog is shown before the upload starts, and onCompletion hides it on
                    // success, on error and on cancellation.
                    showDialog.value = true
                }.onCompletion {
                    // Dismiss UI like dialogs and progress bars
                    showDialog.value = false
                }
                .collect {
                    // Runs once for each element that survives both catch stages, so the details
                    // reload only after both requests succeed.
                    clubInfo(IdRequest(id))
                }
        }
    }


    /**
     * 获取圈子详情
     */
    fun clubInfo(req: IdRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val response = try {
                    mRepository.clubInfo(req)
                } catch (e: IOException) {
                    withContext(Dispatchers.Main) { errorMessage.value = e.message }
                    return@withContext
                }
                withContext(Dispatchers.Main) {
                    handleResponse(response) {
                        clubInfoResponse.value =
                            Gson().fromJson(AesEncode.desEncrypt(it.result), ClubResponse::class.java)
                    }
                }
            }
        }
    }
    /**
     * 移出圈子
     */
    fun clubRemoveUser(req: IdRequest) {
        viewModelScope.launch {
            showDialog.value = true
            withContext(Dispatchers.IO) {
                val response = try {
                    mRepository.clubRemoveUser(req)
                } catch (e: IOException) {
                    withContext(Dispatchers.Main) { errorMessage.value = e.message }
                    return@withContext
                }
                withContext(Dispatchers.Main) {
                    handleResponse(response) {
                        clubRemoveUserResult.value = AesEncode.desEncrypt(it.result) as? String
                    }
                }
            }
            showDialog.value = false
        }
    }
    /**
     * 解散圈子
     */
    fun removeClub(req: IdRequest) {
        viewModelScope.launch {
            showDialog.value = true
            withContext(Dispatchers.IO) {
                val response = try {
                    mRepository.removeClub(req)
                } catch (e: IOException) {
                    withContext(Dispatchers.Main) { errorMessage.value = e.message }
                    return@withContext
                }
                withContext(Dispatchers.Main) {
                    handleResponse(response) {
                        clubRemoveResult.value = AesEncode.desEncrypt(it.result) as? String
                    }
                }
            }
            showDialog.value = false
        }
    }

    /**
     * Dispatches a server response: the success handler on a successful body,
     * otherwise the error and login-expired messages.
     */
    private fun handleResponse(response: Response<BaseResponse>, success: (BaseResponse) -> Unit) {
        // An HTTP success with a null body sets nothing. A body with success false shows the
        // server's message.
        if (response.isSuccessful) {
            response.body()?.let {
                if (it.success) {
                    success(it)
                } else {
                    errorMessage.value = it.message.toString()
                }
            }
        } else if (response.code() == 401) {
            // An HTTP 401 status always sets both messages, whether or not user data is stored.
            overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                val body = stream2String(it)
                // Checks the error text for "401". If stored user_info is not empty the session is
                // treated as expired; otherwise the user is asked to log in.
                if (body.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is shown to the user as its raw text.
                    errorMessage.value = body
                }
            }
        }
    }

}
