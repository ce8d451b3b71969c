/*
 * A partner's balance and bill lists from the server (used by
 * PartnerBillDetailActivity and PartnerBillFragment).
 */
package com.android.ddat.task.partner.bill

import androidx.lifecycle.MutableLiveData
import com.android.ddat.task.TaskRepository
import com.android.ddat.task.entity.partner.PartnerBalanceResponse
import com.android.ddat.task.entity.partner.PartnerBillEntity
import com.android.ddat.task.entity.request.PartnerBillRequest
import com.tornerex.common.base.viewmodel.BaseViewModel

/**
 * Both loaders go through BaseViewModel's launch helpers, and each success writes the result into
 * its LiveData for observers such as PartnerBillFragment to read.
 */
class PartnerBillViewModel : BaseViewModel() {
    private val mRepository by lazy { TaskRepository() }

    /**
     * Holds only the latest balance; each successful call replaces it.
     */
    val partnerBalanceData = MutableLiveData<PartnerBalanceResponse>()

    val partnerBillData = MutableLiveData<List<PartnerBillEntity>>()

    fun getPartnerBalance(partnerId: String) {
        launchWithComposeWithBaseResponse<PartnerBalanceResponse>(false, {
            mRepository.partnerBalance(PartnerBillRequest(partnerId))
        }) { partnerBalanceData.value = it }
    }

    /** [type] is "income" or "pay". */
    fun getPartnerBillList(partnerId: String, type: String) {
        // Every call writes to the same partnerBillData, so within one view model a later call's
        // list replaces an earlier one, whatever its type.
        launchWithComposeWithBaseResponseList<PartnerBillEntity>(false, {
            mRepository.partnerBillList(PartnerBillRequest(partnerId, type))
        }) { partnerBillData.value = it }
    }
}
