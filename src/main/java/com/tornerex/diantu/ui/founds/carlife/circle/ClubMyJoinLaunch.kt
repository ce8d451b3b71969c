/*
 * Loads the clubs the user has joined. It switches to Main and can show the loading dialog, then
 * runs the repository call on IO. The response goes back to Main for handleClubMyJoinResponse to
 * apply. Failures from this chain go to the view model's message fields, and the dialog is hidden
 * afterwards.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun  clubMyJoinLaunch(
    baseViewModel: BaseViewModel,
    mCarCircleViewModel: CarCircleViewModel,
    isShowDialog: Boolean
) = withContext(Dispatchers.Main) {
    if (isShowDialog) {
        baseViewModel.showDialog.value = true
    }
    runCatching {
        withContext(Dispatchers.IO) {
            val response = mCarCircleViewModel.mRepository.clubMyJoin()
            withContext(Dispatchers.Main) {
                handleClubMyJoinResponse(
                    response,
                    baseViewModel,
                    mCarCircleViewModel
                )
            }
        }
    }.onFailure {
        // A failure whose message mentions host resolution goes to noNetworkMessage. Any other
        // failure message goes to errorMessage.
        if (it.message.toString().contains("Unable to resolve host")) {
            baseViewModel.noNetworkMessage.value = it.message
        } else {
            baseViewModel.errorMessage.value = it.message
        }
    }.also {
        if (isShowDialog) {
            baseViewModel.showDialog.value = false
        }

    }
}
