/*
 * Moves onto the main dispatcher before running AttentionOrCancelAuthorIo, because that class sets
 * LiveData values directly, which LiveData allows only on the main thread.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttentionOrCancelAuthorMain(private val isShowDialog: Boolean, private val baseViewModel: BaseViewModel, private val viewModel: CarCircleDetailViewModel
                                  , private val request: AttentionOrCancelAuthorRequest, private val position: Int) {
    suspend fun run(){
        withContext(Dispatchers.Main) {
            // Suspends until the IO work and its error handling finish.
            AttentionOrCancelAuthorIo(isShowDialog,baseViewModel,viewModel,request,position).run()
        }

    }
}
