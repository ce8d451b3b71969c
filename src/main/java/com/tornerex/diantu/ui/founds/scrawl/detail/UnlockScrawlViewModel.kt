package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlBuyRequest
import kotlinx.coroutines.launch

/**
 * Buys (unlocks) a paid scrawl with points for UnlockScrawlDialogFragment: success posts the scrawl id to scrawlBuySuccess; a refusal posts "code,scrawlId" to
 * scrawlBuyError (the dialog answers 201 with the charge dialog, 401 with the login page and
 * 501-503 with their messages), as ScrawlBuyResult does for the detail screen.
 */
class UnlockScrawlViewModel : BaseViewModel() {
    val mRepository: ScrawlDetailRepository by lazy { ScrawlDetailRepository() }
    val scrawlBuySuccess = MutableLiveData<String>()
    val scrawlBuyError = MutableLiveData<String>()

    fun scrawlBuy(chargeIntegral: Int, scrawlId: String) {
        viewModelScope.launch {
            val response = runCatching { mRepository.scrawlBuy(ScrawlBuyRequest(chargeIntegral, scrawlId)) }
                .getOrElse {
                    errorMessage.value = it.message ?: ""
                    return@launch
                }
            val body = response.body()
            when {
                !response.isSuccessful -> scrawlBuyError.value = "${response.code()},$scrawlId"
                body == null -> Unit
                body.success -> scrawlBuySuccess.value = scrawlId
                else -> scrawlBuyError.value = "${body.code},$scrawlId"
            }
        }
    }
}
