package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClubRemoveUserRequest(
    private val baseViewModel: BaseViewModel,
    private val viewModel: CarCircleSettingsViewModel,
    private val request: IdRequest
) {
    /**
     * Exceptions from the request pass up to the caller. The response goes to
     * ClubRemoveUserResponseHandler on Main.
     */
    suspend fun run() {
        val response = viewModel.mRepository.clubRemoveUser(request)
        withContext(Dispatchers.Main) {
            ClubRemoveUserResponseHandler(response, baseViewModel, viewModel).run()
        }
    }

}
