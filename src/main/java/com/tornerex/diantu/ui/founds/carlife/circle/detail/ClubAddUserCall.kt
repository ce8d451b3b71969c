/*
 * Sends the club-join request through the view model's repository on the caller's dispatcher, then
 * switches to the main dispatcher so ClubAddUserResponseHandler can set LiveData values from the
 * response.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClubAddUserCall(private val baseViewModel: BaseViewModel, private val viewModel: CarCircleDetailViewModel, private val request: IdRequest) {
    suspend fun run(){
        val response = viewModel.mRepository.clubAddUser(request)
        withContext(Dispatchers.Main){
            ClubAddUserResponseHandler(response, baseViewModel, viewModel).run()
        }
    }
}
