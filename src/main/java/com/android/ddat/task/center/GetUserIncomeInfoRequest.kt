/*
 * Fetches user income from the repository, then handles the response on the main dispatcher, where
 * errorMessage and the login flow are updated.
 */
package com.android.ddat.task.center

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdTaskCenterViewModel.getUserIncomeInfoRequest(model: BaseViewModel) {
    val response = mRepository.userIncomeInfo()
    withContext(Dispatchers.Main) {
        handleUserIncomeResponse(response, model)
    }
}
