/*
 * Called inside the worker's IO context: sends the remove-user call through the repository, then
 * switches back to main so clubRemoveUserResult can assign LiveData values.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CarCircleDetailViewModel.clubRemoveUserRequest(baseModel: BaseViewModel?, viewModel: CarCircleDetailViewModel?, request: IdRequest?) {
    // A null request returns at once, with no network call and no result posted.
    val response = mRepository.clubRemoveUser(request ?: return)
    withContext(Dispatchers.Main) {
        clubRemoveUserResult(response, baseModel, viewModel)
    }
}
