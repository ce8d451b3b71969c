package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AdmireRequest

/**
 * Rewards (admires) a work with points for RewardScrawlDialogFragment, as ScrawlDetailViewModel.admire
 * does for the old detail screen: admireSuccess gets the request once the server took it; a
 * refusal goes to errorMessage.
 */
class RewardScrawlViewModel : BaseViewModel() {
    val mRepository: ScrawlDetailRepository by lazy { ScrawlDetailRepository() }
    val admireSuccess = MutableLiveData<AdmireRequest>()

    fun admire(req: AdmireRequest) {
        launchWithComposeWithBaseResponse<Any>({ mRepository.admire(req) }, { admireSuccess.postValue(req) }, { errorMessage.postValue(it) })
    }
}
