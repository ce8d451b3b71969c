/*
 * Loads and edits the signed-in user's account through AccountRepository and publishes the results
 * as LiveData for the screen. getUserinfo and setInfo follow the same pattern. They show the
 * dialog on Main, run the repository call on IO, then switch back to Main to decrypt the
 * AES-encoded result. They then set userInfo or modifierSuccess, or send HTTP errors, 401 session
 * loss and thrown exceptions to the inherited message LiveData. userImage chains two requests as
 * flows: it uploads the file first, then sends the upload's decrypted result to the user-image
 * endpoint.
 */
package com.tornerex.diantu.ui.personal.account

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.SetInfoRequest
import com.tornerex.diantu.data.bean.request.UserImageRequest
import com.tornerex.diantu.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class AccountViewModel : BaseViewModel() {
    /**
     * Built on first use, so the repository is only created once a request method runs.
     */
    val mRepository: AccountRepository by lazy { AccountRepository() }
    /**
     * Set on Main by a successful getUserinfo, holding the decrypted body parsed by Gson.
     */
    var userInfo: MutableLiveData<UserInfo> = MutableLiveData()
    /**
     * Receives the decrypted result string of a successful setInfo, set just before the success
     * text.
     */
    var modifierSuccess: MutableLiveData<String> = MutableLiveData()

    /**
     * 获取用户信息
     */
    fun getUserinfo(userId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Set on Main before the switch to IO, so the dialog is visible for the whole
                // request.
                showDialog.value = true

                runCatching {
                    withContext(Dispatchers.IO) {
                        val result = mRepository.getUserinfo(userId)
                        // LiveData.value may only be assigned on the main thread, so the code
                        // switches back before touching any LiveData.
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                // A successful status with a null body sets nothing, so the dialog
                                // simply closes with no message.
                                result.body()?.let {
                                    if (it.success) {
                                        // it.result is ciphertext. It is decrypted to a JSON
                                        // string and only then parsed into UserInfo, and a throw
                                        // in either step is reported by the exceptionOrNull
                                        // branch.
                                        userInfo.value = Gson().fromJson(
                                            AesEncode.desEncrypt(it.result),
                                            UserInfo::class.java
                                        ) as UserInfo
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                result.code()
                                // A 401 status sets overtimeMessage, which signals the lost
                                // session, and errorMessage with the same text.
                                if (401 == result.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    result.errorBody()?.let {
                                        val errorText = stream2String(it)
                                        // Other failures are checked by text. A body such as
                                        // {"code":401} contains "401" and counts as an auth
                                        // failure even when the status was 500. A non-empty stored
                                        // user_info means a session existed and expired; an empty
                                        // one means the user never logged in.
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
                }.exceptionOrNull()?.apply {
                    if (message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = message
                    } else {
                        errorMessage.value = message
                    }
                }.also {
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * 修改用户信息
     */
    fun setInfo(req: SetInfoRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                runCatching {
                    withContext(Dispatchers.IO) {
                        val result = mRepository.setInfo(req)
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                result.body()?.let {
                                    if (it.success) {
                                        // The decrypted result is posted as a plain string and is
                                        // not parsed.
                                        modifierSuccess.value = AesEncode.desEncrypt(it.result)
                                        successMessage.value = "修改成功"
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                result.code()
                                if (401 == result.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    result.errorBody()?.let {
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
                }.exceptionOrNull()?.apply {
                    if (message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = message
                    } else {
                        errorMessage.value = message
                    }
                }.also {
                    showDialog.value = false
                }
            }
        }
    }

    fun userImage(currentLoginUserId: String, type: String, filePath: File) {
        // Written by the first map and read when flatMapConcat builds the second request. This
        // works because flatMapConcat runs only after that map has finished for the emission.
        var verifyObject = ""
        viewModelScope.launch {
            launchFlow {
                val requestBody = filePath.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val parts = MultipartBody.Builder()
                    .addFormDataPart("file", filePath.name, requestBody)
                    .setType(MultipartBody.FORM)
                    .build().parts
                // Only one part is added, so index 0 is the file part passed to uploadFile.
                val multipartBody = parts[0]
                mRepository.uploadFile(multipartBody)
            }.map { result ->
                verifyObject = AesEncode.desEncrypt(result.result)
                // Throwing stops the chain. The next catch reports the message and completes the
                // flow without emitting, so the second request and the success message are
                // skipped.
                if (!result.success) throw IllegalStateException(result.message.toString())
            }.catch {
                errorMessage.value = it.message
            }.flatMapConcat {
                launchFlow { mRepository.userImage(UserImageRequest(currentLoginUserId,type,verifyObject)) }
            }.map { result ->
                if (!result.success) throw IllegalStateException(result.message.toString())
            }.catch { error ->
                errorMessage.value = error.message
            }.onStart {
                // Posted before the upload starts, giving the dialog the upload-progress string
                // resource.
                showContextDialog.postValue(R.string.dialog_upload_photo_progress)
            }.onCompletion {
                // Runs when the chain ends, whether by success or through either catch, and posts
                // the generic request-progress string.
                showContextDialog.postValue(R.string.request_progress)
            }.collect {
                // Reached only when both requests reported success, because either catch ends the
                // flow without emitting.
                successMessage.postValue("修改成功")
            }
        }
    }
}
