package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClubInfoOnMain(private val isShowDialog:Boolean,
                          private val baseViewModel: BaseViewModel,
                          private val viewModel: CarCircleSettingsViewModel,
                          private val request: IdRequest) {
    /**
     * Switches to Main first, so ClubInfoWithDialog can set LiveData .value directly, which must be
     * done on the main thread.
     */
    suspend fun run(){
        withContext(Dispatchers.Main) {
            ClubInfoWithDialog(isShowDialog,baseViewModel,viewModel,request).run()
        }
    }
}
