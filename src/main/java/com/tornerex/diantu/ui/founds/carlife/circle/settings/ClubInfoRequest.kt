package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClubInfoRequest(
    private val baseViewModel: BaseViewModel,
    private val viewModel: CarCircleSettingsViewModel,
    private val request: IdRequest
) {
    /**
     * Expected to run on IO (set by ClubInfoWithDialog); the response is handed to
     * ClubInfoResponseHandler on Main because it writes LiveData values.
     */
    suspend fun run() {
        val response = viewModel.mRepository.clubInfo(request)
        withContext(Dispatchers.Main) {
            ClubInfoResponseHandler(response, baseViewModel, viewModel)()
        }
    }

}
