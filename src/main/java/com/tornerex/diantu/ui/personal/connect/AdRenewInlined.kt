/*
 * Suspends until adRenewWithErrors, run with the same three arguments on Dispatchers.Main, has
 * finished, whatever dispatcher the caller is on.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConnectViewModel.adRenewInlined(
    showDialog: Boolean, baseViewModel: BaseViewModel, adRenewRequest: AdRenewRequest
) {
    withContext(Dispatchers.Main) {
        adRenewWithErrors(showDialog, baseViewModel, adRenewRequest)
    }
}
