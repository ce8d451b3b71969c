/*
 * State of the charge pages (written from ChargeV2Activity, ChargeHalfDialogFragment and
 * ChargeFragment, which share it through the host activity): the user's points balance, and the
 * charge agreement's address once asked for.
 */
package com.android.ddat.pay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseEntity
import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Parsed from the decrypted JSON of the userBalanceInfo reply; any field the reply lacks stays
 * null.
 */
data class UserBalanceInfo(val userId: String? = null, val integral: String? = null) : BaseEntity

class ChargeViewModel : BaseViewModel() {
    /**
     * Created on first request, then reused for the rest of this ViewModel's life.
     */
    private val api: PayApiService by lazy { BaseRepository().createApiService<PayApiService>() }

    private val _userBalanceInfo = MutableLiveData<UserBalanceInfo>()
    val userBalanceInfo: LiveData<UserBalanceInfo> = _userBalanceInfo

    /**
     * Holds the last address, and a new observer receives it at once. setValue notifies even when
     * the same address arrives again, so each request opens the page again.
     */
    private val _chargeProtocol = MutableLiveData<String>()
    val chargeProtocol: LiveData<String> = _chargeProtocol

    fun getUserBalanceInfo(userId: String) {
        viewModelScope.launch {
            // Nothing is posted when the call fails or the JSON does not parse; the failure shows
            // only through the message fields resultOf sets.
            resultOf { api.userBalanceInfo(UserIdRequestBody(userId)) }?.let {
                JsonUtils.fromJsonT(it, UserBalanceInfo::class.java)?.let { info -> _userBalanceInfo.value = info }
            }
        }
    }

    fun requestChargeProtocol() {
        viewModelScope.launch {
            // The user id comes from the stored user_id entry.
            resultOf { api.chargeProtocol(UserIdRequestBody(DataStoreUtils.readStringData("user_id", ""))) }
                ?.let { _chargeProtocol.value = it }
        }
    }

    /** The decrypted result of a successful reply; otherwise null, with the message set. */
    private suspend fun resultOf(call: suspend () -> Response<BaseResponse>): String? {
        // Any exception from the call, such as an unreachable server, ends here with
        // noNetworkMessage set to its message.
        val response = try {
            call()
        } catch (e: Exception) {
            noNetworkMessage.value = e.message
            return null
        }
        val body = response.body()
        // A 2xx reply with a null body goes to the last branch, where errorBody is null, so no
        // message is set.
        if (response.isSuccessful && body != null) {
            // Data comes back only when the reply is successful at HTTP level and also flagged
            // success; its result field is decrypted before return.
            if (body.success) return AesEncode.desEncrypt(body.result)
            errorMessage.value = body.message
        } else if (response.code() == 401) {
            overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            // Any other HTTP error shows its error body as text, turned to a string by
            // stream2String.
            response.errorBody()?.let { errorMessage.value = stream2String(it) }
        }
        // Every path except success returns null, so the callers' ?.let leaves their LiveData
        // unchanged.
        return null
    }
}
