/*
 * Sends a club-removal call through the repository and turns the response into LiveData updates on
 * the main thread. A success posts a decrypted result and a failed body posts its message. A 401
 * gets fixed session messages, and other error bodies pass through as text.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The function suspends while the repository call runs.
 */
internal suspend fun CarCircleSettingsViewModel.removeClubRequest(req: IdRequest) {
    val response = mRepository.removeClub(req)
    withContext(Dispatchers.Main) {
        if (response.isSuccessful) {
            val body = response.body()
            // A successful HTTP response with a null body sets nothing.
            if (body != null) {
                if (body.success) {
                    // If decryption does not yield a String, the safe cast posts null.
                    val result = AesEncode.desEncrypt(body.result) as? String
                    @Suppress("UNCHECKED_CAST")
                    (clubRemoveResult as MutableLiveData<String?>).value = result
                } else {
                    errorMessage.value = body.message.toString()
                }
            }
        } else {
            // An HTTP 401 sets overtimeMessage and errorMessage to the same fixed text.
            if (401 == response.code()) {
                overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
            } else {
                val errorBody = response.errorBody()
                // A non-401 failure without an error body leaves every value unchanged.
                if (errorBody != null) {
                    val errorText = stream2String(errorBody)
                    // An error body mentioning 401 means the session is no longer valid
                    if (errorText.contains("401")) {
                        // If stored user_info is non-empty, the session counts as expired;
                        // otherwise a different fixed prompt is shown.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                            errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                        } else {
                            errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                        }
                    } else {
                        errorMessage.value = errorText
                    }
                }
            }
        }
    }
}
