/*
 * The profile-completion screen's save (FillUserInfoActivity): a picked avatar (a
 * local file) is uploaded first and its address saved with the nickname, birthday and sex; a
 * non-empty uploadUserInfoResult tells the screen it is saved.
 */
package com.android.ddat.social.fill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.social.api.SocialRepository
import com.android.ddat.social.request.UpdateUserInfoRequest
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.io.File

class FillUserInfoViewModel : BaseViewModel() {
    private val mRepository by lazy { SocialRepository() }

    /**
     * Holds the decrypted result of a successful save. It is never set when the upload or the save
     * fails.
     */
    private val _uploadUserInfoResult = MutableLiveData<String>()
    val uploadUserInfoResult: LiveData<String> = _uploadUserInfoResult

    /**
     * One coroutine runs the upload and then the save, in that order. The save sends the address
     * returned by the upload in place of the local path.
     */
    fun updateUserInfo(avatar: String?, nickname: String, birthday: String?, gender: String?) {
        viewModelScope.launch {
            try {
                // A null avatar becomes "", which skips the upload and saves an empty avatar.
                var avatarUrl = avatar ?: ""
                val file = File(avatarUrl)
                // Only a path naming an existing regular file is uploaded. Any other non-empty
                // value is saved as given.
                if (avatarUrl.isNotEmpty() && file.isFile) {
                    // The file goes in a form part named "file", carrying its own file name.
                    val part = MultipartBody.Part.createFormData(
                        "file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    )
                    // A failed upload returns from the coroutine, so no save is attempted.
                    // resultOf has already set the error message.
                    avatarUrl = resultOf(mRepository.uploadFile(part)) ?: return@launch
                }
                val request = UpdateUserInfoRequest(
                    DataStoreUtils.readStringData("user_id", ""), avatarUrl, nickname, birthday ?: "", gender ?: ""
                )
                // uploadUserInfoResult changes only when resultOf returns a non-null result.
                resultOf(mRepository.updateUserInfo(request))?.let { _uploadUserInfoResult.value = it }
            } catch (e: Exception) {
                // Exceptions from either call, or from reading the file, end up here.
                noNetworkMessage.value = e.message
            }
        }
    }

    /** The decrypted result of a successful reply; otherwise null, with the error message set. */
    private fun resultOf(response: Response<BaseResponse>): String? {
        // There are three outcomes: success returns the decrypted result; a server-reported
        // failure sets errorMessage; an HTTP failure sets overtimeMessage or errorMessage. Both
        // failures return null.
        val body = response.body()
        if (response.isSuccessful && body != null) {
            if (body.success) return AesEncode.desEncrypt(body.result)
            errorMessage.value = body.message
            return null
        }
        // HTTP 401 sets overtimeMessage instead of errorMessage.
        if (response.code() == 401) {
            overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            // Other HTTP failures pass the error body text to errorMessage, if there is an error
            // body.
            response.errorBody()?.let { errorMessage.value = stream2String(it) }
        }
        return null
    }
}
